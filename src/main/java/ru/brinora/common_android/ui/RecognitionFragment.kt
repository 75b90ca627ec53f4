/*
 * Base fragment that builds its detector engine once the activity is created and hands it, with
 * the recognition type, to a host that implements OnInitTracker. It stops or prepares that engine
 * when callers forward pause and resume.
 */
package ru.brinora.common_android.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.brinora.common_android.engine.DetectorEngine
import ru.brinora.common_android.engine.OnInitTracker
import ru.brinora.common_android.engine.RecognizerStateController

abstract class RecognitionFragment : Fragment() {
    private lateinit var recognizerEngine: DetectorEngine

    private var onInitListener: OnInitTracker? = null

    fun onPauseFragment() {
        // The engine is set only in onActivityCreated, so pause or resume calls before that point
        // do nothing.
        if (::recognizerEngine.isInitialized) {
            recognizerEngine.stop()
        }
    }

    @Throws(InterruptedException::class)
    fun onResumeFragment() {
        if (::recognizerEngine.isInitialized) {
            recognizerEngine.prepare()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        recognizerEngine = createRecognizer()
        onInitListener?.onInitTracker(getRecognitionType(), recognizerEngine)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnInitTracker) {
            onInitListener = context
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // On API 23 and above, the host is captured only by the Context overload.
        if (Build.VERSION.SDK_INT < 23) {
            if (activity is OnInitTracker) {
                onInitListener = activity
            }
        }
    }

    override fun onDetach() {
        // Clearing the listener on detach stops the fragment from holding a host it no longer
        // belongs to.
        onInitListener = null
        super.onDetach()
    }

    abstract fun getRecognitionType(): RecognizerStateController.RecognizerType
    abstract fun createRecognizer(): DetectorEngine
}
