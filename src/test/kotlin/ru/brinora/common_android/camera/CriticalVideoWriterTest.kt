/*
 * Tests the critical-event video path. A writer fed 30 frames and one drowsiness event must
 * persist an H.264 clip of 30 frames. The meta-info drawer must put its text into a band below a
 * Full HD frame. Frames handed to the composer must stay intact even when newer frames push them
 * out of the writer's buffer. assertH264Video decodes a file with FFmpeg and is also used by
 * DashCamRecordingTest.
 */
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
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.system.FileNameLibraryLoader
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.TimeDual
import ru.brinora.common_base.opencv.StaticHelper
import ru.brinora.common_base.statsync.DsVideoType
import ru.brinora.common_base.video.critical.CriticalVideoComposer
import ru.brinora.common_base.video.critical.CriticalVideoItem
import ru.brinora.common_base.video.critical.CriticalVideoMatWriter
import ru.brinora.common_base.video.critical.InputFrame
import ru.brinora.common_base.video.critical.PersistCriticalVideoListener

/** [video] opens as H.264 with [frames] frames. */
internal fun assertH264Video(video: File, frames: Int) = FFmpegFrameGrabber(video).use { grabber ->
    grabber.start()
    // The codec name must be h264, and the decoded frame count must match exactly.
    assertEquals("h264", grabber.videoCodecName)
    var read = 0
    // grabImage returns null at the end of the stream, so read ends as the number of decoded video
    // frames.
    while (grabber.grabImage() != null) read++
    assertEquals(frames, read)
}

@RunWith(RobolectricTestRunner::class)
class CriticalVideoWriterTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun dangerEventBecomesAPlayableClip() {
        // Loads the OpenCV Java library before any Mat is created, and stops the test if loading
        // fails.
        assertTrue(StaticHelper.initOpenCV(false, FileNameLibraryLoader(), "opencv_java4"))
        val prefs = AndroidPreferenceManager(RuntimeEnvironment.getApplication())
        // Turns on the debug flag for critical video recording before the writer is built with
        // these preferences.
        prefs.debugPrefs.recordVideoCritical = true
        // The persist callback may come on another thread. The future hands the file over and lets
        // the test wait with a timeout.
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
            // Frames differ only in the green channel: frame n gets green 8n, so frame 29 gets
            // 232, which is still below 256, and no two frames are identical.
            bitmap.eraseColor(0xFF000000.toInt() or (it * 8 shl 8))
            writer.onObtainNewFrame(bitmap)
            // Spaces the frames about 40 ms apart in real time.
            Thread.sleep(40)
        }
        writer.writeCritical(TimeLogEvent(System.currentTimeMillis(), DangerState.DROWSINESS, emptyList()))
        // Flushes after the event so the clip can be persisted. get below waits up to 30 s and
        // throws TimeoutException if nothing arrives.
        writer.flushData()

        val clip = persisted.get(30, TimeUnit.SECONDS)
        assertH264Video(clip, 30)
    }

    @Test
    fun eventTextOnAFullHdFrameFitsBelowTheImage() {
        assertTrue(StaticHelper.initOpenCV(false, FileNameLibraryLoader(), "opencv_java4"))
        val prefs = AndroidPreferenceManager(RuntimeEnvironment.getApplication())
        val frame = Mat(1080, 1920, CvType.CV_8UC4, Scalar(0.0, 0.0, 0.0, 255.0))
        // The output is expected to keep the 1080 input rows on top and add rows below them for
        // the text.
        val out = CriticalMetaInfoDrawer(1920, Constants.VEHICLE_PLATE_NUMBER, prefs).createPreviewOutputImage(frame)
        val green = Mat()
        Core.extractChannel(out, green, 1)
        // The input is all black, so any nonzero green below row 1080 comes from the drawn text.
        // The last row must stay empty, which shows the text fits inside the added band.
        assertTrue(Core.countNonZero(green.rowRange(1080, out.rows())) > 0)
        assertEquals(0, Core.countNonZero(green.row(out.rows() - 1)))
    }

    @Test
    fun framesBeingEncodedStayReadableWhenTheBufferDropsThem() {
        assertTrue(StaticHelper.initOpenCV(false, FileNameLibraryLoader(), "opencv_java4"))
        val now = System.currentTimeMillis()
        val released = mutableListOf<Boolean>()
        // lateinit lets the composer callback call back into the writer that is being built with
        // it.
        lateinit var writer: CriticalVideoMatWriter
        writer = CriticalVideoMatWriter(DsVideoType.DRIVER, folder.root.path, null, object : CriticalVideoComposer {
            override fun writeVideoRecord(filePath: String, clone: MutableList<InputFrame>, fpsMeasured: Double,
                                          frameSize: Size, criticalItem: CriticalVideoItem) {
                // a frame a minute later pushes the older ones out of the buffer
                writer.writeImageAsync(Mat(2, 2, CvType.CV_8UC1), now + 60_000, 0f)
                // Records, for each cloned frame, whether its Mat is empty. Exactly one false
                // means the single frame stayed readable after the buffer dropped it.
                clone.forEach { released.add(it.mat.empty()) }
            }
        })
        // Scalar(1.0) fills the 2x2 single-channel Mat, so an intact frame is not empty.
        writer.writeImageAsync(Mat(2, 2, CvType.CV_8UC1, Scalar(1.0)), now, 0f)
        writer.writeCriticalState(CriticalVideoItem("guid", TimeDual(now, now), DangerState.DROWSINESS))
        // The assertion below expects the composer to have run by the time this call returns.
        writer.forceUploadAndFlushCriticalEventsSync()
        assertEquals(listOf(false), released)
    }
}
