/*
 * Wraps the confidence array returned by an eye-close detector and exposes its first value. Both
 * an empty array and a first value of -1 count as invalid.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

/**
 * Представляет результат нейросетевого распознавания открытых/закрытых глаз
 */
class EyeCloseState(val confidenceArr: FloatArray) {
    @Suppress("MemberVisibilityCanBePrivate")
    val firstConfidence: Float = if(confidenceArr.isEmpty()) INVALID_CONFIDENCE else confidenceArr[0]

    /**
     * Invalid when the array is empty or its first entry equals INVALID_CONFIDENCE.
     */
    val isFirstInvalid: Boolean = confidenceArr.isEmpty() || confidenceArr[0] == INVALID_CONFIDENCE

    override fun toString(): String {
        return confidenceArr.contentToString()
    }

    companion object {
        const val INVALID_CONFIDENCE: Float = -1F

        private val EMPTY_CONFIDENCE = FloatArray(0)

        /**
         * Shared empty instance whose firstConfidence is -1 and whose isFirstInvalid is true.
         */
        val invalidState by lazy {
            EyeCloseState(EMPTY_CONFIDENCE)
        }
    }
}
