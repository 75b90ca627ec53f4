package ru.brinora.common_android.gps

import android.location.Location
import ru.brinora.common_base.models.SpeedEntity

/**
 * Turns location fixes into speed: the fix's own speed, or else the distance from the previous
 * fix over the time between them.
 */
class SpeedMeterInterceptor(private val speedListener: SpeedListener) : DSLocationListener {

    private var previous: Location? = null

    override fun onLocationChanged(location: Location, satelliteInfo: SatelliteInfo) {
        val last = previous
        previous = location
        val speedMps = when {
            location.hasSpeed() -> location.speed
            last != null && location.time > last.time ->
                last.distanceTo(location) * 1000f / (location.time - last.time)
            else -> return
        }
        speedListener.onSpeedChange(SpeedEntity.createSpeedMps(speedMps))
    }

    fun interface SpeedListener {
        fun onSpeedChange(speedEntity: SpeedEntity)
    }
}
