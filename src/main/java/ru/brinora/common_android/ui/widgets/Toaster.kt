/*
 * All public calls go through show; they differ only in where the text comes from and in the toast
 * length, which is long except for showShortToast.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import ru.brinora.common_android.utils.ViewUtils

/**
 * Shows toasts from any thread (they are posted to the UI thread).
 */
class Toaster(private val context: Context) {

    fun showToast(text: String) = show(text, Toast.LENGTH_LONG)

    fun showToast(@StringRes resId: Int) = show(context.getString(resId), Toast.LENGTH_LONG)

    fun showShortToast(text: String) = show(text, Toast.LENGTH_SHORT)

    private fun show(text: String, duration: Int) {
        // On the main thread the toast is made at once; on any other thread it is posted to the
        // main handler.
        ViewUtils.runOnUiThread { Toast.makeText(context, text, duration).show() }
    }
}
