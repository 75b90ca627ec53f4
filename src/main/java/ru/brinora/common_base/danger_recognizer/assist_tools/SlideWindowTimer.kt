/*
 * Decides whether a batch of events shows danger. It counts the events that the given rule flags
 * and reports danger when that count reaches the smaller of countDangerEvents and windowSize.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import kotlin.math.min
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.rules.DetectRule
import ru.brinora.common_base.core.models.PureEventParams

class SlideWindowTimer(
    private val windowSize: Int = 10,
    private val countDangerEvents: Int = 5,
) {
    fun detectDangerBehavior(
        dangerRule: DetectRule<PureEventParams>,
        events: List<PureEventParams>,
    ): EventResult {
        // With the defaults, min(5, 10) gives 5. The events list itself is not trimmed to
        // windowSize.
        val theoreticalCount = min(countDangerEvents, windowSize)
        // A zero or negative threshold returns no detection instead of counting every input as
        // danger.
        if (theoreticalCount < 1) {
            return EventResult.noDetections()
        }

        var dangerEventsCount = 0

        for (event in events) {
            if (dangerRule.isDetectDanger(event)) dangerEventsCount++
        }

        if (Constants.DEBUG) {
            Timber.i("SlideWindow, need: $theoreticalCount, actual danger: $dangerEventsCount")
        }

        return if (dangerEventsCount >= theoreticalCount) {
            EventResult.allDanger(dangerEventsCount, events.size, theoreticalCount)
        } else {
            EventResult.noDetections(dangerEventsCount, events.size, theoreticalCount)
        }
    }
}
