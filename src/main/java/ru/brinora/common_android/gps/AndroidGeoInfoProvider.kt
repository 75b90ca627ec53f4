/*
 * Wraps a DSLocationProvider and caches the latest location, speed and satellite count as
 * interceptors report them. It offers that cache as an AndroidGeocodeLocation snapshot. Each
 * listener is registered as an interceptor that updates the cache before forwarding to the caller.
 * start, stop and destroy pass straight to the provider.
 */
package ru.brinora.common_android.gps

import android.location.Location

import ru.brinora.common_base.models.SpeedEntity

class AndroidGeoInfoProvider(val locationProvider: DSLocationProvider) {

    var lastLocation: Location? = null
    var lastSpeed: SpeedEntity? = null
    var lastSatelliteCount: Int = -1

    /**
     * Reads whatever is cached: before any update, location and speed are null and the count is
     * -1.
     */
    fun resolveLastLocation() = AndroidGeocodeLocation(
        lastLocation, lastSatelliteCount, lastSpeed
    )

    fun addLocationListener(locationListener: DSLocationListener) {
        locationProvider.addInterceptor(object : DSLocationListener {
            override fun onLocationChanged(location: Location, satelliteInfo: SatelliteInfo) {
                lastSatelliteCount = satelliteInfo.satelliteCount
                lastLocation = location
                locationListener.onLocationChanged(location, satelliteInfo)
            }
        })
    }

    fun addSpeedListener(speedListener: SpeedMeterInterceptor.SpeedListener) {
        locationProvider.addInterceptor(SpeedMeterInterceptor { speedEntity ->
            lastSpeed = speedEntity
            speedListener.onSpeedChange(speedEntity)
        })

    }

    fun start() {
        locationProvider.startLocationListener()
    }

    fun stop() {
        locationProvider.stopLocationListener()
    }

    fun destroy() {
        locationProvider.destroy()
    }
}
