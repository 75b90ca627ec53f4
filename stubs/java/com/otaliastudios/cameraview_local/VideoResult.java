package com.otaliastudios.cameraview_local;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * The local CameraView copy's video result (see CameraView): the served library's VideoResult,
 * the file a finished recording was written to.
 */
public class VideoResult {

    private final com.otaliastudios.cameraview.VideoResult result;

    VideoResult(@NonNull com.otaliastudios.cameraview.VideoResult result) {
        this.result = result;
    }

    @NonNull
    public File getFile() {
        return result.getFile();
    }
}
