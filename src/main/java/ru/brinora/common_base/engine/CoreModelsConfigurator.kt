/*
 * Contract that supplies the detection engine with face and eye detector settings, a landmark
 * detector, an optional mouth-close detector and a native library path. It also declares hooks
 * around turning each camera frame into an OpenCV Mat, and a release step.
 */
package ru.brinora.common_base.engine

import org.opencv.core.Mat
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.danger_recognizer.drowsiness.EyeDetectorConfig
import ru.brinora.common_base.danger_recognizer.face_detector.FaceDetectorConfig
import ru.brinora.common_base.danger_recognizer.landmarks.DSAsyncLandmarkDetector
import ru.brinora.common_base.danger_recognizer.yawn.MouthCloseDetector

interface CoreModelsConfigurator {
    val faceDetectorConfig: FaceDetectorConfig
    val eyeConfig: EyeDetectorConfig

    fun provideLandmarksDetector(): DSAsyncLandmarkDetector
    /**
     * May return null, so callers must work without a mouth-close detector.
     */
    fun provideMouthCloseDetector(): MouthCloseDetector?
    fun provideNativeDetectorLibPath() : String

    /**
     * Produces the Mat to analyse from a camera frame; afterProcessInputImage takes a frame
     * together with a Mat.
     */
    fun beforeProcessInputImage(frame: CameraFrame) : Mat

    fun afterProcessInputImage(frame: CameraFrame, mat: Mat)

    fun release()
}
