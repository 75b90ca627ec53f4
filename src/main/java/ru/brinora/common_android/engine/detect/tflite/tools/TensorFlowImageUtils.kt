/*
 * Turns camera data into the bitmaps the models take. A YUV_420_888 frame becomes an RGB Mat, and
 * a face rectangle of that Mat becomes an ARGB bitmap that the caller must recycle.
 */
package ru.brinora.common_android.engine.detect.tflite.tools

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import ru.brinora.nativewrapper.Rect

object TensorFlowImageUtils {

    /** ARGB bitmap of [rect] (clipped to the frame) of an RGB Mat, or null when nothing is left. */
    fun cropToBitmap(rgbMat: Mat, rect: Rect): Bitmap? {
        val x = rect.x.coerceIn(0, rgbMat.cols())
        val y = rect.y.coerceIn(0, rgbMat.rows())
        // The rectangle is clipped on every side: x = -10 and width 50 on a 640-wide frame give x
        // 0 and width 40. A rectangle wholly outside the frame gives a width or height of 0 or
        // less.
        val width = minOf(rect.x + rect.width, rgbMat.cols()) - x
        val height = minOf(rect.y + rect.height, rgbMat.rows()) - y
        if (width <= 0 || height <= 0) return null
        val roi = rgbMat.submat(y, y + height, x, x + width)
        val rgba = Mat()
        // The RGB to RGBA step adds an opaque alpha channel for the ARGB_8888 bitmap.
        Imgproc.cvtColor(roi, rgba, Imgproc.COLOR_RGB2RGBA)
        roi.release()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(rgba, bitmap)
        rgba.release()
        return bitmap
    }

    /** RGB Mat of a YUV_420_888 camera image (new Mat, released by the caller). */
    fun imageToMat(image: Image): Mat {
        require(image.format == ImageFormat.YUV_420_888) { "Unsupported image format ${image.format}" }
        val width = image.width
        val height = image.height
        val nv21 = ByteArray(width * height * 3 / 2)
        val yPlane = image.planes[0]
        var pos = 0
        // Luma is copied row by row through the plane's row and pixel strides, which skips any
        // padding; a 640x480 frame gives 307200 bytes here and 153600 more below.
        for (row in 0 until height) {
            val buffer = yPlane.buffer
            for (col in 0 until width) {
                nv21[pos++] = buffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
            }
        }
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                // NV21 stores V before U for each 2x2 block of pixels.
                nv21[pos++] = vPlane.buffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                nv21[pos++] = uPlane.buffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }
        val yuv = Mat(height * 3 / 2, width, CvType.CV_8UC1)
        yuv.put(0, 0, nv21)
        val rgb = Mat()
        Imgproc.cvtColor(yuv, rgb, Imgproc.COLOR_YUV2RGB_NV21)
        yuv.release()
        return rgb
    }
}
