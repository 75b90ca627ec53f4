package com.serenegiant.usb;

/**
 * Stand-in for the UVCCamera library's size (the USB camera library is not in the build).
 */
public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
