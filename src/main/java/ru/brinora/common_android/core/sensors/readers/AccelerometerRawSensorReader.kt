/*
 * Reads the uncalibrated accelerometer through the queue-backed base class, keeping a longer
 * history than the default.
 */
package ru.brinora.common_android.core.sensors.readers

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler

import ru.brinora.common_base.core.models.sensors.SensorSimple

/** TYPE_ACCELEROMETER_UNCALIBRATED
 * Акселерометр без калибровки.
 */
class AccelerometerRawSensorReader(
    sensorManager: SensorManager,
    handler: Handler,
) :
    SensorDetectorWrapperQueue(sensorManager, handler), SensorEventListener, SensorSimple {
    override val sensorType: Int
        get() = Sensor.TYPE_ACCELEROMETER_UNCALIBRATED

    /**
     * Overrides the base default of 500. The lazy queue reads this value once, on first use, so a
     * change takes effect only for new instances.
     */
    override val queueSize: Int
        get() = 1000

}
