/*
 * Runs a person detector on camera frames and turns each detection into danger-event parameters,
 * which it passes to listeners. initializeDetector builds a MultipleDetectorInitializer.
 * prepareDetector or prepareDetectorAsync runs it, and on success the detector is stored and its
 * per-frame results are routed to innerPersonImageListener. Frames arrive through
 * frameCameraCallback or recognizeImage; each detection becomes a PureEventParams that is
 * enriched, passed through interceptors, fed to dangerEventTimerManager and then fanned out to
 * listeners. Danger signals coming back from the timer manager are forwarded only when
 * detectDangerDelay allows. initializeDetector must run before prepare or release, and
 * startDetector starts the timers.
 */
package ru.brinora.common_base.engine

import org.opencv.core.Mat
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.CameraCallback
import ru.brinora.common_base.camera.CameraFastAsyncInterceptor
import ru.brinora.common_base.camera.OnDetectPersonOnImageListener
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.camera.gms.MutualDetectorBase
import ru.brinora.common_base.camera.gms.PersonDetection
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.DetectDangerEventListener
import ru.brinora.common_base.core.dangerstatecore.PureEventDangerSignalListener
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.speed_drowsiness.ContextCatboostEvaluator
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.danger_recognizer.assist_tools.DangerEventTimerManager
import ru.brinora.common_base.danger_recognizer.assist_tools.DetectorHelpInitializer
import ru.brinora.common_base.danger_recognizer.belt_neural.AbstractSeatBeltDetector
import ru.brinora.common_base.models.Detection
import ru.brinora.common_base.models.ImageSettings
import ru.brinora.common_base.models.RecognizeOutput
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.JvmImageToMatConverter
import ru.brinora.nativewrapper.Rect

class DetectFaceMediatorJvm @JvmOverloads constructor(
    private val dlibDetector: CoreModelsConfigurator,
    private val seatBeltDetector: AbstractSeatBeltDetector,
    private val openCvConfigurator: OpenCvConfigurator,
    private val preferenceManager: IPreferenceManager,
    private val geoLocationProvider: GeoLocationProvider,
    var roadContextCatboostEvaluator: ContextCatboostEvaluator? = null,
    var eventPerceiveInterceptors: List<PureEventInterceptor> = emptyList(),
    var dangerDetectEventListeners: List<DetectDangerEventListener> = emptyList(),
    var pureEventDangerSignalListeners: List<PureEventDangerSignalListener> = emptyList(),
    var onProcessFirstImageListener: OnProcessFirstImageListener? = null,
    var onCalibrateHeadFinishListener: OnCalibrateHeadFinishListener? = null,
    var initializeDetectorListener: OnInitializeDetectorListener? = null,
    var onReceivePersonEntityListener: OnReceivePersonEntityListener<PersonEntity>? = null
) {

    //region Mandatory Params

    private lateinit var multipleDetectorInitializer: MultipleDetectorInitializer

    //endregion

    //region Detector Params

    @Volatile
    private var directJvmDetector: MutualDetectorBase<PersonEntity>? = null

    /**
     * Only recognizeImage uses this counter, and the pre-increment there makes the first frame id
     * 1.
     */
    private var framesNumber = 0
    /**
     * Converts a fast-path camera image to a Mat. A null result makes onReadFastFrame skip that
     * frame.
     */
    var imageDataProvider: ImageDataProvider = JvmImageToMatConverter()

    /**
     * Gate for both danger callbacks below: while shouldDetect() is false, signals are dropped
     * rather than queued. startDetectorBase schedules it.
     */
    private val detectDangerDelay = JvmDetectDangerDelay(
        preferenceManager.recognizePrefs,
    )

    @Volatile
    private var isFirstStatEventArrived = false

    /**
     * A one-shot flag like the one above, for the head-calibration callback.
     */
    @Volatile
    private var angleHeadCalibratedFinished = false

    /**
     * This must stay declared above dangerEventTimerManager. Property initializers run in source
     * order, and createDangerEventManager reads this field while the constructor runs; if this
     * field came later, it would still be null at that point.
     */
    private val dangerDetectListener = object : DetectDangerEventListener {
        override fun onDetectDangerSignal() {
            if (!detectDangerDelay.shouldDetect()) return
            dangerDetectEventListeners.forEach { it.onDetectDangerSignal() }
        }

        override fun onDetectCritical(event: TimeLogEvent) {
            if (!detectDangerDelay.shouldDetect()) return
            dangerDetectEventListeners.forEach { it.onDetectCritical(event) }
        }
    }

    //endregion

    //region Other Helper Entities

    private val auxiliaryRoadDetector: AuxiliaryRoadDetectors by lazy {
        // Lazy, so roadContextCatboostEvaluator is read at the first detection. Setting it after
        // construction but before that takes effect; later reassignments are ignored.
        AuxiliaryRoadDetectors(roadContextCatboostEvaluator)
    }

    private val cameraFastAsyncInterceptor: CameraFastAsyncInterceptor by lazy {
        // Created on the first fast frame that reaches the detector, not at construction.
        CameraFastAsyncInterceptor()
    }

    private val facePureParamsMapper: FacePureParamsMapper by lazy {
        FacePureParamsMapper(preferenceManager)
    }

    //endregion

    //region Inner Entities

    private val dangerEventTimerManager = createDangerEventManager(preferenceManager)
    /**
     * Built during construction, but facePureParamsMapper and auxiliaryRoadDetector are lazy, so
     * they are only created when the first person detection arrives.
     */
    private val innerPersonImageListener = createPersonTracker()

    //endregion

    //region Pure Logic

    private fun createDangerEventManager(preferenceManager: IPreferenceManager): DangerEventTimerManager {
        // A fresh helper is used only to build the manager, whose danger callbacks go through
        // dangerDetectListener and so through the delay gate.
        return DetectorHelpInitializer()
            .createDangerEventManager(
                preferenceManager = preferenceManager,
                dangerDetectListener = dangerDetectListener,
            )
    }

    private fun createPersonTracker(): OnDetectPersonOnImageListener {
        return object : OnDetectPersonOnImageListener {
            override fun onDetectPersonOnImage(item: PersonDetection<PersonEntity>) {
                // The raw detection goes to this listener before any params are built, so it is
                // notified even for frames with no detected items.
                onReceivePersonEntityListener?.onReceivePersonEntity(item)
                val params = createPureParams(
                    item = item,
                    facePureParamsMapper = facePureParamsMapper,
                )
                // The trip start comes from prefs, so it reflects the last setPreStartSettings
                // call or a trip kept from earlier.
                params.tripTimeStart = preferenceManager.commonPrefs.getTripTimeStart()

                params.setGeoData(geoLocationProvider.resolveGeoData())
                // The same params instance goes in turn to the road detector, each interceptor,
                // the timer manager and finally the listeners.
                auxiliaryRoadDetector.setPureParamsEvent(params)
                eventPerceiveInterceptors.forEach { interceptor ->
                    interceptor.intercept(params)
                }

                dangerEventTimerManager.embedPureDangerEvent(params)
                notifyPureParamsArrived(params)
            }
        }
    }

    private fun notifyPureParamsArrived(params: PureEventParams) {
        // The first-image and calibration callbacks fire only for frames with isCameraWork set; a
        // non-working camera frame neither triggers nor consumes them.
        if (params.isCameraWork) {
            if (!isFirstStatEventArrived) {
                isFirstStatEventArrived = true
                onProcessFirstImageListener?.onProcessFirstImage(params)
            }
            if (!angleHeadCalibratedFinished && params.isCalibratedHeadAnglesFinished) {
                angleHeadCalibratedFinished = true
                onCalibrateHeadFinishListener?.onCalibrateHead(params)
            }
        }
        // Every params object reaches these listeners, whatever the camera state.
        pureEventDangerSignalListeners.forEach { it.onReadDangerSignalEventParams(params) }
    }

    //endregion

    //region Detector Initialization

    fun initializeDetector(libraryLoader: LibraryLoader) {
        // This assigns the lateinit field. Calling prepare or release before this throws
        // UninitializedPropertyAccessException.
        multipleDetectorInitializer = MultipleDetectorInitializer(
            openCvConfigurator = openCvConfigurator,
            dlibDetector = dlibDetector,
            seatBeltDetector = seatBeltDetector,
            preferenceManager = preferenceManager,
            listener = object : MultipleDetectorInitializer.OnInitListener {
                override fun onSuccessInit(mutualDetector: MutualDetectorBase<PersonEntity>) {
                    // The routing listener is attached before the detector is published, so any
                    // frame accepted once isReady() is true already has its results routed.
                    mutualDetector.attachPersonListener(object : OnReceivePersonEntityListener<PersonEntity> {
                        override fun onReceivePersonEntity(personDetection: PersonDetection<PersonEntity>) {
                            innerPersonImageListener.onDetectPersonOnImage(personDetection)
                        }
                    })
                    directJvmDetector = mutualDetector
                    // This passes the mediator itself, so the caller can start it from the
                    // callback.
                    initializeDetectorListener?.onSuccessInitialization(this@DetectFaceMediatorJvm)
                }
            },
            libraryLoader = libraryLoader,
        )
    }

    private fun setPreStartSettings() {
        // This resets the trip start time that every later params object is stamped with.
        preferenceManager.commonPrefs.setTripTimeStartNow()
    }

    /**
     * With startNewTrip = false, the stored trip start time is kept, for example when resuming
     * after stop().
     */
    fun startDetector(startNewTrip: Boolean = true) {
        startDetectorBase(startNewTrip)
    }

    @Throws(InterruptedException::class)
    fun prepareDetectorAsync(): Boolean {
        return prepare(true)
    }

    @Throws(InterruptedException::class)
    fun prepareDetector(): Boolean {
        return prepare(false)
    }

    @Throws(InterruptedException::class)
    private fun prepare(async: Boolean): Boolean {
        // Returns true when initialization was started and false when a detector already exists.
        // With async, true does not mean ready; isReady() or initializeDetectorListener tells when
        // it is.
        if (directJvmDetector == null) {
            if (async) multipleDetectorInitializer.initAsync()
            else multipleDetectorInitializer.initBlocking()
            return true
        }
        return false
    }

    private fun startDetectorBase(startNewTrip: Boolean) {
        if (startNewTrip) setPreStartSettings()
        // The danger delay is scheduled before the timers start, so early timer signals fall under
        // the delay gate.
        detectDangerDelay.scheduleRecognize()
        dangerEventTimerManager.startTimers()
    }

    /**
     * Only the timers stop. The detector stays loaded and frames are still processed and forwarded
     * to listeners.
     */
    fun stop() {
        dangerEventTimerManager.stopTimers()
    }

    fun release() {
        dangerEventTimerManager.destroy()
        multipleDetectorInitializer.release()
        // With the detector cleared, camera frames are skipped and recognizeImage returns null
        // until prepare runs again.
        directJvmDetector = null
    }

    fun isReady() = directJvmDetector != null

    //endregion

    //region Camera Callback

    val frameCameraCallback = object : CameraCallback<CameraFrame> {
        override fun onReadDetectFrame(cameraFrame: CameraFrame) {
            // A local copy of the volatile field, so the null check and receiveFrame use the same
            // reference even if release() runs meanwhile.
            val directJvmDetector = directJvmDetector
            if (directJvmDetector == null) {
                if (Constants.DEBUG) Timber.i("JvmDetector is not yet initialized. Skip")
                return
            }
            directJvmDetector.receiveFrame(cameraFrame)
        }

        override fun onReadFastFrame(cameraFrame: CameraFrame, originFaceRect: Rect) {
            // The field is read only to test readiness, and the detector itself is not used on
            // this path.
            if (directJvmDetector == null) {
                if (Constants.DEBUG) Timber.i("JvmDetector is not yet initialized. Skip")
                return
            }
            val imageCameraFrame = cameraFrame.image
            if (imageCameraFrame == null) {
                if (Constants.DEBUG) Timber.i("Fast image is null. Skip")
                return
            }
            val mat = imageDataProvider.resolveImageData(imageCameraFrame) ?: return
            cameraFastAsyncInterceptor
                .addImageForBatchProcessing(cloneOriginMat = mat, originFaceRect = originFaceRect)
            // The converted Mat is released right after being handed to the interceptor, and the
            // mediator keeps no reference to it.
            mat.release()
        }
    }

    //endregion

    //region Local Recognize

    @JvmOverloads
    fun recognizeImage(
        image: Any,
        timestamp: Long = DateUtils.getCurrentDateInMs(),
        imageSettings: ImageSettings = ImageSettings.DEFAULT,
        rotationFlag: Int = CameraFrame.getRotateFlag(0)
    ): RecognizeOutput? {
        // Returns null when the detector is not ready, without advancing framesNumber.
        val directJvmDetector = directJvmDetector ?: return null
        val frameBuilder = CameraFrame.Builder()
            .setImage(image)
            .setId(++framesNumber)
            .setImageSettings(imageSettings)
            .setTimestampMillis(timestamp)
            .setRotation(rotationFlag)
        // Only Mat inputs also set originMat; other image types go through setImage alone.
        if (image is Mat) {
            frameBuilder.setMat(originMat = image)
        }
        val cameraFrame = frameBuilder.build()
        val detectResult = directJvmDetector.receiveFrame(cameraFrame)

        // The built frame is returned together with the detector's result so the caller can match
        // them.
        return RecognizeOutput(
            cameraFrame = cameraFrame,
            personDetection = detectResult,
        )
    }

    //endregion

    companion object {
        /**
         * Builds event parameters from one detection. With no detected items, it creates an empty
         * event carrying only the frame time and status. Otherwise only the first item is used:
         * with two faces detected, the second is ignored.
         */
        internal fun createPureParams(
            item: PersonDetection<PersonEntity>,
            facePureParamsMapper: FacePureParamsMapper
        ): PureEventParams {
            val cameraFrame = item.cameraFrame
            val timestampMillis = cameraFrame.metadata.getTimestampMillis()

            val detectResult = item.detectResult
            val params =
                if (detectResult.detectedItems.isEmpty()) {
                    PureEventParams.createEmpty(
                        eventTimeOccurredMs = timestampMillis,
                        frameStatus = cameraFrame.frameStatus,
                    )
                } else {
                    val primeEntry = detectResult.detectedItems.first()
                    val detection = Detection(
                        item = primeEntry,
                        timeProcessMs = detectResult.processedTimeMs,
                    )
                    facePureParamsMapper.createDetectedParamsEvent(
                        cameraMetaData = cameraFrame.metadata,
                        entity = detection,
                        timeOccurred = timestampMillis,
                        frameStatus = cameraFrame.frameStatus,
                    )
                }
            // This runs for both branches, so empty events also carry the detector's processing
            // time.
            params.setProcessedTime(item.detectResult.processedTimeMs)
            return params
        }
    }
}
