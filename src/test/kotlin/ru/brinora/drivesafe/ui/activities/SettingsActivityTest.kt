/*
 * Types 4500 into the detect interval field and only pauses the activity, so the value has to be
 * stored by onPause. It is read back as an Int in milliseconds from recognizePrefs through a new
 * preference manager.
 */
package ru.brinora.drivesafe.ui.activities

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.drivesafe.R

/** An interval typed into the settings screen is stored in the recognize prefs when the screen pauses. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun editedDetectIntervalIsSavedOnPause() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        controller.get().findViewById<EditText>(R.id.etDangersDetectInterval).setText("4500")
        controller.pause()
        val prefs = AndroidPreferenceManager(RuntimeEnvironment.getApplication()).recognizePrefs
        assertEquals(4500, prefs.dangersDetectIntervalMs)
    }
}
