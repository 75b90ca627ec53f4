/*
 * Wraps CameraConfigureController behind a start, stop and destroy lifecycle. start runs setup and
 * then start in the order the controller needs, and destroy releases the layouts before the
 * sources.
 */
package ru.brinora.drivesafe.core.camera

import android.content.Context
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.CameraCallback
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.drivesafe.engine.CameraUiContainer

class CameraControlDetectorWrapper(
    context: Context,
    cameraUiContainer: CameraUiContainer
) {

    private val faceManager: CameraConfigureController =
        CameraConfigureController(context, cameraUiContainer)

    /**
     * Must be set before start, because start passes its current value into setup.
     */
    private var cameraListener: CameraListener? = null

    fun setCameraCallback(cameraCallback: CameraCallback<CameraFrame>) {
        faceManager.setDetector(cameraCallback)
    }

    fun stop() {
        faceManager.stopCameraSource()
    }

    fun start(detector: CameraCallback<CameraFrame>) {
        faceManager.setupCameraSource(detector, cameraListener)
        faceManager.startCameraSource()
    }

    fun destroy() {
        try {
            faceManager.releaseCameraSource()
            faceManager.destroy()
            cameraListener = null
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun setCameraListener(cameraListener: CameraListener) {
        this.cameraListener = cameraListener
    }
}
