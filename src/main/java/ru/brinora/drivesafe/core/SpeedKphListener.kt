package ru.brinora.drivesafe.core

/**
 * Hears the vehicle speed, in km/h.
 */
fun interface SpeedKphListener {
    fun onSpeedKphChange(speedKph: Int)
}
