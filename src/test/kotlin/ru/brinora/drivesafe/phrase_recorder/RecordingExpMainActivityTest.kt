/*
 * Drives two parts of the phrase recorder under Robolectric. The first is the setup screen, whose
 * start button launches the face tracker service with the chosen phrase asset and stores the typed
 * interval and repeat count in the recorder preferences. The second is DurationResolver, which
 * reads a clip's length through the media player. The first test reads its results only after the
 * click, from the services recorded by the shadow application and from a fresh preference manager.
 * The activity must therefore have started the service and saved both values by the time
 * performClick returns.
 */
package ru.brinora.drivesafe.phrase_recorder

import android.net.Uri
import android.widget.EditText
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.service.FaceTrackerService

@RunWith(RobolectricTestRunner::class)
class RecordingExpMainActivityTest {

    @Test
    fun theChosenPhraseSetStartsTheTrackerWithTheTypedIntervalAndRepeatCount() {
        val activity = Robolectric.buildActivity(RecordingExpMainActivity::class.java).setup().get()
        // The assets' phrase set is offered and chosen.
        val spinner = activity.findViewById<Spinner>(R.id.phrase_spinner)
        // The spinner shows bare file names, while the service receives the same name prefixed
        // with the phrases_repeat folder, as checked below.
        spinner.setSelection(0)
        assertEquals("phrases_1.txt", spinner.selectedItem)
        activity.findViewById<EditText>(R.id.etPhraseInterval).setText("2500")
        activity.findViewById<EditText>(R.id.etPhraseRepeatCount).setText("3")

        activity.findViewById<android.view.View>(R.id.btnOpenFaceRecognizer).performClick()

        // nextStartedService returns the earliest service start the shadow recorded, which here is
        // the one the click triggered.
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(FaceTrackerService::class.java.name, service.component!!.className)
        assertEquals("phrases_repeat/phrases_1.txt", service.getStringExtra(FaceTrackerService.REPEAT_PHRASE_ASSET_FILE))
        val prefs = AndroidDebugRecorderPreferenceManager(activity).androidRecorderPrefs
        // The interval typed as text comes back from the preferences as a Long in milliseconds.
        assertEquals(2500L, prefs.getIntervalBetweenPhrasesMs())
        assertEquals(3, prefs.getPhraseRepeatCount())
    }

    @Test
    fun aClipOnlyThePlayerCanReadGivesItsDuration() {
        val app = RuntimeEnvironment.getApplication()
        val clip = "file:///sdcard/phrase_1.mp4"
        // Robolectric's media player only knows sources registered here; MediaInfo(5000, 0)
        // declares a 5000 ms duration with no preparation delay, which the resolver must return as
        // a Long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(clip)), ShadowMediaPlayer.MediaInfo(5000, 0))
        assertEquals(5000L, DurationResolver().resolveDuration(app, clip))
    }
}
