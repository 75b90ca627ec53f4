package ru.brinora.drivesafe.miband

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import java.util.UUID
import org.robolectric.Shadows.shadowOf
import ru.brinora.drivesafe.miband.device.MiBandService

/** A band under Robolectric's Bluetooth shadows, and its heart-rate measurement characteristic. */
class ShadowedBand(val device: BluetoothDevice, val measurement: BluetoothGattCharacteristic)

/**
 * A named band whose GATT, once connected, offers the heart-rate service (measurement with its
 * notification descriptor, and the control point) and lets the measurement notify.
 */
fun shadowedBand(name: String = "Band 4", address: String = "C8:0F:10:4A:5B:6C"): ShadowedBand {
    val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
    shadowOf(device).setName(name)
    val measurement = BluetoothGattCharacteristic(
        MiBandService.UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
    measurement.addDescriptor(BluetoothGattDescriptor(
        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
    val heartRate = BluetoothGattService(
        UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    heartRate.addCharacteristic(measurement)
    heartRate.addCharacteristic(BluetoothGattCharacteristic(
        MiBandService.UUID_CHARACTERISTIC_HEART_RATE_CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE,
        BluetoothGattCharacteristic.PERMISSION_WRITE))
    shadowOf(device).setGattConnectionInterceptor { gatt ->
        shadowOf(gatt).addDiscoverableService(heartRate)
        shadowOf(gatt).allowCharacteristicNotification(measurement)
    }
    return ShadowedBand(device, measurement)
}
