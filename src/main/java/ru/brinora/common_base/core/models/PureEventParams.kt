/*
 * Holds one frame's recognition result for a person, together with the per-danger state groups
 * built from it, and answers whether a given danger, or any danger, is signalled. The constructor
 * takes a Detection<PersonEntity>. Face calibration is built from the detected person, and every
 * other group defaults to EMPTY. The companion factories build ordinary, empty-person or
 * camera-off instances. setSensorValues must be called to attach sensor data and replace the EMPTY
 * low-light state. hasDangerEventSignal passes this instance to a rule object chosen by
 * DangerState.
 */
package ru.brinora.common_base.core.models

import ru.brinora.common_base.camera.entity.FaceEntity
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.dangerstatecore.belt_danger.PureBeltNotFasten
import ru.brinora.common_base.core.dangerstatecore.rules.BehindBackBeltRule
import ru.brinora.common_base.core.dangerstatecore.rules.CameraNotWorkingRule
import ru.brinora.common_base.core.dangerstatecore.rules.CameraSabotageRule
import ru.brinora.common_base.core.dangerstatecore.rules.CellPhoneUseRule
import ru.brinora.common_base.core.dangerstatecore.rules.EatingRule
import ru.brinora.common_base.core.dangerstatecore.rules.EyesCloseRule
import ru.brinora.common_base.core.dangerstatecore.rules.FaceNeedCalibrateRule
import ru.brinora.common_base.core.dangerstatecore.rules.LowLightRule
import ru.brinora.common_base.core.dangerstatecore.rules.NoFaceRule
import ru.brinora.common_base.core.dangerstatecore.rules.NotFastenBeltRule
import ru.brinora.common_base.core.dangerstatecore.rules.PitchHeadRule
import ru.brinora.common_base.core.dangerstatecore.rules.SmokingRule
import ru.brinora.common_base.core.dangerstatecore.rules.YawHeadRule
import ru.brinora.common_base.core.dangerstatecore.rules.YawnRule
import ru.brinora.common_base.core.models.sensors.SensorHolder
import ru.brinora.common_base.danger_recognizer.calibrate_face.PureCalibrateFace
import ru.brinora.common_base.danger_recognizer.distraction.PureDistraction
import ru.brinora.common_base.danger_recognizer.drowsiness.PureDrowsiness
import ru.brinora.common_base.danger_recognizer.face_detector.FaceAlgorithm
import ru.brinora.common_base.danger_recognizer.low_light.PureLowLight
import ru.brinora.common_base.danger_recognizer.sabotage.CameraSabotageState
import ru.brinora.common_base.danger_recognizer.sabotage.PureCameraSabotage
import ru.brinora.common_base.danger_recognizer.yawn.PureYawning
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.Detection
import ru.brinora.common_base.utils.SystemUtils
import ru.brinora.nativewrapper.Rect

/**
 * detectedRet and eventTimeOccurredMs go to the base class. Each instance gets its own random guid
 * unless one is passed in.
 */
class PureEventParams @JvmOverloads constructor(
		val detectedRet: Detection<PersonEntity>, // на основе этих данных можно расчитать почти все остальные данные
		val pureCalibrateFace: PureCalibrateFace = PureCalibrateFace(detectedRet.item),
		val pureCameraSabotage: PureCameraSabotage = PureCameraSabotage.EMPTY,
		val pureBeltNotFasten: PureBeltNotFasten = PureBeltNotFasten.EMPTY, // класс где собраны все состояния связанные с опасностями возникающие по причине не пристегнутого ремня и поднесения руки к лицу
		val pureDistraction: PureDistraction  = PureDistraction.EMPTY, // класс где собраны все опасности связанные с отвлечением от дороги
		val pureDrowsiness: PureDrowsiness  = PureDrowsiness.EMPTY, // класс где собраны все опасности связанные с дремотой
		val pureYawning: PureYawning  = PureYawning.EMPTY, // класс где собраны все опасности связанные с усталостью
		var pureLowLight: PureLowLight = PureLowLight.EMPTY, // класс где собраны все состояния связанные неподходящим освещением для работы датчика или алгоритма
		eventTimeOccurredMs: Long,
		val frameStatus: FrameStatus = FrameStatus.NORMAL,
		val guid: String = SystemUtils.getRandomGuid()
) : PureEventParamsBase(detectedRet, eventTimeOccurredMs) {
	companion object {
		/**
		 * Built once on first use, with timestamp 0, and shared by every instance that createEmpty
		 * returns.
		 */
		private val personEntityDetectionNullable by lazy { Detection(PersonEntity.Companion.nullablePerson, 0L) }
		/**
		 * Camera-off detection: a face with FaceAlgorithm.NONE and a default Rect, EMPTY frame
		 * metadata and sabotage state CAMERA_OFF. It is built lazily once and then shared.
		 */
		private val personEntityCameraOff by lazy {
			val faceEntity = FaceEntity(FaceAlgorithm.NONE, Rect())
			val personEntity = PersonEntity(CameraFrame.Metadata.EMPTY, faceEntity, CameraSabotageState.CAMERA_OFF)
			Detection(personEntity, 0L)
		}

		@JvmStatic
		fun create(detectedRet: Detection<PersonEntity>, eventTimeOccurredMs: Long): PureEventParams {
			return PureEventParams(detectedRet, eventTimeOccurredMs = eventTimeOccurredMs)
		}

		@JvmStatic
		fun createEmpty(eventTimeOccurredMs: Long, frameStatus: FrameStatus = FrameStatus.NORMAL): PureEventParams {
			return PureEventParams(personEntityDetectionNullable, eventTimeOccurredMs = eventTimeOccurredMs, frameStatus = frameStatus)
		}

		@JvmStatic
		fun createCameraOff(eventTimeOccurredMs: Long): PureEventParams {
			// Setting pureCameraSabotage to CAMERA_OFF here is what makes isCameraWork false for
			// this instance.
			return PureEventParams(personEntityCameraOff, pureCameraSabotage = PureCameraSabotage(CameraSabotageState.CAMERA_OFF), eventTimeOccurredMs = eventTimeOccurredMs)
		}
	}

	/**
	 * Stays null until setSensorValues is called, and only this class can assign it.
	 */
	var sensorHolder: SensorHolder? = null
		private set
	/**
	 * These flags are computed once at construction from the detected person, so later changes to
	 * that object are not reflected in them.
	 */
	val hasFace: Boolean = detectedRet.item.hasFace()
	val hasMouth: Boolean = detectedRet.item.face.mouth != null
	val hasEyes: Boolean = detectedRet.item.face.areEyesFound()
	val hasPose = detectedRet.item.face.pose != null
	val hasFaceAndLandmarks = detectedRet.item.hasFace() && detectedRet.item.hasLandmarks()
	/**
	 * pureCameraSabotage is a val, so this flag is fixed for the life of the instance.
	 */
	val isCameraWork = pureCameraSabotage.state != CameraSabotageState.CAMERA_OFF
	/**
	 * Starts false, and nothing in this class sets it.
	 */
	var isCalibratedHeadAnglesFinished: Boolean = false

	fun setSensorValues(sensorHolder: SensorHolder, lowLightThresholdPref: Float) {
		this.sensorHolder = sensorHolder
		// Replaces the default EMPTY low-light state with one built from the sensor's current lux
		// and the given threshold. Until this runs, low-light checks see EMPTY.
		pureLowLight = PureLowLight(Parameter(sensorHolder.light.lux, lowLightThresholdPref))
	}

	/**
	 * Builds "title:stateTitle" pairs for the five belt-group states, joined by commas in a fixed
	 * order: smoking, eating, phone, belt behind back, belt not fastened. No trailing comma is
	 * added.
	 */
	fun getDangerSignalsStr(): String {
		val sb = StringBuilder()
		sb.append(DangerState.SMOKING.title, ":", pureBeltNotFasten.smokeState.title)
		sb.append(',')
		sb.append(DangerState.EATING.title, ":", pureBeltNotFasten.eatState.title)
		sb.append(',')
		sb.append(DangerState.CELLPHONE_USE.title, ":", pureBeltNotFasten.phoneState.title)
		sb.append(',')
		sb.append(DangerState.BELT_BEHIND_BACK.title, ":", pureBeltNotFasten.behindBackBelt.title)
		sb.append(',')
		sb.append(DangerState.BELT_NOT_FASTEN.title, ":", pureBeltNotFasten.notFastenBelt.title)
		return sb.toString()
	}

	@JvmOverloads
	fun hasDangerEventSignal(dangerState: DangerState? = null): Boolean {
		// For a skipped frame every query returns false, both a single state and the null "any
		// danger" query.
		if (frameStatus.isSkipped) return false
		if (dangerState == null) {
			// With no state given, the states are checked in this order and the check stops at the
			// first one that reports a danger, so later rules are not called. EMPTY always gives
			// false and adds nothing.
			val hasAnyDanger = hasDangerEventSignal(DangerState.CAMERA_OFF) ||
					hasDangerEventSignal(DangerState.CAMERA_SABOTAGE) ||
					hasDangerEventSignal(DangerState.CALIBRATE_FACE) ||
					hasDangerEventSignal(DangerState.LOW_LIGHT) ||
					hasDangerEventSignal(DangerState.BELT_NOT_FASTEN) ||
					hasDangerEventSignal(DangerState.BELT_BEHIND_BACK) ||
					hasDangerEventSignal(DangerState.SMOKING) ||
					hasDangerEventSignal(DangerState.CELLPHONE_USE) ||
					hasDangerEventSignal(DangerState.EATING) ||
					hasDangerEventSignal(DangerState.YAWNING) ||
					hasDangerEventSignal(DangerState.DROWSINESS) ||
					hasDangerEventSignal(DangerState.DISTRACTION_NO_ATTENTION) ||
					hasDangerEventSignal(DangerState.DISTRACTION_NO_FACE) ||
					hasDangerEventSignal(DangerState.EMPTY)
			return hasAnyDanger
		} else {
			// This when returns a value and has no else branch, so a new DangerState constant will
			// not compile until a branch is added here. The aggregate list above must be extended
			// separately.
			return when (dangerState) {
				DangerState.CAMERA_OFF -> {
					CameraNotWorkingRule.isDetectDanger(this)
				}

				DangerState.CAMERA_SABOTAGE -> {
					CameraSabotageRule.isDetectDanger(this)
				}

				DangerState.CALIBRATE_FACE -> {
					FaceNeedCalibrateRule.isDetectDanger(this)
				}

				DangerState.LOW_LIGHT -> {
					LowLightRule.isDetectDanger(this)
				}

				DangerState.BELT_NOT_FASTEN -> {
					NotFastenBeltRule.isDetectDanger(this)
				}

				DangerState.BELT_BEHIND_BACK -> {
					BehindBackBeltRule.isDetectDanger(this)
				}

				DangerState.SMOKING -> {
					SmokingRule.isDetectDanger(this)
				}

				DangerState.CELLPHONE_USE -> {
					CellPhoneUseRule.isDetectDanger(this)
				}

				DangerState.EATING -> {
					EatingRule.isDetectDanger(this)
				}

				DangerState.YAWNING -> {
					YawnRule.isDetectDanger(this)
				}

				DangerState.DROWSINESS -> {
					// Drowsiness is decided by the eye-closure rule alone.
					EyesCloseRule.isDetectDanger(this)
				}

				DangerState.DISTRACTION_NO_ATTENTION -> {
					// Either head-yaw or head-pitch deviation is enough, and the pitch rule runs
					// only if the yaw rule returns false.
					YawHeadRule.isDetectDanger(this) || PitchHeadRule.isDetectDanger(this)
				}

				DangerState.DISTRACTION_NO_FACE -> {
					NoFaceRule.isDetectDanger(this)
				}

				// EMPTY never signals a danger.
				DangerState.EMPTY -> {
					false
				}
			}
		}
	}
}
