/*
 * Takes one JPEG still from one camera and writes it to a file. takeSnapshot picks the largest
 * JPEG size and starts a private HandlerThread. It then suspends through openCamera, createSession
 * and a single capture, each of which turns a Camera2 callback into a coroutine resume. The image
 * and its ImageReader come back in a SnapshotResult that the caller owns and must close;
 * saveResult copies that image's bytes into app storage and records the path.
 */
package com.example.android.camera2.video.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.media.ExifInterface
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.Surface
import java.io.Closeable
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A JPEG snapshot of one camera. orientation is the EXIF orientation of the image; closing the
 * result frees the image.
 */
class SnapshotResult(val image: Image, private val reader: ImageReader, val orientation: Int) : Closeable {
    /**
     * Frees both the image and the ImageReader it came from, the image first.
     */
    override fun close() {
        image.close()
        reader.close()
    }
}

/**
 * One camera of CameraFragmentMultiCam: takes JPEG snapshots and saves them to files.
 */
class CameraBase(private val context: Context, private val cameraId: String) {
    /** Path of the last snapshot saveResult wrote; null before the first. */
    var currentSnapshotFilePath: String? = null
        private set

    /**
     * Opens the camera, takes one JPEG still at the largest size and closes the camera.
     * orientation is the rotation in degrees that brings the image upright; it goes into the
     * result as an EXIF orientation.
     */
    @SuppressLint("MissingPermission")
    suspend fun takeSnapshot(orientation: Int): SnapshotResult {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val map = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?: throw IOException("Camera $cameraId has no stream configurations")
        // The largest size by pixel area wins: 4000x3000 (12,000,000) beats 4032x2268 (9,144,576).
        val size = map.getOutputSizes(ImageFormat.JPEG).maxByOrNull { it.width * it.height }
            ?: throw IOException("Camera $cameraId has no JPEG sizes")
        // Camera, session and image callbacks all run on this thread's looper, so none of them
        // needs the caller's thread.
        val thread = HandlerThread("CameraBase$cameraId").also { it.start() }
        val handler = Handler(thread.looper)
        // Room for one image, enough for the single capture.
        val reader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 1)
        try {
            val device = openCamera(manager, handler)
            try {
                val session = createSession(device, reader.surface, handler)
                // The listener is set before the capture is sent, so the image cannot arrive with
                // nobody to take it.
                val image = suspendCancellableCoroutine<Image> { cont ->
                    reader.setOnImageAvailableListener({ cont.resume(it.acquireNextImage()) }, handler)
                    val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                        .apply { addTarget(reader.surface) }.build()
                    session.capture(request, object : CameraCaptureSession.CaptureCallback() {
                        override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
                            cont.resumeWithException(IOException("Camera $cameraId capture failed: ${failure.reason}"))
                        }
                    }, handler)
                }
                // Ownership of the reader passes to the result, which closes it; it is not closed
                // here on success.
                return SnapshotResult(image, reader, exifOrientation(orientation))
            } finally {
                // Runs on both success and failure; the returned image and reader stay with the
                // result.
                device.close()
            }
        } catch (e: Exception) {
            // When a step fails or the coroutine is cancelled, no result owns the reader, so it is
            // freed before rethrowing.
            reader.close()
            throw e
        } finally {
            // quitSafely lets messages already queued run before the thread ends.
            thread.quitSafely()
        }
    }

    /** Writes the snapshot to a JPEG file and returns its path; null when it cannot be written. */
    fun saveResult(result: SnapshotResult): String? {
        // A JPEG image has one plane holding the compressed bytes; remaining() is their count.
        val buffer = result.image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
        // Falls back to internal storage when external storage is unavailable; the name is
        // IMG_<cameraId>_<millis>.jpg.
        val file = File(context.getExternalFilesDir(null) ?: context.filesDir, "IMG_${cameraId}_${System.currentTimeMillis()}.jpg")
        return try {
            file.writeBytes(bytes)
            // Recorded only after a write that did not throw.
            currentSnapshotFilePath = file.absolutePath
            file.absolutePath
        } catch (e: IOException) {
            Log.e(CameraFragmentMultiCam.TAG, "Cannot write $file", e)
            null
        }
    }

    /**
     * The caller must hold the camera permission.
     */
    @SuppressLint("MissingPermission")
    private suspend fun openCamera(manager: CameraManager, handler: Handler): CameraDevice =
        suspendCancellableCoroutine { cont ->
            manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) = cont.resume(camera)

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    // A disconnect or error can follow onOpened, after the coroutine has already
                    // resumed; the isActive check keeps it from being resumed twice.
                    if (cont.isActive) cont.resumeWithException(IOException("Camera $cameraId disconnected"))
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    if (cont.isActive) cont.resumeWithException(IOException("Camera $cameraId error $error"))
                }
            }, handler)
        }

    /**
     * The createCaptureSession overload that takes a Surface list is deprecated.
     */
    @Suppress("DEPRECATION")
    private suspend fun createSession(device: CameraDevice, target: Surface, handler: Handler): CameraCaptureSession =
        suspendCancellableCoroutine { cont ->
            device.createCaptureSession(listOf(target), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) = cont.resume(session)

                override fun onConfigureFailed(session: CameraCaptureSession) =
                    cont.resumeWithException(IOException("Camera ${device.id} session configuration failed"))
            }, handler)
        }

    /**
     * Maps 90, 180 and 270 degrees to EXIF orientations; 0 and any other value, such as -90 or 45,
     * give ORIENTATION_NORMAL.
     */
    private fun exifOrientation(degrees: Int): Int = when (degrees) {
        90 -> ExifInterface.ORIENTATION_ROTATE_90
        180 -> ExifInterface.ORIENTATION_ROTATE_180
        270 -> ExifInterface.ORIENTATION_ROTATE_270
        else -> ExifInterface.ORIENTATION_NORMAL
    }
}
