/*
 * Source of location updates that can be started, stopped, destroyed and given listeners.
 */
package ru.brinora.common_android.gps

interface DSLocationProvider {
    fun startLocationListener()
    fun stopLocationListener()
    fun destroy()
    fun addInterceptor(locationListener: DSLocationListener)
}
