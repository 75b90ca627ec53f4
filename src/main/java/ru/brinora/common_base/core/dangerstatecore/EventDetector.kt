package ru.brinora.common_base.core.dangerstatecore

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.rules.DetectRule
import ru.brinora.common_base.core.models.PureEventParams

object EventDetector {
    private const val MIN_EVENTS = 2 // -|- Минимальное число событий

    /**
     * При оценке события или пакета событий
     * если событие было скипнуто, то это не включать в общее число событий, так как события скипаются неопределенно
     */
    fun calcEventResult(
        events: List<PureEventParams>,
        ratioToRise: Float, // -|- Доля анализов от всех событий, которые должны быть сверены
        eventsCountToRise: Int = MIN_EVENTS,// -|- Минимальное число событий
        rule: DetectRule<PureEventParams>
    ): EventResult {
        val availableEvents =
            events.count { it.frameStatus.notSkipped() } // -|- Не нашкипанные события
        // The floor is always MIN_EVENTS; eventsCountToRise is only copied into the result.
        // Skipped events do not count toward the floor.
        if (availableEvents < MIN_EVENTS) {
            return EventResult.noDetections(null)
        }
        val results = if (events.isNotEmpty()) events.count { rule.isDetectDanger(it) } else 0
        // Example: 3 danger events among 4 non-skipped gives 0.75, which is detected when
        // ratioToRise is at most 0.75.
        val detected = (results.toFloat() / availableEvents.toFloat()) >= ratioToRise
        if (Constants.DEBUG) {
            Timber.d(
                "SingleEvent: n=${events.size} danger=$results ratio=${
                    (results.toFloat() / availableEvents.toFloat())
                }"
            )
        }

        return EventResult(
            detected,
            results,
            availableEvents,
            eventsCountToRise
        )
    }

    fun detectEyeCloseBatch(
        confidences: List<Float>,
        ratioOpenThreshold: Float, // -|- Порог открытости глаза
        ratioToRise: Float,// -|- Доля кадров внутри, которых глаз закрыт от всех
        eventsCountToRise: Int = MIN_EVENTS
    ): EventResult {
        if (confidences.size < MIN_EVENTS) {
            return EventResult.noDetections(null)
        }
        // Negative confidences never count as closed but still count in the total; e.g. 0.1, 0.5,
        // -1, 0.2 with threshold 0.3 gives 2/4 = 0.5.
        val results =
            confidences.count { it >= 0F && it <= ratioOpenThreshold } // -|- Подсчет событий, приходящихся в диапазон
        val detected = (results.toFloat() / confidences.size.toFloat()) >= ratioToRise
        if (Constants.DEBUG) {
            Timber.d("BatchEvent: n=${confidences.size} danger=$results ratio=${(results.toFloat() / confidences.size.toFloat())}")
        }
        return EventResult(detected, results, confidences.size, eventsCountToRise)
    }
}
