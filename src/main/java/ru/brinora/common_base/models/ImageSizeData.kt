/*
 * Mutable width and height with a scale factor, exposed as an OpenCV Size and treated as empty
 * when either side is zero or negative.
 */
package ru.brinora.common_base.models

import org.opencv.core.Size

data class ImageSizeData @JvmOverloads constructor(
    var width: Double = 0.0,
    var height: Double = 0.0,
) {
    var scale = 1f

    /**
     * Each read overwrites and returns the same Size object, so a kept reference changes on later
     * reads.
     */
    @Suppress("KotlinConstantConditions", "ConstantConditions")
    val size: Size get() = sizeValue.also {
        it.width = width
        it.height = height
    }

    private val sizeValue = Size()

    @JvmOverloads
    fun setOriginal(
        w: Int,
        h: Int,
        scale: Float = 1f
    ) {
        this.width = w.toDouble()
        this.height = h.toDouble()
        this.scale = scale
    }

    fun empty() = width <= 0 || height <= 0

    override fun toString() = "${width.toInt()}x${height.toInt()}"
}
