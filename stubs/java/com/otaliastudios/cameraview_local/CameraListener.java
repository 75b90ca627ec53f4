package com.otaliastudios.cameraview_local;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview_local.size.Size;

/**
 * Stand-in for the local CameraView copy's listener (see CameraView): the callbacks the project
 * overrides, each doing nothing unless overridden.
 */
public abstract class CameraListener {

    public void onCameraOpened(@NonNull CameraOptions options) {
    }

    public void onCameraClosed() {
    }

    public void onVideoTaken(@NonNull VideoResult result) {
    }

    public void onOrientationChanged(int orientation) {
    }

    public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
    }

    public void onVideoRecordingStart() {
    }

    public void onVideoRecordingEnd() {
    }

    /** The preview stream size chosen for the opened camera. */
    public void onCameraPreviewSizeChanged(@Nullable Size size) {
    }

    /** The view's own size, in pixels. */
    public void onSizeChanged(int width, int height) {
    }
}
