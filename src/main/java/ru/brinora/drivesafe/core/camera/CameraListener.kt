package ru.brinora.drivesafe.core.camera

/**
 * Hears a camera source open and close.
 */
open class CameraListener {
    open fun onCameraOpened() {}

    open fun onCameraClosed() {}
}
