/*
 * Hosts a DrowsinessSettingsView. On every start it gives the view the shared preference manager
 * and loads the stored recognition prefs, and when the fragment's view is torn down it saves them
 * back. It also sets the host's action bar title to the drowsiness section name, both on start and
 * when a child fragment attaches.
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
import ru.brinora.common_android.ui.widgets.DrowsinessSettingsView
import ru.brinora.drivesafe.R

class DrowsinessSettingsFragment : BaseFragment() {

    private val preferenceManager by lazy {
        AndroidPreferenceManager(TrackerApp.getInstance())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_danger_state_settings_drowsiness, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saves whatever the user changed while the view existed.
        view!!.findViewById<DrowsinessSettingsView>(R.id.dangerSettingsView).savePrefs()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // The host must be an AppCompatActivity, or this cast throws.
        context?.let { ctx ->
            val actionBar = (ctx as AppCompatActivity).supportActionBar
            actionBar?.let {
                it.title = ctx.getString(R.string.settings_section_drowsiness)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The preference manager is given before the prefs are read. Both run on every start, so
        // returning to the fragment reloads the stored values.
        view!!.findViewById<DrowsinessSettingsView>(R.id.dangerSettingsView).provideSettings(preferenceManager)
        view!!.findViewById<DrowsinessSettingsView>(R.id.dangerSettingsView).readRecognizePrefs()
        context?.let {
            (it as AppCompatActivity).supportActionBar?.title = it.getString(R.string.settings_section_drowsiness)
        }
    }

    companion object {
        const val TAG = "drowsiness_fragment"
    }
}
