/*
 * Turns a buffered list of camera frames into one encoded video clip for a critical event.
 * writeVideoRecord opens a recorder from AndroidDashCamVideoWriter and walks the frames in order.
 * It overlays the danger name on a time window of them and passes each Mat to convert, which wraps
 * the Mat's native pixels in a javacv Frame for recording. Overlay frames are drawn on copies that
 * are freed once the recorder is stopped and released. The input Mats are left to the caller.
 */
package ru.brinora.common_android.camera

import java.nio.Buffer

import org.bytedeco.javacpp.BytePointer
import org.bytedeco.javacv.Frame
import org.bytedeco.javacv.FrameRecorder
import org.opencv.core.CvType.CV_16S
import org.opencv.core.CvType.CV_16U
import org.opencv.core.CvType.CV_32F
import org.opencv.core.CvType.CV_32S
import org.opencv.core.CvType.CV_64F
import org.opencv.core.CvType.CV_8S
import org.opencv.core.CvType.CV_8U
import org.opencv.core.Mat
import org.opencv.core.Size

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.video.critical.AddGraphicOverlayMatInfo
import ru.brinora.common_base.video.critical.CriticalVideoComposer
import ru.brinora.common_base.video.critical.CriticalVideoItem
import ru.brinora.common_base.video.critical.InputFrame

class AndroidCriticalVideoComposer : CriticalVideoComposer {

    /**
     * Created on first use and reused for every clip this composer writes.
     */
    private val addGraphicOverlayMatInfo by lazy { AddGraphicOverlayMatInfo() }

    @Throws(FrameRecorder.Exception::class)
    override fun writeVideoRecord(
        filePath: String,
        clone: MutableList<InputFrame>,
        fpsMeasured: Double,
        frameSize: Size,
        criticalItem: CriticalVideoItem
    ) {
        val criticalTimeMs = criticalItem.timeDual.localTime
        if (Constants.DEBUG) {
            Timber.i("Write video: ${clone.size} events; FPS: $fpsMeasured; time: $criticalTimeMs")
        }
        val frameRecorder = AndroidDashCamVideoWriter.createAndStartRecorder(
            filePath,
            frameSize.width.toInt(),
            frameSize.height.toInt(),
            fpsMeasured,
            AndroidDashCamVideoWriter.DEFAULT_VIDEO_CODEC // FFmpeg codec id of H.264
        )
        // Holds the overlay copies, which are released only after the recorder is stopped; Mats
        // taken straight from the input list are never released here.
        val addedGraphicsFrames = mutableListOf<Mat>()
        var frameIndex = 0
        for (frame in clone) {
            var outputMat = frame.mat
            // Empty frames are skipped without advancing frameIndex, so every later frame's
            // computed time moves earlier.
            if (outputMat.empty()) {
                Timber.e("Critical video Mat empty!")
                continue
            }
            // The index is raised before the time is computed, so the first written frame sits at
            // 1/fps seconds; at 25 fps frame 200 gives 8000 ms and frame 300 gives 12000 ms, so
            // 101 frames get the overlay.
            frameIndex++
            // Position of the frame in the clip, in ms; the danger name is drawn between 8 and 12 seconds
            val frameTimeMs = frameIndex / fpsMeasured * 1000.0
            if (frameTimeMs >= 8000.0 && frameTimeMs <= 12000.0) {
                // Draws on a copy so the Mat in the input list stays unchanged.
                outputMat = outputMat.clone()
                val dangerState: DangerState = criticalItem.dangerState
                addGraphicOverlayMatInfo.drawDangerName(outputMat, dangerState)
                addedGraphicsFrames += outputMat
            }
            frameRecorder.record(convert(outputMat))
        }

        frameRecorder.stop()
        frameRecorder.release()

        addedGraphicsFrames.forEach(Mat::release)
        addedGraphicsFrames.clear()
    }

    /**
     * Maps an OpenCV depth code to the matching javacv Frame depth; any other code gives -1.
     */
    private fun getFrameDepth(depth: Int): Int = when (depth) {
        CV_8U -> Frame.DEPTH_UBYTE
        CV_8S -> Frame.DEPTH_BYTE
        CV_16U -> Frame.DEPTH_USHORT
        CV_16S -> Frame.DEPTH_SHORT
        CV_32S -> Frame.DEPTH_INT
        CV_32F -> Frame.DEPTH_FLOAT
        CV_64F -> Frame.DEPTH_DOUBLE
        else -> -1
    }

    fun convert(mat: Mat): Frame {
        val frame = Frame()
        frame.imageWidth = mat.cols()
        frame.imageHeight = mat.rows()
        frame.imageDepth = getFrameDepth(mat.depth())
        frame.imageChannels = mat.channels()
        // step1 counts elements per row, not bytes, so the stride is in elements.
        frame.imageStride = mat.step1().toInt()

        // Pointer that wraps the Mat's native data without copying it
        val pointer = object : BytePointer() {
            init {
                address = mat.dataAddr()
            }
        }
        // Byte length of the whole image is rows × elements per row × bytes per element, so a
        // 640×480 CV_8UC3 Mat gives 480 × 1920 × 1 = 921600; the byte view is then reinterpreted
        // to match the depth.
        val py =
            pointer.capacity((mat.rows() * mat.step1() * mat.elemSize1()).toLong()).asByteBuffer()
        when (mat.depth()) {
            CV_8U, CV_8S -> frame.image = arrayOf<Buffer>(py)
            CV_16U, CV_16S -> {
                val sy = py.asShortBuffer()
                frame.image = arrayOf<Buffer>(sy)
            }
            CV_32S -> {
                val iy = py.asIntBuffer()
                frame.image = arrayOf<Buffer>(iy)
            }
            CV_32F -> {
                val fy = py.asFloatBuffer()
                frame.image = arrayOf<Buffer>(fy)
            }
            CV_64F -> {
                val dy = py.asDoubleBuffer()
                frame.image = arrayOf<Buffer>(dy)
            }
            else -> frame.image = null
        }
        // Keeps the source Mat reachable from the Frame, whose buffers point into its memory.
        frame.opaque = mat
        return frame
    }

    companion object {
        private const val TIMEOUT_SHOW_DANGER_MS = 2000L
    }
}
