/*
 * Tracks the average gap between successive event timestamps. putParams accumulates the gaps,
 * getAverageProcessingTime divides by the gap count, and reset starts over.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import ru.brinora.common_base.core.models.PureEventParams

class CalcProcessingTime {

    private var lastProcessingTime: Long = 0L
    private var dangerEvents = 0
    private var totalDuration: Long = 0L

    fun putParams(params: PureEventParams) {
        dangerEvents++

        val eventTimeOccurredMs = params.eventTimeOccurredMs

        if (lastProcessingTime != 0L) {
            totalDuration += eventTimeOccurredMs - lastProcessingTime
        }

        lastProcessingTime = eventTimeOccurredMs
    }

    /**
     * Needs two events for one gap; otherwise it returns -1. For example, times 100, 300 and 600
     * give 500 / 2 = 250.
     */
    fun getAverageProcessingTime(): Long =
        if (dangerEvents < 2) -1 else
            totalDuration / (dangerEvents - 1)

    fun reset() {
        dangerEvents = 0
        totalDuration = 0
        lastProcessingTime = 0
    }

}
