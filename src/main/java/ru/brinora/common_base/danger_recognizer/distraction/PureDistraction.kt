/*
 * Pairs the yaw and pitch head states; EMPTY lazily builds one instance whose two fields share a
 * single state made from zero angles.
 */
package ru.brinora.common_base.danger_recognizer.distraction

import ru.brinora.common_base.core.models.Angle

class PureDistraction(
    val yawHead: HeadDistractionState,
    val pitchHead:HeadDistractionState
) {
    companion object {
        val EMPTY by lazy {
            val angle = Angle(0f, 0f, 0f, 0f)
            val state = HeadDistractionState(false, angle)
            PureDistraction(state, state)
        }
    }
}
