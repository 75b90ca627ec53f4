package com.otaliastudios.cameraview_local.size;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Stand-in for the local CameraView copy's size selector (see CameraView): picks, from the sizes
 * a camera offers, those it accepts.
 */
public interface SizeSelector {
    @NonNull
    List<Size> select(@NonNull List<Size> source);
}
