package ru.brinora.common_base.core.dangerstatecore

import ru.brinora.common_base.core.dangerstatecore.rules.DetectHeadRotateRule
import ru.brinora.common_base.core.models.PureEventParams

class ResolveSameHeadDirectionEventInteractor {
    /**
     * True when the longest same-direction run of rule-accepted events holds at least two events.
     */
    fun isSameHeadDirection(
        events: List<PureEventParams>,
        rule: DetectHeadRotateRule<PureEventParams>
    ): Boolean =
        resolveSameHeadDirectionEventSequence(
            events,
            rule
        ).size >= MIN_SAME_DIRECTION_HEAD_EVENTS_RISE

    /**
     * Returns the longest run of rule-accepted events going one way; rejected events are skipped
     * and do not break a run.
     */
    private fun resolveSameHeadDirectionEventSequence(
        events: List<PureEventParams>,
        rule: DetectHeadRotateRule<PureEventParams>
    ): List<PureEventParams> {
        // Сквозной список, в котором хранятся все подходящие события (удовлетворяют правилам и находятся идут в одну сторону)
        // Для того чтобы искать лучшую последовательность событий
        val acceptableEvents = mutableListOf<PureEventParams>()

        // Локальный изменяющийся список кандидатов для текущей итерации
        val currentEventsPack = mutableListOf<PureEventParams>()

        var prevAcceptedEvent: PureEventParams? = null // Предыдущее принятое правилом событие
        var currentSequenceSize = 0 // Размер последовательности текущих событий
        var prevSequenceSize = 0 // Размер предыдущей последовательности

        for (event in events) {
            if (!rule.isDetectDanger(event)) {
                continue
            }

            // Если то правило говорит, то что это не то направление, что было на прошлой итерации
            if (prevAcceptedEvent != null && !rule.isSameDirection(event, prevAcceptedEvent)) {
                // prevSequenceSize carries the best length so far; a shorter or equal new run
                // leaves the earlier best in acceptableEvents.
                if (currentSequenceSize > prevSequenceSize) { // -|- размер последовательности локально текущих событий больше упакованных сквозных событий
                    acceptableEvents.clear()
                    acceptableEvents.addAll(currentEventsPack)
                } else {
                    currentSequenceSize = prevSequenceSize
                }
                currentEventsPack.clear()
                currentEventsPack.add(event)
                prevAcceptedEvent = event
                prevSequenceSize = currentSequenceSize
                currentSequenceSize = 1
            } else { // иначе продолжаем собирать последовательность событий, в одной стороне
                currentSequenceSize++
                currentEventsPack.add(event)
                prevAcceptedEvent = event
            }
        }
        // The last run is never closed by a direction change, so it is compared here, and a tie
        // keeps the earlier run. E.g. left, left, right, right, right yields the three right
        // events.
        return if (acceptableEvents.isEmpty() || currentEventsPack.size > acceptableEvents.size) {
            currentEventsPack
        } else {
            acceptableEvents
        }
    }

    companion object {
        // минимальное количество событий, в одном направлении для того чтобы события поднялись
        private const val MIN_SAME_DIRECTION_HEAD_EVENTS_RISE = 2
    }
}
