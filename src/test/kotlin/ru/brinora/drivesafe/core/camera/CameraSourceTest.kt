/*
 * Runs Camera1SourceLegacy against a shadowed front camera. start opens the camera and begins the
 * preview, each preview callback becomes a CameraFrame handed to the detect callback, and stop
 * closes and releases the camera. The test reads the private camera field by reflection so it can
 * push raw preview buffers in. It then checks frame numbering, format, width, rotation and the
 * open and close events.
 */
package ru.brinora.drivesafe.core.camera

import android.graphics.ImageFormat
import android.hardware.Camera
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera
import ru.brinora.common_base.camera.CameraCallback
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.drivesafe.core.camera.gms.Camera1SourceLegacy

@RunWith(RobolectricTestRunner::class)
class CameraSourceTest {

    @Suppress("DEPRECATION")
    @Test
    fun previewFramesReachTheDetectorAsNumberedNv21Frames() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply {
            facing = Camera.CameraInfo.CAMERA_FACING_FRONT
            // The frames produced below must carry rotation 3 for this front camera at 270
            // degrees.
            orientation = 270
        })
        val frames = mutableListOf<CameraFrame>()
        val events = mutableListOf<String>()
        val source = Camera1SourceLegacy.Builder(RuntimeEnvironment.getApplication(), object : CameraCallback<CameraFrame> {
            override fun onReadDetectFrame(cameraFrame: CameraFrame) {
                frames.add(cameraFrame)
            }

            override fun onReadFastFrame(cameraFrame: CameraFrame, originFaceRect: ru.brinora.nativewrapper.Rect) {}
        }).setCameraId(0).setListener(object : CameraListener() {
            override fun onCameraOpened() { events.add("opened") }
            override fun onCameraClosed() { events.add("closed") }
        }).build()

        // Started with no surface holder.
        source.start(null)
        val camera: ShadowCamera = Shadow.extract(openedCamera(source))
        assertTrue(camera.isPreviewing)
        // NV21 uses width×height bytes of luma plus half that again for chroma, hence the 3/2. For
        // example, 640×480 needs 460800 bytes.
        val data = ByteArray(source.previewSize!!.width * source.previewSize!!.height * 3 / 2)
        camera.invokePreviewCallback(data)
        camera.invokePreviewCallback(data)
        source.stop()

        // Frame ids count up from 1, one per preview frame delivered.
        assertEquals(listOf(1, 2), frames.map { it.metadata.id })
        // assertSame: the preview buffer is passed on as the same array.
        assertSame(data, frames[0].byteArray)
        assertEquals(ImageFormat.NV21, frames[0].metadata.format)
        assertEquals(source.previewSize!!.width, frames[0].metadata.width)
        assertEquals(3, frames[0].metadata.rotation)
        assertEquals(listOf("opened", "closed"), events)
        // stop must release the camera, not just end the preview.
        assertTrue(camera.isReleased)
    }

    /**
     * Depends on the private field being named camera.
     */
    @Suppress("DEPRECATION")
    private fun openedCamera(source: Camera1SourceLegacy): Camera =
        Camera1SourceLegacy::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(source) as Camera
}
