/*
 * Prunes a mutable event list in place. Events further than the period from the last event's time,
 * or whose sabotage state is unprocessed, are compacted out. Then only the newest windowSize
 * events are kept.
 */
package ru.brinora.common_base.danger_recognizer.sabotage

import kotlin.math.abs
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.IEventFilter

class SabotageEventFilter(private val windowSize: Int, private val dangerWindowPeriodDetect: Long = 15000L) :
    IEventFilter {

    private val tempList by lazy { mutableListOf<PureEventParams>() }

    companion object {
        /**
         * Does nothing when the events already fit; otherwise copies the last windowSize items
         * into list and replaces events with them, e.g. 12 events and a window of 10 keep indices
         * 2 to 11.
         */
        fun keepLastWindow(windowSize: Int, list: MutableList<PureEventParams>, events: MutableList<PureEventParams>) {
            if (events.size <= windowSize) {
                return
            }
            list.clear()
            val start = events.size - windowSize
            for (i in start until events.size) {
                list.add(events[i])
            }
            events.clear()
            events.addAll(list)
        }
    }

    override fun filterOutDangerousEvents(events: MutableList<PureEventParams>, timeLastEventOccurred: Long) {
        val iterator = events
        var writeIndex = 0 // Индекс для записи сохраняемых элементов

        // Проходим по списку и сохраняем нужные элементы
        iterator.forEachIndexed { readIndex, ev ->
            val isStateNotProcessed = ev.pureCameraSabotage.isStateNotProcessed
            val needRemove =
                abs(timeLastEventOccurred - ev.eventTimeOccurredMs) > dangerWindowPeriodDetect || isStateNotProcessed
            if (!needRemove) {
                if (writeIndex != readIndex) {
                    iterator[writeIndex] = ev
                }
                writeIndex++
            }
        }

        // Удаляем оставшиеся элементы
        if (writeIndex < iterator.size) {
            // Removing from the end avoids shifting the remaining elements.
            for (i in iterator.lastIndex downTo writeIndex) {
                iterator.removeAt(i)
            }
        }

        keepLastWindow(windowSize, tempList, iterator)
    }
}
