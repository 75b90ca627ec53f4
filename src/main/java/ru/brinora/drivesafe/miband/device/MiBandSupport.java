/*
 * Manages a band's GATT connection. connect moves the device to CONNECTING. A successful
 * connection creates the request queue and starts service discovery. Discovery maps each
 * characteristic by UUID, marks the device INITIALIZED and reports success. Write answers advance
 * the queue. Notifications go to the queue's callback, or to the log when there is none. fail
 * closes everything and reports failure, but the reported flag lets only the first report through.
 */
package ru.brinora.drivesafe.miband.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import ru.brinora.drivesafe.miband.bluetooth.BluetoothQueue;
import ru.brinora.drivesafe.miband.bluetooth.TransactionBuilder;

/**
 * A band's GATT connection: connects, discovers the band's characteristics, runs the queued
 * requests and hands the band's notifications to the callback of the last transaction.
 */
public class MiBandSupport {
    /** Hears once whether the connection came up with its services discovered. */
    public interface ConnectionCallback {
        void onInitialized(MiBandSupport support);

        void onConnectionFailed(MiBandSupport support);
    }

    private static final String TAG = "MiBand: MiBandSupport";

    private final Context context;
    private final MiBandDevice device;
    private final ConnectionCallback connectionCallback;
    /**
     * Filled on the GATT callback thread and read from others. If a UUID appears in two services,
     * the one iterated last wins.
     */
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new ConcurrentHashMap<>();
    private volatile BluetoothGatt gatt;
    private volatile BluetoothQueue queue;
    /**
     * Read and written only inside report's synchronized block.
     */
    private boolean reported;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                device.setState(MiBandDevice.State.CONNECTED);
                // A new queue is made for each connection and bound to the gatt this callback
                // received.
                queue = new BluetoothQueue(gatt);
                if (!gatt.discoverServices()) {
                    fail();
                }
            } else if (newState != BluetoothProfile.STATE_CONNECTING) {
                // Any state other than connecting ends the connection, including a drop after
                // initialization. In that case close still runs, but report is a no-op.
                fail();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail();
                return;
            }
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    characteristics.put(characteristic.getUuid(), characteristic);
                }
            }
            // The state is set before reporting so that the callback, and performInitialized calls
            // made from it, already see INITIALIZED.
            device.setState(MiBandDevice.State.INITIALIZED);
            report(true);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The status is not checked, so a failed write still starts the next request.
            onOperationDone();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            onOperationDone();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BluetoothQueue queue = MiBandSupport.this.queue;
            // Before a connection exists the queue is null, so notifications go to the local
            // handler, which only logs them.
            BluetoothGattCallback callback = queue != null ? queue.getGattCallback() : null;
            if (callback != null) {
                callback.onCharacteristicChanged(gatt, characteristic);
            } else {
                MiBandSupport.this.onCharacteristicChanged(gatt, characteristic);
            }
        }
    };

    public MiBandSupport(Context context, MiBandDevice device, ConnectionCallback connectionCallback) {
        this.context = context;
        this.device = device;
        this.connectionCallback = connectionCallback;
    }

    public void connect() {
        device.setState(MiBandDevice.State.CONNECTING);
        // autoConnect is false, so this is a direct connection attempt. If connectGatt returns
        // null, failure is reported before connect returns.
        gatt = device.getDevice().connectGatt(context, false, gattCallback);
        if (gatt == null) {
            fail();
        }
    }

    /** Closes the GATT connection. */
    public void close() {
        // Clearing the queue stops any further requests. The NOT_CONNECTED state then makes
        // performInitialized throw, and PairDeviceController.connect no longer treats this band as
        // connected.
        BluetoothQueue queue = this.queue;
        if (queue != null) {
            queue.clear();
        }
        BluetoothGatt gatt = this.gatt;
        if (gatt != null) {
            gatt.close();
        }
        device.setState(MiBandDevice.State.NOT_CONNECTED);
    }

    public MiBandDevice getDevice() {
        return device;
    }

    public BluetoothQueue getQueue() {
        return queue;
    }

    public TransactionBuilder performInitialized() throws IOException {
        // The device is rejected in every state short of INITIALIZED. For example, CONNECTED while
        // discovery is still running throws.
        if (device.getState() != MiBandDevice.State.INITIALIZED) {
            throw new IOException("Band not initialized: " + device.getState());
        }
        return new TransactionBuilder();
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        // Returns null before discovery or for an unknown UUID. A TransactionBuilder request given
        // null is then skipped.
        return characteristics.get(uuid);
    }

    /** Notifications that no transaction's callback handles. */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "Unhandled characteristic changed: " + characteristic.getUuid());
    }

    private void onOperationDone() {
        BluetoothQueue queue = this.queue;
        if (queue != null) {
            queue.onOperationDone();
        }
    }

    private void fail() {
        close();
        report(false);
    }

    private void report(boolean initialized) {
        // Only the first outcome counts. For example, successful discovery followed by a
        // disconnect yields only onInitialized. The callback runs outside the lock, so it may call
        // back into this object.
        synchronized (this) {
            if (reported) {
                return;
            }
            reported = true;
        }
        if (initialized) {
            connectionCallback.onInitialized(this);
        } else {
            connectionCallback.onConnectionFailed(this);
        }
    }
}
