/*
 * Exposes a PrefsBase store as typed properties. Ints and booleans map to single keys, while
 * string lists are saved as JSON text and read back through Gson. The Locale list is a view over
 * the stored locale strings, so both properties read and write the same key, and the join helpers
 * format whatever lists are stored.
 */
package ru.brinora.common_android.core.prefs

import com.google.gson.GsonBuilder
import ru.brinora.common_android.utils.getList
import ru.brinora.common_base.core.prefs.PrefsBase
import ru.brinora.common_base.utils.StringUtils
import java.util.Locale

class AndroidToolkitUniquePrefs(private val pref: PrefsBase) {

    /**
     * Returns -1 when no brightness has been stored yet.
     */
    var screenBrightness: Int
        get() = pref.getIntValue(PREF_SCREEN_BRIGHTNESS, -1)
        set(brightness) {
            pref.editIntValue(PREF_SCREEN_BRIGHTNESS, brightness)
        }

    var isSettingsChanged: Boolean
        get() = pref.getBoolValue(PREF_SETTING_CHANGE, false)
        set(isChanged) {
            pref.editBoolValue(PREF_SETTING_CHANGE, isChanged)
        }

    private val gson by lazy {
        GsonBuilder()
            .serializeNulls()
            .create()
    }

    /**
     * Setting null writes Gson's JSON text for null instead of removing the key.
     */
    var asrInstalledLangs: List<String>?
        get() {
            val jsonLangs = pref.getStringValue(PREF_ASR_INSTALLED_LANGS, null)
            return jsonLangs?.let { gson.getList(it, String::class.java) }
        }
        set(value) {
            val jsonLangs = gson.toJson(value)
            pref.editStringValue(PREF_ASR_INSTALLED_LANGS, jsonLangs)
        }

    var ttsNativeLocales: List<String>?
        get() {
            val jsonLocales = pref.getStringValue(PREF_TTS_NATIVE_LOCALES, null)
            return jsonLocales?.let { gson.getList(it, String::class.java) }
        }
        set(value) {
            val jsonLocales = gson.toJson(value)
            pref.editStringValue(PREF_TTS_NATIVE_LOCALES, jsonLocales)
        }

    /**
     * Reads give null for a missing or empty list and drop entries that stringToLocale maps to
     * null. Writing null or an empty list sets the string list to null; otherwise each Locale is
     * stored in its string form.
     */
    var ttsNativeLocalesFormat: List<Locale>?
        get() = ttsNativeLocales?.takeIf { it.isNotEmpty() }?.mapNotNull {
            StringUtils.stringToLocale(it)
        }
        set(value) {
            if (value.isNullOrEmpty()) {
                ttsNativeLocales = null
            } else {
                ttsNativeLocales = value.map {
                    StringUtils.localeToString(it)
                }
            }
        }

    /**
     * Joins the stored strings, so ["a","b"] gives "a;b"; gives an empty string when nothing is
     * stored.
     */
    fun getTtsNativeLocalesStr(delimiter: CharSequence = ";"): String {
        return ttsNativeLocales?.joinToString(delimiter)  ?: ""
    }

    fun getAsrAvailableLocalesStr(delimiter: CharSequence = ";"): String {
        return asrInstalledLangs?.joinToString(delimiter)  ?: ""
    }

    companion object {
        private const val PREF_SCREEN_BRIGHTNESS = "screen_brightness"
        private const val PREF_SETTING_CHANGE = "ds_setting_change"
        private const val PREF_ASR_INSTALLED_LANGS = "asr_installed_langs"
        private const val PREF_TTS_NATIVE_LOCALES = "tts_native_locales"
    }
}
