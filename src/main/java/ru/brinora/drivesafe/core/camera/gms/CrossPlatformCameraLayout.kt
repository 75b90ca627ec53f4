/*
 * Hosts one camera preview inside a RelativeLayout and sizes it: an Android preview (Camera2 or
 * Camera1, chosen by whether the front camera supports Camera2) or a UVC texture view, picked by
 * the camera API stored in the debug prefs. Each constructor runs init, which adds the single
 * child. start and startRecord pass a source object, cast to the type the active preview expects,
 * and stop and release forward to it. The preview's size listener records the latest preview size
 * through notifyPreviewSize, which expand later applies to this layout and its child, while
 * collapse shrinks both to one pixel.
 */
package ru.brinora.drivesafe.core.camera.gms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.serenegiant.usb.widget.UVCCameraTextureView
import ru.brinora.common_android.camera.CameraApi
import ru.brinora.common_android.camera.gms.CameraGraphicOverlay
import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.utils.AndroidUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.drivesafe.ui.activities.TrackerApp
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

class CrossPlatformCameraLayout : RelativeLayout {

    /**
     * Set only in setupAndroidView, so it stays false when the UVC view is built instead.
     */
    private var useCamera2API = false

    private var camera2SourcePreview: Camera2SourcePreview? = null
    private var camera1SourcePreview: Camera1SourcePreview? = null

    var uvcCameraView: UVCCameraTextureView? = null
        private set
    /**
     * Read only when init first needs the camera API.
     */
    private val androidDebugPrefs: AndroidDebugPrefs by lazy {
        AndroidToolkitPreferenceManager(TrackerApp.getInstance()).debugPrefs
    }

    private var cameraApi: CameraApi = CameraApi.ANDROID_DEFAULT

    var videoCallback: VideoRecordCallback? = null

    /**
     * Last size reported through notifyPreviewSize; both stay 0 until the first report, so an
     * earlier expand sets the views to 0 by 0.
     */
    private var cameraPreviewWidth = 0
    private var cameraPreviewHeight = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(
        context,
        attrs,
        attributeSetId
    ) {
        init()
    }

    private fun setupAndroidView() {
        useCamera2API = CameraHelper.isCamera2ApiSupported(context, CameraHelper.CameraType.FACING_FRONT)
        if (Constants.DEBUG) Timber.i("Camera API lv2?: $useCamera2API")
        // -2 is WRAP_CONTENT for both sides, pinned to the top-left corner.
        val params = RelativeLayout.LayoutParams(-2, -2).apply {
            addRule(ALIGN_PARENT_LEFT,  TRUE)
            addRule(ALIGN_PARENT_TOP, TRUE)
        }
        if (useCamera2API) {
            val preview = Camera2SourcePreview(context)
            // Each size change resizes the overlay to the new preview, mirrored only for the front
            // camera, then stores the size for expand.
            preview.previewChangeSizeListener = object : OnPreviewChangeSizeListener {
                override fun onPreviewChangeSize(width: Int, height: Int) {
                    preview.mOverlay?.apply {
                        // facing value 1 is the front camera
                        setAndroidViewSize(
                            preview.context, width, height,
                            preview.mCamera2Source?.cameraFacing == 1
                        )
                    }
                    notifyPreviewSize(width, height)
                }
            }
            camera2SourcePreview = preview
            addView(preview, params)
        }
        else {
            val preview = Camera1SourcePreview(context, null)
            // The Camera1 overlay is always sized as mirrored, whatever the facing.
            preview.previewChangeSizeListener = object : OnPreviewChangeSizeListener {
                override fun onPreviewChangeSize(width: Int, height: Int) {
                    preview.mOverlay?.apply {
                        setAndroidViewSize(
                            preview.context, width, height,
                            true
                        )
                    }
                    notifyPreviewSize(width, height)
                }
            }
            camera1SourcePreview = preview
            // Added without the pinned params, so it takes the layout's default params.
            addView(preview)
        }
    }

    private fun setupUvcCameraView() {
        if (Constants.DEBUG) Timber.i("Init uvc camera view")
        val params = RelativeLayout.LayoutParams(-2, -2).apply {
            addRule(ALIGN_PARENT_LEFT,  TRUE)
            addRule(ALIGN_PARENT_TOP, TRUE)
        }
        uvcCameraView = UVCCameraTextureView(context)
        addView(uvcCameraView, params)
    }

    /**
     * Each call adds one child view; every constructor calls it once.
     */
    fun init() {
        cameraApi = androidDebugPrefs.cameraApi

        if (cameraApi == CameraApi.ANDROID_DEFAULT)
            setupAndroidView()
        else
            setupUvcCameraView()
    }

    @Throws(IOException::class)
    fun start(
        cs: Any,
        graphicOverlay: CameraGraphicOverlay
    ) {
        // Does nothing in UVC mode. cs must be a Camera2Source or Camera1SourceLegacy matching the
        // active preview, or the cast throws ClassCastException.
        if (cameraApi == CameraApi.ANDROID_DEFAULT) {
            if (useCamera2API) camera2SourcePreview?.apply {
                start(cs as Camera2Source, graphicOverlay)
            }
            else camera1SourcePreview?.apply {
                start(cs as Camera1SourceLegacy, graphicOverlay)
            }
        }
    }

    /**
     * Set videoCallback first, or the source gets a null callback. The preview restarts
     * without an overlay.
     */
    @Throws(IOException::class)
    fun startRecord(cs: Any) {
        // Branches only on useCamera2API, not on cameraApi, and cs must match the active preview
        // type.
        if (useCamera2API) {
            (cs as Camera2Source).videoRecordCallback = videoCallback
            camera2SourcePreview?.apply {
                start(cs, null)
            }
        }
        else  {
            camera1SourcePreview?.apply {
                start(cs as Camera1SourceLegacy, null)
            }
        }
    }

    fun stop() {
        if (useCamera2API) camera2SourcePreview?.stop()
        else camera1SourcePreview?.stop()
    }

    fun release() {
        if (useCamera2API) camera2SourcePreview?.release()
        else camera1SourcePreview?.release()
    }

    fun collapse() {
        // The layout itself must already have layout params, since collapseOverlayView reads them
        // without a null check.
        collapseOverlayView(this)
        if (useCamera2API) camera2SourcePreview?.apply {
            collapseOverlayView(this)
        }
        else camera1SourcePreview?.apply {
            collapseOverlayView(this)
        }
        uvcCameraView?.apply {
            collapseOverlayView(this)
        }
    }

    fun expand() {
        expandOverlayView(this)
        if (useCamera2API) camera2SourcePreview?.apply {
            expandOverlayView(this)
        }
        else camera1SourcePreview?.apply {
            expandOverlayView(this)
        }
        uvcCameraView?.apply {
            expandOverlayView(this)
        }
    }

    /**
     * Example: a reported preview of 1280x720 gives 720 wide by 1280 high in portrait and 1280x720
     * in landscape. With a UVC view the reported size is used as is.
     */
    private fun expandOverlayView(view: View) {
        if (uvcCameraView == null) {
            val isPortraitMode = AndroidUtils.isCurrentPortraitMode(view.context)
            val minSide = min(cameraPreviewWidth, cameraPreviewHeight)
            val maxSide = max(cameraPreviewWidth, cameraPreviewHeight)
            if (isPortraitMode) setExpandedSizeView(view, minSide, maxSide)
            else setExpandedSizeView(view, maxSide, minSide)
        }
        else {
            setExpandedSizeView(view, cameraPreviewWidth, cameraPreviewHeight)
        }
    }

    private fun collapseOverlayView(view: View) {
        with(view) {
            // A 1x1 size instead of 0 keeps the view nearly invisible while it stays in the
            // layout.
            layoutParams.width = 1
            layoutParams.height = 1
        }
    }

    private fun setExpandedSizeView(view: View, imWidth: Int, imHeight: Int) {
        // Views without layout params are left unchanged, unlike collapseOverlayView, which would
        // throw.
        view.layoutParams?.run {
            width = imWidth
            height = imHeight
        }
    }

    /**
     * Called from both preview size listeners. It only stores the size, so the next expand picks
     * it up and a view already expanded keeps its old size.
     */
    fun notifyPreviewSize(width: Int, height: Int) {
        if (Constants.DEBUG) Timber.i("Notify preview size: ${width}x${height}")
        cameraPreviewWidth = width
        cameraPreviewHeight = height
    }
}
