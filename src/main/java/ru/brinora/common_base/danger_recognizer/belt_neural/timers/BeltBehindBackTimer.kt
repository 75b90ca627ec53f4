/*
 * Flags a belt worn behind the back by pairing BehindBackBeltRule with a filter and percent timer
 * built from the belt settings, and passes WaitNextFrame.NO_WAIT. It reads the same period, speed
 * and percent settings as BeltNotFastenTimer, so only the rule and the reported state differ.
 */
package ru.brinora.common_base.danger_recognizer.belt_neural.timers

import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.BehindBackBeltRule
import ru.brinora.common_base.danger_recognizer.assist_tools.PercentEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame
import ru.brinora.common_base.models.DangerState

class BeltBehindBackTimer(
    sharedTimer: ExpireTimer,
    builder: SettingsProvider
) : BaseBeltTimer(
    sharedTimer, builder,
    WaitNextFrame.NO_WAIT,
    BehindBackBeltRule,
    BeltEventFilter(builder.dangerSetting.periodDetectBelt),
    PercentEventTimer(builder.dangerSetting.percentFramesDetectBelt)
) {
    /**
     * Read from settings on each access, while the filter's window was copied from the same
     * setting at construction. A later change to the setting reaches this value but not the
     * filter.
     */
    override val periodDetect: Long get() =
        builder.dangerSetting.periodDetectBelt

    override val minSpeedDetect: Int get() =
        builder.dangerSetting.minSpeedBeltNotFasten

    override val dangerState get() = DangerState.BELT_BEHIND_BACK
}
