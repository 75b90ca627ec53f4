/*
 * Ties each constant to a string code. When the class loads, the companion indexes every constant
 * by its code so that get() can turn a code back into its constant.
 */
package ru.brinora.common_base.models

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

enum class StatSyncDeliver(val value: String) {
    DS_AND_SKAUT("all"),
    DS("ds");

    companion object {
        val map = ConcurrentHashMap<String, StatSyncDeliver>()

        val enumMap: ConcurrentHashMap<String, StatSyncDeliver>
            get() = map

        private val ENUM_MAP: Map<String, StatSyncDeliver>

        init {
            values().forEach { map.put(it.value, it) }
            ENUM_MAP = Collections.unmodifiableMap(map)
        }

        /**
         * A null name or an unknown code gives null, and "all" gives DS_AND_SKAUT.
         */
        @JvmStatic
        fun get(name: String?) = name?.let { ENUM_MAP[it] }
    }
}
