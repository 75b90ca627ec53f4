package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows toasts from any thread (posted to the main thread when called from another one).
 */
class Toaster(private val context: Context) {

    fun showToast(text: CharSequence) = show(text, Toast.LENGTH_LONG)

    fun showToast(@StringRes resId: Int) = show(context.getString(resId), Toast.LENGTH_LONG)

    fun showShortToast(text: CharSequence) = show(text, Toast.LENGTH_SHORT)

    private fun show(text: CharSequence, duration: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post { Toast.makeText(context, text, duration).show() }
        }
    }
}
