/*
 * Settings panel embedded in a screen. The constructor inflates inner_settings_layout and creates
 * the TTS engine. Click handlers and seekbars are wired in initView, which runs from
 * onFinishInflate. The host calls setActivity, then getSettings to fill the controls from
 * preferences and saveSettings to write them back. It also calls loadData to re-check app errors,
 * forwards activity results through onActivityResult, and tears down with destroyView and
 * releaseResources. Background work runs in coroutines tied to the view's own scope. Results that
 * touch views are handled on the main dispatcher.
 */
package ru.brinora.drivesafe.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitUniquePrefs
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_android.tools.ScreenBrightnessController
import ru.brinora.common_android.ui.widgets.SeekbarChangeListenerWrapper
import ru.brinora.common_android.utils.IntentUtils
import ru.brinora.common_android.utils.dpToPx
import ru.brinora.common_android.utils.toInt
import ru.brinora.common_android.utils.toast
import ru.brinora.common_base.utils.lazyNonSafe
import ru.brinora.common_base.utils.SystemUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.FeedbackInteractor
import ru.brinora.drivesafe.core.app_error.AppErrorStoreManager
import ru.brinora.drivesafe.core.appsnavigator.AppHolderItem
import ru.brinora.drivesafe.core.appsnavigator.AppNavigateManager
import ru.brinora.drivesafe.core.asr.AsrHelpers
import ru.brinora.drivesafe.core.audio.AudioLevelSettingConfigure
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.core.sensors.Vibrate
import ru.brinora.drivesafe.googlesignin.GoogleSignInController
import ru.brinora.drivesafe.miband.MiBandMainActivity
import ru.brinora.drivesafe.ui.activities.AboutActivity
import ru.brinora.drivesafe.ui.activities.CalibrateHeadPoseActivity
import ru.brinora.drivesafe.ui.activities.CalibrateLearnModeActivity
import ru.brinora.drivesafe.ui.activities.DangerStatesSettingsListActivity
import ru.brinora.drivesafe.ui.activities.EXTRA_PART_OF_WIZARD
import ru.brinora.drivesafe.ui.activities.GoogleSignInActivity
import ru.brinora.drivesafe.ui.activities.PicturePreviewDetectActivity
import ru.brinora.drivesafe.ui.activities.RecommendationsActivity
import ru.brinora.drivesafe.ui.widgets.AppSpinnerAdapter
import ru.brinora.drivesafe.utils.ClickTimeoutLock

/**
 * Request codes for activities started from this panel. onActivityResult dispatches on the value:
 * 1 and 1101 have their own branches, and every other code triggers an error re-check. The values
 * must stay distinct.
 */
const val REQ_CODE_INSTALL_TTS_DATA = 500

const val CODE_WRITE_SETTINGS_PERMISSION_BRIGHTNESS = 1

const val ON_DO_NOT_DISTURB_CALLBACK_CODE = 1001

const val CHECK_GOOGLE_APP_PERMISSIONS_REQ_CODE = 101

const val CODE_SIGN_IN_ENABLE_SEND_STATS = 1101

class SettingsView : LinearLayout, CoroutineScope {

    private val uiDispatcher = Dispatchers.Main
    /**
     * One Job is shared by every launch in this view, so releasing resources cancels them together.
     */
    override val coroutineContext: CoroutineContext = uiDispatcher + SupervisorJob()
    /**
     * Preference stores are created lazily on first use, from the view's context.
     */
    private val preferenceManager: AndroidPreferenceManager by lazy { AndroidPreferenceManager(context) }
    private val appDsPrefs: AppDsPrefs by lazy { AndroidDsPreferenceManager(context).appDsPrefs }
    private val toolkitPreferenceManager: AndroidToolkitPreferenceManager by lazy { AndroidToolkitPreferenceManager(context) }
    private val toolkitUniquePrefs: AndroidToolkitUniquePrefs by lazy { toolkitPreferenceManager.androidToolkitUniquePrefs }
    private val androidDebugPrefs: AndroidDebugPrefs by lazy { toolkitPreferenceManager.debugPrefs }
    private val audioLevelConfigure: AudioLevelSettingConfigure by lazy { AudioLevelSettingConfigure(context, preferenceManager) }
    private lateinit var appErrorsAdapter: AppErrorsRecyclerViewAdapter
    /**
     * Index-aligned with the navigation spinner. Entry 0 is the "no navigation app" item added by
     * updateAdapterNavigApps.
     */
    private var navigApps: List<AppHolderItem> = ArrayList()

    /**
     * Host activity. It must be set for brightness changes, error checks and sign-in screens. All
     * of them do nothing while it is null.
     */
    private var activity: Activity? = null

    /**
     * Exceptions from launched coroutines are printed, not rethrown.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
    }

    private val vibrator by lazy { Vibrate(context) }

    private val screenBrightnessController by lazy { ScreenBrightnessController() }

    internal lateinit var mTts: NativeTtsInitializer
    /**
     * Sets the TTS language to the UI locale, but only after a successful init and while the host
     * activity is still set and not finishing.
     */
    private val initTtsListener: TextToSpeech.OnInitListener by lazyNonSafe {
        object : TextToSpeech.OnInitListener {
            override fun onInit(status: Int) {
                val ac = activity
                if (ac != null && !ac.isFinishing) {
                    if (status != TextToSpeech.SUCCESS) {
                        return
                    }
                    mTts.tts?.language = Locale(SystemUtils.getUiLocale())
                }
            }
        }
    }

    /**
     * Every constructor inflates the same way. initView is not called here: it runs only through
     * onFinishInflate, which the framework calls when this view itself is inflated from XML.
     */
    constructor(context: Context) : super(context) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(context, attrs, attributeSetId) {
        inflateView()
    }

    private fun inflateView() {
        setFocusable(true)
        setFocusableInTouchMode(true)
        orientation = VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 10 dp of padding on every side, converted to pixels for the current density.
        val dp = context.dpToPx(10F)
        setPadding(dp, dp, dp, dp)
        inflate(context, R.layout.inner_settings_layout, this)
        // The TTS listener is created lazily here, on first access, and is passed to the engine.
        mTts = NativeTtsInitializer(context.applicationContext, initTtsListener)

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * Mutates the given list by inserting the "no navigation app" entry at index 0, so spinner
     * position 0 means none. Nothing changes once the activity is finishing.
     */
    private fun updateAdapterNavigApps(apps: ArrayList<AppHolderItem>) {
        if (activity?.isFinishing == true) {
            return
        }
        // first entry stands for "no navigation app"
        navigApps = apps.apply { add(0, AppHolderItem.getNoNavigItem(context)) }
        findViewById<Spinner>(R.id.spinnerDefaultNavApp).apply {
            adapter = AppSpinnerAdapter(context, R.layout.app_navig_spinner_item, navigApps)
        }
        selectPrefDefaultNavigApp()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the stored screen brightness to the host activity each time the panel is
        // attached.
        activity?.let {
            preferenceManager.appPrefs
            screenBrightnessController.setBrightness(it, toolkitUniquePrefs.screenBrightness, toolkitUniquePrefs)
        }
        // Reloads the list of navigation apps on every attach.
        resolveNavigationApps()
    }

    /**
     * Releases the TTS engine if it was created, and detaches the activity so later callbacks find
     * it null.
     */
    fun destroyView() {
        setActivity(null)
        if (this::mTts.isInitialized) {
            mTts.removeAllCallbacks()
            mTts.destroy()
        }
    }

    /**
     * cancelChildren stops running coroutines but leaves the SupervisorJob active, so the scope
     * can still launch later. It also recycles app icon bitmaps and clears the shared error store
     * and the navigation-app cache.
     */
    fun releaseResources() {
        if (coroutineContext.isActive) {
            coroutineContext.cancelChildren()
        }
        audioLevelConfigure.destroy()
        navigApps.forEach {
            it.bitmap?.let {
                if (!it.isRecycled) {
                    it.recycle()
                }
            }
            it.bitmap = null
        }
        AppErrorStoreManager.clear()
        AppNavigateManager.getInstance().dropApplicationCache()
        activity = null
    }

    /**
     * The app lookup runs on Dispatchers.Default, and the spinner update switches back to the main
     * dispatcher.
     */
    private fun resolveNavigationApps() {
        launch(exceptionHandler) {
            withContext(Dispatchers.Default) {
                val apps = AppNavigateManager.getInstance().getSupportedNavigApps(context.applicationContext)
                withContext(uiDispatcher) {
                    updateAdapterNavigApps(apps)
                }
            }
        }
    }

    /**
     * Brightness setup is skipped in the layout editor. Buttons that open screens go through
     * ClickTimeoutLock.INSTANCE.canProceedClick() and do nothing when it returns false.
     */
    private fun initView() {
        if (!this.isInEditMode) {
            setSeekbarBrightness()
        }
        findViewById<TextView>(R.id.btnPicturePreviewDetect).setOnClickListener {
            if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
                val intent = Intent(context, PicturePreviewDetectActivity::class.java)
                context.startActivity(intent)
            }
        }
        findViewById<TextView>(R.id.btnRateApp).setOnClickListener {
            if (!IntentUtils.openGooglePlayPage("ru.brinora.drivesafely", context.applicationContext)) {
                context.toast("Failed to proceed rate request")
            }
        }
        findViewById<TextView>(R.id.btnViewAbout).setOnClickListener {
            if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
                val intent = Intent(context, AboutActivity::class.java)
                context.startActivity(intent)
            }
        }
        findViewById<TextView>(R.id.btnSendFeedback).setOnClickListener {
            if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
                if (!FeedbackInteractor().sendFeedback(context)) {
                    context.toast("Failed to find email compatible app")
                }
            }
        }

        findViewById<TextView>(R.id.btnSettingsReset).setOnClickListener {
            onClickResetSettings()
        }
        findViewById<TextView>(R.id.btnCalibrateHeadAngle).text = context.getString(R.string.calibrate_image_settings_title)
        findViewById<TextView>(R.id.btnCalibrateHeadAngle).setOnClickListener {
            onClickBtnCalibrateHeadAngle()
        }
        findViewById<TextView>(R.id.btnDangerousStates).setOnClickListener {
            if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
                val intent = Intent(context, DangerStatesSettingsListActivity::class.java)
                context.startActivity(intent)
            }
        }
        // With direct auth, both the user profile button and the train mode row are hidden.
        val isDirectAuthEnabled = GoogleSignInController.isDirectAuth(context)
        if (isDirectAuthEnabled) {
            // disable view profile info
            findViewById<TextView>(R.id.btnUserProfile).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.btnUserProfile).setOnClickListener {
                startSignInUserActivity(false)
            }
            findViewById<TextView>(R.id.btnUserProfile).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.btnRecommendations).setOnClickListener {
            if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
                val intent = Intent(context, RecommendationsActivity::class.java)
                context.startActivity(intent)
            }
        }

        findViewById<TextView>(R.id.btnOpenBTDevicesConnect).setOnClickListener {
            if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
                val intent = Intent(context, MiBandMainActivity::class.java)
                activity?.startActivity(intent)
            }
        }

        // Turning statistics off only unchecks the switch. Turning them on checks the switch
        // directly unless a sign-in is needed; in that case the sign-in screen opens for result
        // and the switch stays unchecked.
        findViewById<FrameLayout>(R.id.rlSendStatistics).setOnClickListener {
            if (findViewById<SwitchCompat>(R.id.scSendStatistics).isChecked) {
                findViewById<SwitchCompat>(R.id.scSendStatistics).isChecked = false
            } else {
                val isSignRequired = GoogleSignInController.shouldRequestSignIn(context.applicationContext, appDsPrefs)
                if (isSignRequired) {
                    startSignInUserActivity(true)
                } else {
                    findViewById<SwitchCompat>(R.id.scSendStatistics).isChecked = true
                }
            }
        }

        if (isDirectAuthEnabled) {
            findViewById<FrameLayout>(R.id.rlTrainMode).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.rlTrainMode).visibility = View.VISIBLE
            // Enabling train mode requires AsrHelpers.canProceedToEnableTrainMode. When that check
            // fails, the calibration screen opens instead and the switch stays off.
            findViewById<FrameLayout>(R.id.rlTrainMode).setOnClickListener {
                if (findViewById<SwitchCompat>(R.id.scTrainMode).isChecked) {
                    findViewById<SwitchCompat>(R.id.scTrainMode).isChecked = false
                } else {
                    if (AsrHelpers.canProceedToEnableTrainMode(context.applicationContext)) {
                        findViewById<SwitchCompat>(R.id.scTrainMode).isChecked = true
                    } else {
                        if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
                            val intent = Intent(context, CalibrateLearnModeActivity::class.java)
                            context.startActivity(intent)
                        }
                    }
                }
            }
        }
        // Turning vibration on vibrates once as a preview.
        findViewById<FrameLayout>(R.id.rl_play_vibration).setOnClickListener {
            if (findViewById<SwitchCompat>(R.id.scVibrate).isChecked) {
                findViewById<SwitchCompat>(R.id.scVibrate).isChecked = false
            } else {
                vibrator.vibrate()
                findViewById<SwitchCompat>(R.id.scVibrate).isChecked = true
            }
        }

        findViewById<FrameLayout>(R.id.rl_show_debug_camera_icons).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scShowDebugCameraIcons).toggle()
        }

        findViewById<FrameLayout>(R.id.rl_play_beep_critical).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scPlayBeepCritical).toggle()
        }


        // The adapter starts with a snapshot of the current errors. updateErrorLayout replaces it
        // after each re-check.
        val list = AppErrorStoreManager.errors.values
        appErrorsAdapter = AppErrorsRecyclerViewAdapter(true, context, list.toList())
        val listErrors = findViewById<RecyclerView>(R.id.listErrors)
        listErrors.setHasFixedSize(true)
        listErrors.setNestedScrollingEnabled(true)
        listErrors.setLayoutManager(LinearLayoutManager(listErrors.context))
        listErrors.adapter = appErrorsAdapter

        // Audio focus, requested for the sound check, is given back when speech completes.
        mTts.setOnCompletionListener { audioLevelConfigure.abandonAudioFocus() }

        findViewById<ImageView>(R.id.btnCheckSound).setOnClickListener {
            val audioLevelValue = findViewById<AppCompatSeekBar>(R.id.sbAudioLevel).progress
            // Speaks the test phrase at the level currently on the seekbar, even if it has not
            // been saved.
            audioLevelConfigure.speakText(mTts, audioLevelValue, "1 2 3", SystemUtils.getUiLocale())
        }
        val audioLevelSeekbar = findViewById<AppCompatSeekBar>(R.id.sbAudioLevel)
        // The audio level seekbar is set up here by audioLevelConfigure, not in getSettings.
        audioLevelConfigure.configureSeekbarVolume(audioLevelSeekbar)
    }

    /**
     * The checks run on IO through loadErrorDataBackground. The list update then runs on the main
     * dispatcher taken from the scope's context.
     */
    fun loadData() {
        launch(exceptionHandler) {
            loadErrorDataBackground()
            updateErrorLayout()
        }
    }

    /**
     * Re-checks speech recognition, TTS (only once the engine is created), do-not-disturb and the
     * two background-popup checks. Nothing runs while the activity is null.
     */
    private suspend fun loadErrorDataBackground() {
        withContext(Dispatchers.IO) {
            activity?.let {
                AppErrorStoreManager.resolveAsr(it, preferenceManager.commonPrefs, toolkitUniquePrefs)
                if (mTts.isCreated) {
                    AppErrorStoreManager.resolveTtsErrors(it, mTts, preferenceManager.commonPrefs, toolkitUniquePrefs)
                }
                // resolve non disturb mode
                AppErrorStoreManager.resolveNonDisturbMode(it)
                AppErrorStoreManager.resolvePopupWhileInBackgroundInXiaomi11(it.applicationContext)
                AppErrorStoreManager.resolveActivityBackgroundControlXiaomi(it.applicationContext)
            }
        }
    }

    /**
     * An empty error map hides the list. Otherwise the adapter gets a fresh copy of the values.
     */
    private fun updateErrorLayout() {
        val errors = AppErrorStoreManager.errors
        if (errors.isEmpty()) {
            findViewById<RecyclerView>(R.id.listErrors).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.listErrors).visibility = View.VISIBLE
            appErrorsAdapter.setData(errors.values.toList())
            appErrorsAdapter.notifyDataSetChanged()
        }
    }

    private fun saveAppPrefs() {
        val progress = findViewById<AppCompatSeekBar>(R.id.sbAudioLevel).progress
        audioLevelConfigure.saveProgress(progress)

        val commonPrefs = preferenceManager.commonPrefs
        commonPrefs.isPlayBeepDangerCriticalEvent = findViewById<SwitchCompat>(R.id.scPlayBeepCritical).isChecked
        commonPrefs.isTrainModeSettingEnabled = findViewById<SwitchCompat>(R.id.scTrainMode).isChecked

        val appPrefs = appDsPrefs
        appPrefs.isVibrate = findViewById<SwitchCompat>(R.id.scVibrate).isChecked
        appPrefs.isFloatBarLeft = findViewById<SwitchCompat>(R.id.scFloatBarAlign).isChecked
        val statisticsEnabledChecked = findViewById<SwitchCompat>(R.id.scSendStatistics).isChecked
        // Sign-in or sign-out runs only when the switch differs from the stored flag. Its
        // coroutine gets a new Job as parent, so releaseResources' cancelChildren does not cancel
        // it.
        if (appPrefs.isDriverStatisticsEnabled != statisticsEnabledChecked) {
            appPrefs.isDriverStatisticsEnabled = statisticsEnabledChecked
            launch(Dispatchers.IO + Job()) {
                if (statisticsEnabledChecked) {
                    GoogleSignInController.silentGoogleSignIn(context.applicationContext)
                } else {
                    GoogleSignInController.signOut(context.applicationContext)
                }
            }
        }
        val pos = findViewById<Spinner>(R.id.spinnerDefaultNavApp).selectedItemPosition
        // Position 0 is the "no navigation app" entry, and -1 means nothing is selected. Both
        // store null.
        if (pos > 0) {
            appPrefs.defaultMapNavig = navigApps[pos].pkgName
        } else {
            appPrefs.defaultMapNavig = null
        }
    }

    private fun saveRecognizePrefs() {
        val recognizePrefs = preferenceManager.recognizePrefs
        // The interval is parsed from the text field by the toInt extension on EditText.
        recognizePrefs.dangersDetectIntervalMs = findViewById<EditText>(R.id.etDangersDetectInterval).toInt()
    }

    /**
     * Mirrors getSettings: app prefs, recognition prefs, then the debug camera icons flag.
     */
    fun saveSettings() {
        saveAppPrefs()
        saveRecognizePrefs()
        androidDebugPrefs.showCameraDebugIcons = findViewById<SwitchCompat>(R.id.scShowDebugCameraIcons).isChecked
    }

    /**
     * Only switches are read here. The audio level and the navigation spinner are filled
     * elsewhere.
     */
    private fun readAppPrefs() {
        val prefs = preferenceManager.commonPrefs
        findViewById<SwitchCompat>(R.id.scTrainMode).isChecked = prefs.isTrainModeSettingEnabled
        findViewById<SwitchCompat>(R.id.scPlayBeepCritical).isChecked = prefs.isPlayBeepDangerCriticalEvent

        val appPrefs = appDsPrefs
        findViewById<SwitchCompat>(R.id.scFloatBarAlign).isChecked = appPrefs.isFloatBarLeft
        findViewById<SwitchCompat>(R.id.scSendStatistics).isChecked = appPrefs.isDriverStatisticsEnabled

        findViewById<SwitchCompat>(R.id.scVibrate).isChecked = appPrefs.isVibrate
    }

    /**
     * Matches package names case-insensitively. The selection is posted so it applies after the
     * spinner has taken the new adapter. If the stored package is no longer listed, the selection
     * is left as it is.
     */
    private fun selectPrefDefaultNavigApp() {
        if (appDsPrefs.isDefaultNavigMapSet()) {
            val pkgName = appDsPrefs.defaultMapNavig
            navigApps.forEachIndexed { index, item ->
                if (item.pkgName.equals(pkgName, true)) {
                    findViewById<Spinner>(R.id.spinnerDefaultNavApp).post { findViewById<Spinner>(R.id.spinnerDefaultNavApp).setSelection(index) }
                    return
                }
            }
        } else {
            findViewById<Spinner>(R.id.spinnerDefaultNavApp).post { findViewById<Spinner>(R.id.spinnerDefaultNavApp).setSelection(0) }
        }
    }

    private fun readRecognizePrefs() {
        val recognizePrefs = preferenceManager.recognizePrefs
        findViewById<EditText>(R.id.etDangersDetectInterval).setText(recognizePrefs.dangersDetectIntervalMs.toString())
    }

    fun getSettings() {
        readAppPrefs()
        readRecognizePrefs()
        findViewById<SwitchCompat>(R.id.scShowDebugCameraIcons).isChecked = androidDebugPrefs.showCameraDebugIcons
    }

    /**
     * With requestLogin, the sign-in screen is started for result under
     * CODE_SIGN_IN_ENABLE_SEND_STATS, which onActivityResult handles. Nothing starts while the
     * activity is null.
     */
    private fun startSignInUserActivity(requestLogin: Boolean) {
        if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
            activity?.let {
                val intent = Intent(context, GoogleSignInActivity::class.java)
                intent.putExtra(EXTRA_PART_OF_WIZARD, false)
                if (requestLogin) {
                    // request code of the Google sign-in screen
                    IntentUtils.startActivityForResultSafely(it, CODE_SIGN_IN_ENABLE_SEND_STATS, intent)
                } else {
                    IntentUtils.startActivitySafely(it, intent)
                }
            }
        }
    }

    private fun onClickBtnCalibrateHeadAngle() {
        if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
            val intent = Intent(context, CalibrateHeadPoseActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Clears stored settings and then re-reads them, so the controls show the reset values.
     */
    private fun onClickResetSettings() {
        preferenceManager.clearSettings()
        getSettings()
    }

    /**
     * Range 0 to 100, starting at the current brightness. Every change is applied to the activity
     * at once. Starting a drag checks the write-settings permission with request code 1, whose
     * result re-applies the seekbar value.
     */
    private fun setSeekbarBrightness() {
        findViewById<AppCompatSeekBar>(R.id.sbBrightness).apply {
            max = 100
            progress = getCurrentBrightness(this@SettingsView.context.applicationContext)

            setOnSeekBarChangeListener(object : SeekbarChangeListenerWrapper() {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    super.onProgressChanged(seekBar, progress, fromUser)
                    activity?.let {
                        screenBrightnessController.setBrightness(it, progress, toolkitUniquePrefs)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    super.onStartTrackingTouch(seekBar)
                    // verify if can adjust brightness, request code 1 of the write settings screen
                    activity?.let {
                        screenBrightnessController.verifyIfCanAdjustBrightness(it, CODE_WRITE_SETTINGS_PERMISSION_BRIGHTNESS)
                    }
                }

            })
        }
    }

    private fun getCurrentBrightness(context: Context): Int {
        return screenBrightnessController.getCurrentBrightness(context, toolkitUniquePrefs)
    }

    /**
     * Brightness results re-apply the seekbar value. A sign-in result sets the statistics flag and
     * enables the switch, but only if a valid account is now signed in. Any other code re-runs the
     * error check for that code and refreshes the list.
     */
    fun onActivityResult(requestCode: Int) {
        when (requestCode) {
            // write settings screen
            CODE_WRITE_SETTINGS_PERMISSION_BRIGHTNESS -> {
                activity?.let {
                    val progress = findViewById<AppCompatSeekBar>(R.id.sbBrightness).progress
                    screenBrightnessController.setBrightness(it, progress, toolkitUniquePrefs)
                }
            }
            // Google sign-in screen
            CODE_SIGN_IN_ENABLE_SEND_STATS -> {
                // update only in case when we have valid google signed in
                if (GoogleSignInController.isValidGoogleAccountSigned(context.applicationContext)) {
                    // try directly enable statistics send
                    appDsPrefs.isDriverStatisticsEnabled = true
                    findViewById<SwitchCompat>(R.id.scSendStatistics).isEnabled = true
                }
            }
            else -> {
                activity?.let {
                    launch(exceptionHandler) {
                        loadErrorDataBackground(it, requestCode)
                        updateErrorLayout()
                    }
                }
            }
        }
    }

    /**
     * Runs loadErrorDataBackgroundTask on Dispatchers.IO for the given request code.
     */
    private suspend fun loadErrorDataBackground(ac: Activity, requestCode: Int) {
        withContext(Dispatchers.IO) {
            loadErrorDataBackgroundTask(requestCode, ac, this@SettingsView)
        }
    }
}
