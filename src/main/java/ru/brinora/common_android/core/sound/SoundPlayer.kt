package ru.brinora.common_android.core.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes
import ru.brinora.common_base.Timber

/**
 * Plays short raw clips through one SoundPool on the music stream. A clip plays only after
 * loadSound; SoundPool loads it in the background.
 */
class SoundPlayer(private val context: Context) {

    private val soundPool = SoundPool.Builder()
        .setMaxStreams(MAX_STREAMS)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
        )
        .build()

    /**
     * Raw resource id to SoundPool sound id.
     */
    private val soundIds = HashMap<Int, Int>()

    @Synchronized
    fun loadSound(@RawRes resId: Int) {
        if (!soundIds.containsKey(resId)) {
            soundIds[resId] = soundPool.load(context, resId, 1)
        }
    }

    /**
     * volume is 0..1 for both channels.
     */
    @Synchronized
    fun play(@RawRes resId: Int, volume: Float) {
        val soundId = soundIds[resId]
        if (soundId == null) {
            Timber.w("Sound $resId is not loaded")
            return
        }
        soundPool.play(soundId, volume, volume, 0, 0, 1f)
    }

    @Synchronized
    fun unloadSound(@RawRes resId: Int) {
        soundIds.remove(resId)?.let { soundPool.unload(it) }
    }

    @Synchronized
    fun unloadAll() {
        soundIds.values.forEach { soundPool.unload(it) }
        soundIds.clear()
    }

    fun release() {
        soundPool.release()
    }

    companion object {
        private const val MAX_STREAMS = 2
    }
}
