/*
 * Wraps one speech recognizer, created in the constructor, and passes its outcomes to a
 * PhraseSpeechListener. The caller starts a round with startOnceListening. A result stops
 * listening and is reported with a SpeechItem built from the recognizer; an error is reported with
 * its recognition code. getAsrErrorText picks a user message by whether recognition is available
 * for the UI locale, and destroy releases the recognizer. If createRecognizer returns null, every
 * control call does nothing and isBusy reports false.
 */
package ru.brinora.drivesafe.phrase_recorder

import android.content.Context
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitUniquePrefs
import ru.brinora.common_base.utils.SystemUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.asr.AsrHelpers
import ru.brinora.drivesafe.core.speech.Speech
import ru.brinora.drivesafe.core.speech.SpeechItem
import ru.brinora.drivesafe.core.speech.hciSpeechRecognitionCallback

class PhraseSpeechController(private val context: Context,
                             internal val phraseSpeechListener: PhraseSpeechListener) {

    /**
     * Built only on first use, from the application context; only getAsrErrorText reads it.
     */
    private val androidUniquePrefs: AndroidToolkitUniquePrefs by lazy {
        val appContext = context.applicationContext
        val preferenceManager = AndroidToolkitPreferenceManager(appContext)
        return@lazy preferenceManager.androidToolkitUniquePrefs
    }

    interface PhraseSpeechListener {
        fun onRecognizeSpeech(result: String?, speechItem: SpeechItem)
        fun onError(speechItem: SpeechItem, codeSpeechRecognition: Int)
    }

    private var speech: Speech? = null

    init {
        speech = Speech.createRecognizer(context, false)?.apply {
            addListener(object: hciSpeechRecognitionCallback() {
                override fun hciOnError(secondsTime: Long, codeSpeechRecognition: Int) {
                    val speechItem = createSpeechItem()
                    phraseSpeechListener.onError(speechItem, codeSpeechRecognition)
                }

                override fun hciOnResults(result: String?) {
                    // this@apply passes the recognizer itself, because inside the callback object
                    // this refers to the callback.
                    onGetSpeechText(this@apply, result)
                }
            })
        }
    }

    private fun onGetSpeechText(speech: Speech, result: String?) {
        // Listening ends before the listener hears of the result, so the listener may start speech
        // output or another round right away.
        speech.stopListening()

        val speechItem = speech.createSpeechItem()
        phraseSpeechListener.onRecognizeSpeech(result, speechItem)
    }

    fun destroy() {
        speech?.destroy()
    }

    fun stopListening() {
        speech?.stopListening()
    }

    fun startOnceListening() {
        speech?.startListening()
    }

    fun getAsrErrorText(): String {
        return if (!AsrHelpers.isAsrLangAvailable(androidUniquePrefs, SystemUtils.getUiLocale())) {
            context.getString(R.string.error_speech_recognizer_lang_not_available)
        } else {
            context.getString(R.string.error_speech_recognizer_not_available_while_driving)
        }
    }

    /**
     * True only while the recognizer reports that it is listening; false when no recognizer was
     * created.
     */
    fun isBusy(): Boolean =
        speech?.isListening ?: false
}
