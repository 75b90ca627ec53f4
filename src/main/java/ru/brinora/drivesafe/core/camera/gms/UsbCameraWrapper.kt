/*
 * Drives a USB camera through the shared UVCCameraHelper instance. initView binds a view that must
 * implement CameraViewInterface, registers the device, camera and frame callbacks, and stores the
 * helper; start, stop and release then work on that helper. A device attach requests permission,
 * and a successful connect reports onCameraOpened to cameraListener after a delay. Preview frames
 * arrive as NV21 bytes and are passed to the detector as CameraFrame objects when a detector is
 * set. The flags isRequest and isPreview are shared by the device and surface callbacks and stop
 * permission requests and preview start/stop from repeating.
 */
package ru.brinora.drivesafe.core.camera.gms

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.usb.UsbDevice
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import android.view.View
import com.jiangdg.usbcamera.UVCCameraHelper
import com.jiangdg.usbcamera.utils.FileUtils
import com.serenegiant.usb.common.AbstractUVCCameraHandler
import com.serenegiant.usb.widget.CameraViewInterface
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.CameraCallback
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.models.ImageSettings
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.drivesafe.core.camera.CameraListener

/**
 * Класс работы с USB-камерой
 */
class UsbCameraWrapper {
    /**
     * Null until initView runs attachCamera, so every public method called before that does
     * nothing or returns a default.
     */
    private var mCameraHelper: UVCCameraHelper? = null
    private var mUVCCameraView: CameraViewInterface? = null
    /**
     * Set on the first attach and cleared on detach, so a second attach event before a detach
     * makes no new permission request.
     */
    private var isRequest = false
    /**
     * True while preview counts as running. A successful connect or surface creation sets it, and
     * a failed connect or surface destruction clears it.
     */
    private var isPreview = false

    var cameraListener: CameraListener? = null
    var detector: CameraCallback<CameraFrame>? = null

    /**
     * Builds strings such as "640x480" from the helper's supported preview sizes and skips null
     * entries; the list is empty when there is no helper or no size list.
     */
    private val resolutionList: List<String>
        get() {
            val list = mCameraHelper?.supportedPreviewSizes
            val result = ArrayList<String>()
            list?.forEach { it?.let { result.add(it.width.toString() + "x" + it.height) } }
            return result
        }

    private val isCameraConnected: Boolean
        get() = mCameraHelper?.isCameraOpened ?: false

    private val myDevConnectListener: UVCCameraHelper.OnMyDevConnectListener = object : UVCCameraHelper.OnMyDevConnectListener {
        override fun onAttachDev(device: UsbDevice) {
            if (Constants.DEBUG) Timber.i("onAttachedDev: ${device.deviceName}")

            if (!isRequest) {
                isRequest = true
                mCameraHelper?.requestPermission(0)
            }
        }

        override fun onDettachDev(device: UsbDevice) {
            if (Constants.DEBUG) Timber.i("onDetachDev: ${device.deviceName}")

            if (isRequest) {
                isRequest = false
                // Closes the camera only if this wrapper had requested permission for the device.
                mCameraHelper?.closeCamera()
                if (Constants.DEBUG) Timber.d("${device.deviceName}" + " is out")
            }
        }

        override fun onConnectDev(device: UsbDevice, isConnected: Boolean) {
            if (Constants.DEBUG) Timber.i("onConnectDev: ${device.deviceName}")

            if (!isConnected) {
                if (Constants.DEBUG) Timber.d("fail to connect, please check resolution params")
                isPreview = false
            } else {
                // Setting this here stops onSurfaceCreated from starting the preview a second time
                // after a successful connect.
                isPreview = true
                if (Constants.DEBUG) Timber.d("connecting")

                // ждём, пока камера откроется, затем уведомляем слушателя
                Thread {
                    try {
                        // Waits 2.5 s before checking isCameraConnected; if the camera is still
                        // not open by then, onCameraOpened is never sent for this connect.
                        Thread.sleep(2500)
                    } catch (e: InterruptedException) {
                        Timber.e(e)
                    }

                    // Gives this background thread a message queue so that listener code run here
                    // can use a Looper; Looper.loop() at the end keeps the thread processing
                    // messages instead of returning.
                    Looper.prepare()
                    if (isCameraConnected) {
                        cameraListener?.onCameraOpened()
                    }

                    if (Constants.DEBUG) {
                        val sb = StringBuilder()
                        val list = resolutionList
                        val size = list.size
                        for (i in 0 until size) {
                            sb.append(list[i])
                            sb.append("\n")
                        }
                        Timber.i("Supported resolutions: $sb")
                    }
                    Looper.loop()
                }.start()
            }
        }

        override fun onDisConnectDev(device: UsbDevice) {
            if (Constants.DEBUG) Timber.i("onDisConnectDev: ${device.deviceName}")
            // Reports closure only when the helper no longer considers the camera open.
            if (!isCameraConnected) cameraListener?.onCameraClosed()
        }
    }

    fun initView(context: Context, textureView: View, previewChangeListener: OnPreviewChangeSizeListener) {
        // The view must implement CameraViewInterface, or this cast throws ClassCastException.
        mUVCCameraView = textureView as CameraViewInterface
        mUVCCameraView?.setCallback(object : CameraViewInterface.Callback {
            override fun onSurfaceCreated(view: CameraViewInterface?, surface: Surface?) {
                // Starts preview only once the camera is open and preview is not already running,
                // so a surface created before the camera opens starts nothing.
                if (!isPreview && isCameraConnected) {
                    if (Constants.DEBUG) Timber.d("Start USB camera preview!")
                    mCameraHelper?.startPreview(mUVCCameraView)
                    isPreview = true
                }
            }

            override fun onSurfaceChanged(view: CameraViewInterface?, surface: Surface?, width: Int, height: Int) {}
            override fun onSurfaceDestroy(view: CameraViewInterface?, surface: Surface?) {
                // Stops preview only if it was running, which keeps the stop call balanced with
                // the start call.
                if (isPreview && isCameraConnected) {
                    mCameraHelper?.stopPreview()
                    isPreview = false
                }
            }
        })
        // Runs after the surface callback is set, so a surface created later still finds the
        // callback in place.
        attachCamera(context, mUVCCameraView, previewChangeListener)
    }

    private fun attachCamera(context: Context, view: CameraViewInterface?, previewChangeListener: OnPreviewChangeSizeListener) {
        val cameraHelper = UVCCameraHelper.getInstance()
        cameraHelper.setDefaultFrameFormat(0)
        cameraHelper.initUSBMonitor(context, view, myDevConnectListener)
        cameraHelper.setCameraCallback(object : AbstractUVCCameraHandler.CameraCallback {
            override fun onOpen() {
                if (Constants.DEBUG) Timber.i("Camera OPENED")
            }

            override fun onClose() {
                if (Constants.DEBUG) Timber.i("Camera CLOSED")
            }

            override fun onStartPreview() {
                if (Constants.DEBUG) Timber.i("Camera Start Preview")
                // Reports the helper's current preview size to the caller each time preview
                // starts.
                previewChangeListener.onPreviewChangeSize(cameraHelper.previewWidth, cameraHelper.previewHeight)
            }

            override fun onStopPreview() {
                if (Constants.DEBUG) Timber.i("Camera Stop Preview")
            }

            override fun onStartRecording() {}
            override fun onStopRecording() {}
            override fun onError(e: Exception?) {
                Timber.e(e)
            }
        })
        cameraHelper.setOnPreviewFrameListener(object : AbstractUVCCameraHandler.OnPreViewResultListener {
            // Frame ids start at 1 and go up by one for each frame passed to a detector; frames
            // that arrive with no detector set use no id.
            private var frameId = 1
            private var mStartTimeMillis: Long = SystemClock.elapsedRealtime()
            private var mPendingTimeMillis: Long = 0

            override fun onPreviewResult(nv21Yuv: ByteArray) {
                if (Constants.DEBUG) Timber.d("onPreviewResult: ${nv21Yuv.size}")

                detector?.let { detector ->
                    mPendingTimeMillis = SystemClock.elapsedRealtime() - mStartTimeMillis

                    // The frame holds the raw NV21 bytes, the helper's current preview size, a
                    // wall-clock timestamp and rotation 0.
                    detector.onReadDetectFrame(CameraFrame.Builder()
                            .setImageData(null, nv21Yuv, cameraHelper.previewWidth, cameraHelper.previewHeight, ImageFormat.NV21)
                            .setTimestampMillis(DateUtils.getCurrentDateInMs())
                            .setImageSettings(ImageSettings.DEFAULT)
                            .setId(frameId++)
                            .setRotation(0)
                            .build())
                }
            }
        })

        // The field is assigned only after all callbacks are registered.
        mCameraHelper = cameraHelper
    }

    /**
     * A camera control (UVCCameraHelper.MODE_BRIGHTNESS or MODE_CONTRAST), from 0 to 100; nothing
     * before initView.
     */
    fun setModelValue(mode: Int, value: Int) {
        mCameraHelper?.setModelValue(mode, value)
    }

    /**
     * Returns 0 when called before initView.
     */
    fun getModelValue(mode: Int): Int = mCameraHelper?.getModelValue(mode) ?: 0

    fun start() {
        // Has an effect only after initView; before that the helper is null and nothing happens.
        mCameraHelper?.registerUSB()
    }

    fun stop() {
        mCameraHelper?.unregisterUSB()
    }

    fun release() {
        // The file release runs even when no helper was ever created.
        FileUtils.releaseFile()
        mCameraHelper?.release()
    }
}
