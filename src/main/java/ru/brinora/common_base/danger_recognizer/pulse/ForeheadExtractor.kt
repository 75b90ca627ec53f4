/*
 * Finds a forehead rectangle from fixed proportions of the face box and shifts it up above the
 * topmost landmark. It then clips the rectangle to the image and averages the pixel colour inside.
 * It returns null when the clipped region holds no pixels. The roi rectangle is reused by every
 * call rather than allocated each time.
 */
package ru.brinora.common_base.danger_recognizer.pulse

import kotlin.math.max
import kotlin.math.min

import org.opencv.core.Core
import org.opencv.core.Mat

import ru.brinora.common_base.camera.entity.ForeHead
import ru.brinora.nativewrapper.Point
import ru.brinora.nativewrapper.Rect

object ForeheadExtractor {
    private val roi by lazy { org.opencv.core.Rect() }

    /**
     * fhX and fhY give the forehead centre as fractions of the face size, and half the width and
     * height are subtracted to get the top-left corner. For a face at (100, 50) of size 200x200,
     * this gives x=100+100-25=175, y=50+36-15=71, width 50 and height 30.
     */
    private fun getAreaBasedOnProportions(
        face: Rect,
        fhX: Float,
        fhY: Float,
        fhWidth: Float,
        fhHeight: Float
    ): Rect {
        // Top Left X Coordinate of Forehead
        val fhXInt = (face.x + face.width * fhX - face.width * fhWidth / 2).toInt()
        // Top Left Y Coordinate of Forehead
        val fhYInt = (face.y + face.height * fhY - face.height * fhHeight / 2).toInt()
        // Width of Forehead
        val fhWidthInt = (face.width * fhWidth).toInt()
        // Height of Forehead
        val fhHeightInt = (face.height * fhHeight).toInt()
        return Rect(fhXInt, fhYInt, fhWidthInt, fhHeightInt)
    }

    fun extractForehead(
        originalMat: Mat,
        face: Rect,
        faceLandmarks: MutableList<Point>
    ): ForeHead? {
        val fhX = 0.5f
        val fhY = 0.18f
        val fhWidth = 0.25f
        val fhHeight = 0.15f

        // Starts at the image height and takes the smallest landmark y, which is the topmost
        // landmark. With no landmarks it stays at the image height.
        var cropBottom = originalMat.height()
        for (landmark in faceLandmarks) {
            cropBottom = kotlin.math.min(landmark.y, cropBottom)
        }

        val areaBasedOnProportions = getAreaBasedOnProportions(face, fhX, fhY, fhWidth, fhHeight)
        val area = areaBasedOnProportions

        val cropBottomForehead = area.y + area.height
        // area is the same object as areaBasedOnProportions, so the bottom edge is read before y
        // changes. For example, y=71 and height 30 give a bottom of 101; with cropBottom 90, y
        // moves up by 11 to 60, never below 0.
        if (cropBottomForehead > cropBottom) areaBasedOnProportions.y = max(0, areaBasedOnProportions.y - (cropBottomForehead - cropBottom))
        // Edges are clamped to the image only for sampling. The returned ForeHead keeps the
        // shifted but unclamped rectangle.
        val meanColor = extractForeHeadMeanColor(
            originalMat,
            max(0, areaBasedOnProportions.x),
            max(0, areaBasedOnProportions.y),
            min(areaBasedOnProportions.x + areaBasedOnProportions.width, originalMat.width()),
            min(areaBasedOnProportions.y + areaBasedOnProportions.height, originalMat.height())
        )
        if (meanColor == -1f) {
            return null
        }
        return ForeHead(areaBasedOnProportions, meanColor)
    }

    private fun extractForeHeadMeanColor(
        originalMat: Mat,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): Float {
        roi.x = left
        roi.y = top
        roi.width = right - left
        roi.height = bottom - top

        // OpenCV treats a rect with non-positive width or height as empty. This happens when the
        // forehead lies wholly outside the frame, and -1 signals it to the caller.
        if (roi.empty()) {
            return -1f
        }

        val mat = Mat(originalMat, roi)
        val meanMat = Core.mean(mat)
        val meanColor = meanMat.`val`
        if (meanColor.isEmpty()) {
            return -1f
        }
        var mean = 0.0
        for (color in meanColor) {
            mean += color
        }
        // Core.mean returns a four-entry Scalar whose unused channels are zero, so the sum is
        // divided by 3. For channel means 90, 120, 150 and 0, the result is 360/3=120.
        mean /= if (meanColor.size > 3) 3 else meanColor.size
        mat.release()
        return mean.toFloat()
    }
}
