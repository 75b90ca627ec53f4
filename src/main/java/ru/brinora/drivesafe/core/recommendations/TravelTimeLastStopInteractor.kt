/*
 * Implements TravelTimeEstimator by comparing the time elapsed since a trip start with a limit
 * read from RecognizePrefs.
 */
package ru.brinora.drivesafe.core.recommendations

import ru.brinora.common_base.core.prefs.RecognizePrefs
import ru.brinora.common_base.core.recommendations.TravelTimeEstimator
import ru.brinora.common_base.utils.DateUtils

class TravelTimeLastStopInteractor(private val recognizePrefs: RecognizePrefs) :
    TravelTimeEstimator {

    override fun isTripTooLong(startTimeMs: Long): Boolean {
        val currentDateInMs = DateUtils.getCurrentDateInMs()
        // The limit counts as reached when elapsed equals it, and a start time in the future gives
        // false.
        return (currentDateInMs - startTimeMs) >= recognizePrefs.getTravelTimeLastStopHoursAsMs()
    }

}
