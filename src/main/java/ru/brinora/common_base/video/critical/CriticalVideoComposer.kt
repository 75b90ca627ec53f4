/*
 * Declares writing buffered frames into a video file for one critical event; recorder failures
 * surface as FrameRecorder.Exception.
 */
package ru.brinora.common_base.video.critical

import org.bytedeco.javacv.FrameRecorder
import org.opencv.core.Size

interface CriticalVideoComposer {
    @Throws(FrameRecorder.Exception::class)
    fun writeVideoRecord(
        filePath: String,
        clone: MutableList<InputFrame>,
        fpsMeasured: Double,
        frameSize: Size,
        criticalItem: CriticalVideoItem
    )
}
