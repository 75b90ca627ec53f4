/*
 * Caches the profile list LiveData, so repeated load calls return the same object and the
 * repository load in viewModelScope starts only on the first call.
 */
package ru.brinora.drivesafe.profiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ru.brinora.drivesafe.core.Resource
import ru.brinora.drivesafe.db.ProfileHolder

class ProfileActivityViewModel : ViewModel() {
    private var profilesList: LiveData<Resource<List<ProfileHolder>>>? = null

    suspend fun load(): LiveData<Resource<List<ProfileHolder>>> {
        val taskList = profilesList ?: ProfilesRepository().loadProfiles(viewModelScope)
        profilesList = taskList
        return taskList
    }
}
