/*
 * Runs a camera screen where the driver holds a head pose while HeadAngleCalibrateInteractor
 * collects head-angle values and then calibrates from them. Face events from
 * DetectFaceCalibrateMediator update faceOverlayState and, when that state is valid, pass values
 * to the interactor; preview frames refresh a small thumbnail. A calibrate press checks that the
 * camera is open, the detector is ready and the face is valid, then speaks a prompt and starts a
 * three-second CountDownController. When that ends, the interactor runs and a three-second
 * CountDownView starts, and at its end makeCalibration is tried. updateCalibratorState maps the
 * interactor's integer state to the button and text, and state 4 closes with RESULT_OK.
 */
package ru.brinora.drivesafe.ui.activities

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.DialogFragment

import com.google.android.material.snackbar.Snackbar
import com.otaliastudios.cameraview_local.CameraListener
import com.otaliastudios.cameraview_local.CameraLogger
import com.otaliastudios.cameraview_local.CameraView
import com.otaliastudios.cameraview_local.controls.Facing
import com.otaliastudios.cameraview_local.size.Size

import java.util.Locale


import ru.brinora.common_android.camera.OnPreviewImageListener
import ru.brinora.common_android.camera.gms.BoundFaceOverlay
import ru.brinora.common_android.camera.gms.CameraGraphicOverlay
import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.sound.ToneGeneratorWrapper
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_android.core.tts.TtsHolderBase
import ru.brinora.common_android.image_tools.ImageUtils
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.ui.widgets.AutoCalibrateHeadLayout
import ru.brinora.common_android.ui.widgets.TextSeekBar
import ru.brinora.common_android.ui.widgets.calculateProgress
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_android.utils.PermissionUtils
import ru.brinora.common_android.utils.ViewUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.PureEventDangerSignalListener
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.utils.SystemUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.HeadAngleCalibrateInteractor
import ru.brinora.drivesafe.core.analytics.LoggerHelper
import ru.brinora.drivesafe.core.camera.gms.CameraHelper
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor
import ru.brinora.drivesafe.ui.DetectFaceCalibrateMediator
import ru.brinora.drivesafe.ui.widget.CountDownController
import ru.brinora.drivesafe.utils.UiUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import ru.brinora.drivesafe.ui.widget.CountDownView

/**
 * Side menus change zoom, contrast and brightness and store them in image prefs. A switch swaps
 * the camera content for an auto-calibrate layout.
 */
class CalibrateHeadPoseActivity : BaseAppCompatActivity() {
    /**
     * Each of these view getters calls findViewById on every access, so nothing is cached. They
     * are usable only after setContentView in onCreate.
     */
    private val autoCalibrateLayout: AutoCalibrateHeadLayout get() = findViewById(R.id.autoCalibrateLayout)
    private val btnBrightness: ImageView get() = findViewById(R.id.btnBrightness)
    private val btnCalibrateHeadPose: Button get() = findViewById(R.id.btnCalibrateHeadPose)
    private val btnClose: ImageView get() = findViewById(R.id.btnClose)
    private val btnContrast: ImageView get() = findViewById(R.id.btnContrast)
    private val btnZoom: TextView get() = findViewById(R.id.btnZoom)
    private val camera: CameraView get() = findViewById(R.id.camera)
    private val cameraContent: RelativeLayout get() = findViewById(R.id.cameraContent)
    private val captureContainer: FrameLayout get() = findViewById(R.id.captureContainer)
    private val count_down_to_capture: CountDownView get() = findViewById(R.id.count_down_to_capture)
    private val graphicOverlay: CameraGraphicOverlay get() = findViewById(R.id.graphicOverlay)
    private val ivLastImagePreview: ImageView get() = findViewById(R.id.ivLastImagePreview)
    private val progress_overlay: FrameLayout get() = findViewById(R.id.progress_overlay)
    private val scEnableAutoCalibrate: SwitchCompat get() = findViewById(R.id.scEnableAutoCalibrate)
    private val seekbarBrightness: TextSeekBar get() = findViewById(R.id.seekbarBrightness)
    private val seekbarContrast: TextSeekBar get() = findViewById(R.id.seekbarContrast)
    private val seekbarZoom: TextSeekBar get() = findViewById(R.id.seekbarZoom)
    private val tvCalibrationExplain: TextView get() = findViewById(R.id.tvCalibrationExplain)
    private val tvErrorCalibrate: TextView get() = findViewById(R.id.tvErrorCalibrate)

    private var mLastLayoutOrientation: Int = 0

    private val androidDebugPrefs: AndroidDebugPrefs by lazy {
        val prefsManager = AndroidToolkitPreferenceManager(applicationContext)
        prefsManager.debugPrefs
    }

    /**
     * Lazy is required here: the listeners passed in are declared further down, and property
     * initializers run in declaration order. Deferring creation to first use in onCreate
     * guarantees they are no longer null.
     */
    private val detectMediator: DetectFaceCalibrateMediator by lazy {
        DetectFaceCalibrateMediator(applicationContext, previewImageListener, faceManagerListener, onStartRecognizeFaceListener)
    }

    private val preferenceManager: AndroidPreferenceManager by lazy {
        AndroidPreferenceManager(applicationContext)
    }

    /**
     * The interactor reads and writes calibration data through the recognize prefs. Its
     * calibrateState integer drives every branch of the calibrate flow in this activity.
     */
    private val calibrateInteractor: HeadAngleCalibrateInteractor by lazy {
        HeadAngleCalibrateInteractor(preferenceManager.recognizePrefs)
    }

    private val countDownController: CountDownController by lazy {
        CountDownController()
    }

    /**
     * Acts as a gate in showIconMenu so that only one fade animation runs at a time. It is cleared
     * when a fade starts and set again in that fade's end action.
     */
    private var canAnimateButtons = true
    private var fadeAnim: ViewPropertyAnimatorCompat? = null

    companion object {
        private const val AUTO_CALIBRATE_DIALOG_TAG = "fragment_dialog"
        /**
         * Request code that links requestCameraPermission to onRequestPermissionsResult; any other
         * code is passed to the superclass.
         */
        private const val RC_HANDLE_CAMERA_PERM = 100
    }

    /**
     * Called from the detector's listener, not necessarily on the UI thread. The overlay state is
     * captured once, so the UI update and the putValues decision both use the same snapshot.
     */
    private fun onDetectPerson(params: PureEventParams) {
        val newState = graphicOverlay.faceOverlayState
        // View and field changes are posted to the UI thread and skipped when the activity is
        // finishing, so nothing touches views that are being torn down.
        ViewUtils.runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }

            // Kept so that onClickStart, which runs on the UI thread, can refuse to start while
            // the face is not aligned.
            faceOverlayState = newState
            when (newState) {
                BoundFaceOverlay.FaceOverlayState.TOO_BIG -> {
                    tvErrorCalibrate.text = getString(R.string.calibrate_guide_error_face_big)
                    tvErrorCalibrate.visibility = View.VISIBLE
                }
                else -> {
                    tvErrorCalibrate.visibility = View.GONE
                }
            }
        }

        // Only frames with a valid face overlay reach the interactor, so misaligned or oversized
        // faces never feed the calibration values.
        if (newState.isValid()) {
            calibrateInteractor.putValues(params)
        }
    }



    /**
     * Null until the first face event arrives. onClickStart treats null the same as invalid.
     */
    private var faceOverlayState: BoundFaceOverlay.FaceOverlayState? = null

    private val faceManagerListener = object : PureEventDangerSignalListener {
        override fun onReadDangerSignalEventParams(params: PureEventParams) {
            onDetectPerson(params)
        }
    }

    private val previewImageListener = object : OnPreviewImageListener {
        // A null bitmap stays null and clears the thumbnail. A non-null one goes through
        // ImageUtils.createHorizontalBitmap, and the original frame is used if that call returns
        // null.
        override fun onPreviewImage(bitmap: Bitmap?) {
            var resultBitmap = bitmap
            bitmap?.let {
                resultBitmap = ImageUtils.createHorizontalBitmap(it)?: bitmap
            }

            ViewUtils.runOnUiThread {
                if (isFinishing) {
                    return@runOnUiThread
                }

                ivLastImagePreview.setImageBitmap(resultBitmap)
            }
        }
    }

    private val onStartRecognizeFaceListener = object : DetectFaceCalibrateMediator.OnFinishInitRecognizerListener {
        // Once the detector has finished initializing, the progress overlay hides and the
        // interactor is marked ready. The state is then re-read so the calibrate button can become
        // enabled.
        override fun onInitDetector() {
            ViewUtils.runOnUiThread {
                if (!isFinishing) {
                    progress_overlay.visibility = View.GONE
                    calibrateInteractor.ready()
                    updateCalibratorState()
                }
            }
        }
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        Timber.i("onConfigurationChanged")
        if (config.orientation == Configuration.ORIENTATION_UNDEFINED) {
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window, including the live camera image, out of screenshots and
        // non-secure displays. The screen is kept on for the length of the countdowns.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // The window feature must be requested before setContentView; requesting it afterwards
        // makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.activity_calibrate_head_pose)

        // mTts is lateinit, so it must be assigned here before onStop or onDestroy call stop and
        // destroy on it.
        mTts = NativeTtsInitializer(applicationContext)
        mTts.setTtsChangeListener {
            UpdateSettingsItemOnChangePrefsInteractor.setSettingsChanged()
        }


        // The camera is registered with the mediator before the face detector is initialized. The
        // first updateCalibratorState then shows whatever state the interactor starts in until the
        // detector reports ready.
        initCamera()
        initFaceRecognizer()
        updateCalibratorState()
        initBrightness()
        initContrast()
        initAutoContrastBrightness()
        setZoomControlsCamera()
        initCountDownView()
        setCalibrateActivityMode()
    }

    private fun setCalibrateActivityMode() {
        captureContainer.visibility = View.VISIBLE
        btnCalibrateHeadPose.setOnClickListener { onClickCalibrate() }
        btnClose.visibility = View.VISIBLE
        btnClose.setOnClickListener { finish() }
    }

    private fun saveZoomSettings(zoomProgress: Float) {
        preferenceManager.imagePrefs.cameraZoom = zoomProgress
    }

    private fun initCamera() {
        CameraLogger.setLogLevel(CameraLogger.LEVEL_ERROR)

        val cameraView = findViewById<CameraView>(R.id.camera)
        // The saved value is a camera id kept as a string. A null value becomes id -1 before the
        // facing lookup.
        val savedIdCamera = androidDebugPrefs.mainFacingCamera
        // Captured by the camera listener below so the overlay can account for the front or back
        // camera whenever sizes change.
        val onNewFacingFront: Boolean
        // "-1" means no specific camera was chosen, so the front camera is used
        val newCameraFacing = if (savedIdCamera == "-1") {
            onNewFacingFront = true
            Facing.FRONT
        } else {
            val savedCameraId = savedIdCamera?.toInt() ?: -1
            val savedCameraFacing = CameraHelper.getFacingByCameraIdOldApi(savedCameraId)
            // 0 is the facing value of a back camera
            if (savedCameraFacing == 0) {
                onNewFacingFront = false
                Facing.BACK
            }
            else {
                onNewFacingFront = true
                Facing.FRONT
            }
        }

        cameraView.setFacing(newCameraFacing)
        cameraView.addCameraListener(object : CameraListener() {


            // Rotations of 0 or 180 count as portrait; for example, 90 sends isPortrait = false.
            // The overlay is resized only once a preview stream size is known, but a relayout is
            // requested either way.
            override fun onOrientationChanged(orientation: Int) {
                if (Constants.DEBUG) {
                    Timber.i("Orientation changed to " + orientation)
                }

                val sizes = findViewById<CameraView>(R.id.camera).lastPreviewStreamSize

                if (sizes != null) {
                    val isPortrait = orientation == 0 || orientation == 180

                    findViewById<CameraGraphicOverlay>(R.id.graphicOverlay).setAndroidViewSize(sizes.width, sizes.height, onNewFacingFront, isPortrait)
                }

                findViewById<CameraView>(R.id.camera).requestLayout()
            }


            // Pinch zoom on the camera is saved to prefs and mirrored on the seekbar. For example,
            // zoom 0.37 sets raw progress 37.
            override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<out PointF>?) {
                super.onZoomChanged(newValue, bounds, fingers)
                saveZoomSettings(newValue)
                seekbarZoom.setProgressRaw((newValue * 100).toInt(), false)
            }

            override fun onCameraPreviewSizeChanged(sizes: Size?) {
                sizes?.let {
                    if (Constants.DEBUG) {
                        Timber.i("Size preview changed to " + it.width + " " + it.height)
                    }
                    graphicOverlay.setAndroidViewSize(applicationContext, sizes.width, sizes.height, onNewFacingFront)
                }

            }

            // The face bound overlay covers the whole camera view, from (0, 0) to (w, h).
            override fun onSizeChanged(w: Int, h: Int) {
                findViewById<CameraGraphicOverlay>(R.id.graphicOverlay).updateBoundOverlaySize(0f, 0f, w.toFloat(), h.toFloat())
            }
        })

        // Hands the camera to the mediator, which then supplies preview frames and face events to
        // the listeners above.
        detectMediator.registerCamera(findViewById(R.id.camera))
    }

    override fun onPause() {
        super.onPause()
        // Both countdowns stop while the activity is in the background. onResume restarts the one
        // that matches the interactor state, from the full duration.
        countDownController.cancelCountDown()
        count_down_to_capture.cancelCountDown()
    }

    private lateinit var mTts: NativeTtsInitializer

    /**
     * Builds the countdown text and highlights the number. For seconds = 3 the text is "3 "
     * followed by the suffix string. Here end = length − suffix length = 2, so the color and the
     * 1.6x size span cover "3 ". Locale.US keeps ASCII digits whatever the device locale is.
     */
    private fun getTextCountDownController(seconds: Int): CharSequence {
        val autoCalibrateCountDownRemainTimeText = getString(R.string.calibrate_head_remain_time_before)

        val secondsText = String.format(Locale.US, "%d %s", seconds, autoCalibrateCountDownRemainTimeText)

        val autoCalibrateRemainToWait = secondsText

        val spannable: Spannable = SpannableString(autoCalibrateRemainToWait)

        val end =  spannable.length - autoCalibrateCountDownRemainTimeText.length
        val color = ContextCompat.getColor(this, R.color.ya_color_red)
        spannable.setSpan(ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(RelativeSizeSpan(1.6f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    private fun initCountDownView() {
        // Called on each tick of the first countdown with the seconds remaining, which are shown
        // in the explanation text.
        countDownController.setCountDownListener {
            tvCalibrationExplain.text = getTextCountDownController(it)
            tvCalibrationExplain.visibility = View.VISIBLE
        }

        countDownController.setCountDownFinishedListener {
            // Acts only if the interactor is still in state 2, so a countdown that ends after the
            // state has moved on does nothing. On success it starts the on-screen capture
            // countdown, runs the interactor and refreshes the UI, which moves to the state 3
            // text.
            if (calibrateInteractor.calibrateState == 2) {
                tvCalibrationExplain.visibility = View.GONE
                startCountDownTimerView()
                calibrateInteractor.run()
                updateCalibratorState()
            }
        }

        // At the end of the on-screen countdown a beep plays at the user's tone volume, then
        // calibration is attempted and its outcome is shown as a toast.
        count_down_to_capture.setCountDownFinishedListener {
            val mainPrefs = preferenceManager.commonPrefs
            val warnVolumeLevel = mainPrefs.toneVolumeLevel
            ToneGeneratorWrapper.playActionBeep(warnVolumeLevel)
            val isSuccess = tryCalibrate()
            if (isSuccess) {
                mToaster.showToast(getString(R.string.calibrate_task_success))
            }
            else {
                mToaster.showToast(getString(R.string.calibrate_error_fail_general))
            }
        }
    }

    /**
     * updateCalibratorState runs after makeCalibration so that a resulting state 4 finishes the
     * activity right away.
     */
    private fun tryCalibrate(): Boolean {
        val result = calibrateInteractor.makeCalibration()
        updateCalibratorState()
        return result

    }

    /**
     * Both countdowns last this many seconds.
     */
    private val timeCalibrateSeconds = 3

    /**
     * A countdown already in progress is cancelled and restarted from the full duration rather
     * than continued.
     */
    private fun startCountDownTimerView() {
        if(count_down_to_capture.isCountingDown) {
            count_down_to_capture.cancelCountDown()
            count_down_to_capture.startCountDown(timeCalibrateSeconds, true)
        }
        else if (timeCalibrateSeconds > 0) {
            count_down_to_capture.startCountDown(timeCalibrateSeconds, true)
        }
    }

    /**
     * Same restart rule as startCountDownTimerView, but for the controller-driven countdown that
     * precedes the capture.
     */
    private fun startCountDownTimerHandler() {
        if(countDownController.isCountingDown) {
            countDownController.cancelCountDown()
            countDownController.startCountDown(timeCalibrateSeconds)
        }
        else if (timeCalibrateSeconds > 0) {
            countDownController.startCountDown(timeCalibrateSeconds)
        }
    }

    override fun onBackPressed() {
        // Back first closes any open adjustment menu and exits only when none was open.
        if (closeButtonsMenus()) {
            return
        }
        super.onBackPressed()
    }

    private fun getZoomProgress(): Int {
        // Prefs hold zoom as a fraction. For example, 0.25 × 100 gives progress 25, and the result
        // is truncated toward zero.
        val progress = preferenceManager.imagePrefs.cameraZoom * 100.0
        return progress.toInt()
    }

    private fun setZoomControlsCamera() {
        btnZoom.setOnClickListener {
            showIconMenu(findViewById(R.id.zoomLayout))
        }

        // Progress runs from 1 to 100 in steps of 1. User changes send the seekbar's fraction to
        // the camera and store it in prefs.
        seekbarZoom.setRange(1, 100, 1)
        seekbarZoom.progress = getZoomProgress()
        seekbarZoom.setListener(object : TextSeekBar.OnProgressChangeListener {
            override fun onProgressChange(progress: Int) {
                setZoomProgress(seekbarZoom.getFraction())
            }
        })
    }

    private fun setZoomProgress (calculatedProgress: Float) {
        findViewById<CameraView>(R.id.camera).setZoom(calculatedProgress)
        saveZoomSettings(calculatedProgress)
    }

    /**
     * Returns false when all three menus are already GONE. Otherwise it requests a fade-out for
     * each and returns true, which tells callers the back press or touch was consumed.
     */
    private fun closeButtonsMenus(): Boolean {
        if(findViewById<View>(R.id.contrastLayout).visibility == View.GONE &&
            findViewById<View>(R.id.brightnessLayout).visibility == View.GONE &&
            findViewById<View>(R.id.zoomLayout).visibility == View.GONE) {
            return false
        }
        showIconMenu(findViewById<View>(R.id.contrastLayout), false)
        showIconMenu(findViewById<View>(R.id.brightnessLayout), false)
        showIconMenu(findViewById<View>(R.id.zoomLayout), false)
        return true
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Any finger lift outside the button strip closes the open menus; the event is still
        // dispatched normally.
        if (event.action == MotionEvent.ACTION_UP) {
            val buttonsLayout = findViewById<ConstraintLayout>(R.id.buttonsControllLayout)
            if (!UiUtils.isTouchInsideView(event, buttonsLayout)) {
                closeButtonsMenus()
            }
        }

        // An exception from normal dispatch is reported through LoggerHelper and the event counts
        // as not handled, instead of crashing the screen.
        return try {
            super.dispatchTouchEvent(event)
        } catch (ex: Exception) {
            LoggerHelper.sendErrorReport(ex)
            false
        }

    }

    private fun initContrast() {

        btnContrast.setOnClickListener {
            showIconMenu(findViewById(R.id.contrastLayout))
        }

        // Contrast runs from 0 to 10 in steps of 1. A manual change stores the value and turns off
        // auto contrast adjustment.
        val (minContrast, maxContrast) = Pair(0, 10)
        seekbarContrast.setRange(minContrast, maxContrast, 1)

        seekbarContrast.progress = calculateProgress(preferenceManager.imagePrefs.imageContrast, minContrast, maxContrast)

        seekbarContrast.setListener(object : TextSeekBar.OnProgressChangeListener {
            override fun onProgressChange(progress: Int) {
                preferenceManager.imagePrefs.imageContrast = progress
                preferenceManager.imagePrefs.autoAdjustContrast = false
            }
        })
    }

    /**
     * Shows exactly one of the two areas: the auto-calibrate layout when show is true, and the
     * camera content otherwise.
     */
    private fun showCalibrateLayout(show: Boolean = true) {
        if (!show) {
            autoCalibrateLayout.visibility = View.GONE
            cameraContent.visibility = View.VISIBLE
        }
        else {
            autoCalibrateLayout.visibility = View.VISIBLE
            cameraContent.visibility = View.GONE
        }
    }

    private fun initAutoContrastBrightness() {
        // The layout gets the recognize prefs. The switch starts from the saved flag, and the
        // visible area follows it before the listener is attached.
        autoCalibrateLayout.provideSettings(preferenceManager.recognizePrefs)
        val autoCalibrationEnabled = preferenceManager.recognizePrefs.autoCalibrationEnabled
        scEnableAutoCalibrate.isChecked = autoCalibrationEnabled
        showCalibrateLayout(autoCalibrationEnabled)
        scEnableAutoCalibrate.setOnCheckedChangeListener { _, isChecked ->
            preferenceManager.recognizePrefs.autoCalibrationEnabled = isChecked
            showCalibrateLayout(isChecked)
            // Turning auto-calibration on also enables auto contrast and resets contrast and
            // brightness to their defaults; turning it off leaves the image settings as they are.
            if (isChecked) {
                preferenceManager.imagePrefs.autoAdjustContrast = true
                loadDefaultImageSettings()
            }
        }
    }

    /**
     * Method set default contrast and brightness values. Used when driver enables auto calibrate
     * to set default image settings.
     */
    private fun loadDefaultImageSettings() {
        val imagePrefs = preferenceManager.imagePrefs

        val defaultImageContrast = 1
        val (minContrast, maxContrast) = Pair(0, 10)
        // The seekbar and the stored pref are both set, so the UI and prefs agree on contrast 1
        // and brightness 0.
        seekbarContrast.progress = calculateProgress(defaultImageContrast, minContrast, maxContrast)
        imagePrefs.imageContrast = defaultImageContrast

        val defaultImageBrightness = 0
        val (minBrightness, maxBrightness) = Pair(-255, 255)
        seekbarBrightness.progress = calculateProgress(defaultImageBrightness, minBrightness, maxBrightness)
        imagePrefs.imageBrightness = defaultImageBrightness
    }

    private fun initBrightness() {
        btnBrightness.setOnClickListener {
            showIconMenu(findViewById(R.id.brightnessLayout))
        }

        // Brightness runs from −255 to 255 in steps of 1. As with contrast, a manual change turns
        // off auto contrast adjustment.
        val (minBrightness, maxBrightness) = Pair(-255, 255)
        seekbarBrightness.setRange(minBrightness, maxBrightness, 1)
        seekbarBrightness.progress = calculateProgress(
            preferenceManager.imagePrefs.imageBrightness, minBrightness, maxBrightness
        )

        seekbarBrightness.setListener(object : TextSeekBar.OnProgressChangeListener {
            override fun onProgressChange(progress: Int) {
                preferenceManager.imagePrefs.imageBrightness = progress
                preferenceManager.imagePrefs.autoAdjustContrast = false
            }
        })
    }

    private fun onClickCalibrate() {
        // States 1 and 5 start a run, and states 2 and 3 only show an already-running toast. State
        // 4 closes with RESULT_OK, and state 0 does nothing.
        val calibrateState = calibrateInteractor.calibrateState
        val finishedAlready = calibrateState == 4

        if (calibrateState == 1 || calibrateState == 5) {

            onClickStart()
        }
        else if (calibrateState == 2 || calibrateState == 3) {
            mToaster.showToast(getString(R.string.calibrate_error_already_running))
        }
        else if (finishedAlready) {
            onClickFinish()
        }
    }

    private fun sayDriverBeReadyForCalibration() {
        val toastWarningText = getString(R.string.calibrate_be_ready_for_calibration)
        // The prompt is spoken in the UI locale, and only when prepare succeeds; otherwise
        // calibration continues silently.
        if(mTts.prepare(TtsHolderBase(toastWarningText, SystemUtils.getUiLocale()))) {
            mTts.speak()
        }
    }

    private fun onClickStart() {
        // Starting needs an open camera, a ready detector and a valid face overlay. Each failed
        // check shows its own toast and leaves the state unchanged.
        if (!camera.isOpened ||
            !detectMediator.isReady()){
            mToaster.showToast(getString(R.string.calibrate_error_detector_not_init))
            return
        }

        if (faceOverlayState?.isValid() != true) {
            mToaster.showToast(getString(R.string.calibrate_error_face_not_aligned))
            return
        }

        startCalibration()


    }

    private val mToaster: Toaster by lazy {
        Toaster(applicationContext)
    }

    /**
     * Order matters: the menus close before the countdown starts, and prepare is called before the
     * UI refresh so the new state is what gets displayed.
     */
    private fun startCalibration() {
        sayDriverBeReadyForCalibration()

        closeButtonsMenus()

        startCountDownTimerHandler()
        calibrateInteractor.prepare()
        updateCalibratorState()
    }

    private fun onClickFinish() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Updates the button and explanation text for the interactor's current calibration state
    private fun updateCalibratorState() {
        // Only states 1 and 5 enable the button. States 2 and 3 show the explanation text, with
        // state 3 replacing it by the count-down title. State 4 ends the activity through
        // onClickFinish.
        when (calibrateInteractor.calibrateState) {
            0 -> {
                btnCalibrateHeadPose.isEnabled = false
                tvCalibrationExplain.visibility = View.GONE
            }
            1 -> {
                btnCalibrateHeadPose.isEnabled = true
                tvCalibrationExplain.visibility = View.GONE
            }
            2 -> {
                btnCalibrateHeadPose.isEnabled = false
                tvCalibrationExplain.visibility = View.VISIBLE
            }
            3 -> {
                btnCalibrateHeadPose.isEnabled = false
                btnCalibrateHeadPose.contentDescription = getString(R.string.count_down_title_text)
                tvCalibrationExplain.text = getString(R.string.count_down_title_text)
                tvCalibrationExplain.visibility = View.VISIBLE
            }
            4 -> {
                onClickFinish()
            }
            5 -> {
                btnCalibrateHeadPose.isEnabled = true
                tvCalibrationExplain.visibility = View.GONE
            }
        }
    }

    private fun initFaceRecognizer() {
        // The overlay stays visible until onInitDetector hides it, which blocks interaction until
        // the detector is ready.
        progress_overlay.visibility = View.VISIBLE
        detectMediator.initializeOnlyFaceDetector(applicationContext, graphicOverlay)
    }

    private fun showIconMenu(view: View, open: Boolean = true) {
        // A request for the state the view is already in returns at once. A request made while
        // another fade is running is dropped, not queued.
        if (open && view.visibility == View.VISIBLE) {
            return
        }
        else if (!open && view.visibility == View.GONE) {
            return
        }

        if (!canAnimateButtons) {
            return
        }

        canAnimateButtons = false
        val alphaValue = if (open) 1.0f else 0.0f
        view.clearAnimation()
        fadeAnim?.cancel()
        // The fade runs for 250 ms at a linear rate. The start action makes the view visible so a
        // fade-in can be seen, and the end action hides it after a fade-out and re-opens the
        // animation gate.
        fadeAnim = ViewCompat.animate(view).alpha(alphaValue).setDuration(250)
            .setInterpolator(LinearInterpolator())
            .withStartAction {
                view.visibility = View.VISIBLE
            }
            .withEndAction {
                canAnimateButtons = true


                if(!open) {
                    view.visibility = View.GONE
                }
            }
        fadeAnim?.start()
    }

    private fun requestCameraPermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA)

        // Without a rationale to show, permission is requested directly. With one, an indefinite
        // Snackbar waits for OK before asking again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM)
            return
        }

        val listener = View.OnClickListener { ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM) }

        Snackbar.make(btnCalibrateHeadPose, R.string.calib_permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.ok, listener)
            .show()
    }

    /**
     * Follows the sensor when system auto rotation is on, otherwise leaves the orientation unspecified.
     */
    override fun onResume() {
        super.onResume()
        // Refreshes the current layout orientation each time the activity resumes.
        mLastLayoutOrientation = resources.configuration.orientation

        // The countdown cancelled in onPause starts again while calibration still waits for it.
        if (calibrateInteractor.calibrateState == 2) {
            startCountDownTimerHandler()
        } else if (calibrateInteractor.calibrateState == 3) {
            startCountDownTimerView()
        }

        val autoRotateOn = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) != 0
        requestedOrientation = if (autoRotateOn) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onStart() {
        super.onStart()
        // The camera and detector start only once permission is granted; otherwise
        // onRequestPermissionsResult starts them later. The auto-calibrate layout reads its prefs
        // on every start, matching the save in onStop.
        if (PermissionUtils.isCameraPermissionGranted(this)) {
            findViewById<CameraView>(R.id.camera).open()
            detectMediator.startDetector()
        }
        else {
            requestCameraPermission()
        }

        findViewById<AutoCalibrateHeadLayout>(R.id.autoCalibrateLayout).readPrefs()
    }

    override fun onStop() {
        // The dialog with this tag is dismissed before the activity stops so it is not left
        // attached.
        val prev = supportFragmentManager.findFragmentByTag(AUTO_CALIBRATE_DIALOG_TAG)
        if (prev != null) {
            (prev as? DialogFragment)?.dismiss()
        }
        mTts.stop()
        fadeAnim?.cancel()
        // The camera closes and the interactor state is cleared, so a stop during a countdown
        // loses that run. The layout's settings are saved before the superclass stop.
        findViewById<CameraView>(R.id.camera).close()
        calibrateInteractor.clear()
        findViewById<AutoCalibrateHeadLayout>(R.id.autoCalibrateLayout).savePrefs()
        super.onStop()
    }

    override fun onDestroy() {
        // The countdown view and camera are released, and the thumbnail image is cleared so it no
        // longer holds the last preview frame.
        count_down_to_capture.release()
        findViewById<CameraView>(R.id.camera).destroy()
        ivLastImagePreview.setImageBitmap(null)
        ivLastImagePreview.setImageResource(0)
        // The shared tone generator and the detector are released only when the activity is
        // really finishing, not when it is recreated for a configuration change. TTS belongs to
        // this instance and is always destroyed.
        if (isFinishing) ToneGeneratorWrapper.release()
        if (isFinishing) {
            detectMediator.release()
        }
        mTts.destroy()
        super.onDestroy()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Timber.i("Got unexpected permission result: %d", requestCode)
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // An empty result array counts as denial. A grant opens the camera and starts the
        // detector, just as onStart does.
        if (!grantResults.isEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            Timber.i("Camera permission granted - initialize the camera source")
            findViewById<CameraView>(R.id.camera).open()
            detectMediator.startDetector()
            return
        }

        if (Constants.DEBUG) {
            val lastResult = if( grantResults.isEmpty()) "(empty)" else "${grantResults.first()}"
            Timber.i("Permission not granted: results len = ${grantResults.size} Result code = $lastResult")
        }

        // After a denial the screen cannot work, so the dialog's OK button closes the activity.
        val listener = DialogInterface.OnClickListener { _, _ -> finish() }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.drs_app_name))
            .setMessage(R.string.calib_no_camera_permission)
            .setPositiveButton(R.string.ok, listener)
            .show()
    }
}
