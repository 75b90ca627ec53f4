/*
 * Starts the standalone camera activity after the device finishes booting, but only when the
 * runAppOnStartup debug preference is on. Any other broadcast action is ignored.
 */
package ru.brinora.drivesafe.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.utils.IntentUtils
import ru.brinora.drivesafe.ui.activities.CameraStandaloneModeActivity
import ru.brinora.drivesafe.ui.activities.TrackerApp

class BootReceiverLaunchApp: BroadcastReceiver() {
    /**
     * Built lazily from the application instance rather than the receiver's context, so the
     * preferences are first read when a broadcast needs them.
     */
    private val androidDebugPrefs by lazy {
        AndroidToolkitPreferenceManager(TrackerApp.getInstance()).debugPrefs
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            if (androidDebugPrefs.runAppOnStartup) {
                val startIntent = Intent(context, CameraStandaloneModeActivity::class.java)
                // A broadcast receiver has no activity task of its own, so the new-task flag is
                // needed to start an activity from here.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                IntentUtils.startActivitySafely(TrackerApp.getInstance(), startIntent)
            }
        }
    }
}
