/*
 * Hosts a settings screen whose SettingsView widget does the loading, saving and result handling,
 * while the activity forwards lifecycle events to it. Settings are read on each resume and saved
 * on each pause. onDestroy always tears the view down but releases its resources only when the
 * activity is finishing. When opened with the overlay flag, finishing the screen starts
 * FaceTrackerService in the foreground with camera processing enabled, and a press outside a
 * focused EditText hides the keyboard.
 */
package ru.brinora.drivesafe.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.widget.EditText

import androidx.core.content.ContextCompat

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.utils.hideKeyboard
import ru.brinora.common_base.Timber
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.service.FaceTrackerService
import ru.brinora.drivesafe.utils.UiUtils
import ru.brinora.drivesafe.ui.widget.SettingsView

class SettingsActivity : BaseAppCompatActivity(), CoroutineScope {
    /**
     * Looked up on every access, so it only resolves after setContentView in onCreate.
     */
    private val settingsView: SettingsView get() = findViewById(R.id.settingsView)

    companion object {
        const val START_SETTINGS_FROM_OVERLAY = "start_settings_from_overlay"
        const val SERVICE_CAMERA_START_ENABLE = "enable_camera_processing"
    }

    private var startedFromCameraOverlay = false
    private val uiDispatcher: CoroutineDispatcher = Dispatchers.Main

    /**
     * Each read builds a new Job, so coroutines launched through this scope have no common parent
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = uiDispatcher + Job()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent or a missing extra both give false.
        startedFromCameraOverlay = intent?.getBooleanExtra(START_SETTINGS_FROM_OVERLAY, false) == true


        setContentView(R.layout.general_settings_activity)

        settingsView.setActivity(this)
        settingsView.loadData()

        supportActionBar?.apply {
            title = getString(R.string.menu_settings_title)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        settingsView.onActivityResult(requestCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        settingsView.destroyView()
        // destroyView runs on every destroy, including recreation; releaseResources runs only when
        // the screen is going away for good.
        if (isFinishing) settingsView.releaseResources()
    }

    override fun onStop() {
        super.onStop()
        // The service is started only when the screen is leaving for good and was opened from the
        // camera overlay.
        if (isFinishing && startedFromCameraOverlay) {
            val camServ = Intent(application, FaceTrackerService::class.java)
            camServ.putExtra(SERVICE_CAMERA_START_ENABLE, true)
            try {
                // A SecurityException is caught and logged, so a refused start does not crash the
                // stop.
                ContextCompat.startForegroundService(application, camServ)
            } catch (e: SecurityException) {
                Timber.e("Can't start service ${FaceTrackerService::class.java.name}")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        settingsView.getSettings()
    }

    override fun onPause() {
        // Saving happens before the superclass pause and pairs with getSettings in onResume.
        settingsView.saveSettings()
        super.onPause()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once at the start of a gesture,
        // and super still delivers the touch to its target.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            if (focusView is EditText && !UiUtils.isTouchInsideView(ev, focusView)) {
                hideKeyboard(0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
