/*
 * Constants and setLogLevel pass straight through to the served library's logger.
 */
package com.otaliastudios.cameraview_local;

/**
 * The local CameraView copy's logger (see CameraView): sets the served library's log level.
 */
public final class CameraLogger {

    public static final int LEVEL_VERBOSE = com.otaliastudios.cameraview.CameraLogger.LEVEL_VERBOSE;
    public static final int LEVEL_INFO = com.otaliastudios.cameraview.CameraLogger.LEVEL_INFO;
    public static final int LEVEL_WARNING = com.otaliastudios.cameraview.CameraLogger.LEVEL_WARNING;
    public static final int LEVEL_ERROR = com.otaliastudios.cameraview.CameraLogger.LEVEL_ERROR;

    private CameraLogger() {
    }

    public static void setLogLevel(int logLevel) {
        com.otaliastudios.cameraview.CameraLogger.setLogLevel(logLevel);
    }
}
