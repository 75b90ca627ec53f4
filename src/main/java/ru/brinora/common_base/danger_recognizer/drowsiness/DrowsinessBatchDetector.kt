/*
 * Decides drowsiness from the eye batches attached to a sequence of events.
 * detectBatchFrameSequence reads the frame minimum from settings and runs batch detection over all
 * events. It then reduces the result to no detections when the newest event has no batch or too
 * few confidences.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

import ru.brinora.common_base.core.dangerstatecore.EventDetector
import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider

class DrowsinessBatchDetector(
    private val settingsProvider: SettingsProvider
) {

    private fun detectDangerFromBatches(
        events: List<PureEventParams>,
        requiredMinFrames: Int
    ): EventResult {
        // The eye-open threshold is the mean of the left and right settings, so 0.6 and 0.8 give
        // 0.7; it is used both to classify frames and by the detector.
        val minEyeOpenConfidence =
            ((settingsProvider.dangerSetting.eyeLeftOpenThreshold +
                    settingsProvider.dangerSetting.eyeRightOpenThreshold) / 2f)
        val thresholdGazeRadioConfidence = settingsProvider.dangerSetting.gazeRadioThreshold
        // Flattens all usable batches, in event order, into one per-frame list; EMPTY batches and
        // those yielding no values, such as a malformed multi-class batch, add nothing.
        val freqList = events.mapNotNull {
            it.personEntity.eyeCloseBatch
        }.filter {
            it != BatchOutput.EMPTY
        }.mapNotNull {
            it.getEyeOpenConfidences(minEyeOpenConfidence, thresholdGazeRadioConfidence)
        }.filter {
            it.isNotEmpty()
        }.fold(mutableListOf<Float>()) { acc, l ->
            acc.addAll(l);acc
        }
        return EventDetector.detectEyeCloseBatch(
            freqList, minEyeOpenConfidence,
            settingsProvider.dangerSetting.perclosPref,
            requiredMinFrames
        )
    }

    /**
     *
     * Number of processed frames should be >= minFramesDetectDrowsiness
     */
    fun detectBatchFrameSequence(events: List<PureEventParams>): EventResult {
        // Throws NoSuchElementException on an empty list, so callers must pass at least one event.
        val event = events.last()
        val minFramesDetectDrowsiness = settingsProvider.dangerSetting.minFramesDetectDrowsiness
        val detectionResult = detectDangerFromBatches(events, minFramesDetectDrowsiness)
        val batch = event.personEntity.eyeCloseBatch
        return if (batch == BatchOutput.EMPTY)
            EventResult.noDetections(detectionResult)
        else if (batch.eyesOutput.confidences.size < minFramesDetectDrowsiness)
            EventResult.noDetections(detectionResult)
        else detectionResult
    }
}
