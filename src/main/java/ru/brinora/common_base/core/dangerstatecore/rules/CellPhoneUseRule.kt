/*
 * Flags phone use when pureBeltNotFasten.phoneState is DANGER_DETECTED outside the initial skip;
 * unlike the belt rules, no face is required.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltFrameState
import ru.brinora.common_base.core.models.PureEventParams

object CellPhoneUseRule: DetectRule<PureEventParams> {
    override fun isDetectDanger(item: PureEventParams): Boolean {
        return item.pureBeltNotFasten.phoneState == BeltFrameState.DANGER_DETECTED &&
                !item.frameStatus.isInitialSkip
    }
}
