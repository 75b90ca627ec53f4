/*
 * Tests the two ways SharedDangerSpeaker voices a danger. If the TextToSpeech engine starts with
 * SUCCESS, the recommendation text is spoken through it. If it starts with ERROR, nothing is
 * spoken and the danger sound clip is played from a SoundPool. The test gives its own
 * AudioSpeaker, which speaks on the most recently built TextToSpeech, and it runs the engine's
 * init callback by hand. A last case checks that a ToneGenerator whose construction throws does
 * not make the danger beep throw.
 */
package ru.brinora.common_android.core.sound

import android.content.Context
import android.location.Location
import android.media.SoundPool
import android.media.ToneGenerator
import android.speech.tts.TextToSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech
import ru.brinora.common_android.R
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.recommendations.RecommendationEntity
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.DangerousState
import ru.brinora.common_base.models.LocationPlace

@RunWith(RobolectricTestRunner::class)
class SharedDangerSpeakerTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Voice backend that reads the recommendation aloud on the engine the initializer made. */
    private val creator = object : AudioRecommendSpeakerCreator {
        // A new AudioSpeaker is built each time this is called; both recommendation methods only
        // speak the recommendation's text.
        override fun create(context: Context, preferenceManager: IPreferenceManager, ttsInitializer: NativeTtsInitializer) =
            object : AudioSpeaker {
                // Read once, when create runs, so the speaker holds whatever TextToSpeech was most
                // recently built at that moment.
                private val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
                private var listener: OnFinishSpeakingListener? = null
                override fun speakWithRecommendation(recommendation: RecommendationEntity) = speakText(recommendation.text)
                override fun speakOnlyDangerWithoutTrain(recommendation: RecommendationEntity) = speakText(recommendation.text)
                override fun speakText(text: String) {
                    // QUEUE_ADD with no params and no utterance id; the shadow records the text as
                    // lastSpokenText.
                    tts.speak(text, TextToSpeech.QUEUE_ADD, null, null)
                }
                override fun speakPoiLocationText(lastLocation: Location, locationPlace: LocationPlace) {}
                override fun getOnFinishSpeakingListener() = listener
                override fun setOnFinishSpeakingListener(onFinishSpeakingListener: OnFinishSpeakingListener?) {
                    // The listener is only stored; nothing in this stub calls it, so finish
                    // callbacks never fire here.
                    listener = onFinishSpeakingListener
                }
                override fun stop() {}
                override fun destroy() {}
                override fun isBusyWithAudio() = false
            }
    }

    /**
     * A drowsiness event at time 0 whose PULL_OVER recommendation has the text "Pull over", the
     * string the first test expects to hear.
     */
    private val drowsiness = DangerousState(
        TimeLogEvent(0L, DangerState.DROWSINESS, emptyList()),
        RecommendationEntity("Drowsiness", RecommendationEntity.PULL_OVER, "Pull over")
    )

    /** The engine reports its start with [status]. */
    private fun speaker(status: Int): Pair<SharedDangerSpeaker, TextToSpeech> {
        // Building SharedDangerSpeaker is expected to create a TextToSpeech, which the next line
        // picks up as the latest instance.
        val speaker = SharedDangerSpeaker(context, creator, AndroidPreferenceManager(context))
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // Calling the stored init listener delivers the engine's start result; SUCCESS or ERROR
        // decides whether the speaker can use speech.
        shadowOf(tts).onInitListener.onInit(status)
        return speaker to tts
    }

    @Test
    fun dangerIsSpokenThroughTts() {
        val (speaker, tts) = speaker(TextToSpeech.SUCCESS)
        speaker.speakAboutDanger(drowsiness) { _, _ -> }
        assertEquals("Pull over", shadowOf(tts).lastSpokenText)
    }

    @Test
    fun withoutTtsTheDangerClipPlays() {
        val (speaker, tts) = speaker(TextToSpeech.ERROR)
        speaker.speakAboutDanger(drowsiness) { _, _ -> }
        // With ERROR, nothing reaches TextToSpeech.
        assertEquals(null, shadowOf(tts).lastSpokenText)
        // Reaches the SoundPool by reflection through three private fields; renaming
        // soundPoolDangerPlayer, soundPlayer or soundPool breaks this line.
        val pool = speaker.field("soundPoolDangerPlayer").field("soundPlayer").field("soundPool") as SoundPool
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.drowsiness_attention_road_en))
    }

    /** An audio system with no room for another tone generator. */
    @Implements(ToneGenerator::class)
    class RefusedToneGenerator {
        @Implementation
        protected fun __constructor__(streamType: Int, volume: Int) {
            // While this shadow is active, every ToneGenerator construction throws.
            throw RuntimeException("Init failed")
        }
    }

    @Test
    @Config(shadows = [RefusedToneGenerator::class])
    fun aToneGeneratorTheAudioSystemRefusesLeavesTheDangerBeepSilent() {
        // release() runs first so a generator held from an earlier test cannot serve the beep.
        ToneGeneratorController.release()
        // There is no assertion: the test passes if the beep returns without throwing.
        AndroidBeepMakerOnDanger(AndroidPreferenceManager(context).commonPrefs).playBeepDangerCriticalEvent()
    }

    /**
     * getDeclaredField sees only fields declared on the exact runtime class, not inherited ones,
     * and the !! throws if the field holds null.
     */
    private fun Any.field(name: String): Any =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!
}
