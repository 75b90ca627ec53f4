/*
 * Hosts a CameraSabotageSettingsView and ties its preference load and save to the fragment
 * lifecycle. In onStart the view first receives the preference manager and then reads its values,
 * and that order matters because readPrefs comes after provideSettings. In onDestroyView the view
 * writes its values back, so edits made while visible are persisted when the view is torn down.
 */
package ru.brinora.drivesafe.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.ui.BaseFragment
import ru.brinora.common_android.ui.widgets.CameraSabotageSettingsView
import ru.brinora.drivesafe.R

class CameraSabotageSettingsFragment : BaseFragment() {

    private val preferenceManager: AndroidPreferenceManager by lazy {
        AndroidPreferenceManager(TrackerApp.getInstance())
    }

    companion object {
        val TAG = "camera_sabotage_fragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_danger_state_settings_camera_sabotage, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (view?.findViewById<View>(R.id.dangerSettingsView) as CameraSabotageSettingsView).savePrefs()
    }

    override fun onStart() {
        super.onStart()
        (view?.findViewById<View>(R.id.dangerSettingsView) as CameraSabotageSettingsView).provideSettings(preferenceManager)
        (view?.findViewById<View>(R.id.dangerSettingsView) as CameraSabotageSettingsView).readPrefs()
    }
}
