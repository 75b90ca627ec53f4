/*
 * Exposes the general app settings held in a PrefsBase store as typed properties: sound and
 * text-to-speech toggles, per-event notification intervals, calibration and training flags, trip
 * start times, recommendation pacing, belt model frame rate, tone volume and upload interval. Each
 * accessor reads or writes the store on every call with a hard-coded default, so nothing is cached
 * and a cleared store yields the defaults again. Construction registers the update callback
 * together with nonNotifyKeys. saveAudioLevelAsPref converts a device volume position into a share
 * of DEFAULT_MAX_TONE_LEVEL and stores it through toneVolumeLevel.
 */
package ru.brinora.common_base.core.prefs

import ru.brinora.common_base.core.sound.AudioManagerInterface
import ru.brinora.common_base.utils.DateUtils

/**
 * As in AppPrefs, the callback is only a constructor parameter that init uses once.
 */
class CommonPrefs(
    private val pref: PrefsBase,
    updatePrefListener: () -> Unit,
) {
    //region[Start Section - Setting up pref update listeners]
    fun clearAllSettings() {
        // Removal is decided by PrefsBase.clearCurrentSettings; any key it drops reads back as the
        // default written in its getter here.
        pref.clearCurrentSettings()
    }

    init {
        // Registration receives nonNotifyKeys together with the update callback.
        pref.registerPrefChangeNotifyListener(ru.brinora.common_base.core.prefs.CommonPrefs.Companion.nonNotifyKeys, updatePrefListener)
    }

    companion object {
        /**
         * Both trip start keys use -1 as the unset marker in their getters below.
         */
        private const val PREF_TRIP_TIME_START = "trip_time_start"
        private const val PREF_GPS_TRIP_TIME_START = "gps_trip_time_start"

        private const val PREF_LAST_TIME_SPEAK_RECOMMENDATION = "last_time_speak_recommendation"


        private const val PREF_PLAY_BEEP_DANGER_CRITICAL = "sound_play_beep_critical_event"
        /**
         * This stored string begins with "play_beep_beep", unlike its neighbour; the string, not
         * the constant name, is what matches previously saved data, so keep it unchanged.
         */
        private const val PREF_PLAY_BEEP_DANGER_STAT = "play_beep_beep_stat_event"

        private const val PREF_PLAY_TTS_DROWSINESS = "sound_play_tts_drowsiness"
        /**
         * This key lacks the "_noattention" part the constant name has; keep the string as it is
         * so existing values are still read.
         */
        private const val PREF_PLAY_TTS_DISTRACTION_NOATTENTION = "sound_play_tts_distraction"
        private const val PREF_PLAY_TTS_DISTRACTION_NOFACE = "sound_play_tts_distraction_noface"

        private const val PREF_PLAY_TTS_SEAT_BELT = "sound_play_tts_seat_belt"
        private const val PREF_PLAY_TTS_CELLPHONE = "sound_play_tts_cellphone"
        private const val PREF_PLAY_TTS_EATING = "sound_play_tts_eating"
        private const val PREF_PLAY_TTS_SMOKING = "sound_play_tts_smoking"
        private const val PREF_PLAY_TTS_CAMERA_SABOTAGE = "sound_play_tts_camera_sabotage"
        private const val PREF_PLAY_TTS_CAMERA_OFF = "sound_play_tts_camera_off"

        private const val PREF_NOTIFICATION_INTERVAL_DROWSINESS = "notification_drowsiness_interval"
        private const val PREF_NOTIFICATION_INTERVAL_DISTRACTION_NOATTENTION = "notification_distraction_interval"
        private const val PREF_NOTIFICATION_INTERVAL_DISTRACTION_NOFACE = "notification_distraction_noface_interval"

        private const val PREF_NOTIFICATION_INTERVAL_SEATBELT = "notification_seatbelt_interval"
        private const val PREF_NOTIFICATION_INTERVAL_CELLPHONE = "notification_cellphone_interval"
        private const val PREF_NOTIFICATION_INTERVAL_EATING = "notification_eating_interval"
        private const val PREF_NOTIFICATION_INTERVAL_SMOKING = "notification_smoking_interval"

        private const val PREF_NOTIFICATION_INTERVAL_CAMERA_SABOTAGE = "notification_camera_sabotage_interval"
        private const val PREF_NOTIFICATION_INTERVAL_CAMERA_OFF = "notification_camera_off_interval"

        private const val PREF_SHOW_SERVICE_MESSAGES = "show_service_messages"
        private const val PREF_IS_CALIBRATED_APP_SETTINGS = "is_calibrated_app_settings"
        private const val PREF_IS_SEEN_LEARN_MODE = "is_seen_learn_mode"

        private const val PREF_IS_ENABLED_TRAIN_MODE = "is_train_mode_enabled"
        private const val PREF_IS_FIX_START_ERRORS = "is_fix_start_errors"

        private const val PREF_INTERVAL_BETWEEN_RECOMMENDATIONS = "interval_between_recommendations"
        private const val PREF_BELT_FRAMES_PER_SECOND = "belt_frames_per_second"
        private const val PREF_UPLOAD_DATA_FREQUENCY = "upload_data_frequency"

        private const val PREF_CALIBRATED_TONE_LEVEL = "tone_level_calibrated"
        /**
         * 5 * 60 = 300 seconds, the default gap between spoken recommendations.
         */
        private const val DEFAULT_INTERVAL_BETWEEN_RECOMMENDATIONS_SEC = 5 * 60

        /**
         * Also 300, but typed Long because uploadStatsIntervalSec is read with getLongValue and
         * needs a Long default.
         */
        private const val periodUpdateStatSec = 5 * 60L

        /**
         * Public so callers share one full-scale value; it is both the multiplier in
         * saveAudioLevelAsPref and the default of toneVolumeLevel, so a tone level never written
         * reads as full scale.
         */
        const val DEFAULT_MAX_TONE_LEVEL = 100
        /**
         * Public, and the only key set of the two classes that lists keys: both trip start times,
         * the last recommendation time, the upload frequency, and the calibrated and
         * learn-mode-seen flags. Every TTS toggle, beep flag and notification interval is outside
         * this set.
         */
        val nonNotifyKeys: Set<String> = setOf(PREF_UPLOAD_DATA_FREQUENCY,
            PREF_IS_CALIBRATED_APP_SETTINGS,
            PREF_IS_SEEN_LEARN_MODE,
            PREF_TRIP_TIME_START,
            PREF_GPS_TRIP_TIME_START,
            PREF_LAST_TIME_SPEAK_RECOMMENDATION)
    }

    //endregion

    //region Pref Methods


    fun saveAudioLevelAsPref(audioManagerWrapper: AudioManagerInterface, progress: Int) {
        // Scales progress against the device maximum and truncates toward zero: progress 7 with
        // maxAudioLevel 15 gives 7 / 15 * 100 = 46.67, stored as 46. Calling toFloat first keeps
        // the division fractional, whereas 7 / 15 in Int arithmetic would be 0.
        toneVolumeLevel =
            (progress.toFloat() / audioManagerWrapper.maxAudioLevel * DEFAULT_MAX_TONE_LEVEL).toInt()
    }


    //endregion

    //region[fields]
    //region[DETECTOR SETTINGS]
    fun getTripGpsTimeStart(): Long {
        // -1 means no GPS trip start is stored.
        return pref.getLongValue(PREF_GPS_TRIP_TIME_START, -1L)
    }

    /**
     * Unlike setTripTimeStartNow, the caller supplies the timestamp, so the stored value comes
     * from whatever clock the caller used.
     */
    fun setGpsTripTimeStartNow(currentTime: Long) {
        pref.editLongValue(PREF_GPS_TRIP_TIME_START, currentTime)
    }
    fun getTripTimeStart(): Long {
        return pref.getLongValue(PREF_TRIP_TIME_START, -1L)
    }

    fun setTripTimeStartNow() {
        // The clock is read here, so the stored start is the moment of this call as
        // DateUtils.getCurrentDateInMs() reports it.
        val tmpStartTime = DateUtils.getCurrentDateInMs()

        pref.editLongValue(PREF_TRIP_TIME_START, tmpStartTime)
    }

    /**
     * The critical-event beep defaults to on, while the stat-event beep below defaults to off.
     */
    var isPlayBeepDangerCriticalEvent: Boolean
        get() = pref.getBoolValue(PREF_PLAY_BEEP_DANGER_CRITICAL, true)
        set(value) {
            pref.editBoolValue(PREF_PLAY_BEEP_DANGER_CRITICAL, value)
        }

    var isPlayBeepDangerStatEvent: Boolean
        get() = pref.getBoolValue(PREF_PLAY_BEEP_DANGER_STAT, false)
        set(value) {
            pref.editBoolValue(PREF_PLAY_BEEP_DANGER_STAT, value)
        }

    /**
     * True if any of eight TTS toggles is on; isPlayTtsCameraOff is not part of the check. The ||
     * chain short-circuits, so store reads stop at the first toggle that is true. All eight
     * default to true, so a fresh store yields true, and the result is false only after all eight
     * have been set false.
     */
    val isPlayAnyTtsDanger: Boolean
        get() = (isPlayTtsDrowsiness || isPlayTtsDistractionNoAttention
                || isPlayTtsDistractionNoFace || isPlayTtsSeatBelt
                || isPlayTtsCellPhone || isPlayTtsEating || isPlayTtsSmoking
                || isPlayTtsCameraSabotage)


    /**
     * Every TTS toggle here defaults to true, so a store with no saved choices reports each event
     * type as enabled.
     */
    var isPlayTtsDrowsiness: Boolean
        get() = pref.getBoolValue(PREF_PLAY_TTS_DROWSINESS, true)
        set(value) {
            pref.editBoolValue(PREF_PLAY_TTS_DROWSINESS, value)
        }

    var isPlayTtsDistractionNoAttention: Boolean
        get() = pref.getBoolValue(PREF_PLAY_TTS_DISTRACTION_NOATTENTION, true)
        set(value) {
            pref.editBoolValue(PREF_PLAY_TTS_DISTRACTION_NOATTENTION, value)
        }

    var isPlayTtsDistractionNoFace: Boolean
        get() = pref.getBoolValue(PREF_PLAY_TTS_DISTRACTION_NOFACE, true)
        set(value) {
            pref.editBoolValue(PREF_PLAY_TTS_DISTRACTION_NOFACE, value)
        }

    var isPlayTtsSeatBelt: Boolean
        get() = pref.getBoolValue(PREF_PLAY_TTS_SEAT_BELT, true)
        set(value) {
            pref.editBoolValue(PREF_PLAY_TTS_SEAT_BELT, value)
        }

    var isPlayTtsCellPhone: Boolean
        get() = pref.getBoolValue(PREF_PLAY_TTS_CELLPHONE, true)
        set(value) {
            pref.editBoolValue(PREF_PLAY_TTS_CELLPHONE, value)
        }

    var isPlayTtsEating: Boolean
        get() = pref.getBoolValue(PREF_PLAY_TTS_EATING, true)
        set(value) {
            pref.editBoolValue(PREF_PLAY_TTS_EATING, value)
        }

    var isPlayTtsSmoking: Boolean
        get() = pref.getBoolValue(PREF_PLAY_TTS_SMOKING, true)
        set(value) {
            pref.editBoolValue(PREF_PLAY_TTS_SMOKING, value)
        }

    var isPlayTtsCameraSabotage: Boolean
        get() = pref.getBoolValue(PREF_PLAY_TTS_CAMERA_SABOTAGE, true)
        set(value) {
            pref.editBoolValue(PREF_PLAY_TTS_CAMERA_SABOTAGE, value)
        }

    var isPlayTtsCameraOff: Boolean
        get() = pref.getBoolValue(PREF_PLAY_TTS_CAMERA_OFF, true)
        set(value) {
            pref.editBoolValue(PREF_PLAY_TTS_CAMERA_OFF, value)
        }

    var showServiceMessages: Boolean
        get() = pref.getBoolValue(PREF_SHOW_SERVICE_MESSAGES, true)
        set(value) {
            pref.editBoolValue(PREF_SHOW_SERVICE_MESSAGES, value)
        }

    /**
     * All nine notification intervals default to 10 seconds and store any Int without checks,
     * including 0 or negatives.
     */
    var notificationDrowsinessIntervalSec: Int
        get() = pref.getIntValue(PREF_NOTIFICATION_INTERVAL_DROWSINESS, 10)
        set(value) {
            pref.editIntValue(PREF_NOTIFICATION_INTERVAL_DROWSINESS, value)
        }

    var notificationDistractionNoAttentionIntervalSec: Int
        get() = pref.getIntValue(PREF_NOTIFICATION_INTERVAL_DISTRACTION_NOATTENTION, 10)
        set(value) {
            pref.editIntValue(PREF_NOTIFICATION_INTERVAL_DISTRACTION_NOATTENTION, value)
        }

    var notificationDistractionNoFaceIntervalSec: Int
        get() = pref.getIntValue(PREF_NOTIFICATION_INTERVAL_DISTRACTION_NOFACE, 10)
        set(value) {
            pref.editIntValue(PREF_NOTIFICATION_INTERVAL_DISTRACTION_NOFACE, value)
        }

    var notificationSeatbeltIntervalSec: Int
        get() = pref.getIntValue(PREF_NOTIFICATION_INTERVAL_SEATBELT, 10)
        set(value) {
            pref.editIntValue(PREF_NOTIFICATION_INTERVAL_SEATBELT, value)
        }

    var notificationCellPhoneIntervalSec: Int
        get() = pref.getIntValue(PREF_NOTIFICATION_INTERVAL_CELLPHONE, 10)
        set(value) {
            pref.editIntValue(PREF_NOTIFICATION_INTERVAL_CELLPHONE, value)
        }

    var notificationEatingIntervalSec: Int
        get() = pref.getIntValue(PREF_NOTIFICATION_INTERVAL_EATING, 10)
        set(value) {
            pref.editIntValue(PREF_NOTIFICATION_INTERVAL_EATING, value)
        }

    var notificationSmokingIntervalSec: Int
        get() = pref.getIntValue(PREF_NOTIFICATION_INTERVAL_SMOKING, 10)
        set(value) {
            pref.editIntValue(PREF_NOTIFICATION_INTERVAL_SMOKING, value)
        }

    var notificationCameraSabotageIntervalSec: Int
        get() = pref.getIntValue(PREF_NOTIFICATION_INTERVAL_CAMERA_SABOTAGE, 10)
        set(value) {
            pref.editIntValue(PREF_NOTIFICATION_INTERVAL_CAMERA_SABOTAGE, value)
        }

    var notificationCameraOffIntervalSec: Int
        get() = pref.getIntValue(PREF_NOTIFICATION_INTERVAL_CAMERA_OFF, 10)
        set(value) {
            pref.editIntValue(PREF_NOTIFICATION_INTERVAL_CAMERA_OFF, value)
        }


    /**
     * Defaults to false; this key and the one behind isTrainModeSettingSeen are in nonNotifyKeys,
     * while those of isTrainModeSettingEnabled and isFixedStartErrors are not.
     */
    var isCalibratedAppSettings: Boolean
        get() = pref.getBoolValue(PREF_IS_CALIBRATED_APP_SETTINGS, false)
        set(value) {
            pref.editBoolValue(PREF_IS_CALIBRATED_APP_SETTINGS, value)
        }

    var isFixedStartErrors: Boolean
        get() = pref.getBoolValue(PREF_IS_FIX_START_ERRORS, false)
        set(value) {
            pref.editBoolValue(PREF_IS_FIX_START_ERRORS, value)
        }

    var isTrainModeSettingSeen: Boolean
        get() = pref.getBoolValue(PREF_IS_SEEN_LEARN_MODE, false)
        set(value) {
            pref.editBoolValue(PREF_IS_SEEN_LEARN_MODE, value)
        }

    var isTrainModeSettingEnabled: Boolean
        get() = pref.getBoolValue(PREF_IS_ENABLED_TRAIN_MODE, false)
        set(value) {
            pref.editBoolValue(PREF_IS_ENABLED_TRAIN_MODE, value)
        }

    /**
     * Defaults to 0, meaning no recommendation time has been recorded; its key is in
     * nonNotifyKeys.
     */
    var lastTimeSpeakRecommendationMs: Long
        get() = pref.getLongValue(PREF_LAST_TIME_SPEAK_RECOMMENDATION, 0L)
        set(value) {
            pref.editLongValue(PREF_LAST_TIME_SPEAK_RECOMMENDATION, value)
        }

    /**
     * Defaults to 300 seconds through DEFAULT_INTERVAL_BETWEEN_RECOMMENDATIONS_SEC.
     */
    var intervalBetweenRecommendationsSec: Int
        get() = pref.getIntValue(PREF_INTERVAL_BETWEEN_RECOMMENDATIONS, DEFAULT_INTERVAL_BETWEEN_RECOMMENDATIONS_SEC)
        set(value) {
            pref.editIntValue(PREF_INTERVAL_BETWEEN_RECOMMENDATIONS, value)
        }

    /**
     * Stored as a Float, so fractional rates are kept; defaults to 3 frames per second.
     */
    var beltModelFramesPerSecond: Float
        get() = pref.getFloatValue(PREF_BELT_FRAMES_PER_SECOND, 3f)
        set(value) {
            pref.editFloatValue(PREF_BELT_FRAMES_PER_SECOND, value)
        }

    /**
     * Written either directly or through saveAudioLevelAsPref; defaults to DEFAULT_MAX_TONE_LEVEL,
     * 100.
     */
    var toneVolumeLevel: Int
        get() = pref.getIntValue(PREF_CALIBRATED_TONE_LEVEL, DEFAULT_MAX_TONE_LEVEL)
        set(value) {
            pref.editIntValue(PREF_CALIBRATED_TONE_LEVEL, value)
        }

    /**
     * Read and written with the Long store methods; defaults to periodUpdateStatSec, 300 seconds.
     */
    var uploadStatsIntervalSec :Long
        get() = pref.getLongValue(PREF_UPLOAD_DATA_FREQUENCY, periodUpdateStatSec)
        set(value) {
            pref.editLongValue(PREF_UPLOAD_DATA_FREQUENCY, value)
        }
    //endregion
}
