package ru.brinora.drivesafe.miband.bluetooth;

/**
 * Stand-in for the band's GATT operation queue (no band can be had).
 */
public interface BluetoothQueue {
}
