/*
 * Tracks ambient light. Each light event updates the latest lux value and a dark flag, and holder
 * packages those two values on demand. Each event is also handed to a SampleQueue along with its
 * dark flag, and stop clears that queue after unregistering.
 */
package ru.brinora.common_android.core.sensors.readers

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler

import ru.brinora.common_base.core.models.sensors.LightSensorHolder

/**
 * Измерение окружающей освещенности.
 *
 * Все значения в люксах.
 */
class LightLevelDetector(
    sensorManager: SensorManager,
    handler: Handler?,
) :
    SensorDetectorWrapper(sensorManager, handler), SensorEventListener {
    private val queue = SampleQueue()
    /**
     * Stays at -1 until the first event, so before then holder reports -1 lux and not dark.
     */
    private var lastLuxValue = -1f
    private var lastIsDark = false
    val holder
        get() = LightSensorHolder(isDark = lastIsDark, lux = lastLuxValue)

    override val sensorType: Int
        get() = Sensor.TYPE_LIGHT

    /**
     * Unregisters first so that no event refills the queue after it is cleared.
     */
    override fun stop() {
        super.stop()
        queue.clear()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * Events from other sensor types are ignored. The lux value is the first element of the event
     * values.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == sensorType) {
            val lux = getCriticalValue(event)
            val isDarkMode = isDarkMode(lux)
            queue.reactOnSensorChange(event, isDarkMode)
            lastLuxValue = event.values[0]
            lastIsDark = isDarkMode
        }
    }

    private fun getCriticalValue(event: SensorEvent): Float {
        return event.values[0]
    }

    /**
     * Light below 4 lux counts as dark, so 3.9 gives true and 4.0 gives false.
     */
    private fun isDarkMode(lux: Float): Boolean {
        return lux < LUX_THRESHOLD
    }

    companion object {
        const val USE_QUEUE = false
        private const val LUX_THRESHOLD = 4f
    }
}
