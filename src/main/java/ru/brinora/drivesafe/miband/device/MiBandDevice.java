package ru.brinora.drivesafe.miband.device;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the Mi Band device model (the band's Bluetooth stack is not in the project):
 * a bonded device, its address, and a connection state that stays NOT_CONNECTED.
 */
public class MiBandDevice {
    public enum State { NOT_CONNECTED, CONNECTING, CONNECTED, INITIALIZED }

    private final BluetoothDevice device;
    private final String address;

    public MiBandDevice(BluetoothDevice device, String address) {
        this.device = device;
        this.address = address;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return address;
    }

    public State getState() {
        return State.NOT_CONNECTED;
    }
}
