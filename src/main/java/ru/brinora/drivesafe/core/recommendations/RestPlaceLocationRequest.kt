/*
 * Builds the spoken prompt that offers the driver a nearby rest place and wraps it in a
 * CoffeePlaceRequestAction. The straight-line distance from the last known location to the place
 * decides the prompt: from 1000 m up, the "with distance" string for the place's category gets the
 * name, the distance in kilometres and the unit, and below that the plain string gets only the
 * name. The instance remembers whether it has already produced an action, so only its first action
 * is not marked as a repeat.
 */
package ru.brinora.drivesafe.core.recommendations

import android.content.Context
import android.location.Location

import ru.brinora.common_base.models.LocationPlace
import ru.brinora.common_base.utils.to2DecF
import ru.brinora.drivesafe.R

/**
 * Запрос ближайших локаций
 */
class RestPlaceLocationRequest {

    /**
     * Starts false and becomes true after the first getLocationRequest call, so only the first
     * action this instance builds is not marked as a repeat.
     */
    private var isRepeatCall: Boolean = false

    /**
     * Reused buffer for Location.distanceBetween, which writes the distance in metres to index 0
     * and the bearings to indexes 1 and 2.
     */
    private val tempDistanceArr by lazy { FloatArray(3) }

    fun getLocationRequest(
            context: Context,
            lastLocation: Location,
            locationPlace: LocationPlace
    ): CoffeePlaceRequestAction {
        Location.distanceBetween(
                lastLocation.latitude,
                lastLocation.longitude,
                locationPlace.latlng.lat,
                locationPlace.latlng.lng,
                tempDistanceArr)

        val questionStr: String
        val distance = tempDistanceArr[0]
        // Example: 1500 m becomes 1.5, is formatted with to2DecF(1) and shown as kilometres, while
        // 999 m gives the name-only prompt.
        if (distance >= 1000) {
            val distanceM = distance / 1000.0
            val distance2dec = distanceM.toFloat().to2DecF(1).toString()
            val unitStrRes = if (distance >= 1000) R.string.distance_unit_km else R.string.distance_unit_m
            questionStr = String.format(
                    context.getString(getType(locationPlace.type, true)),
                    locationPlace.name,
                    distance2dec,
                    context.getString(unitStrRes)
            )

        } else {
            questionStr = String.format(
                    context.getString(getType(locationPlace.type, false)),
                    locationPlace.name
            )
        }
        val action = CoffeePlaceRequestAction(context, locationPlace, questionStr, isRepeatCall)
        isRepeatCall = true
        return action
    }

    /**
     * Picks the prompt string by a case-insensitive substring test on the type, checking gas
     * first, then "coffee" or "shop", and falling back to hotel; "gas_shop" counts as gas and
     * "lodging" as hotel.
     */
    private fun getType(type: String, detail: Boolean): Int {
        val isGas = type.contains("gas", true)
        if (isGas) {
            return if (detail) R.string.dialog_gas_nearest_location_detail_with_distance
            else R.string.dialog_gas_nearest_location_detail
        }
        val isCoffee = type.contains("coffee", true) || type.contains("shop", true)
        if (isCoffee) {
            return if (detail) R.string.dialog_cafe_nearest_location_detail_with_distance
            else R.string.dialog_cafe_nearest_location_detail
        }
        return if (detail) R.string.dialog_hotel_nearest_location_detail_with_distance
        else R.string.dialog_hotel_nearest_location_detail
    }

}
