/*
 * Sends two critical events straight into FaceTrackerWrapper's private danger listener, then
 * checks what was spoken and stored. The first event arrives while the audio mode shows a call and
 * the second after the call ends. Order matters: the device helpers run before the wrapper is
 * built, and the voice engine is started after it. The database is cleared on a single-thread
 * executor, and the same executor is used for every later read.
 */
package ru.brinora.drivesafe.core

import android.media.AudioManager
import android.os.Looper
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.core.dangerstatecore.DetectDangerEventListener
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.danger_recognizer.Frames
import ru.brinora.common_base.danger_recognizer.Scene
import ru.brinora.common_base.models.DangerState
import ru.brinora.drivesafe.core.recommendations.speakingDevice
import ru.brinora.drivesafe.core.recommendations.startVoice
import ru.brinora.drivesafe.db.CriticalEventsDbRepository
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.service.deviceWithIdAndMemory
import ru.brinora.drivesafe.service.field

/** A critical event from the engine while the phone is in a call, then one after the call. */
@RunWith(RobolectricTestRunner::class)
class FaceTrackerWrapperCallTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun duringACallADangerIsNeitherSpokenNorStoredAfterItTheNextOneIs() {
        speakingDevice(app)
        deviceWithIdAndMemory(app)
        // All database work in this test runs on this one thread, off the test thread.
        val db = Executors.newSingleThreadExecutor()
        db.submit { DriveSafelyDbController.clearAllTables() }.get()
        val tracker = FaceTrackerWrapper(app)
        startVoice()
        val voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The listener is reached by reflection, so renaming that field breaks the test at run
        // time.
        val engine = field(tracker, "dangerDetectListener") as DetectDangerEventListener
        val audio = app.getSystemService(AudioManager::class.java)
        val frames = Frames(AndroidPreferenceManager(app))
        fun detect(state: DangerState) {
            engine.onDetectCritical(TimeLogEvent(System.currentTimeMillis(), state, listOf(frames.params(Scene(yaw = 40f)))))
            // Moves the main looper on by two seconds, so work the event posted runs, including
            // work delayed up to that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }

        audio.mode = AudioManager.MODE_IN_CALL
        detect(DangerState.DROWSINESS)
        // During the call nothing may be spoken.
        assertEquals(emptyList<String>(), voice.spokenTextList)

        audio.mode = AudioManager.MODE_NORMAL
        detect(DangerState.DISTRACTION_NO_ATTENTION)
        // After the call, exactly one text is spoken for the second event.
        assertEquals(1, voice.spokenTextList.size)
        // Only these two count: a service left running by an earlier test may still store its own.
        val ours = listOf(DangerState.DROWSINESS.serverStr, DangerState.DISTRACTION_NO_ATTENTION.serverStr)
        var stored = emptyList<String>()
        val endMs = System.currentTimeMillis() + 10_000
        // Storing happens on another thread, so the test polls every 100 ms for up to 10 seconds
        // until one of its own events shows up. If time runs out, the list stays empty and the
        // assertion below fails.
        while (stored.isEmpty() && System.currentTimeMillis() < endMs) {
            Thread.sleep(100)
            stored = db.submit<List<String>> { CriticalEventsDbRepository().getEvents().map { it.dangerousState } }.get()
                .filter { it in ours }
        }
        // Only the event that arrived after the call is stored; the in-call drowsiness event is
        // not.
        assertEquals(listOf(DangerState.DISTRACTION_NO_ATTENTION.serverStr), stored)
    }
}
