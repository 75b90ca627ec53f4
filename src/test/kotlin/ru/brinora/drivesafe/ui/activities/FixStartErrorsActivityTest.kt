package ru.brinora.drivesafe.ui.activities

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.app_error.AppErrorStoreManager
import java.util.Locale

/**
 * Start errors: without do-not-disturb access the screen lists that error with a fix button; once the
 * user grants access in the system screen it opens, the re-check finds nothing and the step is marked fixed.
 */
@RunWith(RobolectricTestRunner::class)
class FixStartErrorsActivityTest {

    private fun waitFor(condition: () -> Boolean) {
        // The checks run on a background dispatcher and hand back to the main looper.
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun listsDndErrorThenMarksFixedAfterAccessGranted() {
        val app = RuntimeEnvironment.getApplication()
        AppErrorStoreManager.clear()
        // The device's speech engine speaks the UI language; do-not-disturb access is not granted yet.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(false)

        val controller = Robolectric.buildActivity(FixStartErrorsActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.listErrors)
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar)
        waitFor { list.adapter!!.itemCount > 0 && progress.visibility != ProgressBar.VISIBLE }
        // The engine finishes starting: its locales are stored and the TTS error is re-checked.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        waitFor { list.adapter!!.itemCount == 1 }

        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        val row = list.getChildAt(0)
        assertEquals(app.getString(R.string.error_notification_policy_not_granted),
            row.findViewById<TextView>(R.id.errorsDescription).text.toString())

        row.findViewById<TextView>(R.id.btnAction).performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, opened.intent.action)

        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true)
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null)
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(AndroidPreferenceManager(app).commonPrefs.isFixedStartErrors)
    }
}
