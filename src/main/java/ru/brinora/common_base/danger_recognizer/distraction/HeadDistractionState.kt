/*
 * Pairs a danger flag with a head angle; two states match direction when their isLeftUpTurn flags
 * are equal.
 */
package ru.brinora.common_base.danger_recognizer.distraction

import ru.brinora.common_base.core.models.Angle

class HeadDistractionState(
    val isDetectedDanger: Boolean, val angleHead: Angle
) {
    fun isSameAngleDirection(obj: HeadDistractionState): Boolean {
        return this.angleHead.isLeftUpTurn == obj.angleHead.isLeftUpTurn
    }
}
