/*
 * Result of the frontal belt check: found, not found, or class absent.
 */
package ru.brinora.common_base.core.dangerstatecore.belt_danger

enum class BeltImageState(
) {
    BELT_FOUND,
    BELT_NOT_FOUND,
    NO_DATA
}
