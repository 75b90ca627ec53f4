/*
 * Pairs a band with the phone and brings up its GATT connection. Three cases are handled: a band
 * already connected and initialized, a band already bonded, and a band that still has to bond. In
 * the last case a bond-state receiver waits for the bond and then starts the same GATT path. A new
 * MiBandSupport makes the connection, and on success it is stored in DeviceService. Every route
 * ends in onSuccess or onFail, and both read the callback, which destroy clears.
 */
package ru.brinora.drivesafe.miband;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import ru.brinora.drivesafe.miband.device.DeviceService;
import ru.brinora.drivesafe.miband.device.MiBandDevice;
import ru.brinora.drivesafe.miband.device.MiBandSupport;

/**
 * Pairs a band: bonds it when it is not bonded yet, then connects its GATT; the connected band's
 * support goes to DeviceService. The callback hears the success or the failure once.
 */
public class PairDeviceController {
    public interface PairDeviceCallback {
        void onPairDeviceSuccess();

        void onPairDeviceFail();
    }

    private final Context context;
    /**
     * Not final so that destroy can drop it; results that arrive later then reach no one.
     */
    private PairDeviceCallback callback;
    /**
     * Non-null only while bondReceiver is registered, so stopWaitingForBond uses it as the
     * registration flag.
     */
    private MiBandDevice bondingDevice;

    private final BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_BOND_STATE_CHANGED is sent for every device, so broadcasts for any other
            // address are ignored. The field is read once into a local because stopWaitingForBond
            // nulls it.
            BluetoothDevice bonded = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            MiBandDevice device = bondingDevice;
            if (bonded == null || device == null || !device.getAddress().equals(bonded.getAddress())) {
                return;
            }
            // A missing state counts as BOND_NONE, which is a failure. BOND_BONDING matches
            // neither branch, so the receiver keeps waiting.
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            if (state == BluetoothDevice.BOND_BONDED) {
                // The receiver is unregistered before connecting so that a later bond broadcast
                // cannot start a second connection.
                stopWaitingForBond();
                connectGatt(device);
            } else if (state == BluetoothDevice.BOND_NONE) {
                stopWaitingForBond();
                onFail();
            }
        }
    };

    public PairDeviceController(Context context, PairDeviceCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * The returned value tells which path was taken. Only ALREADY_CONNECTED and
     * CANNOT_START_PAIRING have already called the callback before returning. The other two report
     * later through the GATT or bond callbacks.
     */
    public ConnectBtResult connect(MiBandDevice device) {
        MiBandSupport support = DeviceService.getMiBandSupport();
        if (support != null && support.getDevice().getAddress().equals(device.getAddress())
                && support.getDevice().getState() == MiBandDevice.State.INITIALIZED) {
            onSuccess();
            return ConnectBtResult.ALREADY_CONNECTED;
        }
        if (device.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
            connectGatt(device);
            return ConnectBtResult.CONNECT_DIRECT;
        }
        // Drops any earlier wait, so the receiver is registered once and only the newest device's
        // broadcasts count.
        stopWaitingForBond();
        bondingDevice = device;
        context.registerReceiver(bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        // The receiver is registered first so that a quick bond broadcast is not missed. If
        // createBond returns false, the failure is reported at once.
        if (!device.getDevice().createBond()) {
            stopWaitingForBond();
            onFail();
            return ConnectBtResult.CANNOT_START_PAIRING;
        }
        return ConnectBtResult.PAIRING_IN_PROGRESS;
    }

    /**
     * A GATT connection already under way still finishes and still goes into DeviceService, but
     * its result reaches no callback.
     */
    public void destroy() {
        stopWaitingForBond();
        callback = null;
    }

    private void connectGatt(MiBandDevice device) {
        new MiBandSupport(context, device, new MiBandSupport.ConnectionCallback() {
            @Override
            public void onInitialized(MiBandSupport support) {
                // The support is stored before onSuccess so that the callback already finds it in
                // DeviceService. Any support stored earlier is closed.
                DeviceService.setMiBandSupport(support);
                onSuccess();
            }

            @Override
            public void onConnectionFailed(MiBandSupport support) {
                onFail();
            }
        }).connect();
    }

    private void stopWaitingForBond() {
        if (bondingDevice != null) {
            bondingDevice = null;
            // Guarded by the null check because unregisterReceiver throws IllegalArgumentException
            // for a receiver that is not registered.
            context.unregisterReceiver(bondReceiver);
        }
    }

    private void onSuccess() {
        // A local copy is taken because destroy may clear the field between the check and the
        // call.
        PairDeviceCallback callback = this.callback;
        if (callback != null) callback.onPairDeviceSuccess();
    }

    private void onFail() {
        PairDeviceCallback callback = this.callback;
        if (callback != null) callback.onPairDeviceFail();
    }
}
