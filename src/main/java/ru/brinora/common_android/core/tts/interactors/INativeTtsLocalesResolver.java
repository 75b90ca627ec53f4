/*
 * Declares the single operation for listing the locales a given text-to-speech engine can speak.
 */
package ru.brinora.common_android.core.tts.interactors;

import android.speech.tts.TextToSpeech;

import java.util.List;
import java.util.Locale;

public interface INativeTtsLocalesResolver {
    List<Locale> fetchTtsInstalledData(TextToSpeech tts);
}
