package ru.brinora.common_base

/**
 * A log sink that [Timber] hands every message to. Priorities are android.util.Log's
 * (2 = VERBOSE .. 7 = ASSERT).
 */
abstract class Tree {
    abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
}
