/*
 * Fills the driver details screen in a fixed order. It picks the female radio and spinner index 2,
 * then tries to save without a birth date. Next it sets the date on the three wheels of the
 * chooser's AlertDialog and saves again. The asserted strings pin each format: the chooser shows
 * "3 May 1990", the stored date is "3.5.1990", the female radio is stored as "0" and the
 * experience as its spinner label.
 */
package ru.brinora.drivesafe.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import com.aigestudio.wheelpicker.widgets.WheelDayPicker
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker
import com.aigestudio.wheelpicker.widgets.WheelYearPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager

/** Driver details: gender, experience and a birth date picked in the wheel dialog are saved to the prefs. */
@RunWith(RobolectricTestRunner::class)
class DriverDetailActivityTest {

    @Test
    fun filledDetailsAreSaved() {
        val activity = Robolectric.buildActivity(DriverDetailActivity::class.java).setup().get()
        activity.findViewById<RadioButton>(R.id.driver_gender_female).isChecked = true
        // Index 2 is the entry stored later as "1 to 3 years".
        activity.findViewById<Spinner>(R.id.spinner_driver_experience).setSelection(2)

        // Without a birth date nothing is saved and the screen stays open.
        activity.findViewById<TextView>(R.id.btnSave).performClick()
        // A refused save shows only as the activity not finishing.
        assertFalse(activity.isFinishing)

        activity.findViewById<TextView>(R.id.edit_bdate_chooser).performClick()
        // The latest AlertDialog is the one the chooser click just opened.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.findViewById<WheelYearPicker>(R.id.main_wheel_year).setSelectedYear(1990)
        // Month 5 appears as May on the chooser and as 5 in the stored date, so the month wheel
        // counts from 1.
        dialog.findViewById<WheelMonthPicker>(R.id.main_wheel_month).setSelectedMonth(5)
        dialog.findViewById<WheelDayPicker>(R.id.main_wheel_day).setSelectedDay(3)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The dialog hands the button click to its handler on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3 May 1990", activity.findViewById<TextView>(R.id.edit_bdate_chooser).text.toString())

        activity.findViewById<TextView>(R.id.btnSave).performClick()
        assertTrue(activity.isFinishing)
        // A successful save sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val prefs = AndroidDsPreferenceManager(RuntimeEnvironment.getApplication()).appDsPrefs
        assertEquals("1 to 3 years", prefs.driverExp)
        // The female radio is stored as the string "0", not as a label.
        assertEquals("0", prefs.driverGender)
        assertEquals("3.5.1990", prefs.driverBDate)
    }
}
