package com.otaliastudios.cameraview_local.controls;

/** Stand-in for the local CameraView copy's capture mode (see CameraView). */
public enum Mode {
    PICTURE,
    VIDEO
}
