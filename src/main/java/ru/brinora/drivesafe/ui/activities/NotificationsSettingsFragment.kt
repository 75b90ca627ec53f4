/*
 * Hosts a NotificationsSettingsView that edits notification preferences. On each start the view is
 * given two sources, the app preference manager and the toolkit's unique prefs, and then loads its
 * current values. When the fragment's view is destroyed, the view saves them. Both managers are
 * created lazily from the application instance, on first use in onStart.
 */
package ru.brinora.drivesafe.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.ui.BaseFragment
import ru.brinora.common_android.ui.widgets.NotificationsSettingsView
import ru.brinora.drivesafe.R

class NotificationsSettingsFragment : BaseFragment() {
    private val preferenceManager: AndroidPreferenceManager by lazy {
        AndroidPreferenceManager(TrackerApp.getInstance())
    }
    /**
     * Only its androidToolkitUniquePrefs member is used, and it is passed next to the main manager
     * as the second settings source.
     */
    private val androidPlatformPreferenceManager: AndroidToolkitPreferenceManager by lazy {
        AndroidToolkitPreferenceManager(TrackerApp.getInstance())
    }
    companion object {
        const val TAG = "notifications_fragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_danger_state_settings_notifications, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saves from the widget on view teardown, so edits survive navigating away; the view is
        // still reachable right after super.onDestroyView.
        view!!.find<NotificationsSettingsView>(R.id.dangerSettingsView).savePrefs()
    }

    override fun onStart() {
        super.onStart()
        // The view must receive both preference sources before readPrefs, because reading pulls
        // values from them.
        view!!.find<NotificationsSettingsView>(R.id.dangerSettingsView).provideSettings(
                preferenceManager, androidPlatformPreferenceManager.androidToolkitUniquePrefs)
        view!!.find<NotificationsSettingsView>(R.id.dangerSettingsView).readPrefs()
    }
}
