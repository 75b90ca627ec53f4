package ru.brinora.drivesafe.ui.activities

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_android.utils.PermissionUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.asr.AsrHelpers
import ru.brinora.drivesafe.core.permissions.PermissionManager

/**
 * Offers to turn on train mode. Both enabling and skipping mark the setting as seen and return
 * RESULT_OK, so the caller cannot tell them apart by result code.
 */
class CalibrateLearnModeActivity : BaseAppCompatActivity() {

    private val preferenceManager: AndroidPreferenceManager by lazy {
        AndroidPreferenceManager(TrackerApp.getInstance())
    }
    private val mToaster: Toaster by lazy { Toaster(TrackerApp.getInstance()) }
    private val permissionManager: PermissionManager by lazy {
        PermissionManager.create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_calibrate_learn_mode)

        findViewById<Button>(R.id.btnEnable).setOnClickListener {
            if (AsrHelpers.isSpeechRecognizerAvailable(applicationContext)) {
                // The permission is checked only when a recognizer exists. If it is missing, a
                // dialog is requested and enabling continues in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    permissionManager.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), ALL_PERMISSIONS_REQ_CODE)
                } else {
                    onEnableLearnMode()
                }
            } else {
                // speech recognizer is not available
                mToaster.showToast("Speech recognition is not available. Please, check system settings.")
            }
        }
        findViewById<TextView>(R.id.btnSkip).setOnClickListener { view ->
            closeActivity()
        }

        findViewById<Button>(R.id.btnCheckGooglePermission).setOnClickListener { view ->
            AsrHelpers.openGoogleAppSystemActivity(this)
        }
    }

    private fun checkUiState() {
        if (AsrHelpers.isGoogleAppDeniedPermission(this)) {
            findViewById<Button>(R.id.btnEnable).isEnabled = false
            findViewById<TextView>(R.id.tvCheckGooglePermission).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnCheckGooglePermission).visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.btnEnable).isEnabled = true
            findViewById<TextView>(R.id.tvCheckGooglePermission).visibility = View.GONE
            findViewById<Button>(R.id.btnCheckGooglePermission).visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the UI picks up changes made in the Google app's system settings
        // after the user returns.
        checkUiState()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            ALL_PERMISSIONS_REQ_CODE -> {
                // On denial only a toast is shown; the screen stays open for another try.
                if (!PermissionUtils.isPermissionGranted(permissions, grantResults)) {
                    mToaster.showToast(R.string.permission_can_not_give_permissions)
                } else {
                    onEnableLearnMode()
                }
            }
        }
    }

    private fun onEnableLearnMode() {

        // Checked again here because the Google app permission can change between onStart and the
        // click or permission result.
        if (AsrHelpers.isGoogleAppDeniedPermission(this)) {
            mToaster.showToast(getString(R.string.calibrate_learn_mode_recognize_speech_google_error))
        } else {
            preferenceManager.commonPrefs
                    .setTrainModeSettingEnabled(true)
            closeActivity()
        }
    }

    private fun closeActivity() {
        // Set on every exit path, whether learn mode was enabled or skipped.
        preferenceManager.commonPrefs
                .setTrainModeSettingSeen(true)
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val ALL_PERMISSIONS_REQ_CODE = 100
    }
}
