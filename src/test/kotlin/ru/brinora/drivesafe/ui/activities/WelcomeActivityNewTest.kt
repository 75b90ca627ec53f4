/*
 * Checks the first-start flow in order. isWelcomeSeen is false before launch and true right after
 * setup, with DisclaimerFragment in main_frame_layout. One btnContinue click swaps in
 * WelcomeIntroFragment, and a second click on the same id finishes the activity.
 */
package ru.brinora.drivesafe.ui.activities

import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager

/** First start: the welcome screen marks itself seen, shows disclaimer then intro, then closes. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityNewTest {

    @Test
    fun disclaimerThenIntroThenClose() {
        val prefs = AndroidDsPreferenceManager(RuntimeEnvironment.getApplication()).appDsPrefs
        // Robolectric gives each test fresh shared preferences, so the flag starts out false.
        assertFalse(prefs.isWelcomeSeen)
        val activity = Robolectric.buildActivity(WelcomeActivityNew::class.java).setup().get()
        assertTrue(prefs.isWelcomeSeen)
        val frame = R.id.main_frame_layout
        assertTrue(activity.supportFragmentManager.findFragmentById(frame) is DisclaimerFragment)

        activity.findViewById<TextView>(R.id.btnContinue).performClick()
        // Runs the pending fragment change from the click, so findFragmentById sees the intro.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.findFragmentById(frame) is WelcomeIntroFragment)
        assertFalse(activity.isFinishing)

        // The same id now resolves to the button inside the intro fragment.
        activity.findViewById<TextView>(R.id.btnContinue).performClick()
        assertTrue(activity.isFinishing)
    }
}
