package ru.brinora.common_android.utils

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

/**
 * Main-thread posting and small view helpers.
 */
object ViewUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    @JvmOverloads
    fun runOnUiThread(runnable: Runnable, delayMs: Long = 0L) {
        mainHandler.postDelayed(runnable, delayMs)
    }

    @JvmStatic
    fun cancelCallback(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }

    /** Drops everything posted through runOnUiThread. */
    @JvmStatic
    fun cancelCallbacks() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    /** Quits a background handler's thread; the main looper is never quit. */
    @JvmStatic
    fun stopHandler(handler: Handler?) {
        val looper = handler?.looper ?: return
        if (looper != Looper.getMainLooper()) looper.quitSafely()
    }

    @JvmStatic
    fun dismissDialogSafety(dialog: DialogInterface?) {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // the window was already gone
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

    fun destroyAttachedView(view: View, windowManager: WindowManager) {
        if (view.isAttachedToWindow) {
            windowManager.removeView(view)
        }
    }
}
