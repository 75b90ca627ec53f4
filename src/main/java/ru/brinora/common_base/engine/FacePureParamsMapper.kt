/*
 * Turns one person detection into a PureEventParams bundle of per-danger inputs: face calibration,
 * head distraction, drowsiness, yawning, camera sabotage and seat belt, with low light always
 * empty. Each call first copies every threshold from the recognition preferences into private
 * fields, so preference changes take effect on the next frame. It then builds each part from the
 * detection and those thresholds. Parts whose inputs are missing fall back to their EMPTY value
 * instead of failing.
 */
package ru.brinora.common_base.engine

import ru.brinora.common_base.camera.entity.EulerPose
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltEventDanger
import ru.brinora.common_base.core.dangerstatecore.belt_danger.PureBeltNotFasten
import ru.brinora.common_base.core.models.Angle
import ru.brinora.common_base.core.models.FrameStatus
import ru.brinora.common_base.core.models.Parameter
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.prefs.RecognizePrefs
import ru.brinora.common_base.danger_recognizer.calibrate_face.PureCalibrateFace
import ru.brinora.common_base.danger_recognizer.distraction.HeadDistractionState
import ru.brinora.common_base.danger_recognizer.distraction.PureDistraction
import ru.brinora.common_base.danger_recognizer.drowsiness.HeadDrowsinessState
import ru.brinora.common_base.danger_recognizer.drowsiness.PureDrowsiness
import ru.brinora.common_base.danger_recognizer.low_light.PureLowLight
import ru.brinora.common_base.danger_recognizer.sabotage.PureCameraSabotage
import ru.brinora.common_base.danger_recognizer.yawn.PureYawning
import ru.brinora.common_base.danger_recognizer.yawn.SmileWidthParameter
import ru.brinora.common_base.models.Detection
import ru.brinora.common_base.utils.DateUtils
import kotlin.math.abs

internal class FacePureParamsMapper constructor(
    private val preferenceManager: IPreferenceManager,
) : FacePureParamsMapperImpl {

    /**
     * Threshold snapshot; builders run only after readCurrentPrefs, so these zero defaults are
     * never used by them.
     */
    private var mouthOpenPref = 0f
    private var perclosPref = 0f
    private var leftEyeOpenProbPref = 0f
    private var rightEyeOpenProbPref = 0f
    private var gazeRadioProbPref = 0f
    private var smileWidthCalibrated = 0f
    private var smileWidthRatioPref = 0f
    private var leftHeadTurnAnglePref = 0f
    private var rightHeadTurnAnglePref = 0f
    private var headAngleYawOffsetPref = 0f
    private var upHeadTiltAnglePref = 0f
    private var downHeadTiltAnglePref = 0f
    private var headAnglePitchOffsetPref = 0f

    /**
     * Object-detection confidences, passed to the belt check together with the four belt
     * confidences.
     */
    private var confidencePhone: Float = 0f
    private var confidenceEating: Float = 0f
    private var confidenceSmoking: Float = 0f


    private var confidenceBackBeltTop: Float = 0f
    private var confidenceBackBeltBottom: Float = 0f
    private var confidenceFrontBeltTop: Float = 0f
    private var confidenceFrontBeltBottom: Float = 0f

    /**
     * Resolved once on first use; its individual values are then read again on every frame by
     * readCurrentPrefs.
     */
    private val recognizePrefs: RecognizePrefs by lazy { preferenceManager.recognizePrefs }

    /**
     * Must run before getDetectedParams, because every builder reads these fields rather than
     * recognizePrefs directly.
     */
    private fun readCurrentPrefs() {
        mouthOpenPref = recognizePrefs.thresholdMouthOpenDetect
        perclosPref = recognizePrefs.perclos
        leftEyeOpenProbPref = recognizePrefs.leftEyeOpenProbability
        rightEyeOpenProbPref = recognizePrefs.rightEyeOpenProbability
        gazeRadioProbPref = recognizePrefs.gazeRadioProbability
        smileWidthCalibrated = recognizePrefs.mouthWidthCalibrated
        smileWidthRatioPref = recognizePrefs.mouthWidthRatioSmile
        leftHeadTurnAnglePref = recognizePrefs.headTurnLeftAngle
        rightHeadTurnAnglePref = recognizePrefs.headTurnRightAngle
        headAngleYawOffsetPref = recognizePrefs.headRotateYawOffset
        upHeadTiltAnglePref = recognizePrefs.headTiltUpAngle
        downHeadTiltAnglePref = recognizePrefs.headTiltDownAngle
        headAnglePitchOffsetPref = recognizePrefs.headTiltPitchOffset

        confidencePhone = recognizePrefs.confidenceDetectCellPhone
        confidenceEating = recognizePrefs.confidenceDetectEating
        confidenceSmoking = recognizePrefs.confidenceDetectSmoking

        confidenceBackBeltTop = recognizePrefs.confidenceBackBeltTop
        confidenceBackBeltBottom = recognizePrefs.confidenceBackBeltBottom
        confidenceFrontBeltTop = recognizePrefs.confidenceFrontBeltTop
        confidenceFrontBeltBottom = recognizePrefs.confidenceFrontBeltBottom
    }

    /**
     * Stamps the event with the current time in milliseconds and delegates to the overload below.
     */
    override fun createDetectedParamsEvent(
        cameraMetaData: CameraFrame.Metadata,
        entity: Detection<PersonEntity>,
        frameStatus: FrameStatus
    ): PureEventParams {
        return createDetectedParamsEvent(cameraMetaData, entity, DateUtils.getCurrentDateInMs(), frameStatus)
    }

    /**
     * cameraMetaData takes no part in building the result.
     */
    override fun createDetectedParamsEvent(
        cameraMetaData: CameraFrame.Metadata,
        entity: Detection<PersonEntity>,
        timeOccurred: Long,
        frameStatus: FrameStatus
    ): PureEventParams {
        readCurrentPrefs()
        return getDetectedParams(entity, timeOccurred, frameStatus)
    }

    /**
     * Pitch check: Angle gets the up and down tilt limits plus the pitch offset, and its
     * isCriticalAngle flag becomes the state's flag.
     */
    private fun getPitchAngleDistraction(eulerAngles: EulerPose): HeadDistractionState {
        val angle =
            Angle(upHeadTiltAnglePref, downHeadTiltAnglePref, headAnglePitchOffsetPref, eulerAngles.pitch)
        return HeadDistractionState(angle.isCriticalAngle, angle)
    }

    /**
     * Yaw counterpart of the pitch check, using the left and right turn limits and the yaw offset.
     */
    private fun getYawAngleDistraction(eulerAngles: EulerPose): HeadDistractionState {
        val angle = Angle(
            leftHeadTurnAnglePref,
            rightHeadTurnAnglePref,
            headAngleYawOffsetPref,
            eulerAngles.yaw
        )
        return HeadDistractionState(angle.isCriticalAngle, angle)
    }

    private fun createDrowsiness(entity: Detection<PersonEntity>): PureDrowsiness {
        val personModel = entity.item
        val face = personModel.face
        // With no eyes found there is no drowsiness input, so EMPTY is returned before any
        // threshold is used.
        if (!face.areEyesFound()) return PureDrowsiness.EMPTY

        val smileWidth = SmileWidthParameter(
            smileWidthCalibrated,
            smileWidthRatioPref,
            personModel.face.mouthWidth
        )

        val drowsinessState = HeadDrowsinessState(
            perclosPref,
            face.eyes,
            leftEyeOpenProbPref,
            rightEyeOpenProbPref,
            gazeRadioProbPref
        )

        return PureDrowsiness(drowsinessState, smileWidth)
    }

    private fun createDistraction(personEntity: Detection<PersonEntity>): PureDistraction {
        // A face without a pose gives no distraction data.
        val eulerAngles = personEntity.item.face.pose ?: return PureDistraction.EMPTY

        // An angle beyond 90 degrees on either axis discards both: yaw 95 with pitch 10 returns
        // EMPTY rather than a pitch-only result.
        if (abs(eulerAngles.yaw) > 90f || abs(eulerAngles.pitch) > 90f) {
            return PureDistraction.EMPTY
        }

        val yawDistraction = getYawAngleDistraction(eulerAngles)
        val pitchDistraction = getPitchAngleDistraction(eulerAngles)

        return PureDistraction(yawDistraction, pitchDistraction)
    }

    /**
     * Pairs the measured mouth open ratio with the configured open threshold; a missing mouth
     * yields EMPTY.
     */
    private fun createPureYawning(personEntity: Detection<PersonEntity>): PureYawning {
        val mouth = personEntity.item.face.mouth ?: return PureYawning.EMPTY
        val mouthParam = Parameter(mouth.openRatio, mouthOpenPref)
        return PureYawning(mouthParam)
    }

    private fun createBelt(personEntity: Detection<PersonEntity>): PureBeltNotFasten {
        val seatBelt = personEntity.item.beltModel
        // An unprocessed belt model yields EMPTY, so no belt scores are judged.
        if (!seatBelt.isProcessed()) {
            return PureBeltNotFasten.EMPTY
        }

        // Raw scores are judged against the back and front, top and bottom belt confidences plus
        // the phone, eating and smoking confidences, in that argument order.
        val beltDanger = BeltEventDanger(
            seatBelt.rawScoreMap,
            confidenceBackBeltTop,
            confidenceBackBeltBottom,
            confidenceFrontBeltTop,
            confidenceFrontBeltBottom,
            confidencePhone,
            confidenceEating,
            confidenceSmoking
        )

        return PureBeltNotFasten(seatBelt, beltDanger)
    }

    /**
     * Builds each part separately from the same detection; calibration and sabotage are always
     * built, while distraction, drowsiness, yawning and belt may be EMPTY.
     */
    private fun getDetectedParams(
        personEntity: Detection<PersonEntity>,
        timeOccurred: Long,
        frameStatus: FrameStatus
    ): PureEventParams {
        val pureCalibrateFace = PureCalibrateFace(personEntity.item)
        val pureDistraction = createDistraction(personEntity)
        val pureDrowsiness = createDrowsiness(personEntity)
        val pureYawning = createPureYawning(personEntity)
        val pureCameraSabotage = PureCameraSabotage(personEntity.item.cameraSabotage)
        val pureBeltNotFasten = createBelt(personEntity)

        // Low light is always EMPTY from this mapper; the time and frame status pass through
        // unchanged.
        return PureEventParams(
            personEntity,
            pureCalibrateFace,
            pureCameraSabotage,
            pureBeltNotFasten,
            pureDistraction,
            pureDrowsiness,
            pureYawning,
            PureLowLight.EMPTY,
            timeOccurred,
            frameStatus
        )
    }
}
