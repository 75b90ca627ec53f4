/*
 * Names the landmark algorithms by their string values and looks them up from those strings.
 */
package ru.brinora.common_base.danger_recognizer.landmarks

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

enum class LandmarksAlgorithm(val value: String) {
    NEURAL("neural"),
    DLIB("dlib"),
    DLIB_NEURAL("dlib_neural");

    companion object {
        val map: ConcurrentHashMap<String, LandmarksAlgorithm> =
            ConcurrentHashMap()

        init {
            // Fills map before ENUM_MAP wraps it, so get("dlib") returns DLIB, and a null or
            // unknown name returns null.
            values().forEach { map[it.value] = it }
        }

        private val ENUM_MAP: Map<String, LandmarksAlgorithm> =
            Collections.unmodifiableMap(map)

        fun get(name: String?): LandmarksAlgorithm? = name?.let { ENUM_MAP[it] }

        val enumMap: ConcurrentHashMap<String, LandmarksAlgorithm>
            get() = map
    }
}
