/*
 * Shows a three-step checklist that leads the user from granting permissions, through the setup
 * steps, to starting drive mode. detectState picks the current step from the permission check,
 * stored prefs, sign-in state and compile-time flags. setUiState then renders the checklist and
 * the button label and records the step in uiState, which onClickStart reads to launch the
 * matching activity or begin driving. A sub-activity that returns RESULT_OK makes the screen
 * re-detect and re-render. The ready path resolves navigation apps in the background and hands
 * them to NavigAppLauncher, whose listener starts the overlay service and finishes this screen.
 */
package ru.brinora.drivesafe.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.widget.TextView

import androidx.annotation.IntDef
import androidx.core.content.ContextCompat

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_base.models.LatLng
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.appsnavigator.AppNavigateManager
import ru.brinora.drivesafe.core.appsnavigator.NavigAppLauncher
import ru.brinora.drivesafe.core.appsnavigator.ResolveSystemNavigAppsInteractor
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor
import ru.brinora.drivesafe.googlesignin.GoogleSignInController
import ru.brinora.drivesafe.service.OverlayServiceLauncher
import ru.brinora.drivesafe.utils.ClickTimeoutLock
import ru.brinora.drivesafe.utils.DispatcherProviderImpl

class CameraStandaloneModeActivityNext : BaseAppCompatActivity(), CoroutineScope {
    /**
     * Source-retention IntDef: it only lets lint limit annotated Ints to the seven step constants
     * and leaves no trace at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        PERMISSION,
        FIX_START_ERRORS,
        CALIBRATE_APP_SETTINGS,
        CALIBRATE_DRIVER_PROFILES,
        SHOW_DRIVER_INFO,
        LEARN_SPEAK_MODE,
        READY_TO_START
    )
    annotation class STATE

    /**
     * Parent of every coroutine launched from this scope, so cancelling it stops all of them at
     * once.
     */
    private val job = Job()

    /**
     * A launch without a dispatcher runs on dispatcherProvider.background; the launches below pass
     * Dispatchers.Default, which replaces the dispatcher but still keeps this job as parent.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.background + job

    override fun onDestroy() {
        // Cancelled before super so that pending app resolution or settings updates stop with the
        // activity.
        job.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_standalone_mode_activity)
        // The step is computed once here and afterwards refreshed only from onActivityResult.
        setUiState(detectState())

        findViewById<TextView>(R.id.btnStart).setOnClickListener {
            onClickStart()
        }
    }

    /**
     * Black marks the current step and the disabled colour marks steps not reached yet; completed
     * steps get this disabled colour plus a strikethrough.
     */
    private fun createColorSpan(enabled: Boolean): ForegroundColorSpan {
        if (enabled) {
            return ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_color))
        } else {
            return ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_disabled_color))
        }
    }

    /**
     * The last rendered step; onClickStart reads it so a click always acts on what the screen
     * shows.
     */
    @STATE
    private var uiState: Int = 0

    @SuppressLint("SetTextI18n")
    private fun setUiState(@STATE state: Int) {
        val permsMessage =
            getString(R.string.calibrate_guide_grant_permissions_detail)
        val appSettingsMessage =
            getString(R.string.calibrate_guide_calibrate_app_settings)
        val readyMessage =
            getString(R.string.calibrate_guide_ready_detail)
        // Each block ends with "\r\n" plus an extra "\n", and the end positions are taken after
        // that blank line. For example, if permsMessage is "A", "1. A\r\n" is 6 chars plus "\n",
        // so permsMessageEndPos is 7.
        val str: StringBuilder = StringBuilder()
        str.append("1. $permsMessage" + "\r" + "\n")
        str.append("\n")
        val permsMessageEndPos = str.length
        str.append("2. $appSettingsMessage" + "\r" + "\n")
        str.append("\n")
        val appSettingsPosEndPos = str.length
        str.append("3. $readyMessage")

        val spannableText = SpannableString(str.toString())
        // Stored before the spans are applied; spans touch only spannableText, so the order does
        // not change the rendering.
        uiState = state

        when (state) {
            // Nothing done yet: step one is black and steps two and three are greyed.
            PERMISSION -> {
                findViewById<TextView>(R.id.btnStart).text =
                    getString(R.string.calibrate_guide_grant_permissions_action)

                spannableText.setSpan(
                    createColorSpan(true),
                    0, permsMessageEndPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableText.setSpan(
                    createColorSpan(false),
                    permsMessageEndPos, spannableText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // These five steps share one rendering: step one struck through and grey, step two
            // black, step three grey.
            FIX_START_ERRORS, CALIBRATE_APP_SETTINGS, CALIBRATE_DRIVER_PROFILES, SHOW_DRIVER_INFO, LEARN_SPEAK_MODE -> {
                findViewById<TextView>(R.id.btnStart).text =
                    getString(R.string.calibrate_guide_calibrate_audio_level_action)

                spannableText.setSpan(
                    StrikethroughSpan(),
                    0, permsMessageEndPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The strikethrough and the grey colour cover the same range, so the completed
                // step is both crossed out and dimmed.
                spannableText.setSpan(
                    createColorSpan(false),
                    0, permsMessageEndPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableText.setSpan(
                    createColorSpan(true),
                    permsMessageEndPos, appSettingsPosEndPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableText.setSpan(
                    createColorSpan(false),
                    appSettingsPosEndPos, spannableText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Steps one and two are struck through and grey, and only the final step is black.
            READY_TO_START -> {
                findViewById<TextView>(R.id.btnStart).text =
                    getString(R.string.calibrate_guide_ready_action)

                spannableText.setSpan(
                    createColorSpan(true),
                    appSettingsPosEndPos, spannableText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableText.setSpan(
                    StrikethroughSpan(),
                    0, appSettingsPosEndPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableText.setSpan(
                    createColorSpan(false),
                    0, appSettingsPosEndPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        findViewById<TextView>(R.id.detailMsg).text = spannableText
    }

    @STATE
    private fun detectState(): Int {
        // Checked first, so no later step is offered until every permission is granted.
        if (!PermissionsActivity.areAllPermissionsGranted(this)) {
            return PERMISSION
        }

        var appDsPrefs = androidDsPreferenceManager.appDsPrefs
        // signed in with a valid token, but no driver profile configured yet
        if (appDsPrefs.isConfiguredProfile.not() &&
            GoogleSignInController.isIdTokenValid(applicationContext, appDsPrefs) &&
            GoogleSignInController.isDirectAuth(applicationContext).not()
        ) {
            return CALIBRATE_DRIVER_PROFILES
        }

        // With the current flags (learn-speak false, fix-start-errors true, calibrate false), a
        // user past the permission and profile checks gets FIX_START_ERRORS while
        // isFixedStartErrors is false, else READY_TO_START.
        if (LEARN_SPEAK_ENABLED) {
            return LEARN_SPEAK_MODE
        }
        if (preferenceManager.commonPrefs.isFixedStartErrors.not() && FIX_START_ERORRS_ENABLED) {
            return FIX_START_ERRORS
        }
        if (CALIBRATE_ENABLED) {
            return CALIBRATE_APP_SETTINGS
        }

        return READY_TO_START
    }

    /**
     * Each step maps to one action; an unknown value falls through to the start path.
     */
    private fun onClickStart() {
        when (uiState) {
            PERMISSION -> {
                startActivityForResult(
                    Intent(this@CameraStandaloneModeActivityNext, PermissionsActivity::class.java),
                    ACTION_PERMISSIONS_REQ_CODE
                )
            }

            FIX_START_ERRORS -> {
                showFixStartErrors()
            }

            CALIBRATE_APP_SETTINGS -> {
                calibrateAppSettings()
            }

            CALIBRATE_DRIVER_PROFILES -> {
                showDriverProfiles()
            }

            SHOW_DRIVER_INFO -> {
                showDriveInfo()
            }

            LEARN_SPEAK_MODE -> {
                openLearnModeSetting()
            }

            READY_TO_START -> {
                proceedReadyToStart()
            }

            else -> {
                proceedReadyToStart()
            }
        }
    }

    private fun proceedReadyToStart() {
        // Runs alongside the overlay start without being awaited; it is a child of job, so
        // destroying the activity cancels it.
        launch(Dispatchers.Default) {
            UpdateSettingsItemOnChangePrefsInteractor.onChangeSettingsPref()
        }
        startOverlayWithAppList()
    }


    /**
     * Driver profiles, driver info and learn mode reuse ACTION_CALIBRATE_REQ_CODE, so a RESULT_OK
     * from any of them re-detects the step.
     */
    private fun calibrateAppSettings() {
        startClickSafely {
            startActivityForResult(
                Intent(
                    this@CameraStandaloneModeActivityNext,
                    CalibrateAppSettingsActivity::class.java
                ),
                ACTION_CALIBRATE_REQ_CODE
            )
        }
    }

    private fun showFixStartErrors() {
        startClickSafely {
            startActivityForResult(
                Intent(
                    this@CameraStandaloneModeActivityNext,
                    FixStartErrorsActivity::class.java
                ),
                ACTION_FIX_START_ERRORS_REQ_CODE
            )
        }
    }

    private fun showDriverProfiles() {
        startClickSafely {
            Intent(
                this@CameraStandaloneModeActivityNext,
                DriverProfilesActivity::class.java
            ).apply {
                // Marks the profiles screen as opened for the initial configuration.
                putExtra(EXTRA_INITIAL_CONFIGURE, true)
                startActivityForResult(
                    this,
                    ACTION_CALIBRATE_REQ_CODE
                )
            }
        }
    }

    private fun showDriveInfo() {
        startClickSafely {
            startActivityForResult(
                Intent(
                    this@CameraStandaloneModeActivityNext,
                    DriverDetailActivity::class.java
                ),
                ACTION_CALIBRATE_REQ_CODE
            )
        }
    }

    private fun openLearnModeSetting() {
        startClickSafely {
            startActivityForResult(
                Intent(
                    this@CameraStandaloneModeActivityNext,
                    CalibrateLearnModeActivity::class.java
                ),
                ACTION_CALIBRATE_REQ_CODE
            )
        }
    }

    /**
     * Lazy so applicationContext is read only on first use, after the activity is attached.
     */
    private val dispatcherProvider by lazy { DispatcherProviderImpl() }
    private val preferenceManager by lazy {
        AndroidPreferenceManager(applicationContext)
    }
    private val androidDsPreferenceManager by lazy {
        AndroidDsPreferenceManager(applicationContext)
    }
    private val resolveSystemNavigAppsInteractor by lazy {
        ResolveSystemNavigAppsInteractor(applicationContext)
    }

    private fun startOverlayWithAppList() {
        // App resolution runs on Default, then the result is switched to Main because
        // NavigAppLauncher receives the activity and may show a dialog.
        launch(Dispatchers.Default) {
            val apps = resolveSystemNavigAppsInteractor.resolveApps()
            withContext(Dispatchers.Main) {
                // If the activity began finishing while apps were being resolved, no launcher or
                // dialog is shown.
                if (!isFinishing) {
                    NavigAppLauncher.startDefaultOrShowAppDialog(
                        this@CameraStandaloneModeActivityNext,
                        null,
                        apps,
                        appNavigateListener,
                        androidDsPreferenceManager.appDsPrefs
                    )
                }
            }
        }
    }

    /**
     * Before the map app launches, the overlay service is started; once the app is ready, this
     * screen closes.
     */
    private val appNavigateListener = object : AppNavigateManager.AppLaunchListener {
        override fun onBeforeMapAppLaunch(latLng: LatLng?) {
            runDriverService()
        }

        override fun onAfterReadyStartApp(latLng: LatLng?) {
            finish()
        }
    }

    private fun runDriverService() {
        OverlayServiceLauncher.startFaceTracker(this@CameraStandaloneModeActivityNext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed sub-activity leaves the current step and rendering unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            ACTION_CALIBRATE_REQ_CODE,
            ACTION_PERMISSIONS_REQ_CODE,
            ACTION_FIX_START_ERRORS_REQ_CODE -> {
                setUiState(detectState())
            }
        }
    }

    /**
     * The feature flags are compile-time constants that steer detectState; the request codes are
     * all different so results can be told apart.
     */
    companion object {
        private const val DRIVER_INFO_ENABLED = false
        private const val FIX_START_ERORRS_ENABLED = true
        /**
         * Derived from the fix-start-errors flag: while that flag is true, calibration is off, so
         * the two steps never both appear.
         */
        private const val CALIBRATE_ENABLED = !FIX_START_ERORRS_ENABLED
        private const val LEARN_SPEAK_ENABLED = false
        private const val ACTION_CALIBRATE_REQ_CODE = 100
        private const val ACTION_PERMISSIONS_REQ_CODE = 101
        private const val ACTION_FIX_START_ERRORS_REQ_CODE = 102
        /**
         * The step values run 0 to 6; uiState starts at 0, which is PERMISSION.
         */
        private const val PERMISSION = 0
        private const val FIX_START_ERRORS = 1
        private const val CALIBRATE_APP_SETTINGS = 2
        private const val CALIBRATE_DRIVER_PROFILES = 3
        private const val SHOW_DRIVER_INFO = 4
        private const val LEARN_SPEAK_MODE = 5
        private const val READY_TO_START = 6
    }
}

/**
 * Guards navigation clicks: the action runs only when ClickTimeoutLock.INSTANCE.canProceedClick()
 * returns true, and otherwise the click is dropped without feedback.
 */
inline fun startClickSafely(action: () -> Unit) {
    if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
        action()
    }
}
