/*
 * Keeps one DetectorEngine per RecognizerType in insertion order and switches between them.
 * Preparing or starting a type stops every other registered engine and marks the chosen one
 * active. stop and destroy act on all engines. Engines must be registered through addIfNotExists
 * before prepareAsync or start, which otherwise throw.
 */
package ru.brinora.common_android.engine

import java.util.LinkedHashMap

import org.bytedeco.javacv.FrameRecorder

class RecognizerStateController {
    private val trackers: MutableMap<RecognizerType, DetectorEngine> = LinkedHashMap()
    private var activeTracker: DetectorEngine? = null

    enum class RecognizerType {
        CORE,
    }

    // Returns the tracker for the given type and stops all the others
    private fun getTracker(type: RecognizerType): DetectorEngine? {
        var tracker: DetectorEngine? = null
        for ((t, engine) in trackers) {
            if (t == type) {
                tracker = engine
            } else {
                engine.stop()
            }
        }
        return tracker
    }

    fun prepareAsync(type: RecognizerType) {
        // An unregistered type throws, and the Boolean returned by the engine's prepareAsync is
        // discarded.
        val tracker = getTracker(type) ?: throw IllegalArgumentException("Tracker engine not found")
        activeTracker = tracker
        tracker.prepareAsync()
    }

    fun start(type: RecognizerType, startNewTrip: Boolean = true) {
        val tracker = getTracker(type) ?: throw IllegalArgumentException("Tracker engine not found")
        activeTracker = tracker
        tracker.start(startNewTrip)
    }

    fun addIfNotExists(type: RecognizerType, tracker: DetectorEngine): Boolean {
        // put replaces any existing entry, so false means an engine was already registered for
        // this type and has now been overwritten.
        return trackers.put(type, tracker) == null
    }

    fun stop() {
        for ((_, value) in trackers) {
            value.stop()
        }
        activeTracker = null
    }

    @Throws(FrameRecorder.Exception::class)
    fun destroy() {
        for ((_, value) in trackers) {
            value.destroy()
        }
        // Clearing after destroy means the engines must be registered again before the controller
        // is reused.
        trackers.clear()
        activeTracker = null
    }
}
