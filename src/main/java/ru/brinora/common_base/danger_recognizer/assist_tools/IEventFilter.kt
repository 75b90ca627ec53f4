package ru.brinora.common_base.danger_recognizer.assist_tools

import ru.brinora.common_base.core.models.PureEventParams

/**
 * Фильтрует список событий, которые сгруппированы по времени, на основе некоторого условия (например превысили
 * ли определении процент опасных/аномальных кадров,
 * либо найден первый опасный/аномальный кадр)
 */
interface IEventFilter {
    /**
     * Отфильтрованные опасные события, после метода в переданном параметре лежат опасные события
     */
    fun filterOutDangerousEvents(
        events: MutableList<PureEventParams>,
        timeLastEventOccurred: Long
    )
}
