package ru.brinora.drivesafe.phrase_recorder.video_recorder.fragments

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Camera and size chooser of the recording experiment, placed by CameraSelectSizeActivity in its
 * container. Only its pick is written so far: the list of cameras and sizes is not in the project.
 */
class SelectorFragment : Fragment() {

    /**
     * The chosen recording frame rate and image size, handed to RecordingExpVideoRecordActivity
     * as "camera_pair".
     */
    data class CameraInfo(val fps: Int, val imageWidth: Int, val imageHeight: Int) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(fps)
            dest.writeInt(imageWidth)
            dest.writeInt(imageHeight)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CameraInfo> {
                override fun createFromParcel(source: Parcel) = CameraInfo(source.readInt(), source.readInt(), source.readInt())
                override fun newArray(size: Int) = arrayOfNulls<CameraInfo>(size)
            }
        }
    }
}
