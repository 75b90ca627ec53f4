/*
 * Routes danger, recommendation, POI and service-message audio either to a TTS-backed AudioSpeaker
 * or, when TTS init fails, to sound-pool players. Construction starts TTS, and onInit picks the
 * path once and sets isTtsReadyToWork. Until then, every speak call, stop and isBusyWithAudio
 * quietly do nothing. Sound-pool volume comes from the tone volume preference. destroy may run
 * before or after init; it releases whichever path was built, then shuts TTS down.
 */
package ru.brinora.common_android.core.sound

import android.content.Context
import android.location.Location
import android.speech.tts.TextToSpeech
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.recommendations.RecommendationEntity
import ru.brinora.common_base.models.DangerousState
import ru.brinora.common_base.models.LocationPlace

class SharedDangerSpeaker(
    val context: Context,
    private val audioRecommendSpeakerCreator: AudioRecommendSpeakerCreator,
    private val preferenceManager: IPreferenceManager
) : TextToSpeech.OnInitListener {

    @Volatile
    private var useAndroidTts = true
    @Volatile
    private var isTtsReadyToWork = false
    @Volatile
    private var isDestroyed = false
    /**
     * Creating this here starts TTS initialisation with this object as the listener, so onInit
     * arrives only after construction.
     */
    private val tts = NativeTtsInitializer(context, this)
    /**
     * onInit assigns only one side: audioSpeaker on success, the two sound-pool players otherwise.
     * Reading an unassigned lateinit would throw, which is why each use checks useAndroidTts
     * first.
     */
    private lateinit var audioSpeaker: AudioSpeaker
    private lateinit var soundPoolServiceMsgPlayer: SoundPoolServiceMsgPlayer
    private lateinit var soundPoolDangerPlayer: SoundPoolDangerPlayer

    override fun onInit(status: Int) {
        // Ignores a late init result after destroy, so no players are created that nothing would
        // release.
        if (isDestroyed) return
        if (status == TextToSpeech.SUCCESS) {
            useAndroidTts = true
            audioSpeaker = audioRecommendSpeakerCreator.create(context, preferenceManager, tts)
        } else {
            useAndroidTts = false
            soundPoolDangerPlayer = SoundPoolDangerPlayer(context)
            soundPoolServiceMsgPlayer = SoundPoolServiceMsgPlayer(context)
        }
        // This is set last. Because it is a volatile write after the assignments, a reader that
        // sees true also sees the chosen players.
        isTtsReadyToWork = true
    }

    fun destroy() {
        isDestroyed = true
        // Before init finishes no players exist, so only the TTS engine is shut down.
        if (!isTtsReadyToWork) {
            tts.removeAllCallbacks()
            tts.destroy()
            return
        }

        if (useAndroidTts) {
            audioSpeaker.destroy()
        } else {
            soundPoolServiceMsgPlayer.release()
            soundPoolDangerPlayer.release()
        }
        tts.removeAllCallbacks()
        tts.destroy()
    }

    fun stop() {
        if (!isTtsReadyToWork) return

        if (useAndroidTts) {
            audioSpeaker.stop()
        }
    }

    fun speakPoiLocationText(lastLocation: Location, locationPlace: LocationPlace) {
        if (!isTtsReadyToWork) return

        if (useAndroidTts) {
            audioSpeaker.speakPoiLocationText(lastLocation, locationPlace)
        }
    }

    fun speakOnlyRecommendation(recommendation: RecommendationEntity) {
        if (!isTtsReadyToWork) return

        if (useAndroidTts) {
            // Clearing the listener keeps a pending stop callback from speakAboutDanger from
            // firing when this text ends.
            audioSpeaker.setOnFinishSpeakingListener(null)
            val text = recommendation.text
            audioSpeaker.speakText(text)
        }
    }

    fun speakServiceMessage(msgType: ServiceMessageType, text: String) {

        // The preference is checked first, so disabled service messages are dropped even before
        // TTS is ready.
        if (!preferenceManager.commonPrefs.showServiceMessages) {
            return
        }

        if (!isTtsReadyToWork) return
        if (useAndroidTts) {
            audioSpeaker.setOnFinishSpeakingListener(null)
            audioSpeaker.speakText(text)
        } else {
            val volume = getVolume()
            soundPoolServiceMsgPlayer.play(msgType, volume)
        }
    }

    val isBusyWithAudio: Boolean
        get() {
            if (!isTtsReadyToWork) return false

            // The sound-pool path always reports not busy.
            return if (useAndroidTts) {
                audioSpeaker.isBusyWithAudio()
            } else false
        }

    fun speakAboutDanger(
        dangerousState: DangerousState,
        finishSpeakingRunnable: (RecommendationEntity.RectStopType, TimeLogEvent) -> Unit
    ) {
        if (!isTtsReadyToWork) return

        if (useAndroidTts) {
            val recommendation = dangerousState.recommendation
            val isDrinkCoffee = recommendation.isDrinkCoffee
            //если остановка да
            if (isDrinkCoffee) {
                //тип остановки
                val rectStop = if (
                    recommendation.recommendationState == 1
                ) RecommendationEntity.RectStopType.CAFE
                else RecommendationEntity.RectStopType.HOTEL

                // The listener clears itself before calling back, so the stop callback runs at
                // most once for this danger, receiving the stop type and the state's log event.
                audioSpeaker.setOnFinishSpeakingListener(object : OnFinishSpeakingListener {
                    override fun onFinishSpeaking() {
                        audioSpeaker.setOnFinishSpeakingListener(null)
                        finishSpeakingRunnable(rectStop, dangerousState.timeLogEvent)
                    }
                })
                audioSpeaker.speakOnlyDangerWithoutTrain(recommendation)
            } else {
                audioSpeaker.setOnFinishSpeakingListener(null)
                audioSpeaker.speakWithRecommendation(recommendation)
            }
        } else {
            //play only danger sound without voice
            playSound(dangerousState, getVolume())
        }
    }

    private fun playSound(dangerousState: DangerousState, baseLevelRatio: Float) {
        soundPoolDangerPlayer.playSound(dangerousState, baseLevelRatio)
    }

    /**
     * Converts the percent preference to a ratio, for example 80 gives 0.8.
     */
    private fun getVolume(): Float {
        val level: Int = preferenceManager.commonPrefs.toneVolumeLevel
        return level.toFloat() / 100
    }

}
