/*
 * Couples one detected item with the milliseconds taken to process it.
 */
package ru.brinora.common_base.models

class Detection<T> (val item: T, val timeProcessMs: Long)
