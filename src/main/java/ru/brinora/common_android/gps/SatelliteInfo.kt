/*
 * Carries a satellite count; create reads it from the location extras key "satellites", giving -1
 * when the extras or the key are absent.
 */
package ru.brinora.common_android.gps

import android.location.Location

class SatelliteInfo(val satelliteCount: Int) {

    companion object {

        fun create(location: Location): SatelliteInfo {
            val bundle = location.extras
            val satelliteCount = bundle?.getInt("satellites", -1) ?: -1
            return SatelliteInfo(satelliteCount)
        }
    }

}
