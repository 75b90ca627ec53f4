/*
 * Produces drowsiness advice as RecommendationEntity values, keeping per-instance counters so that
 * repeated events cycle through different suggestions. getNextDrowsinessState first picks a title:
 * a fixed yawning title, or one of two alternating drowsiness titles. It then asks
 * TravelTimeEstimator whether the time since the last stop is too long. If so, it returns coffee
 * advice with level 1 and restarts the stop time from now. Otherwise it dispatches on
 * CountermeasureType to one of two five-step rotations. All texts come from the localization map
 * passed in.
 */
package ru.brinora.common_base.core.recommendations

import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.utils.DateUtils

class DrowsinessRecommendationMaker(
    private val localizationMap: Map<String, String>,
    private val commonPrefs: CommonPrefs,
    private val audioManagerIsSpeaker: AudioManagerIsSpeaker,
    private val travelTimeAtCafeHotelInteractor: TravelTimeEstimator
) {
    enum class CountermeasureType { NO_STOP, SHORT }

    /**
     * Each counter runs 0..4 and wraps, and the two rotations advance independently of each other.
     */
    private var drowsinessNoStopCounter = 0
    private var drowsinessShortStopCounter = 0
    private var titleCounter = 0
    private val titlesIds: ArrayList<String> by lazy {
        arrayListOf(
            "recommendation_drowsiness_detected_title1",
            "recommendation_drowsiness_detected_title2"
        )
    }
    private val yanwingTitleId = "recommendation_yawning_detected_title"
    /**
     * A value of -1 means unset; the first check seeds it from the trip start time stored in
     * CommonPrefs.
     */
    private var timeSinceLastStop: Long = -1


    fun getNextDrowsinessState(
        event: TimeLogEvent,
        state: CountermeasureType
    ): RecommendationEntity {
        // Yawning events use their own title and do not advance titleCounter, so the drowsiness
        // titles alternate only across non-yawning events.
        val titleId =
            if (event.dangerState == DangerState.YAWNING) yanwingTitleId else {
                val nextTitleId = titlesIds[titleCounter++]
                titleCounter %= titlesIds.size
                nextTitleId
            }

        // The long-trip check runs before either rotation; when it fires, neither rotation counter
        // advances.
        getTimeSinceLastStopRec(titleId, event)?.let {
            return it
        }

        return if (state == CountermeasureType.NO_STOP)
            getNoStopRecommendation(titleId, event)
        else
            getShortStopRecommendation(titleId, event)
    }

    private fun getTimeSinceLastStopRec(titleId: String, event: TimeLogEvent): RecommendationEntity? {

        // CommonPrefs is read only while the field is -1; after that, the cached value or the last
        // reset time is used.
        timeSinceLastStop = if (timeSinceLastStop != -1L) timeSinceLastStop else commonPrefs.getTripTimeStart()

        if (travelTimeAtCafeHotelInteractor.isTripTooLong(timeSinceLastStop)) {
            // Restarts the interval from now, so the next check measures from this moment.
            timeSinceLastStop = DateUtils.getCurrentDateInMs()
            return createRecommendation(titleId, 1, "recommendation_drink_cup_of_coffee")
        }
        return null
    }

    private fun getShortStopRecommendation(
        titleId: String,
        event: TimeLogEvent
    ): RecommendationEntity {
        // The initial values equal the case-0 values; the when needs no else because the counter
        // stays in 0..4.
        var dangerState = 10
        var recommendation = "recommendation_pull_over_take_nap"
        when (drowsinessShortStopCounter) {
            0 -> {
                dangerState = 10
                recommendation = "recommendation_pull_over_take_nap"
            }
            1 -> {
                dangerState = 12
                recommendation = "recommendation_drowsiness_stop_by_next_rest_area"
            }
            2 -> {
                dangerState = 13
                recommendation = "recommendation_drowsiness_change_drivers"
            }
            3 -> {
                dangerState = 14
                recommendation = "recommendation_drowsiness_stop_to_excercise"


            }
            4 -> {
                dangerState = 15
                recommendation = "recommendation_drowsiness_adjust_seat_position"
            }
        }
        // Increments, then takes the modulo: for example, counter 4 becomes 5 % 5 = 0, so the
        // sixth call repeats the first advice.
        drowsinessShortStopCounter = ++drowsinessShortStopCounter % 5
        return createRecommendation(
            titleId,
            dangerState,
            recommendation
        )
    }

    private fun getNoStopRecommendation(
        titleId: String,
        event: TimeLogEvent
    ): RecommendationEntity {
        // These defaults match case 3, which sets only the level and keeps the talk-to-passengers
        // advice.
        var dangerState = 5
        var recommendation = "recommendation_talk_to_passengers"
        when (drowsinessNoStopCounter) {
            0 -> {
                dangerState = 3
                // Music state is read at call time: if music is already playing, the advice is to
                // increase the volume; otherwise it is to listen to the radio.
                recommendation =
                    if (audioManagerIsSpeaker.isMusicPlaying()) "recommendation_increase_volume_radio_music" else "recommendation_listen_to_radio_music"
            }
            1 -> {
                dangerState = 8
                recommendation = "recommendation_cool_car_interior"
            }
            2 -> {
                dangerState = 9
                recommendation = "recommendation_sing_to_yourself"
            }
            3 -> {
                dangerState = 5
            }
            4 -> {
                dangerState = 11
                recommendation = "recommendation_adjust_cabin_light"
            }
        }
        drowsinessNoStopCounter = ++drowsinessNoStopCounter % 5
        return createRecommendation(
            titleId,
            dangerState,
            recommendation
        )
    }

    /**
     * Unknown title or advice keys fall back to empty text instead of failing.
     */
    private fun createRecommendation(titleId: String, dangerState: Int, recommendation: String) =
        RecommendationEntity(localizationMap[titleId] ?: "", dangerState, localizationMap[recommendation] ?: "")

}
