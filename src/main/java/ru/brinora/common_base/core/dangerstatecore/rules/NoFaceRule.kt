/*
 * Flags a missing face on a non-skipped frame, regardless of whether the camera works.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.models.PureEventParams

object NoFaceRule : DetectRule<PureEventParams> {
    override fun isDetectDanger(item: PureEventParams): Boolean {
        return !item.hasFace && item.frameStatus.notSkipped()
    }

}
