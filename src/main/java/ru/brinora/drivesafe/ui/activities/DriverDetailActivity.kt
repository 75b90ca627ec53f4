/*
 * Collects the driver's gender, driving experience and birth date, checks them, stores them in the
 * app preferences and sends them to YandexMetrica as a user profile before finishing with
 * RESULT_OK. The birth date is held in the three b-fields. A wheel picker dialog fills them
 * through setDate, updateBDateText copies them into the chooser label, and the saved-instance
 * bundle carries them across recreation. trySave checks gender, then experience, then the date,
 * and shows a toast and stops at the first one missing. onStart marks the profile screen as seen
 * each time the activity becomes visible.
 */
package ru.brinora.drivesafe.ui.activities

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.GenderAttribute
import com.yandex.metrica.profile.UserProfile
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.ui.widgets.DateWheelPickerDialog

class DriverDetailActivity : AppCompatActivity() {

    /**
     * Birth day, month and year. Zero means not chosen yet, and both getBDate and updateBDateText
     * treat any zero part as no date. The month is 1-based here, since updateBDateText indexes
     * months_full with bmonth - 1.
     */
    private var bday: Int = 0
    private var bmonth: Int = 0
    private var byear: Int = 0
    private val toast: Toaster by lazy {
        Toaster(applicationContext)
    }
    private val appDsPrefs: AppDsPrefs by lazy {
        AndroidDsPreferenceManager(applicationContext).appDsPrefs
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        title = getString(R.string.driver_detail_info_title)
        setContentView(R.layout.activity_driver_profile_fill)
        // определяем массив типа String
        val driver_experience = resources.getStringArray(R.array.driver_experience)
        // создаем адаптер
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, driver_experience)
        // находим список spinner_driver_experience
        val spinner_driver_experience = findViewById<Spinner>(R.id.spinner_driver_experience)
        // устанавливаем адаптер
        spinner_driver_experience.adapter = adapter
        // заголовок
        spinner_driver_experience.setSelection(0)
        // обработчик нажатия
        val button_submit = findViewById<TextView>(R.id.btnSave)
        button_submit.setOnClickListener {
            trySave()
        }
        findViewById<TextView>(R.id.edit_bdate_chooser).setOnClickListener {
            // The picker's callback goes through setDate, which clamps the year before storing it.
            val dateWheelPickerDialog = DateWheelPickerDialog { year, monthOfYear, dayOfMonth ->
                setDate(year, monthOfYear, dayOfMonth)
            }
            // Fallbacks for when nothing is chosen yet. A year below MIN_BDATE_YEAR, including the
            // initial 0, becomes the current year minus MIN_AGE; for a current year Y the picker
            // opens on Y - 18. Month and day fall back to 1.
            var year = byear
            if (year < MIN_BDATE_YEAR) {
                year = Calendar.getInstance().get(Calendar.YEAR) - MIN_AGE
            }
            var month = bmonth
            if (month <= 0) {
                month = 1
            }
            var day = bday
            if (day <= 0) {
                day = 1
            }
            dateWheelPickerDialog.showDialog(this, year, month, day)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt returns 0 for a missing key, which leaves that part unset. The label is refreshed
        // at once because onCreate has already inflated it.
        bday = savedInstanceState.getInt("bday")
        bmonth = savedInstanceState.getInt("bmonth")
        byear = savedInstanceState.getInt("byear")
        updateBDateText()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones onRestoreInstanceState reads back.
        outState.putInt("bday", bday)
        outState.putInt("bmonth", bmonth)
        outState.putInt("byear", byear)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first one.
        appDsPrefs.setDriveProfileSeen()
    }

    /**
     * Returns "day.month.year" without zero padding; day 5, month 3, year 1990 gives "5.3.1990".
     * It returns an empty string when any part is 0, which trySave uses as its missing-date check.
     */
    private fun getBDate(): String {
        if (bday == 0 || bmonth == 0 || byear == 0) return ""
        return "$bday.$bmonth.$byear"
    }

    // Save data to shared prefs
    private fun trySave() {
        val femaleGender = findViewById<RadioButton>(R.id.driver_gender_female).isChecked
        val maleGender = findViewById<RadioButton>(R.id.driver_gender_male).isChecked
        if (!femaleGender && !maleGender) {
            toast.showToast(getString(R.string.driver_detail_empty_gender_error))
            return
        }
        val spinner = findViewById<Spinner>(R.id.spinner_driver_experience)
        // Position 0 of the experience array is treated as "nothing chosen", so it is rejected
        // here.
        if (spinner.selectedItemPosition == 0) {
            toast.showToast(getString(R.string.driver_detail_empty_experience_error))
            return
        }
        if (getBDate().isEmpty()) {
            toast.showToast(getString(R.string.driver_detail_empty_bdate_error))
            return
        }
        // The stored experience is the displayed text of the selected item, not its position.
        val sdriver_experience = spinner.selectedItem.toString()
        appDsPrefs.driverExp = sdriver_experience
        // Gender is stored as "0" for female and "1" otherwise. After the check above, otherwise
        // can only mean male.
        val gender = if (femaleGender) "0" else "1"
        appDsPrefs.driverGender = gender
        val bdate = getBDate()
        appDsPrefs.driverBDate = bdate
        // The same three values go to analytics. The birth date is passed as year, month, day
        // straight from the fields.
        val bDateUpdate = Attribute.birthDate().withBirthDate(byear, bmonth, bday)
        val genderUpdate = Attribute.gender().withValue(if (maleGender) GenderAttribute.Gender.MALE else GenderAttribute.Gender.FEMALE)
        val driverExperienceUpdate = Attribute.customString("driverExperience").withValue(sdriver_experience)
        val userProfile = UserProfile.newBuilder()
                .apply(bDateUpdate)
                .apply(genderUpdate)
                .apply(driverExperienceUpdate)
                .build()
        YandexMetrica.reportUserProfile(userProfile)
        // RESULT_OK is set only on this path. Every failed check returns without finishing.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun setDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The year is clamped into [MIN_BDATE_YEAR, current year - MIN_AGE], so a picked 1850
        // becomes 1901 and a year above current year minus 18 drops to that limit. Month and day
        // are stored as given.
        byear = min(Calendar.getInstance().get(Calendar.YEAR) - MIN_AGE, max(MIN_BDATE_YEAR, year))
        bmonth = monthOfYear
        bday = dayOfMonth
        updateBDateText()
    }

    private fun updateBDateText() {
        // The label reads "day monthName year". For example, day 7 with bmonth 3 gives "7 ", then
        // the third entry of months_full, then the year.
        val bDateText = if (bday > 0 && bmonth > 0 && byear > 0) {
            var bDate = bday.toString() + " " + resources.getStringArray(R.array.months_full)[bmonth - 1]
            if (byear > 0) bDate += " $byear"
            bDate
        } else {
            ""
        }
        findViewById<TextView>(R.id.edit_bdate_chooser).text = bDateText
    }

    companion object {
        /**
         * MIN_AGE keeps the latest allowed birth year 18 years before the current one.
         * MIN_BDATE_YEAR is the earliest year the picker and setDate allow.
         */
        private const val MIN_AGE = 18
        private const val MIN_BDATE_YEAR = 1901
    }
}
