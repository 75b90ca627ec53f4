/*
 * Supplies profile data to view models by combining a server request with the local Room tables.
 * loadProfiles hands four hooks to a NetworkBoundResource. The remote call runs getProfilesAsync,
 * which fetches through the statistics API and maps the answer with
 * ProfileSyncUtils.parseRemoteAnswer. Results are saved through
 * ProfileSyncUtils.saveProfilesResult, which replaces every stored profile, and the local read is
 * resolveDbProfiles, which skips rows flagged as deleted. The database controller, debug
 * preferences and API client are lazy and shared by all these calls, and the two toLocalSettings
 * extensions copy server or stored settings into UserProfileSettingsStatItem field by field.
 */
package ru.brinora.drivesafe.profiles

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.profiles.ResolveRemoteProfiles
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.ProfileHolder
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.net.NetworkBoundResource
import ru.brinora.drivesafe.ui.activities.TrackerApp
import ru.brinora.common_base.db.SettingsStatItemResponse
import ru.brinora.drivesafe.db.SettingsStatItem
import ru.brinora.drivesafe.db.UserProfileSettingsStatItem

/**
 * Holds no mutable state of its own; each dependency below is created lazily on first use and then
 * reused for the life of the instance.
 */
class ProfilesRepository {

    /**
     * Built from DriveSafelyDbController.appDatabase the first time a save or a database read
     * needs it, so that database must be ready by then.
     */
    private val roomProfilesDbController: RoomDSProfilesDbController by lazy {
        RoomDSProfilesDbController(DriveSafelyDbController.appDatabase)
    }

    /**
     * Reads the debug preferences through the application instance, so TrackerApp.getInstance()
     * has to return the running app when the API client is first built.
     */
    private val androidDebugPrefs: AndroidDebugPrefs by lazy {
        AndroidToolkitPreferenceManager(TrackerApp.getInstance()).debugPrefs
    }

    /**
     * Created from the debug preferences, so the first remote call also creates androidDebugPrefs;
     * later calls reuse the same client.
     */
    private val driverStatApi: DriverSyncStatisticsApi by lazy {
        DriverSyncStatisticsApiAndroid.create(androidDebugPrefs)
    }

    /**
     * Returns the value of build().asLiveData() on an anonymous NetworkBoundResource. Its first
     * type argument is what callers receive, and its second is the raw result type passed to
     * processResponse. The scope given here is used only for the network call, so cancelling the
     * caller's scope also cancels a request that is still running.
     */
    suspend fun loadProfiles(viewModelScope: CoroutineScope) = object :
        NetworkBoundResource<List<ProfileHolder>, List<ProfileHolder>?>() {

        // A null response becomes an empty list instead of null. If that list is then saved,
        // saveProfilesResult deletes every stored profile and settings row, because it only skips
        // its deletes for null.
        override fun processResponse(response: List<ProfileHolder>?): List<ProfileHolder> {
            return response ?: emptyList()
        }

        // Replaces the whole local profile store with items. Both tables are cleared, then
        // settings and profiles are inserted, and the returned ids are written into the
        // ProfileHolder objects inside items. Nothing is merged, so any row stored locally before
        // the save, synced or not, is removed.
        override suspend fun saveCallResults(items: List<ProfileHolder>) {
            ProfileSyncUtils.saveProfilesResult(roomProfilesDbController, items)
        }

        // Returns true for any data, including null or an empty list.
        override fun shouldFetch(data: List<ProfileHolder>?): Boolean {
            return true
        }

        // Starts a new request on each call, running in the scope passed to loadProfiles.
        override fun createCallAsync(): Deferred<List<ProfileHolder>> {
            return getProfilesAsync(viewModelScope)
        }

        // Reads the stored profiles that are not marked deleted; see resolveDbProfiles.
        override suspend fun loadFromDb(): List<ProfileHolder> {
            return resolveDbProfiles()
        }

    }.build().asLiveData()

    /**
     * Runs the request on Dispatchers.Default as a child of the given scope. A null answer throws
     * IOException inside the coroutine, which completes the Deferred with that exception, so
     * whoever awaits it receives the exception. An empty answer is a normal, empty result.
     */
    private fun getProfilesAsync(viewModelScope: CoroutineScope): Deferred<List<ProfileHolder>> =
        viewModelScope.async(Dispatchers.Default) {
            // Receives the lazily built client, so the first call here also builds
            // androidDebugPrefs and driverStatApi on this background dispatcher.
            val response = ResolveRemoteProfiles.resolveRemoteProfiles(driverStatApi)
            // Null is the only case treated as failure here, and the exception carries no message.
            response ?: throw IOException()
            // Every mapped entry has id 0 and settings id -1 until saveProfilesResult writes the
            // inserted ids back.
            val mappedItems = ProfileSyncUtils.parseRemoteAnswer(response)
            return@async mappedItems
        }

    /**
     * Public, so it serves both as the resource's database source and as a direct read. It runs on
     * Dispatchers.Default and builds a new list on each call.
     */
    suspend fun resolveDbProfiles(): List<ProfileHolder> = withContext(Dispatchers.Default) {
        // Filled below; an empty table, or a table whose rows are all flagged deleted, leaves it
        // empty.
        val mappedDbData = ArrayList<ProfileHolder>()

        // Each result row pairs a profile (user) with its list of settings rows.
        val profiles = roomProfilesDbController.getUserProfilesWithSettings()
        profiles.forEach { profileData ->
            val item = profileData.user
            // Rows flagged as deleted are skipped, so every returned holder has isDeleted false
            // even though the field is copied.
            if (!item.isDeleted) {
                // Only the first settings row is used. A profile with no settings gets null
                // settings, and any extra rows are ignored.
                mappedDbData.add(
                    ProfileHolder(
                        id = item.id,
                        name = item.name,
                        isActive = item.isActive,
                        isSynced = item.isSynced,
                        isDeleted = item.isDeleted,
                        remoteId = item.remoteId,
                        remoteSettingsId = item.remoteSettingsId,
                        settings = profileData.settings.firstOrNull()
                    )
                )
            }
        }

        // The order follows the order returned by getUserProfilesWithSettings.
        return@withContext mappedDbData
    }

}

/**
 * Converts a settings object from the server into the local settings type. Every field is copied
 * unchanged. Most keep their names, but some are renamed: for example,
 * distractionNoAttentionLeftHeadAnglePref becomes leftHeadAnglePref,
 * notificationDistractionNoAttentionTts becomes notificationDistractionTts,
 * isDetectCameraCalibrate becomes isDetectCalibrateCamera and detectorStopRepeatCount becomes
 * stopDetectorRepeatCount. The list matches SettingsStatItem.toLocalSettings below line for line,
 * so a field added to one converter has to be added to the other to keep them the same.
 */
fun SettingsStatItemResponse.toLocalSettings(): UserProfileSettingsStatItem {
    // id is -1 because this object has no database row yet. saveProfilesResult overwrites it with
    // the id returned by addUserProfileSettings when the profile list is stored.
    return UserProfileSettingsStatItem(
        id = -1,
        dateTime = this.dateTime,
        minSpeedDrowsiness = this.minSpeedDrowsiness,
        minSpeedDistractionNoFace = this.minSpeedDistractionNoFace,
        minSpeedDistractionNoAttention = this.minSpeedDistractionNoAttention,
        minSpeedCameraSabotage = this.minSpeedCameraSabotage,
        minSpeedBeltNotFasten = this.minSpeedBeltNotFasten,
        minSpeedCellPhone = this.minSpeedCellPhone,
        minSpeedSmoking = this.minSpeedSmoking,
        minSpeedEating = this.minSpeedEating,
        audioLevelPref = this.audioLevelPref,
        leftHeadAnglePref = this.distractionNoAttentionLeftHeadAnglePref,
        rightHeadAnglePref = this.distractionNoAttentionRightHeadAnglePref,
        calibratedHeadAngleYawPref = this.calibratedHeadAngleYawPref,
        upHeadAnglePref = this.distractionNoAttentionUpHeadAnglePref,
        downHeadAnglePref = this.distractionNoAttentionDownHeadAnglePref,
        calibratedHeadAnglePitchPref = this.calibratedHeadAnglePitchPref,
        perclosPref = this.perclosPref,
        leftEyeOpennessPercentagePref = this.leftEyeOpennessPercentagePref,
        rightEyeOpennessPercentagePref = this.rightEyeOpennessPercentagePref,
        confidenceDetectGazeRadio = this.confidenceDetectGazeRadio,
        mouthWidthRatioSmilePref = this.mouthWidthRatioSmile,
        mouthWidthCalibrated = this.mouthWidthCalibrated,
        intervalBetweenDetectDangersBetween = this.intervalBetweenDetectDangersBetween,
        periodDetectDrowsiness = this.periodDetectDrowsiness,
        periodDetectBelt = this.periodDetectBelt,
        periodDetectSabotage = this.periodDetectSabotage,
        periodDetectCellPhone = this.periodDetectCellPhone,
        periodDetectEating = this.periodDetectEating,
        periodDetectSmoking = this.periodDetectSmoking,
        settingPictureContrast = this.settingPictureContrast,
        settingPictureBrightness = this.settingPictureBrightness,
        settingPictureSize = this.settingPictureSize,
        settingAutoAdjust = this.settingAutoAdjust,
        settingCameraZoom = this.settingCameraZoom,
        settingPlayBeepEvent = this.settingPlayBeepEvent,
        settingPlayBeepDangerEvent = this.settingPlayBeepDangerEvent,
        showServiceMessages = this.showServiceMessages,
        notificationDrowsinessTts = this.notificationDrowsinessTts,
        notificationDistractionTts = this.notificationDistractionNoAttentionTts,
        notificationDistractionNoFaceTts = this.notificationDistractionNoFaceTts,
        notificationBeltTts = this.notificationBeltTts,
        notificationCellPhoneTts = this.notificationCellPhoneTts,
        notificationEatingTts = this.notificationEatingTts,
        notificationSmokingTts = this.notificationSmokingTts,
        notificationSabotageTts = this.notificationSabotageTts,
        notificationCameraOffTts = this.notificationCameraOffTts,
        notificationDrowsinessInterval = this.notificationDrowsinessInterval,
        notificationDistractionInterval = this.notificationDistractionNoAttentionInterval,
        notificationDistractionNoFaceInterval = this.notificationDistractionNoFaceInterval,
        notificationBeltInterval = this.notificationBeltInterval,
        notificationCellPhoneInterval = this.notificationCellPhoneInterval,
        notificationEatingInterval = this.notificationEatingInterval,
        notificationSmokingInterval = this.notificationSmokingInterval,
        notificationSabotageInterval = this.notificationSabotageInterval,
        notificationCameraOffInterval = this.notificationCameraOffInterval,
        settingLastOpenedNavigApp = this.settingLastOpenedNavigApp,
        asrSystemLanguages = this.asrSystemLanguages,
        ttsSystemLanguages = this.ttsSystemLanguages,
        isDetectDrowsiness = this.isDetectDrowsiness,
        isDetectDistractionNoAttention = this.isDetectDistractionNoAttention,
        isDetectDistractionNoFace = this.isDetectDistractionNoFace,
        isDetectSeatBelt = this.isDetectSeatBelt,
        isDetectCameraSabotage = this.isDetectCameraSabotage,
        isDetectCellPhone = this.isDetectCellPhone,
        isDetectEating = this.isDetectEating,
        isDetectSmoking = this.isDetectSmoking,
        isDetectCalibrateCamera = this.isDetectCameraCalibrate,
        distractionNoAttentionIntervalSpeedStart = this.distractionNoAttentionIntervalSpeedStart,
        distractionNoAttentionIntervalTimeDetectStart = this.distractionNoAttentionIntervalTimeDetectStart,
        distractionNoAttentionIntervalSpeedEnd = this.distractionNoAttentionIntervalSpeedEnd,
        distractionNoAttentionIntervalTimeDetectEnd = this.distractionNoAttentionIntervalTimeDetectEnd,
        ratioFramesDistractionNoAttention = this.ratioFramesDistractionNoAttention,
        distractionNoFaceIntervalSpeedStart = this.distractionNoFaceIntervalSpeedStart,
        distractionNoFaceIntervalTimeDetectStart = this.distractionNoFaceIntervalTimeDetectStart,
        distractionNoFaceIntervalSpeedEnd = this.distractionNoFaceIntervalSpeedEnd,
        distractionNoFaceIntervalTimeDetectEnd = this.distractionNoFaceIntervalTimeDetectEnd,
        ratioFramesDistractionNoFace = this.ratioFramesDistractionNoFace,
        autoCalibrateSpeed = this.autoCalibrateSpeed,
        autoCalibrateFirstPeriod = this.autoCalibrateFirstPeriod,
        autoCalibrateRefineInterval = this.autoCalibrateRefineInterval,
        autoCalibrateEnabled = this.autoCalibrateEnabled,
        driverStatisticsEnabled = this.driverStatisticsEnabled,
        driverStatisticsSyncWifi = this.driverStatisticsSyncWifi,
        screenBrightness = this.screenBrightness,
        finishAppOnCloseNavig = this.finishAppOnCloseNavig,
        isVibrate = this.isVibrate,
        intervalBetweenRecommendationsSec = this.intervalBetweenRecommendationsSec,
        travelTimeLastStopHours = this.travelTimeLastStopHours,
        headRotateAngleDrowsinessDetect = this.headRotateAngleDrowsinessDetect,
        headTiltAngleDrowsinessDetect = this.headTiltAngleDrowsinessDetect,
        thresholdMouthOpenDetect = this.thresholdMouthOpenDetect,
        isDetectBackBelt = this.isDetectBackBelt,
        confidenceDetectBackBeltTop = this.confidenceDetectBackBeltTop,
        confidenceDetectBackBeltBottom = this.confidenceDetectBackBeltBottom,
        confidenceDetectFrontBeltTop = this.confidenceDetectFrontBeltTop,
        confidenceDetectFrontBeltBottom = this.confidenceDetectFrontBeltBottom,
        confidenceDetectCellPhone  = this.confidenceDetectCellPhone,
        confidenceDetectEating = this.confidenceDetectEating,
        confidenceDetectSmoking = this.confidenceDetectSmoking,
        minFramesDetectDrowsiness = this.minFramesDetectDrowsiness,
        minFramesDetectDistraction = this.minFramesDetectDistraction,
        percentFramesDetectBelt = this.percentFramesDetectBelt,
        percentFramesDetectPhone = this.percentFramesDetectPhone,
        percentFramesDetectEating = this.percentFramesDetectEating,
        percentFramesDetectSmoking = this.percentFramesDetectSmoking,
        maxFramesDetectSabotage = this.maxFramesDetectSabotage,
        minFramesDetectSabotage = this.minFramesDetectSabotage,
        appVersion = this.appVersion,
        osVersion = this.osVersion,
        device = this.device,
        yawnFramesRatioDetect = this.yawnFramesRatioDetect,
        yawnCount = this.yawnCount,
        yawnPeriodDetect = this.yawnPeriodDetect,
        timeToDetectOneYawn = this.timeDetectOneYawn,
        trainModeEnabled = this.trainModeEnabled,
        deviceUuid = this.deviceUuid,
        driverGender = this.driverGender,
        driverExperience = this.driverExperience,
        driverBdate = this.driverBdate,
        mirrorImageDriver = this.mirrorImageDriver,
        mirrorImageRoad = this.mirrorImageRoad,
        imageRotateAngle = this.imageRotateAngle,
        showVideoDebugInfo = this.showDebugInfoVideo,
        stopDetectorRepeatCount = this.detectorStopRepeatCount,
        stopDetectorSuspendTime = this.detectorStopSuspendTime,
        stopDetectorActivatePeriod = this.detectorStopActivatePeriod,
        detectorLowLightThreshold = this.detectorLowLightThreshold,
        beltModelFramesPerSecond = this.beltModelFramesPerSecond
    )
}

/**
 * Converts a stored settings row into the same local settings type, with the same field mapping
 * and renames as the server converter above. The only difference is the id, which is carried over
 * instead of being set to -1, so the result still refers to the existing row.
 */
fun SettingsStatItem.toLocalSettings(): UserProfileSettingsStatItem {
    // The unqualified id on the right resolves to this.id of the receiver, because no local
    // variable or parameter named id is in scope.
    return UserProfileSettingsStatItem(
        id = id,
        dateTime = this.dateTime,
        minSpeedDrowsiness = this.minSpeedDrowsiness,
        minSpeedDistractionNoFace = this.minSpeedDistractionNoFace,
        minSpeedDistractionNoAttention = this.minSpeedDistractionNoAttention,
        minSpeedCameraSabotage = this.minSpeedCameraSabotage,
        minSpeedBeltNotFasten = this.minSpeedBeltNotFasten,
        minSpeedCellPhone = this.minSpeedCellPhone,
        minSpeedSmoking = this.minSpeedSmoking,
        minSpeedEating = this.minSpeedEating,
        audioLevelPref = this.audioLevelPref,
        leftHeadAnglePref = this.distractionNoAttentionLeftHeadAnglePref,
        rightHeadAnglePref = this.distractionNoAttentionRightHeadAnglePref,
        calibratedHeadAngleYawPref = this.calibratedHeadAngleYawPref,
        upHeadAnglePref = this.distractionNoAttentionUpHeadAnglePref,
        downHeadAnglePref = this.distractionNoAttentionDownHeadAnglePref,
        calibratedHeadAnglePitchPref = this.calibratedHeadAnglePitchPref,
        perclosPref = this.perclosPref,
        leftEyeOpennessPercentagePref = this.leftEyeOpennessPercentagePref,
        rightEyeOpennessPercentagePref = this.rightEyeOpennessPercentagePref,
        confidenceDetectGazeRadio = this.confidenceDetectGazeRadio,
        mouthWidthRatioSmilePref = this.mouthWidthRatioSmile,
        mouthWidthCalibrated = this.mouthWidthCalibrated,
        intervalBetweenDetectDangersBetween = this.intervalBetweenDetectDangersBetween,
        periodDetectDrowsiness = this.periodDetectDrowsiness,
        periodDetectBelt = this.periodDetectBelt,
        periodDetectSabotage = this.periodDetectSabotage,
        periodDetectCellPhone = this.periodDetectCellPhone,
        periodDetectEating = this.periodDetectEating,
        periodDetectSmoking = this.periodDetectSmoking,
        settingPictureContrast = this.settingPictureContrast,
        settingPictureBrightness = this.settingPictureBrightness,
        settingPictureSize = this.settingPictureSize,
        settingAutoAdjust = this.settingAutoAdjust,
        settingCameraZoom = this.settingCameraZoom,
        settingPlayBeepEvent = this.settingPlayBeepEvent,
        settingPlayBeepDangerEvent = this.settingPlayBeepDangerEvent,
        showServiceMessages = this.showServiceMessages,
        notificationDrowsinessTts = this.notificationDrowsinessTts,
        notificationDistractionTts = this.notificationDistractionNoAttentionTts,
        notificationDistractionNoFaceTts = this.notificationDistractionNoFaceTts,
        notificationBeltTts = this.notificationBeltTts,
        notificationCellPhoneTts = this.notificationCellPhoneTts,
        notificationEatingTts = this.notificationEatingTts,
        notificationSmokingTts = this.notificationSmokingTts,
        notificationSabotageTts = this.notificationSabotageTts,
        notificationCameraOffTts = this.notificationCameraOffTts,
        notificationDrowsinessInterval = this.notificationDrowsinessInterval,
        notificationDistractionInterval = this.notificationDistractionNoAttentionInterval,
        notificationDistractionNoFaceInterval = this.notificationDistractionNoFaceInterval,
        notificationBeltInterval = this.notificationBeltInterval,
        notificationCellPhoneInterval = this.notificationCellPhoneInterval,
        notificationEatingInterval = this.notificationEatingInterval,
        notificationSmokingInterval = this.notificationSmokingInterval,
        notificationSabotageInterval = this.notificationSabotageInterval,
        notificationCameraOffInterval = this.notificationCameraOffInterval,
        settingLastOpenedNavigApp = this.settingLastOpenedNavigApp,
        asrSystemLanguages = this.asrSystemLanguages,
        ttsSystemLanguages = this.ttsSystemLanguages,
        isDetectDrowsiness = this.isDetectDrowsiness,
        isDetectDistractionNoAttention = this.isDetectDistractionNoAttention,
        isDetectDistractionNoFace = this.isDetectDistractionNoFace,
        isDetectSeatBelt = this.isDetectSeatBelt,
        isDetectCameraSabotage = this.isDetectCameraSabotage,
        isDetectCellPhone = this.isDetectCellPhone,
        isDetectEating = this.isDetectEating,
        isDetectSmoking = this.isDetectSmoking,
        isDetectCalibrateCamera = this.isDetectCameraCalibrate,
        distractionNoAttentionIntervalSpeedStart = this.distractionNoAttentionIntervalSpeedStart,
        distractionNoAttentionIntervalTimeDetectStart = this.distractionNoAttentionIntervalTimeDetectStart,
        distractionNoAttentionIntervalSpeedEnd = this.distractionNoAttentionIntervalSpeedEnd,
        distractionNoAttentionIntervalTimeDetectEnd = this.distractionNoAttentionIntervalTimeDetectEnd,
        ratioFramesDistractionNoAttention = this.ratioFramesDistractionNoAttention,
        distractionNoFaceIntervalSpeedStart = this.distractionNoFaceIntervalSpeedStart,
        distractionNoFaceIntervalTimeDetectStart = this.distractionNoFaceIntervalTimeDetectStart,
        distractionNoFaceIntervalSpeedEnd = this.distractionNoFaceIntervalSpeedEnd,
        distractionNoFaceIntervalTimeDetectEnd = this.distractionNoFaceIntervalTimeDetectEnd,
        ratioFramesDistractionNoFace = this.ratioFramesDistractionNoFace,
        autoCalibrateSpeed = this.autoCalibrateSpeed,
        autoCalibrateFirstPeriod = this.autoCalibrateFirstPeriod,
        autoCalibrateRefineInterval = this.autoCalibrateRefineInterval,
        autoCalibrateEnabled = this.autoCalibrateEnabled,
        driverStatisticsEnabled = this.driverStatisticsEnabled,
        driverStatisticsSyncWifi = this.driverStatisticsSyncWifi,
        screenBrightness = this.screenBrightness,
        finishAppOnCloseNavig = this.finishAppOnCloseNavig,
        isVibrate = this.isVibrate,
        intervalBetweenRecommendationsSec = this.intervalBetweenRecommendationsSec,
        travelTimeLastStopHours = this.travelTimeLastStopHours,
        headRotateAngleDrowsinessDetect = this.headRotateAngleDrowsinessDetect,
        headTiltAngleDrowsinessDetect = this.headTiltAngleDrowsinessDetect,
        thresholdMouthOpenDetect = this.thresholdMouthOpenDetect,
        isDetectBackBelt = this.isDetectBackBelt,
        confidenceDetectBackBeltTop = this.confidenceDetectBackBeltTop,
        confidenceDetectBackBeltBottom = this.confidenceDetectBackBeltBottom,
        confidenceDetectFrontBeltTop = this.confidenceDetectFrontBeltTop,
        confidenceDetectFrontBeltBottom = this.confidenceDetectFrontBeltBottom,
        confidenceDetectCellPhone = this.confidenceDetectCellPhone,
        confidenceDetectEating = this.confidenceDetectEating,
        confidenceDetectSmoking = this.confidenceDetectSmoking,
        minFramesDetectDrowsiness = this.minFramesDetectDrowsiness,
        minFramesDetectDistraction = this.minFramesDetectDistraction,
        percentFramesDetectBelt = this.percentFramesDetectBelt,
        percentFramesDetectPhone = this.percentFramesDetectPhone,
        percentFramesDetectEating = this.percentFramesDetectEating,
        percentFramesDetectSmoking = this.percentFramesDetectSmoking,
        maxFramesDetectSabotage = this.maxFramesDetectSabotage,
        minFramesDetectSabotage = this.minFramesDetectSabotage,
        appVersion = this.appVersion,
        osVersion = this.osVersion,
        device = this.device,
        yawnFramesRatioDetect = this.yawnFramesRatioDetect,
        yawnCount = this.yawnCount,
        yawnPeriodDetect = this.yawnPeriodDetect,
        timeToDetectOneYawn = this.timeDetectOneYawn,
        trainModeEnabled = this.trainModeEnabled,
        deviceUuid = this.deviceUuid,
        driverGender = this.driverGender,
        driverExperience = this.driverExperience,
        driverBdate = this.driverBdate,
        mirrorImageDriver = this.mirrorImageDriver,
        mirrorImageRoad = this.mirrorImageRoad,
        imageRotateAngle = this.imageRotateAngle,
        showVideoDebugInfo = this.showDebugInfoVideo,
        stopDetectorRepeatCount = this.detectorStopRepeatCount,
        stopDetectorSuspendTime = this.detectorStopSuspendTime,
        stopDetectorActivatePeriod = this.detectorStopActivatePeriod,
        detectorLowLightThreshold = this.detectorLowLightThreshold,
        beltModelFramesPerSecond = this.beltModelFramesPerSecond
    )
}
