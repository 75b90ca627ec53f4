/*
 * Edits two preferences with plain text fields: the interval between recommendations, in seconds,
 * and the travel time since the last stop, in hours. Values are read from the preference manager
 * into the fields in onStart and written back in onStop. So every visible period shows fresh
 * values, and any exit through onStop stores what was typed. The travel-time field has an
 * EditTextFilterTime input filter, and the up button simply finishes the activity.
 */
package ru.brinora.drivesafe.ui.activities

import android.os.Bundle
import android.view.MenuItem
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.utils.toFloat
import ru.brinora.common_android.utils.toInt
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.common_base.core.prefs.RecognizePrefs
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.ui.EditTextFilterTime
import android.widget.EditText

class RecommendationsActivity : BaseAppCompatActivity() {
    /**
     * A getter, not a cached field: each access runs findViewById again, so it only works after
     * setContentView.
     */
    private val etIntervalRecommendations: EditText get() = findViewById(R.id.etIntervalRecommendations)
    private val etTravelTimeCafe: EditText get() = findViewById(R.id.etTravelTimeCafe)

    private val preferenceManager: AndroidPreferenceManager by lazy {
        AndroidPreferenceManager(TrackerApp.getInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.recommendations_title)
        supportActionBar?.run {
            setTitle(R.string.recommendations_title)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        setContentView(R.layout.recommendations_activity)
        // The filter is installed only on the travel-time field; the interval field takes whatever
        // its layout allows.
        val filter = EditTextFilterTime()
        etTravelTimeCafe.filters = arrayOf(filter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing on up returns to the previous screen; onStop then saves the fields as on
            // any other exit.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        val commonPrefs: CommonPrefs = preferenceManager.commonPrefs
        val intervalBetweenRecommendations = commonPrefs.intervalBetweenRecommendationsSec
        etIntervalRecommendations.setText(intervalBetweenRecommendations.toString())
        val recognizePrefs: RecognizePrefs = preferenceManager.recognizePrefs
        // Shown through Float.toString, so a stored 2f appears as "2.0".
        val travelTimeCafe = recognizePrefs.travelTimeLastStopHours
        etTravelTimeCafe.setText(travelTimeCafe.toString())
    }

    override fun onStop() {
        super.onStop()
        val commonPrefs: CommonPrefs = preferenceManager.commonPrefs
        // Parsing is left to the toInt and toFloat extensions, so what an empty or malformed field
        // saves depends on them.
        commonPrefs.intervalBetweenRecommendationsSec = etIntervalRecommendations.toInt()
        val recognizePrefs: RecognizePrefs = preferenceManager.recognizePrefs
        recognizePrefs.travelTimeLastStopHours = etTravelTimeCafe.toFloat()
    }
}
