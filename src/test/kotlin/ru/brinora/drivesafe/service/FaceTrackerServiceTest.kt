/*
 * Runs the face tracker service under Robolectric. One test feeds synthetic frames of an empty
 * seat into the running service until a no-face critical event appears in the database. The other
 * checks where the swipe hint animation ends. Both reach private members by reflection through
 * field. The top-level helpers are internal, so other tests in the module can call them.
 * Preferences, permissions and device details are set before the service is created, so they are
 * in place when it starts.
 */
package ru.brinora.drivesafe.service

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.drivesafe.core.FaceTrackerWrapper
import ru.brinora.drivesafe.core.camera.CameraProvider
import ru.brinora.drivesafe.db.CriticalEventsDbRepository
import ru.brinora.drivesafe.ui.widget.SwipeGuideOverlayView
import java.util.concurrent.Executors

/** A private field of [owner], as the app's own classes hold it. */
internal fun field(owner: Any, name: String): Any? =
    owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

/** A device has an id and reports its memory; a stored critical event takes both. */
internal fun deviceWithIdAndMemory(app: Context) {
    // A stored critical event needs both the id and the memory info.
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    // totalMem is 4 GiB (4 shl 30) and availMem is 1 GiB (1 shl 30).
    shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
        ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 1L shl 30 })
}

@RunWith(RobolectricTestRunner::class)
class FaceTrackerServiceTest {

    @Test
    fun anEmptyDriverSeatSeenByTheRunningServiceIsStoredAsACriticalEvent() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = AndroidPreferenceManager(app)
        // A zero detection interval, disabled calibration and a zero minimum speed let a no-face
        // event be raised without the car moving.
        prefs.recognizePrefs.dangersDetectIntervalMs = 0
        prefs.recognizePrefs.autoCalibrationEnabled = false
        prefs.appPrefs.minSpeedDistractionNoFaceKpH = 0
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowSettings.setCanDrawOverlays(true)
        // A paused Choreographer keeps frame callbacks, such as drawing and animation, from
        // running during the looper idles below.
        ShadowChoreographer.setPaused(true)
        deviceWithIdAndMemory(app)
        val service = Robolectric.buildService(FaceTrackerService::class.java, Intent()).create().get()

        // fmt is the service's tracker, and the callback of its camera provider is where frames
        // are pushed in, as a real camera would.
        val tracker = field(service, "fmt") as FaceTrackerWrapper
        val camera = (field(tracker, "cameraProvider") as CameraProvider).cameraCallback
        // The loop allows the configured no-face start time plus 5 s of wall time before giving
        // up.
        val endMs = System.currentTimeMillis() + prefs.recognizePrefs.distractionNoFaceTimeDetectStartMs + 5_000
        val db = Executors.newSingleThreadExecutor()
        var stored = emptyList<String>()
        var frameId = 0
        while (System.currentTimeMillis() < endMs && stored.isEmpty()) {
            // A dark cabin with the empty seat below.
            val pixels = IntArray(320 * 240) { if (it / 320 < 150) Color.rgb(40, 40, 40) else Color.rgb(150, 120, 90) }
            val bitmap = Bitmap.createBitmap(pixels, 320, 240, Bitmap.Config.ARGB_8888)
            camera.onReadDetectFrame(CameraFrame.Builder().setImage(bitmap).setId(++frameId)
                .setTimestampMillis(System.currentTimeMillis()).build())
            // Frames are about 100 ms apart in real time, which also spaces their wall-clock
            // timestamps.
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
            // The events are read on another thread, because Room refuses queries on the main
            // thread.
            stored = db.submit<List<String>> { CriticalEventsDbRepository().getEvents().map { it.dangerousState } }.get()
        }
        // If no event matches, the message reports how many frames were sent and what was stored.
        assertTrue("stored after $frameId frames: $stored", stored.any { it.contains("NO_FACE", ignoreCase = true) })
    }

    @Test
    fun theSwipeHintRunsFromTheBarToSevenTenthsOfThePortraitScreen() {
        val app = RuntimeEnvironment.getApplication()
        val guide = SwipeGuideOverlayView(app)
        // swipeGesture is a lazy property whose backing field is named swipeGesture$delegate;
        // reading value creates it.
        val swipe = (field(guide, "swipeGesture\$delegate") as Lazy<*>).value!!
        val move = (field(swipe, "anim") as AnimatorSet).childAnimations
            .map { it as ObjectAnimator }.single { it.propertyName == "translationX" }
        // Setting the fraction to 1 puts the animator at its end value.
        move.setCurrentFraction(1f)
        // The end is 0.7 of the screen width within 1 px; for example, a 320 px wide screen gives
        // 224.
        assertEquals(app.resources.displayMetrics.widthPixels * 0.7f, move.animatedValue as Float, 1f)
    }
}
