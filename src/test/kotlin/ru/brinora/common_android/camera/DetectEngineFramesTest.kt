/*
 * Builds the detection engine through AndroidDetectEngineProvider, attaches a listener that
 * collects critical events, and feeds it synthetic 320x240 frames drawn with OpenCV. setUp
 * initializes, prepares and starts the detector in that order, and tearDown releases it after each
 * test. feed draws each frame into a Mat, converts it to a Bitmap, and passes it to the engine's
 * frame callback every 100 ms until the wanted danger appears or time runs out.
 */
package ru.brinora.common_android.camera

import android.graphics.Bitmap
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.dangerstatecore.DetectDangerEventListener
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.system.FileNameLibraryLoader
import ru.brinora.common_base.engine.DetectFaceMediatorJvm
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.GeocodeLocation
import ru.brinora.common_base.models.SpeedEntity

/**
 * Synthetic camera frames through the engine as AndroidDetectEngineProvider builds it, with the
 * native stand-in and without the TF Lite models.
 */
@RunWith(RobolectricTestRunner::class)
class DetectEngineFramesTest {

    /**
     * The listener writes to this list and the test reads it, possibly from different threads, so
     * every access holds the list's own lock.
     */
    private val criticals = mutableListOf<TimeLogEvent>()
    private lateinit var prefs: AndroidPreferenceManager
    private lateinit var engine: DetectFaceMediatorJvm
    private var frameId = 0

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        prefs = AndroidPreferenceManager(context)
        prefs.recognizePrefs.dangersDetectIntervalMs = 0
        prefs.recognizePrefs.autoCalibrationEnabled = false
        // The location lambda always returns the same fix with a speed of 60 km/h, and a fresh
        // timestamp on each call.
        engine = AndroidDetectEngineProvider(context, prefs, {
            GeocodeLocation(55.0, 37.0, 0.0, 5f, SpeedEntity.createSpeedKmh(60f), System.currentTimeMillis(), 8, "")
        }).create()
        engine.dangerDetectEventListeners = listOf(object : DetectDangerEventListener {
            override fun onDetectCritical(event: TimeLogEvent) {
                synchronized(criticals) { criticals.add(event) }
            }

            override fun onDetectDangerSignal() {}
        })
        // initializeDetector, prepareDetector and startDetector must run in this order. isReady is
        // checked between preparation and start, so a failed preparation stops the test before any
        // frame is fed.
        engine.initializeDetector(FileNameLibraryLoader())
        engine.prepareDetector()
        assertTrue(engine.isReady())
        engine.startDetector()
    }

    @After
    fun tearDown() {
        engine.release()
    }

    /** A frame every 100 ms of real time for [durationMs] or until [state] is raised. */
    private fun feed(durationMs: Long, state: DangerState, draw: (Mat) -> Unit) {
        val endMs = System.currentTimeMillis() + durationMs
        // raised() is read again each round, so the loop ends as soon as the state appears.
        while (System.currentTimeMillis() < endMs && raised().none { it == state }) {
            // 240 rows by 320 columns with four channels matches the 320x240 ARGB_8888 bitmap, and
            // matToBitmap needs the sizes to agree.
            val mat = Mat(240, 320, CvType.CV_8UC4)
            draw(mat)
            val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
            Utils.matToBitmap(mat, bitmap)
            // The Mat is freed right after conversion; only the bitmap goes to the engine.
            mat.release()
            // frameId keeps growing across the test, so each frame gets a distinct id.
            engine.frameCameraCallback.onReadDetectFrame(
                CameraFrame.Builder().setImage(bitmap).setId(++frameId)
                    .setTimestampMillis(System.currentTimeMillis()).build()
            )
            Thread.sleep(100)
        }
    }

    /**
     * Copies the states while holding the lock, so callers iterate over a snapshot.
     */
    private fun raised() = synchronized(criticals) { criticals.map { it.dangerState } }

    @Test
    fun emptySeatRaisesNoFace() {
        // Runs for the no-face start time from preferences plus three seconds of slack.
        feed(prefs.recognizePrefs.distractionNoFaceTimeDetectStartMs + 3_000, DangerState.DISTRACTION_NO_FACE) {
            // A plain background, a filled band over the lower 90 rows and a small filled circle
            // make a scene with no face in it.
            it.setTo(Scalar(40.0, 40.0, 40.0, 255.0))
            Imgproc.rectangle(it, Point(0.0, 150.0), Point(320.0, 240.0), Scalar(150.0, 120.0, 90.0, 255.0), -1)
            Imgproc.circle(it, Point(250.0, 60.0), 20, Scalar(200.0, 200.0, 200.0, 255.0), -1)
        }
        // If DISTRACTION_NO_FACE is missing, the failure message lists the states that were
        // raised.
        assertTrue(raised().toString(), DangerState.DISTRACTION_NO_FACE in raised())
    }
}
