package ru.brinora.common_android.camera

import android.graphics.Bitmap
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.core.MediaPathProvider
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.models.GeocodeLocation
import ru.brinora.common_base.models.SpeedEntity

/** With the main dash-cam on, the engine's frames become a video in the main dash-cam folder, kept under its cap. */
@RunWith(RobolectricTestRunner::class)
class DashCamRecordingTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun engine() = AndroidCameraEntryRecognizerEngine(context, {
        GeocodeLocation(55.0, 37.0, 0.0, 5f, SpeedEntity.createSpeedKmh(60f), System.currentTimeMillis(), 8, "")
    })

    @Test
    fun framesBecomeAPlayableVideoAndTheFolderStaysUnderItsCap() {
        AndroidPreferenceManager(context).debugPrefs.recordVideoDashCamMain = true
        val folder = File(MediaPathProvider.getMediaPath(context), "video_dashcam/main").apply { mkdirs() }
        // An earlier drive's sparse video, one byte short of the cap.
        val earlier = folder.resolve("main_earlier.mp4")
        RandomAccessFile(earlier, "rw").use { it.setLength(FilesEraser(folder.path).maxAllowedSpaceBytes - 1) }
        earlier.setLastModified(System.currentTimeMillis() - 60_000)

        val drive = engine()
        drive.prepare()
        drive.start()
        repeat(30) {
            val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(0xFF404040.toInt() or (it * 8 shl 8))
            drive.receiveFrame(CameraFrame.Builder().setImage(bitmap).setId(it + 1)
                .setTimestampMillis(System.currentTimeMillis()).build())
            Thread.sleep(100)
        }
        drive.destroy()

        val video = folder.listFiles()!!.single { it != earlier }
        assertH264Video(video, 30)

        // The next drive finds the folder past its cap: the earlier video goes.
        engine().destroy()
        assertEquals(listOf(video.name), folder.list()!!.toList())
    }
}
