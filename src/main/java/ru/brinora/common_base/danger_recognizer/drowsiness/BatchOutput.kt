/*
 * Wraps one batch of eye model output with its process type and time span, and turns its
 * confidences into per-frame eye-open values or an average-probability text. Multi-class output is
 * read in groups of four values (background, open, closed, look-to-road) by offset, while
 * single-class output is a flat list of values. EMPTY marks a missing batch and yields no
 * confidences.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.utils.SystemUtils

class BatchOutput(
    val type: ProcessType,
    val eyesOutput: EyesOutput,
    val timeStart: Long,
    val timeEnd: Long
) {

    fun getEyeOpenConfidences(
        thresholdEyeOpenPref: Float,
        thresholdGazeRadioConfidence: Float
    ): List<Float> {
        // An EMPTY-type batch contributes nothing, so callers can flatten it away.
        if (type == ProcessType.EMPTY) return emptyList()
        return getEyeOpenConfidences(
            eyesOutput,
            thresholdEyeOpenPref,
            thresholdGazeRadioConfidence
        )
    }

    fun getEyeProbsRatioStr(): String {
        return getEyeProbsRatioStr(eyesOutput.confidences, eyesOutput.multiClass)
    }

    companion object {
        @JvmStatic
        val EMPTY = BatchOutput(
            ProcessType.EMPTY,
            EyesOutput(false, emptyList()),
            -1, -1
        )

        /**
         * Group size for multi-class confidences; both companion functions rely on it.
         */
        private const val multiClassNumber = 4

        /**
         * Averages only the non-negative confidences and skips negative ones entirely. Multi-class
         * input is averaged per slot i % 4; for example, [0.2,0.6,0.1,0.9,0.4,0.8,0.3,0.7] gives
         * slot averages 0.3, 0.7, 0.2 and 0.8, each passed through SystemUtils.rnd2Percent with a
         * percent sign added. A slot or list with no counted values is reported as 0.
         */
        fun getEyeProbsRatioStr(confidences: List<Float>, multiClass: Boolean): String {
            val sumFreqs by lazy {
                FloatArray(multiClassNumber) {
                    0f
                }
            }
            val cntFreqs by lazy {
                IntArray(multiClassNumber) {
                    0
                }
            }
            var sum: Float = 0.0f
            var cnt = 0
            for ((i, freq) in confidences.withIndex()) {
                if (freq >= 0) {
                    if (multiClass) {
                        sumFreqs[i % multiClassNumber] += freq
                        cntFreqs[i % multiClassNumber]++
                    } else {
                        sum += freq
                        cnt++
                    }
                }
            }
            return if (multiClass) {
                "avgEyeProb:" + sumFreqs.withIndex().joinToString(separator = ",") { (i, freq) ->
                    val vect = if (cntFreqs[i % multiClassNumber] == 0) 0f else
                        freq / cntFreqs[i % multiClassNumber]
                    SystemUtils.rnd2Percent(vect) + "%"
                }
            } else "avgEyeProb:" + SystemUtils.rnd2Percent(if (cnt != 0) sum / cnt else 0f) + "%"
        }

        fun getEyeOpenConfidences(
            eyesOutput: EyesOutput,
            thresholdEyeOpenPref: Float,
            thresholdGazeRadioConfidence: Float
        ): List<Float> {
            val eyesOpenConfidence = mutableListOf<Float>()
            if (eyesOutput.multiClass) {
                // A size not divisible by four cannot be split into whole groups, so the whole
                // batch is rejected instead of being read past its end.
                if (eyesOutput.confidences.size % multiClassNumber != 0) {
                    if (Constants.DEBUG) Timber.d("Bad confidences size")
                    return emptyList()
                }
                for ((i, freq) in eyesOutput.confidences.withIndex()) {
                    // Visits only the first index of each four-value group; freq is unused, and
                    // the group is read by explicit offsets.
                    if (i % multiClassNumber != 0) continue
                    val freqBg = eyesOutput.confidences[i]
                    val freqEyeOpen = eyesOutput.confidences[i + 1]
                    val freqEyeClose = eyesOutput.confidences[i + 2]
                    val probLookToRoad = eyesOutput.confidences[i + 3]
                    val nextLookToRoad = probLookToRoad >= thresholdGazeRadioConfidence
                    val nextProbabilityIsEyeOpen =
                        freqEyeOpen > freqBg && freqEyeOpen > freqEyeClose
                                && freqEyeOpen >= thresholdEyeOpenPref
                    // A frame gets 0 only when the eyes are clearly open (open beats background
                    // and closed and reaches the threshold) but gaze is off the road; every other
                    // frame gets 1. Example with threshold 0.5 and gaze threshold 0.6: the group
                    // [0.1,0.7,0.2,0.3] gives 0, while [0.1,0.7,0.2,0.65] gives 1.
                    if (!nextLookToRoad && nextProbabilityIsEyeOpen) {
                        eyesOpenConfidence.add(0f)
                    } else {
                        eyesOpenConfidence.add(1f)
                    }
                }
            } else {
                // Single-class confidences pass through unchanged, with no thresholding.
                eyesOpenConfidence.addAll(eyesOutput.confidences)
            }
            return eyesOpenConfidence
        }
    }
}
