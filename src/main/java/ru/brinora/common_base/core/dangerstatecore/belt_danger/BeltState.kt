/*
 * Detector classes, each with a numeric class id and long and short names; EMPTY, id -1, stands
 * for an id matching no class.
 */
package ru.brinora.common_base.core.dangerstatecore.belt_danger

enum class BeltState(val state: Int, val str: String, val shortStr: String) {
    EMPTY(-1, "empty", "empty"),
    FASTEN_FRONT(0, "fasten_front", "bfront"),
    FASTEN_BACK(1, "fasten_back", "bback"),
    PHONE_USE(2, "cell_phone_use", "phone"),
    EATING(3, "eating", "eat"),
    SMOKING(4, "smoking", "smoke")
}
