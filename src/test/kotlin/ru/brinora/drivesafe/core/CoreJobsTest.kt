package ru.brinora.drivesafe.core

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.telephony.TelephonyManager
import java.util.Locale
import org.junit.Assert.assertEquals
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
import ru.brinora.drivesafe.core.audio.AudioLevelSettingConfigure

@RunWith(RobolectricTestRunner::class)
class CoreJobsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun volumeCheckSpeaksAtTheChosenLevelThenRestoresIt() {
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        val tts = NativeTtsInitializer(context)
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)

        AudioLevelSettingConfigure(context, AndroidPreferenceManager(context)).speakText(tts, 10, "Check", "en")

        assertEquals("Check", engine.lastSpokenText)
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
        for (state in listOf(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE,
                TelephonyManager.EXTRA_STATE_RINGING)) {
            context.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state))
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("start", "end", "start"), events)

        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.mode = AudioManager.MODE_IN_CALL
        assertTrue(CallStateController(context).isCalling())
    }
}
