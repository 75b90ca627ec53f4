/*
 * Delivers BOOT_COMPLETED the way the system does: it instantiates every receiver the manifest
 * declares for that action, calls onReceive on each, then reads which activity they started. The
 * single test boots twice. The first boot runs with run-on-startup at its default and must open
 * nothing. The second runs with the setting on and must open the launcher activity in a new task.
 */
package ru.brinora.drivesafe.core

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.drivesafe.ui.activities.CameraStandaloneModeActivity

/** The manifest's boot receiver gets BOOT_COMPLETED; Debug settings' run-on-startup decides whether the app opens. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverLaunchAppTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The system hands BOOT_COMPLETED to each receiver the manifest declares for it. */
    private fun boot(): Intent? {
        val booted = Intent(Intent.ACTION_BOOT_COMPLETED)
        val receivers = app.packageManager.queryBroadcastReceivers(booted, 0)
        // Fails if the manifest declares another receiver for boot, or none at all.
        assertEquals(listOf(BootReceiverLaunchApp::class.java.name), receivers.map { it.activityInfo.name })
        // newInstance needs a public no-argument constructor. onReceive runs directly on the test
        // thread.
        receivers.forEach { (Class.forName(it.activityInfo.name).newInstance() as BroadcastReceiver).onReceive(app, booted) }
        // Runs anything the receiver posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun bootOpensTheLauncherOnlyWithRunOnStartupOn() {
        // Run-on-startup is off by default, so this first boot must start nothing.
        assertNull(boot())

        AndroidToolkitPreferenceManager(app).debugPrefs.runAppOnStartup = true
        val started = boot()!!
        assertEquals(CameraStandaloneModeActivity::class.java.name, started.component?.className)
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK. Masking with the flag checks only that bit.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
