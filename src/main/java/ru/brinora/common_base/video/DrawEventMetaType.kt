/*
 * Keys the per-category text size cache in CalculateTextSizeMetaType.
 */
package ru.brinora.common_base.video

enum class DrawEventMetaType {
    STAT,
    CRITICAL,
    VEHICLE_INFO,
}
