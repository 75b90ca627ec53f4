package ru.brinora.common_base.core.models

/**
 * EMPTY marks a free value, distinct from a frame that was skipped.
 */
enum class FrameType {

    /**
     * Свободное значение
     */
    EMPTY,

    /**
     * Кадр был пропущен
     */
    SKIPPED,

    /**
     * Обработанный кадр
     */
    PROCESSED
}
