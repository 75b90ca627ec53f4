/*
 * Checks the two steps of the permissions screen and the microphone step of
 * CalibrateLearnModeActivity. System dialogs are not shown in Robolectric, so answers are fed in
 * by hand. Runtime permissions go through onRequestPermissionsResult after granting them on the
 * shadow application. Overlay access goes through receiveResult after
 * ShadowSettings.setCanDrawOverlays.
 */
package ru.brinora.drivesafe.ui.activities

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import ru.brinora.drivesafe.R
import org.junit.Assert.assertFalse
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager

/** The permissions screen asks for the runtime permissions, then for drawing over other apps. */
@RunWith(RobolectricTestRunner::class)
class PermissionsActivityTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch() = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()

    @Test
    fun runtimePermissionsAreRequestedThenOverlayStepFollows() {
        val activity = launch()
        activity.findViewById<TextView>(R.id.btnStartApp).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        // Granting on the shadow application first means permission checks also see the grant, not
        // only the result array passed next.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Runs any pending fragment transaction, so findFragmentById sees the overlay step.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_wrapper) is OverlayPermissionFragment)
    }

    @Test
    fun overlayGrantedInSystemSettingsFinishesWithOk() {
        // With both runtime permissions granted before launch, the same button goes straight to
        // the overlay settings screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = launch()
        activity.findViewById<TextView>(R.id.btnStartApp).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.action)

        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun interruptedMicrophoneRequestLeavesTrainModeOff() {
        val activity = Robolectric.buildActivity(CalibrateLearnModeActivity::class.java).setup().get()

        // Request code 100 with empty arrays models an interrupted request in which nothing is
        // granted. Train mode has to stay off and the activity has to stay open.
        activity.onRequestPermissionsResult(100, emptyArray(), IntArray(0))

        assertFalse(AndroidPreferenceManager(app).commonPrefs.isTrainModeSettingEnabled)
        assertFalse(activity.isFinishing)
    }
}
