/*
 * Lets a user pick or capture a photo, run face detection on it in the background and see the
 * first detected face drawn over the preview, together with a block of diagnostic text. The picked
 * URI is decoded to a bitmap of at most 1600x1600 and stored in selectedBitmap. That bitmap then
 * goes through startRecognize and detectViaDlib. The Dlib detector is created lazily, and this
 * activity is the monitor around its creation, its detect call and its release in onDestroy.
 * Worker code hands UI changes back through uiThread, and failures in background blocks go to
 * reportException. The file also declares generic find helpers for views, activities, fragments
 * and dialogs.
 */
package ru.brinora.drivesafe.ui.activities

import android.app.Activity
import android.app.Dialog
import android.app.Fragment
import android.view.View

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.material.snackbar.Snackbar
import com.yandex.metrica.YandexMetrica

import java.lang.ref.WeakReference

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.opencv.core.Size

import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.engine.detect.AndroidDlibDetectorGMS
import ru.brinora.common_android.engine.detect.tflite.belt_detector.SeatBeltDetectorTensorflowLite
import ru.brinora.common_android.image_tools.ImageIntentUtils
import ru.brinora.common_android.image_tools.ImageUtils
import ru.brinora.common_android.intents.IntentManager
import ru.brinora.common_android.tools.TimeWatchClockSinceBoot
import ru.brinora.common_android.utils.CameraUtils
import ru.brinora.common_android.utils.ViewUtils
import ru.brinora.common_base.camera.entity.EulerPose
import ru.brinora.common_base.camera.entity.Mouth
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.system.FileNameLibraryLoader
import ru.brinora.common_base.danger_recognizer.belt_neural.SeatBeltDetectorWrapper
import ru.brinora.common_base.engine.DlibDetectorGMS
import ru.brinora.common_base.models.ImageSettings
import ru.brinora.common_base.utils.format
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.camera.FaceGraphicViaDlib
import ru.brinora.drivesafe.core.camera.FaceGraphicViaOpenCV
import ru.brinora.drivesafe.core.camera.GraphicOverlayNew
import ru.brinora.nativewrapper.Rect

/**
 * Generic lookup that infers the view type from the call site; Fragment variants below use view!!,
 * so they throw if called before onCreateView or after the view is gone.
 */
inline fun <T : View> View.find(id: Int): T = findViewById(id)

/** Finds a view that was identified by the id attribute from the XML.
 *
 * This is a convenience method for "findViewById()"
 */
inline fun <T : View> Activity.find(id: Int): T = findViewById(id)

/** Finds a view that was identified by the id attribute from the XML.
 *
 * This is a convenience method for "findViewById()"
 */
inline fun <T : View> Fragment.find(id: Int): T = view!!.findViewById(id)

/** Finds a view that was identified by the id attribute from the XML.
 *
 * This is a convenience method for "findViewById()"
 */
inline fun <T : View> androidx.fragment.app.Fragment.find(id: Int): T = view!!.findViewById(id)
/** Finds a view that was identified by the id attribute from the XML.
 *
 * This is a convenience method for "findViewById()"
 */
inline fun <T : View> Dialog.find(id: Int): T = findViewById(id)

class PicturePreviewDetectActivity : Activity() {

    companion object {
        /**
         * Held weakly so the byte array can be garbage collected at any time; setImage with null
         * clears it.
         */
        private var image: WeakReference<ByteArray>? = null
        fun setImage(im: ByteArray?) {
            image = when {
                im != null -> WeakReference(im)
                else -> null
            }
        }
    }

    private val preferenceManager by lazy<AndroidPreferenceManager> { AndroidPreferenceManager(TrackerApp.getInstance()) }

    private var dlibDetector: DlibDetectorGMS? = null
    private var dialogMode: AlertDialog? = null
    // Labels for the picker dialog; the chosen index also indexes this array in setRecognizeMode.
    private val RECOGNIZE_MODE = arrayOf("OpenCV", "Dlib+OpenCV")

    private val ivPreview by lazy { findViewById<ImageView>(ru.brinora.drivesafely.R.id.cameraPreview) }
    private val btnSelectPhoto by lazy { findViewById<ImageView>(R.id.btnSelectPhoto) }
    private val btnSharePhoto by lazy { findViewById<ImageView>(R.id.btnSharePhoto) }
    val faceOverlay by lazy { findViewById<GraphicOverlayNew>(R.id.faceOverlay) }
    private val selectRecognizeMode by lazy { findViewById<TextView>(R.id.selectRecognizeMode) }
    private val currentMode by lazy { findViewById<TextView>(R.id.currentMode) }
    private val metaInformation by lazy { findViewById<TextView>(R.id.metaInformation) }
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar1) }
    private val errorTrace by lazy { findViewById<TextView>(R.id.errorTrace) }

    private var faceGraphicOpenCv: FaceGraphicViaOpenCV? = null
    private var faceGraphicDlib: FaceGraphicViaDlib? = null

    // Written on a background thread and read by the share button and the mode dialog, so it may
    // still be null when those are used.
    var selectedBitmap: Bitmap? = null
    private val TARGET_WIDTH = 1600
    private val TARGET_HEIGHT = 1600
    // Written into the image preferences on every onCreate, overwriting any stored value.
    private val MAX_IMAGE_SIZE = 1600
    private var outputFileUri: Uri? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1024 is the request code of the image picker
        if (resultCode == RESULT_OK && requestCode == 1024)
            // Only a successful result for the picker request proceeds; a cancelled pick leaves
            // the current bitmap and overlay untouched.
            onSelectRequestCode(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_opencv_viewimage)

        val imgPicker = IntentManager.create(this)
        progressBar.visibility = View.GONE

        btnSelectPhoto.setOnClickListener {
            // Keeps the URI returned here because a camera capture may come back with no data, and
            // onSelectRequestCode then falls back to it.
            outputFileUri = ImageIntentUtils.openImageIntent(imgPicker)
        }

        btnSharePhoto.setOnClickListener {
            // A recycled bitmap cannot be compressed for sharing, so both null and recycled count
            // as missing.
            if (selectedBitmap != null && !selectedBitmap!!.isRecycled) {
                ImageIntentUtils.shareImageIntent(this, selectedBitmap!!)
            } else {
                Toast.makeText(this, "BITMAP not exists", Toast.LENGTH_SHORT).show()
            }
        }

        selectRecognizeMode.setOnClickListener {
            when {
                // The dialog is built once and reused: a second tap while it is showing does
                // nothing, and later taps show the cached instance again.
                dialogMode != null && dialogMode!!.isShowing -> return@setOnClickListener
                dialogMode != null -> dialogMode!!.show()
                else -> {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("Pick detect mode")
                    builder.setItems(RECOGNIZE_MODE) { dialog, which ->
                        setRecognizeMode(which)
                        ViewUtils.dismissDialogSafety(dialog)
                        doAsync({ reportException(it) }) {
                            startRecognize(this, selectedBitmap)
                        }
                    }
                    dialogMode = builder.show()
                }
            }
        }

        //        Always set max image size
        preferenceManager.imagePrefs.maxImageSize = MAX_IMAGE_SIZE
    }

    internal fun reportException(throwable: Throwable) {
        YandexMetrica.reportUnhandledException(throwable)
        // The stack trace is written on the UI thread because this handler is called from
        // background blocks.
        ViewUtils.runOnUiThread { errorTrace.visibility = View.VISIBLE; errorTrace.text = throwable.stackTrace.joinToString("\n") }
    }

    private fun setRecognizeMode(which: Int) {
        // Only indexes 0 and 1 update the label; any other value is ignored.
        when (which) {
            0, 1 -> {
                currentMode.text = RECOGNIZE_MODE[which]
            }
        }
    }

    override fun onDestroy() {
        // Holding the same lock as detectViaDlib keeps release from running during a detect call;
        // setting the field to null means a later detect builds a new detector.
        synchronized(this) {
            if (dlibDetector != null)
                dlibDetector!!.release()
            dlibDetector = null
        }
        super.onDestroy()
    }

    private fun onSelectRequestCode(data: Intent?) {
        // A null intent or a capture action means the camera wrote to the URI saved earlier;
        // otherwise the gallery's returned data URI is used.
        val outputImageUri = when ((data == null || data.action == MediaStore.ACTION_IMAGE_CAPTURE)) {
            true -> this.outputFileUri
            else -> data?.data
        }

        if (outputImageUri == null) {
            Snackbar.make(faceOverlay, "Cannot select photo!", Snackbar.LENGTH_LONG).show()
        }
        else {
            doAsync({ reportException(it) }) {
                // Decoding and rotation happen off the UI thread with a 1600x1600 target, and
                // detection follows in the same background block.
                val bitmap = CameraUtils.handleSamplingAndRotationBitmap(applicationContext, outputImageUri, TARGET_WIDTH, TARGET_HEIGHT)
                selectedBitmap = bitmap
                uiThread {
                    ivPreview.setImageBitmap(bitmap)
                }
                startRecognize(this, bitmap)
            }
        }
    }

    internal fun startRecognize(worker: AnkoAsyncContext<PicturePreviewDetectActivity>,
                                bitmap: Bitmap?) {

        try {
            // Clears the previous error, metadata and overlay before detection, so an empty or
            // null bitmap leaves a blank screen rather than stale results.
            worker.uiThread {
                errorTrace.text = ""
                errorTrace.visibility = View.GONE
                metaInformation.visibility = View.INVISIBLE
                faceOverlay.clear()
                progressBar.visibility = View.VISIBLE
            }

            if (bitmap == null)
                return

            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height


            // Started before detectViaDlib, so the measured time also includes building the
            // detector on the first run.
            val watcher = TimeWatchClockSinceBoot()
            watcher.start()

            // Scale ratio 1f because the decoded bitmap is shown as is; bitmapSize defaults to the
            // bitmap's own size, so the origin size and the scaled size reported are the same.
            return detectViaDlib(worker, bitmap, 1f, watcher)
        }
        finally {
            // Runs even on an early return or an exception, so the spinner is always hidden.
            worker.uiThread { progressBar.visibility = View.GONE }
        }
    }

    private fun detectViaDlib(worker: AnkoAsyncContext<PicturePreviewDetectActivity>,
                              bitmap: Bitmap,
                              scaleRatio: Float,
                              watcher: TimeWatchClockSinceBoot,
                              bitmapSize: Size = Size(bitmap.width.toDouble(), bitmap.height.toDouble())) {

        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        // Creation is guarded so that two overlapping background runs cannot each build a
        // detector.
        synchronized(this) {
            if (dlibDetector == null) {
                val libraryLoader = FileNameLibraryLoader()
                dlibDetector = DlibDetectorGMS(AndroidDlibDetectorGMS(applicationContext, preferenceManager, libraryLoader),
                        SeatBeltDetectorTensorflowLite(applicationContext).let { SeatBeltDetectorWrapper(preferenceManager, it) },
                        AndroidPreferenceManager(applicationContext),
                        libraryLoader)
            }
        }

        // One still image is wrapped as a frame with fixed id, timestamp and zero rotation, and
        // with image processing turned off, so the detector gets the pixels as decoded.
        val cameraFrame = CameraFrame.Builder()
                .setImage(bitmap)
                .setImageSettings(ImageSettings.SETTINGS_NO_IMAGE_PROCESSING)
                .setId(1)
                .setTimestampMillis(1L)
                .setRotation(0)
                .build()

        // Detection runs under the lock so onDestroy cannot release the detector mid-call; a
        // detector already released leaves persons null.
        val persons: List<PersonEntity>? = synchronized(this) { this.dlibDetector?.detect(cameraFrame) }
        val elapsed = watcher.stop()

        if (persons != null && persons.isNotEmpty()) {
            if (faceGraphicDlib == null) {
                faceGraphicDlib = FaceGraphicViaDlib(faceOverlay)
            }

            // Only the first detected person is drawn and described; any others are ignored.
            val first = persons.first()
            val text = getMetaText(bitmap, bitmapSize, first.face.faceArea, first.face.pose, elapsed, first.face.areEyesFound(), null)

            YandexMetrica.reportEvent("metaRecognizeText", hashMapOf<String, Any>("metaInfoRecognize" to text, "originSize" to bitmapSize.toString()))

            worker.uiThread {
                metaInformation.visibility = View.VISIBLE
                metaInformation.text = text

                faceOverlay.clear()
                // Overlay coordinates are tied to the bitmap size with rotation 0, and the overlay
                // is cleared so exactly one face graphic is shown.
                faceOverlay.setCameraInfo(bitmapWidth, bitmapHeight, 0, scaleRatio)

                this.faceGraphicDlib?.updateFace(first)
                faceOverlay.add(this.faceGraphicDlib!!)
            }
        }
        else {
            // Both a null result and an empty list end up here.
            worker.uiThread { Snackbar.make(faceOverlay, "NO results!", Snackbar.LENGTH_LONG).show() }
        }
    }

    private fun getMetaText(bitmap: Bitmap,
                            originSize: Size,
                            faceRect: Rect,
                            pose: EulerPose? = null,
                            elapsed: Long,
                            closedEyes: Boolean? = false,
                            yawn: Mouth? = null): String {
        val scaledWidth = bitmap.width
        val scaledHeight = bitmap.height
        val brightness = ImageUtils.getBrightness(bitmap)
        val isBlurred = ImageUtils.isBlurred(bitmap)
        val bytesPerPixel = ImageUtils.getBytesPerPixelFromBitmap(bitmap)

        // trim removes only the leading and trailing blank space; each inner line keeps its source
        // indentation. Pose and yawn print NONE when null, and this caller always passes a null
        // yawn.
        val text = """
            BitmapSizeOrigin: $originSize
            Face Rect: ${faceRect}
            Pose: ${pose?.toString() ?: "NONE"}
            Eyes Closed: ${closedEyes}
            Yawning: ${when { yawn != null -> "width open ratio: ${yawn.openRatio}%"
                               else -> "NONE" }}
            Scaled Image Size: $scaledWidth x $scaledHeight
            BytesPerPixel: $bytesPerPixel
            Time cost: ${elapsed} ms
            Image Brightness: ${brightness.format(2) }
            Blurred: $isBlurred
        """.trim()
        return text
    }
}
