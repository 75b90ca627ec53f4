/*
 * Keeps a sliding window of the latest cloned frames and face rectangles and runs eye-state
 * detection on the whole window once it is full. addImage appends a frame and trims both queues to
 * batchSize. recognizeBatch copies the window out under the shared lock, clears it, and runs the
 * detector outside the lock. init must run before recognizeBatch, because the detector is set only
 * there.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

import java.util.ArrayDeque
import java.util.ArrayList

import org.opencv.core.Mat

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.nativewrapper.Rect

/**
 * Обработчика батчей кадров сна.
 */
object DrowsinessBatchProcessing {

    /** Количество изображений в пакетах для распознавания */
    const val DEFAULT_BATCH_EYE_SIZE = 10

    /**
     * Assigned only by init; recognizeBatch fails on it if init was never called.
     */
    private lateinit var eyesCloseDetector: EyesCloseDetector
    private var multiClass = false

    /**
     * Both queues are trimmed to this size, and recognition waits until the frame queue reaches
     * it.
     */
    private var batchSize = DEFAULT_BATCH_EYE_SIZE

    @JvmStatic
    fun init(multiClass: Boolean, batchSize: Int, eyesCloseDetector: EyesCloseDetector) {
        this.multiClass = multiClass
        this.batchSize = batchSize
        this.eyesCloseDetector = eyesCloseDetector
    }

    /**
     * The queue owns its cloned Mats, and each one is released when trimmed, in release, or after
     * being copied out for recognition.
     */
    private val matQueue = ArrayDeque<Mat>()
    private val faceQueue = ArrayDeque<Rect>()

    private val lock = Any()

    fun release() {
        synchronized(lock) {
            matQueue.forEach { it.release() }
            matQueue.clear()
            faceQueue.clear()
        }
    }

    /**
     * Добавить кадр в очередь на распознавание
     */
    @JvmStatic
    fun addImage(mat: Mat, faceRect: Rect) {
        // The clone is made before locking so the caller keeps ownership of its own Mat.
        val cloneMat = mat.clone()
        synchronized(lock) {
            matQueue.add(cloneMat)
            faceQueue.add(faceRect)
            // Drops the oldest entries: with batchSize 10, the 11th frame evicts the first one.
            // Dropped Mats are released, while dropped rectangles are simply discarded.
            while (faceQueue.size > batchSize) faceQueue.poll()
            while (matQueue.size > batchSize) matQueue.poll()?.release()
        }
    }

    /**
     * Попытаться распознать пакет изображений, если они доступны и вернуть результат
     */
    fun recognizeBatch(): BatchOutput {
        // Below a full window it returns EMPTY and leaves the queues untouched.
        if (matQueue.size < batchSize) {
            return BatchOutput.EMPTY
        }
        var rectInternal = Rect()
        val matList: ArrayList<Mat>
        synchronized(lock) {
            // Takes the oldest non-empty face rectangle and applies it to every frame in the
            // batch.
            for (rect in faceQueue) {
                if (!rect.empty()) {
                    rectInternal = rect
                    break
                }
            }
            // If every rectangle is empty, the queues are kept, so later addImage calls keep
            // sliding the window.
            if (rectInternal.empty()) return BatchOutput.EMPTY
            matList = ArrayList<Mat>().apply {
                // Each queued Mat is cloned into matList and the original is released, so matList
                // owns the only copies.
                matQueue.forEach { mat -> add(mat.clone()); mat.release() }
            }
            matQueue.clear()
            faceQueue.clear()
        }
        val faceRectList = ArrayList<Rect>()
        // Repeats the chosen rectangle once per frame so both lists have the same length.
        repeat(matList.size) { faceRectList.add(rectInternal) }
        if (Constants.DEBUG) Timber.i("Detect eye batch")
        val startTime = DateUtils.getCurrentDateInMs()
        // Runs outside the lock, so addImage is not blocked during detection.
        val eyeState: EyeCloseState = eyesCloseDetector.detect(matList, faceRectList)
        matList.forEach { it.release() }
        matList.clear()
        faceRectList.clear()

        val endTime = DateUtils.getCurrentDateInMs()
        if (Constants.DEBUG) Timber.i("Recognized eye batch in ${endTime - startTime} ms")

        // Both times are the millisecond stamps taken around the detector call.
        return BatchOutput(
            ProcessType.PROCESSED,
            EyesOutput(multiClass, eyeState.confidenceArr.toList()),
            startTime,
            endTime
        )
    }
}
