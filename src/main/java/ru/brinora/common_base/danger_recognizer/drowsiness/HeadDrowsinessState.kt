/*
 * Holds one frame's eye output and thresholds, and decides at construction whether the eyes count
 * as closed on that frame. Multi-class outputs are read as four confidences in the order open,
 * closed, yawn and gaze-radio. Otherwise the first two confidences are the left and right eye
 * probabilities, and -1 marks a missing value.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

class HeadDrowsinessState(
    val perclosPref: Float,
    val eyesOutput: EyesOutput?,
    private val leftEyeProbabilityPref: Float,
    private val rightEyeProbabilityPref: Float,
    private val gazeRadioConfidence: Float
) {

    /**
     * Computed at construction; this works before the getters below because they have no backing
     * fields.
     */
    val eyesProbabilityInvalid = leftEyeProb == -1f || rightEyeProb == -1f
    val areEyesClosedOnSingleFrame = isEyesClosed()

    val leftEyeProb: Float
        get() = eyeConfMultiClass ?: eyesOutput?.confidences?.first() ?: -1f

    val rightEyeProb: Float
        get() = eyeConfMultiClass ?: eyesOutput?.confidences?.getOrNull(1) ?: -1f

    val avgEyeProbability: Float by lazy {
        (leftEyeProb + rightEyeProb) / 2f
    }

    fun isGazeRadioDetected() = eyesOutput != null
            && eyesOutput.multiClass
            && eyesOutput.confidences[3] >= gazeRadioConfidence

    private val eyeConfMultiClass: Float?
        get() = if (eyesOutput?.multiClass == true) {
            val other = eyesOutput.confidences.first()
            other
        } else {
            null
        }

    private fun isEyesClosed(): Boolean =
        when {
            eyesProbabilityInvalid -> false
            eyesOutput?.multiClass == true -> {
                val openRate = eyesOutput.confidences[0]
                val closedRate = eyesOutput.confidences[1]
                val yawnRate = eyesOutput.confidences[2]
                val gazeRadioRate = eyesOutput.confidences[3]
                // A gaze-radio score at or above its threshold always overrules a closed verdict.
                if (gazeRadioRate >= gazeRadioConfidence) {
                    false
                } else {
                    // Prefs of 0.4 and 0.6 give a threshold of 0.5, so closed 0.55 with open 0.3
                    // and yawn 0.1 counts as closed.
                    closedRate >= (leftEyeProbabilityPref + rightEyeProbabilityPref) / 2f
                            && closedRate > openRate
                            && closedRate > yawnRate
                }
            }
            else -> leftEyeProb <= leftEyeProbabilityPref
                    && rightEyeProb <= rightEyeProbabilityPref
        }

}
