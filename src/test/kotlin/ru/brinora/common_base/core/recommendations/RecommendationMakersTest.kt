/*
 * Checks the drowsiness and distraction recommendation makers built by DetectorHelpInitializer.
 * The text map returns each key as its own text, so the asserted strings are the resource keys
 * themselves, and each result is reduced to "title state text". Drowsiness advice is expected to
 * follow a fixed order, to give the coffee advice once the trip passes the estimator's limit, and
 * then to go on. Distraction advice is expected to depend on whether music is playing.
 */
package ru.brinora.common_base.core.recommendations

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.recommendations.DrowsinessRecommendationMaker.CountermeasureType.NO_STOP
import ru.brinora.common_base.core.recommendations.DrowsinessRecommendationMaker.CountermeasureType.SHORT
import ru.brinora.common_base.danger_recognizer.assist_tools.DetectorHelpInitializer
import ru.brinora.common_base.models.DangerState

@RunWith(RobolectricTestRunner::class)
class RecommendationMakersTest {

    /** Every text is its own key. */
    private val texts = object : HashMap<String, String>() {
        // Any key maps to itself, so the map can stay empty.
        override fun get(key: String) = key
    }
    /**
     * The speaker reads this flag on each call, so changing it mid-test changes the next
     * recommendation.
     */
    private var music = true
    private val speaker = object : AudioManagerIsSpeaker {
        override fun isMusicPlaying() = music
    }
    private val initializer = DetectorHelpInitializer()

    private fun RecommendationEntity.short() = "$title $recommendationState $text"

    @Test
    fun drowsinessAdviceRotatesAndALongTripSendsForCoffeeOnce() {
        val prefs = AndroidPreferenceManager(RuntimeEnvironment.getApplication())
        // The trip start is set to now, so the estimator measures from the start of the test.
        prefs.commonPrefs.setTripTimeStartNow()
        val tripLimitMs = 300L
        val maker = initializer.createDrowsinessMaker(texts, speaker, prefs, object : TravelTimeEstimator {
            // The trip counts as too long once 300 ms have passed since its start.
            override fun isTripTooLong(startTimeMs: Long) = System.currentTimeMillis() - startTimeMs >= tripLimitMs
        })
        fun next(state: DangerState, type: DrowsinessRecommendationMaker.CountermeasureType) =
            maker.getNextDrowsinessState(TimeLogEvent(0, state, listOf()), type).short()

        assertEquals("recommendation_drowsiness_detected_title1 3 recommendation_increase_volume_radio_music", next(DangerState.DROWSINESS, NO_STOP))
        assertEquals("recommendation_drowsiness_detected_title2 8 recommendation_cool_car_interior", next(DangerState.DROWSINESS, NO_STOP))
        // YAWNING with the SHORT countermeasure is expected to give the pull-over-and-nap advice.
        assertEquals("recommendation_yawning_detected_title 10 recommendation_pull_over_take_nap", next(DangerState.YAWNING, SHORT))
        // Sleeping the full 300 ms makes the difference at least tripLimitMs, so the next call
        // sees a trip that is too long.
        Thread.sleep(tripLimitMs)
        assertEquals("recommendation_drowsiness_detected_title1 1 recommendation_drink_cup_of_coffee", next(DangerState.DROWSINESS, NO_STOP))
        // The coffee advice appears only once; the next call goes on to other advice.
        assertEquals("recommendation_drowsiness_detected_title2 9 recommendation_sing_to_yourself", next(DangerState.DROWSINESS, NO_STOP))
    }

    @Test
    fun distractionAdviceTurnsTheMusicOffOrAsksToWatchTheRoad() {
        val maker = initializer.createDistractionMaker(texts, speaker)
        assertEquals("recommendation_distraction_detected_title1 4 recommendation_be_carefully_responsibly recommendation_turn_off_radio_music",
            maker.createRecommendation().short())
        // With no music playing, distraction advice switches from turning the music off to
        // watching the road.
        music = false
        assertEquals("recommendation_distraction_detected_title2 7 recommendation_be_carefully_responsibly recommendation_concentrate_on_the_road",
            maker.createRecommendation().short())
    }
}
