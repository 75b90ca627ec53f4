/*
 * Classifies each location event as still, straight, left turn or right turn by estimating a
 * signed turn radius from a short buffer of recent positions. Each call first prunes the buffer by
 * time and distance. It then starts a new buffer, refreshes the last entry when the position has
 * not changed, or fits a curve through the first buffered point, points near the middle of the
 * path and the current point. The buffer and the last result persist between calls, so each result
 * depends on the sequence of earlier events. Every distance and azimuth call overwrites the start
 * and destination points of the one shared GeodeticCalculator.
 */
package ru.brinora.common_base.core.vehicleturn

import org.geotools.referencing.GeodeticCalculator

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.models.LatLng
import ru.brinora.common_base.utils.lazyNonSafe
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
Coordinate Point is (longitude,latitude)
 */
class DetectVehicleTurn {

    /**
     * Each getAzimuth or distance call resets both points on this calculator and reads its result
     * straight away.
     */
    private val geodeticCalculator by lazyNonSafe { GeodeticCalculator() }
    /**
     * Holds entries oldest first; new entries are only appended at the end.
     */
    private val buffer by lazyNonSafe { mutableListOf<BufferEvent>() }
    /**
     * Read when the position repeats, so the previous class and radius carry forward.
     */
    private var lastVehicleTurn: VehicleTurn = VehicleTurn.EMPTY

    /**
     * Compacts the list in place. It keeps entries within bufferMsec of the event time in either
     * direction and, when the location is known and the list has more than 5 entries, within 12 m
     * of the current location. Kept entries are moved to the front using write index j. The size
     * check uses the pre-pruning size, because nothing is removed until the loop ends. For
     * example, with an event at 10 000 ms, an entry at 6 000 ms is dropped (4 000 > 3 000) and one
     * at 8 000 ms is kept.
     */
    private fun filterBuffer(
        list: MutableList<BufferEvent>,
        pureEventParams: PureEventParams,
        bufferMsec: Long = 3000
    ) {
        val occurredMs = pureEventParams.eventTimeOccurredMs
        val currentLocation = pureEventParams.geocodeLocation
        var j = 0
        for (i in 0..list.lastIndex) {
            val elem = list[i]
            val timeRemove = abs(occurredMs - elem.time) > bufferMsec
            val distRemove = (currentLocation != null
                    && distance(
                elem.latLng.lat,
                currentLocation.lat,
                elem.latLng.lng,
                currentLocation.lng
            ) > 12 && list.size > 5)
            if (timeRemove.not() && distRemove.not()) {
                if (j != i) {
                    list[j] = elem
                }
                j++
            }
        }
        // The tail past j is removed from the end backwards, so each removeAt leaves the indices
        // still to be removed unchanged.
        for (i in list.lastIndex downTo j) {
            list.removeAt(i)
        }
    }

    /**
     * Every result, including EMPTY, becomes lastVehicleTurn for the same-point branch of the next
     * call.
     */
    fun calcAndGetVehicleTurn(event: PureEventParams): VehicleTurn {
        val turn = smoothRadiusFeature(event)
        lastVehicleTurn = turn
        return lastVehicleTurn
    }

    private fun smoothRadiusFeature(event: PureEventParams): VehicleTurn {
        // With no location or speed, the call returns without touching the buffer.
        val currentLocation = event.geocodeLocation ?: return VehicleTurn.EMPTY
        val speed = currentLocation.speedEntity?.speedKph
            ?: return VehicleTurn.EMPTY
        val timestamp = event.eventTimeOccurredMs
        var resultRadius = 0.0
        val currentPointClass: PointType
        val currentPoint = LatLng(
            currentLocation.lat,
            currentLocation.lng
        )

        if (Constants.DEBUG) Timber.i("Filter buffer size ${buffer.size}")
        filterBuffer(buffer, event)
        // After pruning there is no earlier point, so no radius can be computed: the class is NA
        // when moving faster than 0.01 kph, otherwise STILL.
        if (buffer.isEmpty()) {
            buffer.add(BufferEvent(timestamp, currentPoint))
            currentPointClass = if (speed > 0.01f) PointType.NA else PointType.STILL
            if (Constants.DEBUG) Timber.i("First point, class: $currentPointClass, rad: $resultRadius")
            return VehicleTurn(pointClass = currentPointClass, turnRadius = resultRadius)
        }
        val lastBufferPoint = buffer.last().latLng
        // An unchanged position reuses the previous result. It replaces the last entry with the
        // new timestamp instead of appending, so the buffer never holds consecutive duplicate
        // points.
        if (isSamePoints(currentPoint, lastBufferPoint)) {
            if (Constants.DEBUG) Timber.i("Same point p1=$currentPoint, p2=$lastBufferPoint")
            currentPointClass = if (speed > 0.01f) lastVehicleTurn.pointClass else PointType.STILL
            resultRadius = lastVehicleTurn.turnRadius
            buffer[buffer.lastIndex] = BufferEvent(timestamp, currentPoint)
            return VehicleTurn(pointClass = currentPointClass, turnRadius = resultRadius)
        }
        val resultRadiusList = mutableListOf<Double>()
        val firstEvent = buffer.first()
        val firstP = LatLng(
            firstEvent.latLng.lat,
            firstEvent.latLng.lng
        )
        val sumDist = distance(
            firstP.lat,
            currentPoint.lat,
            firstP.lng,
            currentPoint.lng
        )

        var minBuffDist = sumDist
        var nearestPoint = 1
        if (Constants.DEBUG) Timber.i("Buffer dist $sumDist")
        // Within 4 m of the first point no curve is fitted; the empty radius list then yields NA
        // with radius 0.0.
        if (sumDist > 4) {
            // find the buffered point that best splits the path between the first and current point
            for (i in buffer.indices) {
                // This is the distance from the first point to point i minus the distance from
                // point i to the current point; it is near zero for a point midway along the path.
                // Index 0 gives an absolute value equal to sumDist and never beats the starting
                // minimum, so the default nearestPoint of 1 holds when nothing is closer.
                val dist = distance(
                    firstP.lat,
                    buffer[i].latLng.lat,
                    firstP.lng,
                    buffer[i].latLng.lng
                ) - distance(buffer[i].latLng.lat, currentPoint.lat, buffer[i].latLng.lng, currentPoint.lng)
                if (abs(dist) < minBuffDist) {
                    minBuffDist = abs(dist)
                    nearestPoint = i
                }
            }
            // Takes up to three indices around nearestPoint, clipped to 1..size-1, so the first
            // point is never paired with itself. For a single-entry buffer, start 1 and end 0 give
            // an empty loop and therefore NA. For two entries, only index 1 is used.
            val start = max(1, nearestPoint - 1)
            val end = min((buffer.size - 1), nearestPoint + 1)
            for (i in start until end + 1) {
                val angle1 = getAzimuth(firstP, buffer[i].latLng)
                // The bearing change between the two legs, folded into -180..180. For example,
                // bearings of 10 then 350 give 340, which folds to -20.
                val angle2 = Math.IEEEremainder(getAzimuth(buffer[i].latLng, currentPoint) - angle1, 360.0)
                // The chord passed in is the mean of the two leg lengths. The radius keeps the
                // sign of the bearing change; GeoTools azimuths grow clockwise, so a positive sign
                // means a right turn.
                val radius = simpleCurveRadius(((distance(
                    firstP.lat,
                    buffer[i].latLng.lat,
                    firstP.lng,
                    buffer[i].latLng.lng
                )
                        + distance(
                    buffer[i].latLng.lat,
                    currentPoint.lat,
                    buffer[i].latLng.lng,
                    currentPoint.lng
                )) / 2), Math.toRadians(angle2))
                // Stored as curvature; a straight leg contributes 1 / 1000 = 0.001.
                resultRadiusList.add(1 / radius)
            }
        }

        currentPointClass = if (resultRadiusList.isNotEmpty()) {
            // The signed minimum is taken, so any negative (left) curvature is chosen over every
            // positive one regardless of magnitude. It is then inverted back to a radius, and
            // near-zero curvature becomes 1000.
            val min = resultRadiusList.minOrNull() ?: resultRadiusList.first()
            resultRadius = if (abs(min) > 0.000001) {
                1.div(min)
            } else {
                1000.0
            }
            when {
                // Counts as a turn only when the radius is tighter than the speed-based threshold;
                // the radius sign picks RIGHT or LEFT.
                abs(resultRadius) < radiusThreshold(speed.toDouble()) -> {
                    if (resultRadius > 0) PointType.RIGHT else PointType.LEFT
                }
                else -> PointType.STRAIGHT
            }
        } else {
            resultRadius = 0.0
            PointType.NA
        }
        // The current point is appended only after the fit, so it becomes a candidate for later
        // calls.
        buffer.add(BufferEvent(timestamp, currentPoint))
        return VehicleTurn(pointClass = currentPointClass, turnRadius = resultRadius)
    }

    /**
     * Returns degrees clockwise from north; the calculator setters take longitude first.
     */
    private fun getAzimuth(latLng1: LatLng, latLng2: LatLng): Double {
        geodeticCalculator.setStartingGeographicPoint(latLng1.lng, latLng1.lat)
        geodeticCalculator.setDestinationGeographicPoint(latLng2.lng, latLng2.lat)
        return geodeticCalculator.azimuth
    }

    /**
     * Arguments come as both latitudes, then both longitudes, not as two points; the result is the
     * ellipsoid distance in metres.
     */
    private fun distance(lat1: Double, lat2: Double, lon1: Double, lon2: Double): Double {
        geodeticCalculator.setStartingGeographicPoint(lon1, lat1)
        geodeticCalculator.setDestinationGeographicPoint(lon2, lat2)
        return geodeticCalculator.orthodromicDistance
    }

    /**
     * Compares the summed absolute degree differences of latitude and longitude against eps.
     */
    private fun isSamePoints(p1: LatLng, p2: LatLng, eps: Double = 0.000001): Boolean {
        return (abs(p1.lat - p2.lat) + abs(p1.lng - p2.lng)) < eps
    }

    /**
     * Treats a as a chord, so the radius is a / (2 sin(angle / 2)). For example, a = 100 and a 60°
     * angle give sin 30° = 0.5, so the radius is 100. An angle near zero returns 1000.
     */
    private fun simpleCurveRadius(a: Double, angleRad: Double): Double {
        val sin = sin(angleRad / 2)
        if (sin.absoluteValue < 0.000001) return 1000.0
        return a / 2 / sin
    }

    /**
     * Never below 150 m; the threshold only rises above that beyond (150 - 6) / 2.4 = 60 kph, so
     * 100 kph gives 246 m.
     */
    private fun radiusThreshold(speedKph: Double): Double {
        return max(6 + (speedKph * 2.4), 150.0)
    }
}
