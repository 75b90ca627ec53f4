/*
 * Builds MediaRecorder instances that write H.264 MPEG-4 video from a surface into timestamped
 * files under videoDir, adding microphone audio only when the record-audio permission is granted.
 * The constructor makes sure the directory exists and lets FilesEraser scan it. Each
 * createMediaRecorder call first asks the eraser to free storage, then stores the new path in
 * videoFile. A file is handed to the eraser when its recording reaches the 60 second limit, and
 * recorder errors are forwarded to MediaRecorderCallback. Preparing, starting and releasing the
 * returned recorder is left to the caller.
 */
package ru.brinora.common_android.camera.gms

import android.content.Context
import android.media.MediaRecorder

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.brinora.common_android.camera.FilesEraser
import ru.brinora.common_android.utils.IOUtils
import ru.brinora.common_android.utils.PermissionUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.utils.DateUtils

class AndroidCamera2MediaRecorder(
    private val context: Context,
    private val videoDir: String,
    private val videoNamePrefix: String = "secondary_"
) {

    var videoFile: String? = null
        private set

    companion object {
        private const val MAX_VIDEO_DURATION_MS = 60_000
        private const val FPS = 30
        /**
         * Equal to 104857600 bytes, passed to IOUtils.isSpaceAvailable as the minimum free space
         * for videoDir.
         */
        private const val minDiskSpaceBytes = 100 * 1024 * 1024L // 100 MB
        private const val FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    private val sdf = SimpleDateFormat(FULL_DATE_FORMAT, Locale.US)
    private val filesEraser = FilesEraser(videoDir)

    init {
        val dirFile = File(videoDir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        filesEraser.scanFolder()
        if (Constants.DEBUG) {
            Timber.i("Max allowed size: ${filesEraser.maxAllowedSpaceBytes}")
        }
        if (Constants.DEBUG) {
            Timber.i("Total size is: ${filesEraser.usedSpace}")
        }
    }

    fun isDiskSpaceAvailable(): Boolean = IOUtils.isSpaceAvailable(videoDir, minDiskSpaceBytes)

    private fun getSimpleReadableDateTime(timeMs: Long): String? {
        // Produces "<ms>_<formatted time>". On failure it returns null, which the string template
        // in genFileName turns into the text "null".
        return try {
            val nowDate = Date(timeMs)
            sdf.format(nowDate)
            "${timeMs}_${sdf.format(nowDate)}"
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private fun genFileName(): String {
        // Joined by plain concatenation, so videoDir must end with a path separator. With the
        // default prefix the name has the form secondary_<ms>_<time>.mp4.
        return videoDir + videoNamePrefix + getSimpleReadableDateTime(DateUtils.getCurrentDateInMs()) + ".mp4"
    }

    @Throws(IOException::class)
    fun createMediaRecorder(
        videoWidth: Int,
        videoHeight: Int,
        orientation: Int,
        mediaRecorderCallback: MediaRecorderCallback
    ): MediaRecorder {
        filesEraser.freeStorage()
        val fileName = genFileName()
        // Assigned before configuration, so videoFile names this file even if a later setter
        // throws.
        videoFile = fileName
        val rec = MediaRecorder()
        val isRecordAudioPermAllowed = PermissionUtils.isRecordAudioPermissionGranted(context)
        // The audio source and audio encoder are both set only under this same check, so without
        // permission the file has no audio track.
        if (isRecordAudioPermAllowed) {
            rec.setAudioSource(MediaRecorder.AudioSource.MIC)
        }
        // MediaRecorder needs its sources set before the output format, and the format set before
        // the output file and encoders, so this order matters.
        rec.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        rec.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        rec.setOutputFile(fileName)
        // 10 Mbit/s.
        rec.setVideoEncodingBitRate(10000000)
        rec.setVideoFrameRate(FPS)
        rec.setVideoSize(videoWidth, videoHeight)
        rec.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        if (isRecordAudioPermAllowed) {
            rec.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        }

        rec.setOrientationHint(orientation)
        rec.setMaxDuration(MAX_VIDEO_DURATION_MS)
        // Handles only the max-duration event. The finished file is reported to the callback and
        // then registered with the eraser so that freeStorage can reclaim it later.
        rec.setOnInfoListener { mr, what, extra ->
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                mediaRecorderCallback.onReachEnd(mr)
                filesEraser.addFile(fileName)
            }
        }
        rec.setOnErrorListener { mediaRecorder, what, extra ->
            if (Constants.DEBUG) {
                Timber.d("onError: what=$what, extra=$extra")
            }
            mediaRecorderCallback.onError(mediaRecorder)
        }
        return rec
    }

    interface MediaRecorderCallback {

        fun onReachEnd(mediaRecorder: MediaRecorder)
        fun onError(mediaRecorder: MediaRecorder)
    }
}
