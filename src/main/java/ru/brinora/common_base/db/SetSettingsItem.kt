/*
 * Copies a SettingsStatItemResponse field by field into the preference groups exposed by
 * IPreferenceManager. setSettingsItem fetches recognizePrefs, appPrefs, commonPrefs and imagePrefs
 * and assigns response values to them in one pass. Most assignments are one-to-one, with a few
 * conversions: one interval is narrowed to Int and two auto-calibration periods are scaled by
 * 1000. No value is validated or read back, and the method returns nothing.
 */
package ru.brinora.common_base.db

import ru.brinora.common_base.core.prefs.IPreferenceManager

/**
 * Holds only the preference manager and keeps no state of its own, so one instance can apply any
 * number of responses.
 */
class SetSettingsItem(private val preferenceManager: IPreferenceManager) {
  /**
   * Each mapped preference is overwritten with the response value unconditionally, so a zero or
   * default in the response replaces the stored setting.
   */
  fun setSettingsItem(item:SettingsStatItemResponse) {

    // Each group is read once into a local and then written field by field.
    val commonPrefs = preferenceManager.commonPrefs
    val recognizePrefs = preferenceManager.recognizePrefs
    // Head-pose limits: left/right turn and up/down tilt angles, plus the yaw and pitch offsets
    // from calibration.
    recognizePrefs.headTurnLeftAngle = item.distractionNoAttentionLeftHeadAnglePref
    recognizePrefs.headTurnRightAngle = item.distractionNoAttentionRightHeadAnglePref
    recognizePrefs.headRotateYawOffset = item.calibratedHeadAngleYawPref
    recognizePrefs.headTiltUpAngle = item.distractionNoAttentionUpHeadAnglePref
    recognizePrefs.headTiltDownAngle = item.distractionNoAttentionDownHeadAnglePref
    recognizePrefs.headTiltPitchOffset = item.calibratedHeadAnglePitchPref
    // Eye-closure settings: PERCLOS and per-eye openness map onto differently named fields, so
    // match by the assignment rather than the name.
    recognizePrefs.perclos = item.perclosPref
    recognizePrefs.leftEyeOpenProbability = item.leftEyeOpennessPercentagePref
    recognizePrefs.rightEyeOpenProbability = item.rightEyeOpennessPercentagePref
    recognizePrefs.gazeRadioProbability = item.confidenceDetectGazeRadio


    recognizePrefs.mouthWidthRatioSmile = item.mouthWidthRatioSmile
    recognizePrefs.mouthWidthCalibrated = item.mouthWidthCalibrated
    recognizePrefs.headRotateAngleDrowsinessDetect = item.headRotateAngleDrowsinessDetect
    recognizePrefs.headTiltAngleDrowsinessDetect = item.headTiltAngleDrowsinessDetect

    // Detector confidence thresholds; the belt response fields carry a Detect infix that the pref
    // names drop.
    recognizePrefs.confidenceBackBeltTop = item.confidenceDetectBackBeltTop
    recognizePrefs.confidenceBackBeltBottom = item.confidenceDetectBackBeltBottom
    recognizePrefs.confidenceFrontBeltTop = item.confidenceDetectFrontBeltTop
    recognizePrefs.confidenceFrontBeltBottom = item.confidenceDetectFrontBeltBottom
    recognizePrefs.confidenceDetectCellPhone = item.confidenceDetectCellPhone
    recognizePrefs.confidenceDetectEating = item.confidenceDetectEating
    recognizePrefs.confidenceDetectSmoking = item.confidenceDetectSmoking

    // The response interval is passed through toInt() so it fits the Int preference.
    recognizePrefs.dangersDetectIntervalMs = item.intervalBetweenDetectDangersBetween.toInt()

    // Detection periods are copied as-is into the Ms fields, with no unit conversion here.
    recognizePrefs.dangerDetectInPeriodDrowsinessMs = item.periodDetectDrowsiness
    recognizePrefs.dangerDetectInPeriodSeatBeltMs = item.periodDetectBelt
    recognizePrefs.dangerDetectInPeriodCameraSabotageMs = item.periodDetectSabotage 
    recognizePrefs.dangerDetectInPeriodCellPhoneMs = item.periodDetectCellPhone
    recognizePrefs.dangerDetectInPeriodEatingMs = item.periodDetectEating
    recognizePrefs.dangerDetectInPeriodSmokingMs = item.periodDetectSmoking

    // Yawn detection: yawnCount, yawnPeriodDetect and timeDetectOneYawn feed the observe count,
    // the observable period in seconds and the per-yawn time in ms.
    recognizePrefs.yawnFramesRatioDetect = item.yawnFramesRatioDetect
    recognizePrefs.yawnCountObserve = item.yawnCount
    recognizePrefs.yawnObservablePeriodSec = item.yawnPeriodDetect
    recognizePrefs.yawnTimeToDetectMs = item.timeDetectOneYawn
    recognizePrefs.thresholdMouthOpenDetect = item.thresholdMouthOpenDetect

    // Per-detector on/off switches; isDetectNotFastenBelt takes the response's isDetectSeatBelt
    // flag.
    recognizePrefs.isDetectDrowsiness = item.isDetectDrowsiness
    recognizePrefs.isDetectYawning = item.isDetectDrowsiness
    recognizePrefs.isDetectNotFastenBelt = item.isDetectSeatBelt
    recognizePrefs.isDetectBackBelt = item.isDetectBackBelt
    recognizePrefs.isDetectCameraSabotage = item.isDetectCameraSabotage
    recognizePrefs.isDetectCellPhone = item.isDetectCellPhone
    recognizePrefs.isDetectEating = item.isDetectEating
    recognizePrefs.isDetectSmoking = item.isDetectSmoking
    recognizePrefs.isDetectCameraCalibrate = item.isDetectCameraCalibrate

    // No-face distraction: speed and time intervals at start and end, plus the frame ratio.
    recognizePrefs.isDetectDistractionNoFace = item.isDetectDistractionNoFace
    recognizePrefs.distractionNoFaceSpeedStartMs = item.distractionNoFaceIntervalSpeedStart
    recognizePrefs.distractionNoFaceTimeDetectStartMs = item.distractionNoFaceIntervalTimeDetectStart
    recognizePrefs.distractionNoFaceSpeedEndMs = item.distractionNoFaceIntervalSpeedEnd
    recognizePrefs.distractionNoFaceTimeDetectEndMs = item.distractionNoFaceIntervalTimeDetectEnd
    recognizePrefs.distractionNoFaceRatioFrames = item.ratioFramesDistractionNoFace

    // Same structure for no-attention distraction, fed from the NoAttention response fields.
    recognizePrefs.isDetectDistractionNoAttention = item.isDetectDistractionNoAttention
    recognizePrefs.distractionNoAttentionSpeedStartMs = item.distractionNoAttentionIntervalSpeedStart
    recognizePrefs.distractionNoAttentionTimeDetectStartMs =
      item.distractionNoAttentionIntervalTimeDetectStart
    recognizePrefs.distractionNoAttentionSpeedEndMs = item.distractionNoAttentionIntervalSpeedEnd
    recognizePrefs.distractionNoAttentionTimeDetectEndMs =
      item.distractionNoAttentionIntervalTimeDetectEnd
    recognizePrefs.distractionNoAttentionRatioFrames = item.ratioFramesDistractionNoAttention

    recognizePrefs.autoCalibrateSpeed = item.autoCalibrateSpeed
    // Response periods are multiplied by 1000 into a Long, so 30 becomes 30000 in the Ms field;
    // speed and the enabled flag are copied unchanged.
    recognizePrefs.autoCalibrateFirstPeriodMs = item.autoCalibrateFirstPeriod * 1_000L
    recognizePrefs.autoCalibrateRefineIntervalMs = item.autoCalibrateRefineInterval * 1_000L
    recognizePrefs.autoCalibrationEnabled = item.autoCalibrateEnabled


    recognizePrefs.travelTimeLastStopHours = item.travelTimeLastStopHours

    recognizePrefs.detectorStopRepeatCount = item.detectorStopRepeatCount
    // Unlike the auto-calibration periods, these timings are copied without scaling into the Sec
    // fields.
    recognizePrefs.detectorStopSuspendTimeSec = item.detectorStopSuspendTime
    recognizePrefs.detectorStopActivateTimeSec = item.detectorStopActivatePeriod

    recognizePrefs.detectorLowLightThreshold = item.detectorLowLightThreshold

    // Minimum speeds in km/h per detector; appPrefs receives only these.
    val appPrefs = preferenceManager.appPrefs
    
    appPrefs.minSpeedDrowsinessKpH = item.minSpeedDrowsiness
    appPrefs.minSpeedDistractionNoAttentionKpH = item.minSpeedDistractionNoAttention
    appPrefs.minSpeedDistractionNoFaceKpH = item.minSpeedDistractionNoFace
    appPrefs.minSpeedCameraSabotageKpH = item.minSpeedCameraSabotage
    appPrefs.minSpeedBeltNotFastenKpH = item.minSpeedBeltNotFasten
    appPrefs.minSpeedPhoneKpH = item.minSpeedCellPhone
    appPrefs.minSpeedEatingKpH = item.minSpeedEating
    appPrefs.minSpeedSmokingKpH = item.minSpeedSmoking

    // Sound and training-mode flags: the danger-stat beep takes settingPlayBeepEvent, the critical
    // beep takes settingPlayBeepDangerEvent.
    commonPrefs.toneVolumeLevel = item.audioLevelPref
    commonPrefs.isTrainModeSettingEnabled = item.trainModeEnabled
    commonPrefs.isPlayBeepDangerStatEvent = item.settingPlayBeepEvent
    commonPrefs.isPlayBeepDangerCriticalEvent = item.settingPlayBeepDangerEvent

    // Text-to-speech toggles per danger; names differ, e.g. notificationBeltTts feeds
    // isPlayTtsSeatBelt and notificationSabotageTts feeds isPlayTtsCameraSabotage.
    commonPrefs.isPlayTtsDrowsiness = item.notificationDrowsinessTts
    commonPrefs.isPlayTtsDistractionNoAttention = item.notificationDistractionNoAttentionTts
    commonPrefs.isPlayTtsDistractionNoFace = item.notificationDistractionNoFaceTts
    commonPrefs.isPlayTtsSeatBelt = item.notificationBeltTts

    commonPrefs.isPlayTtsCellPhone = item.notificationCellPhoneTts
    commonPrefs.isPlayTtsEating = item.notificationEatingTts
    commonPrefs.isPlayTtsSmoking = item.notificationSmokingTts
    commonPrefs.isPlayTtsCameraSabotage = item.notificationSabotageTts
    commonPrefs.isPlayTtsCameraOff = item.notificationCameraOffTts

    commonPrefs.showServiceMessages = item.showServiceMessages
    // Repeat intervals for notifications, copied unscaled into the Sec fields.
    commonPrefs.notificationDrowsinessIntervalSec = item.notificationDrowsinessInterval
    
    commonPrefs.notificationDistractionNoAttentionIntervalSec =
      item.notificationDistractionNoAttentionInterval
    commonPrefs.notificationDistractionNoFaceIntervalSec = item.notificationDistractionNoFaceInterval
    commonPrefs.notificationSeatbeltIntervalSec = item.notificationBeltInterval

    commonPrefs.notificationCellPhoneIntervalSec = item.notificationCellPhoneInterval
    commonPrefs.notificationEatingIntervalSec = item.notificationEatingInterval
    commonPrefs.notificationSmokingIntervalSec = item.notificationSmokingInterval
    commonPrefs.notificationCameraSabotageIntervalSec = item.notificationSabotageInterval
    commonPrefs.notificationCameraOffIntervalSec = item.notificationCameraOffInterval
    
    commonPrefs.intervalBetweenRecommendationsSec = item.intervalBetweenRecommendationsSec
    // The belt model frame rate is stored in commonPrefs, not recognizePrefs.
    commonPrefs.beltModelFramesPerSecond = item.beltModelFramesPerSecond

    // Frame-count and percentage thresholds for image-based detection, followed by image
    // orientation and the debug overlay option.
    val imagePrefs = preferenceManager.imagePrefs
    imagePrefs.percentFramesDetectBelt = item.percentFramesDetectBelt
    imagePrefs.percentFramesDetectPhone = item.percentFramesDetectPhone
    imagePrefs.percentFramesDetectEating = item.percentFramesDetectEating
    imagePrefs.percentFramesDetectSmoking = item.percentFramesDetectSmoking

    imagePrefs.minFramesDetectDrowsiness = item.minFramesDetectDrowsiness
    imagePrefs.minFramesDetectDistraction = item.minFramesDetectDistraction

    // Camera sabotage gets both a maximum and a minimum frame count, each copied from its own
    // response field.
    imagePrefs.maxFramesDetectCameraSabotage = item.maxFramesDetectSabotage
    imagePrefs.minFramesDetectCameraSabotage = item.minFramesDetectSabotage

    imagePrefs.mirrorImageDriver = item.mirrorImageDriver
    imagePrefs.mirrorImageRoad = item.mirrorImageRoad
    imagePrefs.imageRotateAngle = item.imageRotateAngle
    imagePrefs.showDebugInfoVideo = item.showDebugInfoVideo
  }

}
