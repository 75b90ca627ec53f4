/*
 * Converts NV21 preview frames into a caller's bitmap through one cached YUV Mat, and rewrites a
 * bitmap's colour channels with a linear contrast and brightness. The conversion and release are
 * synchronized because they share that Mat. The contrast code keeps no state.
 */
package ru.brinora.common_android.image_tools

import android.content.Context
import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

/**
 * Camera-frame colour work: NV21 to RGB bitmaps, and contrast/brightness changes
 * (value * contrast + brightness per colour channel).
 */
object ImageAdjustContrastBrightnessInstance {

    private var yuvMat: Mat? = null

    @Synchronized
    fun createBitmapRGB888FromNV21(dst: Bitmap, context: Context, nv21: ByteArray, width: Int, height: Int) {
        // The Mat is reused while the frame size stays the same; when the size changes, it is
        // replaced and the old one is freed. nv21 must hold width * height * 3 / 2 bytes.
        val yuv = yuvMat?.takeIf { it.rows() == height * 3 / 2 && it.cols() == width }
            ?: Mat(height * 3 / 2, width, CvType.CV_8UC1).also { yuvMat?.release(); yuvMat = it }
        yuv.put(0, 0, nv21)
        val rgba = Mat()
        Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21)
        // dst must have the frame's width and height.
        Utils.matToBitmap(rgba, dst)
        rgba.release()
    }

    fun changeBitmapContrastBrightness(src: Bitmap, dst: Bitmap, contrast: Float, brightness: Float): Bitmap {
        val width = src.width
        val height = src.height
        val pixels = IntArray(width * height)
        src.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in pixels.indices) {
            val c = pixels[i]
            val r = adjust(c shr 16 and 0xFF, contrast, brightness)
            val g = adjust(c shr 8 and 0xFF, contrast, brightness)
            val b = adjust(c and 0xFF, contrast, brightness)
            pixels[i] = (c and 0xFF000000.toInt()) or (r shl 16) or (g shl 8) or b
        }
        dst.setPixels(pixels, 0, width, 0, 0, width, height)
        return dst
    }

    private fun adjust(value: Int, contrast: Float, brightness: Float): Int =
        (value * contrast + brightness).toInt().coerceIn(0, 255)

    @Synchronized
    fun release() {
        yuvMat?.release()
        yuvMat = null
    }
}
