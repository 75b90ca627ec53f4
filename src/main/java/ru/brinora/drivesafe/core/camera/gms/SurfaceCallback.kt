/*
 * Tracks a SurfaceHolder's surface and forwards its lifecycle events. Creation sets the
 * availability flag and calls Callback.onSurfaceCreated; each change stores the size, then
 * notifies Callback and the optional size listener in that order. Destruction clears the flag and
 * resets the size to 0x0 without notifying anyone. isReady and isMinimized read that stored size.
 */
package ru.brinora.drivesafe.core.camera.gms

import android.view.SurfaceHolder
import ru.brinora.common_android.utils.Log

class SurfaceCallback(private val callback: Callback) : SurfaceHolder.Callback {

    interface SurfaceViewSizeChanged {
        fun onSizeChanged(width: Int, height: Int)
    }

    interface Callback {
        fun onSurfaceCreated()
        fun onSurfaceChanged(width: Int, height: Int)
    }

    /**
     * Optional extra listener, replaced by setViewSizeChanged; passing null stops the
     * notifications.
     */
    private var viewSizeChanged: SurfaceViewSizeChanged? = null

    var isSurfaceAvailable: Boolean = false
        private set

    var width: Int = 0
        private set(value) {
            field = value
        }

    var height: Int = 0
        private set(value) {
            field = value
        }

    private fun setSize(width: Int, height: Int) {
        Log.e("SURFACE width: $width height: $height")
        this.width = width
        this.height = height
    }

    fun setViewSizeChanged(sizeChanged: SurfaceViewSizeChanged?) {
        viewSizeChanged = sizeChanged
    }

    override fun surfaceCreated(surface: SurfaceHolder) {
        isSurfaceAvailable = true
        callback.onSurfaceCreated()
    }

    override fun surfaceDestroyed(surface: SurfaceHolder) {
        isSurfaceAvailable = false
        // Resetting to 0x0 makes isReady return false once the surface is gone.
        setSize(0, 0)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        setSize(width, height)
        callback.onSurfaceChanged(width, height)
        viewSizeChanged?.onSizeChanged(width, height)
    }

    // a collapsed view is sized 1x1
    fun isMinimized() = width == 1 && height == 1
    /**
     * True for any nonzero size, including the 1x1 size that isMinimized reports as collapsed.
     */
    fun isReady() = width != 0 && height != 0
}
