/*
 * Runs RepeatPhraseSpeaker end to end against Robolectric's text-to-speech and speech-recognizer
 * shadows. The speaker speaks a prompt before each phrase from a file, listens for the repetition,
 * stores each phrase with what was heard, and announces the end. The test and the speaker take
 * turns. The test pumps the main looper until the engine has spoken the next phrase, then fires
 * recognizer callbacks: one with a result, one with a no-match error. The database is cleared
 * first and read at the end through the experiment controller on the database dispatcher.
 */
package ru.brinora.drivesafe.phrase_recorder

import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.drivesafe.core.recommendations.speakingDevice
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.phrase_recorder.db.RoomExperimentDbController
import ru.brinora.drivesafe.ui.activities.TrackerApp

@RunWith(RobolectricTestRunner::class)
@Config(application = TrackerApp::class)
class RepeatPhraseSpeakerTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Runs the main looper (moving its clock on) until [done] holds; the speaker loads phrases off it. */
    private fun driveUntil(done: () -> Boolean) {
        // Each round sleeps 10 ms of real time and moves the looper clock by one simulated second.
        // After 300 rounds, roughly 3 s of wall time, a speaker that never reaches the condition
        // fails the test instead of hanging it.
        repeat(300) {
            if (done()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        fail("not reached")
    }

    private fun answer(vararg words: String) =
        Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(*words)) }

    @Test
    fun eachPhraseIsSpokenHeardAndStoredThenTheEndIsAnnounced() {
        // Room refuses clearAllTables on the main thread, so it runs on a one-off executor, and
        // get() waits for it to finish.
        Executors.newSingleThreadExecutor().submit { DriveSafelyDbController.clearAllTables() }.get()
        speakingDevice(context)
        val phrases = File.createTempFile("phrases", ".txt").apply { writeText("Turn left\nSlow down\n") }

        val tts = NativeTtsInitializer(context)
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The shadow engine does not call its init listener by itself, so the test reports SUCCESS
        // before the speaker is started.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        RepeatPhraseSpeaker(context, tts, PhraseFile(phrases.path, false)).loadPhrasesAndStartAsync()

        driveUntil { engine.lastSpokenText == "Turn left" }
        // One more idle runs the work queued after the phrase was spoken, so that the recognizer
        // exists before the latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnReadyForSpeech(Bundle())
        // The answer is heard as "Turn Left", and the stored recognized text checked below is
        // lowercased to "turn left".
        recognizer.triggerOnResults(answer("Turn Left"))

        driveUntil { engine.lastSpokenText == "Slow down" }
        shadowOf(Looper.getMainLooper()).idle()
        recognizer.triggerOnReadyForSpeech(Bundle())
        // A no-match error still moves on to the next phrase and leaves an empty recognized text
        // for this one.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)

        driveUntil { engine.lastSpokenText == "Фразы закончились!" }
        // The same prompt precedes every phrase, and the closing announcement comes once, after
        // the last.
        assertEquals(listOf("Фраза:", "Turn left", "Фраза:", "Slow down", "Фразы закончились!"), engine.spokenTextList)
        val stored = runBlocking(dispatcherDb) { RoomExperimentDbController(DriveSafelyDbController.appDatabase).getPhrases() }
        // Phrases are numbered from 1 in file order, and each stored row records the file path it
        // came from.
        assertEquals(listOf(1 to "Turn left", 2 to "Slow down"), stored.map { it.phraseNumber to it.phraseText })
        assertEquals(listOf("turn left", ""), stored.map { it.tag["recognizeText"] })
        assertEquals(phrases.path, stored[0].phraseFile)
    }
}
