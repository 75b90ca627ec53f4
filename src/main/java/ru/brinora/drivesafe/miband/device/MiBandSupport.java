package ru.brinora.drivesafe.miband.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.io.IOException;
import java.util.UUID;

import ru.brinora.drivesafe.miband.bluetooth.BluetoothQueue;
import ru.brinora.drivesafe.miband.bluetooth.TransactionBuilder;

/**
 * Stand-in for a connected band's GATT support (no band can be had): the members the heart-rate
 * reader calls.
 */
public interface MiBandSupport {
    MiBandDevice getDevice();

    BluetoothQueue getQueue();

    TransactionBuilder performInitialized() throws IOException;

    BluetoothGattCharacteristic getCharacteristic(UUID uuid);

    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
}
