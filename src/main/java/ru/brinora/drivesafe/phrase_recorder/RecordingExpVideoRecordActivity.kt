/*
 * Runs a camera screen that records experiment videos with the cameraview library. onCreate stores
 * any FPS and size passed in the "camera_pair" extra into the recorder preferences, then wires up
 * the camera callbacks and the controls; a bottom-sheet panel edits the same FPS and size
 * preferences. Once storage permission is granted, the record button switches between takeVideo
 * and stopVideo, and captureVideo applies the stored FPS and size right before each recording.
 * Each written video is renamed in the phrase_video_data media folder, using the time recording
 * really started and the server time offset. onStart opens the camera when permitted, and onStop
 * closes it.
 */
package ru.brinora.drivesafe.phrase_recorder

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.otaliastudios.cameraview_local.CameraListener
import com.otaliastudios.cameraview_local.CameraLogger
import com.otaliastudios.cameraview_local.CameraOptions
import com.otaliastudios.cameraview_local.CameraView
import com.otaliastudios.cameraview_local.VideoResult
import com.otaliastudios.cameraview_local.controls.Facing
import com.otaliastudios.cameraview_local.controls.Mode
import com.otaliastudios.cameraview_local.size.Size
import com.otaliastudios.cameraview_local.size.SizeSelector
import java.io.File
import java.util.Locale
import ru.brinora.common_android.core.MediaPathProvider
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_android.utils.Log
import ru.brinora.common_android.utils.PermissionUtils
import ru.brinora.common_android.utils.toInt
import ru.brinora.common_base.Timber
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.analytics.LoggerHelper
import ru.brinora.drivesafe.phrase_recorder.video_recorder.fragments.SelectorFragment
import ru.brinora.drivesafe.ui.activities.TrackerApp
import ru.brinora.drivesafe.ui.widgets.VideoSizesSpinnerAdapter

class RecordingExpVideoRecordActivity : BaseAppCompatActivity() {

    private val mToaster: Toaster by lazy {
        Toaster(applicationContext)
    }
    private val androidRecorderPrefs: AndroidRecorderDebugPrefs by lazy {
        AndroidDebugRecorderPreferenceManager(TrackerApp.getInstance()).androidRecorderPrefs
    }
    /**
     * Milliseconds at which the latest recording started, or -1 when no recording is waiting to be
     * renamed; set in onVideoRecordingStart and reset in onVideoTaken.
     */
    private var videoNameStartRecord = -1L
    private var cameraOptions: CameraOptions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; the other flags
        // give a full-screen, always-on, hardware-accelerated window.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        // requestWindowFeature must come before setContentView, which otherwise fails with an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.recordingexp_activity_camera_recorder)

        // Values passed by the selector screen overwrite the stored preferences before initCamera
        // and configureLayout read them.
        val cameraPair = intent?.extras?.getParcelable<SelectorFragment.CameraInfo>("camera_pair")
        cameraPair?.let {
            androidRecorderPrefs.apply {
                setVideoRecordFps(it.fps)
                setVideoRecordSize(Size(it.imageWidth, it.imageHeight))
            }
        }

        initCamera()
        configureLayout()
    }

    override fun onBackPressed() {
        val contents = findViewById<NestedScrollView>(R.id.controls)
        val bottomSheetBehavior = BottomSheetBehavior.from<NestedScrollView>(contents)
        // While the settings panel is showing, Back only hides it; a second press leaves the
        // screen.
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            return
        }
        super.onBackPressed()
    }

    private fun configureLayout() {
        findViewById<EditText>(R.id.etVideoFps).setText(androidRecorderPrefs.getVideoRecordFps().toString())
        BottomSheetBehavior.from<NestedScrollView>(findViewById(R.id.controls)).addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Settings panel closed: store the entered values
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        findViewById<EditText>(R.id.etVideoFps).apply {
                            androidRecorderPrefs.setVideoRecordFps(this.toInt())
                        }
                        // Expects the spinner item's text as WIDTHxHEIGHT; for example, "1280x720"
                        // gives Size(1280, 720). Text with no x leaves the stored size unchanged.
                        findViewById<Spinner>(R.id.spinnerVideoSizes).selectedItem.toString().split("x").let {
                            if (it.size > 1) androidRecorderPrefs.setVideoRecordSize(Size(it[0].toInt(), it[1].toInt()))
                        }
                    }
                    // Settings panel opened: show the stored FPS
                    BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED -> findViewById<EditText>(R.id.etVideoFps).setText(androidRecorderPrefs.getVideoRecordFps().toString())
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        findViewById<ImageButton>(R.id.btnOpenSettings).setOnClickListener {
            BottomSheetBehavior.from<NestedScrollView>(findViewById(R.id.controls)).state = BottomSheetBehavior.STATE_EXPANDED
        }
        findViewById<FrameLayout>(R.id.captureContainer).apply {
            visibility = View.VISIBLE
        }
        // Storage permission is checked first because the recording file is written to the media
        // folder; if it is missing, the permission flow resumes recording once it is granted.
        findViewById<Button>(R.id.btnCalibrateHeadPose).setOnClickListener {
            when {
                PermissionUtils.isStoragePermissionGranted(this) -> onClickRecordVideo()
                else -> requestStoragePermission()
            }
        }
        findViewById<ImageView>(R.id.btnClose).apply {
            visibility = View.VISIBLE
        }.setOnClickListener {
            finish()
        }
        findViewById<AppCompatImageView>(R.id.toggleCamera)
                .setOnClickListener {
                    // Switching facing is refused while a picture or video is being taken.
                    if (!findViewById<CameraView>(R.id.camera).isTakingPicture && !findViewById<CameraView>(R.id.camera).isTakingVideo) {
                        findViewById<CameraView>(R.id.camera).run {
                            when (toggleFacing()) {
                                Facing.BACK -> message("Switched to back camera!")
                                Facing.FRONT -> message("Switched to front camera!")
                            }
                        }
                    }
                }
    }

    private fun message(content: String) {
        Timber.i(content)
        mToaster.showToast(content)
    }

    private fun initCamera() {
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)
        findViewById<CameraView>(R.id.camera).apply {
            setLifecycleOwner(this@RecordingExpVideoRecordActivity)
            addCameraListener(object : CameraListener() {
                override fun onOrientationChanged(orientation: Int) {
                    Timber.i("Orientation changed to $orientation")
                }

                override fun onCameraClosed() {
                    super.onCameraClosed()
                    Timber.w("Camera closed!")
                }

                override fun onCameraOpened(options: CameraOptions) {
                    super.onCameraOpened(options)
                    Timber.w("Camera opened!")
                    this@RecordingExpVideoRecordActivity.cameraOptions = options
                    // The camera's supported sizes fill the spinner, with Size(-1, -1) put first
                    // at index 0. A size of -1 by -1 means no fixed size: captureVideo then leaves
                    // size selection to the camera.
                    val videoSizes = options.supportedVideoSizes.toMutableList()
                    videoSizes.add(0, Size(-1, -1))
                    findViewById<Spinner>(R.id.spinnerVideoSizes).let {
                        it.adapter = VideoSizesSpinnerAdapter(it.context, R.layout.app_navig_spinner_item, videoSizes)
                    }
                    selectPrefDefaultVideoSize(videoSizes)
                }

                override fun onVideoRecordingStart() {
                    super.onVideoRecordingStart()
                    findViewById<TextView>(R.id.tvRecordExplain).visibility = View.VISIBLE
                    Timber.w("onVideoRecordingStart!")
                    // This start time is taken when recording really begins, which is later than
                    // the click time used in the file's first name.
                    videoNameStartRecord = DateUtils.getCurrentDateInMs()
                }

                override fun onVideoRecordingEnd() {
                    super.onVideoRecordingEnd()
                    findViewById<TextView>(R.id.tvRecordExplain).visibility = View.GONE
                    mToaster.showToast("Video taken. Processing...")
                    Timber.w("onVideoRecordingEnd!")
                }

                override fun onVideoTaken(result: VideoResult) {
                    super.onVideoTaken(result)
                    Timber.w("Video written ${result.file.name}")
                    findViewById<TextView>(R.id.tvRecordExplain).visibility = View.GONE

                    // Renames only files whose start was seen. The name uses the recording start
                    // time and the current server offset; for example, start 12345 and offset 42
                    // give video_12345_42.mp4 in phrase_video_data.
                    if (videoNameStartRecord != -1L) {
                        val file = result.file
                        val newName = String.format(
                            Locale.US, "video_%d_%d.mp4",
                            videoNameStartRecord, androidRecorderPrefs.getServerTimeOffset()
                        )
                        val newFolder = "${MediaPathProvider.getMediaPath(applicationContext)}/phrase_video_data"
                        val newFile = File(newFolder, newName)
                        // renameTo reports failure by returning false, which is only logged; the
                        // file then keeps its first name.
                        val isRenamed = file.renameTo(newFile)
                        Timber.i("File renamed from  ${file.name} to ${newFile.name}: $isRenamed")
                        // Reset so that a later video without a start callback is not renamed with
                        // an old time.
                        videoNameStartRecord = -1
                    }
                }

            })
        }
    }

    /**
     * Selects the spinner entry that matches the stored size in either orientation; for example, a
     * stored 720x1280 matches a camera size of 1280x720 through flip. Index 0, the -1 by -1 entry,
     * is chosen when nothing is stored or nothing matches. Selections are posted to the spinner's
     * queue, so they run after the current callback returns.
     */
    private fun selectPrefDefaultVideoSize(videoSizes: MutableList<Size>) {
        val prefSize = androidRecorderPrefs.getVideoRecordSize()
        if (prefSize.height == -1 && prefSize.width == -1) {
            findViewById<Spinner>(R.id.spinnerVideoSizes).post {
                findViewById<Spinner>(R.id.spinnerVideoSizes).setSelection(0)
            }
        } else {
            videoSizes.forEachIndexed { i, cameraSize ->
                if (cameraSize == prefSize || cameraSize == prefSize.flip()) {
                    findViewById<Spinner>(R.id.spinnerVideoSizes).post {
                        findViewById<Spinner>(R.id.spinnerVideoSizes).setSelection(i)
                    }
                    // Returning here skips the fallback selection of index 0 below.
                    return@selectPrefDefaultVideoSize
                }
            }
        }
        findViewById<Spinner>(R.id.spinnerVideoSizes).post {
            findViewById<Spinner>(R.id.spinnerVideoSizes).setSelection(0)
        }
    }

    /**
     * Any exception thrown while a touch is dispatched is reported and the event is treated as
     * unhandled, so the activity does not crash.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            LoggerHelper.sendErrorReport(e)
            false
        }
    }

    /**
     * One button both starts and stops recording. With the camera open, a running video is
     * stopped; otherwise a new one starts into a file named from the current time and the server
     * offset.
     */
    private fun onClickRecordVideo() {
        if (findViewById<CameraView>(R.id.camera).isOpened) {
            if (findViewById<CameraView>(R.id.camera).isTakingVideo) {
                findViewById<CameraView>(R.id.camera).stopVideo()
            } else {
                captureVideo(getVideoName(applicationContext, { DateUtils.getCurrentDateInMs() }, androidRecorderPrefs.getServerTimeOffset()))
            }
        } else {
            mToaster.showToast("Camera is not yet opened. Try again")
        }
    }

    private fun requestCameraPermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA)

        // When the system says a rationale should be shown, a snackbar explains the reason first
        // and requests the permission only when its OK action is tapped.
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.CAMERA
        )

        if (shouldProvideRationale) {
            val listener = View.OnClickListener {
                ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    CAMERA_CAPTURE_REQUEST_CODE
                )
            }
            val snackbar = Snackbar.make(
                findViewById<Button>(R.id.btnCalibrateHeadPose),
                R.string.calib_permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE
            ).setAction(R.string.ok, listener)
            snackbar.show()

        } else {
            // No rationale needed. Request the permission directly.
            ActivityCompat.requestPermissions(
                this,
                permissions,
                CAMERA_CAPTURE_REQUEST_CODE
            )
        }
    }

    /**
     * Works like requestCameraPermission, but for write access to storage, with its own request
     * code so that a grant resumes recording.
     */
    private fun requestStoragePermission() {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        if (shouldProvideRationale) {
            val listener = View.OnClickListener {
                ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    STORAGE_RECORD_REQUEST_CODE
                )
            }
            val snackbar = Snackbar.make(
                findViewById<Button>(R.id.btnCalibrateHeadPose),
                R.string.permission_storage_rationale,
                Snackbar.LENGTH_INDEFINITE
            ).setAction(R.string.ok, listener)
            snackbar.show()

        } else {
            // No rationale needed. Request the permission directly.
            ActivityCompat.requestPermissions(
                this,
                permissions,
                STORAGE_RECORD_REQUEST_CODE
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Without camera permission the camera is not opened here; a grant in
        // onRequestPermissionsResult opens it.
        if (PermissionUtils.isCameraPermissionGranted(this)) {
            if (!findViewById<CameraView>(R.id.camera).isOpened) {
                findViewById<CameraView>(R.id.camera).open()
            }
        } else {
            requestCameraPermission()
        }
    }

    private fun captureVideo(path: File) {
        // Video cannot be taken in picture mode, so the request ends with a toast.
        if (findViewById<CameraView>(R.id.camera).mode == Mode.PICTURE){
            mToaster.showToast("Can't record HQ videos while in PICTURE mode.")
            return
        }
        // A capture already in progress makes this call do nothing.
        if (!findViewById<CameraView>(R.id.camera).isTakingPicture && !findViewById<CameraView>(R.id.camera).isTakingVideo){
            // FPS is capped at MAX_ACHIEVABLE_FPS: a stored 240 becomes 120 and is set as an exact
            // preview rate, while 0 or less leaves the rate to the camera with no exactness
            // demand.
            val fps = androidRecorderPrefs.getVideoRecordFps().coerceAtMost(MAX_ACHIEVABLE_FPS)
            if (fps > 0) {
                findViewById<CameraView>(R.id.camera).previewFrameRate = fps.toFloat()
                findViewById<CameraView>(R.id.camera).setPreviewFrameRateExact(true)
            } else {
                findViewById<CameraView>(R.id.camera).previewFrameRate = 0f
                findViewById<CameraView>(R.id.camera).setPreviewFrameRateExact(false)
            }
            val videoRecordSize = androidRecorderPrefs.getVideoRecordSize()
            if (videoRecordSize.width != -1 || videoRecordSize.height != -1) {
                // With a fixed size stored, only camera sizes equal to it are offered; if none
                // matches, the full list is returned so the camera still picks a size.
                findViewById<CameraView>(R.id.camera).setVideoSize(object : SizeSelector {
                    override fun select(source: MutableList<Size>): MutableList<Size> =
                        source.filter { it == videoRecordSize }.toMutableList().let { list ->
                            if (list.isEmpty()) source else list
                        }
                })
            }
            mToaster.showToast("Starting recording with FPS=$fps${if (fps == 0) " (default used)" else ""}")
            findViewById<CameraView>(R.id.camera).takeVideo(path)
        }
    }

    override fun onStop() {
        // Any running video is stopped before the camera closes, so the recording ends through
        // stopVideo first.
        if (findViewById<CameraView>(R.id.camera).isTakingVideo) {
            findViewById<CameraView>(R.id.camera).stopVideo()
        }

        // Release the camera when the activity goes to background
        findViewById<CameraView>(R.id.camera).close()
        super.onStop()
    }

    override fun onDestroy() {
        findViewById<CameraView>(R.id.camera).destroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results for other request codes go to the base class unchanged.
        if (requestCode != CAMERA_CAPTURE_REQUEST_CODE && requestCode != STORAGE_RECORD_REQUEST_CODE) {
            Timber.d("Got unexpected permission result: %d", requestCode)
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        // A camera grant opens the camera; a storage grant retries the record click that asked for
        // it.
        if (requestCode == CAMERA_CAPTURE_REQUEST_CODE && grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            Log.d("Camera permission granted - initialize the camera source")
            if (!findViewById<CameraView>(R.id.camera).isOpened) {
                findViewById<CameraView>(R.id.camera).open()
            }
            return
        }
        if (requestCode == STORAGE_RECORD_REQUEST_CODE && grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            Log.d("Storage permission granted - record video")
            onClickRecordVideo()
            return
        }

        Timber.i("Permission not granted: results len = ${grantResults.size} Result code = ${if (grantResults.isNotEmpty()) grantResults.first() else "(empty)"}")

        // Any denial or empty result ends here: a dialog names the missing permission and closes
        // the screen when OK is tapped.
        val listener = DialogInterface.OnClickListener { _, _ -> finish() }

        AlertDialog.Builder(this)
            .setTitle(getString(R.string.drs_app_name))
            .setMessage(if (requestCode == CAMERA_CAPTURE_REQUEST_CODE) R.string.calib_no_camera_permission else R.string.permission_storage_rationale)
            .setPositiveButton(R.string.ok, listener)
            .show()
    }

    companion object {

        // Upper bound for the requested recording FPS
        private const val MAX_ACHIEVABLE_FPS = 120
        private const val CAMERA_CAPTURE_REQUEST_CODE = 100
        private const val STORAGE_RECORD_REQUEST_CODE = 101

        /**
         * Creates the phrase_video_data folder under the media path if needed and returns a file
         * named video_<start>_<offset>.mp4; for example, start 12345 and offset 42 give
         * video_12345_42.mp4. videoTimeStart is called once for the start time.
         */
        fun getVideoName(context: Context, videoTimeStart: () -> Long, videoOffset: Long): File {
            val videoDir = File("${MediaPathProvider.getMediaPath(context)}/phrase_video_data")
            videoDir.mkdirs()
            val videoName = String.format(Locale.US, "video_%d_%d.mp4", videoTimeStart(), videoOffset)
            return File(videoDir, videoName)
        }
    }
}
