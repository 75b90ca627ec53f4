package com.otaliastudios.cameraview_local;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview_local.size.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The local CameraView copy's camera capabilities (see CameraView): the served library's
 * CameraOptions, with sizes under the local Size name.
 */
public class CameraOptions {

    private final com.otaliastudios.cameraview.CameraOptions options;

    CameraOptions(@NonNull com.otaliastudios.cameraview.CameraOptions options) {
        this.options = options;
    }

    public boolean isZoomSupported() {
        return options.isZoomSupported();
    }

    @NonNull
    public Collection<Size> getSupportedVideoSizes() {
        List<Size> sizes = new ArrayList<>();
        for (com.otaliastudios.cameraview.size.Size size : options.getSupportedVideoSizes()) {
            sizes.add(Size.of(size));
        }
        return sizes;
    }
}
