/*
 * Detects eating by pairing EatingRule with a filter window from periodDetectEating and a percent
 * threshold from percentFramesDetectEating, and passes WaitNextFrame.NO_WAIT. The settingsProvider
 * argument becomes the inherited builder property, which the overrides below read on each access.
 */
package ru.brinora.common_base.danger_recognizer.belt_neural.timers

import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.EatingRule
import ru.brinora.common_base.danger_recognizer.assist_tools.PercentEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame
import ru.brinora.common_base.models.DangerState

class EatingTimer(
    sharedTimer: ExpireTimer,
    settingsProvider: SettingsProvider,
) : BaseBeltTimer(
    sharedTimer, settingsProvider,
    WaitNextFrame.NO_WAIT,
    EatingRule,
    BeltEventFilter(settingsProvider.dangerSetting.periodDetectEating),
    PercentEventTimer(settingsProvider.dangerSetting.percentFramesDetectEating)
) {
    /**
     * The filter keeps the window read at construction, while this getter follows the current
     * setting.
     */
    override val periodDetect: Long get() =
        builder.dangerSetting.periodDetectEating

    override val minSpeedDetect: Int get() =
        builder.dangerSetting.minSpeedEating

    override val dangerState get() = DangerState.EATING
}
