package ru.brinora.drivesafe.miband.device;

/**
 * Stand-in for the band connection service (no band can be had): no band is ever connected.
 */
public final class DeviceService {
    private DeviceService() {
    }

    public static MiBandSupport getMiBandSupport() {
        return null;
    }
}
