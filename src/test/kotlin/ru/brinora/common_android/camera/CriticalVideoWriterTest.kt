package ru.brinora.common_android.camera

import android.graphics.Bitmap
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.system.FileNameLibraryLoader
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.TimeDual
import ru.brinora.common_base.opencv.StaticHelper
import ru.brinora.common_base.statsync.DsVideoType
import ru.brinora.common_base.video.critical.PersistCriticalVideoListener

/** [video] opens as H.264 with [frames] frames. */
internal fun assertH264Video(video: File, frames: Int) = FFmpegFrameGrabber(video).use { grabber ->
    grabber.start()
    assertEquals("h264", grabber.videoCodecName)
    var read = 0
    while (grabber.grabImage() != null) read++
    assertEquals(frames, read)
}

@RunWith(RobolectricTestRunner::class)
class CriticalVideoWriterTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun dangerEventBecomesAPlayableClip() {
        assertTrue(StaticHelper.initOpenCV(false, FileNameLibraryLoader(), "opencv_java4"))
        val prefs = AndroidPreferenceManager(RuntimeEnvironment.getApplication())
        prefs.debugPrefs.recordVideoCritical = true
        val persisted = CompletableFuture<File>()
        val writer = AndroidCriticalVideoWriter(
            RuntimeEnvironment.getApplication(), DsVideoType.DRIVER, prefs,
            object : PersistCriticalVideoListener {
                override fun onPersistCriticalVideo(criticalGuid: String, timeDual: TimeDual, file: File, tagContent: Map<String, Any>) {
                    persisted.complete(file)
                }
            },
            folder.root.path
        )
        val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
        repeat(30) {
            bitmap.eraseColor(0xFF000000.toInt() or (it * 8 shl 8))
            writer.onObtainNewFrame(bitmap)
            Thread.sleep(40)
        }
        writer.writeCritical(TimeLogEvent(System.currentTimeMillis(), DangerState.DROWSINESS, emptyList()))
        writer.flushData()

        val clip = persisted.get(30, TimeUnit.SECONDS)
        assertH264Video(clip, 30)
    }
}
