package ru.brinora.common_android.utils

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

/**
 * Main-thread helpers: posting to the UI thread, and detaching overlay views.
 */
object ViewUtils {

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runOnUiThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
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

    @JvmStatic
    fun dismissDialogSafety(dialog: DialogInterface?) {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // the dialog's window was already gone
            Log.e(e)
        }
    }

    /** location receives the view's position on screen. */
    @JvmStatic
    fun isInsideView(view: View, event: MotionEvent, location: IntArray): Boolean {
        view.getLocationOnScreen(location)
        val x = event.rawX
        val y = event.rawY
        return x >= location[0] && x <= location[0] + view.width &&
            y >= location[1] && y <= location[1] + view.height
    }
}
