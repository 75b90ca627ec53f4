package ru.brinora.drivesafe.miband.device;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the band's GATT constants and connection control (no band can be had):
 * the standard heart-rate UUIDs and the band's sensor characteristics; disconnect has nothing to do.
 */
public final class MiBandService {
    public static final UUID UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT =
            UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CHARACTERISTIC_HEART_RATE_CONTROL_POINT =
            UUID.fromString("00002a39-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CHARACTERISTIC_1_SENSOR_CONTROL =
            UUID.fromString("00000001-0000-3512-2118-0009af100700");
    public static final UUID UUID_CHARACTERISTIC_SENSOR_DATA_NOTIFY =
            UUID.fromString("00000002-0000-3512-2118-0009af100700");

    private MiBandService() {
    }

    public static void disconnect(Context context) {
    }
}
