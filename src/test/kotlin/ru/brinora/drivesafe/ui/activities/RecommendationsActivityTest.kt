/*
 * Types into two fields, then pauses and stops the activity and reads the values back through a
 * new preference manager. A second instance is then started to check that the fields are filled
 * from the stored values. The interval is an Int in seconds; the travel time is a Float in hours,
 * compared within 0.001, and "2.5" must come back as the same text.
 */
package ru.brinora.drivesafe.ui.activities

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.drivesafe.R

/** Recommendation settings typed on the screen are stored when it stops and shown again on the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TrackerApp::class)
class RecommendationsActivityTest {

    @Test
    fun editedIntervalsAreSavedOnStopAndShownAgain() {
        val controller = Robolectric.buildActivity(RecommendationsActivity::class.java).setup()
        controller.get().findViewById<EditText>(R.id.etIntervalRecommendations).setText("900")
        controller.get().findViewById<EditText>(R.id.etTravelTimeCafe).setText("2.5")
        // Only pause and stop run, not destroy, so the values have to be stored by onStop.
        controller.pause().stop()

        val preferenceManager = AndroidPreferenceManager(RuntimeEnvironment.getApplication())
        assertEquals(900, preferenceManager.commonPrefs.intervalBetweenRecommendationsSec)
        assertEquals(2.5f, preferenceManager.recognizePrefs.travelTimeLastStopHours, 0.001f)

        val again = Robolectric.buildActivity(RecommendationsActivity::class.java).setup().get()
        assertEquals("900", again.findViewById<EditText>(R.id.etIntervalRecommendations).text.toString())
        assertEquals("2.5", again.findViewById<EditText>(R.id.etTravelTimeCafe).text.toString())
    }
}
