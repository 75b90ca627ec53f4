/*
 * Opens a camera2 device on its own HandlerThread. Once the capture session is configured, it runs
 * a repeating request to the optional preview surface plus either an ImageReader (RECOGNIZE) or a
 * MediaRecorder surface (RECORD). State fields are guarded by lock. Device callbacks compare the
 * thread they were opened with against the current one, so callbacks from an abandoned open close
 * their own device and quit. In RECORD, a recorder reaching its end triggers stop and start on the
 * UI thread, and each stop reports the finished file.
 */
package ru.brinora.drivesafe.core.camera.gms

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import java.io.IOException
import kotlin.math.abs
import kotlin.math.max
import ru.brinora.common_android.camera.gms.AndroidCamera2MediaRecorder
import ru.brinora.common_android.core.MediaPathProvider
import ru.brinora.common_android.utils.ViewUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.CameraCallback
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.drivesafe.core.camera.CameraListener

/**
 * A camera of the camera2 API. RECOGNIZE hands each frame (NV21) to the detector; RECORD writes
 * the camera to video files of AndroidCamera2MediaRecorder and tells videoRecordCallback.
 * cameraFacing: 1 = front, 0 = back.
 */
class Camera2Source internal constructor(
    private val context: Context,
    val mode: Mode,
    val cameraFacing: Int,
    val cameraId: String?,
    private val requestedSize: Point,
    private val minPreviewSize: Int,
    private val requestedZoom: Float,
    private val listener: CameraListener?
) {
    enum class Mode { RECOGNIZE, RECORD }

    /**
     * Hears recording start, the finished file on stop, and camera, session or recorder errors.
     */
    var videoRecordCallback: VideoRecordCallback? = null

    /**
     * Set from any thread and read on the camera thread for every image.
     */
    @Volatile
    private var detector: CameraCallback<CameraFrame>? = null

    var previewSize: CamSize? = null
        private set

    private val lock = Any()
    /**
     * Each start creates a new thread, and the identity of that thread marks which open is
     * current.
     */
    private var thread: HandlerThread? = null
    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    private var recorder: MediaRecorder? = null
    /**
     * The recorder maker's file path at recorder creation, reported through onVideoStop when the
     * recorder is stopped.
     */
    private var videoFile: String? = null
    private var previewSurface: Surface? = null
    /**
     * A running frame counter starting at 1; a restart does not reset it.
     */
    private var frameId = 0
    private var rotation = 0

    /**
     * Created on first use in a RECORD session; its files go under the "secondary" folder of the
     * media path.
     */
    private val mediaRecorderMaker by lazy {
        AndroidCamera2MediaRecorder(context, MediaPathProvider.getMediaPath(context) + "/secondary")
    }

    fun setDetector(detector: CameraCallback<CameraFrame>?) {
        this.detector = detector
    }

    @SuppressLint("MissingPermission")
    @Throws(IOException::class)
    fun start(previewSurface: Surface?) {
        synchronized(lock) {
            // A device or thread already present means the camera is started or still opening, so
            // the call does nothing.
            if (device != null || thread != null) return
            val id = cameraId ?: throw IOException("No camera of the requested facing")
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val characteristics = manager.getCameraCharacteristics(id)
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?: throw IOException("Camera $id has no stream configurations")
            val format = if (mode == Mode.RECORD) MediaRecorder::class.java else null
            // RECORD asks for the sizes MediaRecorder accepts, and RECOGNIZE asks for YUV_420_888
            // sizes, matching the surface each mode feeds.
            val sizes: Array<Size> = (if (format != null) map.getOutputSizes(format) else map.getOutputSizes(ImageFormat.YUV_420_888))
                ?: throw IOException("Camera $id has no output sizes")
            val size = chooseSize(sizes)
            previewSize = CamSize(size.width, size.height)
            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            rotation = frameRotation(context, sensorOrientation, cameraFacing == 1)
            // No crop region, and so no zoom, when the sensor does not report its active area or
            // the requested zoom is 1 or less.
            val cropRegion = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)?.let { zoomCrop(it) }
            this.previewSurface = previewSurface
            val thread = HandlerThread("Camera2Source").also { it.start() }
            this.thread = thread
            val handler = Handler(thread.looper)
            try {
                manager.openCamera(id, object : CameraDevice.StateCallback() {
                    override fun onOpened(camera: CameraDevice) {
                        synchronized(lock) {
                            // stop or a newer start has replaced the thread, so this open is
                            // stale: its device is closed and its thread ended here.
                            if (this@Camera2Source.thread !== thread) {
                                camera.close()
                                thread.quitSafely()
                                return
                            }
                            device = camera
                        }
                        // Session setup runs outside the lock, on the camera thread.
                        createSession(camera, size, sensorOrientation, cropRegion, handler)
                    }

                    override fun onDisconnected(camera: CameraDevice) {
                        // Only the current open calls stop, so a stale disconnect leaves a newer
                        // session alone; the device is closed either way.
                        if (isCurrent(thread)) stop()
                        camera.close()
                        thread.quitSafely()
                    }

                    override fun onError(camera: CameraDevice, error: Int) {
                        Timber.e("Camera $id error $error")
                        if (isCurrent(thread)) {
                            // Only the current open reports the error and stops; a stale one just
                            // closes.
                            videoRecordCallback?.onVideoError("camera error $error")
                            stop()
                        }
                        camera.close()
                        thread.quitSafely()
                    }
                }, handler)
            } catch (e: Exception) {
                // The thread is cleared so that the early-return check does not block a later
                // start.
                thread.quitSafely()
                this.thread = null
                throw IOException("Cannot open camera $id", e)
            }
        }
    }

    private fun isCurrent(owner: HandlerThread): Boolean = synchronized(lock) { thread === owner }

    /** The smallest size whose longer side reaches minPreviewSize, else the largest. */
    private fun chooseSize(sizes: Array<Size>): Size {
        val wanted = max(minPreviewSize, max(requestedSize.x, requestedSize.y))
        // For example, with requested 640x480, minPreviewSize 720 and sizes 640x480, 1280x720 and
        // 1920x1080, wanted is 720. 1280x720 and 1920x1080 pass the filter, and 1280 is nearer.
        // With a minPreviewSize of 2000, nothing passes and the largest area, 1920x1080, is
        // chosen.
        return sizes.filter { max(it.width, it.height) >= wanted }
            .minByOrNull { abs(max(it.width, it.height) - wanted) }
            ?: sizes.maxByOrNull { it.width * it.height }!!
    }

    private fun zoomCrop(active: Rect): Rect? {
        if (requestedZoom <= 1f) return null
        // A centred crop of 1/zoom of the active area. With an active area of (0,0,4000,3000) and
        // zoom 2, w is 2000, h is 1500, left is 1000 and top is 750, giving (1000,750,3000,2250).
        val w = (active.width() / requestedZoom).toInt()
        val h = (active.height() / requestedZoom).toInt()
        val left = active.left + (active.width() - w) / 2
        val top = active.top + (active.height() - h) / 2
        return Rect(left, top, left + w, top + h)
    }

    private fun createSession(camera: CameraDevice, size: Size, orientation: Int, crop: Rect?, handler: Handler) {
        // Every surface here is both given to the session and added as a target of the repeating
        // request.
        val targets = mutableListOf<Surface>()
        previewSurface?.let { targets.add(it) }
        if (mode == Mode.RECORD) {
            val rec = mediaRecorderMaker.createMediaRecorder(size.width, size.height, orientation,
                object : AndroidCamera2MediaRecorder.MediaRecorderCallback {
                    // Posted to the UI thread: stop finishes and reports the current file, then
                    // start opens a new device and recorder on the same preview surface.
                    override fun onReachEnd(mediaRecorder: MediaRecorder) = ViewUtils.runOnUiThread { restart() }

                    override fun onError(mediaRecorder: MediaRecorder) {
                        videoRecordCallback?.onVideoError("media recorder error")
                    }
                })
            // prepare must come before the recorder surface is read and handed to the session.
            rec.prepare()
            recorder = rec
            videoFile = mediaRecorderMaker.videoFile
            targets.add(rec.surface)
        } else {
            // At most two images are held at once; onImage frees each one.
            val reader = ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, 2)
            reader.setOnImageAvailableListener({ onImage(it) }, handler)
            imageReader = reader
            targets.add(reader.surface)
        }
        camera.createCaptureSession(targets, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(captureSession: CameraCaptureSession) {
                // Stored under the lock so that stop can close it.
                synchronized(lock) { session = captureSession }
                val template = if (mode == Mode.RECORD) CameraDevice.TEMPLATE_RECORD else CameraDevice.TEMPLATE_PREVIEW
                val request = camera.createCaptureRequest(template)
                targets.forEach { request.addTarget(it) }
                crop?.let { request.set(CaptureRequest.SCALER_CROP_REGION, it) }
                // The repeating request streams to every target until the session is closed.
                captureSession.setRepeatingRequest(request.build(), null, handler)
                recorder?.let {
                    // The recorder starts only once frames are being sent to its surface.
                    it.start()
                    videoRecordCallback?.onVideoStart()
                }
                listener?.onCameraOpened()
            }

            override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                videoRecordCallback?.onVideoError("camera session not configured")
                // A session that cannot be configured tears the whole camera down.
                stop()
            }
        }, handler)
    }

    private fun onImage(reader: ImageReader) {
        // Takes the newest image and discards older queued ones; null means nothing new has
        // arrived.
        val image = reader.acquireLatestImage() ?: return
        try {
            val detector = detector ?: return
            detector.onReadDetectFrame(
                CameraFrame.Builder()
                    .setImageData(null, toNv21(image), image.width, image.height, ImageFormat.NV21)
                    .setId(++frameId)
                    .setTimestampMillis(DateUtils.getCurrentDateInMs())
                    .setRotation(rotation)
                    .build()
            )
        } finally {
            // Closed in finally, even without a detector or when the detector throws; if both
            // reader slots stay held, no new images are delivered.
            image.close()
        }
    }

    private fun restart() {
        // The current preview surface is passed on to the new start.
        val surface = previewSurface
        stop()
        try {
            start(surface)
        } catch (e: IOException) {
            Timber.e(e)
            // A failed restart leaves the camera stopped and reports the exception message.
            videoRecordCallback?.onVideoError(e.message ?: "restart failed")
        }
    }

    fun stop() {
        val file: String?
        val wasOpen: Boolean
        synchronized(lock) {
            // Whether the device had opened decides if the thread is quit here and if the listener
            // hears the close.
            wasOpen = device != null
            session?.close()
            session = null
            device?.close()
            device = null
            imageReader?.close()
            imageReader = null
            file = recorder?.let { rec ->
                try {
                    // A failing recorder stop is logged, the recorder is still released, and its
                    // file is still reported.
                    rec.stop()
                } catch (e: RuntimeException) {
                    Timber.e(e)
                }
                rec.release()
                videoFile
            }
            recorder = null
            // While the camera is still opening, its callback closes it and ends the thread.
            if (wasOpen) thread?.quitSafely()
            thread = null
        }
        // Callbacks run outside the lock, after all resources are released.
        file?.let { videoRecordCallback?.onVideoStop(it) }
        if (wasOpen) listener?.onCameraClosed()
    }

    fun release() {
        stop()
        detector = null
    }

    private fun toNv21(image: Image): ByteArray {
        val width = image.width
        val height = image.height
        // Full-size luma plus half-size chroma. For example, 640x480 gives 307200 + 153600 =
        // 460800 bytes.
        val out = ByteArray(width * height * 3 / 2)
        val yPlane = image.planes[0]
        val yBuffer = yPlane.buffer
        for (row in 0 until height) {
            // Copying row by row through rowStride drops any padding past width.
            yBuffer.position(row * yPlane.rowStride)
            yBuffer.get(out, row * width, width)
        }
        val u = image.planes[1]
        val v = image.planes[2]
        var pos = width * height
        // NV21 stores V then U for each 2x2 pixel block, so 640x480 gives 240 rows of 320 pairs.
        // Indexing by rowStride and pixelStride reads the chroma whether its planes are separate
        // or interleaved.
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                out[pos++] = v.buffer.get(row * v.rowStride + col * v.pixelStride)
                out[pos++] = u.buffer.get(row * u.rowStride + col * u.pixelStride)
            }
        }
        return out
    }
}
