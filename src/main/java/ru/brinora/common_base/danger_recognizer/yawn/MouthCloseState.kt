/*
 * Wraps a detector confidence; the value -1 marks an invalid result, and the lazily built
 * invalidState instance carries it.
 */
package ru.brinora.common_base.danger_recognizer.yawn

class MouthCloseState(val confidence: Float) {

    val isInvalid: Boolean = confidence == INVALID_CONFIDENCE

    companion object {
        const val INVALID_CONFIDENCE = -1f

        val invalidState: MouthCloseState by lazy {
            MouthCloseState(INVALID_CONFIDENCE)
        }
    }
}
