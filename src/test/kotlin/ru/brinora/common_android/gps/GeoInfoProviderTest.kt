/*
 * Drives AndroidGeoInfoProvider with one simulated GPS fix through Robolectric's LocationManager
 * shadow, then checks the speed listener and the last resolved location. The fix's 10 m/s speed
 * should reach the listener as 36 (10 × 3.6). The count of 7 stored in the fix's extras under
 * "satellites" should reach the geocode location.
 */
package ru.brinora.common_android.gps

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeoInfoProviderTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun gpsFixGivesSpeedAndLastLocation() {
        // The fine location permission is granted before start() so the provider is allowed to
        // receive fixes.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val geo = AndroidGeoInfoProvider(SystemLocationProvider(context))
        var speedKph = -1f
        geo.addLocationListener(object : DSLocationListener {
            override fun onLocationChanged(location: Location, satelliteInfo: SatelliteInfo) {}
        })
        geo.addSpeedListener { speedKph = it.speedKph }
        geo.start()

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.0
            longitude = 37.0
            speed = 10f
            time = 1_000L
            extras = Bundle().apply { putInt("satellites", 7) }
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).simulateLocation(fix)
        // Idling the main looper runs the queued location callbacks before the assertions read
        // speedKph.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(36f, speedKph, 1e-3f)
        // The !! fails the test if no geocode location can be built from the last fix.
        val geocode = geo.resolveLastLocation().createGeocodeLocation()!!
        assertEquals(55.0, geocode.lat, 1e-9)
        assertEquals(7, geocode.satelliteCount)
    }
}
