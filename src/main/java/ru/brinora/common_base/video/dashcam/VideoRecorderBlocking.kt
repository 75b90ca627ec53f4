/*
 * Wraps another VideoRecorder and forwards every call straight to it on the caller's thread, with
 * no dispatcher or queue in between.
 */
package ru.brinora.common_base.video.dashcam

class VideoRecorderBlocking<T>(private val videoRecorder: VideoRecorder<T>): VideoRecorder<T> {
    override fun isCanceled(): Boolean  = videoRecorder.isCanceled()

    override fun stopWriting() {
        videoRecorder.stopWriting()
    }

    override fun flush() {
        videoRecorder.flush()
    }

    override fun recordFrame(image: T) {
        videoRecorder.recordFrame(image)
    }
}
