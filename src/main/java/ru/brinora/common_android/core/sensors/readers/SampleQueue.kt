/*
 * Keeps a sliding one-second window of light samples, each a timestamp with a dark flag.
 */
package ru.brinora.common_android.core.sensors.readers

import android.hardware.SensorEvent

/**
 * Light samples of the last second, each marked dark or not.
 */
class SampleQueue {
    private val samples = ArrayDeque<Pair<Long, Boolean>>()

    fun reactOnSensorChange(event: SensorEvent, isDarkMode: Boolean) {
        samples.addLast(event.timestamp to isDarkMode)
        // Drops samples more than one second (in nanoseconds) older than the newest; the newest
        // itself is never dropped.
        while (event.timestamp - samples.first().first > WINDOW_NS) {
            samples.removeFirst()
        }
    }

    fun clear() {
        samples.clear()
    }

    companion object {
        private const val WINDOW_NS = 1_000_000_000L
    }
}
