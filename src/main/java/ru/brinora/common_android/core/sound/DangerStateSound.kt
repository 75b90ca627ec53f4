/*
 * Sixteen constants, running from EMPTY through driver behaviour, seatbelt and camera faults to
 * four camera move directions.
 */
package ru.brinora.common_android.core.sound

/**
 * Danger states distinguished by sound.
 */
enum class DangerStateSound {
    EMPTY,
    DROWSINESS,
    YAWNING,
    DISTRACTION_NO_FACE,
    DISTRACTION_NO_ATTENTION,
    CAMERA_SABOTAGE,
    CAMERA_OFF,
    BELT_NOT_FASTEN,
    BELT_BEHIND_BACK,
    CELLPHONE_USE,
    EATING,
    SMOKING,
    CAMERA_MOVE_LEFT,
    CAMERA_MOVE_TOP,
    CAMERA_MOVE_RIGHT,
    CAMERA_MOVE_BOTTOM
}
