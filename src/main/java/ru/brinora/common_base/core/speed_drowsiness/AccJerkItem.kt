/*
 * Holds one acceleration step between two speed readings, with acceleration and jerk magnitudes
 * taken once at construction.
 */
package ru.brinora.common_base.core.speed_drowsiness

import kotlin.math.abs

class AccJerkItem(
    val speed: Double,
    val speedCur: Double,
    val datetime: Long,
    val datetimeCur: Long,
    val dt: Long,
    val ds: Double,
    val acc: Double,
    val dacc: Double,
    val jerk: Double,
) {
    val accAbs: Double = abs(acc)
    val jerkAbs: Double = abs(jerk)
}
