package ru.brinora.drivesafe.debug

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import org.opencv.videoio.VideoCapture
import ru.brinora.drivesafe.core.Resource

/**
 * Reads a video file frame by frame with OpenCV. Each frame is emitted as LOADING with its RGB
 * bitmap, then one SUCCESS without a bitmap ends the flow. A file that can't be opened gives one
 * ERROR.
 */
class OpenCVVideoFramesExtractor {

    class FrameMetaInfo(val bitmap: Bitmap?)

    fun readVideoFile(fileName: String): Flow<Resource<FrameMetaInfo>> = flow {
        val capture = VideoCapture(fileName)
        val frame = Mat()
        val rgb = Mat()
        try {
            if (!capture.isOpened) {
                emit(Resource.error<FrameMetaInfo>("Video file $fileName can't be opened"))
                return@flow
            }
            while (capture.read(frame) && !frame.empty()) {
                // VideoCapture gives BGR frames
                Imgproc.cvtColor(frame, rgb, Imgproc.COLOR_BGR2RGB)
                val bitmap = Bitmap.createBitmap(rgb.cols(), rgb.rows(), Bitmap.Config.ARGB_8888)
                Utils.matToBitmap(rgb, bitmap)
                emit(Resource.loading(FrameMetaInfo(bitmap)))
            }
            emit(Resource.success(FrameMetaInfo(null)))
        } finally {
            rgb.release()
            frame.release()
            capture.release()
        }
    }
}
