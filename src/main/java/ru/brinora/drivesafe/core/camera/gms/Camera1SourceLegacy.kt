/*
 * Opens one camera by id through the old Camera API. It picks the supported preview size, fps
 * range and zoom closest to the requested values, then forwards every NV21 preview buffer to the
 * current detector as a CameraFrame with a running id, a timestamp and a fixed rotation. start and
 * stop share one lock, so the camera is opened at most once. The listener hears open and close
 * outside that lock. Instances come only from Builder.
 */
package ru.brinora.drivesafe.core.camera.gms

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.SurfaceHolder
import java.io.IOException
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.brinora.common_base.camera.CameraCallback
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.drivesafe.core.camera.CameraListener

/**
 * A camera of the old API (android.hardware.Camera) that hands each NV21 preview frame to the
 * detector.
 */
@Suppress("DEPRECATION")
class Camera1SourceLegacy private constructor(
    private val context: Context,
    @Volatile private var detector: CameraCallback<CameraFrame>?,
    private val cameraId: Int,
    private val requestedWidth: Int,
    private val requestedHeight: Int,
    private val requestedFps: Float,
    private val requestedZoom: Float,
    private val listener: CameraListener?
) {
    /**
     * Guards camera, so that start and stop on different threads cannot both open it or both
     * release it.
     */
    private val lock = Any()
    private var camera: Camera? = null
    /**
     * Counts the frames handed to the detector; the first frame gets id 1.
     */
    private var frameId = 0
    /**
     * Fixed in start from the sensor orientation and facing, then attached to every frame.
     */
    private var rotation = 0

    var previewSize: CamSize? = null
        private set

    val cameraFacing: Int
        get() = CameraHelper.getFacingByCameraIdOldApi(cameraId)

    fun setDetector(detector: CameraCallback<CameraFrame>?) {
        this.detector = detector
    }

    @Throws(IOException::class)
    fun start(holder: SurfaceHolder?) {
        synchronized(lock) {
            // Already started: a second start does nothing.
            if (camera != null) return
            val cam = try {
                Camera.open(cameraId)
            } catch (e: RuntimeException) {
                // Failures to open surface as IOException, and a null camera does too.
                throw IOException("Cannot open camera $cameraId", e)
            } ?: throw IOException("No camera $cameraId")
            try {
            val params = cam.parameters
            val size = params.supportedPreviewSizes
                ?.minByOrNull { abs(it.width - requestedWidth) + abs(it.height - requestedHeight) }
            if (size != null) params.setPreviewSize(size.width, size.height)
            params.previewFormat = ImageFormat.NV21
            params.supportedPreviewFpsRange
                ?.minByOrNull { abs(it[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - requestedFps * 1000) }
                ?.let { params.setPreviewFpsRange(it[0], it[1]) }
            if (params.isZoomSupported) {
                val ratios = params.zoomRatios
                // Zoom ratios are in hundredths, where 100 means 1x, so each ratio is divided by
                // 100. The index nearest requestedZoom becomes the zoom level, or 0 if there are
                // no ratios.
                params.zoom = ratios.indices.minByOrNull { abs(ratios[it] / 100f - requestedZoom) } ?: 0
            }
            cam.parameters = params
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, info)
            rotation = frameRotation(context, info.orientation, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            // Read back after the parameters are applied, so previewSize matches what the camera
            // reports.
            val previewSize = cam.parameters.previewSize
            this.previewSize = CamSize(previewSize.width, previewSize.height)
            cam.setPreviewCallback { data, _ -> onPreviewFrame(data) }
            if (holder != null) cam.setPreviewDisplay(holder)
            cam.startPreview()
            } catch (e: Exception) {
                // If configuring fails, the opened camera is released before the exception is
                // rethrown, so it is not left held and camera stays null.
                cam.release()
                throw e
            }
            // Assigned only after the preview has started, so a failed start leaves camera null
            // and a later start can try again.
            camera = cam
        }
        listener?.onCameraOpened()
    }

    private fun onPreviewFrame(data: ByteArray?) {
        // Frames that arrive without a size, without a detector (for example after release) or
        // without data are dropped.
        val size = previewSize ?: return
        val detector = detector ?: return
        if (data == null) return
        detector.onReadDetectFrame(
            CameraFrame.Builder()
                .setImageData(null, data, size.width, size.height, ImageFormat.NV21)
                .setId(++frameId)
                .setTimestampMillis(DateUtils.getCurrentDateInMs())
                .setRotation(rotation)
                .build()
        )
    }

    fun stop() {
        val stopped = synchronized(lock) {
            // This return sits inside the inline synchronized block, so it leaves stop entirely
            // and the listener is not told when nothing was open.
            val cam = camera ?: return
            camera = null
            // The callback is removed before stopping, so no frame reaches the detector during
            // release.
            cam.setPreviewCallback(null)
            cam.stopPreview()
            cam.release()
            true
        }
        if (stopped) listener?.onCameraClosed()
    }

    fun release() {
        stop()
        // Cleared after stop, so any late frame finds no detector.
        detector = null
    }

    /**
     * Defaults are camera 0, 640x480, 15 fps, zoom 1 and no listener.
     */
    class Builder(private val context: Context, private val detector: CameraCallback<CameraFrame>) {
        private var cameraId = 0
        private var width = 640
        private var height = 480
        private var fps = 15f
        private var zoom = 1f
        private var listener: CameraListener? = null

        fun setRequestedPreviewSize(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        /** The longer side; the shorter one keeps the aspect asked for so far. */
        fun setRequestedPreviewSize(maxSide: Int) = apply {
            // Height is computed first because it needs the old width. With the default 640x480, a
            // maxSide of 1280 gives a height of 1280 * 480 / 640 = 960.
            height = (maxSide.toFloat() * height / width).roundToInt()
            width = maxSide
        }

        fun setCameraId(cameraId: Int) = apply { this.cameraId = cameraId }

        fun setRequestedFps(fps: Float) = apply { this.fps = fps }

        fun setRequestedZoom(zoom: Float) = apply { this.zoom = zoom }

        fun setListener(listener: CameraListener?) = apply { this.listener = listener }

        fun build() = Camera1SourceLegacy(context, detector, cameraId, width, height, fps, zoom, listener)
    }
}
