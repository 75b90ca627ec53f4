/*
 * Gives the belt, phone, eating and smoking timers one shared way to prune and judge events, with
 * each subclass supplying a rule, a filter and a percent timer to the constructor. Events are
 * first pruned in place by beltEventFilter, then judged by percentEventTimer against the rule. The
 * ExpireTimer and WaitNextFrame pass straight to BaseDangerEventTimer.
 */
package ru.brinora.common_base.danger_recognizer.belt_neural.timers

import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.DetectRule
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.BaseDangerEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.IEventFilter
import ru.brinora.common_base.danger_recognizer.assist_tools.PercentEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame

abstract class BaseBeltTimer(
    sharedTimer: ExpireTimer,
    val builder: SettingsProvider,
    waitNextFrame: WaitNextFrame,
    private val rule: DetectRule<PureEventParams>,
    val beltEventFilter: IEventFilter,
    private val percentEventTimer: PercentEventTimer
) : BaseDangerEventTimer(sharedTimer, waitNextFrame) {

    /**
     * An empty list returns no detections without calling the percent timer. Any other list goes
     * to PercentEventTimer with the rule and a fixed third argument of 1.
     */
    override fun detectDangerBehavior(events: List<PureEventParams>) =
        if (events.isEmpty()) EventResult.noDetections() else
            percentEventTimer.detectDangerBehavior(rule, events, 1);

    /**
     * Delegates to the injected filter, which edits the caller's list in place.
     */
    override fun filterOutDangerousEvents(events: MutableList<PureEventParams>, timeLastEventOccurred: Long) =
        beltEventFilter.filterOutDangerousEvents(events, timeLastEventOccurred)
}
