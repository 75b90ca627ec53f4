/*
 * Detects phone use with CellPhoneUseRule, a filter window from periodDetectCellPhone and a
 * percent threshold from percentFramesDetectPhone. It reuses BeltEventFilter, so phone events are
 * pruned by the same pureBeltNotFasten processed check as the belt timers.
 */
package ru.brinora.common_base.danger_recognizer.belt_neural.timers

import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.CellPhoneUseRule
import ru.brinora.common_base.danger_recognizer.assist_tools.PercentEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame
import ru.brinora.common_base.models.DangerState

class CellPhoneUseTimer : BaseBeltTimer {
    /**
     * The filter and percent timer are built once here, from the settings in force at
     * construction.
     */
    constructor(sharedTimer: ExpireTimer, builder: SettingsProvider) : super(
        sharedTimer, builder,
        WaitNextFrame.NO_WAIT,
        CellPhoneUseRule,
        BeltEventFilter(builder.dangerSetting.periodDetectCellPhone),
        PercentEventTimer(builder.dangerSetting.percentFramesDetectPhone)
    )

    /**
     * Read on each access, so it can differ from the filter's window if periodDetectCellPhone
     * changes later.
     */
    override val periodDetect: Long get() =
        builder.dangerSetting.periodDetectCellPhone

    override val minSpeedDetect: Int get() =
        builder.dangerSetting.minSpeedCellPhone

    override val dangerState get() = DangerState.CELLPHONE_USE
}
