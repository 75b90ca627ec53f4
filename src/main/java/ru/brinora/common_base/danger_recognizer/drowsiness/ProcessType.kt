/*
 * Data-free two-value flag for tagging a result, PROCESSED or EMPTY.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

enum class ProcessType{
    PROCESSED,
    EMPTY;
}
