/*
 * Class and signed radius from DetectVehicleTurn; EMPTY's radius of -1 marks a missing location or
 * speed, unlike the computed 0.0.
 */
package ru.brinora.common_base.core.vehicleturn

data class VehicleTurn(val pointClass: PointType, val turnRadius: Double) {
    companion object {
        val EMPTY = VehicleTurn(PointType.NA, -1.0)
    }
}
