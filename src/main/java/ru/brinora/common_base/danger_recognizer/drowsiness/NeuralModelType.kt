/*
 * Two neural model kinds, each carrying integer code 1 or 2.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

enum class NeuralModelType(val type: Int) {
    CUSTOM(1), MOBILENET(2)
}
