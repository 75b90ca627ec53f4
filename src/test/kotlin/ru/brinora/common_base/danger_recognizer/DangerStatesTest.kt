/*
 * Builds the danger event manager from DetectorHelpInitializer over prefs with shortened windows,
 * then feeds it one scene per run. The expected state must be raised exactly once, and no earlier
 * than its period after the start. Each parameter row gives the Scene, the DangerState expected
 * and how to read that state's period from prefs. The prefs are set before the manager and the
 * Frames are created.
 */
package ru.brinora.common_base.danger_recognizer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.core.dangerstatecore.DetectDangerEventListener
import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltState
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.danger_recognizer.assist_tools.DetectorHelpInitializer
import ru.brinora.common_base.models.DangerState

/**
 * Each state through the timers and StatesPrioritizer: frames showing the danger until it is
 * raised, then ordinary frames for longer than its period, which must raise nothing more. The
 * timers measure periods by the wall clock, so frames come every 100 ms of real time.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class DangerStatesTest(
    private val danger: Scene,
    private val expected: DangerState,
    private val period: (AndroidPreferenceManager) -> Long,
) {
    companion object {
        /**
         * The "{1}" pattern names each run after its expected DangerState.
         */
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
        fun states(): List<Array<Any>> = listOf(
            arrayOf(Scene(eyeOpen = 0.05f), DangerState.DROWSINESS, { p: AndroidPreferenceManager -> p.recognizePrefs.dangerDetectInPeriodDrowsinessMs }),
            arrayOf(Scene(yaw = 40f), DangerState.DISTRACTION_NO_ATTENTION, { p: AndroidPreferenceManager -> p.recognizePrefs.distractionNoAttentionTimeDetectStartMs }),
            // a yawn counts when the mouth closes again
            arrayOf(Scene(mouthOpen = 1f), DangerState.YAWNING, { p: AndroidPreferenceManager -> p.recognizePrefs.yawnTimeToDetectMs }),
            arrayOf(Scene(face = false), DangerState.DISTRACTION_NO_FACE, { p: AndroidPreferenceManager -> p.recognizePrefs.distractionNoFaceTimeDetectStartMs }),
            arrayOf(Scene(belt = mapOf(BeltState.FASTEN_FRONT to 0.05f)), DangerState.BELT_NOT_FASTEN, { p: AndroidPreferenceManager -> p.recognizePrefs.dangerDetectInPeriodSeatBeltMs }),
            arrayOf(Scene(belt = mapOf(BeltState.FASTEN_FRONT to 0.9f, BeltState.PHONE_USE to 0.9f)), DangerState.CELLPHONE_USE, { p: AndroidPreferenceManager -> p.recognizePrefs.dangerDetectInPeriodCellPhoneMs }),
            // LowLightTimer's fixed period
            arrayOf(Scene(lux = 1f), DangerState.LOW_LIGHT, { _: AndroidPreferenceManager -> 5_000L }),
        )
    }

    @Test
    fun raisedAfterItsPeriodAndNotAgainOnceGone() {
        val prefs = AndroidPreferenceManager(RuntimeEnvironment.getApplication())
        with(prefs.recognizePrefs) {
            // no pause between dangers, no head-angle calibration drive first
            dangersDetectIntervalMs = 0
            autoCalibrationEnabled = false
            // shorter windows than the 4 s defaults (the driver profile sets these)
            distractionNoAttentionTimeDetectStartMs = 2_000
            distractionNoAttentionTimeDetectEndMs = 2_000
            distractionNoFaceTimeDetectStartMs = 2_000
            distractionNoFaceTimeDetectEndMs = 2_000
            dangerDetectInPeriodSeatBeltMs = 2_000
            // With a threshold of 10, the LOW_LIGHT row's lux of 1 is low and the default 100 is
            // not.
            detectorLowLightThreshold = 10
        }
        // Collects every critical event, so a second raise during the ordinary frames would show
        // up in the assertion.
        val criticals = mutableListOf<TimeLogEvent>()
        val manager = DetectorHelpInitializer().createDangerEventManager(prefs, object : DetectDangerEventListener {
            override fun onDetectCritical(event: TimeLogEvent) {
                criticals.add(event)
            }

            override fun onDetectDangerSignal() {}
        })
        // The timers are started before any frame is fed.
        manager.startTimers()
        val frames = Frames(prefs)
        // Read after the prefs edits, so the rows tied to the shortened windows get 2_000.
        val periodMs = period(prefs)
        val startMs = System.currentTimeMillis()

        fun feed(scene: Scene, durationMs: Long, untilCritical: Boolean) {
            val endMs = System.currentTimeMillis() + durationMs
            // Ends at the deadline or, when untilCritical is set, as soon as a critical event
            // appears; each pass builds a frame stamped with the current time.
            while (System.currentTimeMillis() < endMs && !(untilCritical && criticals.isNotEmpty())) {
                manager.embedPureDangerEvent(frames.params(scene))
                Thread.sleep(100)
            }
        }
        // The danger phase lasts at most the period plus 1 s, for example up to 3 000 ms for a 2
        // 000 ms window.
        feed(danger, periodMs + 1_000, untilCritical = true)
        // Ordinary frames then run for the period plus 500 ms, long enough that a second raise
        // would be caught.
        feed(Scene(), periodMs + 500, untilCritical = false)
        manager.destroy()

        // Exactly one critical event, of the expected state.
        assertEquals(listOf(expected), criticals.map { it.dangerState })
        // For a 2 000 ms window, the event date must be at least 2 000 ms after startMs.
        assertTrue(criticals.single().date - startMs >= periodMs)
    }
}
