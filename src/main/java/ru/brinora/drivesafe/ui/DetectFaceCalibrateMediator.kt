/*
 * Feeds camera frames into a face detector in calibration mode and forwards detections.
 * initializeOnlyFaceDetector wires OpenCV, dlib and a fake belt detector into a
 * MultipleDetectorInitializer, and startDetector must follow it. Once initialisation succeeds, the
 * combined detector is stored and the optional init listener is called. registerCamera can be
 * called at any time, but frames are dropped while no detector is stored. Each detection goes to a
 * largest-face processor that draws on the overlay, and is also turned into pure params for
 * faceManagerListener.
 */
package ru.brinora.drivesafe.ui

import android.content.Context
import android.graphics.ImageFormat

import com.otaliastudios.cameraview_local.CameraListener
import com.otaliastudios.cameraview_local.CameraOptions
import com.otaliastudios.cameraview_local.CameraView

import java.nio.ByteBuffer

import ru.brinora.common_android.camera.OnPreviewImageListener
import ru.brinora.common_android.camera.gms.CameraGraphicOverlay
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.engine.detect.AndroidDlibDetectorGMS
import ru.brinora.common_android.engine.detect.AndroidOpenCVDetectorGMS
import ru.brinora.common_android.engine.detect.tflite.belt_detector.FakeSeatBeltDetector
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.OnDetectPersonOnImageListener
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.camera.gms.FaceTracker
import ru.brinora.common_base.camera.gms.FocusingProcessor
import ru.brinora.common_base.camera.gms.LargestFaceFocusingProcessor
import ru.brinora.common_base.camera.gms.MutualDetectorBase
import ru.brinora.common_base.camera.gms.PersonDetection
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.PureEventDangerSignalListener
import ru.brinora.common_base.core.system.FileNameLibraryLoader
import ru.brinora.common_base.engine.DetectFaceMediatorJvm
import ru.brinora.common_base.engine.FacePureParamsMapper
import ru.brinora.common_base.engine.MultipleDetectorInitializer
import ru.brinora.common_base.engine.OnReceivePersonEntityListener
import ru.brinora.common_base.models.ImageSettings
import ru.brinora.drivesafe.core.camera.CameraGraphicFaceTracker

/**
 * Инициализация детектора лица для режима калибровки
 * и передача кадров камеры в детектор.
 */
class DetectFaceCalibrateMediator(private val context: Context,
                                  private val previewListener: OnPreviewImageListener? = null,
                                  internal val faceManagerListener: PureEventDangerSignalListener? = null,
                                  private val finishInitRecognizerListener: OnFinishInitRecognizerListener? = null) {

    /**
     * Used only for restoring zoom. initializeOnlyFaceDetector builds its own
     * AndroidPreferenceManager from its context argument.
     */
    private val preferenceManager by lazy {
        AndroidPreferenceManager(context) }

    /**
     * startDetector and release throw UninitializedPropertyAccessException if called before
     * initializeOnlyFaceDetector.
     */
    private lateinit var multipleDetectorInitializer: MultipleDetectorInitializer

    /**
     * Written in the init callback and read by the frame processor, which may run on different
     * threads. Volatile makes the assignment visible to the processor.
     */
    @Volatile
    private var detector: MutualDetectorBase<PersonEntity>? = null

    /**
     * Called only after the detector field has been set, so isReady is already true inside
     * onInitDetector.
     */
    interface OnFinishInitRecognizerListener {
        fun onInitDetector()
    }

    /**
     * Increases only for frames actually handed to a detector. Frames dropped before init use no
     * id, so the first delivered frame gets id 1.
     */
    private var framesNumber = 0
    private lateinit var faceTracker: FaceTracker<PersonEntity>

    internal val facePureParamsMapper: FacePureParamsMapper by lazy { FacePureParamsMapper(AndroidPreferenceManager(context)) }


    /**
     * The context parameter shadows the constructor's context for the detectors built here.
     */
    fun initializeOnlyFaceDetector(context: Context, graphicOverlay: CameraGraphicOverlay) {
        faceTracker = CameraGraphicFaceTracker(graphicOverlay)
        val personProcessor: FocusingProcessor<PersonEntity> = LargestFaceFocusingProcessor(faceTracker)
        // Every detection goes first to the focusing processor, which drives the overlay tracker,
        // then to faceDetectListener.
        val onReceivePersonEntityListener = object : OnReceivePersonEntityListener<PersonEntity> {

            override fun onReceivePersonEntity(personDetection: PersonDetection<PersonEntity>) {
                if (Constants.DEBUG) Timber.i("Receive person entity")
                personProcessor.receiveDetections(personDetection)
                faceDetectListener.onDetectPersonOnImage(personDetection)
            }

        }
        val fileNameLibraryLoader = FileNameLibraryLoader()
        val preferenceManager = AndroidPreferenceManager(context)
        val dlibDetector = AndroidDlibDetectorGMS(context, preferenceManager, fileNameLibraryLoader)
        if (previewListener != null) {
            dlibDetector.addPreviewImageListener(previewListener)
        }
        val openCVDetector = AndroidOpenCVDetectorGMS()

        val beltDetector = FakeSeatBeltDetector()
        multipleDetectorInitializer = MultipleDetectorInitializer(openCVDetector, dlibDetector, beltDetector,
                preferenceManager, object : MultipleDetectorInitializer.OnInitListener {
            // The person listener is attached before the detector is published, so any frame the
            // processor feeds already has a listener.
            override fun onSuccessInit(mutualDetector: MutualDetectorBase<PersonEntity>) {
                mutualDetector.attachPersonListener(onReceivePersonEntityListener)
                this@DetectFaceCalibrateMediator.detector = mutualDetector
                finishInitRecognizerListener?.onInitDetector()
            }
        }, fileNameLibraryLoader)
    }

    fun startDetector() {
        multipleDetectorInitializer.initAsync()
    }

    /**
     * Clearing the field makes the frame processor drop frames and makes isReady return false.
     */
    fun release() {
        multipleDetectorInitializer.release()
        detector = null
    }

    /**
     * True from successful initialisation until release.
     */
    fun isReady() = detector != null

    private fun restoreZoomFromSettings(camera: CameraView) {
        val cameraZoom = preferenceManager.imagePrefs.cameraZoom
        // A value of -1f means no saved zoom, so the camera keeps its default.
        if (cameraZoom != -1f) {
            camera.zoom = cameraZoom
        }
    }

    fun registerCamera(camera: CameraView) {
        camera.addCameraListener(object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) {
                super.onCameraOpened(options)
                // Zoom is restored only when the opened camera reports zoom support.
                if (options.isZoomSupported) {
                    restoreZoomFromSettings(camera)
                }
            }
        })
        camera.addFrameProcessor {
            // Copies the volatile field once so the null check and receiveFrame use the same
            // reference even if release clears it meanwhile.
            val detector = this.detector
            if (detector != null) {
                // Pre-increment numbers frames 1, 2, 3, and so on. The raw frame data is cast to
                // ByteArray and labelled NV21, with no ByteBuffer.
                detector.receiveFrame(CameraFrame.Builder()
                        .setImageDataVerify(null, it.getData() as ByteArray, it.size.width, it.size.height,
                                ImageFormat.NV21)
                        .setId(++framesNumber)
                        .setImageSettings(ImageSettings.DEFAULT)
                        .setTimestampMillis(it.time)
                        .setRotation(CameraFrame.getRotateFlag(it.rotation)).build())
            }
        }
    }

    /**
     * Проверка поддерживаемого формата изображения перед установкой данных кадра.
     */
    private fun CameraFrame.Builder.setImageDataVerify(byteBuffer: ByteBuffer?, byteArray: ByteArray?,
                                                       width: Int, height: Int, imageFormat: Int): CameraFrame.Builder {
        // Only NV16, NV21 and YV12 pass. registerCamera always passes NV21, so frames from there
        // never throw here.
        if (imageFormat != ImageFormat.NV16 && imageFormat != ImageFormat.NV21 && imageFormat != ImageFormat.YV12) {
            throw IllegalArgumentException("Unsupported image format: $imageFormat")
        }
        return setImageData(byteBuffer, byteArray, width, height, imageFormat)
    }

    /**
     * Builds pure params from each detection with facePureParamsMapper. With the safe call, no
     * mapping happens when faceManagerListener is null.
     */
    internal val faceDetectListener = object : OnDetectPersonOnImageListener {

        override fun onDetectPersonOnImage(item: PersonDetection<PersonEntity>) {
            // Обрабатывем собранные данные детекции для детектора опасности
            faceManagerListener?.onReadDangerSignalEventParams(DetectFaceMediatorJvm.createPureParams(item, facePureParamsMapper))
        }
    }

}
