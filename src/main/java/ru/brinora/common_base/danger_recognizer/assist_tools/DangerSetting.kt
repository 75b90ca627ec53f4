/*
 * Gathers every speed threshold, on/off switch, detection period, frame ratio and face threshold
 * that danger recognition needs into one object. The companion factory reads five preference
 * groups from an IPreferenceManager and passes their values by position into the constructor. On
 * the way it converts the yawn period from seconds to milliseconds and the detection interval to
 * Long. Callers can later change the properties declared var, such as the minimum speeds, most
 * enable flags and the frame percentages; the rest stay as built. printSettings logs part of the
 * object as a two-column table, and only when Constants.DEBUG is set.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import com.jakewharton.fliptables.FlipTable
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.danger_recognizer.drowsiness.DrowsinessAlgorithm

/**
 * The parameters are positional, and createSetting fills them in exactly this order. Adding,
 * removing or moving one means editing createSetting the same way. Neighbours of the same type,
 * such as the eight Int speeds or the run of Booleans, would be swapped without any compile error.
 * The min speeds come from preference fields suffixed KpH, and the period and interval values from
 * fields suffixed Ms.
 */
class DangerSetting(
    var minSpeedDrowsiness: Int,
    var minSpeedDistractionNoFace: Int,
    var minSpeedDistractionNoAttention: Int,
    var minSpeedCameraSabotage: Int,
    var minSpeedBeltNotFasten: Int,
    var minSpeedCellPhone: Int,
    var minSpeedSmoking: Int,
    var minSpeedEating: Int,

    var isDetectCameraSabotage: Boolean,
    var isDetectBelt: Boolean,
    var isDetectBackBelt: Boolean,
    var isDetectDrowsiness: Boolean,
    val isDetectDistractionNoAttention: Boolean,
    val isDetectDistractionNoFace: Boolean,
    var isDetectYawning: Boolean,
    var isDetectCellPhone: Boolean,
    var isDetectEating: Boolean,
    var isDetectSmoking: Boolean,
    val isDetectCameraCalibrate: Boolean,
    val yawnCountObserve: Int,
    val yawnObservePeriodStateMs: Long,
    val yawnTimeToDetectMs : Long,
    val yawnRatioFrames: Float,
    val periodDetectDrowsiness: Long,
    val periodDetectBelt: Long,
    val periodDetectSabotage: Long,
    val periodDetectCellPhone: Long,
    val periodDetectEating: Long,
    val periodDetectSmoking: Long,

    val distractionNoAttentionIntervalSpeedStart: Float,
    val distractionNoAttentionIntervalTimeDetectStart: Long,
    val distractionNoAttentionIntervalSpeedEnd: Float,
    val distractionNoAttentionIntervalTimeDetectEnd: Long,
    val ratioFramesDistractionNoAttention: Float,

    val distractionNoFaceIntervalSpeedStart: Float,
    val distractionNoFaceIntervalTimeDetectStart: Long,
    val distractionNoFaceIntervalSpeedEnd: Float,
    val distractionNoFaceIntervalTimeDetectEnd: Long,
    val ratioFramesDistractionNoFace: Float,

    val minFramesDetectDrowsiness: Int,
    val minFramesDetectDistraction: Int,
    var percentFramesDetectBelt: Float,
    var percentFramesDetectPhone: Float,
    var percentFramesDetectEating: Float,
    var percentFramesDetectSmoking: Float,

    val maxFramesDetectSabotage: Int,
    val minFramesDetectSabotage: Int,

    val detectDangerIntervalMs: Long,
    val headRotateDetectDrowsiness: Float,
    val headTiltDetectDrowsiness: Float,

    val autoCalibrationEnabled: Boolean,

    val detectorStopRepeatCount: Int,
    val detectorStopSuspendTimeSec: Int,
    val detectorStopActivatePeriodSec: Int,

    val drowsinessAlgorithm: DrowsinessAlgorithm,

    val eyeLeftOpenThreshold : Float,
    val eyeRightOpenThreshold : Float,
    val gazeRadioThreshold : Float,
    val perclosPref : Float,
    val beltModelFramesPerSecond:Float
) {
    // Prints only a subset of the settings. The minimum speeds, the isDetectBackBelt and
    // isDetectYawning flags, the yawn values, the distraction interval values, the eye, gaze and
    // perclos thresholds and minFramesDetectDistraction's neighbours in the distraction group have
    // no rows. A new setting needs a row of its own here before it appears in the dump.
    fun printSettings() {
        // When the flag is off, nothing is built or logged, so release builds pay no cost for
        // formatting the table.
        if (Constants.DEBUG) {
            // These header names fix the table at two columns, so every row below must hold
            // exactly two strings: a label and a value.
            val secondColumnNames = arrayOf("Setting ID", "Value")
            // FlipTable.of turns the header and rows into a boxed text table, with rows in the
            // order listed. Labels here do not always match the property names, for example
            // MinFramesCameraSabotage for minFramesDetectSabotage. The algorithm row uses
            // drowsinessAlgorithm.value, not its toString.
            val table = FlipTable.of(secondColumnNames, arrayOf(
                arrayOf("DangerDetectIntervalBetweenMs", detectDangerIntervalMs.toString()),
                arrayOf("MinFramesDrowsiness", minFramesDetectDrowsiness.toString()),
                arrayOf("DangerDetectPeriodDrowsiness", periodDetectDrowsiness.toString()),
                arrayOf("DrowsinessEnabled", isDetectDrowsiness.toString()),
                arrayOf("MinFramesDistraction", minFramesDetectDistraction.toString()),
                arrayOf("DistractionNoAttentionEnabled", isDetectDistractionNoAttention.toString()),
                arrayOf("DistractionNoFaceEnabled", isDetectDistractionNoFace.toString()),
                arrayOf("BeltEnabled", isDetectBelt.toString()),
                arrayOf("DangerDetectPeriodBelt", periodDetectBelt.toString()),
                arrayOf("SabotageEnabled", isDetectCameraSabotage.toString()),
                arrayOf("DangerDetectPeriodSabotage", periodDetectSabotage.toString()),
                arrayOf("CellPhoneEnabled", isDetectCellPhone.toString()),
                arrayOf("DangerDetectPeriodCellPhone", periodDetectCellPhone.toString()),
                arrayOf("EatingEnabled", isDetectEating.toString()),
                arrayOf("DangerDetectPeriodEating", periodDetectEating.toString()),
                arrayOf("SmokingEnabled", isDetectSmoking.toString()),
                arrayOf("DangerDetectPeriodSmoking", periodDetectSmoking.toString()),
                arrayOf("DetectCameraCalibrate", isDetectCameraCalibrate.toString()),
                arrayOf("MaxFramesSabotage", maxFramesDetectSabotage.toString()),
                arrayOf("percentFramesDetectBelt", percentFramesDetectBelt.toString()),
                arrayOf("beltModelFramesPerSecond", beltModelFramesPerSecond.toString()),
                arrayOf("MinFramesCameraSabotage", minFramesDetectSabotage.toString()),
                arrayOf("percentFramesDetectPhone", percentFramesDetectPhone.toString()),
                arrayOf("percentFramesDetectEating", percentFramesDetectEating.toString()),
                arrayOf("percentFramesDetectSmoking", percentFramesDetectSmoking.toString()),
                arrayOf("headRotateDetectDrowsiness", headRotateDetectDrowsiness.toString()),
                arrayOf("headTiltDetectDrowsiness", headTiltDetectDrowsiness.toString()),
                arrayOf("autoCalibrateEnabled", autoCalibrationEnabled.toString()),
                arrayOf("detectorStopRepeatCount", detectorStopRepeatCount.toString()),
                arrayOf("detectorStopSuspendTimeSec", detectorStopSuspendTimeSec.toString()),
                arrayOf("detectorStopActivatePeriodSec", detectorStopActivatePeriodSec.toString()),
                arrayOf("drowsinessAlgorithm", drowsinessAlgorithm.value),
            ));
            // The whole table goes out as one multi-line string in a single info-level call, so
            // the rows stay together in the log.
            Timber.i(table)
        }
    }

    // Holds the factory that turns stored preferences into a DangerSetting.
    companion object {
        /**
         * Reads the preferences once and copies their current values into a new instance. A
         * preference changed after this call does not show up in the returned object unless
         * createSetting is called again.
         */
        fun createSetting(prefs: IPreferenceManager): DangerSetting{
            // Source of each group: appPrefs gives the minimum speeds. recognizePrefs gives the
            // switches, periods, distraction intervals, head angles, stop settings and face
            // thresholds. imagePrefs gives the frame counts and percentages. commonPrefs gives
            // only beltModelFramesPerSecond, and debugPrefs gives only the drowsiness algorithm.
            val appPrefSetting = prefs.appPrefs
            val recognizePrefSetting = prefs.recognizePrefs
            val imagePrefSetting = prefs.imagePrefs
            val commonPrefsSetting = prefs.commonPrefs
            val debugPrefsSetting = prefs.debugPrefs

            // Several preference names differ from the parameters they fill, so go by position,
            // not by name. isDetectNotFastenBelt feeds isDetectBelt, and the distraction
            // ...SpeedStartMs and ...SpeedEndMs values feed the Float speed parameters.
            // detectorStopActivateTimeSec feeds detectorStopActivatePeriodSec, and
            // drowsinessPacketProcessing feeds drowsinessAlgorithm. leftEyeOpenProbability and
            // rightEyeOpenProbability feed the eye thresholds, and gazeRadioProbability feeds
            // gazeRadioThreshold. As a worked number, a stored yawn period of 30 becomes 30 *
            // 1000L = 30000 ms. The Long literal keeps the multiplication in Long arithmetic.
            return DangerSetting(
                appPrefSetting.minSpeedDrowsinessKpH,
                appPrefSetting.minSpeedDistractionNoFaceKpH,
                appPrefSetting.minSpeedDistractionNoAttentionKpH,
                appPrefSetting.minSpeedCameraSabotageKpH,

                appPrefSetting.minSpeedBeltNotFastenKpH,
                appPrefSetting.minSpeedPhoneKpH,
                appPrefSetting.minSpeedSmokingKpH,
                appPrefSetting.minSpeedEatingKpH,

                recognizePrefSetting.isDetectCameraSabotage,
                recognizePrefSetting.isDetectNotFastenBelt,
                recognizePrefSetting.isDetectBackBelt,
                recognizePrefSetting.isDetectDrowsiness,
                recognizePrefSetting.isDetectDistractionNoAttention,
                recognizePrefSetting.isDetectDistractionNoFace,
                recognizePrefSetting.isDetectYawning,
                recognizePrefSetting.isDetectCellPhone,
                recognizePrefSetting.isDetectEating,
                recognizePrefSetting.isDetectSmoking,
                recognizePrefSetting.isDetectCameraCalibrate,

                recognizePrefSetting.yawnCountObserve,
                // observable period is stored in seconds
                recognizePrefSetting.yawnObservablePeriodSec * 1000L,
                recognizePrefSetting.yawnTimeToDetectMs,
                recognizePrefSetting.yawnFramesRatioDetect,
                recognizePrefSetting.dangerDetectInPeriodDrowsinessMs,
                recognizePrefSetting.dangerDetectInPeriodSeatBeltMs,
                recognizePrefSetting.dangerDetectInPeriodCameraSabotageMs,
                recognizePrefSetting.dangerDetectInPeriodCellPhoneMs,
                recognizePrefSetting.dangerDetectInPeriodEatingMs,
                recognizePrefSetting.dangerDetectInPeriodSmokingMs,

                recognizePrefSetting.distractionNoAttentionSpeedStartMs,
                recognizePrefSetting.distractionNoAttentionTimeDetectStartMs,
                recognizePrefSetting.distractionNoAttentionSpeedEndMs,
                recognizePrefSetting.distractionNoAttentionTimeDetectEndMs,
                recognizePrefSetting.distractionNoAttentionRatioFrames,

                recognizePrefSetting.distractionNoFaceSpeedStartMs,
                recognizePrefSetting.distractionNoFaceTimeDetectStartMs,
                recognizePrefSetting.distractionNoFaceSpeedEndMs,
                recognizePrefSetting.distractionNoFaceTimeDetectEndMs,
                recognizePrefSetting.distractionNoFaceRatioFrames,

                imagePrefSetting.minFramesDetectDrowsiness,
                imagePrefSetting.minFramesDetectDistraction,
                imagePrefSetting.percentFramesDetectBelt,
                imagePrefSetting.percentFramesDetectPhone,
                imagePrefSetting.percentFramesDetectEating,
                imagePrefSetting.percentFramesDetectSmoking,

                imagePrefSetting.maxFramesDetectCameraSabotage,
                imagePrefSetting.minFramesDetectCameraSabotage,

                recognizePrefSetting.dangersDetectIntervalMs.toLong(),
                recognizePrefSetting.headRotateAngleDrowsinessDetect,
                recognizePrefSetting.headTiltAngleDrowsinessDetect,

                recognizePrefSetting.autoCalibrationEnabled,

                recognizePrefSetting.detectorStopRepeatCount,
                recognizePrefSetting.detectorStopSuspendTimeSec,
                recognizePrefSetting.detectorStopActivateTimeSec,
                debugPrefsSetting.drowsinessPacketProcessing,
                recognizePrefSetting.leftEyeOpenProbability,
                recognizePrefSetting.rightEyeOpenProbability,
                recognizePrefSetting.gazeRadioProbability,
                recognizePrefSetting.perclos,
                commonPrefsSetting.beltModelFramesPerSecond
            )
        }
    }
}
