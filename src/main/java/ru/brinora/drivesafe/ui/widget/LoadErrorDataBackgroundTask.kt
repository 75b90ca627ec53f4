package ru.brinora.drivesafe.ui.widget

import android.app.Activity
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.drivesafe.core.app_error.AppErrorStoreManager

/**
 * Re-checks the one error whose fix screen returned with requestCode: Google app permissions (ASR),
 * TTS voice data, or do-not-disturb access. Other codes check nothing.
 */
internal fun loadErrorDataBackgroundTask(requestCode: Int, activity: Activity, settingsView: SettingsView) {
    val commonPrefs = AndroidPreferenceManager(activity.applicationContext).commonPrefs
    val toolkitUniquePrefs = AndroidToolkitPreferenceManager(activity.applicationContext).androidToolkitUniquePrefs
    when (requestCode) {
        CHECK_GOOGLE_APP_PERMISSIONS_REQ_CODE -> AppErrorStoreManager.resolveAsr(activity, commonPrefs, toolkitUniquePrefs)
        REQ_CODE_INSTALL_TTS_DATA -> if (settingsView.mTts.isCreated) {
            AppErrorStoreManager.resolveTtsErrors(activity, settingsView.mTts, commonPrefs, toolkitUniquePrefs)
        }
        ON_DO_NOT_DISTURB_CALLBACK_CODE -> AppErrorStoreManager.resolveNonDisturbMode(activity)
    }
}
