/*
 * Checks that the camera entry engine reports CAMERA_SABOTAGE when fed a steady stream of
 * identical uniform frames. One frame goes in every 100 ms until the event is raised, or until the
 * sabotage period from preferences plus three seconds has passed. The engine is then destroyed and
 * the collected dangers are asserted on.
 */
package ru.brinora.common_android.camera

import android.graphics.Bitmap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.dangerstatecore.DetectDangerEventListener
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.GeocodeLocation
import ru.brinora.common_base.models.SpeedEntity

@RunWith(RobolectricTestRunner::class)
class CameraEntryEngineTest {

    @Test
    fun coveredCameraFramesRaiseSabotage() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = AndroidPreferenceManager(context)
        // Both preferences are written before the engine is constructed and started.
        prefs.recognizePrefs.dangersDetectIntervalMs = 0
        prefs.recognizePrefs.autoCalibrationEnabled = false
        val raised = mutableListOf<DangerState>()
        val engine = AndroidCameraEntryRecognizerEngine(
            context,
            { GeocodeLocation(55.0, 37.0, 0.0, 5f, SpeedEntity.createSpeedKmh(60f), System.currentTimeMillis(), 8, "") },
            dangerDetectEventListener = object : DetectDangerEventListener {
                override fun onDetectCritical(event: TimeLogEvent) {
                    // The listener may run off the test thread, so every read and write of raised
                    // locks on the list.
                    synchronized(raised) { raised += event.dangerState }
                }

                override fun onDetectDangerSignal() {}
            }
        )
        engine.prepare()
        engine.start()
        // eraseColor gives every pixel the same color, so each frame is the same blank image.
        val covered = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF202020.toInt()) }
        // The deadline is the configured sabotage period plus three seconds of slack. With 10 000
        // ms configured, the loop stops after at most 13 s.
        val endMs = System.currentTimeMillis() + prefs.recognizePrefs.dangerDetectInPeriodCameraSabotageMs + 3_000
        var id = 0
        while (System.currentTimeMillis() < endMs && synchronized(raised) { DangerState.CAMERA_SABOTAGE !in raised }) {
            engine.receiveFrame(CameraFrame.Builder().setImage(covered).setId(++id).setTimestampMillis(System.currentTimeMillis()).build())
            Thread.sleep(100)
        }
        engine.destroy()
        // If sabotage is missing, the failure message lists the dangers that were raised.
        assertTrue(raised.toString(), DangerState.CAMERA_SABOTAGE in raised)
    }
}
