/*
 * Adapts low-light detection to the shared danger-event timer base. It reports LOW_LIGHT as its
 * state and trims event lists with a time filter. The actual decision is delegated to a
 * percent-based timer applied with LowLightRule. Speed plays no part: the minimum speed is 0 and
 * the speed check accepts every event.
 */
package ru.brinora.common_base.danger_recognizer.low_light

import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.LowLightRule
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.BaseDangerEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.PercentEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.TimeEventFilter
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame
import ru.brinora.common_base.models.DangerState

class LowLightTimer(sharedTimer: ExpireTimer, val builder: SettingsProvider) :
    BaseDangerEventTimer(sharedTimer, WaitNextFrame.NO_WAIT) {

    /**
     * Created on first use with the same PERIOD_DETECT value (5000) that periodDetect reports, so
     * the filter window and the reported detection period stay equal.
     */
    private val timeFilter: TimeEventFilter by lazy {
        TimeEventFilter(PERIOD_DETECT)
    }

    private val percentEventTimer: PercentEventTimer by lazy {
        PercentEventTimer(0.8f)
    }

    override fun detectDangerBehavior(events: List<PureEventParams>): EventResult {
        // An empty list returns no detections without consulting the percent timer.
        if (events.isEmpty()) {
            return EventResult.noDetections()
        }

        return percentEventTimer.detectDangerBehavior(
            LowLightRule,
            events,
            1
        )
    }

    override fun filterOutDangerousEvents(
        events: MutableList<PureEventParams>,
        timeLastEventOccurred: Long
    ) {
        timeFilter.filterOutDangerousEvents(events, timeLastEventOccurred)
    }

    override val dangerState get() = DangerState.LOW_LIGHT
    override val periodDetect get() = PERIOD_DETECT
    override val minSpeedDetect get() = 0

    /**
     * Returns true for any input, so speed never blocks a low-light detection.
     */
    override fun onSpeedSatisfyDetectDanger(
        events: List<PureEventParams>,
        pureEventParams: PureEventParams,
    ) = true

    companion object {
        private const val PERIOD_DETECT = 5000L
    }
}
