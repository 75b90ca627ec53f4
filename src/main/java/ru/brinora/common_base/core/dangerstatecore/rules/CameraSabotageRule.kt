/*
 * Flags sabotage on an invalid image from a working camera with no face, outside the initial skip.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.models.PureEventParams

object CameraSabotageRule : DetectRule<PureEventParams> {

    override fun isDetectDanger(item: PureEventParams): Boolean {
        return item.pureCameraSabotage.isInvalidImage && item.isCameraWork &&
                !item.hasFace && !item.frameStatus.isInitialSkip
    }

}
