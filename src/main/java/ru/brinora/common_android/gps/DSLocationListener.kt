/*
 * Callback receiving each new location together with its satellite information.
 */
package ru.brinora.common_android.gps

import android.location.Location

interface DSLocationListener {
    fun onLocationChanged(location: Location, satelliteInfo: SatelliteInfo)
}
