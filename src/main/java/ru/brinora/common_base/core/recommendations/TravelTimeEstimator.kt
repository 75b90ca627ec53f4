/*
 * Contract that decides whether a trip started at startTimeMs, in milliseconds, has run too long.
 */
package ru.brinora.common_base.core.recommendations

interface TravelTimeEstimator {
    fun isTripTooLong(startTimeMs: Long): Boolean
}
