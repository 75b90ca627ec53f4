/*
 * Lets a seek bar set the stored audio level for the music stream and plays a spoken or beep
 * preview at a chosen volume. speakText raises the stream volume through AudioSaveRestoreVolume
 * and requests transient audio focus. It then speaks through TTS or plays a beep; either path ends
 * by restoring the volume and abandoning focus, on TTS completion or after a delayed post on the
 * main-thread handler. Losing focus clears pending posts, stops tones and restores the volume.
 * destroy clears the handler, gives up focus and releases the tone generator.
 */
package ru.brinora.drivesafe.core.audio

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.widget.SeekBar
import ru.brinora.common_android.core.sound.AudioManagerWrapper
import ru.brinora.common_android.core.sound.AudioSaveRestoreVolume
import ru.brinora.common_android.core.sound.ToneGeneratorController
import ru.brinora.common_android.core.sound.ToneGeneratorWrapper
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_android.core.tts.TtsHolderBase
import ru.brinora.common_android.ui.widgets.SeekbarChangeListenerWrapper
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.sound.AudioManagerInterface
import ru.brinora.common_base.utils.lazyNonSafe
import ru.brinora.drivesafe.core.recommendations.AudioFocusManager
import ru.brinora.drivesafe.core.recommendations.OnAudioFocusLoseListener

class AudioLevelSettingConfigure(
    context: Context,
    private val preferenceManager: IPreferenceManager
) {
    private val audioManagerWrapper by lazyNonSafe {
        AudioManagerWrapper(context.applicationContext, AudioManager.STREAM_MUSIC)
    }
    private var audioSaveRestoreVolume: AudioSaveRestoreVolume

    private val uiHandler by lazyNonSafe { Handler(context.mainLooper) }

    private val runnableAbandonFocus: () -> Unit
    private val audioFocusManager: AudioFocusManager

    init {
        // The listener reads audioSaveRestoreVolume only when focus is lost, which follows a
        // request made after init has assigned that field.
        audioFocusManager = AudioFocusManager(context, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, object :
            OnAudioFocusLoseListener {
            override fun onLoseFocus() {
                // Drops the pending delayed abandon so it cannot run again after the volume is
                // restored here.
                uiHandler.removeCallbacksAndMessages(null)
                ToneGeneratorController.stopPlayingAll()
                audioSaveRestoreVolume.restoreVolumeLevel()
            }
        })
        audioSaveRestoreVolume = AudioSaveRestoreVolume(audioManagerWrapper, preferenceManager.commonPrefs)
        runnableAbandonFocus = ::abandonAudioFocus
    }

    fun destroy() {
        uiHandler.removeCallbacksAndMessages(null)
        abandonAudioFocus()
        ToneGeneratorWrapper.release()
    }

    fun saveProgress(progress: Int) {
        preferenceManager.commonPrefs.saveAudioLevelAsPref(audioManagerWrapper, progress)
    }

    private fun requestAudioFocus(audioLevel: Int) {
        // The volume is raised before focus is requested, and abandonAudioFocus undoes both in the
        // same order.
        audioSaveRestoreVolume.setVolumeLevel(audioLevel)
        audioFocusManager.request()
    }

    fun abandonAudioFocus() {
        audioSaveRestoreVolume.restoreVolumeLevel()
        audioFocusManager.abandon()
    }

    fun configureSeekbarVolume(seekBar: SeekBar) {
        // The seek bar works in stream units: a toneVolumeLevel of 50 with a maximum of 15 starts
        // the thumb at 7.
        var progressCurrentValue = getInitialVolumeLevel(preferenceManager.commonPrefs, audioManagerWrapper)
        seekBar.max = audioManagerWrapper.maxAudioLevel
        seekBar.progress = progressCurrentValue
        // Dragging only tracks the value; the volume is applied and saved once, when the touch
        // ends.
        seekBar.setOnSeekBarChangeListener(object : SeekbarChangeListenerWrapper() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                progressCurrentValue = progress
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                audioManagerWrapper.setVolume(progressCurrentValue)
                saveProgress(progressCurrentValue)
            }
        })
    }

    fun speakText(
        ttsInitializer: NativeTtsInitializer,
        audioLevelProgress: Int,
        text: String,
        lang: String) {
        val prepare = ttsInitializer.prepare(TtsHolderBase(text, lang))
        // Focus is requested whether or not TTS preparation succeeded, so both branches must
        // release it.
        requestAudioFocus(audioLevelProgress)
        if (prepare) {
            ttsInitializer.setOnCompletionListener { abandonAudioFocus() }
            ttsInitializer.speak()
        } else {
            ToneGeneratorWrapper.playBeepDangerState(
                1000, preferenceManager.commonPrefs.toneVolumeLevel)
            // The release is posted on uiHandler after the same 1000 value given to the beep, so
            // destroy or focus loss can cancel it.
            uiHandler.postDelayed({ runnableAbandonFocus() }, 1000)
        }
    }

    companion object {
        // Maps the stored tone volume percentage onto the stream's volume range
        fun getInitialVolumeLevel(commonPrefs: CommonPrefs, audioManagerWrapper: AudioManagerInterface): Int {
            // Integer division is avoided by converting first; 60 percent of a maximum of 15 gives
            // 9.0, and toInt truncates fractions toward zero.
            return (commonPrefs.toneVolumeLevel.toFloat() / 100 * audioManagerWrapper.maxAudioLevel).toInt()
        }
    }
}
