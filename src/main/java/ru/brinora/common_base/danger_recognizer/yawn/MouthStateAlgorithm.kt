/*
 * Names the two mouth-state algorithms and resolves them from their string values through a map
 * that the companion fills once at initialization.
 */
package ru.brinora.common_base.danger_recognizer.yawn

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

enum class MouthStateAlgorithm(val value: String) {

    LANDMARKS("landmarks"),
    NEURAL("neural");

    companion object {
        val map = ConcurrentHashMap<String, MouthStateAlgorithm>()

        val enumMap: ConcurrentHashMap<String, MouthStateAlgorithm>
            get() = map

        init {
            for (mouthStateAlgorithm in MouthStateAlgorithm.values()) {
                map[mouthStateAlgorithm.value] = mouthStateAlgorithm
            }
        }

        // Read-only view of map
        private val ENUM_MAP: Map<String, MouthStateAlgorithm> = Collections.unmodifiableMap(map)

        /**
         * @param name a name
         * @return an enum
         */
        operator fun get(name: String): MouthStateAlgorithm? {
            // Lookup is by the string value and is case-sensitive: "neural" gives NEURAL, while
            // "Neural" or an unknown string gives null.
            return ENUM_MAP[name]
        }
    }
}
