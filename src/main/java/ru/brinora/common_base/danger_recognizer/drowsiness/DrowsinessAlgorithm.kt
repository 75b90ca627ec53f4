/*
 * Lists the single and batch drowsiness modes, each keyed by a string value, with a lookup from
 * that string back to its constant.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

enum class DrowsinessAlgorithm(val value: String) {
    SINGLE("single"), BATCH("batch");

    companion object {
        /** макет перечисления строка-значение.  */
        val map = ConcurrentHashMap<String, DrowsinessAlgorithm>()
        /**
         * получить карту перечисления
         */
        val enumMap: ConcurrentHashMap<String, DrowsinessAlgorithm>
            get() = map
        private val ENUM_MAP: Map<String, DrowsinessAlgorithm> = Collections.unmodifiableMap<String, DrowsinessAlgorithm>(map)


        /**
         * Fills the concurrent map once when the companion initializes; ENUM_MAP is a read-only
         * view of the same map, so it sees these entries.
         */
        init {
            for (result in DrowsinessAlgorithm.values()) {
                map.put(result.value, result)
            }
        }

        @JvmStatic
        fun get(name: String?): DrowsinessAlgorithm? {
            return name?.let { ENUM_MAP[it] }
        }
    }
}
