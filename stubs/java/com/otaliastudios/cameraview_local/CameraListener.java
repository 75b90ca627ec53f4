package com.otaliastudios.cameraview_local;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview_local.size.Size;

/**
 * The local CameraView copy's listener (see CameraView): a listener of the served library that
 * hands opened-camera options and video results on under the local names, and also hears of the
 * preview stream size and the view's own size, which the local copy reported.
 */
public abstract class CameraListener extends com.otaliastudios.cameraview.CameraListener {

    @Override
    public final void onCameraOpened(@NonNull com.otaliastudios.cameraview.CameraOptions options) {
        onCameraOpened(new CameraOptions(options));
    }

    @Override
    public final void onVideoTaken(@NonNull com.otaliastudios.cameraview.VideoResult result) {
        onVideoTaken(new VideoResult(result));
    }

    public void onCameraOpened(@NonNull CameraOptions options) {
    }

    public void onVideoTaken(@NonNull VideoResult result) {
    }

    /** The preview stream size chosen for the opened camera. */
    public void onCameraPreviewSizeChanged(@Nullable Size size) {
    }

    /** The view's own size, in pixels. */
    public void onSizeChanged(int width, int height) {
    }
}
