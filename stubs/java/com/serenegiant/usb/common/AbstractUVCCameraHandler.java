package com.serenegiant.usb.common;

/**
 * Stand-in for the UVCCamera library's camera handler callbacks (the library is not in the build).
 */
public abstract class AbstractUVCCameraHandler {
    public interface CameraCallback {
        void onOpen();

        void onClose();

        void onStartPreview();

        void onStopPreview();

        void onStartRecording();

        void onStopRecording();

        void onError(Exception e);
    }

    public interface OnPreViewResultListener {
        void onPreviewResult(byte[] nv21Yuv);
    }
}
