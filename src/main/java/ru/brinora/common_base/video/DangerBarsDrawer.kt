/*
 * Draws danger-level progress bars onto an OpenCV Mat, either as wide labelled horizontal bars
 * stacked above a start point or as thin vertical bars with two-letter codes. drawStateBars is the
 * entry point: it takes the person's danger-state results and walks the fixed left and right
 * column lists. For each state it calls renderDangerBar, which turns the event's frame ratio into
 * a 0..1 fill and hands it to the horizontal or vertical drawer. Every drawer call reuses the same
 * mutable Point and Rect fields and the cached text sizes rather than allocating per bar.
 */
package ru.brinora.common_base.video

import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.prefs.ImageConfigurePrefs
import ru.brinora.common_base.core.prefs.RecognizePrefs
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.utils.Platform
import ru.brinora.common_base.utils.lazyNonSafe
import ru.brinora.nativewrapper.Rect
import kotlin.math.min

class DangerBarsDrawer(
    val recognizePrefs: RecognizePrefs,
    val imagePrefs: ImageConfigurePrefs,
    /**
     * Draw the danger bars vertically instead of horizontally.
     */
    private val verticalOrientation: Boolean
) {

    companion object {
        private const val FONT_FACE = Imgproc.FONT_HERSHEY_SIMPLEX
        private const val HORIZONTAL_BAR_HEIGHT = 24
        private const val LINE_SPACE = 6
        private const val VERTICAL_BAR_HEIGHT = 100
        private const val VERTICAL_BAR_WIDTH = 5
    }

    /**
     * Sizes are cached per DangerState, ignoring the text, scale and thickness of later calls, so
     * a size measured with one DrawTextStyle is returned unchanged for any other style.
     */
    private val calculateTextSize by lazy { CalculateTextSizeStates() }

    /**
     * Сколько места сверху над глазами в рамке распознавания заняли статические события.
     */
    private val occupiedSpace by lazyNonSafe {
        // Vertical bars hang from the start point itself, so they reserve no rows; horizontal mode
        // reserves (5 + 24) px per row of the taller column, e.g. max(1, 2) = 2 rows gives 10 + 48
        // = 58 px.
        if (verticalOrientation) 0 else {
            val maxTextRows = Math.max(leftColumns.size, rightColumns.size)

            // bar rows
            (5 * maxTextRows) + (HORIZONTAL_BAR_HEIGHT * maxTextRows)
        }
    }

    /**
     * Order within each list sets the slot index: horizontally slot 0 is the top row, vertically
     * slot 0 is nearest the column's outer edge.
     */
    private val leftColumns: List<DangerState> by lazyNonSafe { listOf(DangerState.DROWSINESS) }

    private val rightColumns: List<DangerState> by lazyNonSafe {
        listOf(
            DangerState.DISTRACTION_NO_ATTENTION,
            DangerState.DISTRACTION_NO_FACE,
        )
    }

    private val pStart by lazyNonSafe { Point() }
    private val pEnd by lazyNonSafe { Point() }
    private val blackColor = Scalar(0.0, 0.0, 0.0)
    private val textPoint = Point()
    private val tempBarRect by lazyNonSafe { Rect() }
    /**
     * Both colors hold the same three values on every platform, with the first and third channels
     * swapped between the Android and non-Android variants.
     */
    private val bgBarColor = if (Platform.isAndroid()) Scalar(137.0, 209.0, 229.0) else Scalar(229.0, 209.0, 137.0)
    private val dangerBarColor = if (Platform.isAndroid()) Scalar(229.0, 0.0, 29.0) else Scalar(29.0, 0.0, 229.0)

    private fun drawDangerBarProgressHorizontal(
        mat: Mat,
        nextColIdx: Int,
        dangerState: DangerState,
        ratio: Float,
        x: Int,
        y: Int,
        leftColumn: Boolean,
        params: DrawTextStyle
    ) {
        val lineSpace = LINE_SPACE
        val rowTopRim = 5

        // The bar spans 40% of the frame width, and the right column starts a further 5% to the
        // right; on a 1280 px frame that is 512 px bars, with the right bar at x + 576.
        val width = (mat.width() * 0.40).toInt()
        val height = HORIZONTAL_BAR_HEIGHT

        // Each slot moves down one bar height plus LINE_SPACE, so slot 1 sits 30 px below slot 0.
        val yOffset = nextColIdx * (lineSpace + height)

        val offsetTop = y + yOffset
        val xOffset = if (leftColumn) x else x + width + (mat.width() * 0.05).toInt()
        // The filled part is the ratio times the full width, truncated; ratio 0.5 on a 512 px bar
        // fills 256 px from the left edge.
        val barWidth = (width * ratio).toInt()

        // Draw bar background
        tempBarRect.set(xOffset, offsetTop, width, height)
        // Background first, then progress on top, so the unfilled remainder keeps the background
        // color.
        drawRectangle(mat, tempBarRect, bgBarColor, -1)

        // Draw bar progress
        tempBarRect.set(xOffset, offsetTop, barWidth, height)
        drawRectangle(mat, tempBarRect, dangerBarColor, -1)

        // draw text
        val baseText = getDangerTitle(dangerState)
        val textScale = params.fontScale
        val textThickness = params.textThickness
        val size = calculateTextSize.getTextSize(dangerState, baseText, textScale, textThickness)
        // putText places text by its baseline, so the baseline is the bar top plus the text
        // height, then 5 px lower; this keeps the glyphs inside the 24 px bar.
        val textBaseY = offsetTop + size.height * 1
        // Centers the label over the full bar width: a 100 px label on a 512 px bar starts 206 px
        // in.
        val scaledFontWidthOffset = width / 2 - size.width / 2
        textPoint.x = (xOffset + scaledFontWidthOffset).toDouble()
        textPoint.y = (textBaseY + rowTopRim).toDouble()

        Imgproc.putText(
            mat,
            baseText,
            textPoint,
            FONT_FACE,
            textScale,
            blackColor,
            textThickness,
            Imgproc.LINE_AA
        )
    }

    private fun drawDangerBarProgressVertical(
        mat: Mat,
        nextColIdx: Int,
        dangerState: DangerState,
        ratio: Float,
        x: Int,
        y: Int,
        leftColumn: Boolean,
        drawTextStyle: DrawTextStyle
    ) {

        // Right-column bars are positioned from the frame's right edge, so x is used only for the
        // left column.
        val width = mat.width()

        val baseDangerHeight = VERTICAL_BAR_HEIGHT
        val barWidth = VERTICAL_BAR_WIDTH

        // The bar is 100 px tall, so ratio 0.3 fills 30 px.
        val barHeight = (baseDangerHeight * ratio).toInt()

        // Each further slot steps 10 px inward: rightward in the left column and leftward in the
        // right one.
        val offsetLeft = nextColIdx * 10

        val barOffsetX = if (!leftColumn) {
            width - (width * 0.05).toInt() - offsetLeft
        } else {
            x + offsetLeft
        }

        // The bar's bottom edge sits at y and it grows upward; the background covers y - 100 to y.
        val barOffsetY = y - baseDangerHeight

        // draw bar background
        tempBarRect.set(barOffsetX, barOffsetY, barWidth, baseDangerHeight)
        drawRectangle(mat, tempBarRect, bgBarColor, -1)

        // draw bar progress
        tempBarRect.set(barOffsetX, y - barHeight, barWidth, barHeight)
        drawRectangle(mat, tempBarRect, dangerBarColor, -1)

        // draw text
        val baseText = getDangerFirstLetter(dangerState)
        val textScale = drawTextStyle.fontScale
        val textThickness = drawTextStyle.textThickness

        val textAdditionalOffset = 5
        // The label moves another slot × 10 px in the same direction as the bar, so at slot 1 it
        // sits 10 px off its bar.
        val textOffsetX = if (!leftColumn) {
            barOffsetX - (nextColIdx * 10.0)
        } else {
            barOffsetX + (nextColIdx * 10.0)
        }

        textPoint.x = textOffsetX
        // The label baseline sits 5 px above the bar's top.
        textPoint.y = (barOffsetY - textAdditionalOffset).toDouble()

        Imgproc.putText(
            mat,
            baseText,
            textPoint,
            FONT_FACE,
            textScale,
            blackColor,
            textThickness,
            Imgproc.LINE_AA
        )
    }

    /**
     * @param roiRect in absolute coordinates
     */
    private fun drawRectangle(mat: Mat, roiRect: Rect, scalar: Scalar, thickness: Int) {
        if (!roiRect.empty()) {
            pStart.x = roiRect.x.toDouble()
            pStart.y = roiRect.y.toDouble()
            pEnd.x = (roiRect.x + roiRect.width).toDouble()
            pEnd.y = (roiRect.y + roiRect.height).toDouble()
            // Thickness -1, as the drawers pass it, makes OpenCV fill the rectangle; the second
            // corner is the origin plus width and height.
            Imgproc.rectangle(mat, pStart, pEnd, scalar, thickness)
        }
    }

    /**
     * Титры на английском.
     */
    private fun getDangerTitle(dangerState: DangerState): String {
        // Only the horizontal drawer uses these labels; any state not listed here throws, so every
        // state added to a column list needs a title.
        return when (dangerState) {
            DangerState.DROWSINESS -> "drowsy"
            DangerState.DISTRACTION_NO_ATTENTION -> "no attention"
            DangerState.DISTRACTION_NO_FACE -> "no face"
            DangerState.CAMERA_SABOTAGE -> "sabotage"
            DangerState.CELLPHONE_USE -> "phone"
            DangerState.BELT_BEHIND_BACK -> "back belt"
            DangerState.BELT_NOT_FASTEN -> "not fasten"
            DangerState.EATING -> "eating"
            DangerState.SMOKING -> "smoking"
            DangerState.YAWNING -> "yawning"
            else -> throw IllegalArgumentException("Unknown danger state ${dangerState.title}")
        }
    }

    /**
     * Для столбчатой диаграммы.
     */
    private fun getDangerFirstLetter(dangerState: DangerState): String {
        // Used as an expression with no else branch, this when must cover every DangerState; a new
        // enum entry will not compile until it gets a code here.
        return when (dangerState) {
            DangerState.DROWSINESS -> "DR"
            DangerState.DISTRACTION_NO_ATTENTION -> "NA"
            DangerState.DISTRACTION_NO_FACE -> "NF"
            DangerState.CAMERA_SABOTAGE -> "CS"
            DangerState.CELLPHONE_USE -> "PU"
            DangerState.BELT_BEHIND_BACK -> "BB"
            DangerState.BELT_NOT_FASTEN -> "NF"
            DangerState.EATING -> "EA"
            DangerState.SMOKING -> "SM"
            DangerState.EMPTY -> "E"
            DangerState.CALIBRATE_FACE -> "CF"
            DangerState.CAMERA_OFF -> "CO"
            DangerState.LOW_LIGHT -> "LL"
            DangerState.YAWNING -> "YA"
        }
    }

    private fun renderDangerBar(
        mat: Mat,
        nextColIdx: Int,
        startX: Int,
        startY: Int,
        leftColumn: Boolean,
        drawTextStyle: DrawTextStyle,
        dangerStateResult: Map<DangerState, EventResult>,
        dangerState: DangerState
    ): Boolean {
        var doDraw = false

        // A state missing from the result map is drawn as EventResult.noDetections(), so every
        // listed state still gets a bar.
        val eventResult: EventResult? = dangerStateResult[dangerState]
        val actualEventResult = eventResult ?: EventResult.noDetections()
        val criticalValueRatio = getCriticalValueRatio(dangerState, actualEventResult)
        if (verticalOrientation) {
            drawDangerBarProgressVertical(
                mat,
                nextColIdx,
                dangerState,
                criticalValueRatio,
                startX,
                startY,
                leftColumn,
                drawTextStyle
            )
        } else {
            drawDangerBarProgressHorizontal(
                mat,
                nextColIdx,
                dangerState,
                criticalValueRatio,
                startX,
                startY,
                leftColumn,
                drawTextStyle
            )
        }
        // Nothing sets this to false, so every state takes a slot and the caller's index always
        // advances.
        doDraw = true

        return doDraw
    }

    /**
     * Нормировка для отображения замера в виде инфографики.
     * Дает значение от 0 до 1.
     * ratio характеризует отношение между целевым значением для тревоги и текущим.
     */
    private fun getCriticalValueRatio(dangerState: DangerState, eventResult: EventResult): Float {
        val absoluteDangerFramesRatioCalculated = eventResult.absoluteDangerFramesRatioCalculated()
        // A negative measured ratio draws an empty bar.
        return if (absoluteDangerFramesRatioCalculated < 0) {
            0f
        } else {
            // from 0 to 1
            val critical: Float = when (dangerState) {
                DangerState.DROWSINESS -> recognizePrefs.perclos
                DangerState.DISTRACTION_NO_ATTENTION -> recognizePrefs.distractionNoAttentionRatioFrames
                DangerState.DISTRACTION_NO_FACE -> recognizePrefs.distractionNoFaceRatioFrames

                DangerState.BELT_NOT_FASTEN,
                DangerState.BELT_BEHIND_BACK
                -> imagePrefs.percentFramesDetectBelt

                DangerState.CELLPHONE_USE -> imagePrefs.percentFramesDetectPhone
                DangerState.EATING -> imagePrefs.percentFramesDetectEating
                DangerState.SMOKING -> imagePrefs.percentFramesDetectSmoking
                DangerState.CAMERA_SABOTAGE ->
                    imagePrefs.minFramesDetectCameraSabotage.toFloat() / imagePrefs.maxFramesDetectCameraSabotage

                else -> 1f
            }
            // With perclos 0.2, a measured 0.1 gives 0.5, and a measured 0.35 clamps to 0.2 and
            // gives a full bar of 1.
            val clamped = min(absoluteDangerFramesRatioCalculated, critical)

            // Если значение критического событие сравнимо с ним
            // или превышает его, то должны увидеть красный статус.
            // Нормировка.
            // Заметим, что в итоге, если даже событие случилось несколько раз и
            // метрика для него может быть > critical,
            // то не важно - мы и так получаем clamped / critical и получаем 1 если clamped == critical.
            clamped / critical
        }
    }

    fun drawStateBars(
        mat: Mat,
        drawTextStyle: DrawTextStyle,
        startX: Int,
        startY: Int,
        eventParams: PureEventParams
    ) {
        val dangerStateResult = eventParams.personEntity.dangerStateResult
        // Horizontal bars start occupiedSpace plus a 20 px margin above startY, e.g. startY - 78
        // for 58 px. Vertical bars have their bottoms at startY - 20.
        val rowY = startY - (occupiedSpace + 20)

        // draw left column bars
        run {
            // Each column counts its own slots from 0, so the two columns stack independently side
            // by side.
            var nextBarWithResultIdx = 0

            for (dangerState in leftColumns) {
                val hasResult = renderDangerBar(
                    mat,
                    nextBarWithResultIdx,
                    startX,
                    rowY,
                    true, // left column
                    drawTextStyle,
                    dangerStateResult,
                    dangerState
                )
                if (hasResult) {
                    nextBarWithResultIdx++
                }
            }
        }

        // draw right column bars
        run {
            var nextBarWithResultIdx = 0

            for (dangerState in rightColumns) {
                val hasResult = renderDangerBar(
                    mat,
                    nextBarWithResultIdx,
                    startX,
                    rowY,
                    false, // right column
                    drawTextStyle,
                    dangerStateResult,
                    dangerState
                )
                if (hasResult) {
                    nextBarWithResultIdx++
                }
            }
        }
    }

}
