package ru.brinora.drivesafe.core

import android.os.Handler
import android.os.HandlerThread
import ru.brinora.common_base.Timber

class FaceTrackerBgThread {

    /**
     * An additional thread for running tasks that shouldn't block the UI.
     */
    private var mBackgroundCameraThread: HandlerThread? = null

    /**
     * A [Handler] for running tasks in the background.
     */
    private var mBackgroundHandler: Handler? = null

    /**
     * Starts a background thread and its [Handler].
     */
    fun startBackgroundThread() {
        mBackgroundCameraThread = HandlerThread("BgCoreThread").also { it.start() }
        mBackgroundHandler = Handler(mBackgroundCameraThread!!.looper)
    }

    /**
     * Stops the background thread and its [Handler].
     */
    fun stopBackgroundThread() {
        try {
            mBackgroundCameraThread?.apply {
                // quitSafely lets messages already due finish and drops delayed ones. Join then
                // waits for the thread to end.
                this.quitSafely()
                this.join()
                mBackgroundCameraThread = null
                mBackgroundHandler = null
            }
        } catch (e: InterruptedException) {
            Timber.e(e)
        }
    }

    fun run(runnable: Runnable) {
        // The runnable is silently dropped when the thread was never started or has been stopped.
        mBackgroundHandler?.post(runnable)
    }
}
