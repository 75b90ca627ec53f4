/*
 * Draws debug overlays into the given frame through a CriticalVideoMetaDrawer. It outlines the
 * face and crop exposure boxes in blue and the belt box in green, each two pixels thick. It then
 * draws face landmarks when the last event parameters report a face with landmarks.
 */
package ru.brinora.common_base.video.critical

import org.opencv.core.Mat
import org.opencv.core.Scalar
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.nativewrapper.Rect

class ShowDebugVideoInfo(private val criticalVideoMetaDrawer: CriticalVideoMetaDrawer) {
    private val blueColor = Scalar(255.0, 0.0, 0.0)
    private val greenColor = Scalar(0.0, 255.0, 0.0)

    fun drawPersonOutput(
        originalMat: Mat,
        lastFrame: PureEventParams?,
        faceExposureRectAbsolute: Rect,
        cropExposureRectAbsolute: Rect,
        beltRectAbsolute: Rect
    ) {
        criticalVideoMetaDrawer.apply {
            drawRectangle(
                originalMat,
                faceExposureRectAbsolute,
                blueColor,
                2
            )
            drawRectangle(
                originalMat,
                cropExposureRectAbsolute,
                blueColor,
                2
            )
            drawRectangle(
                originalMat,
                beltRectAbsolute,
                greenColor,
                2
            )

            // A null lastFrame skips only the landmarks; the three boxes above are still drawn.
            lastFrame?.apply {
                if (hasFaceAndLandmarks) {
                    val person = detectedRet.item
                    val landmarks = person.face.faceLandmarkPoints
                    // The person's imageSettings go to drawLandmarks together with the landmark
                    // points.
                    val screenSettings = person.imageSettings
                    drawLandmarks(originalMat, landmarks, screenSettings)
                }
            }
        }
    }


}
