/*
 * Keeps a bounded history of sensor samples. Each matching event is copied into a SensorData and
 * pushed into a circular FIFO of queueSize entries, and holder returns the newest entry. stop
 * unregisters and then empties the history.
 */
package ru.brinora.common_android.core.sensors.readers

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler

import org.apache.commons.collections4.queue.CircularFifoQueue

import ru.brinora.common_base.core.models.sensors.SensorData
import ru.brinora.common_base.core.models.sensors.SensorSimple

abstract class SensorDetectorWrapperQueue(
    sensorManager: SensorManager,
    handler: Handler?,
) :
    SensorDetectorWrapper(sensorManager, handler), SensorEventListener, SensorSimple {
    private val queue by lazy { CircularFifoQueue<SensorData>(queueSize) }
    /**
     * On an empty queue, tailOrNull gives null, so holder falls back to three zeros with timestamp
     * 0.
     */
    val holder
        get() = queue.tailOrNull()?:EMPTY_SENSOR_DATA

    private fun <T> CircularFifoQueue<T>.tailOrNull(): T? {
        // On an empty queue, get throws and peek returns null.
        return try { get(queue.size - 1) } catch (ex: Exception) { peek() }
    }

    open val queueSize: Int
        get() = 500

    override fun stop() {
        super.stop()
        queue.clear()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == sensorType) {
            // When full, the oldest entry is removed and reused for the new sample instead of
            // allocating a new one. For example, at 500 of 500, poll leaves 499 and offer brings
            // the size back to 500 with the newest sample at the tail.
            if (queue.isAtFullCapacity) {
                // Reuse the oldest entry when the queue is full
                val data = queue.poll()?.apply {
                    // The values are copied so the stored sample does not share the event's array.
                    values = event.values.copyOf()
                    timestamp = event.timestamp
                } ?: SensorData(event.values.copyOf(), event.timestamp)
                queue.offer(data)
            } else with(SensorData(event.values.copyOf(), event.timestamp)) {
                queue.offer(this)
            }
        }
    }

    companion object {
        private val EMPTY_SENSOR_DATA by lazy { SensorData(FloatArray(3), 0L) }
    }
}
