/*
 * Settings for processing one frame: processing flags, exposure, brightness, pulse model, crop
 * rectangles, scale and original size. The mutable tag map carries extra per-frame objects,
 * including OpenCV mats whose native memory is held until clearImageMats releases them.
 */
package ru.brinora.common_base.models

import org.opencv.core.Mat
import ru.brinora.common_base.camera.entity.Size
import ru.brinora.common_base.core.brightness.Brightness
import ru.brinora.common_base.danger_recognizer.cam_exposure.ImageExposure
import ru.brinora.common_base.danger_recognizer.pulse.PulseModelBase
import ru.brinora.nativewrapper.Rect

data class ImageSettings(
    val useImageProcessing: Boolean = true,
    val useColorProcessing: Boolean = true,
    val imageExposure: ImageExposure = ImageExposure.defaultImageExposure,
    val imageBrightness: Brightness = Brightness.defaultBrightness,
    val pulse: PulseModelBase = PulseModelBase.EMPTY,
    val isCropped: Boolean = false,

    val cropBodyRect: Rect = EMPTY_RECT,

    val cropBeltRect: Rect = EMPTY_RECT,

    val scale: Float = DEFAULT_SCALE,

    val originalSize: Size = EMPTY_SIZE,

    val tag: MutableMap<String, Any?> = mutableMapOf()
) {

    // Releases the mats stored in tag and empties it
    fun clearImageMats() {
        // A null entry is skipped, but a non-Mat value under either key makes the cast throw
        // ClassCastException.
        tag[TAG_BELT_MAT]?.let { (it as Mat).release() }
        tag[TAG_ORIGIN_MAT]?.let { (it as Mat).release() }

        // Clearing after release drops the freed mats, so a second call releases nothing again.
        tag.clear()
    }

    /**
     * Needs both the crop flag and a non-empty body rect; the belt rect is not checked.
     */
    val isCroppedAreaNonEmpty get() = isCropped && !cropBodyRect.empty()

    companion object {
        const val TAG_BELT_MAT = "seat_belt_mat"
        const val TAG_ORIGIN_MAT = "origin_mat"

        const val DEFAULT_SCALE = 1f

        // DEFAULT is created once and shared, so its tag map is shared by every caller using it.
        @JvmStatic
        val DEFAULT by lazy { ImageSettings() }

        val SETTINGS_NO_IMAGE_PROCESSING by lazy {
            ImageSettings(
                useImageProcessing = false,
                useColorProcessing = false,
            )
        }

        val EMPTY_RECT by lazy { Rect() }

        val EMPTY_SIZE by lazy { Size() }


        val EMPTY_MAP by lazy { mutableMapOf<String, Any?>() }
    }
}
