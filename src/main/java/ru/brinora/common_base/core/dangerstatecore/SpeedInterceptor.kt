/*
 * Decides whether speed counts as dangerously high. Each incoming event is appended to a shared
 * list, which is passed to TimeEventFilter with the event's occurrence time and a 2000 ms period.
 * The remaining batch is rejected if it shows the slowdown pattern; otherwise it passes when its
 * average speed reaches the minimum. isSpeedAboveOnAverage is a separate stateless check that at
 * least 90 percent of the speed readings meet the minimum.
 */
package ru.brinora.common_base.core.dangerstatecore

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.TimeEventFilter

class SpeedInterceptor {

    /**
     * State shared across detectDangerSpeed calls; the shown code appends to it and hands it to
     * timeEventFilter.
     */
    private val speedEvents = mutableListOf<PureEventParams>()

    // отсечка по времени
    private val timeEventFilter: TimeEventFilter by lazy { TimeEventFilter(PERIOD_LAST_SPEED_FILTER_MS) }


    private fun isSlowingDownLowerThanMinThreshold(
        events: List<PureEventParams>,
        minSpeedSetting: Int
    ): Boolean {
        // Fewer than two events cannot show a trend.
        if (events.size < 2) {
            return false
        }
        var isHasSlowingDownBelow = false
        var isHasSpeedingUp = false
        var slowingDownCount = 0
        var lastEvent = events.last()
        // Walks from the last index to the first, comparing each speed with the reading visited
        // just before it. Events without a speed are skipped and do not become lastEvent. On the
        // first pass the event is lastEvent itself, so the speeds are equal.
        for (i in events.lastIndex downTo 0) {
            val event = events[i]
            val currentSpeed =
                event.geocodeLocation?.speedEntity?.speedKph?.toInt() ?: continue
            if (currentSpeed < minSpeedSetting) {
                isHasSlowingDownBelow = true
            }
            val lastSpeed =
                lastEvent.geocodeLocation?.speedEntity?.speedKph?.toInt() ?: continue
            // Counts steps where the lower-indexed reading is below the higher-indexed one. Once
            // that count exceeds 10 percent of the batch size, with a floor of 1, the check
            // returns false. For 25 events the limit is 2, so a third such step ends the check.
            if (currentSpeed < lastSpeed) {
                slowingDownCount++
                val outliersPercent = (events.size * PERCENT_OUTLIERS).toInt()
                if (slowingDownCount > outliersPercent.coerceAtLeast(1)) {
                    return false
                }
            } else if (currentSpeed > lastSpeed) {
                isHasSpeedingUp = true
            }
            lastEvent = event
        }
        // True only when some reading is under the minimum and at least one step went the other
        // way.
        return isHasSlowingDownBelow && isHasSpeedingUp
    }

    /**
     * Проверка собранного пакета на оговоренные правила для единоразового
     * определения высокой скорости
     */
    private fun isSpeedSatisfyDetectDanger(
        events: MutableList<PureEventParams>,
        minSpeedSetting: Int
    ): Boolean {
        if (events.isEmpty()) {
            return false
        }
        if (isSlowingDownLowerThanMinThreshold(events, minSpeedSetting)) {
            if (Constants.DEBUG) {
                Timber.i("Slowing down....")
            }
            return false
        }
        val averageSpeed = getAverageSpeed(events)
        // Reaching the minimum exactly counts as danger.
        return averageSpeed >= minSpeedSetting
    }

    /**
     * Высчитывается средняя скорость
     */
    private fun getAverageSpeed(events: List<PureEventParams>): Float {
        var numberOfMeasurements = 0
        var sum = 0f
        events.forEach {
            // Events with no speed entity are left out of both the sum and the count.
            val speedEntity = it.geocodeLocation?.speedEntity ?: return@forEach
            numberOfMeasurements++
            sum += speedEntity.speedKph
        }
        if (numberOfMeasurements == 0) {
            return 0f
        }
        return sum / numberOfMeasurements
    }

    fun detectDangerSpeed(minSpeedDetect: Int, pureEventParams: PureEventParams): Boolean {
        // сохраняется время, пришедшее с события
        val eventTimeOccurredMs = pureEventParams.eventTimeOccurredMs
        speedEvents.add((pureEventParams))
        timeEventFilter.filterOutDangerousEvents(speedEvents, eventTimeOccurredMs)
        return isSpeedSatisfyDetectDanger(speedEvents, minSpeedDetect)
    }

    /**
     * Определение того, что средняя скорость выше
     */
    fun isSpeedAboveOnAverage(
        minSpeedDetect: Int,
        eventList: List<PureEventParams>,
    ): Boolean {
        // A zero minimum makes every list pass, including an empty one.
        if (minSpeedDetect == 0) {
            return true
        }
        var aboveAverageCount = 0
        var aboveAverageLimit = 0
        eventList.forEach { pureEventParams ->
            val locationEntity =
                pureEventParams.geocodeLocation ?: return@forEach
            val speedEntity = locationEntity.speedEntity ?: return@forEach
            // Only events with a speed entity add to the denominator, so with none, 0 >= 0 gives
            // true. For example, 9 of 10 readings at or above the minimum gives 9 >= 9.0, which is
            // true.
            aboveAverageLimit++
            if (speedEntity.speedKph >= minSpeedDetect) {
                aboveAverageCount++
            }
        }
        // true, если доля измерений не ниже минимальной скорости составляет
        // не менее PERCENT_DETECTOR_PERIOD_OUTLIERS от всех измерений
        return aboveAverageCount >= (aboveAverageLimit * PERCENT_DETECTOR_PERIOD_OUTLIERS)
    }

    /**
     * Проверка является ли текущая скорость достаточно большой.
     */
    fun detectDangerSpeed(minSpeedDetect: Int, pureEventParams: List<PureEventParams>): Boolean {
        var isDetect = false
        pureEventParams.forEach {
            // Feeds each event through the stateful single-event path in order. Only the verdict
            // for the last event is returned, and an empty list gives false.
            isDetect = detectDangerSpeed(minSpeedDetect, it)
        }
        return isDetect
    }

    companion object {
        /**
         * Доля значений скорости, которые могут снижаться,
         * прежде чем замедление перестает учитываться
         */
        private const val PERCENT_OUTLIERS = 0.1

        /**
         * Доля значений скорости, которые должны быть
         * не ниже минимального ограничения
         */
        private const val PERCENT_DETECTOR_PERIOD_OUTLIERS = 0.9
        private const val PERIOD_LAST_SPEED_FILTER_MS = 2000L
    }
}
