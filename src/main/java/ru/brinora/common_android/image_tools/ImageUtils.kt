package ru.brinora.common_android.image_tools

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfDouble
import org.opencv.imgproc.Imgproc

/**
 * Bitmap helpers for the frame path: mirror, scale, rotate and conversion to an RGB Mat.
 */
object ImageUtils {

    /** Variance of the Laplacian below which a picture counts as blurred. */
    private const val BLUR_LAPLACIAN_VARIANCE = 100.0

    /** Mirrored copy (left-right), or null when it can't be made. */
    fun createHorizontalBitmap(bitmap: Bitmap): Bitmap? {
        val matrix = Matrix().apply { preScale(-1f, 1f) }
        return try {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        } catch (e: RuntimeException) {
            null
        }
    }

    /**
     * Shrinks [bitmap] to fit [maxWidth] x [maxHeight] and rotates it by [rotation] degrees.
     * Returns the scale applied (new / old size) and the result, which is [bitmap] itself when
     * nothing changes.
     */
    fun scaleAndRotate(bitmap: Bitmap, maxWidth: Int, maxHeight: Int, rotation: Int): Pair<Float, Bitmap> {
        val scale = min(1f, min(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height))
        if (scale == 1f && rotation % 360 == 0) return Pair(1f, bitmap)
        val matrix = Matrix()
        if (scale != 1f) matrix.postScale(scale, scale)
        if (rotation % 360 != 0) matrix.postRotate(rotation.toFloat())
        return Pair(scale, Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true))
    }

    /** Shrinks [bitmap] so that its longer side is at most [maxSize]; returns the scale and result. */
    fun getScaleBitmap(bitmap: Bitmap, maxSize: Int): Pair<Float, Bitmap> {
        val scale = min(1f, maxSize.toFloat() / max(bitmap.width, bitmap.height))
        if (scale == 1f) return Pair(1f, bitmap)
        val width = max(1, Math.round(bitmap.width * scale))
        val height = max(1, Math.round(bitmap.height * scale))
        return Pair(scale, Bitmap.createScaledBitmap(bitmap, width, height, true))
    }

    /** New 3-channel RGB Mat of the bitmap; the caller releases it. */
    fun bitmapToMatRGB(bitmap: Bitmap): Mat {
        val rgba = Mat()
        Utils.bitmapToMat(bitmap, rgba)
        val rgb = Mat()
        Imgproc.cvtColor(rgba, rgb, Imgproc.COLOR_RGBA2RGB)
        rgba.release()
        return rgb
    }

    /** Writes [bitmap] to [path] as a JPEG; returns whether compressing succeeded. */
    fun saveBitmapByPath(bitmap: Bitmap, path: String): Boolean {
        return FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    /** Mean grey level of the bitmap, from 0 (black) to 255 (white). */
    fun getBrightness(bitmap: Bitmap): Double {
        val grey = bitmapToMatGrey(bitmap)
        val brightness = Core.mean(grey).`val`[0]
        grey.release()
        return brightness
    }

    /** True when the variance of the grey image's Laplacian is below BLUR_LAPLACIAN_VARIANCE. */
    fun isBlurred(bitmap: Bitmap): Boolean {
        val grey = bitmapToMatGrey(bitmap)
        val laplacian = Mat()
        Imgproc.Laplacian(grey, laplacian, CvType.CV_64F)
        val mean = MatOfDouble()
        val stdDev = MatOfDouble()
        Core.meanStdDev(laplacian, mean, stdDev)
        val deviation = stdDev.get(0, 0)[0]
        grey.release()
        laplacian.release()
        mean.release()
        stdDev.release()
        return deviation * deviation < BLUR_LAPLACIAN_VARIANCE
    }

    /** Bytes one pixel takes in the bitmap's config, e.g. 4 for ARGB_8888. */
    fun getBytesPerPixelFromBitmap(bitmap: Bitmap): Int = when (bitmap.config) {
        Bitmap.Config.ALPHA_8 -> 1
        Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
        Bitmap.Config.RGBA_F16 -> 8
        else -> 4
    }

    private fun bitmapToMatGrey(bitmap: Bitmap): Mat {
        val rgb = bitmapToMatRGB(bitmap)
        val grey = Mat()
        Imgproc.cvtColor(rgb, grey, Imgproc.COLOR_RGB2GRAY)
        rgb.release()
        return grey
    }
}
