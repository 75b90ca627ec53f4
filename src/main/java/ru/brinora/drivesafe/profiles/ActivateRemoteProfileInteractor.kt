/*
 * Fetches the active or last used profile from the server and writes its settings into three
 * preference stores. It does this only when no local settings change is waiting to be sent and the
 * stored active profile, if there is one, has been uploaded. The settings writers and the API
 * client are created lazily on first use, so constructing the interactor touches none of them. An
 * IOException from the fetch is logged and swallowed, and the local settings stay as they were.
 */
package ru.brinora.drivesafe.profiles

import java.io.IOException

import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.prefs.SetAndroidToolkitSettingsItem
import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.core.Constants.DEBUG
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.db.SetSettingsItem
import ru.brinora.common_base.profiles.ResolveRemoteProfiles
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor

class ActivateRemoteProfileInteractor(
  preferenceManager: IPreferenceManager,
  appDsPrefs: AppDsPrefs,
  androidToolkitPreferenceManager: AndroidToolkitPreferenceManager
) {
  private val setSettingsItemWrapper: SetSettingsItem by lazy { SetSettingsItem(preferenceManager) }
  private val setDsSettingsItem: SetDsSettingsItem by lazy { SetDsSettingsItem(appDsPrefs) }
  private val setAndroidSetSettingsItem: SetAndroidToolkitSettingsItem by lazy {
    SetAndroidToolkitSettingsItem(androidToolkitPreferenceManager)
  }

  private val driverStatApi: DriverSyncStatisticsApi by lazy {
    DriverSyncStatisticsApiAndroid.Factory.create(androidToolkitPreferenceManager.debugPrefs)
  }

  fun activateRemoteProfile() {
    if (UpdateSettingsItemOnChangePrefsInteractor.isLocalSettingsNotSynced()) {
      if (DEBUG) Timber.i("Local settings changed recently. Need wait until send")
      return
    }

    val user = UpdateSettingsItemOnChangePrefsInteractor.getDbActiveProfileOrNull()?.user
    // With no active profile or no user in the database, the user counts as synced, so the fetch
    // still runs.
    val isUserSynced = if (user != null) user.isSynced else true
    if (!isUserSynced) {
      if (DEBUG) Timber.i("Cannot fetch remote profile. The profile is not yet uploaded to server")
      return
    }

    try {
      val userProfileDto =
        ResolveRemoteProfiles.fetchActiveOrLastUsedRemoteProfile(driverStatApi)
      val settings = userProfileDto?.settings
      // A null profile, or a profile without settings, leaves all three stores untouched.
      if (settings != null) {
        setSettingsItemWrapper.setSettingsItem(settings)
        setDsSettingsItem.setSettingsItem(settings)
        setAndroidSetSettingsItem.setSettingsItem(settings)
      }
    } catch (e: IOException) {
      Timber.e(e)
    }
  }
}
