package com.otaliastudios.cameraview_local.size;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The local CameraView copy's size selector (see CameraView, which hands it on to the served
 * library): picks, from the sizes a camera offers, those it accepts.
 */
public interface SizeSelector {
    @NonNull
    List<Size> select(@NonNull List<Size> source);
}
