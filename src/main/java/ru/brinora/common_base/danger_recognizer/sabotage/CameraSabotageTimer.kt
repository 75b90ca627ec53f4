/*
 * Decides when repeated camera sabotage events add up to a CAMERA_SABOTAGE danger state.
 * SabotageEventFilter first trims the incoming events to those within the sabotage period of the
 * latest event, capped at the maximum frame count. A SlideWindowTimer over that same count then
 * checks them against CameraSabotageRule, and the danger rises only once the minimum frame count
 * is reached. The detection period and minimum speed are read live from the settings provider.
 */
package ru.brinora.common_base.danger_recognizer.sabotage

import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.CameraSabotageRule
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.BaseDangerEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.SlideWindowTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame
import ru.brinora.common_base.models.DangerState

class CameraSabotageTimer(
    sharedTimer: ExpireTimer,
    val builder: SettingsProvider
) : BaseDangerEventTimer(sharedTimer, WaitNextFrame.NO_WAIT) {

    private val timeFilter by lazy {
        SabotageEventFilter(
            builder.dangerSetting.maxFramesDetectSabotage,
            builder.dangerSetting.periodDetectSabotage
        )
    }
    /**
     * The window size and threshold are read once at construction, unlike periodDetect and
     * minSpeedDetect, which re-read the settings on every access.
     */
    private val cntEventsSlideWindow = builder.dangerSetting.maxFramesDetectSabotage
    private val cntSituationsRiseDanger = builder.dangerSetting.minFramesDetectSabotage
    private val slideWindowTimer by lazy {
        SlideWindowTimer(
            cntEventsSlideWindow,
            cntSituationsRiseDanger
        )
    }

    override fun detectDangerBehavior(events: List<PureEventParams>): EventResult {
        // An empty list returns no detections without touching the window timer.
        if (events.isEmpty()) {
            return EventResult.noDetections()
        }
        return slideWindowTimer.detectDangerBehavior(
            CameraSabotageRule,
            events
        )
    }

    override fun filterOutDangerousEvents(events: MutableList<PureEventParams>, timeLastEventOccurred: Long) {
        timeFilter.filterOutDangerousEvents(events, timeLastEventOccurred)
    }

    override val periodDetect: Long get() = builder.dangerSetting.periodDetectSabotage

    override val minSpeedDetect: Int get() = builder.dangerSetting.minSpeedCameraSabotage

    override val dangerState: DangerState get() = DangerState.CAMERA_SABOTAGE
}
