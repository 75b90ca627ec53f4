/*
 * Hosts a single camera preview inside a RelativeLayout, picked once during construction: if the
 * debug preferences select the Android default API, it adds a Camera2 or Camera1 preview depending
 * on front-camera Camera2 support, and otherwise it adds a UVC texture view. start and startRecord
 * cast the given source to the type that matches the active preview, while stop and release go to
 * whichever Android preview was created. Each Android preview reports its size through a listener
 * into notifyPreviewSize, and expand later applies that stored size. collapse shrinks the views to
 * 1x1 layout params.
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

class CrossPlatformCameraLayoutOld : RelativeLayout {

    private var camera1SourcePreview: Camera1SourcePreview? = null
    private var camera2SourcePreview: Camera2SourcePreview? = null
    private var videoRecordCallback: VideoRecordCallback? = null
    /**
     * Set only in setupAndroidView and left false on the UVC path, so stop, release and
     * startRecord then take the Camera1 branch, where the preview is null.
     */
    private var useCamera2API: Boolean = false
    private var mUVCCameraView: UVCCameraTextureView? = null
    /**
     * Lazy, so the preferences are first read during init, through the application instance rather
     * than this view's context.
     */
    private val androidDebugPrefs: AndroidDebugPrefs by lazy {
        AndroidToolkitPreferenceManager(TrackerApp.getInstance()).debugPrefs
    }
    private var cameraApi: CameraApi = CameraApi.ANDROID_DEFAULT

    /**
     * Last size reported through notifyPreviewSize; both stay 0 until a preview reports, and
     * expand would apply that zero size.
     */
    private var cameraPreviewWidth: Int = 0
    private var cameraPreviewHeight: Int = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun setupAndroidView() {
        // Camera2 support is checked for the front-facing camera only, and that one result picks
        // the preview for this view.
        useCamera2API = CameraHelper.isCamera2ApiSupported(context, CameraHelper.CameraType.FACING_FRONT)
        if (Constants.DEBUG) {
            Timber.i("Camera API lv2?: $useCamera2API")
        }
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        // The Camera2 preview is pinned top-left with explicit params, while the Camera1 preview
        // is added without params and so gets the layout's defaults.
        if (useCamera2API) {
            camera2SourcePreview = Camera2SourcePreview(context).apply {
                previewChangeSizeListener = object : OnPreviewChangeSizeListener {
                    override fun onPreviewChangeSize(width: Int, height: Int) {
                        // facing value 1 marks the front camera
                        mOverlay?.setAndroidViewSize(
                            context,
                            width,
                            height,
                            mCamera2Source != null && mCamera2Source?.cameraFacing == 1
                        )
                        // Storing the size here is what later lets expand restore the view to the
                        // preview's dimensions.
                        notifyPreviewSize(width, height)
                    }
                }
            }
            addView(camera2SourcePreview, params)
        } else {
            camera1SourcePreview = Camera1SourcePreview(context, null).apply {
                previewChangeSizeListener = object : OnPreviewChangeSizeListener {
                    override fun onPreviewChangeSize(width: Int, height: Int) {
                        // Unlike the Camera2 listener, this path always passes true for the last
                        // argument, whatever the camera's facing.
                        mOverlay?.setAndroidViewSize(context, width, height, true)
                        notifyPreviewSize(width, height)
                    }
                }
            }
            addView(camera1SourcePreview)
        }
    }

    private fun setupUvcCameraView() {
        if (Constants.DEBUG) {
            Timber.i("Init uvc camera view")
        }
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        // The UVC view is only created and added here; start does nothing for it, and callers
        // drive it through getUvcCameraView.
        mUVCCameraView = UVCCameraTextureView(context)
        addView(mUVCCameraView, params)
    }

    fun getUvcCameraView(): UVCCameraTextureView? {
        return mUVCCameraView
    }

    /**
     * Every constructor calls this, and each call adds a new child view, so a further call would
     * add a second preview.
     */
    fun init() {
        cameraApi = androidDebugPrefs.cameraApi
        if (cameraApi == CameraApi.ANDROID_DEFAULT) {
            setupAndroidView()
        } else {
            setupUvcCameraView()
        }
    }

    fun setVideoCallback(videoRecordCallback: VideoRecordCallback) {
        this.videoRecordCallback = videoRecordCallback
    }

    /**
     * cs must be a Camera2Source when the Camera2 preview is active and a Camera1SourceLegacy
     * otherwise, or the cast throws ClassCastException; for a UVC camera this call does nothing.
     */
    @Throws(IOException::class)
    fun start(cs: Any, graphicOverlay: CameraGraphicOverlay) {
        if (cameraApi == CameraApi.ANDROID_DEFAULT) {
            if (useCamera2API) {
                camera2SourcePreview?.start(cs as Camera2Source, graphicOverlay)
            } else {
                camera1SourcePreview?.start(cs as Camera1SourceLegacy, graphicOverlay)
            }
        }
    }

    /**
     * Starts the preview with no overlay; only the Camera2 source gets the stored record callback,
     * attached before start so recording can report through it.
     */
    @Throws(IOException::class)
    fun startRecord(cs: Any) {
        if (useCamera2API) {
            val camera2Source = cs as Camera2Source
            camera2Source.videoRecordCallback = videoRecordCallback
            camera2SourcePreview?.start(camera2Source, null)
        } else {
            camera1SourcePreview?.start(cs as Camera1SourceLegacy, null)
        }
    }

    fun stop() {
        if (useCamera2API) {
            camera2SourcePreview?.stop()
        } else {
            camera1SourcePreview?.stop()
        }
    }

    fun release() {
        if (useCamera2API) {
            camera2SourcePreview?.release()
        } else {
            camera1SourcePreview?.release()
        }
    }

    /**
     * The layout and the active preview are set to 1x1, the size SurfaceCallback.isMinimized
     * treats as collapsed; the UVC view is shrunk too when present.
     */
    fun collapse() {
        collapseOverlayView(this)
        if (useCamera2API) {
            camera2SourcePreview?.apply { collapseOverlayView(this) }
        } else {
            camera1SourcePreview?.apply { collapseOverlayView(this) }
        }
        mUVCCameraView?.apply { collapseOverlayView(this) }
    }

    fun expand() {
        expandOverlayView(this)
        if (useCamera2API) {
            camera2SourcePreview?.apply { expandOverlayView(this) }
        } else {
            camera1SourcePreview?.apply { expandOverlayView(this) }
        }
        mUVCCameraView?.apply { expandOverlayView(this) }
    }

    /**
     * The preview may report its size in either orientation, so it is normalized: for 1280x720
     * reported, portrait gives 720 wide by 1280 tall and landscape gives 1280 by 720, while a UVC
     * view takes the stored size unchanged.
     */
    private fun expandOverlayView(view: View) {
        if (mUVCCameraView == null) {
            val currentOrientation = AndroidUtils.isCurrentPortraitMode(view.context)
            val cpWidth = min(cameraPreviewWidth, cameraPreviewHeight)
            val cpHeight = max(cameraPreviewWidth, cameraPreviewHeight)
            if (currentOrientation) {
                setExpandedSizeView(view, cpWidth, cpHeight)
            } else {
                setExpandedSizeView(view, cpHeight, cpWidth)
            }
        } else {
            setExpandedSizeView(view, cameraPreviewWidth, cameraPreviewHeight)
        }
    }

    private fun collapseOverlayView(view: View) {
        view.layoutParams.width = 1
        view.layoutParams.height = 1
    }

    /**
     * Uses a safe call, so a view without layout params is left unchanged here, whereas
     * collapseOverlayView dereferences them directly.
     */
    private fun setExpandedSizeView(view: View, imWidth: Int, imHeight: Int) {
        view.layoutParams?.apply {
            width = imWidth
            height = imHeight
        }
    }

    /**
     * Called from both preview listeners; it only records the size, and nothing is resized until
     * the next expand.
     */
    fun notifyPreviewSize(width: Int, height: Int) {
        if (Constants.DEBUG) {
            Timber.i("Notify preview size: ${width}x$height")
        }
        cameraPreviewWidth = width
        cameraPreviewHeight = height
    }
}
