/*
 * Holds the result of one face detection pass: every detected box, the frame size, the detection
 * and landmark timings in milliseconds, and the head-pose list. Defaults of -1 and empty lists
 * mark a pass without faces.
 */
package ru.brinora.common_base.danger_recognizer.face_detector

import ru.brinora.common_base.models.Size
import ru.brinora.nativewrapper.HeadPoseGaze

/**
 * Collect face detection list [faceRecognitionsBase], time face detection [faceDetectTime]
 * bounding box on frame [faceImageArea] and computed face head pose [finalHeadFaceResult]
 */
class TimeFaceRecognizer(
    private val faceRecognitionsBase: List<FaceRecognition>,
    val faceImageArea: Size<Int> = EMPTY_RECT,
    val faceDetectTime: Long = -1,
    val faceLandmarksTime: Long = -1,
    val finalHeadFaceResult: List<HeadPoseGaze> = emptyFaceLandmarkDetections
) {
    companion object {
        private val EMPTY_RECT by lazy { Size(-1, -1) }
        private val emptyFaceLandmarkDetections by lazy { emptyList<HeadPoseGaze>() }
        /**
         * Shared result returned whenever the detector finds no face, so callers get no null.
         */
        val EMPTY = TimeFaceRecognizer(FaceRecognizer.EMPTY_FACES)
    }

    /**
     * Two faces give "{0,rect:…,conf:…;1,rect:…,conf:…}"; the check below drops the separator
     * after the last entry, and no faces give "{}".
     */
    fun getFaceRecognitionsStr(): String {
        return buildString {
            val size = faceRecognitionsBase.size
            append('{')
            for ((index, faceRecognition) in faceRecognitionsBase.withIndex()) {
                append(index)
                append(",rect:")
                append(faceRecognition.faceRect.toString())
                append(',')
                append("conf:")
                append(faceRecognition.confidence)
                if (index < size - 1) {
                    append(';')
                }
            }
            append('}')
        }
    }
}
