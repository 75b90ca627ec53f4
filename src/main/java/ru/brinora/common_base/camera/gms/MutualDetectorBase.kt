package ru.brinora.common_base.camera.gms

import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.entity.EntityBase
import ru.brinora.common_base.camera.entity.Size
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.engine.OnReceivePersonEntityListener
import ru.brinora.common_base.models.DetectResult
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.TimeWatchClockOS

/**
 * Abstract base class for object detection.
 *
 * @param  <T> The type of face that this face detector will detect.
 */
abstract class MutualDetectorBase<T : EntityBase> {
    private val timeWatch: TimeWatchClockOS by lazy { TimeWatchClockOS() }
    private var onReceivePersonEntityListener: OnReceivePersonEntityListener<T>? = null
    /**
     * Serialises receiveFrame so detect, timeWatch and the listener callback handle one frame at a
     * time. A slow detect blocks other callers.
     */
    private val lock = Any()

    /**
     * Detect a frame, report the list of detections
     *
     * @param frame the frame to detect on.
     * @return list of detections
     */
    abstract fun detect(frame: CameraFrame): DetectResult<T>

    // Handle detect frames
    @Throws(IllegalArgumentException::class)
    fun receiveFrame(frame: CameraFrame): PersonDetection<T> { return synchronized(lock) { detectFrame(frame) } }

    /**
     * Detect a frame, report the list of detections
     *
     * @param cameraFrame the frame to detect.
     */
    private fun detectFrame(cameraFrame: CameraFrame): PersonDetection<T> {
        timeWatch.start()
        val result = detect(cameraFrame)

        // Measures only the detect() call, not the bookkeeping or the listener that follow.
        val msInference = timeWatch.stop()

        if (Constants.DEBUG) Timber.d("Recognition $msInference ms :: num: ${result.detectedItems.size}")

        // Read once after detection, so every item in this result shares the same timestamp.
        val currentMs = DateUtils.getCurrentDateInMs()
        // A duration in milliseconds, not a clock time. FocusingProcessor forwards it into each
        // Detection.
        result.processedTimeMs = msInference
        if (result.detectedItems.isNotEmpty()) {
            // One Size instance is shared by all items, taken from the metadata width and height.
            val tempSize = Size(cameraFrame.metadata.width, cameraFrame.metadata.height)
            result.detectedItems.forEach {
                it.recognizeImageTimestampMs = currentMs
                it.frameSize = tempSize
            }
        }

        val processorDetection = PersonDetection(result, cameraFrame)
        // Runs on the caller's thread while the lock is still held, before the result is returned.
        onReceivePersonEntityListener?.onReceivePersonEntity(processorDetection)
        return processorDetection
    }

    /**
     * Passing null detaches the listener. A new listener replaces the previous one.
     */
    fun attachPersonListener(personDetectListener: OnReceivePersonEntityListener<T>?) {
        onReceivePersonEntityListener = personDetectListener
    }

}
