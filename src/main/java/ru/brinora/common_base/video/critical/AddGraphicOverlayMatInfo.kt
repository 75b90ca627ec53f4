/*
 * Writes a short English label for a DangerState in red, centred horizontally 40 pixels from the
 * top of a Mat. Several states share one label, and any state not listed gets a generic label.
 * Each label's width is measured once and cached, so later frames skip the measurement.
 */
package ru.brinora.common_base.video.critical

import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import ru.brinora.common_base.models.DangerState

class AddGraphicOverlayMatInfo {
    private val redColor = Scalar(0.0, 0.0, 255.0)

    private val pointDanger = Point()
    private val textMeasureBaseline = IntArray(1)
    /**
     * Widths are measured with the font, scale 0.8 and thickness 2 used by putText below; changing
     * one without the other breaks the centring.
     */
    private val cacheWidth = mutableMapOf<String, Double>()
    fun drawDangerName(mat: Mat, dangerState: DangerState) {
        //TODO: to resource
        val dangerName = when (dangerState) {
            DangerState.DROWSINESS, DangerState.YAWNING -> "Attention"
            DangerState.DISTRACTION_NO_FACE, DangerState.DISTRACTION_NO_ATTENTION -> "Distraction"
            DangerState.BELT_BEHIND_BACK, DangerState.BELT_NOT_FASTEN -> "Belt not fastened"
            DangerState.CELLPHONE_USE -> "Phone use"
            DangerState.SMOKING -> "Smoking"
            DangerState.EATING -> "Eating"
            DangerState.CALIBRATE_FACE -> "Calibrate face"
            DangerState.CAMERA_SABOTAGE -> "Camera sabotage"
            DangerState.CAMERA_OFF -> "Camera sabotage (off)"
            else -> "Unknown danger"
        }
        val dangerTextWidth = cacheWidth.getOrPut(dangerName) {
            val dangerTextSize =
                Imgproc.getTextSize(dangerName, Imgproc.FONT_HERSHEY_SIMPLEX, 0.8, 2, textMeasureBaseline)
            dangerTextSize.width
        }
        // Centring example: on a 640-wide frame a 200-pixel-wide label starts at 320 - 100 = 220,
        // and y = 40 is its baseline.
        pointDanger.x = mat.width() / 2.0 - dangerTextWidth / 2.0
        pointDanger.y = 40.0
        Imgproc.putText(
            mat,
            dangerName,
            pointDanger,
            Imgproc.FONT_HERSHEY_SIMPLEX,
            0.8,
            redColor,
            2
        )
    }
}
