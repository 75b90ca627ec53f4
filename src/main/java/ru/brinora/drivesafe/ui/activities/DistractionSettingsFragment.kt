/*
 * Shows the distraction settings widget and connects it to stored preferences. On each start it
 * gives the widget a preference manager, loads the saved values into it and sets the action bar
 * title. When the view is torn down, the widget writes its values back. The title is also set
 * again whenever a child fragment attaches.
 */
package ru.brinora.drivesafe.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.ui.BaseFragment
import ru.brinora.common_android.ui.widgets.DistractionSettingsView
import ru.brinora.drivesafe.R

/**
 * Экран настройки отвлечения.
 * @see [fragment_danger_state_settings_distraction]
 * @see [BaseFragment]
 * @see [DistractionSettingsView]
 */
class DistractionSettingsFragment : BaseFragment() {

    /**
     * Built on first use in onStart from the application instance, not from the fragment context.
     */
    private val preferenceManager: AndroidPreferenceManager by lazy {
        AndroidPreferenceManager(TrackerApp.getInstance())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_danger_state_settings_distraction, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saving here writes the changes whenever the screen is left, for example when Back pops
        // this fragment off the host's back stack.
        requireView().findViewById<DistractionSettingsView>(R.id.dangerSettingsView).savePrefs()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the values are read again each time the screen becomes visible.
        // The manager is handed over before readPrefs is called.
        requireView().findViewById<DistractionSettingsView>(R.id.dangerSettingsView).provideSettings(preferenceManager)
        requireView().findViewById<DistractionSettingsView>(R.id.dangerSettingsView).readPrefs()
        // The context is cast to AppCompatActivity, so the host must be one. This title replaces
        // the list title, which the host restores on Back.
        context?.let {
            (it as AppCompatActivity).supportActionBar?.title = it.getString(R.string.settings_section_distraction)
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        context?.let {
            (it as AppCompatActivity).supportActionBar?.title = it.getString(R.string.settings_section_distraction)
        }
    }

    companion object {
        /**
         * Back stack name that DangerStatesSettingsListActivity uses when it adds this fragment.
         */
        val TAG = "distraction_fragment"
    }
}
