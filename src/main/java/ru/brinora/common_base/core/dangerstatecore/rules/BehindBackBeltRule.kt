/*
 * Flags a frame when behindBackBelt is DANGER_DETECTED, a face is present and the frame is not an
 * initial skip.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltFrameState
import ru.brinora.common_base.core.models.PureEventParams

internal object BehindBackBeltRule: DetectRule<PureEventParams> {
    override fun isDetectDanger(item: PureEventParams): Boolean {
        return item.pureBeltNotFasten.behindBackBelt == BeltFrameState.DANGER_DETECTED &&
                item.hasFace &&
                !item.frameStatus.isInitialSkip
    }
}
