/*
 * Shake reading: a shaking flag and the accompanying g-force value.
 */
package ru.brinora.common_base.core.models.sensors

class ShakeSensorHolder(
    val isShaking: Boolean,
    val gForce: Float
)
