package ru.brinora.common_android.core.tts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.tts.interactors.NativeTtsLocalesResolver
import ru.brinora.common_base.utils.StringUtils

/**
 * Owns one TextToSpeech engine. When the engine starts, the locales it can speak are stored in
 * the toolkit prefs (ttsNativeLocales), then the init listener hears the status.
 */
class NativeTtsInitializer @JvmOverloads constructor(
    private val context: Context,
    private var initListener: TextToSpeech.OnInitListener? = null
) {
    fun interface OnCompletionListener {
        fun onComplete()
    }

    var tts: TextToSpeech? = TextToSpeech(context) { status -> onInit(status) }
        private set

    private var completionListener: OnCompletionListener? = null
    private var ttsChangeListener: (() -> Unit)? = null
    private var prepared: TtsHolderBase? = null
    @Volatile
    private var lastUtteranceId: String? = null

    /** True once the engine has started. */
    @Volatile
    var isCreated = false
        private set

    private fun onInit(status: Int) {
        val engine = tts
        if (status == TextToSpeech.SUCCESS && engine != null) {
            isCreated = true
            val uniquePrefs = AndroidToolkitPreferenceManager(context).androidToolkitUniquePrefs
            val locales = NativeTtsLocalesResolver().fetchTtsInstalledData(engine)
            val changed = locales != uniquePrefs.ttsNativeLocalesFormat
            uniquePrefs.ttsNativeLocalesFormat = locales
            if (changed) ttsChangeListener?.invoke()
            engine.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {}

                override fun onDone(utteranceId: String?) {
                    if (utteranceId == lastUtteranceId) {
                        lastUtteranceId = null
                        completionListener?.onComplete()
                    }
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) = onDone(utteranceId)
            })
        }
        initListener?.onInit(status)
    }

    /** Called when the engine's installed locales differ from the stored ones. */
    fun setTtsChangeListener(listener: () -> Unit) {
        ttsChangeListener = listener
    }

    fun setOnCompletionListener(listener: OnCompletionListener?) {
        completionListener = listener
    }

    /** Sets the holder's language; false when the engine is missing or cannot speak it. */
    fun prepare(holder: TtsHolderBase): Boolean {
        val engine = tts ?: return false
        if (!canUseLanguage(holder.locale)) return false
        engine.language = StringUtils.stringToLocale(holder.locale)
        prepared = holder
        return true
    }

    /** Speaks the prepared texts; the completion listener hears the end of the last one. */
    fun speak() {
        val engine = tts ?: return
        val holder = prepared ?: return
        prepared = null
        var mode = TextToSpeech.QUEUE_FLUSH
        if (holder.startDelayMs > 0) {
            engine.playSilentUtterance(holder.startDelayMs, mode, "silence")
            mode = TextToSpeech.QUEUE_ADD
        }
        holder.texts.forEachIndexed { i, text ->
            val id = "utterance_${System.nanoTime()}_$i"
            if (i == holder.texts.lastIndex) lastUtteranceId = id
            engine.speak(text, mode, null, id)
            mode = TextToSpeech.QUEUE_ADD
        }
    }

    fun isSpeaking(): Boolean = tts?.isSpeaking == true

    fun stop() {
        lastUtteranceId = null
        tts?.stop()
    }

    /**
     * language is a locale string such as "ru" or "en_US".
     */
    fun canUseLanguage(language: String): Boolean {
        val result = tts?.isLanguageAvailable(StringUtils.stringToLocale(language))
            ?: TextToSpeech.LANG_NOT_SUPPORTED
        return result >= TextToSpeech.LANG_AVAILABLE
    }

    fun removeAllCallbacks() {
        initListener = null
        completionListener = null
        ttsChangeListener = null
        tts?.setOnUtteranceProgressListener(null)
    }

    fun destroy() {
        tts?.stop()
        tts?.shutdown()
        tts = null
    }

    companion object {
        /** Opens the engine's voice-data installer; its result comes back with requestCode. */
        @JvmStatic
        fun installTtsData(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA), requestCode)
        }
    }
}
