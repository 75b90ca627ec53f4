/*
 * Hosts the danger-state settings list and opens one detail screen for each tapped entry. The list
 * fragment reports a SettingType through its done listener, and setFragmentOrContinue turns that
 * type into a detail fragment placed above the list on the back stack. Back pops that screen and
 * restores the list title, while the Up button closes the whole activity. Touching outside a
 * focused EditText hides the keyboard.
 */
package ru.brinora.drivesafe.ui.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText

import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.utils.hideKeyboard
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.utils.UiUtils

/**
 * Экран списка настроек опасных состояний.
 * На данном экране происходит переключение между экранами основных настроек.
 * @see [activity_danger_state_settings_list]
 * @see [DangerStatesSettingsListFragment]
 */
class DangerStatesSettingsListActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_danger_state_settings_list)
        supportActionBar?.apply {
            title = getString(R.string.menu_settings_danger_states)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Only a fresh start adds the list fragment. After recreation the FragmentManager restores
        // it by itself, so replacing it again would build a second copy.
        if (savedInstanceState == null) {
            val fragment = DangerStatesSettingsListFragment().apply {
                setDoneListener { setFragmentOrContinue(it) }
            }
            supportFragmentManager.beginTransaction().replace(R.id.main_frame_layout, fragment).commit()
        } else {
            // The listener is a lambda held in a plain field and is not saved with fragment state.
            // Each restored list fragment must get it again, or its taps would do nothing.
            supportFragmentManager.fragments
                .filterIsInstance<DangerStatesSettingsListFragment>()
                .forEach { restored -> restored.setDoneListener { type -> setFragmentOrContinue(type) } }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up finishes the activity at once, even while a detail screen is showing.
            // onBackPressed instead pops one screen first.
            android.R.id.home -> {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, before any child view sees the touch. The event is always
        // passed on, so hiding the keyboard never swallows the tap.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                if (!UiUtils.isTouchInsideView(ev, v)) {
                    hideKeyboard(0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun setFragmentOrContinue(settingType: SettingType) {
        // Every branch uses add rather than replace, so the list fragment stays in the container
        // under the detail screen. addToBackStack with the fragment's TAG lets onBackPressed
        // return to the list.
        when (settingType) {
            SettingType.GENERAL -> {
                val fragment = GeneralSettingsFragment()
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.main_frame_layout, fragment)
                    .addToBackStack(GeneralSettingsFragment.TAG)
                    .commit()
            }
            SettingType.DROWSINESS -> {
                val fragment = DrowsinessSettingsFragment()
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.main_frame_layout, fragment)
                    .addToBackStack(DrowsinessSettingsFragment.TAG)
                    .commit()
            }
            SettingType.DISTRACTION -> {
                val fragment = DistractionSettingsFragment()
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.main_frame_layout, fragment)
                    .addToBackStack(DistractionSettingsFragment.TAG)
                    .commit()
            }
            SettingType.NN -> {
                val fragment = NeuralNetworkSettingsFragment()
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.main_frame_layout, fragment)
                    .addToBackStack(NeuralNetworkSettingsFragment.TAG)
                    .commit()
            }
            SettingType.CAMERA_SABOTAGE -> {
                val fragment = CameraSabotageSettingsFragment()
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.main_frame_layout, fragment)
                    .addToBackStack(CameraSabotageSettingsFragment.TAG)
                    .commit()
            }
            SettingType.NOTIFICATIONS -> {
                val fragment = NotificationsSettingsFragment()
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.main_frame_layout, fragment)
                    .addToBackStack(NotificationsSettingsFragment.TAG)
                    .commit()
            }
        }
    }

    override fun onBackPressed() {
        // Each press pops one detail screen. The title is reset by hand because detail fragments
        // such as DistractionSettingsFragment set their own. With an empty stack, the default
        // handling closes the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            supportActionBar?.title = getString(R.string.menu_settings_danger_states)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Values that the list fragment passes to the done listener. setFragmentOrContinue maps each
     * one to a detail fragment.
     */
    enum class SettingType {
        DROWSINESS,
        DISTRACTION,
        NN,
        CAMERA_SABOTAGE,
        NOTIFICATIONS,
        GENERAL
    }

}
