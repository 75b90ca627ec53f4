/*
 * Service message kinds. SharedDangerSpeaker hands one to the sound-pool player when TTS init
 * failed, and otherwise speaks the text.
 */
package ru.brinora.common_android.core.sound

enum class ServiceMessageType {
    CALIBRATE_FINISH,
    FACE_DETECTOR_BROKEN,
    FILE_NOT_FOUND,
    FIRST_EVENT_PROCESS,
    FIRST_GPS_DATA_ARRIVE,
    GPS_SIGNAL_LOST,
    FIRST_START_PROGRAM,
    INTERNET_CHECK_GET_SETTINGS,
    INTERNET_FAILED,
    MAIN_CAMERA_FAILED,
    MAIN_CAMERA_FAILED_REPEAT
}
