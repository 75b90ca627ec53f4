/*
 * Holds one set of configuration values together with a dateTime stamp, all as public mutable
 * fields, and contains no logic of its own. An instance is built in one of two ways. It can start
 * empty and be filled field by field, or it can be built in one step through the long positional
 * constructor, which copies each argument into the field of the same name. Nothing is validated,
 * converted or defaulted, so whatever a caller supplies is stored as is, including negative
 * numbers and null strings. Any code holding the object can read or overwrite any field directly.
 */
package ru.brinora.common_base.db;

/**
 * Does not override equals, hashCode or toString, so two instances holding identical values are
 * unequal under equals and print as the default object string.
 */
public class SettingsStatItemResponse {
    /**
     * Kept as a raw long with no unit or time zone attached in this class; the no-arg constructor
     * leaves it 0.
     */
    public long dateTime;
    /**
     * First of eight int thresholds, one each for drowsiness, both distraction kinds, camera
     * sabotage, belt, phone, smoking and eating; camera-off and calibration have none. Being ints,
     * they hold whole numbers only, unlike the float speed-named fields further down such as
     * distractionNoAttentionIntervalSpeedStart.
     */
    public int minSpeedDrowsiness;
    public int minSpeedDistractionNoFace;
    public int minSpeedDistractionNoAttention;
    public int minSpeedCameraSabotage;
    public int minSpeedBeltNotFasten;
    public int minSpeedCellPhone;
    public int minSpeedSmoking;
    public int minSpeedEating;
    /**
     * A plain int with no range enforced here; any value, negative included, is stored.
     */
    public int audioLevelPref;
    /**
     * First of six float angle-named values: left, right, calibrated yaw, up, down and calibrated
     * pitch. Nothing here enforces a sign or a range, so producers and consumers must agree on
     * both.
     */
    public float distractionNoAttentionLeftHeadAnglePref;
    public float distractionNoAttentionRightHeadAnglePref;
    public float calibratedHeadAngleYawPref;
    public float distractionNoAttentionUpHeadAnglePref;
    public float distractionNoAttentionDownHeadAnglePref;
    public float calibratedHeadAnglePitchPref;
    public float perclosPref;
    /**
     * In the field list this block runs perclos, mouth, mouth, eye, eye, gaze, but the constructor
     * takes perclos, eye, eye, gaze, mouth, mouth. All six are floats, so a caller who follows the
     * field order compiles without error and silently stores values in the wrong fields.
     */
    public float mouthWidthRatioSmile;
    public float mouthWidthCalibrated;
    public float leftEyeOpennessPercentagePref;
    public float rightEyeOpennessPercentagePref;
    public float confidenceDetectGazeRadio;
    /**
     * A long, like the six period fields after it, so values past the int range fit here.
     */
    public long intervalBetweenDetectDangersBetween;
    /**
     * First of six long periods, for drowsiness, belt, sabotage, phone, eating and smoking. The
     * two distraction kinds have no period field; their time-named values sit in the distraction
     * interval groups further down.
     */
    public long periodDetectDrowsiness;
    public long periodDetectBelt;
    public long periodDetectSabotage;
    public long periodDetectCellPhone;
    public long periodDetectEating;
    public long periodDetectSmoking;
    /**
     * Picture settings mix types: contrast, brightness and size are ints, auto-adjust is a boolean
     * and zoom is a float.
     */
    public int settingPictureContrast;
    public int settingPictureBrightness;
    public int settingPictureSize;
    public boolean settingAutoAdjust;
    public float settingCameraZoom;
    /**
     * Three independent booleans; nothing links them to each other or to the notification flags
     * below.
     */
    public boolean settingPlayBeepEvent;
    public boolean settingPlayBeepDangerEvent;
    public boolean showServiceMessages;
    /**
     * First of nine boolean flags, one per kind including camera-off, which has no matching
     * minSpeed or isDetect field. Each flag pairs by name with an int interval in the next block,
     * and the two blocks use the same order.
     */
    public boolean notificationDrowsinessTts;
    public boolean notificationDistractionNoAttentionTts;
    public boolean notificationDistractionNoFaceTts;
    public boolean notificationBeltTts;
    public boolean notificationCellPhoneTts;
    public boolean notificationEatingTts;
    public boolean notificationSmokingTts;
    public boolean notificationSabotageTts;
    public boolean notificationCameraOffTts;
    /**
     * These intervals are ints, so unlike the long period fields they top out at
     * Integer.MAX_VALUE, and a long source value must be cast down to fit.
     */
    public int notificationDrowsinessInterval;
    public int notificationDistractionNoAttentionInterval;
    public int notificationDistractionNoFaceInterval;
    public int notificationBeltInterval;
    public int notificationCellPhoneInterval;
    public int notificationEatingInterval;
    public int notificationSmokingInterval;
    public int notificationSabotageInterval;
    public int notificationCameraOffInterval;
    /**
     * First of nine String fields in the class. The no-arg constructor leaves them null, and the
     * other constructor stores whatever reference it receives, null included, with no format
     * check.
     */
    public String settingLastOpenedNavigApp;
    public String asrSystemLanguages;
    public String ttsSystemLanguages;
    /**
     * First of nine enable flags, in the order drowsiness, no-attention, no-face, seat belt,
     * sabotage, phone, eating, smoking, camera calibration. The back-belt flag is declared apart,
     * at isDetectBackBelt, and also sits elsewhere in the constructor.
     */
    public boolean isDetectDrowsiness;
    public boolean isDetectDistractionNoAttention;
    public boolean isDetectDistractionNoFace;
    public boolean isDetectSeatBelt;
    public boolean isDetectCameraSabotage;
    public boolean isDetectCellPhone;
    public boolean isDetectEating;
    public boolean isDetectSmoking;
    public boolean isDetectCameraCalibrate;
    /**
     * First of two parallel groups of five, one for no-attention and one for no-face. Each group
     * runs speed start, time start, speed end, time end and frame ratio; speeds and ratios are
     * floats, times are longs. Another such group would need this five-field shape repeated, with
     * five constructor parameters in the same order.
     */
    public float distractionNoAttentionIntervalSpeedStart;
    public long distractionNoAttentionIntervalTimeDetectStart;
    public float distractionNoAttentionIntervalSpeedEnd;
    public long distractionNoAttentionIntervalTimeDetectEnd;
    public float ratioFramesDistractionNoAttention;
    public float distractionNoFaceIntervalSpeedStart;
    public long distractionNoFaceIntervalTimeDetectStart;
    public float distractionNoFaceIntervalSpeedEnd;
    public long distractionNoFaceIntervalTimeDetectEnd;
    public float ratioFramesDistractionNoFace;
    /**
     * A float speed, two long timing values and an enable flag; none of them depends on another
     * inside this class.
     */
    public float autoCalibrateSpeed;
    public long autoCalibrateFirstPeriod;
    public long autoCalibrateRefineInterval;
    public boolean autoCalibrateEnabled;
    /**
     * Two statistics flags and an int screen brightness; the brightness has no range enforced
     * here.
     */
    public boolean driverStatisticsEnabled;
    public boolean driverStatisticsSyncWifi;
    public int screenBrightness;
    public boolean finishAppOnCloseNavig;
    public boolean isVibrate;
    /**
     * Two durations in different types: the int one is named for seconds and the float one for
     * hours. The code converts neither, so a consumer that compares them must convert units
     * itself.
     */
    public int intervalBetweenRecommendationsSec;
    public float travelTimeLastStopHours;
    /**
     * Three float thresholds stored without any range check.
     */
    public float headRotateAngleDrowsinessDetect;
    public float headTiltAngleDrowsinessDetect;
    public float thresholdMouthOpenDetect;
    /**
     * Declared apart from the other isDetect flags. The constructor also takes it just before the
     * belt confidence values rather than with the isDetect block, so a positional caller must
     * place it there.
     */
    public boolean isDetectBackBelt;
    /**
     * First of seven float confidence values: back belt top and bottom, front belt top and bottom,
     * phone, eating and smoking. The gaze confidence is declared earlier, as
     * confidenceDetectGazeRadio.
     */
    public float confidenceDetectBackBeltTop;
    public float confidenceDetectBackBeltBottom;
    public float confidenceDetectFrontBeltTop;
    public float confidenceDetectFrontBeltBottom;
    public float confidenceDetectCellPhone;
    public float confidenceDetectEating;
    public float confidenceDetectSmoking;
    /**
     * Two int frame counts, followed by four float frame ratios for belt, phone, eating and
     * smoking; no value is checked against a bound.
     */
    public int minFramesDetectDrowsiness;
    public int minFramesDetectDistraction;
    public float percentFramesDetectBelt;
    public float percentFramesDetectPhone;
    public float percentFramesDetectEating;
    public float percentFramesDetectSmoking;
    /**
     * In both the field list and the constructor, the max value comes before the min value. Both
     * are ints, so swapped arguments still compile, and nothing here checks that max is at least
     * min.
     */
    public int maxFramesDetectSabotage;
    public int minFramesDetectSabotage;
    /**
     * Version and device strings stored as given; no format is parsed or checked.
     */
    public String appVersion;
    public String osVersion;
    public String device;
    /**
     * Yawn values mix types: a float ratio, two ints and a long. Mixing up the two adjacent ints
     * compiles without error.
     */
    public float yawnFramesRatioDetect;
    public int yawnCount;
    public int yawnPeriodDetect;
    public long timeDetectOneYawn;
    /**
     * deviceUuid is a plain String, so nothing here checks that it holds a well-formed identifier.
     */
    public boolean trainModeEnabled;
    public String deviceUuid;
    /**
     * Gender is an int code and the experience and birth-date-named values are Strings, so this
     * class does no parsing or date validation.
     */
    public int driverGender;
    public String driverExperience;
    public String driverBdate;
    /**
     * Two mirror flags and an int rotation angle; the angle is not limited to particular values.
     */
    public boolean mirrorImageDriver;
    public boolean mirrorImageRoad;
    public int imageRotateAngle;
    public boolean showDebugInfoVideo;
    /**
     * Four int detector-stop and low-light values with no range checks; adjacent ints that compile
     * if swapped.
     */
    public int detectorStopRepeatCount;
    public int detectorStopSuspendTime;
    public int detectorStopActivatePeriod;
    public int detectorLowLightThreshold;
    /**
     * Last field, a float; the constructor's final parameter feeds it.
     */
    public float beltModelFramesPerSecond;

    /**
     * Leaves every numeric field 0, every boolean false and every String null. A partly filled
     * instance therefore cannot be told apart from one that holds explicit zero or false values.
     */
    public SettingsStatItemResponse() {
    }

    /**
     * Copies arguments one to one, without cloning or checking them. Because most neighbouring
     * parameters share a type, a shifted or swapped argument usually still compiles. Building
     * through the no-arg constructor and then writing named fields avoids positional mistakes.
     */
    public SettingsStatItemResponse(long id, long dateTime, int minSpeedDrowsiness,
                                    int minSpeedDistractionNoFace, int minSpeedDistractionNoAttention,
                                    int minSpeedCameraSabotage, int minSpeedBeltNotFasten,
                                    int minSpeedCellPhone, int minSpeedSmoking, int minSpeedEating,
                                    int audioLevelPref, float distractionNoAttentionLeftHeadAnglePref,
                                    float distractionNoAttentionRightHeadAnglePref,
                                    float calibratedHeadAngleYawPref,
                                    float distractionNoAttentionUpHeadAnglePref,
                                    float distractionNoAttentionDownHeadAnglePref,
                                    float calibratedHeadAnglePitchPref, float perclosPref,
                                    float leftEyeOpennessPercentagePref,
                                    float rightEyeOpennessPercentagePref,
                                    float confidenceDetectGazeRadio, float mouthWidthRatioSmile,
                                    float mouthWidthCalibrated,
                                    long intervalBetweenDetectDangersBetween,
                                    long periodDetectDrowsiness, long periodDetectBelt,
                                    long periodDetectSabotage, long periodDetectCellPhone,
                                    long periodDetectEating, long periodDetectSmoking,
                                    int settingPictureContrast, int settingPictureBrightness,
                                    int settingPictureSize, boolean settingAutoAdjust,
                                    float settingCameraZoom, boolean settingPlayBeepEvent,
                                    boolean settingPlayBeepDangerEvent, boolean showServiceMessages,
                                    boolean notificationDrowsinessTts,
                                    boolean notificationDistractionNoAttentionTts,
                                    boolean notificationDistractionNoFaceTts,
                                    boolean notificationBeltTts, boolean notificationCellPhoneTts,
                                    boolean notificationEatingTts, boolean notificationSmokingTts,
                                    boolean notificationSabotageTts, boolean notificationCameraOffTts,
                                    int notificationDrowsinessInterval,
                                    int notificationDistractionNoAttentionInterval,
                                    int notificationDistractionNoFaceInterval,
                                    int notificationBeltInterval, int notificationCellPhoneInterval,
                                    int notificationEatingInterval, int notificationSmokingInterval,
                                    int notificationSabotageInterval, int notificationCameraOffInterval,
                                    String settingLastOpenedNavigApp, String asrSystemLanguages,
                                    String ttsSystemLanguages, boolean isDetectDrowsiness,
                                    boolean isDetectDistractionNoAttention,
                                    boolean isDetectDistractionNoFace, boolean isDetectSeatBelt,
                                    boolean isDetectCameraSabotage, boolean isDetectCellPhone,
                                    boolean isDetectEating, boolean isDetectSmoking,
                                    boolean isDetectCameraCalibrate,
                                    float distractionNoAttentionIntervalSpeedStart,
                                    long distractionNoAttentionIntervalTimeDetectStart,
                                    float distractionNoAttentionIntervalSpeedEnd,
                                    long distractionNoAttentionIntervalTimeDetectEnd,
                                    float ratioFramesDistractionNoAttention,
                                    float distractionNoFaceIntervalSpeedStart,
                                    long distractionNoFaceIntervalTimeDetectStart,
                                    float distractionNoFaceIntervalSpeedEnd,
                                    long distractionNoFaceIntervalTimeDetectEnd,
                                    float ratioFramesDistractionNoFace,
                                    float autoCalibrateSpeed, long autoCalibrateFirstPeriod,
                                    long autoCalibrateRefineInterval, boolean autoCalibrateEnabled,
                                    boolean driverStatisticsEnabled,
                                    boolean driverStatisticsSyncWifi, int screenBrightness,
                                    boolean finishAppOnCloseNavig, boolean isVibrate,
                                    int intervalBetweenRecommendationsSec,
                                    float travelTimeLastStopHours,
                                    float headRotateAngleDrowsinessDetect,
                                    float headTiltAngleDrowsinessDetect,
                                    float thresholdMouthOpenDetect, boolean isDetectBackBelt,
                                    float confidenceDetectBackBeltTop,
                                    float confidenceDetectBackBeltBottom,
                                    float confidenceDetectFrontBeltTop,
                                    float confidenceDetectFrontBeltBottom,
                                    float confidenceDetectCellPhone, float confidenceDetectEating,
                                    float confidenceDetectSmoking, int minFramesDetectDrowsiness,
                                    int minFramesDetectDistraction, float percentFramesDetectBelt,
                                    float percentFramesDetectPhone, float percentFramesDetectEating,
                                    float percentFramesDetectSmoking, int maxFramesDetectSabotage,
                                    int minFramesDetectSabotage, String appVersion,
                                    String osVersion, String device, float yawnFramesRatioDetect,
                                    int yawnCount, int yawnPeriodDetect, long timeDetectOneYawn,
                                    boolean trainModeEnabled, String deviceUuid, int driverGender,
                                    String driverExperience, String driverBdate,
                                    boolean mirrorImageDriver, boolean mirrorImageRoad,
                                    int imageRotateAngle, boolean showDebugInfoVideo,
                                    int detectorStopRepeatCount, int detectorStopSuspendTime,
                                    int detectorStopActivatePeriod, int detectorLowLightThreshold,
                                    float beltModelFramesPerSecond) {
        // These assignments follow the field declaration order, not the parameter order. Each one
        // is independent, so their order does not affect the result.
        this.dateTime = dateTime;
        this.minSpeedDrowsiness = minSpeedDrowsiness;
        this.minSpeedDistractionNoFace = minSpeedDistractionNoFace;
        this.minSpeedDistractionNoAttention = minSpeedDistractionNoAttention;
        this.minSpeedCameraSabotage = minSpeedCameraSabotage;
        this.minSpeedBeltNotFasten = minSpeedBeltNotFasten;
        this.minSpeedCellPhone = minSpeedCellPhone;
        this.minSpeedSmoking = minSpeedSmoking;
        this.minSpeedEating = minSpeedEating;
        this.audioLevelPref = audioLevelPref;
        this.distractionNoAttentionLeftHeadAnglePref = distractionNoAttentionLeftHeadAnglePref;
        this.distractionNoAttentionRightHeadAnglePref = distractionNoAttentionRightHeadAnglePref;
        this.calibratedHeadAngleYawPref = calibratedHeadAngleYawPref;
        this.distractionNoAttentionUpHeadAnglePref = distractionNoAttentionUpHeadAnglePref;
        this.distractionNoAttentionDownHeadAnglePref = distractionNoAttentionDownHeadAnglePref;
        this.calibratedHeadAnglePitchPref = calibratedHeadAnglePitchPref;
        this.perclosPref = perclosPref;
        this.mouthWidthRatioSmile = mouthWidthRatioSmile;
        this.mouthWidthCalibrated = mouthWidthCalibrated;
        this.leftEyeOpennessPercentagePref = leftEyeOpennessPercentagePref;
        this.rightEyeOpennessPercentagePref = rightEyeOpennessPercentagePref;
        this.confidenceDetectGazeRadio = confidenceDetectGazeRadio;
        this.intervalBetweenDetectDangersBetween = intervalBetweenDetectDangersBetween;
        this.periodDetectDrowsiness = periodDetectDrowsiness;
        this.periodDetectBelt = periodDetectBelt;
        this.periodDetectSabotage = periodDetectSabotage;
        this.periodDetectCellPhone = periodDetectCellPhone;
        this.periodDetectEating = periodDetectEating;
        this.periodDetectSmoking = periodDetectSmoking;
        this.settingPictureContrast = settingPictureContrast;
        this.settingPictureBrightness = settingPictureBrightness;
        this.settingPictureSize = settingPictureSize;
        this.settingAutoAdjust = settingAutoAdjust;
        this.settingCameraZoom = settingCameraZoom;
        this.settingPlayBeepEvent = settingPlayBeepEvent;
        this.settingPlayBeepDangerEvent = settingPlayBeepDangerEvent;
        this.showServiceMessages = showServiceMessages;
        this.notificationDrowsinessTts = notificationDrowsinessTts;
        this.notificationDistractionNoAttentionTts = notificationDistractionNoAttentionTts;
        this.notificationDistractionNoFaceTts = notificationDistractionNoFaceTts;
        this.notificationBeltTts = notificationBeltTts;
        this.notificationCellPhoneTts = notificationCellPhoneTts;
        this.notificationEatingTts = notificationEatingTts;
        this.notificationSmokingTts = notificationSmokingTts;
        this.notificationSabotageTts = notificationSabotageTts;
        this.notificationCameraOffTts = notificationCameraOffTts;
        this.notificationDrowsinessInterval = notificationDrowsinessInterval;
        this.notificationDistractionNoAttentionInterval = notificationDistractionNoAttentionInterval;
        this.notificationDistractionNoFaceInterval = notificationDistractionNoFaceInterval;
        this.notificationBeltInterval = notificationBeltInterval;
        this.notificationCellPhoneInterval = notificationCellPhoneInterval;
        this.notificationEatingInterval = notificationEatingInterval;
        this.notificationSmokingInterval = notificationSmokingInterval;
        this.notificationSabotageInterval = notificationSabotageInterval;
        this.notificationCameraOffInterval = notificationCameraOffInterval;
        this.settingLastOpenedNavigApp = settingLastOpenedNavigApp;
        this.asrSystemLanguages = asrSystemLanguages;
        this.ttsSystemLanguages = ttsSystemLanguages;
        this.isDetectDrowsiness = isDetectDrowsiness;
        this.isDetectDistractionNoAttention = isDetectDistractionNoAttention;
        this.isDetectDistractionNoFace = isDetectDistractionNoFace;
        this.isDetectSeatBelt = isDetectSeatBelt;
        this.isDetectCameraSabotage = isDetectCameraSabotage;
        this.isDetectCellPhone = isDetectCellPhone;
        this.isDetectEating = isDetectEating;
        this.isDetectSmoking = isDetectSmoking;
        this.isDetectCameraCalibrate = isDetectCameraCalibrate;
        this.distractionNoAttentionIntervalSpeedStart = distractionNoAttentionIntervalSpeedStart;
        this.distractionNoAttentionIntervalTimeDetectStart = distractionNoAttentionIntervalTimeDetectStart;
        this.distractionNoAttentionIntervalSpeedEnd = distractionNoAttentionIntervalSpeedEnd;
        this.distractionNoAttentionIntervalTimeDetectEnd = distractionNoAttentionIntervalTimeDetectEnd;
        this.ratioFramesDistractionNoAttention = ratioFramesDistractionNoAttention;
        this.distractionNoFaceIntervalSpeedStart = distractionNoFaceIntervalSpeedStart;
        this.distractionNoFaceIntervalTimeDetectStart = distractionNoFaceIntervalTimeDetectStart;
        this.distractionNoFaceIntervalSpeedEnd = distractionNoFaceIntervalSpeedEnd;
        this.distractionNoFaceIntervalTimeDetectEnd = distractionNoFaceIntervalTimeDetectEnd;
        this.ratioFramesDistractionNoFace = ratioFramesDistractionNoFace;
        this.autoCalibrateSpeed = autoCalibrateSpeed;
        this.autoCalibrateFirstPeriod = autoCalibrateFirstPeriod;
        this.autoCalibrateRefineInterval = autoCalibrateRefineInterval;
        this.autoCalibrateEnabled = autoCalibrateEnabled;
        this.driverStatisticsEnabled = driverStatisticsEnabled;
        this.driverStatisticsSyncWifi = driverStatisticsSyncWifi;
        this.screenBrightness = screenBrightness;
        this.finishAppOnCloseNavig = finishAppOnCloseNavig;
        this.isVibrate = isVibrate;
        this.intervalBetweenRecommendationsSec = intervalBetweenRecommendationsSec;
        this.travelTimeLastStopHours = travelTimeLastStopHours;
        this.headRotateAngleDrowsinessDetect = headRotateAngleDrowsinessDetect;
        this.headTiltAngleDrowsinessDetect = headTiltAngleDrowsinessDetect;
        this.thresholdMouthOpenDetect = thresholdMouthOpenDetect;
        this.isDetectBackBelt = isDetectBackBelt;
        this.confidenceDetectBackBeltTop = confidenceDetectBackBeltTop;
        this.confidenceDetectBackBeltBottom = confidenceDetectBackBeltBottom;
        this.confidenceDetectFrontBeltTop = confidenceDetectFrontBeltTop;
        this.confidenceDetectFrontBeltBottom = confidenceDetectFrontBeltBottom;
        this.confidenceDetectCellPhone = confidenceDetectCellPhone;
        this.confidenceDetectEating = confidenceDetectEating;
        this.confidenceDetectSmoking = confidenceDetectSmoking;
        this.minFramesDetectDrowsiness = minFramesDetectDrowsiness;
        this.minFramesDetectDistraction = minFramesDetectDistraction;
        this.percentFramesDetectBelt = percentFramesDetectBelt;
        this.percentFramesDetectPhone = percentFramesDetectPhone;
        this.percentFramesDetectEating = percentFramesDetectEating;
        this.percentFramesDetectSmoking = percentFramesDetectSmoking;
        this.maxFramesDetectSabotage = maxFramesDetectSabotage;
        this.minFramesDetectSabotage = minFramesDetectSabotage;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.device = device;
        this.yawnFramesRatioDetect = yawnFramesRatioDetect;
        this.yawnCount = yawnCount;
        this.yawnPeriodDetect = yawnPeriodDetect;
        this.timeDetectOneYawn = timeDetectOneYawn;
        this.trainModeEnabled = trainModeEnabled;
        this.deviceUuid = deviceUuid;
        this.driverGender = driverGender;
        this.driverExperience = driverExperience;
        this.driverBdate = driverBdate;
        this.mirrorImageDriver = mirrorImageDriver;
        this.mirrorImageRoad = mirrorImageRoad;
        this.imageRotateAngle = imageRotateAngle;
        this.showDebugInfoVideo = showDebugInfoVideo;
        this.detectorStopRepeatCount = detectorStopRepeatCount;
        this.detectorStopSuspendTime = detectorStopSuspendTime;
        this.detectorStopActivatePeriod = detectorStopActivatePeriod;
        this.detectorLowLightThreshold = detectorLowLightThreshold;
        // Every field gets exactly one assignment in this constructor. A new field needs both a
        // new parameter and a line here, or it stays at its default value.
        this.beltModelFramesPerSecond = beltModelFramesPerSecond;
    }


}
