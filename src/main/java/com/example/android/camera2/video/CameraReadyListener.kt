package com.example.android.camera2.video

/**
 * Callback for CAM Ready Trigger
 */
interface CameraReadyListener {
    /**
     * onIsCameraReadyUpdated is called whenever the isCameraReady value is updated
     * @param oldIsCameraReady the old value of isCameraReady
     * @param newIsCameraReady the new value of isCameraReady
     *
     */
    fun onIsCameraReadyUpdated(oldIsCameraReady: Boolean, newIsCameraReady: Boolean)
}
