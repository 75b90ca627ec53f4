/*
 * Shows four switches, two backed by the common preferences and two by the app's own preferences.
 * It loads them each time the screen becomes visible and writes them back each time it stops being
 * visible. Because onStop also runs after Continue calls finish(), a change is saved on that path
 * as well as when the user leaves the screen any other way.
 */
package ru.brinora.drivesafe.ui.activities

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager

/**
 * Start-up step for the alert and sync switches; Continue finishes with RESULT_OK.
 */
class CalibrateAppSettingsActivity : BaseAppCompatActivity() {

    /**
     * Lazy, so each preference manager is built on first use, when applicationContext is already
     * available.
     */
    private val commonPrefs by lazy { AndroidPreferenceManager(applicationContext).commonPrefs }
    private val appDsPrefs by lazy { AndroidDsPreferenceManager(applicationContext).appDsPrefs }

    /**
     * These are getters rather than cached fields, so each access calls findViewById again. They
     * only work after setContentView in onCreate.
     */
    private val scPlayBeepCritical: SwitchCompat get() = findViewById(R.id.scPlayBeepCritical)
    private val scPlayBeepStatEvent: SwitchCompat get() = findViewById(R.id.scPlayBeepStatEvent)
    private val scCloseAppAuto: SwitchCompat get() = findViewById(R.id.scCloseAppAuto)
    private val scSendStatisticsViaWifi: SwitchCompat get() = findViewById(R.id.scSendStatisticsViaWifi)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calibrate_app_settings)
        findViewById<TextView>(R.id.btnContinue).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Reloading on every start shows values that were changed elsewhere while this screen was
     * stopped.
     */
    override fun onStart() {
        super.onStart()
        scPlayBeepCritical.isChecked = commonPrefs.isPlayBeepDangerCriticalEvent
        scPlayBeepStatEvent.isChecked = commonPrefs.isPlayBeepDangerStatEvent
        scCloseAppAuto.isChecked = appDsPrefs.isFinishAppOnCloseNavig
        scSendStatisticsViaWifi.isChecked = appDsPrefs.isDriverStatisticsSyncWifi
    }

    /**
     * Saving on every stop, including the one that follows finish(), means neither Continue nor
     * leaving the screen another way loses a change.
     */
    override fun onStop() {
        super.onStop()
        commonPrefs.isPlayBeepDangerCriticalEvent = scPlayBeepCritical.isChecked
        commonPrefs.isPlayBeepDangerStatEvent = scPlayBeepStatEvent.isChecked
        appDsPrefs.isFinishAppOnCloseNavig = scCloseAppAuto.isChecked
        appDsPrefs.isDriverStatisticsSyncWifi = scSendStatisticsViaWifi.isChecked
    }
}
