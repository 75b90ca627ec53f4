/*
 * Room entity for the GPS telemetry table: every position field goes to the base class, and this
 * class adds only a Long key that Room generates while it is still 0.
 */
package ru.brinora.drivesafe.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.brinora.common_base.models.GPSTelemetryItemBase

@Entity(tableName = GPSTelemetryItem.GPS_TABLE)
class GPSTelemetryItem(
    latitude: Double, longitude: Double, altitude: Double,
    gpsTime: Long, moveDirection: Int, satelliteCount: Int,
    speed: Float
) : GPSTelemetryItemBase(latitude, longitude, altitude, gpsTime, moveDirection, satelliteCount, speed) {

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    companion object {
        const val GPS_TABLE = GPS_TELEMETRY_TABLE
    }
}
