/*
 * Hosts a camera surface view and starts a Camera2Source on it once two things hold: a start was
 * requested and the surface is available. start records the source and overlay and tries at once.
 * If the surface is not ready yet, the surface-created callback tries again and logs any
 * IOException instead of throwing it. A successful start clears the request, reports the preview
 * size to the listener and posts a relayout.
 */
package ru.brinora.drivesafe.core.camera.gms

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import java.io.IOException
import ru.brinora.common_android.camera.gms.CameraGraphicOverlay
import ru.brinora.common_base.Timber

/**
 * Shows a Camera2Source on a surface: the source starts once both it and the surface are there, and
 * the listener hears the frame size.
 */
class Camera2SourcePreview(context: Context) : ViewGroup(context) {

    var previewChangeSizeListener: OnPreviewChangeSizeListener? = null

    var mOverlay: CameraGraphicOverlay? = null
        private set

    var mCamera2Source: Camera2Source? = null
        private set

    /**
     * Set by start and cleared after a successful start or by stop, so a surface created later
     * neither starts the source twice nor starts a stopped one.
     */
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
    fun start(source: Camera2Source, overlay: CameraGraphicOverlay?) {
        mOverlay = overlay
        mCamera2Source = source
        startRequested = true
        startIfReady()
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        val source = mCamera2Source ?: return
        if (!startRequested || !surfaceCallback.isSurfaceAvailable) return
        source.start(surfaceView.holder.surface)
        startRequested = false
        source.previewSize?.let { previewChangeSizeListener?.onPreviewChangeSize(it.width, it.height) }
        post { requestLayout() }
    }

    fun stop() {
        startRequested = false
        mCamera2Source?.stop()
    }

    fun release() {
        mCamera2Source?.release()
        mCamera2Source = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The surface view fills this view: right - left and bottom - top give its size, with the
        // origin at this view's own top-left corner.
        surfaceView.layout(0, 0, right - left, bottom - top)
    }
}
