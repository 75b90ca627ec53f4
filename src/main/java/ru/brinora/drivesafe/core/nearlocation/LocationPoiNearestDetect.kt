/*
 * Keeps two position samples taken more than a minute apart and compares their distances to a
 * point of interest to tell whether the device is moving toward it. onChangeLocation must be
 * called at least once before calculateNearLocation returns a result instead of null.
 */
package ru.brinora.drivesafe.core.nearlocation

import android.location.Location
import ru.brinora.common_base.utils.DateUtils

class LocationPoiNearestDetect {

    private val updatePeriodLocationVector = 60000L
    /**
     * The older of the two samples; after the first fix both fields hold the same location.
     */
    private var locationLastLastVector: Location? = null
    private var locationLastVector: Location? = null
    private var lastLocationVectorTime: Long = 0

    /**
     * A shared buffer; Location.distanceBetween writes the distance in meters into index 0.
     */
    private val tempDistanceArr by lazy { FloatArray(3) }

    fun onChangeLocation(loc: Location) {
        val curTime = DateUtils.getCurrentDateInMs()
        // A zero timestamp means no fix has been recorded yet.
        if (lastLocationVectorTime == 0L) { // первое определение
            lastLocationVectorTime = curTime
            locationLastVector = loc
            locationLastLastVector = loc
        } else if (curTime - lastLocationVectorTime > updatePeriodLocationVector) { // переходим на новый вектор
            locationLastLastVector = locationLastVector
            locationLastVector = loc
            lastLocationVectorTime = curTime
        }
    }

    private fun getDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
        Location.distanceBetween(lat1, lon1, lat2, lon2, tempDistanceArr)
        return tempDistanceArr[0]
    }

    fun calculateNearLocation(poiLocation: Location, lastUpdateLocation: Location?): PoiLocation? {
        val locationLastLastVector = this.locationLastLastVector
        val locationLastVector = this.locationLastVector
        if (locationLastLastVector != null && locationLastVector != null) {
            val distLL = getDistance(poiLocation.latitude, poiLocation.longitude, locationLastLastVector.latitude, locationLastLastVector.longitude)
            val distL = getDistance(poiLocation.latitude, poiLocation.longitude, locationLastVector.latitude, locationLastVector.longitude)
            // True only when the newer sample is strictly nearer. Right after the first fix both
            // samples are equal, so the result is false.
            val areWeCloser = distL < distLL
            // The distance comes from lastUpdateLocation when one is given, and from the newer
            // sample otherwise.
            val distance = if (lastUpdateLocation != null)
                getDistance(poiLocation.latitude, poiLocation.longitude, lastUpdateLocation.latitude, lastUpdateLocation.longitude)
            else distL

            return PoiLocation(areWeCloser, distance)
        } else {
            return null
        }

    }
}
