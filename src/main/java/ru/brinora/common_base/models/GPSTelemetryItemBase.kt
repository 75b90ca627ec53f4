/*
 * Open base holding one GPS fix's position, time, heading, satellite count and speed, with a
 * table-name constant.
 */
package ru.brinora.common_base.models

open class GPSTelemetryItemBase(
    val latitude: Double, val longitude: Double, val altitude: Double,
    val gpsTime: Long, val moveDirection: Int, val satelliteCount: Int,
    val speed: Float
) {

    companion object{
        const val GPS_TELEMETRY_TABLE = "telemetry"
    }
}
