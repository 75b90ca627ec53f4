/*
 * Shows the neural-network settings screen through a single NeuralNetworkSettingsView. In onStart
 * it sets the action bar title, gives the view the preference manager and loads the stored values
 * into it. When the fragment's view is destroyed, the view writes its recognition preferences
 * back. The preference manager must be provided before readPrefs, or the view has nothing to read
 * from.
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
import ru.brinora.common_android.ui.widgets.NeuralNetworkSettingsView
import ru.brinora.drivesafe.R

class NeuralNetworkSettingsFragment : BaseFragment() {
    /**
     * Built from the application instance the first time onStart needs it, so it does not depend
     * on the fragment's own context.
     */
    private val preferenceManager: AndroidPreferenceManager by lazy {
        AndroidPreferenceManager(TrackerApp.getInstance())
    }
    companion object {
        val TAG = "neuralnetwork_fragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_danger_state_settings_neuralnetwork, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView while the view is still reachable, so whatever the user
        // changed is stored each time the screen is left.
        view!!.find<NeuralNetworkSettingsView>(R.id.dangerSettingsView).saveRecognizePrefs()
    }

    override fun onStart() {
        super.onStart()
        // The cast needs the host to be an AppCompatActivity; any other host throws
        // ClassCastException here. With no context, the title is left as it is.
        context?.let {
            (it as AppCompatActivity).supportActionBar?.setTitle(it.getString(R.string.pref_section_neural_network))
        }
        // Providing the settings source first is required: readPrefs, on the next line, fills the
        // widget from that manager.
        view!!.find<NeuralNetworkSettingsView>(R.id.dangerSettingsView).provideSettings(preferenceManager)
        view!!.find<NeuralNetworkSettingsView>(R.id.dangerSettingsView).readPrefs()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Sets the same title again whenever a child fragment is attached.
        context?.let {
            (it as AppCompatActivity).supportActionBar?.setTitle(it.getString(R.string.pref_section_neural_network))
        }
    }
}
