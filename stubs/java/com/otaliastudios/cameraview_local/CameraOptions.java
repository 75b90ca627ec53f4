package com.otaliastudios.cameraview_local;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview_local.size.Size;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the local CameraView copy's camera capabilities (see CameraView): what an opened
 * camera supports.
 */
public class CameraOptions {

    private final boolean zoomSupported;
    private final List<Size> supportedVideoSizes;

    public CameraOptions(boolean zoomSupported, @NonNull List<Size> supportedVideoSizes) {
        this.zoomSupported = zoomSupported;
        this.supportedVideoSizes = Collections.unmodifiableList(supportedVideoSizes);
    }

    public boolean isZoomSupported() {
        return zoomSupported;
    }

    @NonNull
    public Collection<Size> getSupportedVideoSizes() {
        return supportedVideoSizes;
    }
}
