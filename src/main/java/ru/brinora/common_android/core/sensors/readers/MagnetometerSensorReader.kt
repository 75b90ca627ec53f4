/*
 * Reads the calibrated magnetometer through the queue-backed base class, which keeps the default
 * 500 most recent samples.
 */
package ru.brinora.common_android.core.sensors.readers

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler

import ru.brinora.common_base.core.models.sensors.SensorSimple

class MagnetometerSensorReader(
    sensorManager: SensorManager,
    handler: Handler,
) :
    SensorDetectorWrapperQueue(sensorManager, handler), SensorEventListener, SensorSimple {

    /**
     * Used both to look up the default sensor in start and to ignore events from other sensor
     * types.
     */
    override val sensorType: Int
        get() = Sensor.TYPE_MAGNETIC_FIELD


}
