package ru.brinora.common_base.core.models.sensors

import ru.brinora.common_base.camera.entity.EulerPose

/**
 * A class to hold rotation data as Euler angles.
 */
class RotateSensorHolder(
    val euler: EulerPose = EulerPose()
)
