/*
 * Shows the danger-state settings menu and reports which entry was tapped. Each of the six text
 * buttons calls the done listener with its own SettingType. The host activity sets that listener;
 * while none is set, a tap does nothing.
 */
package ru.brinora.drivesafe.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ru.brinora.common_android.ui.BaseFragment
import ru.brinora.drivesafe.R

class DangerStatesSettingsListFragment : BaseFragment() {

    /**
     * Held only in memory, so it is lost when the fragment is recreated and the host must set it
     * again.
     */
    private var fDone: ((DangerStatesSettingsListActivity.SettingType) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_danger_list_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each click listener reads fDone at click time, so a listener set after the view is
        // created still takes effect.
        requireView()
            .findViewById<TextView>(R.id.btnDangerousStatesGeneral).setOnClickListener {
                fDone?.invoke(DangerStatesSettingsListActivity.SettingType.GENERAL)
            }
        requireView()
            .findViewById<TextView>(R.id.btnDangerousStatesDrowsiness).setOnClickListener {
                fDone?.invoke(DangerStatesSettingsListActivity.SettingType.DROWSINESS)
            }
        requireView()
            .findViewById<TextView>(R.id.btnDangerousStatesDistraction).setOnClickListener {
                fDone?.invoke(DangerStatesSettingsListActivity.SettingType.DISTRACTION)
            }
        requireView()
            .findViewById<TextView>(R.id.btnDangerousStatesNeuralNetwork).setOnClickListener {
                fDone?.invoke(DangerStatesSettingsListActivity.SettingType.NN)
            }
        requireView()
            .findViewById<TextView>(R.id.btnDangerousStatesCameraSabotage).setOnClickListener {
                fDone?.invoke(DangerStatesSettingsListActivity.SettingType.CAMERA_SABOTAGE)
            }
        requireView()
            .findViewById<TextView>(R.id.btnDangerousStatesNotifications).setOnClickListener {
                fDone?.invoke(DangerStatesSettingsListActivity.SettingType.NOTIFICATIONS)
            }
    }

    /**
     * Passing null detaches the host, and taps then become no-ops through the safe call.
     */
    fun setDoneListener(fDone: ((DangerStatesSettingsListActivity.SettingType) -> Unit)?) {
        this.fDone = fDone
    }
}
