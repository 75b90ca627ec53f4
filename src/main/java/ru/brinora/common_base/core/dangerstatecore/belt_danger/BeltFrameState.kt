/*
 * Per-frame danger verdict with a text title: danger, normal or missing data.
 */
package ru.brinora.common_base.core.dangerstatecore.belt_danger

enum class BeltFrameState(val title: String) {
    DANGER_DETECTED("danger"),
    NO_DANGER_DETECTED("normal"),
    NO_DATA("n/a")
}
