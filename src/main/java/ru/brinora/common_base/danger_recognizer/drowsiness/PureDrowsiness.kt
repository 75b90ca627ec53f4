/*
 * Pairs a frame's drowsiness state with its smile-width parameter and carries two mutable extras:
 * a smiling flag and a raw perclos value.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

import ru.brinora.common_base.danger_recognizer.yawn.SmileWidthParameter

class PureDrowsiness(val state: HeadDrowsinessState, val smileWidthParameter: SmileWidthParameter) {
    var isSmiling = false
    var perclosRawValue = 0F

    companion object {
        /**
         * One shared lazy instance with zero thresholds and no eye output, so its mutable fields
         * are shared too.
         */
        val EMPTY: PureDrowsiness by lazy {
            PureDrowsiness(
                HeadDrowsinessState(0f, null, 0f, 0f, 0f),
                SmileWidthParameter(0f, 0f, 0f)
            )
        }
    }
}
