/*
 * Callback interface through which an implementer receives each new heart rate as an integer.
 */
package ru.brinora.drivesafe.core.pulse

interface HeartRateChangeListener {
    fun onHeartRateChange(
        heartRate: Int
    )
}
