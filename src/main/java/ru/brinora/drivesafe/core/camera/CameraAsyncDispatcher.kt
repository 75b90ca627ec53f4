/*
 * Lazily creates one Handler on a dedicated background thread for camera work and reuses it until
 * stopBackgroundHandler stops it. The next getBackgroundHandler call then starts a new thread.
 */
package ru.brinora.drivesafe.core.camera

import android.os.Handler
import android.os.HandlerThread
import ru.brinora.common_android.utils.ViewUtils

class CameraAsyncDispatcher {

    private var bgCameraHandler: Handler? = null

    private fun createCameraFaceHandler(): Handler {
        val thread = HandlerThread("camera-handler")
        // The thread must be started before its looper is read.
        thread.start()
        val looper = thread.looper
        return Handler(looper)
    }

    fun getBackgroundHandler(): Handler {
        val currentHandler = bgCameraHandler ?: createCameraFaceHandler()
        bgCameraHandler = currentHandler
        return currentHandler
    }

    fun stopBackgroundHandler() {
        bgCameraHandler?.let {
            ViewUtils.stopHandler(it)
            bgCameraHandler = null
        }
    }
}
