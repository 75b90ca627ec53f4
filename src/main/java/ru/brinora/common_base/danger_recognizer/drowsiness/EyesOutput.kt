/*
 * Holds per-eye open confidences along with the multi-class flag.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

class EyesOutput(val multiClass: Boolean, val confidences: List<Float>) {

    override fun toString(): String {
        val strBuilder = StringBuilder()
        for (eyeIdx in confidences.indices) {
            val ratioOpen = confidences[eyeIdx]
            // Entries are appended with no separator, and each entry repeats the flag.
            val str = "MultiClass={$multiClass}, Eye$eyeIdx(ratioOpen=$ratioOpen)"
            strBuilder.append(str)
        }
        return strBuilder.toString()
    }

    companion object {
        /**
         * Always single-class, storing the left value first and then the right.
         */
        fun createFrom2Confs(leftConfOpened: Float, rightConfOpen: Float): EyesOutput {
            return EyesOutput(false, listOf(leftConfOpened, rightConfOpen))
        }
    }
}
