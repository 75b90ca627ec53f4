/*
 * Sets up, starts, stops and releases the camera feed for the drowsiness detector, choosing at run
 * time between the built-in camera and an external UVC camera. The built-in path picks the stored
 * facing, or front when none is stored, and uses Camera2 when that facing supports it, otherwise
 * the legacy Camera1 source. With Camera2 a second source on the opposite facing is built in
 * RECORD mode, while the main source runs in RECOGNIZE mode. Callers must run setupCameraSource
 * before startCameraSource, because start only acts on sources that setup created. The
 * useCamera2Api flag set during setup decides which sources destroy and setDetector reach later.
 */
package ru.brinora.drivesafe.core.camera

import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.view.View
import java.io.IOException
import ru.brinora.common_android.camera.CameraApi
import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.CameraCallback
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.danger_recognizer.drowsiness.DrowsinessAlgorithm
import ru.brinora.drivesafe.core.analytics.LoggerHelper
import ru.brinora.drivesafe.core.camera.gms.Camera1SourceLegacy
import ru.brinora.drivesafe.core.camera.gms.Camera2Builder
import ru.brinora.drivesafe.core.camera.gms.Camera2Source
import ru.brinora.drivesafe.core.camera.gms.CameraHelper
import ru.brinora.drivesafe.core.camera.gms.OnPreviewChangeSizeListener
import ru.brinora.drivesafe.core.camera.gms.UsbCameraWrapper
import ru.brinora.drivesafe.engine.CameraUiContainer

class CameraConfigureController(private val context: Context, private val cameraContainer: CameraUiContainer) {

    /**
     * Starts true and is only rewritten in setupAndroidCamera, so destroy or setDetector called
     * before setup take the Camera2 branch, where both sources are still null.
     */
    private var useCamera2Api: Boolean = true

    /**
     * At most the pair of Camera2 sources or this Camera1 source is created in a setup call, and
     * each is nulled again if starting it throws an IOException.
     */
    private var camera1Source1: Camera1SourceLegacy? = null
    private var cameraSource2Main: Camera2Source? = null
    private var cameraSource2Secondary: Camera2Source? = null
    private var usbCameraWrapper: UsbCameraWrapper? = null

    private val androidDebugPrefs: AndroidDebugPrefs by lazy {
        AndroidToolkitPreferenceManager(context).debugPrefs
    }
    private val preferenceManager by lazy {
        AndroidPreferenceManager(context)
    }

    fun destroy() {
        if (useCamera2Api) {
            cameraSource2Main?.release()
            cameraSource2Secondary?.release()
        } else {
            camera1Source1?.release()
        }

        usbCameraWrapper?.release()
    }

    /**
     * The debug preference is read again here instead of being saved by setup, so setup and start
     * must see the same value for the matching source to exist.
     */
    fun startCameraSource() {
        if (androidDebugPrefs.cameraApi == CameraApi.ANDROID_DEFAULT) {
            startAndroidCamera()
            // The secondary recording only exists with Camera2, so the Camera1 path never starts
            // it.
            if (useCamera2Api) {
                startAndroidRecording()
            }
        } else {
            startUvcCamera()
        }
    }

    /**
     * The secondary layout is nullable, so if it is absent the source is built but nothing starts
     * it.
     */
    private fun startAndroidRecording() {
        cameraSource2Secondary?.let { cameraSource ->
            try {
                cameraContainer.platformCameraLayoutSecondary?.startRecord(cameraSource)
            } catch (e: IOException) {
                LoggerHelper.sendErrorReport(e)
                Timber.e(e, "Unable to start camera source.")
                cameraSource.release()
                cameraSource2Secondary = null
            }
        }
    }

    private fun startAndroidCamera() {
        if (useCamera2Api) {
            cameraSource2Main?.let { cameraSource ->
                try {
                    cameraContainer.platformCameraLayoutMain.start(
                        cameraSource,
                        cameraContainer.graphicOverlay
                    )
                } catch (e: IOException) {
                    LoggerHelper.sendErrorReport(e)
                    Timber.e(e, "Unable to start camera source.")
                    cameraSource.release()
                    cameraSource2Main = null
                }
            }
        } else {
            camera1Source1?.let { cameraSource ->
                try {
                    cameraContainer.platformCameraLayoutMain.start(
                        cameraSource,
                        cameraContainer.graphicOverlay
                    )
                } catch (e: IOException) {
                    LoggerHelper.sendErrorReport(e)
                    Timber.e(e, "Unable to start camera source.")
                    cameraSource.release()
                    camera1Source1 = null
                }
            }
        }
    }

    /**
     * Each layout is stopped in its own try block, so an IOException from the main layout still
     * lets the secondary layout and USB camera stop.
     */
    fun stopCameraSource() {
        try {
            cameraContainer.platformCameraLayoutMain.stop()
        } catch (e: IOException) {
            Timber.e(e, "Unable to stop camera source.")
        }
        try {
            cameraContainer.platformCameraLayoutSecondary?.stop()
        } catch (e: IOException) {
            Timber.e(e, "Unable to stop camera source.")
        }

        usbCameraWrapper?.stop()
    }

    /**
     * Releases only the layouts; the sources themselves are freed by destroy, which the wrapper
     * calls right after this.
     */
    fun releaseCameraSource() {
        try {
            cameraContainer.platformCameraLayoutMain.release()
        } catch (e: IOException) {
            Timber.e(e, "Unable to stop camera source.")
        }
        try {
            cameraContainer.platformCameraLayoutSecondary?.release()
        } catch (e: IOException) {
            Timber.e(e, "Unable to stop camera source.")
        }
    }

    fun setupCameraSource(
        cameraCallback: CameraCallback<CameraFrame>,
        cameraListener: CameraListener? = null,
    ) {
        if (androidDebugPrefs.cameraApi == CameraApi.ANDROID_DEFAULT) {
            setupAndroidCamera(cameraCallback, cameraListener)
        } else {
            // Throws a NullPointerException when a UVC camera is selected but the main layout has
            // no UVC view.
            val uvcView = cameraContainer.platformCameraLayoutMain.uvcCameraView!!
            setupUvcCameraView(cameraCallback, cameraListener, uvcView)
        }

    }

    private fun setupUvcCameraView(
        cameraCallback: CameraCallback<CameraFrame>,
        cameraListener: CameraListener? = null,
        uvcView: View,
    ) {
        // Forwards each new preview size to the layout and the overlay so that drawn graphics
        // match the external camera frame.
        val listener = object : OnPreviewChangeSizeListener {
            override fun onPreviewChangeSize(width: Int, height: Int) {
                cameraContainer.platformCameraLayoutMain.notifyPreviewSize(width, height)
                cameraContainer.graphicOverlay.setExternalCameraViewSize(width, height)
            }
        }

        val usbCameraWrapper = UsbCameraWrapper()
        usbCameraWrapper.detector = cameraCallback
        usbCameraWrapper.cameraListener = cameraListener
        usbCameraWrapper.initView(context, uvcView, listener)
        this.usbCameraWrapper = usbCameraWrapper
    }

    private fun startUvcCamera() {
        usbCameraWrapper?.start()
    }

    /**
     * Builds a RECORD-mode source for the facing that detection does not use, for example the rear
     * camera when detection runs on the front one. Returns null when the device has no camera with
     * that facing.
     */
    private fun createSecondaryCamera2Source(cameraType: CameraHelper.CameraType): Camera2Source? {
        val cameraId = if (cameraType == CameraHelper.CameraType.FACING_FRONT) {
            CameraHelper.getFrontCameraId(context.applicationContext)
        } else {
            CameraHelper.getRearCameraId(context.applicationContext)
        }

        val cameraZoomLevel: Float = preferenceManager.imagePrefs.cameraZoom
        if (cameraId != null) {
            // facing: 1 = front, 0 = back
            val builder = Camera2Builder(context, Point(600, 800))
                .setMode(Camera2Source.Mode.RECORD)
                .setFacing(
                    if (cameraType == CameraHelper.CameraType.FACING_FRONT) 1
                    else 0
                )
            builder.setCameraId(cameraId)
            builder.setMinPreviewSize(preferenceManager.imagePrefs.maxImageSize)
            builder.setRequestedZoom(cameraZoomLevel)
            return builder.build()
        }
        return null
    }

    private fun setupAndroidCamera(
        cameraCallback: CameraCallback<CameraFrame>,
        cameraListener: CameraListener? = null,
    ) {
        //По-умолчанию используем фронтальную камеру
        val selectedCameraType = CameraSelector.findSelectedCameraType(context)?.let {
            if (it.cameraType == CameraSelector.CameraType.FRONT) {
                CameraHelper.CameraType.FACING_FRONT
            } else {
                CameraHelper.CameraType.FACING_BACK
            }
        } ?: CameraHelper.CameraType.FACING_FRONT

        val notSelectedCameraType =
            if (selectedCameraType == CameraHelper.CameraType.FACING_FRONT) {
                CameraHelper.CameraType.FACING_BACK
            } else {
                CameraHelper.CameraType.FACING_FRONT
            }

        // Camera2 support is checked only for the selected facing, and the secondary source may
        // still come back null.
        if (CameraHelper.isCamera2ApiSupported(context, selectedCameraType)) {
            useCamera2Api = true
            if (Constants.DEBUG) Timber.i("Use camera2 api")
            // The Camera2 main source gets no frame callback here, only the listener; frames reach
            // a detector only after setDetector is called.
            cameraSource2Main = createMainCamera2Source(selectedCameraType, cameraListener)
            cameraSource2Secondary = createSecondaryCamera2Source(notSelectedCameraType)
        } else {
            useCamera2Api = false
            if (Constants.DEBUG) Timber.i("Use camera1 api")
            camera1Source1 =
                createMainCamera1Source(selectedCameraType, cameraCallback, cameraListener)
        }
    }

    /**
     * When neither facing exists the id stays -1 and is passed to the builder unchanged.
     */
    private fun createMainCamera1Source(
        cameraMainType: CameraHelper.CameraType,
        cameraCallback: CameraCallback<CameraFrame>,
        cameraListener: CameraListener? = null,
    ): Camera1SourceLegacy {
        val cameraZoomLevel: Float = preferenceManager.imagePrefs.cameraZoom
        var cameraId = if (cameraMainType == CameraHelper.CameraType.FACING_FRONT) {
            CameraHelper.getIdForRequestedCameraByFacingOldApi(Camera.CameraInfo.CAMERA_FACING_FRONT)
        } else {
            CameraHelper.getIdForRequestedCameraByFacingOldApi(Camera.CameraInfo.CAMERA_FACING_BACK)
        }
        // -1 means no camera with the requested facing exists, so the other facing is tried
        // instead. If there is none either, -1 is kept.
        if (cameraId == -1) {
            cameraId = CameraHelper.getIdForRequestedCameraByFacingOldApi(
                if (cameraMainType == CameraHelper.CameraType.FACING_FRONT) Camera.CameraInfo.CAMERA_FACING_BACK
                else Camera.CameraInfo.CAMERA_FACING_FRONT
            )
        }
        val minImageSize = preferenceManager.imagePrefs.maxImageSize
        val builder = Camera1SourceLegacy.Builder(context, cameraCallback)
            .setRequestedPreviewSize(640, 480)
            .setCameraId(cameraId)
            .setRequestedFps(15.0f)
            .setRequestedPreviewSize(minImageSize)
            .setRequestedZoom(cameraZoomLevel)
            .setListener(cameraListener)
        return builder.build()
    }

    /**
     * Despite its name, frontCameraId holds the rear camera id when FACING_BACK is requested.
     */
    private fun createMainCamera2Source(
        cameraType: CameraHelper.CameraType,
        cameraListener: CameraListener? = null,
    ): Camera2Source {

        // 1 = front, 0 = back
        val facing = if (cameraType == CameraHelper.CameraType.FACING_FRONT) {
            1
        } else {
            0
        }

        val frontCameraId = if (cameraType == CameraHelper.CameraType.FACING_FRONT) {
            CameraHelper.getFrontCameraId(context.applicationContext)
        } else {
            CameraHelper.getRearCameraId(context.applicationContext)
        }

        val cameraZoomLevel: Float = preferenceManager.imagePrefs.cameraZoom
        val builder = Camera2Builder(context, Point(600, 800))
            .setMode(Camera2Source.Mode.RECOGNIZE)
            .useBatchProcessing(preferenceManager.debugPrefs.drowsinessPacketProcessing == DrowsinessAlgorithm.BATCH)

        builder.setFacing(facing)

        builder.setCameraId(frontCameraId)
        builder.setMinPreviewSize(preferenceManager.imagePrefs.maxImageSize)
        builder.setRequestedZoom(cameraZoomLevel)
        builder.setListener(cameraListener)

        return builder.build()
    }

    /**
     * Routes the callback to whichever built-in source the last setup chose, and also to the USB
     * wrapper whenever one exists.
     */
    fun setDetector(detector: CameraCallback<CameraFrame>) {
        if (useCamera2Api) {
            cameraSource2Main?.setDetector(detector)
        } else {
            camera1Source1?.setDetector(detector)
        }
        usbCameraWrapper?.detector = detector
    }

}
