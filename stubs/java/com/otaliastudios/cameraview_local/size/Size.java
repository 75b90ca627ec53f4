package com.otaliastudios.cameraview_local.size;

/**
 * The local CameraView copy's size (see CameraView): the served CameraView's Size under the local
 * name; width x height, shown as "WIDTHxHEIGHT".
 */
public class Size extends com.otaliastudios.cameraview.size.Size {

    public Size(int width, int height) {
        super(width, height);
    }

    public static Size of(com.otaliastudios.cameraview.size.Size size) {
        return size == null ? null : new Size(size.getWidth(), size.getHeight());
    }
}
