/*
 * Filters the event list in place: it keeps only events within dangerDetectInPeriodMs of
 * timeLastEventOccurred that filterDanger does not reject, moves the kept events forward in their
 * original order, then trims the tail.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import kotlin.math.abs

import ru.brinora.common_base.core.models.PureEventParams

open class TimeEventFilter @JvmOverloads constructor(
    private val dangerDetectInPeriodMs: Long,
    private val filterDanger: (PureEventParams) -> Boolean = defaultNoFilterPredicate
) : IEventFilter {
    override fun filterOutDangerousEvents(events: MutableList<PureEventParams>, timeLastEventOccurred: Long) {
        var currentIdx = 0
        events.indices.forEach { index ->
            val event = events[index]
            // Because of abs, events after the reference time also count; for example, with
            // reference 1000 and period 500, an event at 1300 gives 300 and is kept.
            val periodPassed = abs(timeLastEventOccurred - event.eventTimeOccurredMs)
            // The comparison is strict, so an event exactly one period away is kept.
            val isEventInPeriodNotOccurred = periodPassed > dangerDetectInPeriodMs
            val isEventNotArrivedYet = filterDanger(event)
            if (isEventInPeriodNotOccurred || isEventNotArrivedYet) {
                // пропускаем их
            } else {
                // currentIdx never exceeds index, so this copy never overwrites an event that is
                // still to be checked.
                if (currentIdx != index) {
                    events[currentIdx] = event
                }

                currentIdx++
            }
        }

        // Deletes from the end and stops at the first index below currentIdx, so only the leftover
        // tail is removed.
        if (currentIdx < events.size) {
            (events.indices).reversed().forEach { idx ->
                if (idx >= currentIdx) {
                    events.removeAt(idx)
                } else {
                    return
                }
            }
        }
    }

    companion object {
        /**
         * The default rejects nothing, so only the time window filters.
         */
        val defaultNoFilterPredicate: (PureEventParams) -> Boolean = { _: PureEventParams -> false }
    }
}
