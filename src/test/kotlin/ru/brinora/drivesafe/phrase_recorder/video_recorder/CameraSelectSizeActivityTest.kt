/*
 * Checks the camera picker. Two Camera2 devices are registered with Robolectric's CameraManager
 * shadow, and the picker activity lists them in a RecyclerView inside its fragment container.
 * Tapping the front camera's row starts RecordingExpVideoRecordActivity. The started intent is
 * then used to create the recorder, which is expected to put its CameraView in video mode, hide
 * the recording explanation and store the picked size in the recorder preferences. Only create()
 * is run on the recorder, so these checks cover what it sets up while being created.
 */
package ru.brinora.drivesafe.phrase_recorder.video_recorder

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.otaliastudios.cameraview_local.CameraView
import com.otaliastudios.cameraview_local.controls.Mode
import com.otaliastudios.cameraview_local.size.Size as VideoSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.phrase_recorder.AndroidDebugRecorderPreferenceManager
import ru.brinora.drivesafe.phrase_recorder.RecordingExpVideoRecordActivity

@RunWith(RobolectricTestRunner::class)
class CameraSelectSizeActivityTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds characteristics holding just the lens facing, the backward-compatible capability and
     * a stream map with one output size, which becomes that camera's only offered size.
     */
    private fun camera(facing: Int, videoSize: Size) = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(it).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        shadowOf(it).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(videoSize).build())
    }

    @Test
    fun pickingACameraSizeOpensTheRecorderWithThatCameraPair() {
        shadowOf(app.getSystemService(CameraManager::class.java)).apply {
            addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, Size(1280, 720)))
            addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, Size(640, 480)))
        }
        val activity = Robolectric.buildActivity(CameraSelectSizeActivity::class.java).setup().get()
        // setup() has already run the fragment transaction, so the list is the first child of the
        // container.
        val list = activity.findViewById<FrameLayout>(R.id.fragment_container).getChildAt(0) as RecyclerView
        assertEquals(2, list.adapter!!.itemCount)
        // Only rows that are laid out are children, which with two items is both of them; the
        // front row is found by its label rather than by position.
        val frontRow = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.item_name).text == "#1 Front facing" }

        frontRow.performClick()

        val recorderIntent = shadowOf(activity).nextStartedActivity
        assertEquals(RecordingExpVideoRecordActivity::class.java.name, recorderIntent.component!!.className)
        // The recorder takes the pair as its settings, is set to record video and says nothing of recording yet.
        val recorder = Robolectric.buildActivity(RecordingExpVideoRecordActivity::class.java, recorderIntent).create().get()
        // Video mode and the hidden explanation are what the recorder shows before any recording
        // starts.
        assertEquals(Mode.VIDEO, recorder.findViewById<CameraView>(R.id.camera).mode)
        assertEquals(View.GONE, recorder.findViewById<View>(R.id.tvRecordExplain).visibility)
        val prefs = AndroidDebugRecorderPreferenceManager(app).androidRecorderPrefs
        // 640x480 is only the front camera's size, so this stored value shows that the tapped
        // camera's pair reached the recorder; VideoSize is the camera library's size type, not
        // android.util.Size.
        assertEquals(VideoSize(640, 480), prefs.getVideoRecordSize())
    }
}
