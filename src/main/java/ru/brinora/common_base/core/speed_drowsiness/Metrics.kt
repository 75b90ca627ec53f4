/*
 * Bundles the statistics computed for one column of acceleration steps; the evaluator copies a
 * subset of them into its feature array.
 */
package ru.brinora.common_base.core.speed_drowsiness

data class Metrics(
    val columnType: ContextCatboostEvaluator.ColumnType,
    val maxValue: Double,
    val minValue: Double,
    val mean: Double,
    val std: Double,
    val energy: Double,
    val shape: Double,
    val stdDevMean: Double,
    val varVal: Double,
    val peakToPeak: Double,
    val peakToPeakRel: Double,
    val crest: Double,
    val impulse: Double,
    val kurtosis: Double,
    val skew: Double
)
