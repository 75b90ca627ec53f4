package ru.brinora.common_base.utils

/** Average of the durations put in, 0 before the first. */
class CalcAvgLongTimer {
    private var count = 0
    private var total = 0L

    fun putTime(timeMs: Long) {
        count++
        total += timeMs
    }

    val averageProcessingTime: Long
        get() = if (count == 0) 0 else total / count
}
