/*
 * Head orientation as pitch, yaw and roll, built from a native HeadPoseGaze result and printable
 * as a comma-separated triple.
 */
package ru.brinora.common_base.camera.entity

import ru.brinora.common_base.utils.round
import ru.brinora.nativewrapper.HeadPoseGaze

data class EulerPose(
    val pitch: Float = 0.0f,
    val yaw: Float = 0.0f,
    val roll: Float = 0.0f
) {

    fun getShortStr(): String {
        return "$pitch,$yaw,$roll"
    }

    companion object {

        /**
         * Returns null when the result has no angles; otherwise each angle goes through round with
         * 2 and is stored as Float.
         */
        fun getHeadPose(ret: HeadPoseGaze): EulerPose? {
            return if (ret.hasAngles()) {
                EulerPose(round(ret.pitch, 2).toFloat(), round(ret.yaw, 2).toFloat(), round(ret.roll, 2).toFloat())
            } else null
        }
    }
}
