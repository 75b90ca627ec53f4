/*
 * Flags closed eyes on a single non-skipped frame with face and eyes found, unless the drowsiness
 * result reports smiling.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.models.PureEventParams

object EyesCloseRule: DetectRule<PureEventParams> {
    override fun isDetectDanger(item: PureEventParams): Boolean {
        return item.frameStatus.notSkipped() && item.hasFace && item.hasEyes &&
                item.pureDrowsiness.state.areEyesClosedOnSingleFrame && !item.pureDrowsiness.isSmiling
    }
}
