package com.otaliastudios.cameraview_local;

import android.util.Log;

/**
 * Stand-in for the local CameraView copy's logger (see CameraView): messages at or above the set
 * level go to the Android log.
 */
public final class CameraLogger {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARNING = 2;
    public static final int LEVEL_ERROR = 3;

    private static volatile int level = LEVEL_ERROR;

    private CameraLogger() {
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    static void log(int messageLevel, String tag, String message) {
        if (messageLevel < level) return;
        switch (messageLevel) {
            case LEVEL_VERBOSE: Log.v(tag, message); break;
            case LEVEL_INFO: Log.i(tag, message); break;
            case LEVEL_WARNING: Log.w(tag, message); break;
            default: Log.e(tag, message); break;
        }
    }
}
