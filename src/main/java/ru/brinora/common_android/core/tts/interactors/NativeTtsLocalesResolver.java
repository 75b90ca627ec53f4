package ru.brinora.common_android.core.tts.interactors;

import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.brinora.common_android.utils.Log;
import ru.brinora.common_base.utils.StringUtils;

public final class NativeTtsLocalesResolver implements INativeTtsLocalesResolver {

    /**
     * Метод для получения из телефона локалей, которые в настоящее время доступны для TTS
     * @param tts Экземпляр TTS
     */
    @Override
    public List<Locale> fetchTtsInstalledData(TextToSpeech tts) {
        List<Locale> availableTtsLocales = new ArrayList<>();
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            // Locales without a country are skipped, so language-only locales are never returned.
            if (StringUtils.isNullOrEmpty(locale.getCountry())) continue;

            boolean hasVariant = !StringUtils.isNullOrEmpty(locale.getVariant());
            // Starts as not supported, so an exception from the engine excludes only that locale
            // and the loop goes on.
            int result = TextToSpeech.LANG_NOT_SUPPORTED;
            try {
                result = tts.isLanguageAvailable(locale);
            } catch (Exception e) {
                Log.e("Error checking if language is available for TTS (locale=" + locale + "): " + e.getClass().getSimpleName() + "-" + e.getMessage());
            }
            boolean isLocaleAvailable = false;
            //Локаль без вариации подходит при поддержке языка и страны,
            //локаль с вариацией - только при поддержке языка, страны и вариации
            if ((!hasVariant && result == TextToSpeech.LANG_COUNTRY_AVAILABLE) || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                isLocaleAvailable = true;
            }
            if (isLocaleAvailable)
                availableTtsLocales.add(locale);
        }
        // Never null. It is empty when no locale passes.
        return availableTtsLocales;
    }

}
