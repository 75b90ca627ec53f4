/*
 * Declares four speak-request kinds as plain enum constants with no data or behavior.
 */
package ru.brinora.common_android.core.sound

enum class SpeakRequestType {
    SPEAK_ONLY_DANGER,
    SPEAK_ONLY_RECOMMENDATION_TEXT,
    FORCE_REQUEST_CONFIRM_DANGER_STATE,
    SPEAK_RECOMMENDATION
}
