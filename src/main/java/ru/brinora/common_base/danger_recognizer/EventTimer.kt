/*
 * Detector contract: each event fed to onReceiveParams yields an OutputState for this detector's
 * dangerState.
 */
package ru.brinora.common_base.danger_recognizer

import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.models.DangerState

interface EventTimer {

    fun startTimer()
    fun stopTimer()
    fun clearEvents()
    fun onReceiveParams(pureParams: PureEventParams): OutputState
    val dangerState: DangerState

}
