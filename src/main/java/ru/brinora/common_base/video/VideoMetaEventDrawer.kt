package ru.brinora.common_base.video

import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.ImageSizeUtils
import ru.brinora.common_base.utils.lazyNonSafe
import ru.brinora.common_base.video.critical.CriticalVideoMetaDrawer

@Suppress("unused")
class VideoMetaEventDrawer(
    private val dashCameraMaxImageSize: Int,
    private val plateNumber: String,
) {
    private val metaSingleLinePlateGenerator: MetaSingleLinePlateGenerator by lazy {
        MetaSingleLinePlateGenerator(plateNumber)
    }

    companion object {
        private const val EVENT_TEXT_AREA_OFFSET = 30
        private const val FONT_FACE = Imgproc.FONT_HERSHEY_SIMPLEX
    }

    /**
     * These points and colours are reused on every call, so one instance must not draw from two
     * threads at once.
     */
    private val pStart = Point()
    private val pEnd = Point()
    private val blackColor by lazyNonSafe { Scalar(0.0, 0.0, 0.0) }
    private val greenColor by lazyNonSafe { Scalar(0.0, 255.0, 0.0) }
    private val textPoint by lazyNonSafe { Point() }
    private val calculateTextSize by lazyNonSafe { CalculateTextSizeMetaType() }

    private fun printMetaTextOnImage(
        mat: Mat,
        text: String,
        startX: Int,
        startY: Int,
        lineIdx: Int,
    ) {
        val textDensity = CriticalVideoMetaDrawer.getVehicleSizeText(mat)
        val matW = mat.width()
        val matH = mat.height()
        // Above 700 px in either dimension, the font scale follows the area in megapixels. For
        // example, 1920x1080 gives max(2.07, textDensity) and a thickness of 3.
        val isBigSize = matW > 700 || matH > 700
        val textDensityFinal = if (isBigSize) Math.max(matW.toDouble() * matH / 1_000_000, textDensity) else textDensity
        val thickness = if (isBigSize) 3 else 1
        val baseline = IntArray(1)
        val textSize = Imgproc.getTextSize(text, FONT_FACE, textDensityFinal, thickness, baseline)

        val startYFixed = (startY + textSize.height * lineIdx + 5 * (lineIdx - 1)).toDouble()
        pStart.x = 0.0
        pStart.y = startY.toDouble()
        pEnd.x = mat.width().toDouble()
        pEnd.y = startYFixed + 10
        // The strip below the image is sized for small frames. A big font's band and descent reach
        // past it, so the strip then grows to hold them, by an even number of rows so the frame
        // height keeps its parity for the H.264 encoder.
        val rowsNeeded = Math.max(pEnd.y, startYFixed + 5 + baseline[0]).toInt()
        if (rowsNeeded > matH) Core.copyMakeBorder(mat, mat, 0, (rowsNeeded - matH + 1) / 2 * 2, 0, 0, Core.BORDER_CONSTANT, blackColor)
        // A full-width filled black band from startY to just below the baseline keeps the green
        // text readable over any image.
        Imgproc.rectangle(mat, pStart, pEnd, blackColor, Imgproc.FILLED)

        textPoint.x = startX.toDouble()
        textPoint.y = startYFixed + 5
        Imgproc.putText(mat, text, textPoint, FONT_FACE, textDensityFinal, greenColor, thickness, Imgproc.LINE_AA)
    }

    /**
     * [startX] and [startY] for the upper left corner of the parameters start position
     */
    @Suppress("LongParameterList")
    private fun drawMetaInformation(
        mat: Mat,
        startX: Int,
        startY: Int,
        eventParams: PureEventParams?,
    ) {
        // With no event, the current time and a speed of 0 are shown.
        val dateTimeMs = eventParams?.eventTimeOccurredMs ?: DateUtils.getCurrentDateInMs()
        val speed = eventParams?.geocodeLocation?.speedEntity?.speedKph ?: 0.0F
        val textSingleLine = metaSingleLinePlateGenerator.getMetaTextSingleLine(speed, dateTimeMs)
        printMetaTextOnImage(mat, textSingleLine, startX, startY, 1)
    }

    /**
     * Render event info with the preview image. The original Mat is not modified.
     * @param originalMat original unchanged Mat (do not clone it)
     */
    fun renderEventInfoOnMat(originalMat: Mat, eventParams: PureEventParams?): Mat {
        val sizedMat = ImageSizeUtils.createSizedMatOrNew(originalMat, dashCameraMaxImageSize)
        val matFromBitmap = CriticalVideoMetaDrawer.createExpandedMat(sizedMat, EVENT_TEXT_AREA_OFFSET)
        // Text begins at row sizedMat.height(), past the sized image's own rows, in the extra area
        // requested from createExpandedMat.
        drawMetaInformation(matFromBitmap, 5, sizedMat.height(), eventParams)
        // sizedMat is no longer needed after expansion and is freed here; the caller owns the
        // returned Mat.
        sizedMat.release()
        return matFromBitmap
    }
}
