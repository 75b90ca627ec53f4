/*
 * Configures a LastTimeClearEventFilter for drowsiness. It passes a predicate that holds for
 * events with no face or with the head turned or tilted beyond the configured limits, together
 * with the drowsiness detection period.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

import kotlin.math.abs

import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.DangerSetting
import ru.brinora.common_base.danger_recognizer.assist_tools.LastTimeClearEventFilter
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider

/**
 * Фильтрация времени событий сна.
 */
class DrowsinessTimeEventFilter(
    val settingsProvider: SettingsProvider
) : LastTimeClearEventFilter(
    {
        /**
         * The predicate is true when the head angle is out of range or no face is present.
         */
        isHeadAngleExceedLimit(settingsProvider.dangerSetting, it) ||
                !it.hasFace
    },
    settingsProvider.dangerSetting.periodDetectDrowsiness
) {
    companion object {

        /**
         * Находится ли угол поворота головы вне установленных настройками границ
         */
        fun isHeadAngleExceedLimit(
            dangerSetting: DangerSetting,
            pureParams: PureEventParams
        ): Boolean {
            val angleHead = pureParams.pureDistraction.yawHead.angleHead.calibratedAngle
            // Taking the absolute value makes the range symmetric regardless of the setting's
            // sign. With a limit of 30, yaw values of 31 or -31 exceed it, but 30 does not.
            val horizontalLimit = abs(dangerSetting.headRotateDetectDrowsiness)
            if ((angleHead > horizontalLimit) || (angleHead < -horizontalLimit)) {
                return true
            }
            // Pitch is checked only when yaw is within its limit.
            val angleHeadUpDown = pureParams.pureDistraction.pitchHead.angleHead.calibratedAngle
            val verticalLimit = abs(dangerSetting.headTiltDetectDrowsiness)
            if ((angleHeadUpDown > verticalLimit) || (angleHeadUpDown < -verticalLimit)) {
                return true
            }
            return false
        }
    }
}
