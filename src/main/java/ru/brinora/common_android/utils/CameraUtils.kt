/*
 * Camera and photo orientation helpers built on the deprecated android.hardware.Camera API. They
 * combine the sensor mounting angle with the display rotation into rotation values, log camera
 * parameters, and decode a content URI into a downsampled bitmap. That bitmap is then rotated
 * upright using its EXIF orientation tag. Each method is stateless, and the screen rotation comes
 * from getScreenOrientation in degrees.
 */
package ru.brinora.common_android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.net.Uri
import android.view.Surface
import android.view.WindowManager
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import java.util.StringTokenizer
import kotlin.math.max
import ru.brinora.common_base.Timber

@Suppress("DEPRECATION")
object CameraUtils {
    private const val LANDSCAPE_270 = 270
    private const val LANDSCAPE_90 = 90

    @JvmStatic
    fun dumpParameters(parameters: Camera.Parameters) {
        // flatten gives semicolon-separated key=value pairs, and each pair is logged on its own
        // line.
        val flat = parameters.flatten()
        val tok = StringTokenizer(flat, ";")
        Timber.d("Dump all camera parameters:")
        while (tok.hasMoreElements()) { Timber.d(tok.nextToken()) }
    }

    @JvmStatic
    fun setRotation(context: Context, cameraParameters: Camera.Parameters, cameraId: Int) {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation = getScreenOrientation(context)
        val result: Int
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + rotation) % 360
        } else {  // back-facing
            result = (info.orientation - rotation + 360) % 360
        }
        cameraParameters.setRotation(result)
    }

    @Throws(IOException::class)
    fun handleSamplingAndRotationBitmap(context: Context, selectedImage: Uri, targetW: Int, targetH: Int): Bitmap? {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options().apply {
            // true to scan bounds (faster)
            inJustDecodeBounds = true
        }
        context.contentResolver.openInputStream(selectedImage).use { imageStream ->
            BitmapFactory.decodeStream(imageStream, null, options)
            // Calculate inSampleSize
            val photoW = options.outWidth
            val photoH = options.outHeight
            // For example, a 4000x3000 photo with a 1000x1000 target gives max(4, 3) = 4, and
            // BitmapFactory rounds the sample size down to a power of two. targetW and targetH
            // must be non-zero or the integer division throws.
            options.inSampleSize = max(photoW / targetW, photoH / targetH)

            // Decode bitmap with inSampleSize set
            options.apply {
                inJustDecodeBounds = false
            }
            context.contentResolver.openInputStream(selectedImage).use { decodeStream ->
                val img = BitmapFactory.decodeStream(decodeStream, null, options)
                return if (img != null) rotateImageIfRequired(context, img, selectedImage) else null
            }
        }
    }

    @Throws(IOException::class)
    private fun rotateImageIfRequired(context: Context, img: Bitmap, selectedImage: Uri): Bitmap {
        context.contentResolver.openInputStream(selectedImage).use { inputStream ->
            val ei = if (inputStream != null) {
                ExifInterface(inputStream)
            } else {
                val path = selectedImage.path ?: return img
                ExifInterface(path)
            }
            return when (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90F)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180F)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270F)
                else -> img
            }
        }
    }

    /**
     * Returns a filtered, rotated copy and recycles the source, so callers must not touch img
     * afterwards.
     */
    private fun rotateImage(img: Bitmap, degree: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree)
        return Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
            .also { img.recycle() }
    }

    @JvmStatic
    fun calcDisplayOrientation(mCameraInfo: Camera.CameraInfo, screenOrientationDegrees: Int): Int {
        return if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            (360 - (mCameraInfo.orientation + screenOrientationDegrees) % 360) % 360
        else
        // back-facing
            (mCameraInfo.orientation -
                    screenOrientationDegrees +
                    360
                    ) % 360
    }

    @JvmStatic
    fun calcCameraRotation(mCameraInfo: Camera.CameraInfo, screenOrientationDegrees: Int): Int {
        return if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (mCameraInfo.orientation + screenOrientationDegrees) % 360
        } else {  // back-facing
            val landscapeFlip = if (isLandscape(screenOrientationDegrees)) 180 else 0
            (mCameraInfo.orientation + screenOrientationDegrees + landscapeFlip) % 360
        }
    }

    @JvmStatic
    fun getScreenOrientation(context: Context): Int {
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay?.rotation
            ?: return 0

        return when (rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            // ROTATION_0
            else -> 0
        }
    }

    @JvmStatic
    fun isLandscape(orientationDegrees: Int): Boolean {
        return orientationDegrees == LANDSCAPE_90 || orientationDegrees == LANDSCAPE_270
    }
}
