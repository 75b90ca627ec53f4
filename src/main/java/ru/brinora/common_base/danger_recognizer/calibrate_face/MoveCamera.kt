/*
 * Lists the directions a face can sit past the frame edge, plus NONE, and maps each direction to
 * its opposite.
 */
package ru.brinora.common_base.danger_recognizer.calibrate_face

enum class MoveCamera {
    LEFT, TOP, RIGHT, BOTTOM, NONE;

    fun getOpposite(): MoveCamera {
        if (this == LEFT) return RIGHT
        if (this == RIGHT) return LEFT
        if (this == TOP) return BOTTOM
        if (this == BOTTOM) return TOP
        return NONE
    }
}
