/*
 * Tells whether detection of a given DangerState is switched on. It reads
 * settingsProvider.dangerSetting on each call, so a new setting on that provider takes effect at
 * once.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.models.DangerState

class IsDangerSettingEnabledProvider(val settingsProvider: SettingsProvider) {

    fun isSettingStateEnabled(params: PureEventParams, dangerState: DangerState): Boolean {
        val dangerSetting: DangerSetting = settingsProvider.dangerSetting
        // Used as an expression over the enum, this when must cover every DangerState, so adding a
        // state will not compile until it gets a branch here.
        return when (dangerState) {
            DangerState.BELT_NOT_FASTEN -> dangerSetting.isDetectBelt
            DangerState.BELT_BEHIND_BACK -> dangerSetting.isDetectBackBelt
            DangerState.CELLPHONE_USE -> dangerSetting.isDetectCellPhone
            DangerState.EATING -> dangerSetting.isDetectEating
            DangerState.SMOKING -> dangerSetting.isDetectSmoking
            DangerState.DROWSINESS -> dangerSetting.isDetectDrowsiness
            DangerState.DISTRACTION_NO_FACE -> dangerSetting.isDetectDistractionNoFace
            DangerState.DISTRACTION_NO_ATTENTION -> dangerSetting.isDetectDistractionNoAttention
            DangerState.YAWNING -> dangerSetting.isDetectYawning
            DangerState.CAMERA_SABOTAGE -> dangerSetting.isDetectCameraSabotage
            // CAMERA_OFF shares the camera sabotage flag.
            DangerState.CAMERA_OFF -> dangerSetting.isDetectCameraSabotage
            DangerState.CALIBRATE_FACE -> dangerSetting.isDetectCameraCalibrate
            // LOW_LIGHT has no setting of its own and is enabled only while the camera works.
            DangerState.LOW_LIGHT -> params.isCameraWork
            DangerState.EMPTY -> true
        }
    }
}
