package com.otaliastudios.cameraview_local.frame;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview_local.size.Size;

/**
 * Stand-in for the local CameraView copy's preview frame (see CameraView): the image data, its
 * size, time and rotation.
 */
public class Frame {

    private final Object data;
    private final Size size;
    private final long time;
    private final int rotation;

    public Frame(@NonNull Object data, @NonNull Size size, long time, int rotation) {
        this.data = data;
        this.size = size;
        this.time = time;
        this.rotation = rotation;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public <T> T getData() {
        return (T) data;
    }

    @NonNull
    public Size getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    /** Degrees (0, 90, 180, 270) to turn the frame to the user's view. */
    public int getRotation() {
        return rotation;
    }
}
