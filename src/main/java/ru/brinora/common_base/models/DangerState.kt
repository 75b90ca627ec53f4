/*
 * Enumerates detected driver states, each with a title and a server string that defaults to the
 * title.
 */
package ru.brinora.common_base.models

enum class DangerState(
    val title: String,
    val serverStr: String = title
) {
    DROWSINESS("drowsiness"),
    DISTRACTION_NO_FACE("distraction_no_face"),
    DISTRACTION_NO_ATTENTION("distraction_no_attention"),
    YAWNING("yawning"),
    BELT_NOT_FASTEN("belt_not_fasten", "belt_not_fasten"),
    /**
     * Sends the same server string as BELT_NOT_FASTEN, so the server cannot tell the two apart.
     */
    BELT_BEHIND_BACK("belt_behind_back", "belt_not_fasten"),
    CAMERA_SABOTAGE("camera_sabotage"),
    CAMERA_OFF("camera_off"),
    CELLPHONE_USE("cellphone_use"),
    EATING("eating"), SMOKING("smoking"),
    CALIBRATE_FACE("calibrate_need_face"), LOW_LIGHT("low_light"),
    EMPTY("n/a")
    ;

    /**
     * True for LOW_LIGHT and CALIBRATE_FACE only; all other states give false.
     */
    fun isWarning() : Boolean{
        return this == LOW_LIGHT || this == CALIBRATE_FACE
    }
}
