package ru.brinora.common_base.danger_recognizer.belt_neural

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

import org.opencv.core.Mat

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.belt_danger.SeatBeltModelBase
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.utils.CalcAvgLongTimer
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.FrameSkipper
import ru.brinora.common_base.utils.ThreadFactoryWithException
import ru.brinora.common_base.utils.TimeWatchClockOS

/**
 * Runs detection on one background thread and drops frames while it is busy or when frameSkipper
 * says to skip. Results are collected through getLastProcessedStateAndReset.
 */
class SeatBeltDetectorWrapper(
    preferences: IPreferenceManager,
    private val seatBeltDetector: SeatBeltDetectorBase<Mat>,
) : AbstractSeatBeltDetector {
    private val frameSkipper: FrameSkipper by lazy {
        // The frames-per-second value comes from preferences and is paired with a one-second
        // period.
        FrameSkipper(
            preferences.commonPrefs.beltModelFramesPerSecond.toInt(),
            FRAMES_PERIOD_MS,
            false
        )
    }

    private val timeWatch by lazy { TimeWatchClockOS() }
    /**
     * With a single thread, at most one detection runs at a time, and only that thread touches
     * timeWatch and calcAvgDurationTimer.
     */
    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor(ThreadFactoryWithException("SeatBelt")) }

    @Volatile
    private var isRunning: Boolean = false

    /**
     * Volatile because the worker thread writes it while the caller's thread reads and resets it.
     */
    @Volatile
    private var seatBeltModel: SeatBeltModelBase = SeatBeltModelBase.EMPTY

    private val calcAvgDurationTimer: CalcAvgLongTimer by lazy { CalcAvgLongTimer() }

    override fun init(): Boolean {
        return seatBeltDetector.init()
    }

    private fun shouldSkipFrame() = frameSkipper.canSkipFrame()

    override fun deInit() {
        seatBeltDetector.deInit()
        executor.shutdown()
    }

    override fun getLastProcessedStateAndReset(): SeatBeltModelBase = synchronized(this) {
        val seatState = seatBeltModel
        seatBeltModel = SeatBeltModelBase.EMPTY
        seatState
    }

    override fun detectSeatBeltAsync(retMat: Mat) {
        // The frame is dropped rather than queued behind a running detection.
        if (isRunning) {
            if (Constants.DEBUG) Timber.i("Seat belt detector is already running!")
            return
        }

        if (shouldSkipFrame()) {
            if (Constants.DEBUG) Timber.i("Skip seat belt frame!")
            return
        }

        if (Constants.DEBUG) Timber.i("Seat belt recognition in ${DateUtils.getCurrentDateInMs()}")

        // the clone is owned and freed by the background task
        var cloneMat = retMat.clone()

        try {
            // Set before submitting; it is cleared in the task's finally block, or below if
            // submission fails.
            isRunning = true

            executor.submit {
                try {
                    timeWatch.start()
                    val container = seatBeltDetector.detectSeatBelt(cloneMat)
                    val executeTime = timeWatch.stop()

                    container.scoresMap.forEach { (i, f) ->
                        if (Constants.DEBUG) Timber.i("$i: $f\n")
                    }

                    if (Constants.DEBUG) Timber.i("Seat belt state: ${executeTime} ms")
                    if (Constants.DEBUG) {
                        calcAvgDurationTimer.putTime(executeTime)
                        Timber.d("AVG belt time: ${calcAvgDurationTimer.averageProcessingTime}")
                    }

                    // Only reached on success, so a failed detection leaves the previous result in
                    // place.
                    synchronized(this@SeatBeltDetectorWrapper) {
                        seatBeltModel = SeatBeltModelBase.create(
                            executeTime,
                            container.scoresMap
                        )
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                } finally {
                    cloneMat.release()
                    cloneMat = null
                    isRunning = false
                }

                return@submit
            }

        } catch (e: RejectedExecutionException) {
            Timber.e(e)
            isRunning = false
        } catch (e: NullPointerException) {
            Timber.e(e)
            isRunning = false
        }
    }

    companion object {
        private const val FRAMES_PERIOD_MS = 1000L
    }
}
