/*
 * Trims an event list in place to the events near the latest event time whose pureBeltNotFasten
 * state is processed, keeping their order.
 */
package ru.brinora.common_base.danger_recognizer.belt_neural.timers

import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.IEventFilter
import kotlin.math.abs

class BeltEventFilter(
    private val dangerWindowPeriodDetect: Long
) : IEventFilter {

    override fun filterOutDangerousEvents(events: MutableList<PureEventParams>, timeLastEventOccurred: Long) {
        // Compact in place: keep only processed events within the detection window, then drop the tail
        var writeIndex = 0
        events.forEachIndexed { readIndex, event ->
            val timeInterval = abs(timeLastEventOccurred - event.eventTimeOccurredMs)
            // An event is dropped when it lies more than the window from timeLastEventOccurred, on
            // either side, or its belt state is unprocessed. Example with a window of 3000 and a
            // last time of 10000: an event at 6000 is dropped, a processed event at 8000 is kept,
            // and an unprocessed one at 9000 is dropped.
            val deleteEvent = timeInterval > dangerWindowPeriodDetect || !event.pureBeltNotFasten.isStateProcessed
            if (!deleteEvent) {
                if (writeIndex != readIndex) {
                    events[writeIndex] = event
                }
                writeIndex += 1
            }
        }
        // Kept events fill slots 0 to writeIndex, so clearing the tail leaves just [8000] in the
        // example.
        if (writeIndex < events.size) events.subList(writeIndex, events.size).clear()
    }
}
