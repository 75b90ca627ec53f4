/*
 * Camera sabotage outcomes, each with an integer code and a short label.
 */
package ru.brinora.common_base.danger_recognizer.sabotage

enum class CameraSabotageState(val state: Int, val shortStr: String) {
    BLACK_WHITE_IMAGE(1, "bad_img"),
    CORRECT(0, "good_img"),
    EMPTY(-1, "empty"),
    CAMERA_OFF(-2, "off");
}
