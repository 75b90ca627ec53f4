/*
 * Runs a camera detector pipeline off the caller's thread. start and stop are posted to a
 * background handler from CameraAsyncDispatcher and forwarded to CameraControlDetectorWrapper,
 * while destroy stops that handler and then tears the wrapper down directly. The frame callback
 * reaches the wrapper twice: once as the argument to start, and again through setCameraCallback
 * when the wrapper reports that the camera has opened.
 */
package ru.brinora.drivesafe.core.camera

import android.content.Context
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.camera.CameraCallback
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.drivesafe.engine.CameraUiContainer

class CameraProvider constructor(
    val context: Context,
    val cameraUiContainer: CameraUiContainer,
    val cameraCallback: CameraCallback<CameraFrame>
) {
    /**
     * CALLER PRODUCER
     */
    private val cameraAsyncDispatcher: CameraAsyncDispatcher by lazy { CameraAsyncDispatcher() }

    private val preferenceManager: IPreferenceManager = AndroidPreferenceManager(context)

    /**
     * CORE
     */
    private val cameraControlDetectorWrapper: CameraControlDetectorWrapper

    init {
        // attach the frame callback only once the camera has been opened
        val listener: CameraListener = object : CameraListener() {
            override fun onCameraOpened() {
                super.onCameraOpened()
                setDetector(cameraCallback)
            }
        }
        cameraControlDetectorWrapper = CameraControlDetectorWrapper(context, cameraUiContainer)
        cameraControlDetectorWrapper!!.setCameraListener(listener)
    }

    private fun setDetector(cameraCallback: CameraCallback<CameraFrame>) {
        cameraControlDetectorWrapper.setCameraCallback(cameraCallback)
    }

    fun stop() {
        // Like start, stop runs on the dispatcher's background handler, after any start posted before it.
        cameraAsyncDispatcher.getBackgroundHandler().post {
            cameraControlDetectorWrapper.stop()
        }
    }

    fun start() {
        cameraAsyncDispatcher.getBackgroundHandler().post {
            cameraControlDetectorWrapper!!.start(
                cameraCallback
            )
        }
    }

    /**
     * Runs on the calling thread: the handler is stopped first, and then the wrapper is destroyed
     * right away instead of being queued behind earlier posts.
     */
    fun destroy() {
        cameraAsyncDispatcher.stopBackgroundHandler()
        cameraControlDetectorWrapper.destroy()
    }
}
