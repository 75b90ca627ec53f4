package ru.brinora.drivesafe.core.asr

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent

/**
 * Result receiver of the ordered ACTION_GET_LANGUAGE_DETAILS broadcast: keeps the recognizer's
 * supported languages and tells the listener.
 */
class AsrLanguageDetailsReceiver(
    private val listener: OnAsrLanguageDetailsListener
) : BroadcastReceiver() {

    var supportedLanguages: List<String>? = null
        private set

    override fun onReceive(context: Context?, intent: Intent?) {
        val results = getResultExtras(true)
        supportedLanguages = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)
        listener.onLanguageDetailsReceived(this)
    }
}
