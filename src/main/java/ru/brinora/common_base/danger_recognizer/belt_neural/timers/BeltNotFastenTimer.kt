/*
 * Detects an unfastened belt by pairing NotFastenBeltRule with a filter window from
 * periodDetectBelt and a percent threshold from percentFramesDetectBelt, and passes
 * WaitNextFrame.NO_WAIT. Apart from the rule and DangerState.BELT_NOT_FASTEN, its settings match
 * BeltBehindBackTimer's.
 */
package ru.brinora.common_base.danger_recognizer.belt_neural.timers

import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.NotFastenBeltRule
import ru.brinora.common_base.danger_recognizer.assist_tools.PercentEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame
import ru.brinora.common_base.models.DangerState

class BeltNotFastenTimer(
    sharedTimer: ExpireTimer, builder: SettingsProvider
) : BaseBeltTimer(
    sharedTimer, builder,
    WaitNextFrame.NO_WAIT,
    NotFastenBeltRule,
    BeltEventFilter(builder.dangerSetting.periodDetectBelt),
    PercentEventTimer(builder.dangerSetting.percentFramesDetectBelt)
) {
    /**
     * Follows the current setting, while the filter's window was copied from periodDetectBelt when
     * this timer was built.
     */
    override val periodDetect: Long get() =
        builder.dangerSetting.periodDetectBelt

    override val minSpeedDetect: Int get() =
        builder.dangerSetting.minSpeedBeltNotFasten

    override val dangerState get() = DangerState.BELT_NOT_FASTEN
}
