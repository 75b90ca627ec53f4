/*
 * Manages driver profiles for the profiles bottom sheet: it reads local profiles, replaces them
 * with server data, syncs, activates, renames, deletes and adds them. Each collaborator is built
 * lazily from the application instance or the app database, so nothing is created until first use.
 * Rename and delete run on the IO dispatcher and change the local database first. They call the
 * server only when the profile has a positive remote id, and they mark the local record synced or
 * remove it only when that call reports success. AuthRequiredException from rename and delete is
 * caught and routed to the caller's failAuthCallback.
 */
package ru.brinora.drivesafe.ui.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.prefs.SetAndroidToolkitSettingsItem
import ru.brinora.common_base.db.SetSettingsItem
import ru.brinora.common_base.net.AuthRequiredException
import ru.brinora.common_base.profiles.DeleteUserProfileInteractor
import ru.brinora.common_base.profiles.UpdateUserProfileInteractor
import ru.brinora.common_base.profiles.UserProfileDto
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.core.prefs.SettingsStatItemResolverNoPrefListener
import ru.brinora.drivesafe.db.AddNewUserProfileInteractor
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.ProfileHolder
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.db.SettingsStatItem
import ru.brinora.drivesafe.db.UserProfileSettingsStatItem
import ru.brinora.drivesafe.db.createUserProfileItem
import ru.brinora.drivesafe.profiles.DriverProfilesBottomSheetFragment
import ru.brinora.drivesafe.profiles.ProfileSyncUtils
import ru.brinora.drivesafe.profiles.ProfilesRepository
import ru.brinora.drivesafe.profiles.SetDsSettingsItem
import ru.brinora.drivesafe.profiles.SyncRemoteProfilesWorker

class DriverProfilesPresenter {

    private val preferenceManager by lazy { AndroidPreferenceManager(TrackerApp.getInstance()) }
    private val androidPlatformPreferenceManager by lazy {
        AndroidToolkitPreferenceManager(TrackerApp.getInstance())
    }
    private val appDsPrefs: AppDsPrefs by lazy { AndroidDsPreferenceManager(TrackerApp.getInstance()).appDsPrefs }
    private val androidDebugPrefs by lazy { AndroidToolkitPreferenceManager(TrackerApp.getInstance()).debugPrefs }
    /**
     * One API client built from the debug preferences. The sync worker, the add interactor and the
     * per-call update and delete interactors all share it.
     */
    private val driverStatApi by lazy { DriverSyncStatisticsApiAndroid.create(androidDebugPrefs) }
    /**
     * The sync worker and tryAddProfile use this controller. Activation, rename, delete and remote
     * replacement use roomProfilesDbController, which is built over the same appDatabase.
     */
    private val profilesDbController by lazy {
        RoomDSProfilesDbController(DriveSafelyDbController.appDatabase)
    }
    private val syncRemoteProfilesWorker by lazy { SyncRemoteProfilesWorker(profilesDbController, driverStatApi) }
    private val settingsItemResolver by lazy { SettingsStatItemResolverNoPrefListener(TrackerApp.getInstance()) }
    internal val roomProfilesDbController by lazy { RoomDSProfilesDbController(DriveSafelyDbController.appDatabase) }
    /**
     * Only getSettingsItem assigns this field. After the first call it keeps returning that first
     * snapshot, even if the settings change later.
     */
    private var settingsStatItemCached: SettingsStatItem? = null
    private val addNewUserProfileInteractor by lazy { AddNewUserProfileInteractor(driverStatApi) }
    internal val setSettingsItemWrapper by lazy { SetSettingsItem(preferenceManager) }
    internal val setDsSettingsItem by lazy { SetDsSettingsItem(appDsPrefs) }
    internal val setAndroidSetSettingsItem by lazy { SetAndroidToolkitSettingsItem(androidPlatformPreferenceManager) }

    private val profilesRepository by lazy { ProfilesRepository() }

    /**
     * Local profiles not marked deleted.
     */
    suspend fun getAllProfiles(): List<ProfileHolder>? = profilesRepository.resolveDbProfiles()

    /**
     * Returns the same repository query as getAllProfiles, but typed as a non-null list.
     */
    suspend fun readLocalProfiles(
        bottomSheet: DriverProfilesBottomSheetFragment,
        coroutineScope: CoroutineScope
    ): List<ProfileHolder> = profilesRepository.resolveDbProfiles()

    /**
     * Replaces the local profiles with the server's and returns them with their new local ids.
     */
    fun getDecodedRemoteProfiles(
        bottomSheet: DriverProfilesBottomSheetFragment,
        coroutineScope: CoroutineScope,
        remoteProfiles: List<UserProfileDto>
    ): List<ProfileHolder> = ProfileSyncUtils.saveProfilesResult(
        roomProfilesDbController,
        ProfileSyncUtils.parseRemoteAnswer(remoteProfiles)
    )

    /**
     * Delegates to the sync worker and passes failAuthCallback through, so the worker decides when
     * authentication has failed.
     */
    suspend fun syncProfiles(failAuthCallback: () -> Unit) =
        syncRemoteProfilesWorker.syncProfileChangesItems(
            failAuthCallback
        )

    fun getSettingsItem(): SettingsStatItem {
        // The first call builds the item from the current settings and stores it. Later calls
        // return the stored instance.
        return settingsStatItemCached ?: settingsItemResolver.createSettingsItemFromCurrent()
            .also { settingsStatItemCached = it }
    }

    suspend fun activateSingleProfile(item: ProfileHolder) {
        withContext(Dispatchers.IO) {
            //change profile for all
            if (item.id > 0) {
                // Every profile is deactivated before the chosen one is activated, so exactly one
                // is left active. Reversing the two calls would deactivate the chosen profile as
                // well.
                roomProfilesDbController.deactivateProfiles()
                roomProfilesDbController.activateUserProfileById(item.id)
            }
            //refresh profile settings
            if (item.settings != null) {
                item.settings?.let {
                    setSettingsItemWrapper.setSettingsItem(it)
                    setDsSettingsItem.setSettingsItem(it)
                    setAndroidSetSettingsItem.setSettingsItem(it)
                }
            }
        }
    }

    suspend fun updateNameItem(
        item: ProfileHolder, text: String,
        failAuthCallback: () -> Unit,
    ) {
        withContext(Dispatchers.IO) {
            try {
                //local name update
                if (item.id > 0) {
                    roomProfilesDbController.editNameUserProfile(item.id, text)
                }
                //try update remote
                if (item.remoteId > 0) {
                    // A positive remoteId means the server knows the profile. A false result
                    // leaves the local row unsynced, so a later sync can pick it up.
                    val success = updateRemoteProfile(item.remoteId, text , failAuthCallback)
                    if (success) {
                        // The record is rebuilt from the holder and flagged synced only after the
                        // server accepted the new name.
                        val userProfileItem = createUserProfileItem(item)
                        userProfileItem.isSynced = true
                        roomProfilesDbController.updateUserProfile(userProfileItem)
                    }
                }
            } catch (e: AuthRequiredException) {
                // Auth failures from either the local or the remote step end here. The exception
                // is not rethrown to the caller.
                failAuthCallback()
            }
        }
    }

    private fun updateRemoteProfile(
        profileId: Int, text: String,
        failAuthCallback: () -> Unit,
    ) =  UpdateUserProfileInteractor(driverStatApi).updateProfile(profileId, text, failAuthCallback)

    suspend fun deleteItem(item: ProfileHolder, failAuthCallback: () -> Unit) {
        withContext(Dispatchers.IO) {
            try {
                val userProfileItem = createUserProfileItem(item)
                if (item.remoteId > 0) {
                    //update locally before the remote delete
                    roomProfilesDbController.updateUserProfile(userProfileItem)
                    val result = deleteRemoteProfile(item.remoteId , failAuthCallback)
                    //delete locally
                    if (result) {
                        // The row is removed locally only after the server confirms the delete.
                        // For example, a profile with remoteId 5 whose delete returns false is
                        // kept.
                        roomProfilesDbController.deleteUserProfiles(listOf(userProfileItem))
                    }
                } else {
                    // A profile that was never sent to the server (remoteId <= 0) has nothing to
                    // delete remotely, so it is removed locally right away.
                    roomProfilesDbController.deleteUserProfiles(listOf(userProfileItem))
                }
            } catch (e: AuthRequiredException) {
                failAuthCallback()
            }
        }
    }

    private fun deleteRemoteProfile(profileId: Int, failAuthCallback: () -> Unit) =
        DeleteUserProfileInteractor(driverStatApi).deleteProfile(profileId, failAuthCallback)

    suspend fun tryAddProfile(
            settings: UserProfileSettingsStatItem,
            item: ProfileHolder,
            failAuthCallback: () -> Unit
    ): Boolean {
        // Uses profilesDbController, not roomProfilesDbController. The interactor's Boolean result
        // is returned unchanged.
        return addNewUserProfileInteractor.tryAddProfile(
            profilesDbController, settings, item,
            failAuthCallback
        )
    }

    fun onCreate(coroutineScope: CoroutineScope) {
        //mark user select profile with any name and settings
        coroutineScope.launch(Dispatchers.IO) {
            appDsPrefs.isConfiguredProfile = true
        }
    }
}
