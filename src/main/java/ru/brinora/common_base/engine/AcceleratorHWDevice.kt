/*
 * Lists accelerator targets, each with a lowercase string key, and lets callers look a target up
 * by that key.
 */
package ru.brinora.common_base.engine

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

enum class AcceleratorHWDevice(val value: String) {

    GPU("gpu"),
    CPU("cpu"),
    NNAPI("nnapi"),
    NOT_DEFINED ("undefined");

    companion object {
        val map = ConcurrentHashMap<String, AcceleratorHWDevice>()
        /**
         * Read-only view over map, which the init block fills, so lookups see every entry.
         */
        private val ENUM_MAP = Collections.unmodifiableMap(enumMap)

        /**
         * Looks up by the string value, not the constant name: "gpu" gives GPU, while null or an
         * unknown key gives null.
         */
        operator fun get(name: String?): AcceleratorHWDevice? {
            return name?.let { ENUM_MAP[it] }
        }

        val enumMap: ConcurrentHashMap<String, AcceleratorHWDevice>
            get() = map

        init {
            for (t in values()) map[t.value] = t
        }
    }
}
