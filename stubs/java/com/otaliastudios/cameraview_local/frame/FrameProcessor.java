package com.otaliastudios.cameraview_local.frame;

import androidx.annotation.NonNull;

/** Stand-in for the local CameraView copy's frame processor (see CameraView). */
public interface FrameProcessor {
    void process(@NonNull Frame frame);
}
