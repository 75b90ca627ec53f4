/*
 * Feeds fake light and accelerometer events through Robolectric's SensorManager shadow into a
 * started TrackSensorManager, then reads its sensorHolder. A lux of 2 is expected to mark the
 * light as dark and a later 300 to clear it. A reading of twice Earth's gravity on one axis is
 * expected as a 2 g shake, while the raw accelerometer data stays null.
 */
package ru.brinora.common_android.core.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class TrackSensorManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Every event carries timestamp 1. Only listeners already registered for that sensor receive
     * it, which is why the test adds both sensors and starts the manager before sending.
     */
    private fun send(sensor: Sensor, vararg values: Float) {
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(sensor, values).setTimestamp(1L).build(), sensor
        )
    }

    @Test
    fun latestReadingsReachTheHolder() {
        val light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(light)
        shadowOf(sensorManager).addSensor(accelerometer)
        // The sensors are added to the shadow before the manager is created, so they are present
        // when it is built.
        val manager = TrackSensorManager.createTrackSensorManager(context)
        manager.start()

        send(light, 2f)
        send(accelerometer, 0f, 0f, 2 * SensorManager.GRAVITY_EARTH)
        val holder = manager.sensorHolder
        assertTrue(holder.light.isDark)
        assertEquals(2f, holder.shake.gForce, 1e-4f)
        assertTrue(holder.shake.isShaking)
        assertNull(holder.accelerometerRawData)

        send(light, 300f)
        // A fresh sensorHolder read reflects the newest light value, not the first one.
        assertFalse(manager.sensorHolder.light.isDark)
    }
}
