package ru.brinora.common_base.core.models

/**
 * Класс основного параметра
 */
class Parameter<T>(
    val actualValue: T,
    /**
     * Нормальное значение
     */
    val prefValue: T
)
