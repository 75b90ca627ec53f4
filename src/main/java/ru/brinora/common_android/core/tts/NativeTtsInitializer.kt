package ru.brinora.common_android.core.tts

import android.content.Context
import android.speech.tts.TextToSpeech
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
    private var tts: TextToSpeech? = TextToSpeech(context) { status -> onInit(status) }

    private fun onInit(status: Int) {
        val engine = tts
        if (status == TextToSpeech.SUCCESS && engine != null) {
            AndroidToolkitPreferenceManager(context).androidToolkitUniquePrefs.ttsNativeLocalesFormat =
                NativeTtsLocalesResolver().fetchTtsInstalledData(engine)
        }
        initListener?.onInit(status)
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
        tts?.setOnUtteranceProgressListener(null)
    }

    fun destroy() {
        tts?.stop()
        tts?.shutdown()
        tts = null
    }
}
