/*
 * Holds a positioned fix with accuracy, optional speed and address, plus a zeroed shared
 * placeholder instance.
 */
package ru.brinora.common_base.models

class GeocodeLocation(
    val lat: Double, val lng: Double, val alt: Double, val positionAccuracy: Float,
    val speedEntity: SpeedEntity? = null,
    val timeMs: Long = 0, val satelliteCount: Int = -1,
    val address: String?) {

    /**
     * Built from lat and lng on first read, then reused.
     */
    val coordinates  by lazy {
        LatLng(lat, lng)
    }

    companion object{
        val nullGeocodeLocation : GeocodeLocation = GeocodeLocation(
            0.0, 0.0,
            0.0, 0.0f, timeMs = 0,
            satelliteCount = -1, address = "")
    }
}
