/*
 * Registers itself with the LocationManager for GPS fixes and forwards each fix, with its
 * satellite info, to every added interceptor. destroy stops the updates and also drops the
 * interceptors.
 */
package ru.brinora.common_android.gps

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import ru.brinora.common_base.Timber

/**
 * Fixes of the system GPS provider, handed to every interceptor on the main thread. Needs the
 * fine location permission; without it, or without GPS, no fix arrives.
 */
class SystemLocationProvider(context: Context) : DSLocationProvider, LocationListener {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Copy-on-write lets interceptors be added while a fix is being delivered; an interceptor
     * added twice receives each fix twice.
     */
    private val interceptors = CopyOnWriteArrayList<DSLocationListener>()

    @SuppressLint("MissingPermission")
    override fun startLocationListener() {
        try {
            // Fixes arrive at most about once per second, with no minimum distance, on the main
            // looper.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, MIN_TIME_MS, 0f, this, Looper.getMainLooper()
            )
        } catch (e: SecurityException) {
            Timber.e(e)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    override fun stopLocationListener() {
        locationManager.removeUpdates(this)
    }

    override fun destroy() {
        stopLocationListener()
        interceptors.clear()
    }

    override fun addInterceptor(locationListener: DSLocationListener) {
        interceptors.add(locationListener)
    }

    override fun onLocationChanged(location: Location) {
        val satelliteInfo = SatelliteInfo.create(location)
        interceptors.forEach { it.onLocationChanged(location, satelliteInfo) }
    }

    companion object {
        private const val MIN_TIME_MS = 1000L
    }
}
