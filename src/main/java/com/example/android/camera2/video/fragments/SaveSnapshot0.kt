/*
 * Takes a snapshot from the first camera and saves it. If the file is a .jpg, it also writes the
 * capture orientation into the file's EXIF data. Each of the three snapshot savers sets its own
 * flag in the shared refs. When a saver finds all three flags true, it posts a UI task that
 * refreshes the thumbnail and re-enables the view.
 */
package com.example.android.camera2.video.fragments

import android.media.ExifInterface
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.example.android.camera2.video.R
import kotlin.jvm.internal.Ref

internal suspend fun saveSnapshot0(
        cam: CameraFragmentMultiCam,
        camClosed0: Ref.BooleanRef,
        camClosed1: Ref.BooleanRef,
        camClosed2: Ref.BooleanRef,
        view:View
        ) {
    // obtain combined result
    cam.cameraBase0.takeSnapshot(cam.relativeOrientation0.value).use { result ->
        Log.d(CameraFragmentMultiCam.TAG, "Result received: $result")
        // Save result to file
        val fn = cam.cameraBase0.saveResult(result)
        // Takes the text from the last dot onward, so "/dcim/a.jpg" gives ".jpg"; a null file name
        // gives null, which skips the EXIF step.
        val extStr = fn?.substring(fn.lastIndexOf("."))
        if(extStr == ".jpg") {
            val attr = ExifInterface(fn!!)
            // The orientation comes from the snapshot result, not from the device's current
            // orientation.
            attr.setAttribute(ExifInterface.TAG_ORIENTATION, result.orientation.toString())
            attr.saveAttributes()
            Log.d(CameraFragmentMultiCam.TAG, "EXIF metadata saved: $fn")
        }
    }
    // Re-enable click listeners after photo is saved
    camClosed0.element = true
    // This camera's flag is already set, so the check only needs the other two to have finished.
    if (camClosed0.element and camClosed1.element and camClosed2.element) {
        view.post { enableCaptureButton(cam, view) }
    }
}

private fun enableCaptureButton(cam: CameraFragmentMultiCam, view: View) {

    // The thumbnail always uses the first camera's latest file path, whichever camera finished
    // last.
    if (cam.settings.snapshotInfo.encoding == "JPEG") {
        val captureButton = cam.view?.findViewById<ImageView>(R.id.thumbnailButton3)
        captureButton!!.setImageDrawable(cam.createRoundThumb(cam.cameraBase0.currentSnapshotFilePath, 1))
    }

    // The view is re-enabled only after all three snapshots are saved.
    view.isEnabled = true
    Log.i(CameraFragmentMultiCam.TAG, "capture_button enabled")
}
