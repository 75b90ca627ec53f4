/*
 * Parses three geocoder candidates from JSON with Gson. It checks that GetAppropriateRestPlace
 * prefers a stop ahead of the driver and picks by the requested stop type. Two fixes a minute
 * apart, moving north along 37.0 E, set the direction of travel. ShadowSystemClock moves the clock
 * between the two fixes.
 */
package ru.brinora.drivesafe.core.nearlocation

import android.location.Location
import com.google.gson.Gson
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import ru.brinora.common_android.gps.SatelliteInfo
import ru.brinora.common_base.core.recommendations.RecommendationEntity
import ru.brinora.common_base.json.JsonFindLocation

@RunWith(RobolectricTestRunner::class)
// instrumented so that its clock is Robolectric's, which the test moves on
@Config(instrumentedPackages = ["ru.brinora.common_base.utils"])
class RestPlaceChoiceTest {

    private fun place(name: String, type: String, lat: Double) =
        """{"address":"$name st","location":{"x":"37.0","y":"$lat"},"attributes":{"PlaceName":"$name","Type":"$type"}}"""

    private fun at(lat: Double) = Location("gps").apply { latitude = lat; longitude = 37.0 }

    @Test
    fun aCafeAheadIsPreferredToANearerOneBehindAndToOtherStops() {
        val json = """{"candidates":[${place("Inn", "Hotel", 55.01)},${place("Ahead", "Coffee shop", 55.03)},${place("Behind", "Cafe", 54.985)}]}"""
        val candidates = Gson().fromJson(json, JsonFindLocation::class.java).candidates
        val chooser = GetAppropriateRestPlace()

        chooser.onLocationChanged(at(55.0), SatelliteInfo(8))
        // The second fix comes 61 seconds after the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        chooser.onLocationChanged(at(55.005), SatelliteInfo(8))

        // Behind, at 54.985, is 0.02 from the last fix at 55.005, and Ahead, at 55.03, is 0.025
        // away. Ahead must still win, because it lies north of the driver. With HOTEL requested,
        // the inn is chosen over both cafes.
        assertEquals("Ahead", chooser.getBestRestPlaceForDriver(candidates, RecommendationEntity.RectStopType.CAFE).name)
        assertEquals("Inn", chooser.getBestRestPlaceForDriver(candidates, RecommendationEntity.RectStopType.HOTEL).name)
    }
}
