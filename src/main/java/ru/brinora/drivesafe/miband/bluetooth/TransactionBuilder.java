/*
 * Builds a list of deferred GATT requests that BluetoothQueue later starts one at a time. Each
 * request is a lambda that runs only when its turn comes and returns whether it was sent. A false
 * result makes the queue go straight on to the next request. queue hands the whole list, together
 * with an optional notification callback, to the queue.
 */
package ru.brinora.drivesafe.miband.bluetooth;

import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Collects GATT requests for a band; nothing is sent until the transaction is queued.
 */
public class TransactionBuilder {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final List<BluetoothQueue.Operation> operations = new ArrayList<>();
    private BluetoothGattCallback gattCallback;

    /** The callback that hears the band's notifications once this transaction is queued. */
    public void setGattCallback(BluetoothGattCallback callback) {
        gattCallback = callback;
    }

    /** Switches the characteristic's notifications, locally and in its configuration descriptor. */
    public TransactionBuilder notify(BluetoothGattCharacteristic characteristic, boolean enable) {
        operations.add(gatt -> {
            // The characteristic is checked when the request runs, not when it is added. A
            // characteristic that discovery did not find is null and is skipped.
            if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
                return false;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                return false;
            }
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // The descriptor write is the step whose onDescriptorWrite lets the queue move on. The
            // local setCharacteristicNotification call gets no answer.
            return gatt.writeDescriptor(descriptor);
        });
        return this;
    }

    public TransactionBuilder write(BluetoothGattCharacteristic characteristic, byte[] data) {
        operations.add(gatt -> {
            if (characteristic == null) {
                return false;
            }
            // The value goes onto the shared characteristic object just before sending. Two writes
            // to the same characteristic therefore each send their own data.
            characteristic.setValue(data);
            return gatt.writeCharacteristic(characteristic);
        });
        return this;
    }

    public void queue(BluetoothQueue queue) {
        // A null gattCallback leaves the queue's earlier callback in place. Queueing the same
        // builder twice sends its requests twice.
        queue.add(operations, gattCallback);
    }
}
