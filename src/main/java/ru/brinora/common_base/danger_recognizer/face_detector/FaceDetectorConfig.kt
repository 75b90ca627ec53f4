/*
 * Bundles a face detector instance with a FaceAlgorithm value.
 */
package ru.brinora.common_base.danger_recognizer.face_detector

class FaceDetectorConfig(val faceDetector: FaceDetector, val faceAlgorithm: FaceAlgorithm)
