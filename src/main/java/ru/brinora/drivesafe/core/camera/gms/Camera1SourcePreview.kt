/*
 * Both start and the surface-created callback go through startIfReady, so whichever of the two
 * comes second starts the source. stop cancels a start that is still waiting for its surface.
 */
package ru.brinora.drivesafe.core.camera.gms

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import java.io.IOException
import ru.brinora.common_android.camera.gms.CameraGraphicOverlay
import ru.brinora.common_base.Timber

/**
 * Shows a Camera1SourceLegacy on a surface: the source starts once both it and the surface are there, and
 * the listener hears the frame size.
 */
class Camera1SourcePreview(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    var previewChangeSizeListener: OnPreviewChangeSizeListener? = null

    var mOverlay: CameraGraphicOverlay? = null
        private set

    var mCameraSource: Camera1SourceLegacy? = null
        private set

    private var startRequested = false

    private val surfaceCallback = SurfaceCallback(object : SurfaceCallback.Callback {
        override fun onSurfaceCreated() {
            try {
                startIfReady()
            } catch (e: IOException) {
                Timber.e(e, "Could not start camera source.")
            }
        }

        override fun onSurfaceChanged(width: Int, height: Int) {}
    })

    private val surfaceView = CameraSurfaceView(context, false, object : CameraSurfaceView.Listener {
        override fun onTouch() {}

        override fun onZoom(zoomIn: Boolean) {}
    })

    init {
        surfaceView.holder.addCallback(surfaceCallback)
        addView(surfaceView)
    }

    @Throws(IOException::class)
    fun start(source: Camera1SourceLegacy, overlay: CameraGraphicOverlay?) {
        mOverlay = overlay
        mCameraSource = source
        startRequested = true
        startIfReady()
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        val source = mCameraSource ?: return
        if (!startRequested || !surfaceCallback.isSurfaceAvailable) return
        source.start(surfaceView.holder)
        // Cleared only after a successful start. If source.start throws, the request stays pending
        // and the next surface creation tries again.
        startRequested = false
        source.previewSize?.let { previewChangeSizeListener?.onPreviewChangeSize(it.width, it.height) }
        post { requestLayout() }
    }

    fun stop() {
        // Cleared first, so a surface created later does not restart the stopped source.
        startRequested = false
        mCameraSource?.stop()
    }

    fun release() {
        mCameraSource?.release()
        // After release, a later start must be given a new source.
        mCameraSource = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The surface view fills the whole view.
        surfaceView.layout(0, 0, right - left, bottom - top)
    }
}
