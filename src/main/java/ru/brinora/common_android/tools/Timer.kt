package ru.brinora.common_android.tools

import java.util.concurrent.TimeUnit

import ru.brinora.common_android.utils.Log

class Timer {
    private var startTimeNs: Long = 0 // Time of last call to start().
    private var stopTimeNs: Long = 0  // Time of last call to stop().

    /**
     * Mark the current time (starting or restating the timer).
     */
    fun start() {
        startTimeNs = System.nanoTime()
    }

    /**
     * Mark the current time (stopping the timer).
     */
    fun stop() {
        stopTimeNs = System.nanoTime()
    }

    /**
     * Mark the current time (stopping the timer) and report the elapsed time.
     */
    fun stop(description: String) {
        stopTimeNs = System.nanoTime()
        // The nanosecond difference is printed as seconds: 1_500_000_000 ns prints as 1.500000s.
        Log.i("Timer: %s done in %fs", description, (stopTimeNs - startTimeNs) / 1_000_000_000.0)
    }

    /**
     * Get the elapsed time between the last Timer.stop() and Timer.start().
     */
    fun getElapsed(sourceUnit: TimeUnit): Long {
        // The conversion truncates: 1_999_999 ns in MILLISECONDS gives 1. If stop has not been
        // called since start, the difference is negative.
        return sourceUnit.convert(stopTimeNs - startTimeNs, TimeUnit.NANOSECONDS)
    }

    /**
     * Restart the timer by setting the start time to now.
     */
    fun reset() {
        startTimeNs = System.nanoTime()
    }
}
