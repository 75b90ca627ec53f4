/*
 * Debug settings screen that loads stored debug and app preferences into switches, spinners and
 * text fields when it starts, and writes them back when its view is destroyed. Clicking a row
 * toggles its switch. Storage permission or usage access gates some of these toggles, and the
 * permission or settings results then complete them. Each spinner is filled from an enum map
 * sorted by name, and its selection is restored by matching the stored value, falling back to the
 * first row. Camera lists are gathered in background coroutines tied to a job that is created in
 * onStart and cancelled in onStop, and the buttons open test activities behind a click lock.
 */
package ru.brinora.drivesafe.ui.activities

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Retrofit

import ru.brinora.common_android.camera.CameraApi
import ru.brinora.common_android.core.MediaPathProvider
import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.ui.BaseFragment
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_android.utils.IntentUtils
import ru.brinora.common_android.utils.PermissionUtils
import ru.brinora.common_android.utils.toFloat
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.prefs.DebugPrefs
import ru.brinora.common_base.danger_recognizer.drowsiness.DrowsinessAlgorithm
import ru.brinora.common_base.danger_recognizer.drowsiness.EyeStateAlgorithm
import ru.brinora.common_base.danger_recognizer.face_detector.FaceAlgorithm
import ru.brinora.common_base.danger_recognizer.landmarks.LandmarksAlgorithm
import ru.brinora.common_base.engine.AcceleratorHWDevice
import ru.brinora.common_base.utils.StringUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.camera.CameraSelector
import ru.brinora.drivesafe.core.camera.gms.CameraHelper
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.debug.TestDualCameraActivity
import ru.brinora.drivesafe.libusb.USBCameraActivity
import ru.brinora.drivesafe.net.GoogleAuthOkHttpClientHelper
import ru.brinora.drivesafe.phrase_recorder.RecordingExpMainActivity
import ru.brinora.drivesafe.ui.widgets.AlgorithmItem
import ru.brinora.drivesafe.ui.widgets.AlgorithmItemDebugSpinnerAdapter
import ru.brinora.drivesafe.ui.widgets.CameraListItem
import ru.brinora.drivesafe.ui.widgets.CameraItemDebugSpinnerAdapter
import ru.brinora.drivesafe.utils.ClickTimeoutLock
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat

/**
 * Acts as its own CoroutineScope, so launch calls in this class inherit the main dispatcher and
 * the current job from coroutineContext.
 */
class DebugSettingsFragment : BaseFragment(), CoroutineScope {
    /**
     * Each view getter runs a fresh findViewById on requireView(), so these getters only work
     * while the fragment has a view, and nothing is cached across view recreation.
     */
    private val btnDualCameraTest: Button get() = requireView().findViewById(R.id.btnDualCameraTest)
    private val btnStartKarpovExp: Button get() = requireView().findViewById(R.id.btnStartKarpovExp)
    private val btnStartUSBTest: Button get() = requireView().findViewById(R.id.btnStartUSBTest)
    private val etApiHost: EditText get() = requireView().findViewById(R.id.etApiHost)
    private val etEyeStateConfidence: EditText get() = requireView().findViewById(R.id.etEyeStateConfidence)
    private val rlCloseAppAuto: FrameLayout get() = requireView().findViewById(R.id.rlCloseAppAuto)
    private val rlEyeBatchProcessing: FrameLayout get() = requireView().findViewById(R.id.rlEyeBatchProcessing)
    private val rlRecordVideo: FrameLayout get() = requireView().findViewById(R.id.rlRecordVideo)
    private val rlRecordVideoDashCamMain: FrameLayout get() = requireView().findViewById(R.id.rlRecordVideoDashCamMain)
    private val rlRecordVideoDashCamSecondary: FrameLayout get() = requireView().findViewById(R.id.rlRecordVideoDashCamSecondary)
    private val rlRunAppOnStartup: FrameLayout get() = requireView().findViewById(R.id.rlRunAppOnStartup)
    private val rl_eye_state_confidence: LinearLayout get() = requireView().findViewById(R.id.rl_eye_state_confidence)
    private val rl_play_beep_stat_event: FrameLayout get() = requireView().findViewById(R.id.rl_play_beep_stat_event)
    private val scCloseAppAuto: SwitchCompat get() = requireView().findViewById(R.id.scCloseAppAuto)
    private val scEyeBatchProcessing: SwitchCompat get() = requireView().findViewById(R.id.scEyeBatchProcessing)
    private val scPlayBeepStatEvent: SwitchCompat get() = requireView().findViewById(R.id.scPlayBeepStatEvent)
    private val scRecordVideo: SwitchCompat get() = requireView().findViewById(R.id.scRecordVideo)
    private val scRecordVideoDashCamMain: SwitchCompat get() = requireView().findViewById(R.id.scRecordVideoDashCamMain)
    private val scRecordVideoDashCamSecondary: SwitchCompat get() = requireView().findViewById(R.id.scRecordVideoDashCamSecondary)
    private val scRunAppOnStartup: SwitchCompat get() = requireView().findViewById(R.id.scRunAppOnStartup)
    private val spinnerCameraApiList: Spinner get() = requireView().findViewById(R.id.spinnerCameraApiList)
    private val spinnerCameraIdList: Spinner get() = requireView().findViewById(R.id.spinnerCameraIdList)
    private val spinnerEyeDeviceList: Spinner get() = requireView().findViewById(R.id.spinnerEyeDeviceList)
    private val spinnerEyeStateList: Spinner get() = requireView().findViewById(R.id.spinnerEyeStateList)
    private val spinnerFaceList: Spinner get() = requireView().findViewById(R.id.spinnerFaceList)
    private val spinnerLadndmarksList: Spinner get() = requireView().findViewById(R.id.spinnerLadndmarksList)
    private val tvAppStorageDir: TextView get() = requireView().findViewById(R.id.tvAppStorageDir)

    /**
     * Lazy, so the preference manager is built on first access from the application instance
     * rather than the fragment context. The server host, camera API, main camera id, eye device
     * and startup flag are read and written through this object.
     */
    private val androidDebugPrefs: AndroidDebugPrefs by lazy { AndroidToolkitPreferenceManager(TrackerApp.getInstance()).debugPrefs }

    private val mToaster: Toaster by lazy { Toaster(TrackerApp.getInstance()) }
    /**
     * Attached only to the background launches, so an exception thrown while listing cameras is
     * logged instead of crashing the app.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }
    private val uiDispatcher: CoroutineDispatcher = Dispatchers.Main
    /**
     * Replaced in onStart because coroutines launched on a cancelled job are cancelled at once. As
     * a SupervisorJob, a failure in one camera listing does not cancel the other, and onStop
     * cancels both together.
     */
    private var job: Job = SupervisorJob()
    /**
     * Holds the video recording flags and the eye-open confidence; drowsiness batch mode is read
     * and written through preferenceManager.debugPrefs instead.
     */
    private val debugPrefs: DebugPrefs by lazy { AndroidPreferenceManager(TrackerApp.getInstance()).debugPrefs }
    private val preferenceManager: AndroidPreferenceManager by lazy { AndroidPreferenceManager(TrackerApp.getInstance()) }
    /**
     * App-specific prefs holding the flag that finishes the app when navigation closes, driven by
     * the auto-close switch.
     */
    private val appDsPrefs: AppDsPrefs by lazy { AndroidDsPreferenceManager(TrackerApp.getInstance()).appDsPrefs }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_debug_settings, container, false)
    }

    /**
     * Validates the entered host by building a Retrofit instance with it, and stores the host only
     * if that succeeds; an empty field resets the stored host to the built-in default address.
     * Retrofit's baseUrl rejects text that is not an http or https URL, and also a URL whose path
     * does not end in a slash, so a host ending in /api without the final slash is refused. In
     * that case only a toast is shown and the previously stored host stays.
     */
    private fun saveHostIfPossible() {
        val host = etApiHost.text.toString()
        if (StringUtils.isNullOrEmpty(host)) {
            androidDebugPrefs.serverApiHost = "https://server.example/"
        } else {
            val context = requireContext().applicationContext
            val client = GoogleAuthOkHttpClientHelper.createHttpClient(context)
            try {
                //trying to build retrofit to test entered host and url validity
                Retrofit.Builder().client(client)
                        .baseUrl(host)
                        .build()
                androidDebugPrefs.serverApiHost = host
            } catch (e: Exception) {
                mToaster.showToast("Host was not parsed. Please, use http:// or https:// before address")
            }
        }
    }

    /**
     * Wires click handlers and fills the static spinners. Switch states are not set here but in
     * onStart, which runs after this and again on every return to the screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureAutoCloseAppPref()
        // Clicking the whole row flips the switch, so the small switch itself need not be hit.
        rlEyeBatchProcessing.setOnClickListener {
            scEyeBatchProcessing.isChecked = !scEyeBatchProcessing.isChecked
        }
        rl_play_beep_stat_event.setOnClickListener {
            scPlayBeepStatEvent.toggle()
        }

        tvAppStorageDir.text = "App dir: ${MediaPathProvider.getRootPath(TrackerApp.getInstance())}"
        // Turning recording off needs no permission, so a checked switch is flipped at once.
        // Turning it on requires storage permission; without it, a request is made with this
        // switch's own code so onRequestPermissionsResult can flip the right switch afterwards.
        rlRecordVideo.setOnClickListener {
            if (scRecordVideo.isChecked || PermissionUtils.isStoragePermissionGranted(requireContext())) {
                scRecordVideo.isChecked = !scRecordVideo.isChecked
            } else {
                requestStoragePermission(RC_HANDLE_STORAGE_PERM_RECORD_CRITICAL)
            }
        }

        // Same rule as the critical video row, using request code 200 for the main dash-cam
        // switch.
        rlRecordVideoDashCamMain.setOnClickListener {
            if (scRecordVideoDashCamMain.isChecked || PermissionUtils.isStoragePermissionGranted(requireContext())) {
                scRecordVideoDashCamMain.isChecked = !scRecordVideoDashCamMain.isChecked
            } else {
                requestStoragePermission(RC_HANDLE_STORAGE_PERM_RECORD_DASHCAM)
            }
        }

        // Same rule again, using request code 300 for the secondary dash-cam switch.
        rlRecordVideoDashCamSecondary.setOnClickListener {
            if (scRecordVideoDashCamSecondary.isChecked || PermissionUtils.isStoragePermissionGranted(requireContext())) {
                scRecordVideoDashCamSecondary.isChecked = !scRecordVideoDashCamSecondary.isChecked
            } else {
                requestStoragePermission(RC_HANDLE_STORAGE_PERM_RECORD_DASHCAM_SECONDARY)
            }
        }

        rlRunAppOnStartup.setOnClickListener {
            scRunAppOnStartup.isChecked = !scRunAppOnStartup.isChecked
        }

        // The click lock drops rapid repeat taps. This button starts the recording activity in a
        // new, cleared task and finishes the host activity, so the debug screen is not kept behind
        // it.
        btnStartKarpovExp.setOnClickListener {
            if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
                val intent = Intent(context, RecordingExpMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                IntentUtils.startActivitySafely(TrackerApp.getInstance(), intent)
                activity?.finish()
            }
        }

        // Unlike the button above, these test screens are started on top of the current activity,
        // which stays on the back stack.
        btnStartUSBTest.setOnClickListener {
            if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
                val intent = Intent(context, USBCameraActivity::class.java)
                activity?.startActivity(intent)
            }
        }

        btnDualCameraTest.setOnClickListener {
            if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
                val intent = Intent(context, TestDualCameraActivity::class.java)
                activity?.startActivity(intent)
            }
        }

        // Only the camera API and eye device spinners are filled here; the camera id spinner is
        // filled asynchronously from onStart.
        setCameraApiSetting()
        setEyeDevice()
        // The confidence text is loaded here once per view and saved back in onDestroyView.
        etEyeStateConfidence.setText(debugPrefs.eyeOpenConfidence.toString())
    }

    /**
     * Makes the auto-close row visible and toggles it on click. Unchecking is immediate. Checking
     * first needs usage-stats access; when that is missing, the system usage access screen is
     * opened with code 1100, and the switch stays unchecked until onActivityResult sees the access
     * granted.
     */
    private fun configureAutoCloseAppPref() {
        rlCloseAppAuto.visibility = View.VISIBLE
        rlCloseAppAuto.setOnClickListener {
            if (scCloseAppAuto.isChecked) {
                scCloseAppAuto.isChecked = false
            } else {
                if (PermissionUtils.needPermissionForGetUsageStats(requireContext().applicationContext)) {
                    val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                    IntentUtils.startActivityForResultSafely(this, CODE_WRITE_SETTINGS_PERMISSION_USAGE_STATS, intent)
                } else {
                    scCloseAppAuto.isChecked = true
                }
            }
        }
    }

    /**
     * Builds the camera API spinner from every CameraApi in enumMap, each item keyed by ordinal,
     * labelled by value and sorted by label. The stored API is matched by value: with sorted
     * labels A, B, C and a stored B the index is 1. A value missing from the list gives -1, which
     * takeIf turns into null, so the selection falls back to 0, the first label.
     */
    private fun setCameraApiSetting() {
        val apiList = ArrayList<AlgorithmItem>()
        for (api in CameraApi.enumMap.values) {
            val item = AlgorithmItem(api.ordinal, api.value)
            apiList.add(item)
        }
        if (apiList.size > 1) {
            apiList.sortWith(compareBy { it.name })
        }
        spinnerCameraApiList.adapter = AlgorithmItemDebugSpinnerAdapter(spinnerCameraApiList.context, android.R.id.text1, apiList)

        val cameraApi = androidDebugPrefs.cameraApi

        // select proper camera api
        val indexInList = apiList
                .indexOfFirst { it.name == cameraApi.value }
                .takeIf { it >= 0 }

        // Selection is posted so it runs as a later main-thread message, after the adapter
        // assignment above.
        spinnerCameraApiList.post {
            spinnerCameraApiList.setSelection(indexInList ?: 0)
        }
    }

    /**
     * Same construction for hardware devices: entries from AcceleratorHWDevice.enumMap are sorted
     * by value, and the stored eye device is selected by value, or the first row if it is not
     * found.
     */
    private fun setEyeDevice() {
        val deviceList = ArrayList<AlgorithmItem>()
        for (device in AcceleratorHWDevice.enumMap.values) {
            val item = AlgorithmItem(device.ordinal, device.value)
            deviceList.add(item)
        }
        if (deviceList.size > 1) {
            deviceList.sortWith(compareBy { it.name })
        }
        spinnerEyeDeviceList.adapter = AlgorithmItemDebugSpinnerAdapter(spinnerEyeDeviceList.context, android.R.id.text1, deviceList)

        val eyeDevice = androidDebugPrefs.eyeDevice

        // select stored eye device
        val indexInList = deviceList
                .indexOfFirst { it.name == eyeDevice.value }
                .takeIf { it >= 0 }

        spinnerEyeDeviceList.post {
            spinnerEyeDeviceList.setSelection(indexInList ?: 0)
        }
    }

    private fun setEyeStateAlgo() {
        etEyeStateConfidence.setText(debugPrefs.eyeOpenConfidence.toString())

        spinnerEyeStateList.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
              if (position == 0) {
                  rl_eye_state_confidence.visibility = View.GONE
              } else {
                  rl_eye_state_confidence.visibility = View.VISIBLE
              }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val algoList = ArrayList<AlgorithmItem>()
        for (eyeStateAlgorithm in EyeStateAlgorithm.enumMap.values) {
            val item = AlgorithmItem(eyeStateAlgorithm.ordinal, eyeStateAlgorithm.value)
            algoList.add(item)
        }
        if (algoList.size > 1) {
            algoList.sortWith(compareBy { it.name })
        }
        spinnerEyeStateList.adapter = AlgorithmItemDebugSpinnerAdapter(spinnerEyeStateList.context, android.R.id.text1, algoList)
        val algorithm = debugPrefs.eyeStateAlgorithm
        // select stored algorithm
        val indexInList = algoList
                .indexOfFirst { it.name == algorithm.value }
                .takeIf { it >= 0 }
        spinnerEyeStateList.post {
            spinnerEyeStateList.setSelection(indexInList ?: 0)
        }
    }

    private fun setLandmarksAlgo() {
        val algoList = ArrayList<AlgorithmItem>()
        for (landmarksAlgorithm in LandmarksAlgorithm.enumMap.values) {
            val item = AlgorithmItem(landmarksAlgorithm.ordinal, landmarksAlgorithm.value)
            algoList.add(item)
        }
        if (algoList.size > 1) {
            algoList.sortWith(compareBy { it.name })
        }
        spinnerLadndmarksList.adapter = AlgorithmItemDebugSpinnerAdapter(spinnerLadndmarksList.context, android.R.id.text1, algoList)
        val algorithm = androidDebugPrefs.landmarksAlgorithm
        // select stored algorithm
        val indexInList = algoList
                .indexOfFirst { it.name == algorithm.value }
                .takeIf { it >= 0 }
        spinnerLadndmarksList.post {
            spinnerLadndmarksList.setSelection(indexInList ?: 0)
        }
    }

    private fun setFaceAlgo() {
        val algoList = ArrayList<AlgorithmItem>()
        for (faceAlgorithm in FaceAlgorithm.enumMap.values) {
            val item = AlgorithmItem(faceAlgorithm.ordinal, faceAlgorithm.value)
            algoList.add(item)
        }
        if (algoList.size > 1) {
            algoList.sortWith(compareBy { it.name })
        }
        spinnerFaceList.adapter = AlgorithmItemDebugSpinnerAdapter(spinnerFaceList.context, android.R.id.text1, algoList)
        val algorithm = androidDebugPrefs.faceAlgorithm
        // select stored algorithm
        val indexInList = algoList
                .indexOfFirst { it.name == algorithm.name }
                .takeIf { it >= 0 }
        spinnerFaceList.post {
            spinnerFaceList.setSelection(indexInList ?: 0)
        }
    }

    /**
     * Persists every control back to preferences when the view goes away, mirroring what onStart
     * loaded. The batch switch maps to BATCH when on and SINGLE when off. The host goes through
     * saveHostIfPossible, so an invalid entry keeps the previous value.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val commonPrefs = preferenceManager.commonPrefs
        commonPrefs.isPlayBeepDangerStatEvent = scPlayBeepStatEvent.isChecked
        appDsPrefs.isFinishAppOnCloseNavig = scCloseAppAuto.isChecked

        preferenceManager.debugPrefs.drowsinessPacketProcessing = (
                if (scEyeBatchProcessing.isChecked)
                    DrowsinessAlgorithm.BATCH
                else DrowsinessAlgorithm.SINGLE)

        debugPrefs.recordVideoCritical = scRecordVideo.isChecked
        debugPrefs.recordVideoDashCamMain = scRecordVideoDashCamMain.isChecked
        debugPrefs.recordVideoDashCamSecondary = scRecordVideoDashCamSecondary.isChecked

        saveHostIfPossible()

        androidDebugPrefs.runAppOnStartup = scRunAppOnStartup.isChecked

        // The camera API name is taken from the tag of the spinner's selected view and looked up
        // in CameraApi; an unknown name stores ANDROID_DEFAULT.
        val camApiName: String = (spinnerCameraApiList.selectedView as TextView).tag.toString()
        val selectedCameraApi = CameraApi[camApiName]
        androidDebugPrefs.cameraApi = selectedCameraApi ?: CameraApi.ANDROID_DEFAULT

        // The camera id spinner has no selected view while its background listing has not finished
        // or was cancelled. In that case the safe cast yields null and the stored main camera is
        // left unchanged.
        val cameraId: String? = (spinnerCameraIdList.selectedView as? TextView)?.tag?.toString()
        if (cameraId != null) {
            androidDebugPrefs.mainFacingCamera = cameraId
        }

        // A device name that AcceleratorHWDevice does not recognise is stored as NOT_DEFINED.
        val eyeDeviceName: String = (spinnerEyeDeviceList.selectedView as TextView).tag.toString()
        val selectedEyeDevice = AcceleratorHWDevice[eyeDeviceName]

        androidDebugPrefs.eyeDevice = selectedEyeDevice ?: AcceleratorHWDevice.NOT_DEFINED
        debugPrefs.eyeOpenConfidence = etEyeStateConfidence.toFloat()
    }

    /**
     * Selects the stored main camera id in the freshly filled list. An id that is not found falls
     * back to index 0, which is the -1 Default (Front) entry added first in fetchCameraToList.
     */
    private fun selectPrefDefaultCamera(cameraList: List<CameraListItem>) {
        val mainFacingCamera = androidDebugPrefs.mainFacingCamera
        val indexInList = cameraList
                .indexOfFirst { it.cameraId == mainFacingCamera }
                .takeIf { it >= 0 }
        spinnerCameraIdList.post {
            spinnerCameraIdList.setSelection(indexInList ?: 0)
        }
    }

    /**
     * Starts a fresh job before any launch, then loads each switch and the host field from
     * preferences, so these values are reloaded every time the fragment starts again.
     */
    override fun onStart() {
        super.onStart()
        job = SupervisorJob()
        val commonPrefs = preferenceManager.commonPrefs
        scPlayBeepStatEvent.isChecked = commonPrefs.isPlayBeepDangerStatEvent
        scCloseAppAuto.isChecked = appDsPrefs.isFinishAppOnCloseNavig

        val processingMethod = preferenceManager.debugPrefs.drowsinessPacketProcessing
        scEyeBatchProcessing.isChecked = processingMethod == DrowsinessAlgorithm.BATCH

        scRecordVideo.isChecked = debugPrefs.recordVideoCritical
        scRecordVideoDashCamMain.isChecked = debugPrefs.recordVideoDashCamMain
        scRecordVideoDashCamSecondary.isChecked = debugPrefs.recordVideoDashCamSecondary

        etApiHost.setText(androidDebugPrefs.serverApiHost)

        scRunAppOnStartup.isChecked = androidDebugPrefs.runAppOnStartup

        // Both listings run off the main thread, and the camera id spinner is filled only when
        // fetchCameraToList finishes.
        if (context != null) {
            // adding cameras asynchronously
            fetchCameras()
            fetchCameraToList()
        }
    }

    /**
     * Lists compatible cameras on the Default dispatcher and prepends a -1 default entry. The
     * adapter is then set and the stored selection restored through runOnUiThreadIfFragmentAlive,
     * since views must be touched on the main thread. For two found cameras the list has three
     * rows, with the default one first.
     */
    private fun fetchCameraToList() {
        launch(Dispatchers.Default + exceptionHandler) {
            val cameras = CameraSelector.getCompatibleCameras(requireContext())

            val list = ArrayList<CameraListItem>()
            list.add(CameraListItem("-1", "Default (Front)"))
            for (i in cameras.indices) {
                list.add(CameraListItem(cameras[i].cameraId, cameras[i].cameraType.name))
            }

            runOnUiThreadIfFragmentAlive(Runnable {
                spinnerCameraIdList.adapter = CameraItemDebugSpinnerAdapter(spinnerCameraIdList.context, android.R.id.text1, list)
                selectPrefDefaultCamera(list)
            })
        }
    }

    /**
     * Diagnostic only. On Android P and later it toasts the count of cameras from the newer
     * lookup, waits three seconds so that toast can be read, then toasts their names one per line.
     * On every version it logs the older API's cameras when Constants.DEBUG is set, and nothing is
     * stored.
     */
    private fun fetchCameras() {
        launch(Dispatchers.Default + exceptionHandler) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val list = CameraHelper.getCompatibleCamerasNew(TrackerApp.getInstance())
                this@DebugSettingsFragment.runOnUiThreadIfFragmentAlive(Runnable {
                    mToaster.showToast("Compatible cameras: ${list.size}")
                })

                // delay is cancellable, so if onStop cancels the job during the wait, the name
                // toast and the old-API logging are skipped.
                delay(3000)
                val debugMsg = StringBuilder().apply {
                    append('\n')
                    list.forEach {
                        append(it.name)
                        append('\n')
                    }
                }
                this@DebugSettingsFragment.runOnUiThreadIfFragmentAlive(Runnable {
                    mToaster.showToast(debugMsg.toString())
                })
            }
            val cameras = CameraHelper.getCompatibleCamerasOld()
            for (i in cameras.indices) {
                if (Constants.DEBUG) {
                    Timber.i("Camera old api: ${cameras[i].name}")
                }
            }
        }
    }

    /**
     * Asks for write and read storage permission together. If a rationale should be shown for
     * write access, an indefinite snackbar anchored to the record row asks first, and the request
     * runs only when its OK action is tapped; otherwise the request is made straight away.
     */
    private fun requestStoragePermission(requestCode: Int) {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val requestPermissionListener = View.OnClickListener { requestPermissions(permissions, requestCode) }
            Snackbar.make(rlRecordVideo, "Storage permission is required to read/write files",
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, requestPermissionListener)
                    .show()
        } else {
            requestPermissions(permissions, requestCode)
        }
    }

    /**
     * Only the three storage codes are handled; any other code is logged and ignored. On a grant
     * the matching switch is flipped, completing the tap that triggered the request; on a denial
     * the switch stays as it was and a toast says why.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != RC_HANDLE_STORAGE_PERM_RECORD_CRITICAL
                && requestCode != RC_HANDLE_STORAGE_PERM_RECORD_DASHCAM
                && requestCode != RC_HANDLE_STORAGE_PERM_RECORD_DASHCAM_SECONDARY) {
            Timber.d("Got unexpected permission result: %d", requestCode)
            return
        }

        if (!PermissionUtils.isPermissionGranted(permissions, grantResults)) {
            mToaster.showToast("Storage permission is not granted")
        } else {
            when (requestCode) {
                RC_HANDLE_STORAGE_PERM_RECORD_CRITICAL -> {
                    scRecordVideo.isChecked = !scRecordVideo.isChecked
                }
                RC_HANDLE_STORAGE_PERM_RECORD_DASHCAM -> {
                    scRecordVideoDashCamMain.isChecked = !scRecordVideoDashCamMain.isChecked
                }
                RC_HANDLE_STORAGE_PERM_RECORD_DASHCAM_SECONDARY -> {
                    scRecordVideoDashCamSecondary.isChecked = !scRecordVideoDashCamSecondary.isChecked
                }
            }
        }
    }

    /**
     * The settings screen's result code is not used; usage access is checked again instead. When
     * it is now granted, the switch is turned on and the preference is written at once rather than
     * waiting for onDestroyView.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_WRITE_SETTINGS_PERMISSION_USAGE_STATS && !PermissionUtils.needPermissionForGetUsageStats(requireContext().applicationContext)) {
            scCloseAppAuto.isChecked = true
            appDsPrefs.isFinishAppOnCloseNavig = true
        }
    }

    /**
     * Request codes keep permission and settings results apart: 100, 200 and 300 map to the three
     * recording switches, and 1100 to the usage access screen.
     */
    companion object {
        const val RC_HANDLE_STORAGE_PERM_RECORD_CRITICAL = 100
        const val RC_HANDLE_STORAGE_PERM_RECORD_DASHCAM = 200
        const val RC_HANDLE_STORAGE_PERM_RECORD_DASHCAM_SECONDARY = 300

        const val CODE_WRITE_SETTINGS_PERMISSION_USAGE_STATS = 1100
    }

    /**
     * Cancelling before super.onStop stops background camera work once the fragment is no longer
     * started, so it cannot post toasts or adapter changes later.
     */
    override fun onStop() {
        job.cancel()
        super.onStop()
    }

    /**
     * Every read pairs the main dispatcher with the current Job, which is renewed in onStart and
     * cancelled in onStop.
     */
    override val coroutineContext: CoroutineContext
        get() = uiDispatcher + job
}
