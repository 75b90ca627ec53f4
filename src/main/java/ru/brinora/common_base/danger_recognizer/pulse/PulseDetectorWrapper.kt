/*
 * Runs native pulse detection on one background thread, one frame at a time. detectPulseAsync
 * clones the frame and submits it unless a run is already in progress. The worker stores its
 * result as a PulseModelBase under the instance lock. getLastProcessedStateAndReset takes that
 * result and replaces it with EMPTY under the same lock. init must succeed before detection;
 * deInit releases the native detector and shuts the executor down.
 */
package ru.brinora.common_base.danger_recognizer.pulse

import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

import org.opencv.core.Mat

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.models.FrameType
import ru.brinora.common_base.core.native_estimators.PulseDetectorHpe
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.utils.CalcAvgLongTimer
import ru.brinora.common_base.utils.ThreadFactoryWithException
import ru.brinora.common_base.utils.TimeWatchClockOS
import ru.brinora.nativewrapper.Rect

class PulseDetectorWrapper(libraryLoader: LibraryLoader) {

    /**
     * While this is set, new frames are dropped, not queued.
     */
    @Volatile
    private var isRunning = false

    private val timeWatch by lazy { TimeWatchClockOS() }

    private val executor by lazy {
        Executors.newSingleThreadExecutor(ThreadFactoryWithException("DetectPulse"))
    }

    @Volatile
    private var pulseModelBase: PulseModelBase = PulseModelBase.EMPTY

    private val pulseDetectorHpe by lazy { PulseDetectorHpe(libraryLoader) }

    private val calcAvgDurationTimer by lazy { CalcAvgLongTimer() }

    fun init(nativeLibraryPath: String): Boolean {
        return pulseDetectorHpe.initialize(nativeLibraryPath)
    }

    fun deInit() {
        pulseDetectorHpe.deInitialize()
        executor.shutdown()
    }

    /**
     * apply returns its receiver, which is the old result captured before the field is set to
     * EMPTY, so the caller gets the last result and the next call gets EMPTY until the worker
     * writes again.
     */
    fun getLastProcessedStateAndReset(): PulseModelBase = synchronized(this) {
        pulseModelBase.apply {
            pulseModelBase = PulseModelBase.EMPTY
        }
    }

    fun detectPulseAsync(retMat: Mat, rect: Rect) {
        if (isRunning) {
            if (Constants.DEBUG) {
                Timber.i("Detect pulse is already running!")
            }
            return
        }

        if (Constants.DEBUG) {
            Timber.i("Pulse recognition...")
        }

        // Cloning lets the caller reuse or release its Mat while the worker runs. The worker
        // releases the clone when done.
        var cloneMat: Mat? = retMat.clone()
        try {
            // Set before submitting so calls arriving during the run return at the first check.
            isRunning = true
            executor.submit {
                try {
                    timeWatch.start()
                    val state = pulseDetectorHpe.detectPulse(cloneMat!!, rect)
                    val duration = timeWatch.stop()

                    if (Constants.DEBUG) {
                        Timber.i("Pulse state: ($state) ${duration}ms")
                    }
                    calcAvgDurationTimer.putTime(duration)

                    if (Constants.DEBUG) {
                        Timber.d("AVG pulse time: ${calcAvgDurationTimer.averageProcessingTime}")
                    }

                    synchronized(this@PulseDetectorWrapper) {
                        pulseModelBase = PulseModelBase(FrameType.PROCESSED, duration, state.toInt())
                    }
                } catch (t: Throwable) {
                    Timber.e(t)
                } finally {
                    cloneMat?.release()
                    cloneMat = null
                    isRunning = false
                }
            }
        } catch (e: RejectedExecutionException) {
            Timber.e(e)
            isRunning = false
        } catch (e: NullPointerException) {
            Timber.e(e)
            isRunning = false
        }
    }
}
