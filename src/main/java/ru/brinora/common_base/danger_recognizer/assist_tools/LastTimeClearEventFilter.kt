/*
 * Empties the whole event list as soon as any event matches filterAny. Otherwise it defers to
 * TimeEventFilter, which was given a predicate that matches nothing.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import ru.brinora.common_base.core.models.PureEventParams

/**
 * Отсекает события, если хотя бы 1 кадр является опасным
 */
open class LastTimeClearEventFilter(
    private val filterAny: (PureEventParams) -> Boolean,
    dangerDetectInPeriodMs: Long
) : TimeEventFilter(dangerDetectInPeriodMs, defaultNoFilterPredicate) {

    /**
     * For events [a, b, c] where filterAny(b) is true, the list ends up empty and super is not
     * called.
     */
    override fun filterOutDangerousEvents(
        events: MutableList<PureEventParams>,
        timeLastEventOccurred: Long
    ) {
        for (params: PureEventParams in events) {
            if (filterAny(params)) {
                events.clear()
                return
            }
        }
        super.filterOutDangerousEvents(events, timeLastEventOccurred)
    }

    companion object {
        /**
         * Returns false for every event.
         */
        val defaultNoFilterPredicate: (PureEventParams) -> Boolean = { _ -> false }
    }
}
