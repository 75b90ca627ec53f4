package com.example.android.camera2.video.fragments

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import com.example.android.camera2.video.R
import ru.brinora.drivesafe.core.camera.gms.frameRotation

/** The encoding of snapshots; CameraBase takes "JPEG". */
class SnapshotInfo(val encoding: String = "JPEG")

class MultiCamSettings(val snapshotInfo: SnapshotInfo = SnapshotInfo())

/**
 * The rotation in degrees that brings an image of the camera upright on the current display.
 */
class RelativeOrientation(private val context: Context, cameraId: String) {
    private val characteristics =
        (context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).getCameraCharacteristics(cameraId)

    val value: Int
        get() = frameRotation(
            context,
            characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0,
            characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        ) * 90
}

/**
 * Three cameras (ids "0", "1", "2") whose snapshots saveSnapshot0..2 take; the view is the
 * thumbnail of camera 0's latest snapshot.
 */
class CameraFragmentMultiCam : Fragment() {
    val settings = MultiCamSettings()

    val cameraBase0 by lazy { CameraBase(requireContext(), "0") }
    val cameraBase1 by lazy { CameraBase(requireContext(), "1") }
    val cameraBase2 by lazy { CameraBase(requireContext(), "2") }

    val relativeOrientation0 by lazy { RelativeOrientation(requireContext(), "0") }
    val relativeOrientation1 by lazy { RelativeOrientation(requireContext(), "1") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply { id = R.id.thumbnailButton3 }

    /** A round thumbnail of the image at path, decoded at 1/sampleSize of its size; null when there is none. */
    fun createRoundThumb(path: String?, sampleSize: Int): Drawable? {
        val bitmap = path?.let { BitmapFactory.decodeFile(it, BitmapFactory.Options().apply { inSampleSize = sampleSize }) }
            ?: return null
        return RoundedBitmapDrawableFactory.create(resources, bitmap).apply { isCircular = true }
    }

    companion object {
        const val TAG = "CameraFragmentMultiCam"
    }
}
