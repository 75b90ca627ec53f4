package com.jiangdg.usbcamera.utils;

/**
 * Stand-in for AndroidUSBCamera's file helper (the library is not in the build): no recording
 * file is ever open, so there is nothing to release.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static void releaseFile() {
    }
}
