/*
 * Derives a calibrated angle by subtracting the offset from the detected value, then compares it
 * with two thresholds: above the first is isLeftUpTurn, below the negated second is
 * isRightDownTurn, and either one makes it critical.
 */
package ru.brinora.common_base.core.models

import kotlin.math.abs

class Angle {

    val prefFirstTurnAngle: Float
    val prefSecondTurnAngle: Float
    val angleOffsetPref: Float
    val detectedAngleValue: Float
    val calibratedAngle: Float

    val isLeftUpTurn: Boolean
    val isRightDownTurn: Boolean
    val isCriticalAngle: Boolean
    val looksStraightAhead: Boolean

    constructor(
        prefFirstTurnAngle: Float,
        prefSecondTurnAngle: Float,
        angleOffsetPref: Float,
        detectedAngleValue: Float
    ) {
        this.prefFirstTurnAngle = prefFirstTurnAngle
        this.prefSecondTurnAngle = prefSecondTurnAngle
        this.angleOffsetPref = angleOffsetPref
        this.detectedAngleValue = detectedAngleValue

        // The result always equals detectedAngleValue minus angleOffsetPref: detected 5 with
        // offset 20 gives 15 times -1, so -15, and with a second threshold of 10 that sets
        // isRightDownTurn.
        calibratedAngle = abs(detectedAngleValue - angleOffsetPref) *
                if (detectedAngleValue < angleOffsetPref) -1 else 1

        isLeftUpTurn = calibratedAngle > prefFirstTurnAngle
        isRightDownTurn = calibratedAngle < -prefSecondTurnAngle
        isCriticalAngle = isLeftUpTurn || isRightDownTurn
        looksStraightAhead = !isCriticalAngle
    }

    companion object {
        /**
         * All zeros give a calibrated angle of 0, so EMPTY is not critical and looks straight
         * ahead.
         */
        val EMPTY by lazy { Angle(0f, 0f, 0f, 0f) }
    }
}
