/*
 * Builds a single SettingsStatItem that captures the app's current settings together with build
 * and device details. It reads from three preference managers (AndroidPreferenceManager,
 * AndroidDsPreferenceManager and AndroidToolkitPreferenceManager), each created lazily from the
 * stored Context the first time it is used. createSettingsItemFromCurrent reads every value when
 * it is called, so each call returns a new snapshot and nothing is cached between calls. Most
 * values are copied unchanged. A few are converted on the way: milliseconds become seconds, an Int
 * is widened to Long, and nulls get fallbacks.
 */
package ru.brinora.drivesafe.core.prefs

import android.content.Context
import android.os.Build
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.drivesafe.db.SettingsStatItem
import ru.brinora.drivesafe.utils.AndroidAppVersionUtils
import ru.brinora.drivesafe.utils.DeviceUuidFactory

/**
 * Resolver class for settings item.
 */
class SettingsStatItemResolverNoPrefListener(private val context: Context) {

    /**
     * Created on first access, which is the first call to createSettingsItemFromCurrent, and then
     * reused. Supplies the common, recognize, image and app preference groups.
     */
    private val preferenceManager: AndroidPreferenceManager by lazy {
        AndroidPreferenceManager(context)
    }

    /**
     * Also created lazily. Supplies appDsPrefs, which holds the navigation, statistics, vibration
     * and driver-profile values.
     */
    private val androidDsPreferenceManager: AndroidDsPreferenceManager by lazy {
        AndroidDsPreferenceManager(context)
    }

    /**
     * Created lazily like the others. Its androidToolkitUniquePrefs supplies the screen brightness
     * and the ASR and TTS locale strings.
     */
    private val androidToolkitPreferenceManager: AndroidToolkitPreferenceManager by lazy {
        AndroidToolkitPreferenceManager(context)
    }

    /**
     * Reads every setting into a local, then passes all of them to the SettingsStatItem
     * constructor as named arguments. Needs no earlier setup beyond the Context given at
     * construction, and may be called any number of times.
     */
    fun createSettingsItemFromCurrent(): SettingsStatItem {
        // Taken once at the start, so the item's dateTime is when the snapshot began, not when the
        // last preference was read.
        val currentDate = DateUtils.getCurrentDateInMs()
        /**
         * Common.
         */
        val commonsPrefs = preferenceManager.commonPrefs
        // commonsPrefs is reused further down for the beep, service-message, TTS switch, TTS
        // interval, recommendation, train-mode and belt-model-FPS values.
        val toneVolumeLevel = commonsPrefs.toneVolumeLevel

        /**
         * Recognize.
         */
        val recognizePrefs = preferenceManager.recognizePrefs
        // Only fetched here. Its first use is the contrast value below, and the mirror, rotate and
        // debug-video values are read from it inside the constructor call.
        val imageConfigurePrefs = preferenceManager.imagePrefs

        // The turn and tilt angles below and their yaw and pitch offsets are stored separately, so
        // the item keeps both the limits and the offsets.
        val headTurnLeftAngle = recognizePrefs.headTurnLeftAngle
        val headTurnRightAngle = recognizePrefs.headTurnRightAngle
        val headRotateYawOffset = recognizePrefs.headRotateYawOffset
        val headTiltUpAngle = recognizePrefs.headTiltUpAngle
        val headTiltDownAngle = recognizePrefs.headTiltDownAngle
        val headTiltPitchOffset = recognizePrefs.headTiltPitchOffset
        val perclos = recognizePrefs.perclos
        val leftEyeOpenProbability = recognizePrefs.leftEyeOpenProbability
        val rightEyeOpenProbability = recognizePrefs.rightEyeOpenProbability
        val gazeRadioProbability = recognizePrefs.gazeRadioProbability
        val mouthWidthRatioSmile = recognizePrefs.mouthWidthRatioSmile
        val mouthWidthCalibrated = recognizePrefs.mouthWidthCalibrated
        // Read in milliseconds. It is passed to the item with toLong(), which only widens the
        // number and leaves the value unchanged.
        val dangersDetectInterval = recognizePrefs.dangersDetectIntervalMs

        /**
         * In period.
         */
        val appPrefs = preferenceManager.appPrefs
        // The in-period values come from recognizePrefs, not appPrefs. appPrefs, fetched just
        // above, is used only by the minimum-speed block near the end.
        val dangersDetectInPeriodDrowsiness = recognizePrefs.dangerDetectInPeriodDrowsinessMs
        val dangersDetectInPeriodSeatBelt = recognizePrefs.dangerDetectInPeriodSeatBeltMs
        val dangersDetectInPeriodCameraSabotage =
            recognizePrefs.dangerDetectInPeriodCameraSabotageMs
        val dangersDetectInPeriodCellPhone = recognizePrefs.dangerDetectInPeriodCellPhoneMs
        val dangersDetectInPeriodEating = recognizePrefs.dangerDetectInPeriodEatingMs
        val dangersDetectInPeriodSmoking = recognizePrefs.dangerDetectInPeriodSmokingMs
        // Image tuning values (contrast, brightness, maximum size, auto-adjust, zoom) are copied
        // as stored, with no range checks.
        val contrastConfig = imageConfigurePrefs.imageContrast
        val brightnessConfig = imageConfigurePrefs.imageBrightness
        val imageSize = imageConfigurePrefs.maxImageSize
        val autoContrast = imageConfigurePrefs.autoAdjustContrast
        val cameraZoom = imageConfigurePrefs.cameraZoom
        // The stat-event and critical-event beep flags are separate settings and map to
        // settingPlayBeepEvent and settingPlayBeepDangerEvent respectively.
        val playBeepDangersStat = commonsPrefs.isPlayBeepDangerStatEvent
        val playBeepDangersCritical = commonsPrefs.isPlayBeepDangerCriticalEvent
        val showServiceNotifications = commonsPrefs.showServiceMessages

        /**
         * TTS switch.
         */
        val isPlayTtsDrowsiness = commonsPrefs.isPlayTtsDrowsiness
        // There are nine TTS switch flags in all, one per danger type, with camera-off added. Each
        // goes to its own notification…Tts field.
        val isPlayTtsDistractionNoAttention = commonsPrefs.isPlayTtsDistractionNoAttention
        val isPlayTtsDistractionNoFace = commonsPrefs.isPlayTtsDistractionNoFace
        val isPlayTtsSeatBelt = commonsPrefs.isPlayTtsSeatBelt
        val isPlayTtsCellPhone = commonsPrefs.isPlayTtsCellPhone
        val isPlayTtsEating = commonsPrefs.isPlayTtsEating
        val isPlayTtsSmoking = commonsPrefs.isPlayTtsSmoking
        val isPlayTtsCameraSabotage = commonsPrefs.isPlayTtsCameraSabotage
        val isPlayTtsCameraOff = commonsPrefs.isPlayTtsCameraOff

        /**
         * TTS interval threshold.
         */
        val ttsDrowsinessInterval = commonsPrefs.notificationDrowsinessIntervalSec
        // The no-attention interval goes to the item's notificationDistractionInterval, without
        // "NoAttention" in the name. The no-face interval keeps its own field.
        val ttsDistractionNoAttentionInterval =
            commonsPrefs.notificationDistractionNoAttentionIntervalSec
        val ttsDistractionNoFaceInterval = commonsPrefs.notificationDistractionNoFaceIntervalSec

        // These interval values are in seconds, as the pref names show, and are passed through
        // without conversion.
        val ttsSeatBeltInterval = commonsPrefs.notificationSeatbeltIntervalSec
        val ttsCellPhoneInterval = commonsPrefs.notificationCellPhoneIntervalSec
        val ttsEatingInterval = commonsPrefs.notificationEatingIntervalSec
        val ttsSmokingInterval = commonsPrefs.notificationSmokingIntervalSec
        val ttsCameraSabotageInterval = commonsPrefs.notificationCameraSabotageIntervalSec
        val ttsCameraOffInterval = commonsPrefs.notificationCameraOffIntervalSec

        // Goes to settingLastOpenedNavigApp, so the item field has a different name from the
        // preference.
        val defaultMapNavig = androidDsPreferenceManager.appDsPrefs.defaultMapNavig

        // The detector enable flags. isDetectNotFastenBelt becomes isDetectSeatBelt, and
        // isDetectCameraCalibrate becomes isDetectCalibrateCamera.
        val isDetectDrowsiness = recognizePrefs.isDetectDrowsiness
        val isDetectDistractionNoAttention = recognizePrefs.isDetectDistractionNoAttention
        val isDetectDistractionNoFace = recognizePrefs.isDetectDistractionNoFace
        val isDetectNotFastenBelt = recognizePrefs.isDetectNotFastenBelt
        val isDetectCameraSabotage = recognizePrefs.isDetectCameraSabotage
        val isDetectCellPhone = recognizePrefs.isDetectCellPhone
        val isDetectEating = recognizePrefs.isDetectEating
        val isDetectSmoking = recognizePrefs.isDetectSmoking
        val isDetectCameraCalibrate = recognizePrefs.isDetectCameraCalibrate

        /**
         * Distraction.
         */
        val distractionNoAttentionSpeedStart =
            recognizePrefs.distractionNoAttentionSpeedStartMs
        // Both distraction kinds (no attention and no face) have a speed and time-to-detect pair
        // for start and end, plus a frame ratio. All of them keep the units of the preference and
        // are copied as-is.
        val distractionNoAttentionTimeDetectStart =
            recognizePrefs.distractionNoAttentionTimeDetectStartMs
        val distractionNoAttentionSpeedEnd =
            recognizePrefs.distractionNoAttentionSpeedEndMs
        val distractionNoAttentionTimeDetectEnd =
            recognizePrefs.distractionNoAttentionTimeDetectEndMs
        val distractionNoAttentionRatioFrames = recognizePrefs.distractionNoAttentionRatioFrames

        // These mirror the no-attention block above but are read from the separate no-face
        // preferences.
        val distractionNoFaceSpeedStart = recognizePrefs.distractionNoFaceSpeedStartMs
        val distractionNoFaceTimeDetectStart = recognizePrefs.distractionNoFaceTimeDetectStartMs
        val distractionNoFaceSpeedEnd = recognizePrefs.distractionNoFaceSpeedEndMs
        val distractionNoFaceTimeDetectEnd = recognizePrefs.distractionNoFaceTimeDetectEndMs
        val distractionNoFaceRatioFrames = recognizePrefs.distractionNoFaceRatioFrames

        /**
         * Drivers settings.
         */
        val autoCalibrateSpeed = recognizePrefs.autoCalibrateSpeed
        // Divides by 1_000L to turn milliseconds into seconds. If the stored value is an integer
        // type, the division truncates, so 2500 ms gives 2 and 999 ms gives 0.
        val autoCalibrateFirstPeriodSec = recognizePrefs.autoCalibrateFirstPeriodMs / 1_000L
        // Converted the same way as the first period, so 61_500 ms becomes 61 seconds.
        val autoCalibrateRefineIntervalSec = recognizePrefs.autoCalibrateRefineIntervalMs / 1_000L
        val autoCalibrationEnabled = recognizePrefs.autoCalibrationEnabled
        // Statistics, Wi-Fi sync, finish-on-close and vibration come from appDsPrefs, reached
        // through the lazy manager each time it is accessed here.
        val driverStatistics = androidDsPreferenceManager.appDsPrefs.isDriverStatisticsEnabled
        val isDriverStatisticsSyncWifi =
            androidDsPreferenceManager.appDsPrefs.isDriverStatisticsSyncWifi
        // Screen brightness comes from the toolkit manager, not the common prefs.
        val screenBrightness =
            androidToolkitPreferenceManager.androidToolkitUniquePrefs.screenBrightness
        val finishAppOnCloseNavig =
            androidDsPreferenceManager.appDsPrefs.isFinishAppOnCloseNavig
        val isVibrate = androidDsPreferenceManager.appDsPrefs.isVibrate
        val intervalBetweenRecommendationsSec =
            commonsPrefs.intervalBetweenRecommendationsSec
        // The drowsiness head-angle thresholds, the mouth-open threshold and the belt, phone,
        // eating and smoking confidences below are all copied unchanged from recognizePrefs.
        val travelTimeLastStopHours = recognizePrefs.travelTimeLastStopHours
        val headRotateAngleDrowsinessDetect = recognizePrefs.headRotateAngleDrowsinessDetect
        val headTiltAngleDrowsinessDetect = recognizePrefs.headTiltAngleDrowsinessDetect
        val thresholdMouthOpenDetect = recognizePrefs.thresholdMouthOpenDetect
        val isDetectBackBelt = recognizePrefs.isDetectBackBelt
        val confidenceBackBeltTop = recognizePrefs.confidenceBackBeltTop
        val confidenceBackBeltBottom = recognizePrefs.confidenceBackBeltBottom
        val confidenceFrontBeltTop = recognizePrefs.confidenceFrontBeltTop
        val confidenceFrontBeltBottom = recognizePrefs.confidenceFrontBeltBottom
        val confidenceDetectCellPhone = recognizePrefs.confidenceDetectCellPhone
        val confidenceDetectEating = recognizePrefs.confidenceDetectEating
        val confidenceDetectSmoking = recognizePrefs.confidenceDetectSmoking
        // The frame-count and frame-percent thresholds come from the image preferences, not the
        // recognize preferences. Camera sabotage has both a maximum and a minimum count.
        val minFramesDetectDrowsiness = imageConfigurePrefs.minFramesDetectDrowsiness
        val minFramesDetectDistraction = imageConfigurePrefs.minFramesDetectDistraction
        val percentFramesDetectBelt = imageConfigurePrefs.percentFramesDetectBelt
        val percentFramesDetectPhone = imageConfigurePrefs.percentFramesDetectPhone
        val percentFramesDetectEating = imageConfigurePrefs.percentFramesDetectEating
        val percentFramesDetectSmoking = imageConfigurePrefs.percentFramesDetectSmoking
        val maxFramesDetectCameraSabotage = imageConfigurePrefs.maxFramesDetectCameraSabotage
        val minFramesDetectCameraSabotage = imageConfigurePrefs.minFramesDetectCameraSabotage

        // The app version is read at call time, next to the OS and device strings, so each
        // snapshot records the build it was made on.
        val appVersion = AndroidAppVersionUtils.getAppVersion()
        // Build.VERSION.RELEASE is the platform's user-visible Android version string.
        val osVersion = Build.VERSION.RELEASE
        // Manufacturer and model joined by one space.
        val deviceInfo = String.format("%s %s", Build.MANUFACTURER, Build.MODEL)
        // The yawn settings mix units: the observation period is in seconds and the single-yawn
        // detect time in milliseconds. Both are stored under item names without unit suffixes.
        val yawnFramesRatioDetect = recognizePrefs.yawnFramesRatioDetect
        val yawnCountObserve = recognizePrefs.yawnCountObserve
        val yawnObservablePeriodSec = recognizePrefs.yawnObservablePeriodSec
        val yawnTimeToDetectMs = recognizePrefs.yawnTimeToDetectMs
        // The train-mode flag is read from the common prefs and passed as trainModeEnabled.
        val isTrainModeSettingEnabled = commonsPrefs.isTrainModeSettingEnabled
        val androidToolkitUniquePrefs =
            androidToolkitPreferenceManager.androidToolkitUniquePrefs
        // Locale lists are passed in the string form the toolkit prefs give, without parsing.
        val asrAvailableLocalesStr = androidToolkitUniquePrefs.getAsrAvailableLocalesStr()
        val ttsNativeLocalesStr = androidToolkitUniquePrefs.getTtsNativeLocalesStr()
        // The device UUID is obtained from DeviceUuidFactory with the stored Context and stored as
        // given.
        val deviceUuid = DeviceUuidFactory.getDeviceUuidFactory(context)

        // Keeps appDsPrefs in a local for the driver-profile reads that follow. Earlier reads
        // reached it through the manager each time.
        val appDsPrefs = androidDsPreferenceManager.appDsPrefs

        // gender
        val gender = appDsPrefs.driverGender
        // driver gender
        val driverGender = gender?.toInt() ?: -1

        // driver exp
        val driverExp = appDsPrefs.driverExp ?: "N/A"

        // driver birthdate
        val driverBirthDate = appDsPrefs.driverBDate ?: "N/A"

        // speed
        val minSpeedDrowsinessKpH = appPrefs.minSpeedDrowsinessKpH
        // The minimum-speed thresholds in km/h come from appPrefs. minSpeedBeltNotFastenPh is the
        // local holding minSpeedBeltNotFastenKpH, and the phone value goes to minSpeedCellPhone.
        val minSpeedDistractionNoFaceKpH = appPrefs.minSpeedDistractionNoFaceKpH
        val minSpeedDistractionNoAttentionKpH = appPrefs.minSpeedDistractionNoAttentionKpH
        val minSpeedCameraSabotageKpH = appPrefs.minSpeedCameraSabotageKpH
        val minSpeedBeltNotFastenPh = appPrefs.minSpeedBeltNotFastenKpH
        val minSpeedPhoneKpH = appPrefs.minSpeedPhoneKpH
        val minSpeedSmokingKpH = appPrefs.minSpeedSmokingKpH
        val minSpeedEatingKpH = appPrefs.minSpeedEatingKpH

        // The last local read. The mirror, rotate-angle, stop-detector, low-light and belt-FPS
        // values are read directly inside the constructor call below, after every other value.
        val showDebugInfoVideo = imageConfigurePrefs.showDebugInfoVideo

        // id is always -1 in the returned item. Arguments are named, so their order here does not
        // need to match the constructor. Several names differ from their sources, for example
        // perclos to perclosPref and yawnCountObserve to yawnCount, so adding a setting means
        // adding both the read and the mapping here. A null driver gender becomes -1, and a null
        // experience or birth date becomes "N/A".
        return SettingsStatItem(
            id = -1,
            dateTime = currentDate,
            minSpeedDrowsiness = minSpeedDrowsinessKpH,
            minSpeedDistractionNoFace = minSpeedDistractionNoFaceKpH,
            minSpeedDistractionNoAttention = minSpeedDistractionNoAttentionKpH,
            minSpeedCameraSabotage = minSpeedCameraSabotageKpH,
            minSpeedBeltNotFasten = minSpeedBeltNotFastenPh,
            minSpeedCellPhone = minSpeedPhoneKpH,
            minSpeedSmoking = minSpeedSmokingKpH,
            minSpeedEating = minSpeedEatingKpH,
            audioLevelPref = toneVolumeLevel,
            leftHeadAnglePref = headTurnLeftAngle,
            rightHeadAnglePref = headTurnRightAngle,
            calibratedHeadAngleYawPref = headRotateYawOffset,
            upHeadAnglePref = headTiltUpAngle,
            downHeadAnglePref = headTiltDownAngle,
            calibratedHeadAnglePitchPref = headTiltPitchOffset,
            perclosPref = perclos,
            leftEyeOpennessPercentagePref = leftEyeOpenProbability,
            rightEyeOpennessPercentagePref = rightEyeOpenProbability,
            confidenceDetectGazeRadio = gazeRadioProbability,
            mouthWidthRatioSmilePref = mouthWidthRatioSmile,
            mouthWidthCalibrated = mouthWidthCalibrated,
            intervalBetweenDetectDangersBetween = dangersDetectInterval.toLong(),
            periodDetectDrowsiness = dangersDetectInPeriodDrowsiness,
            periodDetectBelt = dangersDetectInPeriodSeatBelt,
            periodDetectSabotage = dangersDetectInPeriodCameraSabotage,
            periodDetectCellPhone = dangersDetectInPeriodCellPhone,
            periodDetectEating = dangersDetectInPeriodEating,
            periodDetectSmoking = dangersDetectInPeriodSmoking,
            settingPictureContrast = contrastConfig,
            settingPictureBrightness = brightnessConfig,
            settingPictureSize = imageSize,
            settingAutoAdjust = autoContrast,
            settingCameraZoom = cameraZoom,
            settingPlayBeepEvent = playBeepDangersStat,
            settingPlayBeepDangerEvent = playBeepDangersCritical,
            showServiceMessages = showServiceNotifications,
            notificationDrowsinessTts = isPlayTtsDrowsiness,
            notificationDistractionTts = isPlayTtsDistractionNoAttention,
            notificationDistractionNoFaceTts = isPlayTtsDistractionNoFace,
            notificationBeltTts = isPlayTtsSeatBelt,
            notificationCellPhoneTts = isPlayTtsCellPhone,
            notificationEatingTts = isPlayTtsEating,
            notificationSmokingTts = isPlayTtsSmoking,
            notificationSabotageTts = isPlayTtsCameraSabotage,
            notificationCameraOffTts = isPlayTtsCameraOff,
            notificationDrowsinessInterval = ttsDrowsinessInterval,
            notificationDistractionInterval = ttsDistractionNoAttentionInterval,
            notificationDistractionNoFaceInterval = ttsDistractionNoFaceInterval,
            notificationBeltInterval = ttsSeatBeltInterval,
            notificationCellPhoneInterval = ttsCellPhoneInterval,
            notificationEatingInterval = ttsEatingInterval,
            notificationSmokingInterval = ttsSmokingInterval,
            notificationSabotageInterval = ttsCameraSabotageInterval,
            notificationCameraOffInterval = ttsCameraOffInterval,
            settingLastOpenedNavigApp = defaultMapNavig,
            asrSystemLanguages = asrAvailableLocalesStr,
            ttsSystemLanguages = ttsNativeLocalesStr,
            isDetectDrowsiness = isDetectDrowsiness,
            isDetectDistractionNoAttention = isDetectDistractionNoAttention,
            isDetectDistractionNoFace = isDetectDistractionNoFace,
            isDetectSeatBelt = isDetectNotFastenBelt,
            isDetectCameraSabotage = isDetectCameraSabotage,
            isDetectCellPhone = isDetectCellPhone,
            isDetectEating = isDetectEating,
            isDetectSmoking = isDetectSmoking,
            isDetectCalibrateCamera = isDetectCameraCalibrate,
            distractionNoAttentionIntervalSpeedStart = distractionNoAttentionSpeedStart,
            distractionNoAttentionIntervalTimeDetectStart = distractionNoAttentionTimeDetectStart,
            distractionNoAttentionIntervalSpeedEnd = distractionNoAttentionSpeedEnd,
            distractionNoAttentionIntervalTimeDetectEnd = distractionNoAttentionTimeDetectEnd,
            ratioFramesDistractionNoAttention = distractionNoAttentionRatioFrames,
            distractionNoFaceIntervalSpeedStart = distractionNoFaceSpeedStart,
            distractionNoFaceIntervalTimeDetectStart = distractionNoFaceTimeDetectStart,
            distractionNoFaceIntervalSpeedEnd = distractionNoFaceSpeedEnd,
            distractionNoFaceIntervalTimeDetectEnd = distractionNoFaceTimeDetectEnd,
            ratioFramesDistractionNoFace = distractionNoFaceRatioFrames,
            autoCalibrateSpeed = autoCalibrateSpeed,
            autoCalibrateFirstPeriod = autoCalibrateFirstPeriodSec,
            autoCalibrateRefineInterval = autoCalibrateRefineIntervalSec,
            autoCalibrateEnabled = autoCalibrationEnabled,
            driverStatisticsEnabled = driverStatistics,
            driverStatisticsSyncWifi = isDriverStatisticsSyncWifi,
            screenBrightness = screenBrightness,
            finishAppOnCloseNavig = finishAppOnCloseNavig,
            isVibrate = isVibrate,
            intervalBetweenRecommendationsSec = intervalBetweenRecommendationsSec,
            travelTimeLastStopHours = travelTimeLastStopHours,
            headRotateAngleDrowsinessDetect = headRotateAngleDrowsinessDetect,
            headTiltAngleDrowsinessDetect = headTiltAngleDrowsinessDetect,
            thresholdMouthOpenDetect = thresholdMouthOpenDetect,
            isDetectBackBelt = isDetectBackBelt,
            confidenceDetectBackBeltTop = confidenceBackBeltTop,
            confidenceDetectBackBeltBottom = confidenceBackBeltBottom,
            confidenceDetectFrontBeltTop = confidenceFrontBeltTop,
            confidenceDetectFrontBeltBottom = confidenceFrontBeltBottom,
            confidenceDetectCellPhone = confidenceDetectCellPhone,
            confidenceDetectEating = confidenceDetectEating,
            confidenceDetectSmoking = confidenceDetectSmoking,
            minFramesDetectDrowsiness = minFramesDetectDrowsiness,
            minFramesDetectDistraction = minFramesDetectDistraction,
            percentFramesDetectBelt = percentFramesDetectBelt,
            percentFramesDetectPhone = percentFramesDetectPhone,
            percentFramesDetectEating = percentFramesDetectEating,
            percentFramesDetectSmoking = percentFramesDetectSmoking,
            maxFramesDetectSabotage = maxFramesDetectCameraSabotage,
            minFramesDetectSabotage = minFramesDetectCameraSabotage,
            appVersion = appVersion,
            osVersion = osVersion,
            device = deviceInfo,
            yawnFramesRatioDetect = yawnFramesRatioDetect,
            yawnCount = yawnCountObserve,
            yawnPeriodDetect = yawnObservablePeriodSec,
            timeToDetectOneYawn = yawnTimeToDetectMs,
            trainModeEnabled = isTrainModeSettingEnabled,
            deviceUuid = deviceUuid,
            driverGender = driverGender,
            driverExperience = driverExp,
            driverBdate = driverBirthDate,
            mirrorImageDriver = imageConfigurePrefs.mirrorImageDriver,
            mirrorImageRoad = imageConfigurePrefs.mirrorImageRoad,
            imageRotateAngle = imageConfigurePrefs.imageRotateAngle,
            showVideoDebugInfo = showDebugInfoVideo,
            stopDetectorRepeatCount = recognizePrefs.detectorStopRepeatCount,
            stopDetectorSuspendTime = recognizePrefs.detectorStopSuspendTimeSec,
            stopDetectorActivatePeriod = recognizePrefs.detectorStopActivateTimeSec,
            detectorLowLightThreshold = recognizePrefs.detectorLowLightThreshold,
            beltModelFramesPerSecond = commonsPrefs.beltModelFramesPerSecond
        )
    }
}
