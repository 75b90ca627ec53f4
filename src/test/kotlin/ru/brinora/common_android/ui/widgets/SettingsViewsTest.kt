/*
 * Checks the settings widgets against real preferences. DistractionSettingsView loads stored
 * values into its controls with readPrefs and writes edited controls back with savePrefs. The
 * perclos field of DangerSettingsView accepts or refuses an edit by the text it would produce.
 * TextSeekBar maps its progress to a fraction from 0 to 1. The views are built in an
 * AppCompat-themed context because SwitchCompat needs an AppCompat theme.
 */
package ru.brinora.common_android.ui.widgets

import android.view.ContextThemeWrapper
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.R
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager

@RunWith(RobolectricTestRunner::class)
class SettingsViewsTest {

    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat
    )

    @Test
    fun distractionViewShowsAndSavesThePrefs() {
        val prefs = AndroidPreferenceManager(context)
        prefs.appPrefs.minSpeedDistractionNoFaceKpH = 40
        val view = DistractionSettingsView(context)
        // The manager is given to the view before readPrefs, which then shows the stored 40 in the
        // no-face speed control.
        view.provideSettings(prefs)
        view.readPrefs()
        assertEquals(40, view.findViewById<SpeedControlView>(R.id.noFaceSpeedControl).speedInside)

        view.findViewById<SpeedControlView>(R.id.noAttentionSpeedControl).speedInside = 70
        view.findViewById<SwitchCompat>(R.id.scDetectDistractionNoFace).isChecked = false
        view.findViewById<EditText>(R.id.etDetectTimeStartNoFace).setText("2500")
        // One save writes to two groups: the speed goes to appPrefs, while the switch and the
        // start time go to recognizePrefs, with the text "2500" stored as a Long.
        view.savePrefs()

        // A fresh manager proves the values were stored and not only held by the view.
        val stored = AndroidPreferenceManager(context)
        assertEquals(70, stored.appPrefs.minSpeedDistractionNoAttentionKpH)
        assertFalse(stored.recognizePrefs.isDetectDistractionNoFace)
        assertEquals(2500L, stored.recognizePrefs.distractionNoFaceTimeDetectStartMs)
    }

    @Test
    fun perclosFieldJudgesAnEditOnTheTextItWouldProduce() {
        val perclos = DangerSettingsView(context).findViewById<EditText>(R.id.etPerclos)
        perclos.setText("0.5")

        // Inserting "7" at the front would give "70.5", which the field is expected to refuse, so
        // the text stays "0.5".
        perclos.text.insert(0, "7")
        assertEquals("0.5", perclos.text.toString())

        perclos.text.replace(0, perclos.text.length, "0.25")
        // Replacing the whole text with "0.25" is an edit the field accepts.
        assertEquals("0.25", perclos.text.toString())
    }

    @Test
    fun zoomSeekBarFractionRunsFromZeroToOne() {
        val zoom = TextSeekBar(context)
        // With this range, progress 100 is expected to give a fraction of 1 and progress 0 a
        // fraction of 0.
        zoom.setRange(1, 100, 1)

        zoom.progress = 100
        assertEquals(1f, zoom.getFraction(), 0.0001f)

        zoom.progress = 0
        assertEquals(0f, zoom.getFraction(), 0.0001f)
    }
}
