/*
 * Detects that the face needs recalibration. It scores a window of per-frame events against
 * FaceNeedCalibrateRule and reports DangerState.CALIBRATE_FACE. The wait, the detection period and
 * the event filter all share the same 5000 ms period. The companion helper detectMove is a
 * separate step: it reduces those same events to a single camera direction by majority vote over
 * each event's PureCalibrateFace result.
 */
package ru.brinora.common_base.danger_recognizer.calibrate_face

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.EventDetector
import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.FaceNeedCalibrateRule
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.BaseDangerEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.TimeEventFilter
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame
import ru.brinora.common_base.models.DangerState

/**
 * event detector - find frames where the face needs calibration
 */
class NeedFaceCalibrateTimer(
    sharedTimer: ExpireTimer,
    private val settingsProvider: SettingsProvider
) :
    BaseDangerEventTimer(sharedTimer, WaitNextFrame.createWait(FACE_CALIBRATE_DANGER_PERIOD)) {

    /**
     * Built with the same period as the wait and periodDetect, so trimming old events matches the
     * detection window.
     */
    private val timeEventFilter = TimeEventFilter(FACE_CALIBRATE_DANGER_PERIOD)

    /**
     * A getter, so the settings value is read on each access and later setting changes take
     * effect.
     */
    override val minSpeedDetect: Int
        get() = settingsProvider.dangerSetting.minSpeedCameraSabotage

    override val dangerState: DangerState
        get() = DangerState.CALIBRATE_FACE

    override val periodDetect: Long
        get() = FACE_CALIBRATE_DANGER_PERIOD

    override fun useIntervalBetweenDangerousStates(): Boolean = false

    /**
     * Always true, so vehicle speed never blocks this detection once the base speed threshold
     * allows it.
     */
    override fun onSpeedSatisfyDetectDanger(events: List<PureEventParams>, pureEventParams: PureEventParams): Boolean = true

    override fun detectDangerBehavior(events: List<PureEventParams>): EventResult {
        // Returns early so EventDetector is never asked to compute a ratio over zero events.
        if (events.isEmpty()) {
            return EventResult.noDetections()
        }
        val calibrateNeedFace = isCalibrateNeedFace(events)
        // The ratio is only logged in debug builds. The same result object is returned either way.
        if (Constants.DEBUG) {
            Timber.i("FaceCalibrate: ${calibrateNeedFace.dangerFramesRatioCalculated()}")
        }
        return calibrateNeedFace
    }

    private fun isCalibrateNeedFace(events: List<PureEventParams>): EventResult {
        // A ratio of 0.9 means the rule has to match in roughly nine of every ten events in the
        // window.
        return EventDetector.calcEventResult(
            events = events,
            ratioToRise = RATIO_EVENTS,
            rule = FaceNeedCalibrateRule
        )
    }

    override fun filterOutDangerousEvents(events: MutableList<PureEventParams>, timeLastEventOccurred: Long) {
        timeEventFilter.filterOutDangerousEvents(events, timeLastEventOccurred)
    }

    companion object {
        /**
         * The wait, periodDetect and timeEventFilter all use this value, so changing it moves all
         * three together.
         */
        private const val FACE_CALIBRATE_DANGER_PERIOD = 5000L
        private const val RATIO_EVENTS = 0.9f
        /**
         * Strictly more than half the events must agree, so at most one direction can pass and the
         * check order never changes the outcome.
         */
        private const val MIN_THRESHOLD = 0.5f

        @JvmStatic
        fun detectMove(events: List<PureEventParams>): MoveCamera {
            var countLeft = 0
            var countRight = 0
            var countTop = 0
            var countBottom = 0
            for (i in 0 until events.size) {
                val moveCameraDirection = events[i].pureCalibrateFace.moveCameraDirection
                when (moveCameraDirection) {
                    MoveCamera.LEFT -> countLeft++
                    MoveCamera.RIGHT -> countRight++
                    MoveCamera.TOP -> countTop++
                    MoveCamera.BOTTOM -> countBottom++
                    else -> {}
                }
            }
            val eventSize = events.size.toFloat()
            // Guards against dividing by zero; an empty list falls through to NONE.
            if (eventSize > 0) {
                if (countLeft / eventSize > MIN_THRESHOLD) return MoveCamera.LEFT
                if (countRight / eventSize > MIN_THRESHOLD) return MoveCamera.RIGHT
                if (countTop / eventSize > MIN_THRESHOLD) return MoveCamera.TOP
                if (countBottom / eventSize > MIN_THRESHOLD) return MoveCamera.BOTTOM
            }
            return MoveCamera.NONE
        }

    }
}
