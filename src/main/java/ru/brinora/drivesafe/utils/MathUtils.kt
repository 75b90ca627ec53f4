/*
 * Computes a linearly interpolated percentile of a list of doubles, sorting that list in place.
 */
package ru.brinora.drivesafe.utils

import kotlin.jvm.JvmStatic
import kotlin.math.floor

object MathUtils {
    /**
     * Implement the Microsoft Excel PERCENTILE function
     *
     * @param percentile chance in [0.0, 1.0]
     */
    @JvmStatic
    fun excelPercentile(data: MutableList<Double>, percentile: Double): Double {
        if (data.isEmpty()) return 0.0
        if (data.size == 1) return data.first()
        // Sorting changes the order of the caller's list.
        data.sort()
        // rk is the fractional rank: for [1, 2, 3, 4] and 0.5, rk = 1.5 and base = 1, giving 2 +
        // 0.5 * (3 - 2) = 2.5.
        val rk = percentile.times(data.size.minus(1))
        val base = floor(rk).toInt()
        // A negative percentile clamps to the minimum, and 1.0 or above clamps to the maximum.
        if (base < 0) return data.first()
        if (base >= data.size - 1) return data.last()
        val rv1 = data[base]
        val rv2 = data[base + 1]
        return rv1 + (rk - base) * (rv2 - rv1)
    }
}
