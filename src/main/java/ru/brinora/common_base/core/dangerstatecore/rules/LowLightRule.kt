/*
 * Flags low light when the camera works, a face is found and the frame is not skipped.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.models.PureEventParams

object LowLightRule : DetectRule<PureEventParams> {

    override fun isDetectDanger(item: PureEventParams): Boolean {
        return item.pureLowLight.isDetected && item.isCameraWork && item.hasFace && !item.frameStatus.isSkipped
    }
}
