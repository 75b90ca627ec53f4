/*
 * Does the same as the first camera's saver, but for the second camera. It captures with that
 * camera's relative orientation, writes EXIF orientation into .jpg results, then sets the second
 * flag. Once all three flags are true, it posts the same thumbnail refresh and re-enable task.
 */
package com.example.android.camera2.video.fragments

import android.media.ExifInterface
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.example.android.camera2.video.R
import kotlin.jvm.internal.Ref

internal suspend fun saveSnapshot1(
        cam: CameraFragmentMultiCam,
        camClosed0: Ref.BooleanRef,
        camClosed1: Ref.BooleanRef,
        camClosed2: Ref.BooleanRef,
        view:View
        ) {
    // obtain combined result
    cam.cameraBase1.takeSnapshot(cam.relativeOrientation1.value).use { result ->
        Log.d(CameraFragmentMultiCam.TAG, "Result received: $result")
        // Save result to file
        val extStr: String?
        val fn = cam.cameraBase1.saveResult(result)
        // For example, "/dcim/b.jpg" gives ".jpg"; a null path leaves this null and skips EXIF.
        extStr = fn?.substring(fn.lastIndexOf("."))
        if(extStr == ".jpg") {
            val attr = ExifInterface(fn!!)
            attr.setAttribute(ExifInterface.TAG_ORIENTATION, result.orientation.toString())
            attr.saveAttributes()
            Log.d(CameraFragmentMultiCam.TAG, "EXIF metadata saved: $fn")
        }
    }
    // Re-enable click listeners after photo is saved
    camClosed1.element = true
    // A prompt to re-enable the view comes from whichever saver finds all three flags true.
    if (camClosed0.element and camClosed1.element and camClosed2.element) {
        view.post { enableCaptureButton(cam, view) }
    }
}

/**
 * Private to this file, so it does not clash with the same-named helpers in the other savers.
 */
private fun enableCaptureButton(cam: CameraFragmentMultiCam, view: View) {

    if (cam.settings.snapshotInfo.encoding == "JPEG") {
        val captureButton = cam.view?.findViewById<ImageView>(R.id.thumbnailButton3)
        // Reads the first camera's path even though this file saves the second camera's snapshot.
        captureButton!!.setImageDrawable(cam.createRoundThumb(cam.cameraBase0.currentSnapshotFilePath, 1))
    }

    view.isEnabled = true
    Log.i(CameraFragmentMultiCam.TAG, "capture_button enabled")
}
