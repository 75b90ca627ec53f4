/*
 * Builds and drives a camera face-detection pipeline. The constructor creates a
 * DetectFaceMediatorJvm through AndroidDetectEngineProvider and attaches two kinds of listeners:
 * the caller's own, and internal ones that keep the latest danger-signal params, feed the optional
 * critical and dash-cam video writers, and stamp sensor values onto each event. Camera frames go
 * straight from receiveFrame and receiveFastFrame to the mediator's frame callback. The expected
 * lifecycle is prepare or prepareAsync, then start, then stop, then destroy. lastPureParamsEvent
 * is written by the danger-signal listener and read by every preview-frame writer.
 */
package ru.brinora.common_android.camera

import android.content.Context
import android.graphics.Bitmap
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.sensors.TrackSensorManager
import ru.brinora.common_android.engine.DetectorEngine
import ru.brinora.common_android.engine.FrameEngineReceiver
import ru.brinora.common_android.utils.AndroidImageToMatConverter
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.DetectDangerEventListener
import ru.brinora.common_base.core.dangerstatecore.PureEventDangerSignalListener
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.system.FileNameLibraryLoader
import ru.brinora.common_base.engine.DetectFaceMediatorJvm
import ru.brinora.common_base.engine.GeoLocationProvider
import ru.brinora.common_base.engine.OnCalibrateHeadFinishListener
import ru.brinora.common_base.engine.OnInitializeDetectorListener
import ru.brinora.common_base.engine.OnProcessFirstImageListener
import ru.brinora.common_base.engine.OnReceivePersonEntityListener
import ru.brinora.common_base.engine.PureEventInterceptor
import ru.brinora.common_base.video.critical.CriticalVideoInput
import ru.brinora.common_base.video.dashcam.DashCamInput
import ru.brinora.nativewrapper.Rect

class AndroidCameraEntryRecognizerEngine @JvmOverloads constructor(
    context: Context,
    private val geoLocationProvider: GeoLocationProvider,
    private val criticalVideoInput: CriticalVideoInput = CriticalVideoInput(),
    private val dashCamInput: DashCamInput = DashCamInput(),
    private var innerInitializeDetectorListener: OnInitializeDetectorListener? = null,
    private val previewImageListener: OnPreviewImageListener? = null,
    val eventPerceiveInterceptors: List<PureEventInterceptor> = emptyList(),
    val dangerDetectEventListener: DetectDangerEventListener? = null,
    val pureEventDangerSignalListener: PureEventDangerSignalListener? = null,
    private val processFirstImageListener: OnProcessFirstImageListener? = null,
    private val calibrateHeadFinishListener: OnCalibrateHeadFinishListener? = null,
    private val receivePersonEntityListener: OnReceivePersonEntityListener<PersonEntity>? = null,
) : DetectorEngine, FrameEngineReceiver {

    /**
     * Volatile, because the initialization callback can swap this mediator through setDetector
     * while other methods read it to forward frames and lifecycle calls.
     */
    @Volatile
    private var detectFaceMediatorJvm: DetectFaceMediatorJvm
    private val preferenceManager: IPreferenceManager = AndroidPreferenceManager(context)
    private val androidTrackSensorManager: TrackSensorManager =
        TrackSensorManager.createTrackSensorManager(context)
    /**
     * Both writers stay null unless initVideoWriters enables them from debug prefs, and
     * stopFlushVideos sets them back to null.
     */
    private var dashCamVideoDriverWriter: AndroidDashCamVideoWriter? = null
    private var criticalVideoWriter: AndroidCriticalVideoWriter? = null

    /**
     * Starts as camera-off params with 0L until the first danger-signal params arrive, so frames
     * recorded before then carry camera-off params.
     */
    @Volatile
    internal var lastPureParamsEvent =
        PureEventParams.createCameraOff(0L)

    /**
     * The fields above are declared before this block, so their initializers have already run;
     * this includes the null writers, which initVideoWriters then assigns. If they were declared
     * after init, their null initializers would overwrite the writers.
     */
    init {
        detectFaceMediatorJvm = createDetectFaceMediator(context, preferenceManager)
        // When initialization succeeds, the listener installed in createDetectFaceMediator
        // replaces the field with the mediator it is handed.
        detectFaceMediatorJvm.initializeDetector(FileNameLibraryLoader())
    }

    private fun createDetectFaceMediator(context: Context, preferenceManager: IPreferenceManager): DetectFaceMediatorJvm {

        //generate preview listeners
        val onPreviewListeners: MutableList<OnPreviewImageListener> = mutableListOf()
        // The caller's preview listener is added before the video-writer listeners, so it receives
        // each bitmap first.
        if (previewImageListener != null) onPreviewListeners.add(previewImageListener)
        onPreviewListeners.addAll(initVideoWriters(context, preferenceManager))

        //generate danger signal pure param listeners
        val onDangerSignalPureEventParams: MutableList<PureEventDangerSignalListener> =
            mutableListOf()
        if (pureEventDangerSignalListener != null) onDangerSignalPureEventParams.add(
            pureEventDangerSignalListener
        )

        // This internal listener is appended after the caller's. It saves the params for the
        // preview writers and also forwards them to the critical writer when one exists.
        onDangerSignalPureEventParams.add(object : PureEventDangerSignalListener {
            override fun onReadDangerSignalEventParams(params: PureEventParams) {
                lastPureParamsEvent = params
                criticalVideoWriter?.setPureParams(params)
            }
        })

        //generate danger event listeners
        val dangerDetectEventListeners: MutableList<DetectDangerEventListener> = mutableListOf()
        if (dangerDetectEventListener != null) dangerDetectEventListeners.add(dangerDetectEventListener)

        // Only critical events have an effect here: each TimeLogEvent is passed to the critical
        // writer, if any, to write.
        dangerDetectEventListeners.add(object : DetectDangerEventListener {
            override fun onDetectDangerSignal() {

            }

            override fun onDetectCritical(event: TimeLogEvent) {
                criticalVideoWriter?.writeCritical(event)
            }

        })
        val perceiveInterceptors = mutableListOf<PureEventInterceptor>()
        perceiveInterceptors.addAll(this.eventPerceiveInterceptors)
        // Runs after every caller interceptor. It attaches the current sensor readings and the
        // low-light threshold, converted to Float, to each event's params.
        perceiveInterceptors.add(object : PureEventInterceptor {
            override fun intercept(pureEventParams: PureEventParams) {
                pureEventParams.setSensorValues(
                    androidTrackSensorManager.sensorHolder,
                    preferenceManager.recognizePrefs.detectorLowLightThreshold.toFloat()
                )
            }

        })
        val detectFaceMediatorJvm =
            AndroidDetectEngineProvider(context, preferenceManager, geoLocationProvider, onPreviewListeners).create()
        detectFaceMediatorJvm.eventPerceiveInterceptors = perceiveInterceptors
        detectFaceMediatorJvm.onProcessFirstImageListener = this.processFirstImageListener
        detectFaceMediatorJvm.onCalibrateHeadFinishListener = this.calibrateHeadFinishListener
        detectFaceMediatorJvm.onReceivePersonEntityListener = this.receivePersonEntityListener
        detectFaceMediatorJvm.pureEventDangerSignalListeners = onDangerSignalPureEventParams
        detectFaceMediatorJvm.dangerDetectEventListeners = dangerDetectEventListeners
        detectFaceMediatorJvm.imageDataProvider = AndroidImageToMatConverter()
        // Replaces the detector reference first and then notifies the optional external listener,
        // so the caller sees the mediator already in place.
        detectFaceMediatorJvm.initializeDetectorListener = object : OnInitializeDetectorListener {
            override fun onSuccessInitialization(detectFaceMediatorJvm: DetectFaceMediatorJvm) {
                this@AndroidCameraEntryRecognizerEngine.setDetector(detectFaceMediatorJvm)
                innerInitializeDetectorListener?.onSuccessInitialization(detectFaceMediatorJvm)
            }
        }
        return detectFaceMediatorJvm
    }

    private fun setDetector(faceMediatorJvm: DetectFaceMediatorJvm) {
        this.detectFaceMediatorJvm = faceMediatorJvm
    }

    /**
     * Both prepare variants return the mediator's Boolean result unchanged.
     */
    override fun prepare(): Boolean {
        return detectFaceMediatorJvm.prepareDetector()
    }

    override fun prepareAsync(): Boolean {
        return detectFaceMediatorJvm.prepareDetectorAsync()
    }

    /**
     * Sensors are started before the detector, and stop turns them off before stopping the
     * detector.
     */
    override fun start(startNewTrip: Boolean) {
        if (Constants.DEBUG) {
            Timber.i("Start engine detector")
        }
        androidTrackSensorManager.start()
        detectFaceMediatorJvm.startDetector(startNewTrip)
    }

    override fun stop() {
        if (Constants.DEBUG) {
            Timber.i("Stop engine detector")
        }
        androidTrackSensorManager.stop()
        detectFaceMediatorJvm.stop()
    }

    /**
     * The dash-cam video is finalized and the critical data flushed. Each field is then set to
     * null, so a repeated call does nothing.
     */
    private fun stopFlushVideos() {
        dashCamVideoDriverWriter?.let {
            it.finalizeVideo()
            dashCamVideoDriverWriter = null
        }

        criticalVideoWriter?.let {
            it.flushData()
            criticalVideoWriter = null
        }
    }


    /**
     * Releases the mediator after stopping it, and finalizes the video files last.
     */
    override fun destroy() {
        stop()
        if (Constants.DEBUG) {
            Timber.i("Destroy engine detector")
        }
        detectFaceMediatorJvm.release()
        stopFlushVideos()
    }


    private fun initVideoWriters(
        context: Context,
        preferenceManager: IPreferenceManager
    ): List<OnPreviewImageListener> {
        val result: MutableList<OnPreviewImageListener> = mutableListOf()
        // The critical writer exists only when the recordVideoCritical debug pref is on. It takes
        // its video type, listener and output directory from criticalVideoInput.
        if (preferenceManager.debugPrefs.recordVideoCritical) {
            val writer = AndroidCriticalVideoWriter(
                context,
                criticalVideoInput.dsVideoType,
                preferenceManager,
                criticalVideoInput.persistCriticalVideoListener,
                criticalVideoInput.outputDir
            )
            criticalVideoWriter = writer
            if (writer != null) {
                result.add(object : OnPreviewImageListener {
                    override fun onPreviewImage(bitmap: Bitmap?) {
                        // Null bitmaps are skipped. The newest params are set before the frame is
                        // handed over, so each frame is paired with the latest danger-signal
                        // state.
                        if (bitmap != null) {
                            writer.setPureParams(lastPureParamsEvent)
                            writer.onObtainNewFrame(bitmap)
                        }
                    }
                })
            }
        }


        // createDashCam may return null; the field then stays null and no dash-cam listener is
        // added.
        if (preferenceManager.debugPrefs.recordVideoDashCamMain) {
            val writer = AndroidDashCamVideoWriter.createDashCam(
                context,
                dashCamInput.fps,
                dashCamInput.persistDashcamVideoListener,
                dashCamInput.outputDir
            )
            dashCamVideoDriverWriter = writer
            if (writer != null) {
                result.add(object : OnPreviewImageListener {
                    override fun onPreviewImage(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            // Exceptions are caught and logged, so a failing dash-cam write stays
                            // inside this listener instead of reaching the caller of
                            // onPreviewImage.
                            try {
                                writer.setPureParams(lastPureParamsEvent)
                                writer.recordFrame(bitmap)
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }

                    }
                })
            }
        }
        return result
    }

    /**
     * Regular frames go to the mediator's frame callback without any processing here.
     */
    override fun receiveFrame(cameraFrame: CameraFrame) {
        detectFaceMediatorJvm.frameCameraCallback.onReadDetectFrame(cameraFrame)
    }

    /**
     * Fast frames carry the face rectangle supplied by the caller and are forwarded to the
     * mediator's onReadFastFrame.
     */
    override fun receiveFastFrame(cameraFrame: CameraFrame, originFaceRect: Rect) {
        detectFaceMediatorJvm.frameCameraCallback.onReadFastFrame(cameraFrame, originFaceRect)
    }
}
