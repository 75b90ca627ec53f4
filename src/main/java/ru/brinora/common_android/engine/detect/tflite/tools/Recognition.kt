package ru.brinora.common_android.engine.detect.tflite.tools

import android.graphics.RectF

/**
 * One result of a model: class title and index, confidence and, for detectors, the box in frame
 * coordinates.
 */
class Recognition(
    val id: String,
    val title: String,
    val confidence: Float,
    val location: RectF,
    @JvmField val detectedClass: Int
) {
    override fun toString(): String = "[$id] $title ($confidence) $location"
}
