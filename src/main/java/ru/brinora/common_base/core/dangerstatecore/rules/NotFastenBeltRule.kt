/*
 * Flags an unfastened belt when notFastenBelt is DANGER_DETECTED, a face is present and the frame
 * is not an initial skip.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltFrameState
import ru.brinora.common_base.core.models.PureEventParams

internal object NotFastenBeltRule : DetectRule<PureEventParams> {

    override fun isDetectDanger(item: PureEventParams): Boolean {
        // When Constants.DEBUG is set, logs the belt state and skip status on each call.
        if (Constants.DEBUG) Timber.i("notFasten: ${item.pureBeltNotFasten.notFastenBelt}, notSkip: ${!item.frameStatus.isInitialSkip}")
        return item.pureBeltNotFasten.notFastenBelt == BeltFrameState.DANGER_DETECTED &&
                item.hasFace && !item.frameStatus.isInitialSkip
    }
}
