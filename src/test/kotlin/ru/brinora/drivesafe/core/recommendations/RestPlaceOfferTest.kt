/*
 * Runs the whole path from a drowsiness event on a long trip to a navigator opening at a rest
 * stop. A MockWebServer answers as both the geocoder and the server API host. FaceTrackerService
 * is created on a device that has permissions, a speech recognizer, an English voice and a maps
 * activity. The test then feeds GPS fixes while moving Robolectric's clock and sends a critical
 * event into the tracker's private listener. The spoken offer must name the cafe ahead and not the
 * one behind, and a recognized yes must start the maps app at that cafe's coordinates. Work on
 * other threads is waited for by polling with main-looper idles in between.
 */
package ru.brinora.drivesafe.core.recommendations

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import java.net.InetAddress
import java.time.Duration
import java.util.Locale
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTextToSpeech
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_base.core.dangerstatecore.DetectDangerEventListener
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.models.DangerState
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.FaceTrackerWrapper
import ru.brinora.drivesafe.service.FaceTrackerService
import ru.brinora.drivesafe.ui.activities.TrackerApp

@RunWith(RobolectricTestRunner::class)
// instrumented so that the trip's length and the track's times follow Robolectric's clock, which the test moves on
@Config(application = TrackerApp::class, instrumentedPackages = ["ru.brinora.common_base.utils"])
class RestPlaceOfferTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh server for each test instance; geocoderOff shuts it down.
     */
    private val server = MockWebServer()

    /**
     * Reads a private field by name, so a renamed field fails at run time with
     * NoSuchFieldException.
     */
    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    private fun cafe(name: String, lat: Double) =
        """{"address":"$name st","location":{"x":"37.0","y":"$lat"},"attributes":{"PlaceName":"$name","Type":"Coffee Shop"}}"""

    /**
     * Polls every 50 ms and idles the main looper each time so posted callbacks run. It fails with
     * the given label once 20 seconds of wall time pass, and done is checked before the first
     * sleep.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val endMs = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("waited for $what", System.currentTimeMillis() < endMs)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @After
    fun geocoderOff() {
        // The endpoint is a JVM-wide system property, so it is cleared here; otherwise later tests
        // would still point at this stopped server.
        System.clearProperty("ru.brinora.geocode.endpoint")
        server.shutdown()
    }

    @Test
    fun drowsyOnALongTripTheCafeAheadIsOfferedAndYesOpensTheNavigatorThere() {
        // The geocoder knows a cafe behind the driver, nearer, and one ahead.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/arcgis/rest/services/World/GeocodeServer/findAddressCandidates?"))
                    MockResponse().setBody("""{"candidates":[${cafe("Behind", 54.995)},${cafe("Ahead", 55.03)}]}""")
                else MockResponse().setResponseCode(404)
        }
        // Port 0 lets the system choose a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The property holds the base URL without the trailing slash that url("/") returns.
        System.setProperty("ru.brinora.geocode.endpoint", server.url("/").toString().removeSuffix("/"))
        // The server API host points at the same mock, with the slash kept.
        AndroidToolkitPreferenceManager(app).debugPrefs.serverApiHost = server.url("/").toString()

        // A device with an id, camera, GPS, microphone, a speech recognizer, an English voice and Google Maps.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        // With the choreographer paused, idling the main looper does not run frame callbacks.
        ShadowChoreographer.setPaused(true)
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        val recognizer = ComponentName("com.example.asr", "com.example.asr.Recognizer")
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(recognizer)
            addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
            addActivityIfNotPresent(maps)
            // The maps activity answers VIEW intents with the google.navigation scheme, so an
            // intent with such a URI resolves to it.
            addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("google.navigation")
            })
        }
        val prefs = AndroidPreferenceManager(app)
        // Train mode is on, so the offer is followed by a spoken question and then listening.
        prefs.commonPrefs.isTrainModeSettingEnabled = true

        // The service is created, but no start command is sent to it.
        val service = Robolectric.buildService(FaceTrackerService::class.java, Intent()).create().get()
        val tracker = field(service, "fmt") as FaceTrackerWrapper
        // The engine the service made must report SUCCESS before any speech can happen.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        val locationManager = app.getSystemService(LocationManager::class.java)
        // The trip's start time is -1 until the trip begins. GPS listeners must already be
        // registered, or the simulated fixes below reach no one.
        waitFor("the trip to start") {
            prefs.commonPrefs.getTripTimeStart() != -1L &&
                shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty()
        }

        // Driving north along 37.0 E: a fix, one a minute later, then one at the end of a long stretch.
        for ((lat, after) in listOf(55.0 to 0L, 55.005 to 61L, 55.01 to (prefs.recognizePrefs.travelTimeLastStopHours * 3600).toLong())) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(after))
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                // Both the fix time and elapsedRealtimeNanos are read from the moved clock, so the
                // fix ages agree with the trip's length.
                latitude = lat; longitude = 37.0; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            shadowOf(Looper.getMainLooper()).idle()
        }
        val detector = field(tracker, "dangerDetectListener") as DetectDangerEventListener
        // The event is sent after the long stretch, so the trip already counts as long when
        // drowsiness arrives.
        detector.onDetectCritical(TimeLogEvent(System.currentTimeMillis(), DangerState.DROWSINESS, emptyList()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        val question = app.getString(R.string.calibrate_learn_mode_confirm_navigate_long)
        waitFor("the offer") { question in engine.spokenTextList }
        // The offer is spoken just before the question, so it sits one place earlier in the list.
        val offer = engine.spokenTextList[engine.spokenTextList.indexOf(question) - 1]
        // Behind, at 54.995, is 0.015 south of the last fix at 55.01, while Ahead is 0.02 north of
        // it. Although Behind is nearer, it must not be offered.
        assertTrue(offer, offer.contains("Ahead") && !offer.contains("Behind"))

        val listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        listening.triggerOnReadyForSpeech(Bundle())
        listening.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(app.getString(R.string.calibrate_learn_mode_approve)))
        })
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity consumes each intent it returns, so this drains started activities
        // until one belongs to the maps package. The result is null if none does.
        val navigator = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.`package` == maps.packageName }
        // The navigation URI must carry the coordinates of the cafe ahead, 55.03 and 37.0.
        assertEquals("google.navigation:q=55.03,37.0&mode=d", navigator?.dataString)
    }
}
