/*
 * Base fragment that runs work on the main thread only while the fragment is added, not being
 * removed and still has its view.
 */
package ru.brinora.common_android.ui

import android.os.Handler
import android.os.Looper

import androidx.annotation.AnyThread
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

open class BaseFragment(@LayoutRes mContentLayoutId: Int = 0) : Fragment(mContentLayoutId) {
    private val mainThreadHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    @Suppress("DEPRECATION")
    @AnyThread
    private fun isFragmentAlive(): Boolean {
        return activity != null && isAdded && !isDetached && view != null && !isRemoving
    }

    /**
     * Выполняет работу на UI потоке, если фрагмент жив (можно обратиться к View itemContextView)
     */
    fun runOnUiThreadIfFragmentAlive(runnable: Runnable) {
        // Off the main thread, or when the fragment is not alive, the runnable is posted and the
        // check is repeated when it runs, so it is dropped if the fragment died in between.
        if (Looper.myLooper() == Looper.getMainLooper() && isFragmentAlive()) {
            runnable.run()
        } else {
            mainThreadHandler.post {
                if (isFragmentAlive()) {
                    runnable.run()
                }
            }
        }
    }
}
