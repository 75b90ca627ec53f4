package ru.brinora.drivesafe.miband.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Stand-in for the band's GATT transaction builder (no band can be had): the calls the
 * heart-rate reader makes.
 */
public interface TransactionBuilder {
    void setGattCallback(BluetoothGattCallback callback);

    TransactionBuilder notify(BluetoothGattCharacteristic characteristic, boolean enable);

    TransactionBuilder write(BluetoothGattCharacteristic characteristic, byte[] data);

    void queue(BluetoothQueue queue);
}
