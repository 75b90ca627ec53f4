/*
 * Classes reported by DetectVehicleTurn: NA when no radius is computed, STILL at speed of 0.01 kph
 * or less, and STRAIGHT, LEFT or RIGHT from the radius.
 */
package ru.brinora.common_base.core.vehicleturn

enum class PointType {
    NA, STILL, STRAIGHT, LEFT, RIGHT
}
