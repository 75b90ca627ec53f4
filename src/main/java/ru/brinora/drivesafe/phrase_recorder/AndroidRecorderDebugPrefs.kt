/*
 * Typed getters and setters for recorder debug settings stored in a PrefsBase, each pair sharing
 * one key constant. A getter returns a fixed default while its key is unset. Video size is stored
 * as a "WIDTHxHEIGHT" string and parsed back into a Size.
 */
package ru.brinora.drivesafe.phrase_recorder

import com.otaliastudios.cameraview_local.size.Size
import ru.brinora.common_base.core.prefs.PrefsBase

class AndroidRecorderDebugPrefs(private val pref: PrefsBase) {

    companion object {
        private const val PREF_RECORD_TIME_OFFSET = "record_start_time_offset"
        private const val PREF_TTS_CONFIRM = "play_tts_confirm"
        private const val PREF_SPEAK_HELP_SYSTEM_PHRASES = "speak_word_phrase_before"
        private const val PREF_IS_GPS_TYPE_OFFSET = "is_gps_offset"
        private const val PREF_SERVER_TIME_OFFSET = "server_time_offset"
        private const val PREF_INTERVAL_BETWEEN_PHRASES = "interval_between_phrases"
        private const val PREF_PHRASE_REPEAT_COUNT = "phrase_repeat_count"
        private const val PREF_RECORD_VIDEO_FPS = "record_video_fps"
        private const val PREF_RECORD_VIDEO_SIZE = "record_video_size"

    }

    fun getStartRecordTimeClick(): Long {
        // The default of -1 means no start time has been saved yet.
        return pref.getLongValue(PREF_RECORD_TIME_OFFSET, -1L)
    }

    fun setStartRecordTimeClick(value: Long) {
        pref.editLongValue(PREF_RECORD_TIME_OFFSET, value)
    }

    fun isGpsTypeOffset(): Boolean {
        return pref.getBoolValue(PREF_IS_GPS_TYPE_OFFSET, false)
    }

    fun setGpsTypeOffset(value: Boolean) {
        pref.editBoolValue(PREF_IS_GPS_TYPE_OFFSET, value)
    }

    fun getServerTimeOffset(): Long {
        return pref.getLongValue(PREF_SERVER_TIME_OFFSET, 0L)
    }

    fun setServerTimeOffset(value: Long) {
        pref.editLongValue(PREF_SERVER_TIME_OFFSET, value)
    }

    fun getPlaySoundConfirm(): Boolean {
        return pref.getBoolValue(PREF_TTS_CONFIRM, false)
    }

    fun setPlaySoundConfirm(value: Boolean) {
        pref.editBoolValue(PREF_TTS_CONFIRM, value)
    }

    fun getSpeakHelpSystemPhrases(): Boolean {
        return pref.getBoolValue(PREF_SPEAK_HELP_SYSTEM_PHRASES, true)
    }

    fun setSpeakHelpSystemPhrases(value: Boolean) {
        pref.editBoolValue(PREF_SPEAK_HELP_SYSTEM_PHRASES, value)
    }

    fun getIntervalBetweenPhrasesMs(): Long {
        // The default is 10 seconds, written as 10 * 1000 ms.
        return pref.getLongValue(PREF_INTERVAL_BETWEEN_PHRASES, 10L * 1000L)
    }

    fun setIntervalBetweenPhrasesMs(value: Long) {
        pref.editLongValue(PREF_INTERVAL_BETWEEN_PHRASES, value)
    }

    fun getPhraseRepeatCount(): Int {
        return pref.getIntValue(PREF_PHRASE_REPEAT_COUNT, 1)
    }

    fun setPhraseRepeatCount(value: Int) {
        pref.editIntValue(PREF_PHRASE_REPEAT_COUNT, value)
    }

    fun getVideoRecordFps(): Int {
        // The default frame rate is 25 when none is saved.
        return pref.getIntValue(PREF_RECORD_VIDEO_FPS, 25)
    }

    fun setVideoRecordFps(value: Int) {
        pref.editIntValue(PREF_RECORD_VIDEO_FPS, value)
    }
    /**
     * "1280x720" splits into ["1280", "720"] and gives Size(1280, 720); a missing, empty or x-less
     * value gives Size(-1, -1), parts after the second are ignored, and a non-numeric part makes
     * toInt throw NumberFormatException.
     */
    fun getVideoRecordSize(): Size {
        val strVal : String? = pref.getStringValue(PREF_RECORD_VIDEO_SIZE, null)
        return if (strVal.isNullOrEmpty()) {
            Size(-1, -1)
        } else {
            val sizes = strVal.split("x")
            if (sizes.size < 2) {
                Size(-1, -1)
            } else {
                Size(sizes[0].toInt(), sizes[1].toInt())
            }
        }
    }

    fun setVideoRecordSize(value: Size) {
        // Writes the same "WIDTHxHEIGHT" form that getVideoRecordSize reads back.
        return pref.editStringValue(PREF_RECORD_VIDEO_SIZE, "${value.width}x${value.height}")
    }

}
