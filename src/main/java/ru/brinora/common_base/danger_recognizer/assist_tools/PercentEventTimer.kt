package ru.brinora.common_base.danger_recognizer.assist_tools

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.rules.DetectRule
import ru.brinora.common_base.core.models.PureEventParams

/**
 * Если текущий процент опасных кадров не меньше чем percentDangerFrames, то детект фиксируется
 */
class PercentEventTimer(
    private val percentDangerFrames: Float
) {

    /**
     * Проверка списка событий на опасные состояния
     * @param dangerRule рассматриваемое состояние, определение является ли состояние отдельного кадра/события опасным
     *                   или нет
     * @events события
     * @eventsCountToRise сколько нужно событий для построения правила, это счетчик для удобства, который
     * передается как аргумент чтобы не вычислять каждый раз количество событий которое требуется для детекта
     * нарушения
     */
    fun detectDangerBehavior(
        dangerRule: DetectRule<PureEventParams>,
        events: List<PureEventParams>,
        eventsCountToRise: Int
    ): EventResult {
        // A threshold outside 0..1, or an empty list, gives no detection.
        if (percentDangerFrames < 0 || percentDangerFrames > 1 || events.isEmpty())
            return EventResult.noDetections()

        var alarmStateCount = 0
        for (item in events) {
            if (dangerRule.isDetectDanger(item)) {
                ++alarmStateCount
            }
        }
        // This is the share of dangerous frames. For example, 6 of 10 gives 0.6, which meets a
        // threshold of 0.5. A threshold of 0 detects any non-empty list, even one with no
        // dangerous frames.
        val curPercent = alarmStateCount.toFloat() / events.size
        return if (curPercent >= percentDangerFrames) {
            EventResult.allDanger(alarmStateCount, events.size, eventsCountToRise)
        } else {
            if (Constants.DEBUG) {
                Timber.i("PercentEventTimer, threshold: $percentDangerFrames%, actual: $curPercent")
            }
            EventResult.noDetections(alarmStateCount, events.size, eventsCountToRise)
        }
    }
}
