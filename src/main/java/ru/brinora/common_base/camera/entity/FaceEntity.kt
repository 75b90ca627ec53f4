/*
 * Describes one detected face: its area, the algorithm that found it, a confidence, landmark
 * points and optional eyes, forehead, mouth and head pose. Eyes and mouth stay mutable and can be
 * set after construction, and areEyesFound reports whether eyes is set.
 */
package ru.brinora.common_base.camera.entity

import kotlin.math.sqrt

import ru.brinora.common_base.danger_recognizer.drowsiness.EyesOutput
import ru.brinora.common_base.danger_recognizer.face_detector.FaceAlgorithm
import ru.brinora.nativewrapper.Point
import ru.brinora.nativewrapper.Rect

data class FaceEntity(
    val faceAlgorithm: FaceAlgorithm,
    /*Зона всего лица*/
    val faceArea: Rect,
    val confidence: Float = EYE_UNCOMPUTED_PROBABILITY,
    val faceLandmarkPoints: List<Point> = EMPTY_FACE_LANDMARKS,
    var eyes: EyesOutput? = null,
    val foreHead: ForeHead? = null,
    var mouth: Mouth? = null,
    val pose: EulerPose? = null,
) {
    companion object {

        /**
         * Every face built without landmarks shares this one list instance.
         */
        private val EMPTY_FACE_LANDMARKS: List<Point> = ArrayList()

        const val EYE_UNCOMPUTED_PROBABILITY = -1f
    }

    val mouthWidth: Float
        get() = when {
            // Landmarks 59 and 63 are read, so fewer than 64 points gives width 0 instead of an
            // index error.
            faceLandmarkPoints.size < 64 -> 0f
            else -> euclidDistance(faceLandmarkPoints[59], faceLandmarkPoints[63]).toFloat()
        }

    /**
     * Straight-line distance, e.g. points (10,20) and (13,24) give dx -3, dy -4, sqrt(9+16)=5.
     */
    private fun euclidDistance(eye1: Point, eye2: Point): Double {
        val x = (eye1.x - eye2.x).toDouble()
        val y = (eye1.y - eye2.y).toDouble()

        return sqrt(x * x + y * y)
    }

    fun areEyesFound(): Boolean = eyes != null
}
