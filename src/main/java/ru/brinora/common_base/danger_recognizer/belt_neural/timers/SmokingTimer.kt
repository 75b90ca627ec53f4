/*
 * Detects smoking by pairing SmokingRule with a filter window from periodDetectSmoking and a
 * percent threshold from percentFramesDetectSmoking, and passes WaitNextFrame.NO_WAIT. The
 * constructor's settingsProvider becomes the inherited builder property, which the overrides below
 * read.
 */
package ru.brinora.common_base.danger_recognizer.belt_neural.timers

import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.SmokingRule
import ru.brinora.common_base.danger_recognizer.assist_tools.PercentEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame
import ru.brinora.common_base.models.DangerState

class SmokingTimer(
    sharedTimer: ExpireTimer,
    settingsProvider: SettingsProvider,
) : BaseBeltTimer(
    sharedTimer, settingsProvider,
    WaitNextFrame.NO_WAIT,
    SmokingRule,
    BeltEventFilter(settingsProvider.dangerSetting.periodDetectSmoking),
    PercentEventTimer(settingsProvider.dangerSetting.percentFramesDetectSmoking)
) {
    /**
     * Read again from settings on each access. The filter's window stays at the value read when
     * this timer was built.
     */
    override val periodDetect: Long get() =
        builder.dangerSetting.periodDetectSmoking

    override val minSpeedDetect: Int get() =
        builder.dangerSetting.minSpeedSmoking

    override val dangerState get() = DangerState.SMOKING
}
