/*
 * Takes and saves a snapshot from the third camera, passing a fixed orientation of zero. It writes
 * no EXIF data. It then sets the third flag, and once all three flags are true, it posts the
 * shared thumbnail and re-enable step to the view.
 */
package com.example.android.camera2.video.fragments

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.example.android.camera2.video.R
import kotlin.jvm.internal.Ref

internal suspend fun saveSnapshot2(
        cam: CameraFragmentMultiCam,
        camClosed0: Ref.BooleanRef,
        camClosed1: Ref.BooleanRef,
        camClosed2: Ref.BooleanRef,
        view:View
        ) {
    // obtain combined result
    cam.cameraBase2.takeSnapshot(0).use { result ->
        Log.d(CameraFragmentMultiCam.TAG, "Result received: $result")
        // Save result to file
        cam.cameraBase2.saveResult(result)
    }
    // Re-enable click listeners after photo is saved
    camClosed2.element = true
    // Only reached after saveResult returns, so a failed capture leaves the flag unset.
    if (camClosed0.element and camClosed1.element and camClosed2.element) {
        view.post { enableCaptureButton(cam, view) }
    }
}

/**
 * This file-private copy matches the other savers, so any change must be repeated in all three
 * files.
 */
private fun enableCaptureButton(cam: CameraFragmentMultiCam, view: View) {

    if (cam.settings.snapshotInfo.encoding == "JPEG") {
        val captureButton = cam.view?.findViewById<ImageView>(R.id.thumbnailButton3)
        captureButton!!.setImageDrawable(cam.createRoundThumb(cam.cameraBase0.currentSnapshotFilePath, 1))
    }

    view.isEnabled = true
    Log.i(CameraFragmentMultiCam.TAG, "capture_button enabled")
}
