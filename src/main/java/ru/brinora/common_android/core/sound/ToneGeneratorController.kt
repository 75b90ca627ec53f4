/*
 * Plays short beeps through ToneGenerator instances on the music stream, keeping at most one
 * cached generator for each ToneType. A generator is reused while the requested volume stays the
 * same, and it is rebuilt when the volume changes. Play methods pass a factory lambda, so building
 * the generator happens inside the logged try block. stopPlayingAll stops the current tones, and
 * release frees one or all generators and drops their map entries, so the next beep builds a fresh
 * one.
 */
package ru.brinora.common_android.core.sound

import android.media.AudioManager
import android.media.ToneGenerator
import java.util.EnumMap
import kotlin.jvm.JvmStatic
import ru.brinora.common_base.Timber

object ToneGeneratorController {

    enum class ToneType {
        ALARM, DANGER
    }

    /**
     * Holds a generator together with the volume it was built with; that volume is compared on the
     * next request to decide whether to rebuild.
     */
    class Tone(var toneGenerator: ToneGenerator? = null, var volume: Int)

    private val toneMap: EnumMap<ToneType, Tone> by lazy {
        EnumMap(
            ToneType::class.java
        )
    }

    private const val AUDIO_STREAM_TYPE = AudioManager.STREAM_MUSIC

    private fun getAlarmGenerator(volume: Int): ToneGenerator =
        getGenerator(ToneType.ALARM, AUDIO_STREAM_TYPE, volume)

    private fun getDangerSituationGenerator(volume: Int): ToneGenerator =
        getGenerator(ToneType.DANGER, AUDIO_STREAM_TYPE, volume)

    /**
     * Example: the first call at volume 80 creates and caches a generator. Another call at 80
     * reuses it, and a call at 50 releases it and stores a new one built at 50. A Tone whose
     * generator is null is treated as missing and replaced.
     */
    private fun getGenerator(
        toneType: ToneType,
        streamType: Int,
        volume: Int
    ): ToneGenerator {
        var tone: Tone? = toneMap[toneType]
        var toneGenerator: ToneGenerator
        if (tone == null || tone.toneGenerator == null) {
            // if generator is not exist yet,
            // so create it and init some variables
            toneGenerator = ToneGenerator(streamType, volume)
            tone = Tone(toneGenerator, volume)
            toneMap[toneType] = tone
        } else {
            // tone generator exists
            toneGenerator = tone.toneGenerator!!
            // but volume changed so need to kill previous generator
            if (volume != tone.volume) {
                // The old generator is released before its replacement is built, so two native
                // generators are never held for the same type.
                tone.toneGenerator!!.release()
                tone.toneGenerator = null
                tone.volume = volume
                toneGenerator = ToneGenerator(streamType, volume)
                tone.toneGenerator = toneGenerator
            }
        }
        return toneGenerator
    }

    private fun playToneSafely(
        toneGenerator: () -> ToneGenerator,
        toneType: Int,
        duration: Int
    ) {
        // Failures to build the generator or to start the tone are logged, not rethrown, so a beep
        // never breaks the caller.
        try {
            toneGenerator().startTone(toneType, duration)
        } catch (ex: Exception) {
            Timber.e(ex)
        }

    }

    /**
     * Lite and action beeps share the ALARM generator, so alternating them at different volumes
     * rebuilds that generator on every switch. The tone codes are passed straight to startTone.
     */
    fun playLiteBeep(duration: Int, volume: Int) {
        playToneSafely(
            { getAlarmGenerator(volume) },
            94,
            duration
        )
    }

    fun playActionBeep(duration: Int, volume: Int) {
        playToneSafely(
            { getAlarmGenerator(volume) },
            93,
            duration
        )
    }

    @JvmStatic
    fun playBeepDangerState(duration: Int, volume: Int) {
        playToneSafely(
            { getDangerSituationGenerator(volume) },
            93,
            duration
        )
    }

    fun stopPlayingAll() {
        for (entry in toneMap.entries) {
            // Entries whose generator is already null are skipped; the other generators have their
            // current tone stopped but stay cached.
            entry.value.toneGenerator?.stopTone() ?: continue
        }
    }

    /**
     * With null, every generator is released and the map is cleared. With a type, only that entry
     * is released and removed, and a type with no entry is a no-op.
     */
    fun release(toneType: ToneType? = null) {
        if (toneType == null) {
            toneMap.entries.forEach { entry ->
                entry.value.toneGenerator?.release()
                entry.value.toneGenerator = null
            }
            toneMap.clear()
        } else {
            toneMap[toneType]?.let { tone ->
                tone.toneGenerator?.release()
                tone.toneGenerator = null
            }
            toneMap.remove(toneType)
        }
    }
}
