package ru.brinora.common_android.core.sensors.readers

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler

import ru.brinora.common_base.core.models.sensors.SensorSimple

/** TYPE_GYROSCOPE
Гироскоп. Все значения в рад/с. Вращение применяется в соответствии с правилом правой руки вокруг оси. Когда вы держите свое устройство перед собой, оси x и y параллельны полу, а ось z указывает на небо со стороны земли в центре экрана.
 */
class GyroscopeSensorReader(
    sensorManager: SensorManager,
    handler: Handler?,
) :
    SensorDetectorWrapperQueue(sensorManager, handler), SensorEventListener, SensorSimple {

    /**
     * Rates are in rad/s; events go into the default 500-sample queue, and holder returns the
     * newest one.
     */
    override val sensorType: Int
        get() = Sensor.TYPE_GYROSCOPE


}
