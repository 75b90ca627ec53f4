package ru.brinora.drivesafe.miband.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The GATT requests to a connected band, run one after another: each waits for the band's answer
 * (onCharacteristicWrite, onDescriptorWrite) before the next one starts.
 */
public class BluetoothQueue {
    /** One GATT request; answers true when it was sent and its answer is awaited. */
    interface Operation {
        boolean start(BluetoothGatt gatt);
    }

    private final BluetoothGatt gatt;
    private final Deque<Operation> pending = new ArrayDeque<>();
    private boolean waiting;
    private volatile BluetoothGattCallback gattCallback;

    public BluetoothQueue(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    synchronized void add(List<Operation> operations, BluetoothGattCallback callback) {
        if (callback != null) {
            gattCallback = callback;
        }
        pending.addAll(operations);
        runNext();
    }

    /** The callback of the last transaction that set one: it hears the band's notifications. */
    public BluetoothGattCallback getGattCallback() {
        return gattCallback;
    }

    /** The band answered the running request. */
    public synchronized void onOperationDone() {
        waiting = false;
        runNext();
    }

    public synchronized void clear() {
        pending.clear();
        waiting = false;
    }

    private void runNext() {
        // An answer may come before start returns (it then runs the rest itself), so waiting is
        // set first and cleared only for a request that was not sent.
        while (!waiting && !pending.isEmpty()) {
            Operation operation = pending.poll();
            waiting = true;
            if (!operation.start(gatt)) {
                waiting = false;
            }
        }
    }
}
