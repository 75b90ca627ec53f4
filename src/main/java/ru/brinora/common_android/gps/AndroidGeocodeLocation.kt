/*
 * Holds a possibly null location with satellite count, speed and an optional address, and converts
 * it to a GeocodeLocation.
 */
package ru.brinora.common_android.gps

import android.location.Location

import ru.brinora.common_base.models.GeocodeLocation
import ru.brinora.common_base.models.LatLng
import ru.brinora.common_base.models.SpeedEntity

class AndroidGeocodeLocation(
    location: Location?,
    val satelliteCount: Int = -1,
    speedEntity: SpeedEntity?,
    var address: String? = null
) {
    val coordinates = location?.run { LatLng(latitude, longitude) }
    /**
     * With no location, altitude falls back to 0.0 and coordinates is null.
     */
    val altitude = location?.altitude ?: 0.0
    val location = location
    val speedEntity = speedEntity

    fun createGeocodeLocation(): GeocodeLocation? {
        // Returns null whenever location is null, even if speed or address are set.
        return location?.let {
            GeocodeLocation(
                it.latitude, it.longitude, it.altitude, it.accuracy,
                speedEntity, it.time, satelliteCount, address
            )
        }
    }
}
