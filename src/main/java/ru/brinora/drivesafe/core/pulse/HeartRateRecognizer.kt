/*
 * Contract for turning a color reading into a heart-rate value, with destroy for teardown.
 */
package ru.brinora.drivesafe.core.pulse

interface HeartRateRecognizer {
    fun detectHeartRate(color: Double): Double
    fun destroy()
}
