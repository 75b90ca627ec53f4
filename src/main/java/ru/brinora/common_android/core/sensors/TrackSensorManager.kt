/*
 * Starts ten sensor readers that share one SensorManager and a main-looper Handler, and merges
 * their latest holders into a SensorHolder on each read of sensorHolder. start records which
 * readers reported success. The three raw readers' holders appear only when those readers are
 * among the successes, so start must run before their values are seen. A shake holder is derived
 * from the accelerometer holder.
 */
package ru.brinora.common_android.core.sensors

import android.content.Context
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import kotlin.math.sqrt
import ru.brinora.common_android.core.sensors.readers.AccelerometerRawSensorReader
import ru.brinora.common_android.core.sensors.readers.AccelerometerSensorReader
import ru.brinora.common_android.core.sensors.readers.GravitySensorReader
import ru.brinora.common_android.core.sensors.readers.GyroscopeRawSensorReader
import ru.brinora.common_android.core.sensors.readers.GyroscopeSensorReader
import ru.brinora.common_android.core.sensors.readers.LightLevelDetector
import ru.brinora.common_android.core.sensors.readers.LinearAccelerationSensorReader
import ru.brinora.common_android.core.sensors.readers.MagnetometerRawSensorReader
import ru.brinora.common_android.core.sensors.readers.MagnetometerSensorReader
import ru.brinora.common_android.core.sensors.readers.RotateDetector
import ru.brinora.common_base.core.models.sensors.SensorData
import ru.brinora.common_base.core.models.sensors.SensorHolder
import ru.brinora.common_base.core.models.sensors.SensorSimple
import ru.brinora.common_base.core.models.sensors.ShakeSensorHolder

/**
 * Runs the phone's sensor readers (events on the main thread) and gives their latest values as
 * one SensorHolder. Uncalibrated data is null where the device has no such sensor.
 */
class TrackSensorManager private constructor(sensorManager: SensorManager, handler: Handler) {

    private val rotate = RotateDetector(sensorManager, handler)
    private val light = LightLevelDetector(sensorManager, handler)
    private val linearAcceleration = LinearAccelerationSensorReader(sensorManager, handler)
    private val accelerometer = AccelerometerSensorReader(sensorManager, handler)
    private val accelerometerRaw = AccelerometerRawSensorReader(sensorManager, handler)
    private val gyroscope = GyroscopeSensorReader(sensorManager, handler)
    private val gyroscopeRaw = GyroscopeRawSensorReader(sensorManager, handler)
    private val magnetometer = MagnetometerSensorReader(sensorManager, handler)
    private val magnetometerRaw = MagnetometerRawSensorReader(sensorManager, handler)
    private val gravity = GravitySensorReader(sensorManager, handler)

    /**
     * The order of this list is the order of start and stop.
     */
    private val readers = listOf(
        rotate, light, linearAcceleration, accelerometer, accelerometerRaw,
        gyroscope, gyroscopeRaw, magnetometer, magnetometerRaw, gravity
    )
    /**
     * Holds the readers whose start returned true; it is a HashSet, so a second start adds no
     * duplicates.
     */
    private val running = HashSet<SensorSimple>()

    /**
     * A new SensorHolder is built on every read; nothing is cached.
     */
    val sensorHolder: SensorHolder
        get() = SensorHolder(
            rotate.holder,
            light.holder,
            linearAcceleration.holder,
            shake(accelerometer.holder),
            accelerometer.holder,
            accelerometerRaw.holder.takeIf { accelerometerRaw in running },
            gyroscope.holder,
            gyroscopeRaw.holder.takeIf { gyroscopeRaw in running },
            magnetometer.holder,
            magnetometerRaw.holder.takeIf { magnetometerRaw in running },
            gravity.holder
        )

    fun start() {
        // A reader whose start returns false stays out of running, and its raw holder then reads
        // as null.
        readers.filterTo(running) { it.start() }
    }

    fun stop() {
        // Every reader is stopped, whether or not its start succeeded, and running is emptied so
        // the raw holders read as null again.
        readers.forEach { it.stop() }
        running.clear()
    }

    /**
     * gForce is the acceleration magnitude in g; above 13 m/s² the phone counts as shaking.
     */
    private fun shake(acceleration: SensorData): ShakeSensorHolder {
        // Takes the first three values as x, y and z.
        val (x, y, z) = acceleration.values
        val magnitude = sqrt(x * x + y * y + z * z)
        // Example: (3, 4, 12) gives a magnitude of 13, which is not above 13, so no shake, and a
        // gForce of 13 / 9.80665 ≈ 1.33; (0, 0, 9.81) gives a gForce of about 1.0.
        return ShakeSensorHolder(magnitude > SHAKE_THRESHOLD, magnitude / SensorManager.GRAVITY_EARTH)
    }

    companion object {
        /**
         * In m/s²; the magnitude must be strictly above it.
         */
        private const val SHAKE_THRESHOLD = 13f

        fun createTrackSensorManager(context: Context) = TrackSensorManager(
            context.getSystemService(Context.SENSOR_SERVICE) as SensorManager,
            Handler(Looper.getMainLooper())
        )
    }
}
