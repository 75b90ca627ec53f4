/*
 * Reads and sets the volume of the single stream fixed at construction, through AudioManager.
 */
package ru.brinora.common_android.core.sound

import android.content.Context
import android.media.AudioManager
import ru.brinora.common_base.core.sound.AudioManagerInterface

/**
 * Volume of one audio stream (an AudioManager.STREAM_* constant).
 */
class AudioManagerWrapper(context: Context, private val streamType: Int) : AudioManagerInterface {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    override val currentAudioLevel: Int
        get() = audioManager.getStreamVolume(streamType)

    override val maxAudioLevel: Int
        get() = audioManager.getStreamMaxVolume(streamType)

    fun setVolume(level: Int) {
        // Flags 0: no volume panel is shown and no sound plays on the change.
        audioManager.setStreamVolume(streamType, level, 0)
    }
}
