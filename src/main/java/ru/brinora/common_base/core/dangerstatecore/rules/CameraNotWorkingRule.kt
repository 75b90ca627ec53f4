/*
 * Flags camera-not-working only when no face is seen; the frame skip status is not consulted.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.models.PureEventParams

object CameraNotWorkingRule: DetectRule<PureEventParams> {

    override fun isDetectDanger(item: PureEventParams): Boolean {
        return item.pureCameraSabotage.isCameraNotWorking && !item.hasFace
    }
}
