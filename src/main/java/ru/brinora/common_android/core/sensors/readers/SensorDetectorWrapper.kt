/*
 * Registers and unregisters the subclass as a listener for the default sensor of its type, at the
 * UI delay, with callbacks delivered on the given handler.
 */
package ru.brinora.common_android.core.sensors.readers

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler

import ru.brinora.common_base.core.models.sensors.SensorSimple

abstract class SensorDetectorWrapper(
    private val sensorManager: SensorManager,
    private val handler: Handler?,
) :
    SensorEventListener, SensorSimple {
    /**
     * Non-null exactly while registered, so it serves as the started flag.
     */
    private var sensor: Sensor? = null

    /**
     * Returns true if already started. Otherwise it returns whether a sensor was found and
     * registered. If none exists the field stays null, so a later call tries again.
     */
    override fun start() =
        if (sensor != null) {
            true
        } else {
            sensor = sensorManager.getDefaultSensor(sensorType)
            sensor?.let {
                sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI, handler)
            }
            sensor != null
        }

    override fun stop() {
        sensor?.let {
            sensorManager.unregisterListener(this, it)
            // Clearing the field lets a later start register again.
            sensor = null
        }
    }

    abstract val sensorType: Int


}
