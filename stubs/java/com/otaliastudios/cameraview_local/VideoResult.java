package com.otaliastudios.cameraview_local;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Stand-in for the local CameraView copy's video result (see CameraView): the file a finished
 * recording was written to.
 */
public class VideoResult {

    private final File file;

    public VideoResult(@NonNull File file) {
        this.file = file;
    }

    @NonNull
    public File getFile() {
        return file;
    }
}
