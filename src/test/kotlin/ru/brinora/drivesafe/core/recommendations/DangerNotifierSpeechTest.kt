/*
 * Tests DangerNotifier's spoken output in three cases: a danger read as its title and
 * recommendation, a train-mode question whose recognized yes is written onto the latest stored
 * event, and the message spoken when the recognizer reports a network error. Two package-level
 * helpers set up the device and start the newest text-to-speech engine, and other tests in the
 * package reuse them. Each test builds a notifier, starts its voice, notifies, and advances the
 * main looper two seconds. Where needed, it then drives the shadow speech recognizer by hand.
 */
package ru.brinora.drivesafe.core.recommendations

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import java.time.Duration
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.models.DangerState
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.db.CriticalEventsDbRepository
import ru.brinora.drivesafe.db.CriticalStatItem
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.ui.activities.TrackerApp

/** The device has an id, a speech recognition service, an English voice and the microphone granted. */
internal fun speakingDevice(context: Application) {
    // ANDROID_ID is given a fixed value. The recognizer is registered as a service that answers
    // RecognitionService's interface, so a lookup by that action finds it.
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
    val recognizerService = ComponentName("com.example.asr", "com.example.asr.Recognizer")
    shadowOf(context.packageManager).apply {
        addServiceIfNotPresent(recognizerService)
        addIntentFilterForService(recognizerService, IntentFilter(RecognitionService.SERVICE_INTERFACE))
    }
    shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
    // Marks English as available to the shadow speech engine.
    ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
}

/** The voice engine made last has started; the main thread has run what that started. */
internal fun startVoice() {
    // Must run after the code under test has created its TextToSpeech, since this picks the last
    // instance made.
    shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TrackerApp::class)
class DangerNotifierSpeechTest {

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = AndroidPreferenceManager(context)
    /**
     * Timestamp 0 and no frames: the event carries only its danger state.
     */
    private val distraction = TimeLogEvent(0L, DangerState.DISTRACTION_NO_ATTENTION, emptyList())

    @Before
    fun device() = speakingDevice(context)

    /** A notifier whose voice engine has started; the beep and speech are then run through. */
    private fun startedNotifier(): DangerNotifier = DangerNotifier(context, prefs).also { startVoice() }

    private fun speak(notifier: DangerNotifier, event: TimeLogEvent) = notifier.notifyDanger(event).also {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /**
     * A getter that is read again on each use, so it always returns the engine made last.
     */
    private val engine get() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    @Test
    fun aDangerIsSpokenWithItsTitleAndRecommendation() {
        val state = speak(startedNotifier(), distraction)

        val recommendation = state.recommendation
        assertTrue(recommendation.text.isNotEmpty())
        // The title and the text, joined by one space, are spoken as a single utterance.
        assertEquals("${recommendation.title} ${recommendation.text}", engine.lastSpokenText)
    }

    @Test
    fun inTrainModeTheDriversAnswerIsStoredOnTheLastEventAndAcknowledged() {
        Executors.newSingleThreadExecutor().submit {
            DriveSafelyDbController.clearAllTables()
            // After the clear, this is the only event in the database, so it is the one the answer
            // must land on.
            CriticalEventsDbRepository().addEvent(CriticalStatItem(1000, 995, 995, 1000, 1000, 995, 995, 1000, 2, "[1,2]",
                55.7, 37.6, 120.0, "DISTRACTION_NO_ATTENTION", "", "", "", 0, "0.8", 0, 0L, emptyMap(),
                false, true, "guid", "uuid", emptyMap()))
        }.get()
        prefs.commonPrefs.isTrainModeSettingEnabled = true

        val state = speak(startedNotifier(), distraction)
        // In train mode only the title is spoken, followed by the confirm question.
        assertEquals(listOf(state.recommendation.title, context.getString(R.string.calibrate_learn_mode_confirm_long)),
            engine.spokenTextList)

        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // The recognizer is driven by hand: first ready, then a result holding the approve phrase.
        recognizer.triggerOnReadyForSpeech(Bundle())
        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                arrayListOf(context.getString(R.string.calibrate_learn_mode_approve)))
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(engine.lastSpokenText in context.resources.getStringArray(R.array.calibrate_learn_mode_recognize_success_arr))
        // single() also fails if a second event was added.
        val stored = runBlocking(dispatcherDb) { CriticalEventsDbRepository().getEvents().single() }
        // The approve answer must set userConfirmEvent to 2.
        assertEquals(2, stored.userConfirmEvent)
    }

    @Test
    fun aRecognizerNetworkErrorWithoutAnAsrLanguageSaysTheLanguageIsNotAvailable() {
        prefs.commonPrefs.isTrainModeSettingEnabled = true
        speak(startedNotifier(), distraction)

        // The network error is raised after the question, with nothing else set up beforehand.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(context.getString(R.string.error_speech_recognizer_lang_not_available), engine.lastSpokenText)
    }
}
