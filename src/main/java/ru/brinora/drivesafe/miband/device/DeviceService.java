package ru.brinora.drivesafe.miband.device;

/**
 * Holds the support of the band that is connected now.
 */
public final class DeviceService {
    private static volatile MiBandSupport miBandSupport;

    private DeviceService() {
    }

    public static MiBandSupport getMiBandSupport() {
        return miBandSupport;
    }

    /** Replaces the connected support; an earlier one is closed. */
    public static synchronized void setMiBandSupport(MiBandSupport support) {
        MiBandSupport old = miBandSupport;
        miBandSupport = support;
        if (old != null && old != support) {
            old.close();
        }
    }
}
