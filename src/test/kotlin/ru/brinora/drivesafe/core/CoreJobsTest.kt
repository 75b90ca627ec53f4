/*
 * Covers four helpers that sit on platform services: speaking a test phrase at a chosen volume,
 * turning phone-state broadcasts into call start and end, opening the navigator chosen in
 * preferences at a point, and reporting the keyguard state on screen broadcasts. Each test calls
 * or registers the helper and sends input through shadowed services or broadcasts. It then idles
 * the main looper so that receivers and posted work run before the assertions.
 */
package ru.brinora.drivesafe.core

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.telephony.TelephonyManager
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_base.models.LatLng
import ru.brinora.drivesafe.core.appsnavigator.AppNavigateManager
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.service.LockPhoneNotifier
import ru.brinora.drivesafe.core.audio.AudioLevelSettingConfigure

@RunWith(RobolectricTestRunner::class)
class CoreJobsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun volumeCheckSpeaksAtTheChosenLevelThenRestoresIt() {
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The starting volume of 3 must come back once speech has finished.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        val tts = NativeTtsInitializer(context)
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Robolectric leaves the init callback to the test, and the engine is usable only after it
        // reports SUCCESS.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)

        AudioLevelSettingConfigure(context, AndroidPreferenceManager(context)).speakText(tts, 10, "Check", "en")

        assertEquals("Check", engine.lastSpokenText)
        // While the text is being spoken, the music stream sits at the requested 10. It returns to
        // 3 only after the main looper has run.
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        ShadowLooper.idleMainLooper()
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun callStatesBecomeCallStartAndEnd() {
        val events = mutableListOf<String>()
        CallPhoneNotifier(context).registerBroadcastReceiver(object : CallReceiver.CallPhoneListener {
            override fun onCallStart() { events.add("start") }
            override fun onCallEnd() { events.add("end") }
        })
        // OFFHOOK maps to start, IDLE to end and RINGING to start again, which gives the list
        // checked below.
        for (state in listOf(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE,
                TelephonyManager.EXTRA_STATE_RINGING)) {
            context.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state))
            // Receivers run on the main looper, so each broadcast is delivered before the next one
            // is sent.
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("start", "end", "start"), events)

        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.mode = AudioManager.MODE_IN_CALL
        // An audio mode of MODE_IN_CALL is enough for isCalling to report true.
        assertTrue(CallStateController(context).isCalling())
    }

    @Test
    fun theChosenNavigatorIsOpenedAtThePlace() {
        AndroidDsPreferenceManager(context).appDsPrefs.defaultMapNavig = AppNavigateManager.PACKAGE_WAZE

        // The call must return false in this case, where the chosen navigator does get opened.
        val notOpened = AppNavigateManager.openSuitableMapAppWithoutAppList(context, LatLng(55.75, 37.6), true)

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertFalse(notOpened)
        assertEquals("com.waze", started.`package`)
        // The point's coordinates appear in the URI exactly as given, 55.75 and 37.6.
        assertEquals("waze://?ll=55.75,37.6&navigate=yes", started.dataString)
    }

    @Test
    fun screenEventsReportTheKeyguardState() {
        val locked = mutableListOf<Boolean>()
        LockPhoneNotifier(context).registerBroadcastReceiver(object : LockPhoneNotifier.LockPhoneListener {
            override fun onLockScreen(isLocked: Boolean) { locked.add(isLocked) }
        })
        val keyguard = shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
        // The keyguard's restricted input mode is set before each broadcast: true before
        // SCREEN_OFF yields true, and false before USER_PRESENT yields false.
        keyguard.setInRestrictedInputMode(true)
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        ShadowLooper.idleMainLooper()
        keyguard.setInRestrictedInputMode(false)
        context.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true, false), locked)
    }
}
