/*
 * Recognises the no-attention distraction state from head rotation. The no-attention settings
 * supply the detection intervals, speed bounds, minimum speed and frame ratio, and they feed both
 * the time filter and the speed interpolator of the base class. After the base pass, a vehicle
 * turn found by ShouldSkipDistractionState cancels the detection. Otherwise yaw is checked first
 * and pitch only when yaw did not fire, and each also needs a consistent head direction.
 */
package ru.brinora.common_base.danger_recognizer.distraction

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.ResolveSameHeadDirectionEventInteractor
import ru.brinora.common_base.core.dangerstatecore.rules.DetectHeadRotateRule
import ru.brinora.common_base.core.dangerstatecore.rules.DetectRule
import ru.brinora.common_base.core.dangerstatecore.rules.PitchHeadRule
import ru.brinora.common_base.core.dangerstatecore.rules.YawHeadRule
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.models.DangerState
import kotlin.math.max
import kotlin.math.min

class DistractionTimerNoAttention(
    timer: ExpireTimer,
    settingsProvider: SettingsProvider
) : DistractionTimerBase(
    timer, settingsProvider, NoAttentionDistractionTimeEventFilter(settingsProvider.dangerSetting),
    DistractionIntervalBetweenDetector(
        settingsProvider.dangerSetting.distractionNoAttentionIntervalSpeedStart,
        settingsProvider.dangerSetting.distractionNoAttentionIntervalTimeDetectStart,
        settingsProvider.dangerSetting.distractionNoAttentionIntervalSpeedEnd,
        settingsProvider.dangerSetting.distractionNoAttentionIntervalTimeDetectEnd
    )
) {
    private val shouldSkipDistractionState: ShouldSkipDistractionState by lazy {
        ShouldSkipDistractionState(this.settingsProvider)
    }
    private val resolveSameHeadDirectionEventInteractor: ResolveSameHeadDirectionEventInteractor by lazy {
        ResolveSameHeadDirectionEventInteractor()
    }

    // Shortest configured detection interval, falling back to the longest one if it is zero
    override fun getTimeToDetectSpeed(): Long {
        // For example, start 4000 ms and end 2000 ms give 2000 ms; with end set to 0 the min is 0,
        // so 4000 ms is used instead.
        return min(
            settingsProvider.dangerSetting.distractionNoAttentionIntervalTimeDetectStart,
            settingsProvider.dangerSetting.distractionNoAttentionIntervalTimeDetectEnd
        ).let {
            if (it == 0L) {
                max(
                    settingsProvider.dangerSetting.distractionNoAttentionIntervalTimeDetectStart,
                    settingsProvider.dangerSetting.distractionNoAttentionIntervalTimeDetectEnd
                )
            } else {
                it
            }
        }
    }

    /**
     * Returns the longest configured interval, the same value
     * NoAttentionDistractionTimeEventFilter is built with.
     */
    override val periodDetect: Long get() {
        return max(
            settingsProvider.dangerSetting.distractionNoAttentionIntervalTimeDetectStart,
            settingsProvider.dangerSetting.distractionNoAttentionIntervalTimeDetectEnd
        )
    }

    override val minSpeedDetect: Int get() = settingsProvider.dangerSetting.minSpeedDistractionNoAttention

    override fun detectDangerBehavior(events: List<PureEventParams>): EventResult {
        // The base result is computed first, and the turn check below runs even when that result
        // is already no detection.
        val detectResult = super.detectDangerBehavior(events).also { detectResult ->
            if (events.isNotEmpty()) {
                val lastEvent = events.last()
                // Recomputes the speed-dependent interval from the same full event list, so it
                // matches the window the base pass used.
                val timeToDetect = resolveTimeDangerDetect(events)
                if (shouldSkipDistractionState.skipDistraction(timeToDetect, lastEvent)) {
                    if (Constants.DEBUG) Timber.i("Skip distraction, found a vehicle turn")
                    // The tag is written on the caller's event object, so it stays on that event
                    // after this call returns.
                    lastEvent.personEntity.tagMap["skip_turn_distraction"] = 1
                    // This is a non-local return: also is inline, so it leaves
                    // detectDangerBehavior directly with the wrapped result.
                    return EventResult.noDetections(detectResult)
                }
            }
        }
        return detectResult
    }

    override fun calculateDistractionState(events: List<PureEventParams>): EventResult {
        val minRatioFrame = settingsProvider.dangerSetting.ratioFramesDistractionNoAttention
        val yawEventResult = isDistractionYawHeadRaised(events, minRatioFrame)
        // Pitch is evaluated only if yaw did not detect, and a yaw hit is returned as is, so yaw
        // wins when both would fire.
        val pitchEventResult = if (!yawEventResult.isDetected) isDistractionPitchHeadRaised(
            events, minRatioFrame
        ) else yawEventResult
        return pitchEventResult
    }

    override val dangerState: DangerState get() = DangerState.DISTRACTION_NO_ATTENTION

    private fun isDistractionYawHeadRaised(events: List<PureEventParams>, ratio: Float): EventResult {
        val detectRule = YawHeadRule
        return isDistractionHeadOccurred(detectRule, events, ratio)
    }

    private fun isDistractionPitchHeadRaised(events: List<PureEventParams>, ratio: Float): EventResult {
        val detectRule = PitchHeadRule
        return isDistractionHeadOccurred(detectRule, events, ratio)
    }

    /**
     * Combines the ratio and minimum-frame result for the rule with isSameHeadDirection; when that
     * returns false, the result is wrapped as no detection.
     */
    private fun isDistractionHeadOccurred(
        detectRule: DetectHeadRotateRule<PureEventParams>,
        events: List<PureEventParams>,
        frameRatio: Float
    ): EventResult {
        val resolveEventResult = resolveEventResult(events, frameRatio, detectRule)
        val sameHeadDirection = isSameHeadDirection(events, detectRule)
        return if (!sameHeadDirection) {
            EventResult.noDetections(resolveEventResult)
        } else {
            resolveEventResult
        }
    }

    /**
     * Uses the shared minFramesDetectDistraction, so the frame minimum is checked here for each
     * rule and again by the base class on the whole window.
     */
    private fun resolveEventResult(
        events: List<PureEventParams>,
        framesRatio: Float,
        rule: DetectRule<PureEventParams>
    ): EventResult = calcEventResult(
        events,
        framesRatio,
        settingsProvider.dangerSetting.minFramesDetectDistraction,
        rule
    )

    private fun isSameHeadDirection(
        events: List<PureEventParams>, detectRule: DetectHeadRotateRule<PureEventParams>
    ): Boolean {
        return resolveSameHeadDirectionEventInteractor.isSameHeadDirection(events, detectRule)
    }
}
