/*
 * Creates a user profile in the local database and then registers it on the server. The local row
 * is marked synced only when the server returns a positive id. All of it runs on the
 * profile-settings dispatcher.
 */
package ru.brinora.drivesafe.db

import kotlinx.coroutines.withContext

import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.profiles.ResolveRemoteProfiles
import ru.brinora.common_base.profiles.UserProfileDto
import ru.brinora.common_base.profiles.UserProfileResponse
import ru.brinora.common_base.utils.DateUtils

class AddNewUserProfileInteractor(
    private val driverSyncStatisticsApi: DriverSyncStatisticsApi
) {

    suspend fun tryAddProfile(
        roomProfilesDbController: DSProfilesDbController,
        settings: UserProfileSettingsStatItem,
        item: ProfileHolder,
        failAuthCallback: () -> Unit
    ): Boolean = withContext(UpdateSettingsItemOnChangePrefsInteractor.dispatcherUpdateProfileSettings) {

        // Settings are stored first so their id can be linked to the profile before it is
        // inserted.
        val userProfileSettingsId = roomProfilesDbController.addUserProfileSettings(settings)
        val localAddedProfile = createUserProfileItem(item)
        localAddedProfile.settingsId = userProfileSettingsId

        // Runs before the insert, so the deactivation cannot touch the new profile.
        roomProfilesDbController.deactivateProfiles()

        roomProfilesDbController.addUserProfileEvent(localAddedProfile)
        val userProfileResponse =
            UserProfileResponse(-1, item.name, true, -1, DateUtils.getCurrentDateInMs())
        val userProfileDto = UserProfileDto(userProfileResponse, settings)
        val addedProfileIds = ResolveRemoteProfiles.addRemoteProfile(
            driverSyncStatisticsApi,
            userProfileDto,
            failAuthCallback
        )
        // If the remote call gives null, the id falls back to -1 and the result is false. If it
        // gives [42], the id is 42 and the result is true.
        val newProfileId = addedProfileIds?.first() ?: -1
        // When the result is false, the local settings and profile rows stay as inserted and no
        // update is made.
        val result = newProfileId > 0
        if (result) {
            with(localAddedProfile) {
                remoteId = newProfileId.toInt()
                isSynced = true
                isDeleted = false
                roomProfilesDbController.updateUserProfile(localAddedProfile)
            }
        }
        return@withContext result
    }
}
