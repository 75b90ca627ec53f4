package ru.brinora.common_base.video.dashcam

import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.brinora.common_base.utils.ThreadFactoryWithException

class VideoRecorderAsync<T>(private val videoRecorder: VideoRecorder<T>): VideoRecorder<T> {
    private val videoRecordDispatcher by lazy {
        Executors.newSingleThreadExecutor(ThreadFactoryWithException("RecordDashCamVideoThread")).asCoroutineDispatcher()
    }

    override fun isCanceled(): Boolean  = videoRecorder.isCanceled()

    override fun stopWriting() {
        runBlocking(videoRecordDispatcher) { videoRecorder.stopWriting() }
        videoRecordDispatcher.close()
    }

    override fun flush() {
        runBlocking(videoRecordDispatcher) { videoRecorder.flush() }
    }

    override fun recordFrame(image: T) {
        // Only recordFrame leaves the caller's thread. The single-thread dispatcher keeps frames
        // in submission order, and stopWriting and flush wait on the same dispatcher, so they
        // run after queued frames.
        GlobalScope.launch (videoRecordDispatcher) {
            videoRecorder.recordFrame(image)
        }
    }
}
