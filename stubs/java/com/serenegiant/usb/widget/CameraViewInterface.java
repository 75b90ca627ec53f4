package com.serenegiant.usb.widget;

import android.view.Surface;

/**
 * Stand-in for the UVCCamera library's preview view contract (the library is not in the build).
 */
public interface CameraViewInterface {
    interface Callback {
        void onSurfaceCreated(CameraViewInterface view, Surface surface);

        void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height);

        void onSurfaceDestroy(CameraViewInterface view, Surface surface);
    }

    void setCallback(Callback callback);
}
