package ru.brinora.drivesafe.profiles

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.profiles.ResolveRemoteProfiles
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.ProfileHolder
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.net.NetworkBoundResource
import ru.brinora.drivesafe.ui.activities.TrackerApp

class ProfilesRepository {

    /**
     * Created on first use, so the database and preferences are not touched until a profile load
     * runs.
     */
    private val roomProfilesDbController: RoomDSProfilesDbController by lazy {
        RoomDSProfilesDbController(DriveSafelyDbController.appDatabase)
    }

    private val androidDebugPrefs: AndroidDebugPrefs by lazy {
        AndroidToolkitPreferenceManager(TrackerApp.getInstance()).debugPrefs
    }

    private val driverStatApi: DriverSyncStatisticsApi by lazy {
        DriverSyncStatisticsApiAndroid.create(androidDebugPrefs)
    }

    suspend fun loadProfiles(viewModelScope: CoroutineScope) = object :
        NetworkBoundResource<List<ProfileHolder>, List<ProfileHolder>?>() {

        override fun processResponse(response: List<ProfileHolder>?): List<ProfileHolder> {
            return response ?: emptyList()
        }

        override suspend fun saveCallResults(items: List<ProfileHolder>) {
            ProfileSyncUtils.saveProfilesResult(roomProfilesDbController, items)
        }

        // Always true, so every load queries the server after reading the database.
        override fun shouldFetch(data: List<ProfileHolder>?): Boolean {
            return true
        }

        override fun createCallAsync(): Deferred<List<ProfileHolder>> {
            // Runs inside the view model scope, so cancelling that scope cancels the request.
            return getProfilesAsync(viewModelScope)
        }

        override suspend fun loadFromDb(): List<ProfileHolder> {
            return resolveDbProfiles()
        }

    }.build().asLiveData()

    private fun getProfilesAsync(viewModelScope: CoroutineScope): Deferred<List<ProfileHolder>> =
        viewModelScope.async(Dispatchers.Default) {
            val response = ResolveRemoteProfiles.resolveRemoteProfiles(driverStatApi)
            // A null answer fails the Deferred with IOException instead of mapping to an empty
            // list, which would otherwise reach saveProfilesResult and clear local profiles.
            response ?: throw IOException()
            val mappedItems = ProfileSyncUtils.parseRemoteAnswer(response)
            return@async mappedItems
        }

    suspend fun resolveDbProfiles(): List<ProfileHolder> = withContext(Dispatchers.Default) {
        val mappedDbData = ArrayList<ProfileHolder>()

        val profiles = roomProfilesDbController.getUserProfilesWithSettings()
        profiles.forEach { profileData ->
            val item = profileData.user
            // Soft-deleted rows stay in the database but are hidden from callers.
            if (!item.isDeleted) {
                mappedDbData.add(
                    ProfileHolder(
                        id = item.id,
                        name = item.name,
                        isActive = item.isActive,
                        isSynced = item.isSynced,
                        isDeleted = item.isDeleted,
                        remoteId = item.remoteId,
                        remoteSettingsId = item.remoteSettingsId,
                        settings = profileData.settings.firstOrNull()
                    )
                )
            }
        }

        return@withContext mappedDbData
    }

}
