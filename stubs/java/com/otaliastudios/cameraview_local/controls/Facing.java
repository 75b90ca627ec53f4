package com.otaliastudios.cameraview_local.controls;

/** Stand-in for the local CameraView copy's camera facing (see CameraView). */
public enum Facing {
    BACK,
    FRONT
}
