/*
 * Kotlin extension helpers: parsing EditText text to numbers with 0 as the fallback, converting an
 * Android point to an OpenCV point, hiding the soft keyboard, showing long toasts, dp-to-pixel
 * conversion, and a lazy delegate without locking.
 */
package ru.brinora.common_android.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import org.opencv.core.Point

/**
 * Empty or unparsable text gives 0, so a typed 0 cannot be told apart from invalid input.
 */
fun EditText.toFloat(): Float = text.toString().toFloatOrNull() ?: 0f
fun EditText.toInt(): Int = text.toString().toIntOrNull() ?: 0
fun EditText.toLong(): Long = text.toString().toLongOrNull() ?: 0L


fun android.graphics.Point.toCV(): Point = Point(x.toDouble(), y.toDouble())

/**
 * Returns [Boolean]
 * true if was hidden, false if not.
 */
fun Activity.hideKeyboard(flags: Int = InputMethodManager.HIDE_NOT_ALWAYS): Boolean {
    // The window token is taken from the focused view, so nothing can be hidden when no view has
    // focus.
    val view = this.currentFocus ?: return false
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    return imm?.hideSoftInputFromWindow(view.windowToken, flags) ?: false
}

/**
 * Returns [Boolean]
 * true if was hidden, false if not.
 */
fun View.hideKeyboard(flags: Int = InputMethodManager.HIDE_NOT_ALWAYS): Boolean {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
    return imm.hideSoftInputFromWindow(windowToken, flags)
}

fun Context.toast(message: CharSequence, duration: Int = Toast.LENGTH_LONG) =
    Toast.makeText(this, message, duration).show()

fun Any.toast(context: Context) {
    Toast.makeText(context, this.toString(), Toast.LENGTH_LONG).show()
}

/**
 * Returns the same density-scaled value as dpF, widened to Double and not rounded.
 */
fun Context.dp(dp: Float): Double {
    return dpF(dp).toDouble()
}

fun Context.dpToPx(dp: Float): Int {
    // Rounds to the nearest pixel, for example 10dp at density 2.75 gives 27.5 and rounds to 28.
    return Math.round(dpF(dp))
}

fun Context.dpF(dp: Float): Float {
    // Get the screen's density scale
    val scale = resources.displayMetrics.density
    // Convert the dps to pixels, based on density scale
    return (dp * scale)
}

/**
 * Uses LazyThreadSafetyMode.NONE, which means no locking, so the value must only be read from one
 * thread.
 */
fun <T> lazyNonSafe(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
