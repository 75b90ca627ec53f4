/*
 * Computes descriptive statistics for one column of doubles and packs them into a Metrics value.
 * calcStat makes one pass for max, min and sum, derives the mean, then passes the mean and the
 * standard deviation to the helper methods. It also converts the list to an array for the Apache
 * Commons Math kurtosis and skewness estimators. Those two estimator instances are held by this
 * object and reused on every call.
 */
package ru.brinora.common_base.core.speed_drowsiness

import ru.brinora.common_base.utils.lazyNonSafe
import org.apache.commons.math3.stat.descriptive.moment.Kurtosis
import org.apache.commons.math3.stat.descriptive.moment.Skewness
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

object StatUtils {
    private val skewness by lazyNonSafe { Skewness() }
    private val kurtosis by lazyNonSafe { Kurtosis() }

    /**
     * Population standard deviation: it divides by n, not n - 1. For [1, 3] with mean 2, the
     * squared deviations sum to 2, 2 / 2 = 1, and sqrt gives 1. An empty list gives 0 / 0 = NaN.
     */
    fun calcStd(columns: List<Double>, meanVal: Double): Double {
        var result = 0.0
        for (i in columns.indices) {
            val value = columns[i]
            result += (value - meanVal).pow(2.0)
        }
        return sqrt(result / columns.size)
    }

    /**
     * Divides std by the mean absolute value. For [1, 3] with std 1, the mean absolute value is 2,
     * giving 0.5.
     */
    fun calcShape(columns: List<Double>, std: Double): Double {
        var result = 0.0
        for (i in columns.indices) {
            result += kotlin.math.abs(columns[i])
        }
        return std / (result / columns.size)
    }

    /**
     * Squares the mean of the square roots of the absolute values. For [1, 4]: (1 + 2) / 2 = 1.5,
     * and squared that is 2.25.
     */
    fun calcEnergy(columns: List<Double>): Double {
        var result = 0.0
        for (i in columns.indices) {
            result += sqrt(kotlin.math.abs(columns[i]))
        }
        return (result / columns.size).pow(2.0)
    }

    /**
     * Sample variance with an n - 1 divisor, so it is not the square of calcStd. For [1, 3] this
     * gives 2, while calcStd squared gives 1. A single element gives 0 / 0 = NaN.
     */
    fun calcVar(columns: List<Double>, mean: Double): Double {
        var result = 0.0
        for (i in columns.indices) {
            result += (columns[i] - mean).pow(2)
        }
        return result / (columns.size - 1)
    }

    fun calcKurtosis(array: DoubleArray): Double {
        return kurtosis.evaluate(array)
    }

    fun calcSkewness(array: DoubleArray): Double {
        return skewness.evaluate(array)
    }

    /**
     * Several ratios below divide by std or mean. A constant column (std 0) or a zero mean
     * therefore yields Infinity or NaN under Double arithmetic rather than an exception.
     */
    fun calcStat(columnType: ContextCatboostEvaluator.ColumnType, columns: List<Double>): Metrics {
        // The extreme start values let any finite first element replace both bounds.
        var max = -Double.MAX_VALUE
        var min = Double.MAX_VALUE
        var sum = 0.0
        for (i in columns.indices) {
            val value = columns[i]
            max = max(value, max)
            min = min(value, min)
            sum += value
        }
        val mean = sum / columns.size
        val std = calcStd(columns, mean)
        val shape = calcShape(columns, std)
        val energy = calcEnergy(columns)
        val stdMeanY = calcStdDevMean(std, mean)
        val variance = calcVar(columns, mean)
        val range = max - min
        // The peak-to-peak range, crest and impulse are the range and the max scaled by std or by
        // mean. For [1, 3]: range 2, range / std = 2, max / std = 3, max / mean = 1.5.
        val rangeStdY = range / std
        val maxMaxStd = max / std
        val maxMaxMean = max / mean
        val array = columns.toDoubleArray()
        val kurtosis = calcKurtosis(array)
        val skewness = calcSkewness(array)
        return Metrics(
            columnType,
            maxValue = max,
            minValue = min,
            mean = mean,
            std = std,
            energy = energy,
            shape = shape,
            stdDevMean = stdMeanY,
            varVal = variance,
            peakToPeak = range,
            peakToPeakRel = rangeStdY,
            crest = maxMaxStd,
            impulse = maxMaxMean,
            kurtosis = kurtosis,
            skew = skewness
        )
    }

    /**
     * Coefficient of variation, std / mean; a zero mean gives Infinity or NaN.
     */
    fun calcStdDevMean(std: Double, mean: Double): Double {
        return std / mean
    }
}
