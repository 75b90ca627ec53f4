package ru.brinora.common_base.danger_recognizer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.camera.entity.EulerPose
import ru.brinora.common_base.camera.entity.FaceEntity
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.camera.gms.PersonDetection
import ru.brinora.common_base.core.dangerstatecore.DetectDangerEventListener
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.danger_recognizer.assist_tools.DangerEventTimerManager
import ru.brinora.common_base.danger_recognizer.assist_tools.DetectorHelpInitializer
import ru.brinora.common_base.danger_recognizer.drowsiness.EyesOutput
import ru.brinora.common_base.danger_recognizer.face_detector.FaceAlgorithm
import ru.brinora.common_base.engine.DetectFaceMediatorJvm
import ru.brinora.common_base.engine.FacePureParamsMapper
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.DetectResult
import ru.brinora.common_base.models.GeocodeLocation
import ru.brinora.common_base.models.SpeedEntity
import ru.brinora.nativewrapper.Rect

/** Events built the way DetectFaceMediatorJvm builds them, fed to the danger timers. */
@RunWith(RobolectricTestRunner::class)
class DrowsinessDangerTest {

    private val criticals = mutableListOf<TimeLogEvent>()
    private lateinit var prefs: AndroidPreferenceManager
    private lateinit var manager: DangerEventTimerManager
    private lateinit var mapper: FacePureParamsMapper

    @Before
    fun setUp() {
        prefs = AndroidPreferenceManager(RuntimeEnvironment.getApplication())
        // no start-up pause before the first danger, no head-angle calibration drive first
        prefs.recognizePrefs.dangersDetectIntervalMs = 0
        prefs.recognizePrefs.autoCalibrationEnabled = false
        mapper = FacePureParamsMapper(prefs)
        manager = DetectorHelpInitializer().createDangerEventManager(prefs, object : DetectDangerEventListener {
            override fun onDetectCritical(event: TimeLogEvent) {
                criticals.add(event)
            }

            override fun onDetectDangerSignal() {}
        })
        manager.startTimers()
    }

    /** Frames every 100 ms for [durationMs] of real time: the timers measure their periods by the clock. */
    private fun feed(eyeOpen: Float, durationMs: Long) {
        val endMs = System.currentTimeMillis() + durationMs
        while (System.currentTimeMillis() < endMs) {
            val time = System.currentTimeMillis()
            val face = FaceEntity(
                FaceAlgorithm.ULTRAFACE, Rect(100, 100, 200, 200), 0.9f,
                eyes = EyesOutput.createFrom2Confs(eyeOpen, eyeOpen), pose = EulerPose()
            )
            val frame = CameraFrame.Builder().setImage(Any()).setTimestampMillis(time).build()
            val detection = PersonDetection(DetectResult(listOf(PersonEntity(frame.metadata, face))), frame)
            val params = DetectFaceMediatorJvm.createPureParams(detection, mapper)
            params.setGeoData(GeocodeLocation(55.0, 37.0, 0.0, 5f, SpeedEntity.createSpeedKmh(60f), time, 8, ""))
            manager.embedPureDangerEvent(params)
            Thread.sleep(100)
        }
    }

    @Test
    fun eyesClosedPastThePeriodRaiseDrowsiness() {
        val periodMs = prefs.recognizePrefs.dangerDetectInPeriodDrowsinessMs
        feed(eyeOpen = 0.05f, durationMs = periodMs + 1_000)
        assertTrue(criticals.isNotEmpty())
        assertEquals(DangerState.DROWSINESS, criticals.first().dangerState)
    }

    @Test
    fun openEyesRaiseNothing() {
        val periodMs = prefs.recognizePrefs.dangerDetectInPeriodDrowsinessMs
        feed(eyeOpen = 0.95f, durationMs = periodMs + 1_000)
        assertTrue(criticals.isEmpty())
    }
}
