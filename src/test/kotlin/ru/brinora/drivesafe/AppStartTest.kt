/*
 * Checks where the launcher activity sends the user at start: the welcome screen first, then
 * sign-in or the next camera screen depending on which packages the package manager reports, and
 * the tracker service started in the foreground once preferences and permissions allow it. The
 * launcher tests set preferences and shadowed system state, then call launch. launch builds
 * CameraStandaloneModeActivity with a launcher intent and returns the first activity it started. A
 * preference written between two launches in the same test is read by the second launch.
 */
package ru.brinora.drivesafe

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.service.FaceTrackerService
import ru.brinora.drivesafe.ui.activities.CameraStandaloneModeActivity
import ru.brinora.drivesafe.ui.activities.CameraStandaloneModeActivityNext
import ru.brinora.drivesafe.ui.activities.GoogleSignInActivity
import ru.brinora.drivesafe.ui.activities.TrackerApp
import ru.brinora.drivesafe.ui.activities.WelcomeActivityNew

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Read on each use from Robolectric's application for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(): Intent? {
        val activity = Robolectric.buildActivity(CameraStandaloneModeActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // This is null when the launcher started nothing. Callers apply !! to it, so that case
        // fails as a NullPointerException.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun appStartsFromTrackerApp() {
        // Passes only when the application Robolectric creates from the manifest is the same
        // object that TrackerApp.getInstance returns.
        assertSame(app, TrackerApp.getInstance())
    }

    @Test
    fun launcherShowsWelcomeFirstThenAsksForSignIn() {
        // The Play Store is there, Play services are not: a resolvable SERVICE_MISSING
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        val welcome = launch()!!
        assertEquals(WelcomeActivityNew::class.java.name, welcome.component!!.className)
        // The welcome screen's continue control shows a word to tap
        val continueText = Robolectric.buildActivity(WelcomeActivityNew::class.java, welcome).setup().get()
            .findViewById<TextView>(R.id.btnContinue).text
        // Only checks that the label is not blank, so the test holds whatever the label's string
        // is.
        assertFalse(continueText.isBlank())
        // Marks the welcome as seen, so the second launch goes past it.
        AndroidDsPreferenceManager(app).appDsPrefs.setWelcomeSeen()
        // The Play Store package is still installed, so with the welcome seen the launcher opens
        // sign-in.
        assertEquals(GoogleSignInActivity::class.java.name, launch()!!.component!!.className)
    }

    @Test
    fun withoutThePlayStoreTheLauncherSkipsSignIn() {
        // Play services answer SERVICE_INVALID: a device that authenticates directly
        AndroidDsPreferenceManager(app).appDsPrefs.setWelcomeSeen()
        // No Play Store package is installed in this test, so the launcher skips sign-in and opens
        // the next camera screen.
        assertEquals(CameraStandaloneModeActivityNext::class.java.name, launch()!!.component!!.className)
    }

    @Test
    fun launcherStartsTheTrackerServiceInForegroundWhenAllIsGranted() {
        val prefs = AndroidDsPreferenceManager(app).appDsPrefs
        prefs.setWelcomeSeen()
        // With auth not required, camera and fine location granted and overlay drawing allowed,
        // the launcher must start the service.
        prefs.isAuthRequired = false
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowSettings.setCanDrawOverlays(true)
        launch()
        // The intent the launch sent is replayed below to build the service itself.
        val serviceIntent = shadowOf(app).nextStartedService
        assertEquals(FaceTrackerService::class.java.name, serviceIntent.component!!.className)

        // The overlay runs endless animations: frames are drawn only when asked for.
        ShadowChoreographer.setPaused(true)
        val service = Robolectric.buildService(FaceTrackerService::class.java, serviceIntent).create().startCommand(0, 1).get()
        // isStoppedBySelf becomes true only if the service called stopSelf while handling the
        // start command.
        assertFalse(shadowOf(service).isStoppedBySelf)
        // The service must have called startForeground with notification id 101.
        assertEquals(101, shadowOf(service).lastForegroundNotificationId)
    }
}
