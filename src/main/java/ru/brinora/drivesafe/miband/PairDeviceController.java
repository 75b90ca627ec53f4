package ru.brinora.drivesafe.miband;

import android.content.Context;

import ru.brinora.drivesafe.miband.device.MiBandDevice;

/**
 * Stand-in for band pairing (the band's Bluetooth stack is not in the project): pairing cannot
 * start, and the callback hears the failure.
 */
public class PairDeviceController {
    public interface PairDeviceCallback {
        void onPairDeviceSuccess();

        void onPairDeviceFail();
    }

    private PairDeviceCallback callback;

    public PairDeviceController(Context context, PairDeviceCallback callback) {
        this.callback = callback;
    }

    public ConnectBtResult connect(MiBandDevice device) {
        if (callback != null) callback.onPairDeviceFail();
        return ConnectBtResult.CANNOT_START_PAIRING;
    }

    public void destroy() {
        callback = null;
    }
}
