/*
 * Flags head pitch on a non-skipped frame with a pose when pitchHead.isDetectedDanger or
 * isGazeRadioDetected() holds.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

import ru.brinora.common_base.core.models.PureEventParams

object PitchHeadRule : DetectHeadRotateRule<PureEventParams> {

    override fun isDetectDanger(item: PureEventParams): Boolean {
        return item.frameStatus.notSkipped() && item.hasPose &&
                (item.pureDistraction.pitchHead.isDetectedDanger || item.pureDrowsiness.state.isGazeRadioDetected())
    }

    /**
     * Direction compares pitchHead values only; isGazeRadioDetected() plays no part, so a
     * detection from that call alone still compares pitch.
     */
    override fun isSameDirection(item1: PureEventParams, item2: PureEventParams): Boolean {
        return item1.pureDistraction.pitchHead.isSameAngleDirection(
            item2.pureDistraction.pitchHead
        )
    }
}
