package ru.brinora.drivesafe.core

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.prefs.RecognizePrefs
import ru.brinora.common_base.danger_recognizer.distraction.PureDistraction

/**
 * Ручная калибровка положения головы: средние углы поворота и наклона головы за время замера
 * становятся смещениями углов в настройках распознавания.
 *
 * States: 0 the detector is not ready, 1 ready, 2 preparing (the countdown before the measure),
 * 3 measuring, 4 calibrated, 5 failed (a new start is allowed, as from 1).
 */
class HeadAngleCalibrateInteractor(private val recognizePrefs: RecognizePrefs) {

    companion object {
        private const val STATE_NOT_READY = 0
        private const val STATE_READY = 1
        private const val STATE_PREPARE = 2
        private const val STATE_RUN = 3
        private const val STATE_CALIBRATED = 4
        private const val STATE_FAILED = 5
    }

    @Volatile
    var calibrateState = STATE_NOT_READY
        private set

    private var yawSum = 0f
    private var pitchSum = 0f
    private var framesCount = 0

    /** Called once the face detector is initialized. */
    @Synchronized
    fun ready() {
        if (calibrateState == STATE_NOT_READY) {
            calibrateState = STATE_READY
        }
    }

    @Synchronized
    fun prepare() {
        resetValues()
        calibrateState = STATE_PREPARE
    }

    /** Starts the measure: from now on putValues collects head angles. */
    @Synchronized
    fun run() {
        resetValues()
        calibrateState = STATE_RUN
    }

    /**
     * Only frames taken while measuring and holding a head pose count; a pose past 90 degrees
     * (empty distraction) is no measurement.
     */
    @Synchronized
    fun putValues(params: PureEventParams) {
        if (calibrateState != STATE_RUN || !params.hasPose || params.pureDistraction === PureDistraction.EMPTY) {
            return
        }
        yawSum += params.pureDistraction.yawHead.angleHead.detectedAngleValue
        pitchSum += params.pureDistraction.pitchHead.angleHead.detectedAngleValue
        framesCount++
    }

    /**
     * Ends the measure. With at least one measured frame the average angles are stored as the
     * yaw and pitch offsets and the state becomes 4; without any it becomes 5 and nothing is
     * stored. Outside a measure nothing changes and false is returned.
     */
    @Synchronized
    fun makeCalibration(): Boolean {
        if (calibrateState != STATE_RUN) {
            return false
        }
        if (framesCount == 0) {
            calibrateState = STATE_FAILED
            return false
        }
        val yawOffset = yawSum / framesCount
        val pitchOffset = pitchSum / framesCount
        if (Constants.DEBUG) Timber.d("Calibrated head yaw $yawOffset, pitch $pitchOffset from $framesCount frames")
        recognizePrefs.headRotateYawOffset = yawOffset
        recognizePrefs.headTiltPitchOffset = pitchOffset
        resetValues()
        calibrateState = STATE_CALIBRATED
        return true
    }

    /**
     * Drops the collected angles. A calibration in progress is abandoned, so the state returns
     * to ready.
     */
    @Synchronized
    fun clear() {
        resetValues()
        if (calibrateState == STATE_PREPARE || calibrateState == STATE_RUN) {
            calibrateState = STATE_READY
        }
    }

    private fun resetValues() {
        yawSum = 0f
        pitchSum = 0f
        framesCount = 0
    }
}
