/*
 * Turns camera frames into bitmaps ready for further use. extractBitmap gets a bitmap from a
 * frame. normalizeFrameBitmap can mirror that bitmap, then scales it to a size limit and, when the
 * frame's image settings allow, rotates it and adjusts brightness and contrast. Both paths
 * overwrite the frame's scaleFactor with the factor the scaling used. New bitmaps come from the
 * Glide bitmap pool when it has one, and a mirrored intermediate created here is recycled once it
 * is no longer needed.
 */
package ru.brinora.common_android.camera

import android.content.Context
import android.graphics.Bitmap

import com.glidebitmappool.GlideBitmapPool

import kotlin.Pair

import ru.brinora.common_android.image_tools.ImageAdjustContrastBrightnessInstance
import ru.brinora.common_android.image_tools.ImageUtils
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.models.ImageSettings

/**
 * Предобработка кадров с камеры.
 */
class FrameBitmapPreprocessor(private val context: Context) {

    /**
     * Returns the frame's own image object when it already is a bitmap. Otherwise it fills a
     * pooled ARGB_8888 bitmap of the metadata size from the frame's NV21 byte array, so byteArray
     * must be non-null in that case or the !! throws.
     */
    fun extractBitmap(frame: CameraFrame): Bitmap {
        return (frame.image as? Bitmap) ?: run {
            val bmp = getBitmapFromCacheOrNew(
                frame.metadata.width, frame.metadata.height, Bitmap.Config.ARGB_8888
            )
            ImageAdjustContrastBrightnessInstance
                .createBitmapRGB888FromNV21(
                    bmp, context, frame.byteArray!!,
                    frame.metadata.width, frame.metadata.height
                )
            bmp
        }
    }

    fun normalizeFrameBitmap(
        sourceBmp: Bitmap, frame: CameraFrame,
        maxImageSize: Int, brightness: Float, contrast: Float, mirror: Boolean
    ): Bitmap {
        // Keeps a reference to the caller's bitmap so that only a mirrored copy made here can be
        // recycled. If mirroring returns null, the unmirrored bitmap is used.
        val originalSourceBmp = sourceBmp
        var sourceBmp = sourceBmp
        if (mirror) {
            val mirroredBitmap = ImageUtils.createHorizontalBitmap(sourceBmp)
            if (mirroredBitmap != null) {
                sourceBmp = mirroredBitmap
            }
        }
        val resultBitmap = getColorScaleRotateBitmap(
            sourceBmp, frame, maxImageSize, brightness, contrast
        )
        // With mirror set, the mirrored copy is recycled when scaling produced a different bitmap,
        // and kept when it is the bitmap being returned.
        if (resultBitmap != sourceBmp && originalSourceBmp != sourceBmp) {
            sourceBmp.recycle()
        }
        return resultBitmap
    }

    private fun getColorScaleRotateBitmap(
        sourceBmp: Bitmap, frame: CameraFrame, maxImageSize: Int,
        brightness: Float, contrast: Float
    ): Bitmap {
        val imageSettings: ImageSettings = frame.imageSettings
        return when (imageSettings.useImageProcessing) {
            true -> {
                val res: Pair<Float, Bitmap> = ImageUtils.scaleAndRotate(
                    sourceBmp, maxImageSize, maxImageSize, frame.metadata.rotation
                )
                // The frame is mutated in both branches so later code can map coordinates back to
                // the unscaled image.
                frame.scaleFactor = res.first
                if (imageSettings.useColorProcessing) {
                    handleImageColor(res.second, brightness, contrast)
                } else {
                    res.second
                }
            }
            else -> {
                val res: Pair<Float, Bitmap> = ImageUtils.getScaleBitmap(sourceBmp, maxImageSize)
                frame.scaleFactor = res.first
                res.second
            }
        }
    }

    private fun handleImageColor(mSrcBmp: Bitmap, brightness: Float, contrast: Float): Bitmap {
        // Brightness 0 with contrast 1 is the identity adjustment, so the input is returned
        // without allocating a destination.
        return if (brightness == 0f && contrast == 1f) {
            mSrcBmp
        } else {
            val width = mSrcBmp.width
            val height = mSrcBmp.height
            val config = mSrcBmp.config
            val destBmp = getBitmapFromCacheOrNew(width, height, config)
            ImageAdjustContrastBrightnessInstance
                .changeBitmapContrastBrightness(mSrcBmp, destBmp, contrast, brightness)
        }
    }

    /**
     * The pool can hand back a recycled bitmap, so a fresh one of the same size and config is
     * allocated instead.
     */
    private fun getBitmapFromCacheOrNew(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        var bmp = GlideBitmapPool.getBitmap(width, height, config)
        if (bmp.isRecycled) {
            bmp = Bitmap.createBitmap(width, height, config)
        }
        return bmp
    }
}
