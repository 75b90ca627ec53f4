/*
 * Polls the server for the best remote user profile on one background thread, first 60 seconds
 * after scheduling and then every 60 seconds. When the profile id or settings id differs from the
 * ids stored in debug preferences, it writes the settings into three preference stores and
 * notifies the caller. A run is skipped while local settings changes are unsent or while the
 * active profile is not uploaded. The stored ids are updated together with the settings, so later
 * runs apply nothing until the server ids change. The executor is created lazily by the first
 * scheduling call.
 */
package ru.brinora.drivesafe.profiles

import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.prefs.SetAndroidToolkitSettingsItem
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants.DEBUG
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.db.SetSettingsItem
import ru.brinora.common_base.profiles.UserProfileDto
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor

class PeriodSyncRemoteProfilesInteractor(
  val preferenceManager: IPreferenceManager,
  val androidToolkitPreferenceManager: AndroidToolkitPreferenceManager,
  val appDsPrefs: AppDsPrefs
) {
  private val setSettingsItem: SetSettingsItem by lazy { SetSettingsItem(preferenceManager) }
  private val setDsSettingsItem: SetDsSettingsItem by lazy { SetDsSettingsItem(appDsPrefs) }
  private val setAndroidSetSettingsItem: SetAndroidToolkitSettingsItem by lazy {
    SetAndroidToolkitSettingsItem(androidToolkitPreferenceManager)
  }

  private val scheduledExecutorService: ScheduledExecutorService by lazy {
    Executors.newSingleThreadScheduledExecutor()
  }

  companion object {
    /**
     * Used as both the initial delay and the period, so the first sync happens 60 seconds after
     * scheduling, not immediately.
     */
    private const val syncProfilePeriodSec: Long = 60
  }

  fun scheduleSyncProfilesAsyncPeriodic(onUpdateServerSettings: OnUpdateServerSettings) {
    // Each call adds another periodic task to the same single thread, and the callback runs on
    // that thread rather than the caller's. Only the fetch's IOException is caught, and any other
    // exception escaping a run cancels that task's later runs.
    scheduledExecutorService.scheduleAtFixedRate({
      syncProfilesOnSchedule(onUpdateServerSettings)
    }, syncProfilePeriodSec, syncProfilePeriodSec, TimeUnit.SECONDS)
  }

  /**
   * Returns true only when both the profile and its settings are present. The ids are stored
   * before the settings are written: a profile with id 5 and settingsId 9 stores profileId 5 and
   * settingId 9, which later runs compare against.
   */
  private fun setSettings(profiles: UserProfileDto?): Boolean {
    val settings = profiles?.settings
    return if (profiles != null && settings != null) {
      preferenceManager.debugPrefs.apply {
        this.profileId = profiles.profile.id.toLong()
        this.settingId = profiles.profile.settingsId.toLong()
      }
      setSettingsItem.setSettingsItem(settings)
      setDsSettingsItem.setSettingsItem(settings)
      setAndroidSetSettingsItem.setSettingsItem(settings)
      if (DEBUG) Timber.i("User profile: ${profiles.profile}")
      true
    } else {
      false
    }
  }

  private fun canSync(): Boolean {
    val profileHolder = UpdateSettingsItemOnChangePrefsInteractor.getDbActiveProfileOrNull()
    val user = profileHolder?.user
    // A missing profile holder or user does not block syncing, so this returns true.
    val isUserSynced = if (profileHolder != null && user != null) user.isSynced else true
    return isUserSynced
  }

  /**
   * Skips while local changes are pending or the active profile is not uploaded yet.
   * Otherwise fetches the best remote profile and applies its settings when its
   * profile id or settings id differs from the stored one.
   */
  private fun syncProfilesOnSchedule(onUpdateServerSettings: OnUpdateServerSettings) {
    if (UpdateSettingsItemOnChangePrefsInteractor.isLocalSettingsNotSynced()) {
      if (DEBUG) Timber.i("Local settings changed recently. Need wait until send")
      return
    }

    if (!canSync()) {
      if (DEBUG) Timber.i("Cannot sync. The profile is not yet uploaded to server")
      return
    }

    val fetchRemoteBestUserProfile = try {
      UpdateSettingsItemOnChangePrefsInteractor.fetchRemoteBestUserProfile()
    } catch (e: IOException) {
      Timber.e("Check internet connection to get profiles/settings")
      return
    }
    if (fetchRemoteBestUserProfile == null) {
      if (DEBUG) Timber.i("Profiles empty")
      return
    }

    val debugPrefs = preferenceManager.debugPrefs
    val lastUpdateServerSettingsId = debugPrefs.settingId
    val lastUpdateServerProfileId = debugPrefs.profileId

    // Example: stored ids are profile 5 and settings 9, and the remote ids are 5 and 10. The
    // settings id differs, so the settings are applied and the stored ids become 5 and 10.
    val remoteServerSettingsId: Long = fetchRemoteBestUserProfile.profile.settingsId.toLong()
    val remoteServerProfileId: Long = fetchRemoteBestUserProfile.profile.id.toLong()

    // Changing either id triggers the write, and the callback when the settings were applied. When both ids match the stored ones,
    // nothing is applied.
    if (remoteServerSettingsId != lastUpdateServerSettingsId || remoteServerProfileId != lastUpdateServerProfileId) {
      if (DEBUG) {
        Timber.i(
          "Fetched server profile settings: ${DateUtils.getCurrentDateInMs()}"
        )
      }
      // The callback fires only when the fetched profile carried settings that were written.
      if (setSettings(fetchRemoteBestUserProfile)) {
        onUpdateServerSettings.onUpdateUserSettings()
      }
    }
  }

  fun shutdownWork() {
    // A run already in progress may finish, but no new runs start. Scheduling again after this
    // throws RejectedExecutionException.
    scheduledExecutorService.shutdown()
  }

  interface OnUpdateServerSettings {
    fun onUpdateUserSettings()
  }
}
