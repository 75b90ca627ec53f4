/*
 * Flags head yaw on a non-skipped frame with a pose when yawHead.isDetectedDanger or
 * isGazeRadioDetected() holds; that same call also triggers PitchHeadRule.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.models.PureEventParams

internal object YawHeadRule: DetectHeadRotateRule<PureEventParams> {
    override fun isDetectDanger(item: PureEventParams): Boolean {
        return item.frameStatus.notSkipped() && item.hasPose &&
                (item.pureDistraction.yawHead.isDetectedDanger || item.pureDrowsiness.state.isGazeRadioDetected())
    }

    /**
     * Direction compares yawHead values only.
     */
    override fun isSameDirection(item1: PureEventParams, item2: PureEventParams): Boolean {
        return item1.pureDistraction.yawHead.isSameAngleDirection(item2.pureDistraction.yawHead)
    }
}
