/*
 * Turns a stream of timed speed events into a driving-context label. Each event joins a
 * time-filtered list that only gates detection. Once enough events remain, the whole event history
 * is walked into acceleration and jerk steps. Each column of those steps becomes statistics, and
 * nine of them are packed into a float array for the native estimator. The lists held as fields
 * persist between calls, so each result depends on every earlier event.
 */
package ru.brinora.common_base.core.speed_drowsiness

import javax.management.openmbean.InvalidKeyException
import kotlin.math.abs
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.native_estimators.CatboostContextEstimatorHpe
import ru.brinora.common_base.core.native_estimators.ContextStyle
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.danger_recognizer.assist_tools.TimeEventFilter
import ru.brinora.common_base.utils.lazyNonSafe

class ContextCatboostEvaluator(
    nativeLibPath: String,
    libraryLoader: LibraryLoader
) {

    /**
     * Reused on every call: flatMetricsList overwrites and returns this same array, so the array
     * given to detect is overwritten by the next event.
     */
    private val featureArray by lazyNonSafe { FloatArray(9) }

    private val catboost = CatboostContextEstimatorHpe(libraryLoader, nativeLibPath).also { it.init() }
    private val timeEventFilter by lazy { TimeEventFilter(60_000L) }

    private val bufferLastEvents by lazyNonSafe { mutableListOf<PureEventParams>() }
    private val tempValues by lazyNonSafe { mutableListOf<Double>() }
    /**
     * Gets an event only after both gates in perceivePureParamEvent pass and is never cleared
     * here, so the chain is rebuilt from its first event each call.
     */
    private val buffer by lazyNonSafe { mutableListOf<PureEventParams>() }

    enum class ColumnType {
        Speed,
        Acc,
        AccAbs,
        Jrk,
        JrkAbs
    }

    fun perceivePureParamEvent(pureEventParams: PureEventParams): ContextStyle {
        val eventTimeOccurredMs = pureEventParams.eventTimeOccurredMs
        bufferLastEvents.add(pureEventParams)
        timeEventFilter.filterOutDangerousEvents(bufferLastEvents, eventTimeOccurredMs)
        // Events that return here never reach buffer, because calculateAccelerationAndJerk is what
        // appends to it.
        if (bufferLastEvents.size < 10) {
            if (Constants.DEBUG) Timber.i("Not enough events for context detection. Skip")
            return ContextStyle.EMPTY
        }

        val accJerkList = calculateAccelerationAndJerk(pureEventParams)
        if (accJerkList.size < 2) {
            if (Constants.DEBUG) Timber.i("AccJerkList less than 2 (${accJerkList.size})")
            return ContextStyle.EMPTY
        }
        val metricsMap = calculateSingleStat(accJerkList)
        val metricsArray = flatMetricsList(metricsMap)
        if (Constants.DEBUG) Timber.i("Float features: ${metricsArray.contentToString()}")

        val context = catboost.detect(metricsArray)
        if (Constants.DEBUG) Timber.i("Context style: $context")

        return context
    }

    /**
     * Index order fixes which metric the estimator reads at each slot. The throws are not reached
     * from perceivePureParamEvent, since calculateSingleStat stores a Metrics for every
     * ColumnType.
     */
    private fun flatMetricsList(metrics: Map<ColumnType, Metrics>): FloatArray {
        val speedMetrics = metrics[ColumnType.Speed] ?: throw InvalidKeyException()
        featureArray[0] = speedMetrics.energy.toFloat()
        featureArray[1] = speedMetrics.mean.toFloat()
        val accMetrics = metrics[ColumnType.Acc] ?: throw InvalidKeyException()
        featureArray[2] = accMetrics.stdDevMean.toFloat()
        val accAbsMetrics = metrics[ColumnType.AccAbs] ?: throw InvalidKeyException()
        featureArray[3] = accAbsMetrics.peakToPeakRel.toFloat()
        featureArray[4] = speedMetrics.stdDevMean.toFloat()
        featureArray[5] = accMetrics.kurtosis.toFloat()
        val jerkMetrics = metrics[ColumnType.Jrk] ?: throw InvalidKeyException()
        featureArray[6] = jerkMetrics.impulse.toFloat()
        featureArray[7] = jerkMetrics.energy.toFloat()
        featureArray[8] = accMetrics.crest.toFloat()
        return featureArray
    }

    /**
     * For Speed, each item gives speedCur, the later reading of its step. For Acc, each item gives
     * its stored acc, which is the previous step's acceleration.
     */
    private fun fillUpListValues(
        eventParams: MutableList<AccJerkItem>,
        columnType: ColumnType,
        tempList: MutableList<Double>
    ) {
        for (i in eventParams.indices) {
            val currentItem = eventParams[i]
            when (columnType) {
                ColumnType.Acc -> {
                    tempList.add(currentItem.acc)
                }
                ColumnType.AccAbs -> {
                    tempList.add(currentItem.accAbs)
                }
                ColumnType.Jrk -> {
                    tempList.add(currentItem.jerk)
                }
                ColumnType.JrkAbs -> {
                    tempList.add(currentItem.jerkAbs)
                }
                ColumnType.Speed -> {
                    tempList.add(currentItem.speedCur)
                }
            }
        }
    }

    private fun calculateSingleStat(dataRows: MutableList<AccJerkItem>): Map<ColumnType, Metrics> {
        val metrics = mutableMapOf<ColumnType, Metrics>()
        ColumnType.values().forEach { columnType ->
            tempValues.clear()
            fillUpListValues(dataRows, columnType, tempValues)
            val metric = StatUtils.calcStat(columnType, tempValues)
            metrics[columnType] = metric
        }
        return metrics
    }

    /**
     * speedKph values divided by millisecond gaps, times 1000, give kph per second. Example: 20 to
     * 30 kph over 2000 ms gives acc = 10 / 2000 * 1000 = 5. With a prior acc of 3, dacc = 2 and
     * jerk = 2 / 2000 * 1000 = 1.
     */
    private fun calculateAccelerationAndJerk(
        pureEventParams: PureEventParams,
        speedLimit: Int = 10
    ): MutableList<AccJerkItem> {
        buffer.add(pureEventParams)
        val result = mutableListOf<AccJerkItem>()

        // A missing location or speed reads as 0.0, below speedLimit, so such events take the skip
        // branch.
        var prevSpeed = buffer.first().geocodeLocation?.speedEntity?.speedKph?.toDouble() ?: 0.0
        var prevDatetime: Long = buffer.first().eventTimeOccurredMs
        var prevAcc = 0.0

        for (i in buffer.indices) {
            if (i == 0) continue
            val item = buffer[i]
            val curSpeed = item.geocodeLocation?.speedEntity?.speedKph?.toDouble() ?: 0.0
            val curDatetime = item.eventTimeOccurredMs

            // Below the speed limit nothing is measured; crossing it restarts the acceleration chain
            if (prevSpeed < speedLimit) {
                // With limit 10: prev 8 and cur 12 restart the chain at 12 with no acc. Prev 8 and
                // cur 9 are skipped, and prev stays 8.
                if (!(curSpeed < speedLimit)) {
                    prevSpeed = curSpeed
                    prevDatetime = curDatetime
                    prevAcc = 0.0
                }
                continue
            }

            // Both skips leave prev unchanged, so dt is never zero and every computed acc is
            // nonzero.
            if (prevSpeed == curSpeed) continue
            if (prevDatetime == curDatetime) continue

            val dt = abs(curDatetime - prevDatetime)
            val ds = (curSpeed - prevSpeed)
            val acc = (ds / dt) * 1000
            val dacc = acc - prevAcc
            val jerk = (dacc / dt) * 1000

            // Because acc is never 0.0, prevAcc is 0.0 only before the first step after the start
            // or a restart, and that step is not stored. Each stored item pairs the previous
            // step's acc with the current step's jerk.
            if (prevAcc != 0.0) {
                result.add(AccJerkItem(prevSpeed, curSpeed, prevDatetime, curDatetime, dt, ds, prevAcc, dacc, jerk))
            }

            prevSpeed = curSpeed
            prevDatetime = curDatetime
            prevAcc = acc
        }
        return result
    }
}
