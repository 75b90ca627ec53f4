/*
 * Small view helpers that hit-test a touch against a view's on-screen bounds, set a background and
 * read the screen width from the default display.
 */
package ru.brinora.drivesafe.utils

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.jvm.JvmStatic

object UiUtils {
    /**
     * Reused by every hit test to receive the view's screen position, so no array is allocated per
     * call.
     */
    private val viewLocCoord = IntArray(2)
    fun isTouchInsideView(ev: MotionEvent, currentFocus: View): Boolean {
        // Raw coordinates are screen-relative, which matches the frame that getLocationOnScreen
        // uses.
        return isTouchInsideView(ev.rawX, ev.rawY, currentFocus)
    }

    private fun isTouchInsideView(rawX: Float, rawY: Float, currentFocus: View): Boolean {
        currentFocus.getLocationOnScreen(viewLocCoord)

        // The bounds are strict: a view at x 100 with width 50 accepts rawX 120 but rejects both
        // 100 and 150.
        return (rawX > viewLocCoord[0] && rawY > viewLocCoord[1]
                && rawX < viewLocCoord[0] + currentFocus.width && rawY < viewLocCoord[1] + currentFocus.height)
    }

    @JvmStatic
    fun setBackground(view: View, background: Drawable?) {
        view.background = background
    }

    fun getWidthScreen(windowManager: WindowManager): Int {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }
}
