package ru.brinora.drivesafe.phrase_recorder.video_recorder.fragments

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.camera.gms.CameraHelper
import ru.brinora.drivesafe.databinding.ItemWithDetailsBinding
import ru.brinora.drivesafe.phrase_recorder.AndroidDebugRecorderPreferenceManager
import ru.brinora.drivesafe.phrase_recorder.RecordingExpVideoRecordActivity
import ru.brinora.drivesafe.phrase_recorder.video_recorder.GenericListAdapter
import ru.brinora.drivesafe.ui.widgets.CameraListItem

/**
 * Camera and size chooser of the recording experiment, placed by CameraSelectSizeActivity in its
 * container: one row for each video size of each camera; a tapped row opens
 * RecordingExpVideoRecordActivity with its frame rate and size as "camera_pair".
 */
class SelectorFragment : Fragment() {

    private class Row(val camera: CameraListItem, val info: CameraInfo)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).adapter = GenericListAdapter(listVideoSizes(view.context), R.layout.item_with_details) { itemView, row, _ ->
            ItemWithDetailsBinding.bind(itemView).apply {
                itemName.text = row.camera.toString()
                itemDetails.text = getString(R.string.recording_exp_video_size, row.info.imageWidth, row.info.imageHeight, row.info.fps)
            }
            itemView.setOnClickListener {
                startActivity(Intent(it.context, RecordingExpVideoRecordActivity::class.java).putExtra("camera_pair", row.info))
            }
        }
    }

    /**
     * The video recorder's sizes of every usable camera; the frame rate is the most the camera gives
     * at that size, or the stored one where the camera does not say.
     */
    private fun listVideoSizes(context: Context): List<Row> {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val storedFps = AndroidDebugRecorderPreferenceManager(context).androidRecorderPrefs.getVideoRecordFps()
        // The list's first entry ("-1") stands for the default camera, not for a device.
        return CameraHelper.getCompatibleCamerasNew(context).filter { it.cameraId != "-1" }.flatMap { camera ->
            val map = manager.getCameraCharacteristics(camera.cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?: return@flatMap emptyList()
            map.getOutputSizes(MediaRecorder::class.java).orEmpty().map { size ->
                val frameNs = map.getOutputMinFrameDuration(MediaRecorder::class.java, size)
                val fps = if (frameNs > 0) (1e9 / frameNs).roundToInt() else storedFps
                Row(camera, CameraInfo(fps, size.width, size.height))
            }
        }
    }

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
