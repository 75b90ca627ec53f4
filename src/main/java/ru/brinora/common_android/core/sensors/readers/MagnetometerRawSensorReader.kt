package ru.brinora.common_android.core.sensors.readers

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler

import ru.brinora.common_base.core.models.sensors.SensorSimple

/** TYPE_MAGNETIC_FIELD_UNCALIBRATED
 * Сырые (без поправки на смещение) данные магнитометра.
 * "Raw" values are the measured magnetic field plus calibration removed. They should not be used in applications that require precise sensor measurements. You should not falter to use these values since the hard iron drift is usually trended over time, thus the pair of raw/bias values are often more precise than the "calibrated" values over a short period of time. You may also apply this bias estimation and correction in real-time to the calibrated magnetometer values (see SensorEvent#values for how to convert these to calibrated values). If you are manually estimating bias yourself, past bias values should be known in a calibrated and continuous timeline.
*/
class MagnetometerRawSensorReader(
    sensorManager: SensorManager,
    handler: Handler,
) :
    SensorDetectorWrapperQueue(sensorManager, handler), SensorEventListener, SensorSimple {

    /**
     * Each uncalibrated event holds three raw field values followed by three hard-iron bias
     * estimates; the array is stored as delivered.
     */
    override val sensorType: Int
        get() = Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED


}
