/*
 * Lists the error kinds the store tracks, each with a string title; the recognizer-unavailable
 * kind carries the title mic_permission_denied.
 */
package ru.brinora.drivesafe.core.app_error

enum class ErrorType(val title: String) {
    DISTURB_MODE_CONFLICT("sound_mode_conflict"),
    XIAOMI_MI11_POPUP_WINDOWS("xiaomi_mi_popup"),
    XIAOMI_CONTROL_BACKGROUND_ACTIVITY("xiaomi_control_background"),

    TTS_DATA_MISSING("tts_lang_missing"),

    ASR_LANG_MISSING("asr_lang_missing"),
    ASR_GOOGLE_PKG_MISSING("asr_google_pkg_missing"),
    ASR_RECOGNIZER_NOT_AVAILABLE("mic_permission_denied")
}
