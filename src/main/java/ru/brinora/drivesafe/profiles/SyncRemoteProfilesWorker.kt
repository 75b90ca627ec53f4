/*
 * Pushes locally changed user profiles to the server and applies the result locally.
 * syncProfilesAndDbBlock reads profiles with their settings from DSProfilesDbController and sorts
 * them into add, update and delete lists. It wraps these in a ProfilesDiffHolder, serializes it to
 * JSON and sends it through an AuthRequest. Profiles marked deleted are hard-deleted locally only
 * once a parsed response comes back. syncProfilesItemsForceRewrite also saves the server's answer
 * through ProfileSyncUtils, while syncProfileChangesItems only pushes, on the IO dispatcher.
 */
package ru.brinora.drivesafe.profiles

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.brinora.common_base.api.DriveStatsApiGsonProvider
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.profiles.ProfilesDiffHolder
import ru.brinora.common_base.profiles.ResolveRemoteProfiles
import ru.brinora.common_base.profiles.SyncUserProfilesInteractor
import ru.brinora.common_base.profiles.UserProfileDto
import ru.brinora.common_base.profiles.UserProfileResponse
import ru.brinora.common_base.statsync.AuthRequest
import ru.brinora.drivesafe.db.DSProfilesDbController
import ru.brinora.drivesafe.db.UserProfileItem
import ru.brinora.drivesafe.db.createUserProfile

class SyncRemoteProfilesWorker(private val profilesDbController: DSProfilesDbController,
                               private val driverStatApi: DriverSyncStatisticsApi) {

    /**
     * Serializes the whole diff with the shared Gson and sends it through
     * SyncUserProfilesInteractor inside AuthRequest, which is handed authCallback. The result
     * field of the response is then parsed into profile DTOs; with no response, null is passed on
     * to the parser.
     */
    private fun sendUserProfilesToServer(diffHolder: ProfilesDiffHolder,
                                         authCallback: () -> Unit): List<UserProfileDto>? {
        val profilesStr = DriveStatsApiGsonProvider.gson.toJson(diffHolder)
        val response = AuthRequest {
            val interactor = SyncUserProfilesInteractor(driverStatApi)
            interactor.sendEventsServer(profilesStr)
        }.resolveData(authCallback)
        return ResolveRemoteProfiles.parseProfileJsonResponse(response?.result)
    }

    private fun syncProfilesAndDbBlock(authCallback: () -> Unit = {}): List<UserProfileDto>? {
        val userProfilesWithSettings = profilesDbController.getUserProfilesWithSettings()
        val remoteIdsToDelete = arrayListOf<Long>()
        val profilesToHardDeleteLocal = arrayListOf<UserProfileItem>()

        val updateProfilesToServer = mutableListOf<UserProfileDto>()
        val createProfilesToServer = mutableListOf<UserProfileDto>()

        // Each profile adds at most one DTO to either the add or the update list, built from its
        // first settings item only, so a profile without settings is not sent. The deleted flag is
        // checked on its own, so one profile can be both sent and deleted.
        userProfilesWithSettings.forEach { (profileItem, settingsStatItem) ->
            if (profileItem.isNewProfile) {
                val newProfileDto = UserProfileResponse.createUserProfile(profileItem)
                settingsStatItem.firstOrNull()?.let {
                    val item = UserProfileDto(newProfileDto, it)
                    createProfilesToServer += item
                }
            } else if (profileItem.isUpdateProfile) {
                val updateProfileDto = UserProfileResponse.createUserProfile(profileItem)
                settingsStatItem?.firstOrNull()?.let {
                    val item = UserProfileDto(updateProfileDto, it)
                    updateProfilesToServer += item
                }
            }
            if (profileItem.isDeleted) {
                remoteIdsToDelete += profileItem.remoteId.toLong()
                profilesToHardDeleteLocal += profileItem
            }
        }
        val profilesDiffHolder = ProfilesDiffHolder(
                add = createProfilesToServer,
                delete = remoteIdsToDelete,
                update = updateProfilesToServer
        )
        val response = sendUserProfilesToServer(profilesDiffHolder, authCallback)

        // Local rows are removed only after a non-null parsed response, so after a failed request
        // they stay flagged and are read again by the next call.
        if (response != null && profilesToHardDeleteLocal.isNotEmpty()) {
            profilesDbController.deleteUserProfiles(profilesToHardDeleteLocal)
        }
        return response
    }

    /**
     * Runs the push with an empty auth callback on the caller's thread. It then converts the
     * server's answer with ProfileSyncUtils, writes it to the database and returns the unconverted
     * DTO list.
     */
    fun syncProfilesItemsForceRewrite(): List<UserProfileDto>? {
        val userProfileDto = syncProfilesAndDbBlock()
        val items = ProfileSyncUtils.parseRemoteAnswer(userProfileDto)
        ProfileSyncUtils.saveProfilesResult(profilesDbController, items)
        return userProfileDto
    }

    /**
     * The same push with the caller's authCallback, moved to Dispatchers.IO; the server's answer
     * is returned but not saved locally.
     */
    suspend fun syncProfileChangesItems(authCallback: () -> Unit = {}) = withContext(Dispatchers.IO) {
        syncProfilesAndDbBlock(authCallback)
    }

}
