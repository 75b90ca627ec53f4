/*
 * Asks for face calibration when a non-skipped frame has a face whose calibration result requests
 * a camera move other than NONE.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.calibrate_face.MoveCamera

object FaceNeedCalibrateRule: DetectRule<PureEventParams> {

    override fun isDetectDanger(item: PureEventParams): Boolean {
        return if (item.frameStatus.isSkipped) false
        else if (!item.hasFace) false
        else item.pureCalibrateFace.moveCameraDirection != MoveCamera.NONE
    }
}
