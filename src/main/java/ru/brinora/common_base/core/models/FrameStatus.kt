/*
 * Frame outcome with a text title; every value but NORMAL counts as skipped, and SKIP_INIT and
 * SKIP_FACE are initial skips.
 */
package ru.brinora.common_base.core.models

enum class FrameStatus(val title: String) {

    NORMAL("normal"),

    SKIP_EXPOSURE("skip_exposure"),

    SKIP_BRIGHT("skip_bright"),

    SKIP_INIT("skip_init"),

    SKIP_FACE("skip_early_face");

    val isSkipped get() = this != NORMAL

    fun notSkipped() = this == NORMAL

    val isInitialSkip get() = this == SKIP_FACE || this == SKIP_INIT

}
