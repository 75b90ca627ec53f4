/*
 * Holds a band's Bluetooth device, its address and its connection state. Only classes in this
 * package can change the state. MiBandSupport changes it from GATT callbacks, and
 * PairDeviceController reads it, so the field is volatile. The address is compared with
 * String.equals, which is case-sensitive.
 */
package ru.brinora.drivesafe.miband.device;

import android.bluetooth.BluetoothDevice;

/**
 * A band: the Bluetooth device, its address, and the state of its GATT connection.
 */
public class MiBandDevice {
    public enum State { NOT_CONNECTED, CONNECTING, CONNECTED, INITIALIZED }

    private final BluetoothDevice device;
    private final String address;
    private volatile State state = State.NOT_CONNECTED;

    public MiBandDevice(BluetoothDevice device, String address) {
        this.device = device;
        this.address = address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return address;
    }

    public State getState() {
        return state;
    }

    void setState(State state) {
        this.state = state;
    }
}
