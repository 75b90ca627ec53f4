/*
 * Walks the start button of the standalone camera screen through its checklist. Without
 * permissions, the tap opens PermissionsActivity. Once they are granted and that result is
 * delivered, the next tap opens FixStartErrorsActivity. With permissions granted and start errors
 * marked fixed, a tap starts FaceTrackerService and finishes the activity after work done off the
 * main thread is posted back.
 */
package ru.brinora.drivesafe.ui.activities

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.service.FaceTrackerService

/** The start checklist: permissions first, then the start errors, then the tracker starts. */
@RunWith(RobolectricTestRunner::class)
class CameraStandaloneModeActivityNextTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun grantAll() {
        // The camera and fine location permissions plus overlay drawing are what these tests grant
        // to get past the permissions step.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowSettings.setCanDrawOverlays(true)
    }

    private fun launch() = Robolectric.buildActivity(CameraStandaloneModeActivityNext::class.java).setup().get()

    @Test
    fun permissionsComeFirstThenStartErrors() {
        val activity = launch()
        val start = activity.findViewById<TextView>(R.id.btnStart)
        start.performClick()
        // nextStartedActivityForResult takes the recorded start off the list, so the later call
        // sees only the second one.
        val permissions = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PermissionsActivity::class.java.name, permissions.intent.component!!.className)

        grantAll()
        // RESULT_OK is delivered for the same intent, as if the user had returned from the
        // permissions screen.
        shadowOf(activity).receiveResult(permissions.intent, Activity.RESULT_OK, null)
        // One tap a second gets through the click lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        start.performClick()
        val fixErrors = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FixStartErrorsActivity::class.java.name, fixErrors.intent.component!!.className)
    }

    @Test
    fun readyToStartRunsTheTrackerServiceAndCloses() {
        grantAll()
        // Marking start errors fixed lets the tap skip FixStartErrorsActivity and start the
        // tracker.
        AndroidPreferenceManager(app).commonPrefs.isFixedStartErrors = true
        val activity = launch()
        activity.findViewById<TextView>(R.id.btnStart).performClick()
        // The navigation apps are resolved off the main thread and handed back to the main looper.
        val deadline = System.currentTimeMillis() + 5000
        // Real sleeps give the background work time to finish, and idle() then runs what it posted
        // to the main looper; the loop gives up after 5 s.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        // The service is looked up only after the activity finishes, so it is the start that came
        // with leaving the screen.
        assertEquals(FaceTrackerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
