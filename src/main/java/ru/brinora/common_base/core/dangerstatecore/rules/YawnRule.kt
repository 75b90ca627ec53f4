/*
 * Flags a yawn on a non-skipped frame with face and mouth, when the yawning result is non-empty
 * and detected.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.models.PureEventParams

object YawnRule: DetectRule<PureEventParams> {

    override fun isDetectDanger(item: PureEventParams): Boolean {
        return item.frameStatus.notSkipped() && !item.pureYawning.isEmpty &&
                item.hasFace && item.hasMouth && item.pureYawning.isDetected
    }
}
