package ru.brinora.drivesafe.miband

import android.bluetooth.BluetoothGattCharacteristic
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.brinora.drivesafe.miband.bluetooth.DataGattCallback
import ru.brinora.drivesafe.miband.device.MiBandService

@RunWith(RobolectricTestRunner::class)
class HeartRateReadingTest {

    @Test
    fun bandPacketsBecomePulseAndAcceleration() {
        val pulses = mutableListOf<Int>()
        val moves = mutableListOf<DoubleArray>()
        val callback = DataGattCallback(null, object : OnReadSensorData {
            override fun onReadMoveData(steps: Int, xVal: Double, yVal: Double, zVal: Double) {
                moves.add(doubleArrayOf(xVal, yVal, zVal))
            }

            override fun onReadHr(hrResult: Int) {
                pulses.add(hrResult)
            }
        })
        fun send(uuid: java.util.UUID, vararg bytes: Int) = callback.onCharacteristicChanged(null,
            BluetoothGattCharacteristic(uuid, 0, 0).apply { value = ByteArray(bytes.size) { bytes[it].toByte() } })

        send(MiBandService.UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT, 0, 200)
        send(MiBandService.UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT, 0, 0)
        send(MiBandService.UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT, 1, 72)
        assertEquals(listOf(200), pulses)

        // sequence number, then x = 1000 mg, y = 0, z = 500 mg
        send(MiBandService.UUID_CHARACTERISTIC_SENSOR_DATA_NOTIFY, 1, 0, 0xE8, 0x03, 0, 0, 0xF4, 0x01)
        assertEquals(1, moves.size)
        assertEquals(9.81, moves[0][0], 1e-9)
        assertEquals(0.0, moves[0][1], 1e-9)
        assertEquals(4.905, moves[0][2], 1e-9)
    }
}
