package ru.brinora.common_base.video.critical

import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import ru.brinora.common_base.models.ImageSettings
import ru.brinora.nativewrapper.Rect

/** Draws debug marks (rectangles, face landmarks) on frames of critical-event videos. */
class CriticalVideoMetaDrawer {

    private val landmarkColor = Scalar(0.0, 255.0, 255.0)

    fun drawRectangle(mat: Mat, rect: Rect, color: Scalar, thickness: Int) {
        if (rect.empty()) return
        Imgproc.rectangle(
            mat,
            Point(rect.x.toDouble(), rect.y.toDouble()),
            Point((rect.x + rect.width).toDouble(), (rect.y + rect.height).toDouble()),
            color,
            thickness
        )
    }

    /**
     * Landmarks are in the detector's image; they are scaled and shifted back into [mat] the way
     * RestoreFaceRectUtils restores the face area.
     */
    fun drawLandmarks(mat: Mat, landmarks: List<ru.brinora.nativewrapper.Point>, imageSettings: ImageSettings) {
        val scale = imageSettings.scale
        val crop = if (imageSettings.isCroppedAreaNonEmpty) imageSettings.cropBodyRect else null
        landmarks.forEach {
            val x = it.x * scale + (crop?.x ?: 0)
            val y = it.y * scale + (crop?.y ?: 0)
            Imgproc.circle(mat, Point(x.toDouble(), y.toDouble()), 2, landmarkColor, -1)
        }
    }

    companion object {
        /** Font scale for text on [mat]: 1.0 for a frame 1000 px wide. */
        fun getVehicleSizeText(mat: Mat): Double = mat.width() / 1000.0

        /** A copy of [mat] with [extraRows] black rows added below it. */
        fun createExpandedMat(mat: Mat, extraRows: Int): Mat {
            val expanded = Mat()
            Core.copyMakeBorder(mat, expanded, 0, extraRows, 0, 0, Core.BORDER_CONSTANT, Scalar(0.0, 0.0, 0.0))
            return expanded
        }
    }
}
