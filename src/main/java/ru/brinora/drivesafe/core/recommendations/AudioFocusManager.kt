/*
 * Requests and releases audio focus for spoken guidance, holding at most one granted request at a
 * time. request() builds a focus request with navigation-guidance speech attributes and keeps it
 * only if the system grants it; abandon() releases the kept request and clears it. The system
 * calls back into handleFocusChange through one shared listener. Any focus loss is reported to the
 * OnAudioFocusLoseListener, and a permanent loss also abandons the kept request, so the next
 * request() builds a fresh one.
 */
package ru.brinora.drivesafe.core.recommendations

import android.content.Context
import android.media.AudioManager

import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

import ru.brinora.common_android.utils.Log

@Suppress("DEPRECATION")
class AudioFocusManager constructor(
    context: Context,
    private val focusGain: Int,
    private val onAudioFocusLose: OnAudioFocusLoseListener
) {
    /**
     * Non-null only while a granted request is held; this makes repeated request() calls return
     * true without asking the system again, and gives abandon() something to release.
     */
    private var lastFocusRequest: AudioFocusRequestCompat? = null
    private val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private var resumeOnFocusGain = false
    /**
     * One listener instance is attached to every request, so all focus callbacks reach
     * handleFocusChange.
     */
    private val focusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange -> handleFocusChange(focusChange) }

    fun request(): Boolean {
        if (audioManager == null) {
            return false
        }
        val lastFocusRequest = lastFocusRequest
        // Focus is already held, so report success without issuing a second request.
        if (lastFocusRequest != null) {
            return true
        }
        val focusRequest = AudioFocusRequestCompat
            .Builder(focusGain)
            .setAudioAttributes(
                AudioAttributesCompat.Builder()
                    .apply {
                        setUsage(AudioAttributesCompat.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                        setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH)
                        // Legacy stream type, used where the platform lacks audio-attribute
                        // support.
                        setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    }
                    .build()
            )
            .setWillPauseWhenDucked(false)
            .setOnAudioFocusChangeListener(focusListener)
            .build()
        return if (AudioManagerCompat.requestAudioFocus(
                audioManager,
                focusRequest
            ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        ) {
            // Only a granted request is stored; any other result leaves the field null, so the
            // next call tries again.
            this.lastFocusRequest = focusRequest
            true
        } else false
    }

    fun abandon(): Boolean {
        if (audioManager == null) {
            return false
        }
        // If nothing is held, return false without calling the system.
        val lastFocusRequest = lastFocusRequest ?: return false
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, lastFocusRequest)
        this.lastFocusRequest = null
        return true
    }

    private fun handleFocusChange(focusChange: Int) {
        when (focusChange) {
            // Permanent AUDIOFOCUS_LOSS releases the stored request and notifies the listener.
            AudioManager.AUDIOFOCUS_LOSS -> {
                resumeOnFocusGain = false
                abandon()
                onAudioFocusLose.onLoseFocus()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Transient focus loss: notify the listener.
                resumeOnFocusGain = false
                onAudioFocusLose.onLoseFocus()
            }
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                if (resumeOnFocusGain) {
                    resumeOnFocusGain = false
                }
            }
            else -> Log.i(
                TAG,
                "Unexpected/unknown audio focus change: $focusChange"
            )
        }
    }

    companion object {
        private const val TAG = "AudioFocusManager"
    }
}
