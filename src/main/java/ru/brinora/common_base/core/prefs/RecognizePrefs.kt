/*
 * Exposes the driver-recognition and detector settings as typed Kotlin properties backed by a
 * PrefsBase key-value store. Each stored property's getter reads its key from pref on every access
 * and passes a hard-coded default. Each setter writes straight through one of the private edit
 * helpers, so this class caches nothing and the next read sees the last write. The constructor
 * registers a change listener on pref that calls the supplied updatePrefListener, so the owner can
 * react to stored changes. Key strings and defaults live in the companion object, and
 * isNeuralNetworkEnabled is the one value computed from other settings rather than stored.
 */
package ru.brinora.common_base.core.prefs

import ru.brinora.common_base.utils.DateUtils

/**
 * pref is held for the whole life of the object and carries every read and write.
 * updatePrefListener is not kept as a field; only the lambda registered in init captures it.
 */
class RecognizePrefs constructor(private val pref: PrefsBase, updatePrefListener: () -> Unit) {

    init {
        // The lambda ignores anything the store hands to the listener and calls the owner's
        // callback with no arguments, so the callback cannot tell which key changed.
        pref.registerPrefChangeNotifyListener { updatePrefListener() }
    }

    /**
     * Reads travelTimeLastStopHours fresh on each call and passes that Float hour count to
     * DateUtils.getTimeFromFloat. With nothing stored, the input is the 0.5f default.
     */
    fun getTravelTimeLastStopHoursAsMs() = DateUtils.getTimeFromFloat(travelTimeLastStopHours)

    /**
     * Stored in hours as a Float under time_since_last_stop_time, with a default of 0.5f. Renaming
     * the property is harmless, but editing the key string leaves earlier saves under the old key.
     */
    var travelTimeLastStopHours: Float
        get() = pref.getFloatValue(PREF_TIME_SINCE_LAST_STOP, TRAVEL_TIME_CAFE_HOTEL_HOURS_LIMIT)
        set(time) {
            editFloatValue(PREF_TIME_SINCE_LAST_STOP, time)
        }

    /** Включен ли детектор сонливости */
    var isDetectDrowsiness: Boolean
        get() = pref.getBoolValue(PREF_IS_DETECT_DROWSINESS, true)
        set(isEnable) {
            editBoolValue(PREF_IS_DETECT_DROWSINESS, isEnable)
        }

    /** Включено ли определение отвлечения внимания */
    var isDetectDistractionNoAttention: Boolean
        get() = pref.getBoolValue(PREF_IS_DETECT_DISTRACTION_NOATTENTION, true)
        set(isEnable) {
            editBoolValue(PREF_IS_DETECT_DISTRACTION_NOATTENTION, isEnable)
        }

    /**
     * No-face distraction detection, on by default like the attention-based one. Its timing and
     * ratio settings are the distractionNoFace group further down.
     */
    var isDetectDistractionNoFace: Boolean
        get() = pref.getBoolValue(PREF_IS_DETECT_DISTRACTION_NOFACE, true)
        set(isDetect) {
            editBoolValue(PREF_IS_DETECT_DISTRACTION_NOFACE, isDetect)
        }

    var isDetectYawning: Boolean
        get() = pref.getBoolValue(PREF_IS_DETECT_YAWNING, true)
        set(isEnable) {
            editBoolValue(PREF_IS_DETECT_YAWNING, isEnable)
        }

    /**
     * Derived, never stored. It is true when any of these five toggles is on, and camera sabotage
     * and the face-based detectors play no part. The || chain stops at the first true, so one call
     * makes one to five store reads. Example: with all five set false except isDetectSmoking, the
     * result is true. With nothing stored, the first read already returns its default of true.
     */
    val isNeuralNetworkEnabled: Boolean
            get() = isDetectNotFastenBelt || isDetectBackBelt || isDetectEating || isDetectSmoking || isDetectCellPhone

    /** Включен ли детектор незастегнутого ремня */
    var isDetectNotFastenBelt: Boolean
        get() = pref.getBoolValue(PREF_IS_DETECT_NOT_FASTEN_BELT, true)
        set(isEnable) {
            editBoolValue(PREF_IS_DETECT_NOT_FASTEN_BELT, isEnable)
        }

    /**
     * Stored under is_detect_back_belt with a default of true. Turning it off alone does not make
     * isNeuralNetworkEnabled false while any of the other four toggles is on.
     */
    var isDetectBackBelt: Boolean
        get() = pref.getBoolValue(PREF_BELT_BACK_DETECT, true)
        set(isEnable) {
            editBoolValue(PREF_BELT_BACK_DETECT, isEnable)
        }

    /** Включено ли определение саботажа камеры */
    var isDetectCameraSabotage: Boolean
        get() = pref.getBoolValue(PREF_IS_DETECT_CAMERA_SABOTAGE, true)
        set(isEnable) {
            editBoolValue(PREF_IS_DETECT_CAMERA_SABOTAGE, isEnable)
        }

    /** Включен ли детектор использования телефона */
    var isDetectCellPhone: Boolean
        get() = pref.getBoolValue(PREF_IS_DETECT_CELLPHONE, true)
        set(isEnable) {
            editBoolValue(PREF_IS_DETECT_CELLPHONE, isEnable)
        }

    /** Включен ли детектор еды */
    var isDetectEating: Boolean
        get() = pref.getBoolValue(PREF_IS_DETECT_EATING, true)
        set(isEnable) {
            editBoolValue(PREF_IS_DETECT_EATING, isEnable)
        }

    var isDetectSmoking: Boolean
        get() = pref.getBoolValue(PREF_IS_DETECT_SMOKING, true)
        set(isEnable) {
            editBoolValue(PREF_IS_DETECT_SMOKING, isEnable)
        }



    /** Включен ли режим калибровки камеры */
    var isDetectCameraCalibrate: Boolean
        get() = pref.getBoolValue(PREF_IS_DETECT_CAMERA_CALIBRATE, false)
        set(isEnable) {
            // This is the only boolean setting here whose default is false, so calibration mode
            // stays off until something writes true.
            editBoolValue(PREF_IS_DETECT_CAMERA_CALIBRATE, isEnable)
        }

    /**
     * This setting and the two after it fall back to 3, 15 and 120. The Sec suffix marks the two
     * times as whole seconds held in Int, unlike the Ms settings further down.
     */
    var detectorStopRepeatCount: Int
        get() = pref.getIntValue(PREF_DETECTOR_STOP_REPEAT_COUNT, 3)
        set(value) {
            editIntValue(PREF_DETECTOR_STOP_REPEAT_COUNT, value)
        }

    var detectorStopActivateTimeSec: Int
        get() = pref.getIntValue(PREF_DETECTOR_STOP_ACTIVATE_TIME, 15)
        set(value) {
            editIntValue(PREF_DETECTOR_STOP_ACTIVATE_TIME, value)
        }

    var detectorStopSuspendTimeSec: Int
        get() = pref.getIntValue(PREF_DETECTOR_STOP_SUSPEND_TIME, 120)
        set(value) {
            editIntValue(PREF_DETECTOR_STOP_SUSPEND_TIME, value)
        }

    /** Порог низкой освещённости */
    var detectorLowLightThreshold: Int
        get() = pref.getIntValue(PREF_DETECTOR_LOW_LIGHT_THRESHOLD, 0)
        set(value) {
            // Falls back to 0, the only Int setting in this class whose default is zero.
            editIntValue(PREF_DETECTOR_LOW_LIGHT_THRESHOLD, value)
        }

    /**
     * All four head thresholds default to 25f. Tilt uses DEFAULT_ANGLE_HEAD_TILT directly, and
     * turn uses DEFAULT_ANGLE_HEAD_ROTATE, which is defined as the same constant.
     */
    var headTiltUpAngle: Float
        get() = pref.getFloatValue(PREF_HEAD_TILT_UP_ANGLE_DANGER, DEFAULT_ANGLE_HEAD_TILT)
        set(angle) {
            editFloatValue(PREF_HEAD_TILT_UP_ANGLE_DANGER, angle)
        }

    var headTiltDownAngle: Float
        get() = pref.getFloatValue(PREF_HEAD_TILT_DOWN_ANGLE_DANGER, DEFAULT_ANGLE_HEAD_TILT)
        set(angle) {
            editFloatValue(PREF_HEAD_TILT_DOWN_ANGLE_DANGER, angle)
        }

    var headTurnLeftAngle: Float
        get() = pref.getFloatValue(PREF_HEAD_TURN_LEFT_ANGLE_DANGER, DEFAULT_ANGLE_HEAD_ROTATE)
        set(angle) {
            editFloatValue(PREF_HEAD_TURN_LEFT_ANGLE_DANGER, angle)
        }

    var headTurnRightAngle: Float
        get() = pref.getFloatValue(PREF_HEAD_TURN_RIGHT_ANGLE_DANGER, DEFAULT_ANGLE_HEAD_ROTATE)
        set(angle) {
            editFloatValue(PREF_HEAD_TURN_RIGHT_ANGLE_DANGER, angle)
        }


    /**
     * Units are mixed in the yawn group: this period is whole seconds in an Int (300 by default),
     * while yawnTimeToDetectMs is milliseconds in a Long (2500). So 300 s equals 300000 ms, 120
     * times the detection time.
     */
    var yawnObservablePeriodSec: Int
        get() = pref.getIntValue(PREF_YAWN_OBSERVABLE_PERIOD, DEFAULT_YAWN_OBSERVABLE_PERIOD_SEC)
        set(periodSec) {
            editIntValue(PREF_YAWN_OBSERVABLE_PERIOD, periodSec)
        }

    /** Длительность для определения зевоты */
    var yawnTimeToDetectMs: Long
        get() = pref.getLongValue(PREF_YAWN_TIME_TO_DETECT, DEFAULT_YAWN_TIME_TO_DETECT_MS)
        set(timeMs) {
            editLongValue(PREF_YAWN_TIME_TO_DETECT, timeMs)
        }

    /**
     * Falls back to 0.75f, and the setter's parameter name calls it a ratio of the total period.
     * No clamping to 0..1 happens here, so any Float written is stored as given.
     */
    var yawnFramesRatioDetect: Float
        get() = pref.getFloatValue(PREF_YAWN_FRAMES_RATIO_DETECT, DEFAULT_YAWN_FRAMES_RATIO)
        set(ratioOfTotalPeriod) {
            editFloatValue(PREF_YAWN_FRAMES_RATIO_DETECT, ratioOfTotalPeriod)
        }

    /**
     * Falls back to 1, taken from the public DEFAULT_YAWN_COUNT_OBSERVE.
     */
    var yawnCountObserve: Int
        get() = pref.getIntValue(PREF_YAWN_COUNT_OBSERVE, DEFAULT_YAWN_COUNT_OBSERVE)
        set(count) {
            editIntValue(PREF_YAWN_COUNT_OBSERVE, count)
        }

    /**
     * Вероятность открытия левого глаза
     */
    var leftEyeOpenProbability: Float
        get() = pref.getFloatValue(PREF_LEFT_EYE_OPEN_PROBABILITY, DEFAULT_EYE_PROB_OPEN)
        set(prob) {
            // Both eyes share DEFAULT_EYE_PROB_OPEN (0.19f), so changing that constant moves both
            // defaults together. Each eye still keeps its own key once written.
            editFloatValue(PREF_LEFT_EYE_OPEN_PROBABILITY, prob)
        }


    /**
     * Вероятность открытия правого глаза
     */
    var rightEyeOpenProbability: Float
        get() = pref.getFloatValue(PREF_RIGHT_EYE_OPEN_PROBABILITY, DEFAULT_EYE_PROB_OPEN)
        set(prob) {
            editFloatValue(PREF_RIGHT_EYE_OPEN_PROBABILITY, prob)
        }

    /**
     * Falls back to DEFAULT_GAZE_RADIO_PROB, 0.5f. No range check happens on write.
     */
    var gazeRadioProbability: Float
        get() = pref.getFloatValue(PREF_GAZE_RADIO_PROBABILITY, DEFAULT_GAZE_RADIO_PROB)
        set(probability) {
            editFloatValue(PREF_GAZE_RADIO_PROBABILITY, probability)
        }

    /**
     * The danger-in-period defaults are 2000 ms for drowsiness, 4000 for seat belt, 1500 for
     * sabotage and 1000 each for phone, eating and smoking. All are public consts, so other code
     * can read the same numbers.
     */
    var dangerDetectInPeriodDrowsinessMs: Long
        get() = pref.getLongValue(PREF_DETECT_DANGER_IN_PERIOD_DROWSINESS, DEFAULT_DETECT_DROWSINESS_IN_PERIOD_MS)
        set(periodMs) {
            editLongValue(PREF_DETECT_DANGER_IN_PERIOD_DROWSINESS, periodMs)
        }

    var dangerDetectInPeriodSeatBeltMs: Long
        get() = pref.getLongValue(PREF_DETECT_DANGER_IN_PERIOD_SEATBELT, DEFAULT_DETECT_SEAT_BELT_PERIOD_MS)
        set(periodMs) {
            editLongValue(PREF_DETECT_DANGER_IN_PERIOD_SEATBELT, periodMs)
        }

    var dangerDetectInPeriodCameraSabotageMs: Long
        get() = pref.getLongValue(PREF_DETECT_DANGER_IN_PERIOD_SABOTAGE, DEFAULT_DETECT_SABOTAGE_PERIOD_MS)
        set(periodMs) {
            editLongValue(PREF_DETECT_DANGER_IN_PERIOD_SABOTAGE, periodMs)
        }

    var dangerDetectInPeriodCellPhoneMs: Long
        get() = pref.getLongValue(PREF_DETECT_DANGER_IN_PERIOD_CELLPHONE, DEFAULT_DETECT_PHONE_PERIOD_MS)
        set(periodMs) {
            editLongValue(PREF_DETECT_DANGER_IN_PERIOD_CELLPHONE, periodMs)
        }

    var dangerDetectInPeriodEatingMs: Long
        get() = pref.getLongValue(PREF_DETECT_DANGER_IN_PERIOD_EATING, DEFAULT_DETECT_EATING_PERIOD_MS)
        set(periodMs) {
            editLongValue(PREF_DETECT_DANGER_IN_PERIOD_EATING, periodMs)
        }

    var dangerDetectInPeriodSmokingMs: Long
        get() = pref.getLongValue(PREF_DETECT_DANGER_IN_PERIOD_SMOKING, DEFAULT_DETECT_SMOKING_PERIOD_MS)
        set(periodMs) {
            editLongValue(PREF_DETECT_DANGER_IN_PERIOD_SMOKING, periodMs)
        }




    /**
     * The no-face timing defaults of 4000 ms to start and 2500 ms to end are written inline, not
     * as companion constants. The no-attention group repeats the same two numbers, so changing one
     * group does not change the other.
     */
    var distractionNoFaceTimeDetectStartMs: Long
        get() = pref.getLongValue(PREF_INTERVAL_TIME_DETECT_START_DISTRACTION_NOFACE, 4000L)
        set(periodMs) {
            editLongValue(PREF_INTERVAL_TIME_DETECT_START_DISTRACTION_NOFACE, periodMs)
        }

    var distractionNoFaceTimeDetectEndMs: Long
        get() = pref.getLongValue(PREF_INTERVAL_TIME_DETECT_END_DISTRACTION_NOFACE, 2500L)
        set(periodMs) {
            editLongValue(PREF_INTERVAL_TIME_DETECT_END_DISTRACTION_NOFACE, periodMs)
        }

    /**
     * These are Float values despite the Ms suffix, with defaults of 20f to start and 80f to end,
     * unlike the Long time pair above.
     */
    var distractionNoFaceSpeedStartMs: Float
        get() = pref.getFloatValue(PREF_INTERVAL_SPEED_START_DISTRACTION_NOFACE, 20f)
        set(speedMs) {
            editFloatValue(PREF_INTERVAL_SPEED_START_DISTRACTION_NOFACE, speedMs)
        }

    var distractionNoFaceSpeedEndMs: Float
        get() = pref.getFloatValue(PREF_INTERVAL_SPEED_END_DISTRACTION_NOFACE, 80f)
        set(speedMs) {
            editFloatValue(PREF_INTERVAL_SPEED_END_DISTRACTION_NOFACE, speedMs)
        }

    /**
     * Falls back to 0.9f for no-face, a stricter value than the 0.75f no-attention ratio below.
     */
    var distractionNoFaceRatioFrames: Float
        get() = pref.getFloatValue(PREF_RATIO_FRAMES_DISTRACTION_NOFACE, 0.9f)
        set(ratio) {
            editFloatValue(PREF_RATIO_FRAMES_DISTRACTION_NOFACE, ratio)
        }

    /**
     * The no-attention group mirrors the no-face group key for key: the same 4000/2500 ms times
     * and 20f/80f speeds. Only its frame ratio differs.
     */
    var distractionNoAttentionTimeDetectStartMs: Long
        get() = pref.getLongValue(PREF_INTERVAL_TIME_DETECT_START_DISTRACTION_NOATTENTION, 4000L)
        set(periodMs) {
            editLongValue(PREF_INTERVAL_TIME_DETECT_START_DISTRACTION_NOATTENTION, periodMs)
        }

    var distractionNoAttentionTimeDetectEndMs: Long
        get() = pref.getLongValue(PREF_INTERVAL_TIME_DETECT_END_DISTRACTION_NOATTENTION, 2500L)
        set(periodMs) {
            editLongValue(PREF_INTERVAL_TIME_DETECT_END_DISTRACTION_NOATTENTION, periodMs)
        }

    var distractionNoAttentionSpeedStartMs: Float
        get() = pref.getFloatValue(PREF_INTERVAL_SPEED_START_DISTRACTION_NOATTENTION, 20f)
        set(speedMs) {
            editFloatValue(PREF_INTERVAL_SPEED_START_DISTRACTION_NOATTENTION, speedMs)
        }

    var distractionNoAttentionSpeedEndMs: Float
        get() = pref.getFloatValue(PREF_INTERVAL_SPEED_END_DISTRACTION_NOATTENTION, 80f)
        set(speedMs) {
            editFloatValue(PREF_INTERVAL_SPEED_END_DISTRACTION_NOATTENTION, speedMs)
        }

    var distractionNoAttentionRatioFrames: Float
        get() = pref.getFloatValue(PREF_RATIO_FRAMES_DISTRACTION_NOATTENTION, 0.75f)
        set(ratio) {
            editFloatValue(PREF_RATIO_FRAMES_DISTRACTION_NOATTENTION, ratio)
        }

    /**
     * Held as an Int of milliseconds rather than a Long. The default of 10000 is 10 seconds.
     */
    var dangersDetectIntervalMs: Int
        get() = pref.getIntValue(PREF_DETECT_DANGERS_INTERVAL, DEFAULT_DETECT_DANGERS_INTERVAL_MS)
        set(intervalMs) {
            editIntValue(PREF_DETECT_DANGERS_INTERVAL, intervalMs)
        }

    /**
     * These head angle offsets, yaw and pitch, default to 0f. The setter parameter is named in
     * degrees, and a 0f offset leaves measured angles unshifted if it is added to them.
     */
    var headRotateYawOffset: Float
        get() = pref.getFloatValue(PREF_HEAD_ANGLE_YAW_OFFSET, 0f)
        set(angleDegree) {
            editFloatValue(PREF_HEAD_ANGLE_YAW_OFFSET, angleDegree)
        }

    var headTiltPitchOffset: Float
        get() = pref.getFloatValue(PREF_HEAD_ANGLE_PITCH_OFFSET, 0f)
        set(angleDegree) {
            editFloatValue(PREF_HEAD_ANGLE_PITCH_OFFSET, angleDegree)
        }

    /**
     * Despite the property name, the key is mouth_average_width_offset, and the setter parameter
     * is named pixels. With nothing stored the value is 0f, the same as never calibrated.
     */
    var mouthWidthCalibrated: Float
        get() = pref.getFloatValue(PREF_MOUTH_WIDTH_AVERAGE, 0f)
        set(pixels) {
            editFloatValue(PREF_MOUTH_WIDTH_AVERAGE, pixels)
        }

    /**
     * Falls back to DEFAULT_MOUTH_WIDTH_SMILE_RATIO, 0.10f.
     */
    var mouthWidthRatioSmile: Float
        get() = pref.getFloatValue(PREF_MOUTH_RATIO_SMILE, DEFAULT_MOUTH_WIDTH_SMILE_RATIO)
        set(ratio) {
            editFloatValue(PREF_MOUTH_RATIO_SMILE, ratio)
        }

    /**
     * Stored under perclos_pref with a public default of 0.75f.
     */
    var perclos: Float
        get() = pref.getFloatValue(PREF_PERCLOS, DEFAULT_PERCLOS)
        set(value) {
            editFloatValue(PREF_PERCLOS, value)
        }

    /**
     * The head rotate and tilt drowsiness limits both default to 10f, below the 25f danger angles
     * used by headTiltUpAngle and the related settings.
     */
    var headRotateAngleDrowsinessDetect: Float
        get() = pref.getFloatValue(PREF_HEAD_ROTATE_DROWSINESS_DETECT, DEFAULT_ANGLE_ROTATE_HEAD_DROWSINESS_LIMIT)
        set(angle) {
            editFloatValue(PREF_HEAD_ROTATE_DROWSINESS_DETECT, angle)
        }

    var headTiltAngleDrowsinessDetect: Float
        get() = pref.getFloatValue(PREF_HEAD_TILT_DROWSINESS_DETECT, DEFAULT_ANGLE_TILT_HEAD_DROWSINESS_LIMIT)
        set(angle) {
            editFloatValue(PREF_HEAD_TILT_DROWSINESS_DETECT, angle)
        }



    /** Порог открытия рта для определения зевоты */
    var thresholdMouthOpenDetect: Float
        get() = pref.getFloatValue(PREF_THRESHOLD_MOUTH_OPEN, DEFAULT_THRESHOLD_MOUTH_OPEN)
        set(threshold) {
            // Falls back to the public DEFAULT_THRESHOLD_MOUTH_OPEN, 0.95f.
            editFloatValue(PREF_THRESHOLD_MOUTH_OPEN, threshold)
        }

    /**
     * All four belt confidences default to 0.2f. Their key strings use uneven word order, such as
     * belt_back_top_detect_confidence versus belt_back_detect_bottom_confidence, so copy them
     * exactly.
     */
    var confidenceBackBeltTop: Float
        get() = pref.getFloatValue(PREF_BELT_BACK_TOP_CONFIDENCE, 0.2f)
        set(confidence) {
            editFloatValue(PREF_BELT_BACK_TOP_CONFIDENCE, confidence)
        }

    var confidenceBackBeltBottom: Float
        get() = pref.getFloatValue(PREF_BELT_BACK_BOTTOM_CONFIDENCE, 0.2f)
        set(confidence) {
            editFloatValue(PREF_BELT_BACK_BOTTOM_CONFIDENCE, confidence)
        }

    var confidenceFrontBeltTop: Float
        get() = pref.getFloatValue(PREF_BELT_FRONT_TOP_CONFIDENCE, 0.2f)
        set(confidence) {
            editFloatValue(PREF_BELT_FRONT_TOP_CONFIDENCE, confidence)
        }

    var confidenceFrontBeltBottom: Float
        get() = pref.getFloatValue(PREF_BELT_FRONT_BOTTOM_CONFIDENCE, 0.2f)
        set(confidence) {
            editFloatValue(PREF_BELT_FRONT_BOTTOM_CONFIDENCE, confidence)
        }

    /**
     * Cell-phone confidence falls back to 0.2f, while eating and smoking below use 0.5f.
     */
    var confidenceDetectCellPhone: Float
        get() = pref.getFloatValue(PREF_CELLPHONE_DETECT_CONFIDENCE, 0.2f)
        set(confidence) {
            editFloatValue(PREF_CELLPHONE_DETECT_CONFIDENCE, confidence)
        }

    var confidenceDetectEating: Float
        get() = pref.getFloatValue(PREF_EATING_DETECT_CONFIDENCE, 0.5f)
        set(confidence) {
            editFloatValue(PREF_EATING_DETECT_CONFIDENCE, confidence)
        }

    var confidenceDetectSmoking: Float
        get() = pref.getFloatValue(PREF_SMOKING_DETECT_CONFIDENCE, 0.5f)
        set(confidence) {
            editFloatValue(PREF_SMOKING_DETECT_CONFIDENCE, confidence)
        }

    /**
     * Automatic calibration is on by default, unlike the manual isDetectCameraCalibrate flag.
     */
    var autoCalibrationEnabled: Boolean
        get() = pref.getBoolValue(PREF_AUTO_CALIBRATE_ENABLED, true)
        set(enabled) {
            editBoolValue(PREF_AUTO_CALIBRATE_ENABLED, enabled)
        }

    /**
     * Falls back to 30f. The setter parameter is named speedKmGor.
     */
    var autoCalibrateSpeed: Float
        get() = pref.getFloatValue(PREF_AUTO_CALIBRATE_SPEED, 30f)
        set(speedKmGor) {
            editFloatValue(PREF_AUTO_CALIBRATE_SPEED, speedKmGor)
        }

    /**
     * Defaults are 30000 ms (30 s) for the first period and 300000 ms (5 min) for the refine
     * interval. The refine interval is ten times the first period.
     */
    var autoCalibrateFirstPeriodMs: Long
        get() = pref.getLongValue(PREF_AUTO_CALIBRATE_FIRST_TIME_PERIOD, 30000L)
        set(timeMs) {
            editLongValue(PREF_AUTO_CALIBRATE_FIRST_TIME_PERIOD, timeMs)
        }

    var autoCalibrateRefineIntervalMs: Long
        get() = pref.getLongValue(PREF_AUTO_CALIBRATE_INTERVAL_REFINE, 300000L)
        set(timeMs) {
            editLongValue(PREF_AUTO_CALIBRATE_INTERVAL_REFINE, timeMs)
        }


    private fun editStringValue(tag: String, value: String) {
        pref.editStringValue(tag, value)
    }

    /**
     * These typed helpers pass the tag and value unchanged to pref. Every setter shares one write
     * path per type, so a change to how values are written belongs here or in PrefsBase.
     */
    private fun editBoolValue(tag: String, value: Boolean) {
        pref.editBoolValue(tag, value)
    }

    private fun editIntValue(tag: String, value: Int) {
        pref.editIntValue(tag, value)
    }

    private fun editFloatValue(tag: String, value: Float) {
        pref.editFloatValue(tag, value)
    }

    private fun editLongValue(tag: String, value: Long) {
        pref.editLongValue(tag, value)
    }


    /**
     * Очистить все настройки
     */
    fun clearAllSettings() {
        // Delegates to pref.clearCurrentSettings. Because getters pass their defaults on every
        // read, any key the store no longer holds reads back as the default written in this class.
        pref.clearCurrentSettings()
    }

    /**
     * The key strings here are what persists in pref. Each must stay unique, because two constants
     * with the same text would make two properties read and write one entry. Each key must also
     * stay tied to one value type.
     */
    companion object {

        /**
         * Half an hour, used as the default for travelTimeLastStopHours.
         */
        private const val TRAVEL_TIME_CAFE_HOTEL_HOURS_LIMIT = 0.5f

        /**
         * These defaults are public const val, so Kotlin inlines them at compile time into any
         * code that refers to them.
         */
        const val DEFAULT_PERCLOS = 0.75f
        const val DEFAULT_THRESHOLD_MOUTH_OPEN = 0.95f
        const val DEFAULT_MOUTH_WIDTH_SMILE_RATIO = 0.10f
        const val DEFAULT_ANGLE_TILT_HEAD_DROWSINESS_LIMIT = 10.0f
        const val DEFAULT_ANGLE_ROTATE_HEAD_DROWSINESS_LIMIT = 10.0f

        /**
         * Key text does not always follow the property name: isDetectNotFastenBelt is stored as
         * is_belt_fasten, and the eating and smoking flags drop the detect wording.
         */
        private const val PREF_IS_DETECT_DROWSINESS = "is_detect_drowsiness"
        private const val PREF_IS_DETECT_DISTRACTION_NOATTENTION = "is_detect_distraction_noattention"
        private const val PREF_IS_DETECT_DISTRACTION_NOFACE = "is_detect_distraction_noface"
        private const val PREF_IS_DETECT_YAWNING = "is_detect_yawning"
        private const val PREF_IS_DETECT_CAMERA_CALIBRATE = "is_detect_camera_calibrate"
        private const val PREF_IS_DETECT_NOT_FASTEN_BELT = "is_belt_fasten"
        private const val PREF_IS_DETECT_EATING = "is_eating"
        private const val PREF_IS_DETECT_CELLPHONE = "is_cellphone"
        private const val PREF_IS_DETECT_SMOKING = "is_smoking"
        private const val PREF_IS_DETECT_CAMERA_SABOTAGE = "is_camera_sabotage"
        private const val PREF_BELT_BACK_DETECT = "is_detect_back_belt"


        /**
         * These keys back the three detector stop timings and the low-light threshold.
         */
        private const val PREF_DETECTOR_STOP_REPEAT_COUNT = "detector_stop_repeat_count"
        private const val PREF_DETECTOR_STOP_ACTIVATE_TIME = "detector_stop_activate_time"
        private const val PREF_DETECTOR_STOP_SUSPEND_TIME = "detector_stop_suspend_time"
        private const val PREF_DETECTOR_LOW_LIGHT_THRESHOLD = "detector_low_light_threshold"

        private const val PREF_TIME_SINCE_LAST_STOP = "time_since_last_stop_time"

        private const val DEFAULT_ANGLE_HEAD_TILT = 25.0f
        /**
         * An alias, so changing DEFAULT_ANGLE_HEAD_TILT also changes the left and right turn
         * defaults.
         */
        private const val DEFAULT_ANGLE_HEAD_ROTATE = DEFAULT_ANGLE_HEAD_TILT
        private const val PREF_HEAD_TILT_UP_ANGLE_DANGER = "head_tilt_up"
        private const val PREF_HEAD_TILT_DOWN_ANGLE_DANGER = "head_tilt_down"
        private const val PREF_HEAD_TURN_LEFT_ANGLE_DANGER = "head_turn_left"
        private const val PREF_HEAD_TURN_RIGHT_ANGLE_DANGER = "head_turn_right"

        private const val PREF_YAWN_OBSERVABLE_PERIOD = "yawn_observable_period"
        private const val PREF_YAWN_TIME_TO_DETECT = "yawn_time_to_detect"
        private const val PREF_YAWN_FRAMES_RATIO_DETECT = "yawn_frames_ratio_detect"
        private const val PREF_YAWN_COUNT_OBSERVE = "yawn_count_observe"

        /**
         * The yawn defaults are public: a 300 s period, 2500 ms, a 0.75 ratio and a count of 1.
         */
        const val DEFAULT_YAWN_OBSERVABLE_PERIOD_SEC = 300
        const val DEFAULT_YAWN_TIME_TO_DETECT_MS = 2500L
        const val DEFAULT_YAWN_FRAMES_RATIO = 0.75f
        const val DEFAULT_YAWN_COUNT_OBSERVE = 1

        private const val PREF_LEFT_EYE_OPEN_PROBABILITY = "left_eye_probability"
        private const val PREF_RIGHT_EYE_OPEN_PROBABILITY = "right_eye_probability"

        private const val PREF_GAZE_RADIO_PROBABILITY = "gaze_radio_probability"

        /**
         * Both eye-open getters share this 0.19f default, and gaze uses 0.5f.
         */
        private const val DEFAULT_EYE_PROB_OPEN = 0.19f
        private const val DEFAULT_GAZE_RADIO_PROB = 0.5f

        private const val PREF_DETECT_DANGER_IN_PERIOD_DROWSINESS = "detect_danger_in_period_drowsiness"
        private const val PREF_DETECT_DANGER_IN_PERIOD_SEATBELT = "detect_danger_in_period_seatbelt"
        private const val PREF_DETECT_DANGER_IN_PERIOD_SABOTAGE = "detect_danger_in_period_sabotage"
        private const val PREF_DETECT_DANGER_IN_PERIOD_CELLPHONE = "detect_danger_in_period_cellphone"
        private const val PREF_DETECT_DANGER_IN_PERIOD_EATING = "detect_danger_in_period_eating"
        private const val PREF_DETECT_DANGER_IN_PERIOD_SMOKING = "detect_danger_in_period_smoking"


        /**
         * The window defaults in milliseconds, read by the six dangerDetectInPeriod properties.
         */
        const val DEFAULT_DETECT_DROWSINESS_IN_PERIOD_MS = 2000L
        const val DEFAULT_DETECT_SEAT_BELT_PERIOD_MS  = 4000L
        const val DEFAULT_DETECT_SABOTAGE_PERIOD_MS = 1500L
        const val DEFAULT_DETECT_PHONE_PERIOD_MS = 1000L
        const val DEFAULT_DETECT_EATING_PERIOD_MS  = 1000L
        const val DEFAULT_DETECT_SMOKING_PERIOD_MS  = 1000L

        /**
         * An Int, matching the Int type of dangersDetectIntervalMs.
         */
        const val DEFAULT_DETECT_DANGERS_INTERVAL_MS = 10000

        private const val EVENTS_RATIO_TO_RISE_EVENT = 0.75f

        /**
         * The no-face and no-attention keys differ only in their suffix, so a typo in the suffix
         * would merge the two groups.
         */
        private const val PREF_INTERVAL_TIME_DETECT_START_DISTRACTION_NOFACE =  "distraction_interval_time_detect_start_noface"
        private const val PREF_INTERVAL_TIME_DETECT_END_DISTRACTION_NOFACE = "distraction_interval_time_detect_end_noface"
        private const val PREF_INTERVAL_SPEED_START_DISTRACTION_NOFACE = "distraction_interval_speed_start_noface"
        private const val PREF_INTERVAL_SPEED_END_DISTRACTION_NOFACE = "distraction_interval_speed_end_noface"
        private const val PREF_RATIO_FRAMES_DISTRACTION_NOFACE = "distraction_noface_ratio_frames"

        private const val PREF_INTERVAL_TIME_DETECT_START_DISTRACTION_NOATTENTION = "distraction_interval_time_detect_start_noattention"
        private const val PREF_INTERVAL_TIME_DETECT_END_DISTRACTION_NOATTENTION = "distraction_interval_time_detect_end_noattention"
        private const val PREF_INTERVAL_SPEED_START_DISTRACTION_NOATTENTION = "distraction_interval_speed_start_noattention"
        private const val PREF_INTERVAL_SPEED_END_DISTRACTION_NOATTENTION = "distraction_interval_speed_end_noattention"
        private const val PREF_RATIO_FRAMES_DISTRACTION_NOATTENTION = "distraction_noattention_ratio_frames"


        private const val PREF_DETECT_DANGERS_INTERVAL = "detect_dangers_interval"

        private const val PREF_THRESHOLD_MOUTH_OPEN = "threshold_mouth_open"

        /**
         * The key says offset while the property says calibrated width, so renaming one does not
         * rename the other.
         */
        private const val PREF_MOUTH_WIDTH_AVERAGE = "mouth_average_width_offset"
        private const val PREF_MOUTH_RATIO_SMILE = "mouth_ratio_smile"
        private const val PREF_PERCLOS = "perclos_pref"

        /**
         * These keys back the calibrated head offsets and the drowsiness head limits.
         */
        private const val PREF_HEAD_ANGLE_YAW_OFFSET = "head_rotate_yaw_angle_offset"
        private const val PREF_HEAD_ANGLE_PITCH_OFFSET = "head_tilt_pitch_angle_offset"
        private const val PREF_HEAD_ROTATE_DROWSINESS_DETECT = "head_rotate_drowsiness_detect"
        private const val PREF_HEAD_TILT_DROWSINESS_DETECT = "head_tilt_drowsiness_detect"

        /**
         * These keys back the auto-calibration switch, speed, first period and refine interval.
         */
        private const val PREF_AUTO_CALIBRATE_ENABLED = "auto_calibrate_enable"
        private const val PREF_AUTO_CALIBRATE_SPEED = "auto_calibrate_speed"
        private const val PREF_AUTO_CALIBRATE_FIRST_TIME_PERIOD = "auto_calibrate_first_period"
        private const val PREF_AUTO_CALIBRATE_INTERVAL_REFINE = "auto_calibrate_refine_interval"

        /**
         * Each confidence has its own key, even though four share the 0.2f default.
         */
        private const val PREF_BELT_BACK_TOP_CONFIDENCE = "belt_back_top_detect_confidence"
        private const val PREF_BELT_BACK_BOTTOM_CONFIDENCE = "belt_back_detect_bottom_confidence"
        private const val PREF_BELT_FRONT_TOP_CONFIDENCE = "belt_front_belt_top_confidence"
        private const val PREF_BELT_FRONT_BOTTOM_CONFIDENCE= "belt_front_belt_bottom_confidence"
        private const val PREF_CELLPHONE_DETECT_CONFIDENCE = "cellphone_detect_confidence"
        private const val PREF_EATING_DETECT_CONFIDENCE = "eating_detect_confidence"
        private const val PREF_SMOKING_DETECT_CONFIDENCE = "smoking_detect_confidence"


    }
}
