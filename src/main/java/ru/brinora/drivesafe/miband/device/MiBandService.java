package ru.brinora.drivesafe.miband.device;

import android.content.Context;

import java.util.UUID;

/**
 * The band's GATT characteristics (the standard heart-rate ones and the band's sensor ones) and
 * the end of its connection.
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

    /** Closes the connected band's GATT connection. */
    public static void disconnect(Context context) {
        DeviceService.setMiBandSupport(null);
    }
}
