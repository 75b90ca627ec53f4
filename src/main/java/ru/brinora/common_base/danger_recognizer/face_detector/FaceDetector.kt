/*
 * Face detector contract: init, per-frame detection returning scored face rectangles, and close.
 */
package ru.brinora.common_base.danger_recognizer.face_detector

import org.opencv.core.Mat

interface FaceDetector {
    fun detectFaces(retMat: Mat?): List<FaceRecognition>
    fun init(): Boolean
    fun close()
}
