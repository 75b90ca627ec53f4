/*
 * Bundles the batch size, eye-state algorithm, batch-mode flag and an optional detector.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

class EyeDetectorConfig(
    val batchSize: Int,
    val eyeStateAlgorithm: EyeStateAlgorithm,
    val isEyeFrameBatchEnabled: Boolean,
    val eyeCloseDetector: EyesCloseDetector?
)
