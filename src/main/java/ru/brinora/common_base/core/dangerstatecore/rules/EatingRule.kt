/*
 * Flags eating when pureBeltNotFasten.eatState is DANGER_DETECTED and the frame is not an initial
 * skip; face presence is not checked.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltFrameState
import ru.brinora.common_base.core.models.PureEventParams

object EatingRule: DetectRule<PureEventParams> {
    override fun isDetectDanger(item: PureEventParams): Boolean {
        return item.pureBeltNotFasten.eatState == BeltFrameState.DANGER_DETECTED && !item.frameStatus.isInitialSkip
    }
}
