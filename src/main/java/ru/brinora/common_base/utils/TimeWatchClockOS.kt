package ru.brinora.common_base.utils

/**
 * JVM twin of TimeWatchClockSinceBoot: stop returns the milliseconds since start; further stop
 * calls return that same duration.
 */
class TimeWatchClockOS {
    private var isStarted: Boolean = false
    private var timeNow: Long = 0

    fun start() {
        isStarted = true
        timeNow = DateUtils.getDateNowNano()
    }

    fun stop(): Long {
        if (isStarted) {
            timeNow = DateUtils.calcElapsedMsFromNano(timeNow)
            isStarted = false
        }
        return timeNow
    }
}
