/*
 * Covers heart-rate reading from a Mi Band under Robolectric's Bluetooth shadows. connect() pairs
 * a bonded band through PairDeviceController and then simulates a GATT state change, collecting
 * the callback's verdicts. One test waits for HeartRateProviderService to write its start bytes,
 * then pushes a measurement through the GATT callback. Another checks that a failed connection
 * leaves no band support. The last feeds raw packets straight to DataGattCallback and checks the
 * pulse and acceleration it reports. MiBandService.disconnect runs after each test.
 */
package ru.brinora.drivesafe.miband

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brinora.drivesafe.miband.bluetooth.DataGattCallback
import ru.brinora.drivesafe.miband.device.DeviceService
import ru.brinora.drivesafe.miband.device.MiBandDevice
import ru.brinora.drivesafe.miband.device.MiBandService

@RunWith(RobolectricTestRunner::class)
class HeartRateReadingTest {

    /**
     * A getter, so each use asks Robolectric for the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The connection is disconnected after every test so that no connected band carries into the
     * next test.
     */
    @After
    fun disconnect() = MiBandService.disconnect(app)

    /** Pairs a bonded band and answers the pair results heard. */
    private fun connect(band: BluetoothDevice, gattStatus: Int, gattState: Int): List<String> {
        val results = mutableListOf<String>()
        // The band is marked bonded before connect, so the controller goes straight to the GATT
        // connection.
        shadowOf(band).setBondState(BluetoothDevice.BOND_BONDED)
        PairDeviceController(app, object : PairDeviceController.PairDeviceCallback {
            override fun onPairDeviceSuccess() { results.add("success") }
            override fun onPairDeviceFail() { results.add("fail") }
        }).connect(MiBandDevice(band, band.address))
        // The simulated state change drives the GATT callback synchronously, so the results list
        // is already filled when it is returned.
        shadowOf(band).simulateGattConnectionChange(gattStatus, gattState)
        return results
    }

    @Test
    fun aNotificationOfTheConnectedBandReachesTheHeartRateHolder() {
        val band = shadowedBand()
        assertEquals(listOf("success"), connect(band.device, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED))
        val service = Robolectric.buildService(HeartRateProviderService::class.java,
            Intent().setAction(HeartRateProviderService.ACTION_START_BT_READINGS)).create().startCommand(0, 1)

        // The service's first tick (from its own thread, on the main looper) switches the
        // notifications on and starts the continuous measurement.
        val gatt = shadowOf(band.device).bluetoothGatts.single()
        // The bytes the service's first tick is expected to write last to the GATT.
        val start = byteArrayOf(0x15, 1, 1)
        // The service writes from its own thread, so the loop polls every 20 ms for up to 5
        // seconds, idling the main looper each time. The assertion after the loop reports a
        // timeout.
        val deadline = System.currentTimeMillis() + 5000
        while (!start.contentEquals(shadowOf(gatt).latestWrittenBytes) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertArrayEquals(start, shadowOf(gatt).latestWrittenBytes)

        // The second byte carries the rate, here 72.
        band.measurement.value = byteArrayOf(0, 72)
        // The notification is delivered by calling the registered GATT callback directly.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, band.measurement)
        assertEquals(72, HeartRateProviderService.lastHeartRate.heartRate)
        service.destroy()
    }

    @Test
    fun aFailedConnectionReportsThePairFailure() {
        val band = shadowedBand()
        assertEquals(listOf("fail"), connect(band.device, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED))
        // After a failed connection no band support object is registered.
        assertNull(DeviceService.getMiBandSupport())
    }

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
        // Each Int becomes one byte, so 0xE8 is stored as a negative byte and the parser must read
        // it as unsigned.
        fun send(uuid: java.util.UUID, vararg bytes: Int) = callback.onCharacteristicChanged(null,
            BluetoothGattCharacteristic(uuid, 0, 0).apply { value = ByteArray(bytes.size) { bytes[it].toByte() } })

        send(MiBandService.UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT, 0, 200)
        send(MiBandService.UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT, 0, 0)
        send(MiBandService.UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT, 1, 72)
        // Only the first packet reaches onReadHr. The zero rate and the packet whose first byte is
        // 1 produce no pulse.
        assertEquals(listOf(200), pulses)

        // sequence number, then x = 1000 mg, y = 0, z = 500 mg
        send(MiBandService.UUID_CHARACTERISTIC_SENSOR_DATA_NOTIFY, 1, 0, 0xE8, 0x03, 0, 0, 0xF4, 0x01)
        assertEquals(1, moves.size)
        // The bytes 0xE8, 0x03 read little-endian are 1000, and 1000 mg × 9.81 / 1000 gives 9.81.
        // Likewise 0xF4, 0x01 is 500, which gives 4.905.
        assertEquals(9.81, moves[0][0], 1e-9)
        assertEquals(0.0, moves[0][1], 1e-9)
        assertEquals(4.905, moves[0][2], 1e-9)
    }
}
