/*
 * Light reading: measured lux plus a flag for whether it counts as dark.
 */
package ru.brinora.common_base.core.models.sensors

class LightSensorHolder(
    val isDark: Boolean,
    val lux: Float
)
