/*
 * Factory contract that builds the AudioSpeaker from a context, the preferences and an already
 * created TTS initializer.
 */
package ru.brinora.common_android.core.sound

import android.content.Context
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_base.core.prefs.IPreferenceManager

interface AudioRecommendSpeakerCreator {
    fun create(context: Context, preferenceManager: IPreferenceManager, ttsInitializer: NativeTtsInitializer): AudioSpeaker
}
