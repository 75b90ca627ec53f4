/*
 * There is one shared instance, and its only state is control values and fixed 640 by 480 sizes.
 */
package com.jiangdg.usbcamera;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.Size;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.widget.CameraViewInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AndroidUSBCamera's helper (the USB camera library and its native code are not in
 * the build): no USB camera ever attaches, so no camera opens and no frame arrives. The control
 * values set (brightness, contrast) are kept and read back, as a camera's controls would be.
 */
public final class UVCCameraHelper {
    public static final int MODE_BRIGHTNESS = 0;
    public static final int MODE_CONTRAST = 1;

    public interface OnMyDevConnectListener {
        void onAttachDev(UsbDevice device);

        void onDettachDev(UsbDevice device);

        void onConnectDev(UsbDevice device, boolean isConnected);

        void onDisConnectDev(UsbDevice device);
    }

    private static final UVCCameraHelper INSTANCE = new UVCCameraHelper();

    private final int previewWidth = 640;
    private final int previewHeight = 480;
    private final Map<Integer, Integer> modelValues = new HashMap<>();

    private UVCCameraHelper() {
    }

    public static UVCCameraHelper getInstance() {
        return INSTANCE;
    }

    public void setDefaultFrameFormat(int format) {
    }

    /**
     * Does nothing here, so the listener never hears of a device.
     */
    public void initUSBMonitor(Context context, CameraViewInterface view, OnMyDevConnectListener listener) {
    }

    public void setCameraCallback(AbstractUVCCameraHandler.CameraCallback callback) {
    }

    public void setOnPreviewFrameListener(AbstractUVCCameraHandler.OnPreViewResultListener listener) {
    }

    public void requestPermission(int index) {
    }

    public void closeCamera() {
    }

    public void startPreview(CameraViewInterface view) {
    }

    public void stopPreview() {
    }

    public void registerUSB() {
    }

    public void unregisterUSB() {
    }

    public void release() {
    }

    /**
     * Values are only stored, never sent to a camera, and unset modes read as 0.
     */
    public void setModelValue(int mode, int value) {
        modelValues.put(mode, value);
    }

    public int getModelValue(int mode) {
        Integer value = modelValues.get(mode);
        return value == null ? 0 : value;
    }

    public boolean isCameraOpened() {
        return false;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public List<Size> getSupportedPreviewSizes() {
        return Collections.emptyList();
    }
}
