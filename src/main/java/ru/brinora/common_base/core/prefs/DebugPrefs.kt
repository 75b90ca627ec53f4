/*
 * Holds debug detector settings in a PrefsBase store: the drowsiness packet mode, the eye and
 * mouth state algorithms, an eye-open confidence value, three video recording switches, and
 * profile and setting ids. The three algorithm choices are enums persisted as their value strings
 * and parsed back on every read, falling back to a fixed constant when parsing yields null. Unlike
 * AppPrefs and CommonPrefs, this class registers no change listener and has no clear method.
 */
package ru.brinora.common_base.core.prefs

import ru.brinora.common_base.danger_recognizer.drowsiness.DrowsinessAlgorithm
import ru.brinora.common_base.danger_recognizer.drowsiness.EyeStateAlgorithm
import ru.brinora.common_base.danger_recognizer.yawn.MouthStateAlgorithm

class DebugPrefs(private val pref: PrefsBase) {

    companion object {
        private const val PREF_DROWSINESS_TYPE = "drowsiness_type"
        private const val PREF_DS_RECORD_VIDEO_DASHCAM_SECONDARY = "ds_record_video_dashcam_secondary"
        private const val PREF_DS_RECORD_VIDEO_DASHCAM_MAIN = "ds_record_video_dashcam_main"
        private const val PREF_DS_EYE_STATE_ALGO = "ds_eye_state_algo"
        private const val PREF_DS_MOUTH_STATE_ALGO = "ds_mouth_state_algo"
        private const val PREF_EYE_OPEN_CONFIDENCE = "ds_eye_open_confidence"
        private const val PREF_DS_PROFILE_ID = "ds_profile_id"
        private const val PREF_DS_SETTING_ID = "ds_setting_id"
        private const val PREF_DS_RECORD_VIDEO = "ds_record_video"
    }

    //region[Pref Methods]
    var drowsinessPacketProcessing: DrowsinessAlgorithm
        get() {
            // The default is SINGLE's own value string, so an absent key parses back to SINGLE; a
            // stored string that DrowsinessAlgorithm.get maps to null also ends at SINGLE through
            // the Elvis operator.
            val algo = pref.getStringValue(PREF_DROWSINESS_TYPE, DrowsinessAlgorithm.SINGLE.value)
            return DrowsinessAlgorithm.get(algo) ?: DrowsinessAlgorithm.SINGLE
        }
        set(value) {
            // Persists value.value rather than the enum name, so the value strings must stay
            // stable for saved choices to read back.
            pref.editStringValue(PREF_DROWSINESS_TYPE, value.value)
        }

    var eyeStateAlgorithm: EyeStateAlgorithm
        get() {
            val algo = pref.getStringValue(PREF_DS_EYE_STATE_ALGO, EyeStateAlgorithm.NEURAL.value)
            // Same parse-with-fallback as drowsinessPacketProcessing, with NEURAL as both the
            // default and the fallback.
            return EyeStateAlgorithm.get(algo) ?: EyeStateAlgorithm.NEURAL
        }

        set(value) = pref.editStringValue(PREF_DS_EYE_STATE_ALGO, value.value)

    var mouthStateAlgorithm: MouthStateAlgorithm
        get() {
            val algo = pref.getStringValue(PREF_DS_MOUTH_STATE_ALGO, MouthStateAlgorithm.NEURAL.value)
            return MouthStateAlgorithm.get(algo) ?: MouthStateAlgorithm.NEURAL
        }

        set(value) = pref.editStringValue(PREF_DS_MOUTH_STATE_ALGO, value.value)

    /**
     * Defaults to 0.2 and is stored without any range check.
     */
    var eyeOpenConfidence: Float
        get() = pref.getFloatValue(PREF_EYE_OPEN_CONFIDENCE, 0.2f)
        set(value) {
            pref.editFloatValue(PREF_EYE_OPEN_CONFIDENCE, value)
        }

    var recordVideoCritical: Boolean
        get() = pref.getBoolValue(PREF_DS_RECORD_VIDEO, false)
        set(value) {
            pref.editBoolValue(PREF_DS_RECORD_VIDEO, value)
        }

    var recordVideoDashCamMain: Boolean
        get() = pref.getBoolValue(PREF_DS_RECORD_VIDEO_DASHCAM_MAIN, false)
        set(value) = pref.editBoolValue(PREF_DS_RECORD_VIDEO_DASHCAM_MAIN, value)

    var recordVideoDashCamSecondary: Boolean
        get() = pref.getBoolValue(PREF_DS_RECORD_VIDEO_DASHCAM_SECONDARY, false)
        set(value) = pref.editBoolValue(PREF_DS_RECORD_VIDEO_DASHCAM_SECONDARY, value)



    /**
     * -1 marks an unset profile id, and settingId below uses the same marker.
     */
    var profileId: Long
        get() = pref.getLongValue(PREF_DS_PROFILE_ID, -1L)
        set(value) = pref.editLongValue(PREF_DS_PROFILE_ID, value)

    var settingId: Long
        get() = pref.getLongValue(PREF_DS_SETTING_ID, -1L)
        set(value) = pref.editLongValue(PREF_DS_SETTING_ID, value)

    //endregion
}
