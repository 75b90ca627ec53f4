/*
 * Event parameters built from a Detection: its item and processing time are copied at
 * construction, the event time defaults to the current moment, and trip start, geo data and
 * vehicle turn are filled in later.
 */
package ru.brinora.common_base.core.models

import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.core.vehicleturn.VehicleTurn
import ru.brinora.common_base.models.Detection
import ru.brinora.common_base.models.GeocodeLocation
import ru.brinora.common_base.utils.DateUtils

open class PureEventParamsBase @JvmOverloads constructor(
    detectedRet: Detection<PersonEntity>,
    /**
     * Время возникновения события
     */
    val eventTimeOccurredMs: Long = DateUtils.getCurrentDateInMs(),
) {


    val personEntity = detectedRet.item
    /**
     * Starts as the detection's time but setProcessedTime can overwrite it.
     */
    var eventProcessingTimeMs = detectedRet.timeProcessMs


    //время включения (поездки)
    var tripTimeStart = 0L

    /**
     * Гео данные
     */
    var geocodeLocation: GeocodeLocation? = null
        private set

    /**
     * Задать гео данные
     */
    fun setGeoData(location: GeocodeLocation?): PureEventParamsBase {
        geocodeLocation = location
        // Returns this so the call can be chained.
        return this
    }

    var vehicleTurn: VehicleTurn = VehicleTurn.EMPTY

    fun getSpeedKphOrZero(): Float {
        // Falls back to 0 when there is no location or no speed entity.
        return geocodeLocation?.speedEntity?.speedKph ?: 0f
    }

    fun setProcessedTime(processedTime: Long) {
        eventProcessingTimeMs = processedTime
    }
}
