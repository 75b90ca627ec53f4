/*
 * Drives the dangerous-states settings list through Robolectric. After each button click the main
 * looper is idled, so the section that click opens is in place before its views are looked up. The
 * first test walks the section table in order: type a value, press back, then read the setting.
 * The second test checks that a recreated activity still opens a section from the list.
 */
package ru.brinora.drivesafe.ui.activities

import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.danger_recognizer.assist_tools.DangerSetting
import ru.brinora.drivesafe.R
import org.junit.Assert.assertTrue

/**
 * Each section of Dangerous states, opened from the list: a field changed there is stored when
 * the section is left, and the danger rules' settings (or the alert intervals) read it.
 */
@RunWith(RobolectricTestRunner::class)
class DangerStatesSettingsListActivityTest {

    /**
     * button and field are view ids. read returns the stored setting the rules use as a Number, so
     * Int and Long settings both pass one Long comparison.
     */
    private class Section(val button: Int, val field: Int, val value: Int, val read: (AndroidPreferenceManager) -> Number)

    /**
     * Each value is typed as text and must come back unchanged. For example, "2500" typed into
     * etDetectTimeStartNoFace must read back as 2500 from
     * distractionNoFaceIntervalTimeDetectStart. The last section reads the notification interval
     * from commonPrefs instead of DangerSetting.
     */
    private val sections = listOf(
        Section(R.id.btnDangerousStatesGeneral, R.id.etDetectorRepeatCount, 7) { DangerSetting.createSetting(it).detectorStopRepeatCount },
        Section(R.id.btnDangerousStatesDrowsiness, R.id.etDrowsinessMinEventsCount, 13) { DangerSetting.createSetting(it).minFramesDetectDrowsiness },
        Section(R.id.btnDangerousStatesDistraction, R.id.etDetectTimeStartNoFace, 2500) { DangerSetting.createSetting(it).distractionNoFaceIntervalTimeDetectStart },
        Section(R.id.btnDangerousStatesNeuralNetwork, R.id.etBeltTimeDetect, 7000) { DangerSetting.createSetting(it).periodDetectBelt },
        Section(R.id.btnDangerousStatesCameraSabotage, R.id.etCameraSabotageTimeDetect, 9000) { DangerSetting.createSetting(it).periodDetectSabotage },
        Section(R.id.btnDangerousStatesNotifications, R.id.etDrowsinessInterval, 45) { it.commonPrefs.notificationDrowsinessIntervalSec },
    )

    @Test
    fun eachSectionStoresWhatTheRulesRead() {
        val activity = Robolectric.buildActivity(DangerStatesSettingsListActivity::class.java).setup().get()
        val main = shadowOf(Looper.getMainLooper())
        for (section in sections) {
            activity.findViewById<View>(section.button).performClick()
            main.idle()
            activity.findViewById<EditText>(section.field).setText(section.value.toString())
            // Idling after back lets the pop and anything it posts run before the prefs are read.
            // The next round then finds the next section's button on the list again.
            activity.onBackPressed()
            main.idle()

            // A new preference manager is built from the application for every section, not taken
            // from the activity.
            val read = section.read(AndroidPreferenceManager(RuntimeEnvironment.getApplication()))
            // The field's resource entry name is the assertion message, so a failure names the
            // section that lost its value.
            assertEquals(activity.resources.getResourceEntryName(section.field), section.value.toLong(), read.toLong())
        }
    }

    @Test
    fun sectionButtonOpensItsSectionAfterRecreate() {
        val controller = Robolectric.buildActivity(DangerStatesSettingsListActivity::class.java).setup()
        // recreate rebuilds the activity. The controller's get then returns the new instance,
        // whose button has to open GeneralSettingsFragment.
        controller.recreate()
        val activity = controller.get()

        activity.findViewById<View>(R.id.btnDangerousStatesGeneral).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.fragments.any { it is GeneralSettingsFragment })
    }
}
