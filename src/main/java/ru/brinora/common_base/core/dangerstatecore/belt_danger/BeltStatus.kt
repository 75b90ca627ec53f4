/*
 * Processing status of a belt model for a frame, each with a text title.
 */
package ru.brinora.common_base.core.dangerstatecore.belt_danger

enum class BeltStatus(
    val title: String
) {
    PROCESSED("processed"),
    DISABLED("disabled"),
    WAIT_NEXT_FRAME("wait_next_frame")
}
