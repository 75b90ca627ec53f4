/*
 * Turns each camera frame into one PersonEntity: the frame is preprocessed by the configurator,
 * checked for camera sabotage and for bad brightness or exposure, and then passed through face
 * recognition, the seat belt model, and eye, mouth and head pose estimation. detect drives the
 * flow, and detectPerson returns early when a frame is skipped or no face is found. Each stage
 * writes timings and results into one string-keyed tag map that ends up on the entity. The init
 * block sets components up in order, and release tears them down. lastResetUsedPose and the shared
 * DrowsinessBatchProcessing object carry state from one frame to the next.
 */
package ru.brinora.common_base.engine

import kotlin.math.max
import org.opencv.core.Mat
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.PersonEntityDetector
import ru.brinora.common_base.camera.entity.EulerPose
import ru.brinora.common_base.camera.entity.FaceEntity
import ru.brinora.common_base.camera.entity.Mouth
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.entity.Size
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.belt_danger.SeatBeltModelBase
import ru.brinora.common_base.core.models.FrameStatus
import ru.brinora.common_base.core.native_estimators.CameraSabotageEstimatorHpe
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.danger_recognizer.belt_neural.AbstractSeatBeltDetector
import ru.brinora.common_base.danger_recognizer.drowsiness.BatchOutput
import ru.brinora.common_base.danger_recognizer.drowsiness.DrowsinessBatchProcessing
import ru.brinora.common_base.danger_recognizer.drowsiness.EyesCloseDetector
import ru.brinora.common_base.danger_recognizer.drowsiness.EyesOutput
import ru.brinora.common_base.danger_recognizer.drowsiness.EyesStateDetectorInteractor
import ru.brinora.common_base.danger_recognizer.face_detector.FaceRecognizer
import ru.brinora.common_base.danger_recognizer.face_detector.TimeFaceRecognizer
import ru.brinora.common_base.danger_recognizer.sabotage.CameraSabotageDetectorWrapper
import ru.brinora.common_base.danger_recognizer.sabotage.CameraSabotageState
import ru.brinora.common_base.danger_recognizer.yawn.MouthCloseDetector
import ru.brinora.common_base.danger_recognizer.yawn.MouthDetectorInteractor
import ru.brinora.common_base.models.ImageSettings
import ru.brinora.common_base.models.TimeObj
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.round
import ru.brinora.nativewrapper.HeadPoseGaze
import ru.brinora.nativewrapper.Rect

class DlibDetectorGMS(
        private val detector: CoreModelsConfigurator,
        private val abstractSeatBeltDetector: AbstractSeatBeltDetector,
        private val preferenceManager: IPreferenceManager,
        private val libraryLoader: LibraryLoader
) : PersonEntityDetector<PersonEntity>() {
    companion object {
        /**
         * Shared empty result returned for frames flagged invalid, so no list is allocated per
         * rejected frame.
         */
        private val NO_DETECTIONS: List<PersonEntity> by lazy { emptyList<PersonEntity>() }
        private const val DEBUG_OUTPUT_IMG = false
        /**
         * Tag keys written by getHeadPoseCalcMouthAndPose: the cached landmark time (or -1 when
         * the cached pose was already reported) and the cached pose rect.
         */
        const val TIME_DS_LANDMARKS_FIELD = "time_ds_landmarks"
        const val TIME_RECT_LANDMARKS_FIELD = "rect_ds_landmarks"
        private const val FOREHEAD_ENABLED = false
    }

    /**
     * Placeholder face with an empty Rect, used both for skipped frames and for frames with no
     * face; being lazy, faceDetectorConfig is read only on first use.
     */
    private val emptyFaceEntity: FaceEntity by lazy {
        FaceEntity(detector.faceDetectorConfig.faceAlgorithm, Rect())
    }
    private val cameraSabotageEstimator: CameraSabotageEstimatorHpe by lazy { CameraSabotageEstimatorHpe(libraryLoader) }
    private val cameraSabotageDetectorWrapper: CameraSabotageDetectorWrapper by lazy { CameraSabotageDetectorWrapper(preferenceManager, cameraSabotageEstimator) }
    private val faceRecognizer: FaceRecognizer by lazy {
        FaceRecognizer(detector)
    }
    /**
     * Nullable: when the configuration gives no detector, every eye step below is skipped through
     * safe calls, and batch processing is never initialised.
     */
    private val eyeCloseDetector: EyesCloseDetector? by lazy {
        detector.eyeConfig.eyeCloseDetector
    }
    private val mouthCloseDetector: MouthCloseDetector? by lazy {
        detector.provideMouthCloseDetector()
    }
    /**
     * Assigned in init only after the detectors they wrap have run their own init.
     */
    private val eyesStateDetectorInteractor: EyesStateDetectorInteractor
    private val mouthStateDetectorInteractor: MouthDetectorInteractor
    private val skipFrameDetector: SkipFrameDetector by lazy { SkipFrameDetector() }
    /**
     * Last cached head pose whose time and rect were already tagged, so the same pose is not
     * reported as fresh on later frames.
     */
    private var lastResetUsedPose: TimeObj<HeadPoseGaze>? = null

    /**
     * Order matters here: the recognizer, belt, eye and mouth detectors are initialised before the
     * interactors wrap them, and the sabotage estimator gets its native library path before the
     * lazy wrapper first uses it in detectPerson.
     */
    init {
        faceRecognizer.init()
        abstractSeatBeltDetector.init()
        eyeCloseDetector?.init()
        mouthCloseDetector?.init()
        eyesStateDetectorInteractor = EyesStateDetectorInteractor(eyeCloseDetector)
        mouthStateDetectorInteractor = MouthDetectorInteractor(mouthCloseDetector)
        val nativeLibPath = detector.provideNativeDetectorLibPath()
        cameraSabotageEstimator.initialize(nativeLibPath)
        eyeCloseDetector?.apply {
            val isMultiClass = detector.eyeConfig.eyeStateAlgorithm.isMultiClass()
            // DrowsinessBatchProcessing is a shared object configured with this eye detector;
            // release() releases it again.
            DrowsinessBatchProcessing.init(isMultiClass, detector.eyeConfig.batchSize, this)
        }
    }

    /**
     * Invalid frames yield an empty list; every other frame yields exactly one entity, even when
     * no face was found.
     */
    override fun detect(frame: CameraFrame): List<PersonEntity> {
        if (frame.isInvalid) {
            if (Constants.DEBUG) {
                Timber.i("Invalid frame")
            }
            return NO_DETECTIONS
        }
        // process input image
        val retMat = detector.beforeProcessInputImage(frame)
        // The size recorded is that of the preprocessed matrix the detectors saw, not the raw
        // frame.
        val originSize = Size(retMat.width(), retMat.height())
        val entity = detectPerson(retMat, frame, frame.imageSettings)
        entity.scale = frame.scaleFactor
        entity.detectorImageSize = originSize
        // Runs only after detectPerson has finished with retMat, since every stage reads that
        // matrix.
        detector.afterProcessInputImage(frame, retMat)

        if (Constants.DEBUG) {
            val text = if (entity.hasFace()) "PersonMeta ${entity.getMetaText()}" else "No face detected"
            Timber.i(text)
        }
        return listOf(entity)
    }

    /**
     * Returns the belt result of the previous asynchronous run and then starts a new run on this
     * frame, so the state attached to a frame comes from an earlier one.
     */
    private fun getNeuralNetworkResult(retMat: Mat, imageSettings: ImageSettings): SeatBeltModelBase {
        val prefNanoTime = DateUtils.getDateNowNano()
        val isNeuralNetworkEnabled = preferenceManager.recognizePrefs.isNeuralNetworkEnabled

        Timber.takeIf { Constants.DEBUG }?.i("TIME [PrefRead: belt] = ${DateUtils.calcElapsedMsFromNano(prefNanoTime)} ms")

        return if (isNeuralNetworkEnabled) {
            // Read and reset before the new async call, so the returned value cannot be the run
            // started just below.
            val result = abstractSeatBeltDetector.getLastProcessedStateAndReset()

            //use the dedicated seat belt matrix when one is tagged
            val modMat = if (imageSettings.tag.containsKey(ImageSettings.TAG_BELT_MAT))
                imageSettings.tag[ImageSettings.TAG_BELT_MAT] as Mat
            else retMat
            abstractSeatBeltDetector.detectSeatBeltAsync(modMat)
            result
        } else {
            // With the network disabled, no async work is started and the DISABLED sentinel is
            // passed on.
            SeatBeltModelBase.DISABLED
        }
    }

    /**
     * Skipped entities carry sabotage state and tags but no belt result; the log message shows
     * exposure for SKIP_EXPOSURE and brightness for any other status.
     */
    private fun createSkippedItem(status: FrameStatus, sabotage: CameraSabotageState, frame: CameraFrame, imageSettings: ImageSettings, tags: MutableMap<String, Any>): PersonEntity {
        val msg = when (status) {
            FrameStatus.SKIP_EXPOSURE -> "Skip frame exposure: ${imageSettings.imageExposure.estimatedExposure}"
            else -> "Skip frame brightness: ${imageSettings.imageBrightness.ratio}"
        }
        Timber.takeIf { Constants.DEBUG }?.i(msg)

        //skipped frames are not processed further
        return PersonEntity(
                frame.metadata,
                emptyFaceEntity,
                sabotage,
                imageSettings = imageSettings,
                tagMap = tags
        )
    }

    /**
     * Rects are stored as their string form so that the tag map holds plain values.
     */
    private fun tagImageSettings(faceTagMap: MutableMap<String, Any>, imageSettings: ImageSettings) {
        //image settings
        faceTagMap["bright_time"] = imageSettings.imageBrightness.timeElapsed
        faceTagMap["bright_image_is"] = imageSettings.imageBrightness.isBright
        faceTagMap["bright_ratio"] = imageSettings.imageBrightness.ratio
        faceTagMap["is_image_crop"] = imageSettings.isCropped
        faceTagMap["body_crop_area"] = imageSettings.cropBodyRect.toString()
        faceTagMap["belt_crop_area"] = imageSettings.cropBeltRect.toString()
        val imageExp = imageSettings.imageExposure
        faceTagMap["camera_exp_valid_image_exposure"] = imageExp.isValidExposure()
        faceTagMap["camera_exp_image_exposure"] = imageExp.estimatedExposure
        faceTagMap["camera_exp_led_state"] = imageExp.ledState
        faceTagMap["camera_exp_exposure"] = imageExp.cameraExposure
        faceTagMap["camera_exp_time"] = imageExp.timeElapsed
    }

    private fun tagFaceEyeOutput(faceTagMap: MutableMap<String, Any>, faceResults: TimeFaceRecognizer) {
        val faceRecognitionsStr = faceResults.getFaceRecognitionsStr()

        //detector stats
        faceTagMap["time_face_detect"] = faceResults.faceDetectTime
        faceTagMap["time_face_image_area"] = faceResults.faceImageArea.toString()
        faceTagMap["time_face_landmarks"] = faceResults.faceLandmarksTime
        faceTagMap["face_rects"] = faceRecognitionsStr
        faceTagMap["face_output_size"] = faceResults.finalHeadFaceResult.size
        faceTagMap["face_algo"] = detector.faceDetectorConfig.faceAlgorithm.value
        // With no head result, the placeholder entity's confidence is tagged so the key is always
        // present.
        val conf = if (faceResults.finalHeadFaceResult.isNullOrEmpty()) {
            emptyFaceEntity.confidence
        } else {
            faceResults.finalHeadFaceResult.first().confidence
        }

        faceTagMap["face_confidence"] = conf
        faceTagMap["eye_algo"] = detector.eyeConfig.eyeStateAlgorithm.value
        //eye batch
        faceTagMap["eye_bsize"] = detector.eyeConfig.batchSize
        faceTagMap["eye_batch"] = detector.eyeConfig.isEyeFrameBatchEnabled
        // Falls back to "n/a" when there is no eye detector or it resolves no device.
        faceTagMap["eye_device"] = eyeCloseDetector?.resolveDevice()?.name?.lowercase() ?: "n/a"
    }

    /**
     * Sabotage is checked before the skip test, so even frames skipped for brightness or exposure
     * report sabotage state.
     */
    private fun detectPerson(retMat: Mat, frame: CameraFrame, imageSettings: ImageSettings): PersonEntity {
        val tagMap = mutableMapOf<String, Any>()

        //tag basic info
        tagMap["frame_id"] = frame.metadata.id
        tagImageSettings(tagMap, imageSettings)
        //sabotage check
        val startTime = DateUtils.getDateNowNano()
        // Prefers the original matrix stored in the settings tag; the nullable cast yields null
        // when the tag is absent, and then the processed matrix is used.
        val rgbMat = imageSettings.tag[ImageSettings.TAG_ORIGIN_MAT] as Mat? ?: retMat
        val sabotage = cameraSabotageDetectorWrapper.detectSabotage(rgbMat)
        val timeSabotage = TimeObj(sabotage, DateUtils.calcElapsedMsFromNano(startTime))
        val sabotageState = timeSabotage.obj

        tagMap["time_sabotage"] = timeSabotage.time
        Timber.takeIf { Constants.DEBUG }?.i("Elapsed time sabotage: ${timeSabotage.time} ms")

        //skip frame check
        val frameStatus = skipFrameDetector.detectSkip(imageSettings)
        // The status is written back onto the frame as well, so it stays visible to whoever holds
        // the frame after detect returns.
        frame.frameStatus = frameStatus
        tagMap["frame_status"] = frameStatus.title
        //if brightness or exposure is bad then we do not process
        if (frameStatus == FrameStatus.SKIP_BRIGHT || frameStatus == FrameStatus.SKIP_EXPOSURE) {
            Timber.takeIf { Constants.DEBUG }?.i("Skip bad image")
            return createSkippedItem(frameStatus, sabotageState, frame, imageSettings, tagMap)
        }
        //face recognition
        val faceResults = faceRecognizer.recognizeFace(retMat, imageSettings)
        tagFaceEyeOutput(tagMap, faceResults)
        //neural network output
        val neuralNetStartTime = DateUtils.getDateNowNano()
        // Reached only for frames that are not skipped, so skipped frames neither read nor start a
        // belt run.
        val neuralNetworkResult = getNeuralNetworkResult(retMat, imageSettings)
        Timber.takeIf { Constants.DEBUG }?.i("TIME [Belt model async] = ${DateUtils.calcElapsedMsFromNano(neuralNetStartTime)} ms")
        tagMap["time_belt"] = neuralNetworkResult.timeProcess
        tagMap["belt_frame_type"] = neuralNetworkResult.beltStatus.name.lowercase()

        //if face not found result is 0
        val faceResult = faceResults.finalHeadFaceResult
        // Unlike a skipped frame, a frame without a face still carries the belt result.
        if (faceResult.isNullOrEmpty()) {
            return PersonEntity(frame.metadata, emptyFaceEntity, sabotageState, neuralNetworkResult, imageSettings = imageSettings, tagMap = tagMap)
        }

        //if need do eyes state, batching
        val gaze = faceResults.finalHeadFaceResult.first()
        return createPerson(frame.metadata, gaze, retMat, sabotageState, neuralNetworkResult, imageSettings, tagMap)
    }

    private fun createPerson(metaData: CameraFrame.Metadata, onlyFaceRet: HeadPoseGaze, retMat: Mat, cameraSabotageState: CameraSabotageState, beltState: SeatBeltModelBase, imageSettings: ImageSettings, faceTagMap: MutableMap<String, Any>): PersonEntity {
        val top = max(onlyFaceRet.top, 0)
        val left = max(onlyFaceRet.left, 0)
        // Width and height use the clamped edges, so left=-10, right=50 gives left 0 and width
        // 50; right below left gives width 0.
        val width = max((onlyFaceRet.right - left), 0)
        val height = max((onlyFaceRet.bottom - top), 0)
        val faceRect = Rect(left, top, width, height)

        faceTagMap["face_rect"] = faceRect.toString()
        val confidence = onlyFaceRet.confidence
        val faceLandmarks = onlyFaceRet.faceLandmarks

        //get eyes batch if enabled
        val eyeOutput = if (detector.eyeConfig.isEyeFrameBatchEnabled) {
            DrowsinessBatchProcessing.recognizeBatch()
        } else {
            BatchOutput.EMPTY
        }

        //tag eyes batch if valid
        if (eyeOutput != BatchOutput.EMPTY) {
            faceTagMap["time_eyes_batch"] = eyeOutput.timeEnd - eyeOutput.timeStart
            faceTagMap["start_eyes_batch"] = eyeOutput.timeStart
            // Each confidence is rounded to two places and joined with the default ", " separator,
            // so 0.8734 and 0.1 become "0.87, 0.1".
            faceTagMap["confs_eyes_batch"] = eyeOutput.eyesOutput.confidences.joinToString { it.round(2).toString() }
        }
        // The pose can be null when dense landmarks are loaded but no pose is cached yet; then
        // eye, mouth and head pose all stay null.
        val currentPose = getHeadPoseCalcMouthAndPose(faceTagMap, onlyFaceRet)

        val isMultiClass = detector.eyeConfig.eyeStateAlgorithm.isMultiClass()
        //recognize eyes if batching is disabled and head pose not null
        val eyeOutputNetwork: EyesOutput? = when {
            detector.eyeConfig.isEyeFrameBatchEnabled -> null
            currentPose == null -> null
            else -> eyesStateDetectorInteractor.getEyesState(isMultiClass, retMat, faceRect, currentPose, faceTagMap)
        }

        //mouth network recognize
        val mouthNetwork: Mouth? = currentPose?.let {
            mouthStateDetectorInteractor.getMouthState(retMat, faceRect, currentPose, faceTagMap)
        }

        //get head pose
        val headPose = getHeadPose(currentPose)

        val faceEntity = FaceEntity(detector.faceDetectorConfig.faceAlgorithm, faceRect, confidence, faceLandmarks, eyeOutputNetwork, null, mouthNetwork, headPose)

        return PersonEntity(metaData,
                faceEntity,
                cameraSabotageState,
                beltState,
                imageSettings = imageSettings,
                tagMap = faceTagMap,
                eyeCloseBatch = eyeOutput)
    }

    /**
     * With dense landmarks loaded, the recognizer's cached pose replaces the pose from this
     * frame's detection; otherwise the detected pose is used as is.
     */
    private fun getHeadPoseCalcMouthAndPose(faceTagMap: MutableMap<String, Any>, ret: HeadPoseGaze): HeadPoseGaze? {
        Timber.takeIf { Constants.DEBUG }?.i("Get head pose")

        return if (faceRecognizer.isDsLandmarksLoaded()) {
            //always used cached head pose
            val headPose = faceRecognizer.getLastCachedHeadPose()
            val headPoseObj = headPose?.obj
            // A cached pose not yet reported gets its time and rect tagged and is remembered; if
            // the same pose is cached again next frame, the time tag is set to -1 and no rect is
            // tagged.
            if (lastResetUsedPose != headPose) {
                headPose?.apply {
                    faceTagMap[TIME_DS_LANDMARKS_FIELD] = time
                    faceTagMap[TIME_RECT_LANDMARKS_FIELD] = obj.rect
                }
                lastResetUsedPose = headPose
            } else {
                faceTagMap[TIME_DS_LANDMARKS_FIELD] = -1L
            }
            // The cached pose is returned even when it was reported before, so later stages may
            // reuse an older pose.
            headPoseObj
        } else {
            ret
        }
    }

    /**
     * A null pose stays null; otherwise it is converted to Euler angles.
     */
    private fun getHeadPose(currentPose: HeadPoseGaze?) = currentPose?.let { EulerPose.getHeadPose(it) }

    /**
     * Deinitialises each component set up in init, including the shared batch processor.
     */
    override fun release() {
        faceRecognizer.deInit()
        abstractSeatBeltDetector.deInit()
        eyeCloseDetector?.deInit()
        mouthCloseDetector?.deInit()
        cameraSabotageEstimator.deInit()
        DrowsinessBatchProcessing.release()
    }
}
