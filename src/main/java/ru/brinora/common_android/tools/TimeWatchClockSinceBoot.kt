/*
 * Measures time since boot between start and stop; stop returns milliseconds, and calling it again
 * without a new start returns the last duration.
 */
package ru.brinora.common_android.tools

import android.os.SystemClock

class TimeWatchClockSinceBoot {
    private var isStarted: Boolean = false
    private var timeNow: Long = 0
    
    fun start() {
        isStarted = true
        timeNow = SystemClock.elapsedRealtime()
    }

    fun stop(): Long {
        if (isStarted) {
            timeNow = SystemClock.elapsedRealtime() - timeNow
            isStarted = false
        }
        return timeNow
    }
}
