/*
 * A plain holder of three float smile-width values with no behavior of its own.
 */
package ru.brinora.common_base.danger_recognizer.yawn

class SmileWidthParameter(
    val calibratedSmileWidth: Float,
    val smileWidthRatioPref: Float,
    val smileWidthRaw: Float
)
