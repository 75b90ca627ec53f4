/*
 * Opens TestDualCameraActivity with two fake Camera2 devices, a back camera "0" and a front camera
 * "1". It checks that the first preview takes the front camera and the second takes the back
 * camera, and that both release their sources after the activity is paused and stopped. camera()
 * builds the characteristics each device reports, and source() reads the camera source held by a
 * preview layout's first child.
 */
package ru.brinora.drivesafe.debug

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.camera.gms.Camera2SourcePreview
import ru.brinora.drivesafe.core.camera.gms.CrossPlatformCameraLayout

@RunWith(RobolectricTestRunner::class)
class TestDualCameraActivityTest {

    /**
     * Each fake camera reports a lens facing, the FULL hardware level and a single 640x480 output
     * size.
     */
    private fun camera(facing: Int) = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(it).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(it).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(640, 480)).build())
    }

    /**
     * The first child must be a Camera2SourcePreview, or the cast throws. Its mCamera2Source is
     * null once the camera is released.
     */
    private fun CrossPlatformCameraLayout.source() = (getChildAt(0) as Camera2SourcePreview).mCamera2Source

    @Test
    fun eachPreviewRunsItsOwnCameraUntilTheScreenStops() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)).apply {
            addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK))
            addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT))
        }
        val screen = Robolectric.buildActivity(TestDualCameraActivity::class.java).setup()
        val preview1 = screen.get().findViewById<CrossPlatformCameraLayout>(R.id.cameraPreview1)
        val preview2 = screen.get().findViewById<CrossPlatformCameraLayout>(R.id.cameraPreview2)
        // The ids are crossed: preview 1 holds the front camera "1" and preview 2 holds the back
        // camera "0".
        assertEquals("1", preview1.source()!!.cameraId)
        assertEquals("0", preview2.source()!!.cameraId)

        // The lifecycle goes through pause before stop, as it does on a device.
        screen.pause().stop()

        assertNull(preview1.source())
        assertNull(preview2.source())
    }
}
