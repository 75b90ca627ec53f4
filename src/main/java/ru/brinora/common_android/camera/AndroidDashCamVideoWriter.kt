/*
 * Turns a stream of bitmaps into consecutive MP4 segments for a dashcam. Each frame passed to
 * recordFrame is stamped with one text line built from the speed and event time last set through
 * setPureParams. The frame is converted by JavaCV and written to an FFmpeg recorder that is opened
 * lazily on the first frame of a segment. After fps * 60 frames the segment is stopped, handed to
 * FilesEraser and reported to the listener, and the next frame opens a new file. FilesEraser
 * deletes the oldest files before each new segment to keep the folder under its size cap.
 */
package ru.brinora.common_android.camera

import android.content.Context
import android.graphics.Bitmap
import org.bytedeco.javacv.AndroidFrameConverter
import org.bytedeco.javacv.FFmpegFrameRecorder
import org.bytedeco.javacv.FrameRecorder
import ru.brinora.common_android.core.MediaPathProvider
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.FpsMeasure
import ru.brinora.common_base.video.MetaSingleLinePlateGenerator
import ru.brinora.common_base.video.dashcam.PersistDashcamVideoListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AndroidDashCamVideoWriter private constructor(
    private val context: Context,
    private val videoDir: String,
    private val fps: Int,
    private val persistDashcamVideoListener: PersistDashcamVideoListener? = null,
    private val measureFpsContinuously: Boolean = true
) : DashCamVideoWriter {

    companion object {
        private const val RECORD_TIME_SEC = 60
        private const val FULL_DATE_FORMAT = "yyyy-MM-dd_HH-mm-ss"
        private const val MAIN_DASHCAM_FILEPATH = "/video_dashcam/main/"
        const val DEFAULT_VIDEO_CODEC = 27

        /**
         * Opens the output file and starts encoding at once, so the returned recorder accepts
         * frames immediately; width, height and rate stay fixed for that file, and failures
         * surface as FrameRecorder.Exception.
         */
        @Throws(FrameRecorder.Exception::class)
        fun createAndStartRecorder(
            filePath: String,
            width: Int,
            height: Int,
            fps: Double,
            videoCodecInput: Int
        ): FFmpegFrameRecorder {
            if (Constants.DEBUG)
                Timber.i("Writing new video MP4 file: $filePath")
            return FFmpegFrameRecorder(filePath, width, height).apply {
                videoCodec = videoCodecInput
                frameRate = fps
                pixelFormat = 12
                start()
            }
        }

        /**
         * Continuous rate measurement stays on here; without outputDir the folder is the media
         * path plus /video_dashcam/main/, and genFileName relies on that trailing slash.
         */
        fun createDashCam(
            context: Context,
            fps: Int = 10,
            persistDashcamVideoListener: PersistDashcamVideoListener? = null,
            outputDir: String? = null
        ): AndroidDashCamVideoWriter {
            return AndroidDashCamVideoWriter(
                context,
                videoDir = outputDir ?: (MediaPathProvider.getMediaPath(context) + MAIN_DASHCAM_FILEPATH),
                fps = fps,
                persistDashcamVideoListener = persistDashcamVideoListener
            )
        }
    }

    private var frameCount = 0
    private var recorder: FFmpegFrameRecorder? = null
    private var vehicleSpeed: Float = 0F

    private val fpsMeasure by lazy { FpsMeasure(5000L) }
    private val sdf = SimpleDateFormat(FULL_DATE_FORMAT, Locale.US)
    private val filesEraser by lazy { FilesEraser(videoDir) }
    /**
     * Frames per segment: fps 10 gives 600 frames, whatever rate was actually measured.
     */
    private val framesInVideo = fps * RECORD_TIME_SEC
    private var filename = ""

    private val androidFrameConverter by lazy { AndroidFrameConverter() }

    private var timeOccurredMs = DateUtils.getCurrentDateInMs()

    private val metaSingleLinePlateGenerator by lazy { MetaSingleLinePlateGenerator(Constants.VEHICLE_PLATE_NUMBER) }
    private val writeMetaInfoOnImageSingle by lazy { WriteMetaInfoOnImageSingle(context) }

    init {
        File(videoDir).apply {
            if (!exists()) mkdirs()
        }
        // Existing files are indexed and the oldest pruned before any recording starts, so
        // usedSpace already reflects the folder.
        filesEraser.scanFolder()
        if (Constants.DEBUG)
            Timber.i("Max allowed size: ${filesEraser.maxAllowedSpaceBytes}")
        if (Constants.DEBUG)
            Timber.i("Total size is: ${filesEraser.usedSpace}")
        // Disable the limit on how much physical memory can be allocated
        System.setProperty("org.bytedeco.javacpp.maxphysicalbytes", "0")
        // Disable the limit on how much addressable memory can be allocated.
        System.setProperty("org.bytedeco.javacpp.maxbytes", "0")
    }

    @Throws(FrameRecorder.Exception::class)
    override fun finalizeVideo() {
        if (Constants.DEBUG)
            Timber.i("Saving the file with frames=$frameCount")
        recorder?.stop()
        frameCount = 0
        filesEraser.addFile(filename)
        persistDashcamVideoListener?.onPersistDashcamVideo(filename)
    }

    @Throws(Exception::class)
    private fun createRecorder(width: Int, height: Int, measuredFps: Double): FFmpegFrameRecorder {
        filesEraser.freeStorage()
        filename = genFileName()
        return createAndStartRecorder(filename, width, height, measuredFps, DEFAULT_VIDEO_CODEC)
    }

    /**
     * With continuous measurement the observed rate is used, and a non-positive measurement falls
     * back to the configured fps.
     */
    private fun calculateFps(): Double {
        val actualFps = if (!measureFpsContinuously) {
            fps.toDouble()
        } else {
            val measured = fpsMeasure.calcFps()
            if (measured > 0.0) measured.toDouble()
            else fps.toDouble()
        }
        return actualFps
    }

    /**
     * Yields "<millis>_yyyy-MM-dd_HH-mm-ss", so two segments started in the same second still get
     * different names; a formatting error yields null.
     */
    private fun getSimpleReadableDateTime(timestamp: Long): String? {
        return try {
            val netDate = Date(timestamp)
            "${timestamp}_${sdf.format(netDate)}"
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    @Throws(Exception::class)
    override fun recordFrame(bitmap: Bitmap) {
        // Recycled bitmaps are dropped without counting toward the segment length.
        if (bitmap.isRecycled) {
            return
        }
        val singleLineMetaData = metaSingleLinePlateGenerator.getMetaTextSingleLine(vehicleSpeed, timeOccurredMs)
        val bitmapAdjusted = writeMetaInfoOnImageSingle.drawMeta(singleLineMetaData, context, bitmap)
        val r = initAndStartVideoRecorder(width = bitmapAdjusted.width, height = bitmapAdjusted.height)
        val frame = androidFrameConverter.convert(bitmapAdjusted)
        r.record(frame)
        // Only a separate copy returned by drawMeta is recycled, so the caller's bitmap stays the
        // caller's to manage.
        if (bitmapAdjusted !== bitmap && !bitmapAdjusted.isRecycled) {
            bitmapAdjusted.recycle()
        }
        // Pre-increment counts this frame first, so at 10 fps the 600th frame closes the file.
        if (++frameCount == framesInVideo) {
            finalizeVideo()
        }
    }

    @Throws(Exception::class)
    private fun initAndStartVideoRecorder(width: Int, height: Int): FFmpegFrameRecorder {
        // The rate is measured on every call but only used when a new segment is created; the
        // counter is then reset so the next segment is measured afresh.
        val isNewRecording = (frameCount == 0 || recorder == null)
        val fpsActual = calculateFps()
        if (Constants.DEBUG) Timber.i("FPS for dashcam recorder: ${String.format("%.02f", fpsActual)}")
        recorder = if (isNewRecording) {
            fpsMeasure.reset()
            createRecorder(width, height, fpsActual)
        } else {
            recorder!!
        }
        return recorder!!
    }

    /**
     * For example "<videoDir>main_<millis>_yyyy-MM-dd_HH-mm-ss.mp4".
     */
    private fun genFileName(): String {
        val time = getSimpleReadableDateTime(DateUtils.getCurrentDateInMs())
        return "${videoDir}main_${time}.mp4"
    }

    /**
     * A missing location or speed gives 0, and both values stamp every following frame until the
     * next call.
     */
    fun setPureParams(eventParams: PureEventParams) {
        vehicleSpeed = eventParams.geocodeLocation?.speedEntity?.speedKph ?: 0F
        timeOccurredMs = eventParams.eventTimeOccurredMs
    }

}
