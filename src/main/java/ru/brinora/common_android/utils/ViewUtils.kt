package ru.brinora.common_android.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager

/**
 * Main-thread helpers: posting to the UI thread, and detaching overlay views.
 */
object ViewUtils {

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    @JvmStatic
    fun runOnUiThread(runnable: Runnable, delayMs: Long) {
        mainHandler.postDelayed(runnable, delayMs)
    }

    @JvmStatic
    fun cancelCallback(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }

    /** Drops everything posted to the UI thread through this object. */
    @JvmStatic
    fun cancelCallbacks() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    /** Quits the looper of a handler's (background) thread. */
    @JvmStatic
    fun stopHandler(handler: Handler?) {
        val looper = handler?.looper ?: return
        if (looper != Looper.getMainLooper()) {
            looper.quitSafely()
        }
    }

    fun destroyAttachedView(view: View, windowManager: WindowManager) {
        if (view.isAttachedToWindow || view.parent != null) {
            windowManager.removeView(view)
        }
    }
}
