/*
 * Follows the sign-in screen through two launches against a local mock server. In the first
 * launch, a wizard step, a sign-in result becomes an id token stored in appDsPrefs. In the second,
 * opened with EXTRA_PART_OF_WIZARD false, the screen shows counts on the upload button and sends
 * the stored critical events with that token in a header. The server builds its token from the
 * auth_code query parameter, so the stored value shows which code was sent. Results arrive from
 * background work, so each step waits through waitFor.
 */
package ru.brinora.drivesafe.ui.activities

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.db.CriticalEventsDbRepository
import ru.brinora.drivesafe.db.CriticalStatItem
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.net.startAppServer
import ru.brinora.drivesafe.net.text
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = TrackerApp::class)
class GoogleSignInActivityTest {

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round so posted results are
     * delivered. The final assertTrue fails the test if time ran out.
     */
    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!what() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(what())
    }

    @Test
    fun signingInStoresTheIdTokenThenTheScreenShowsTheCountsAndUploadsWithTheToken() {
        val app = RuntimeEnvironment.getApplication()
        // A device always has an ANDROID_ID; Robolectric's is unset.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        // The Play Store is there (the sign-in path) and the device holds a Google account.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        // The expected token is "token-" followed by the auth code the sign-in result carries for
        // this account.
        shadowOf(AccountManager.get(app)).addAccount(Account("driver@example.com", "com.google"))
        val server = startAppServer(app) { request ->
            when (request.requestUrl!!.encodedPath) {
                "/api/v1/user/auth.json" ->
                    MockResponse().setBody("{\"statusCode\":200,\"idToken\":\"token-${request.requestUrl!!.queryParameter("auth_code")}\"}")
                "/api/v1/profile/list.json" -> MockResponse().setBody("[]")
                else -> MockResponse().setBody("ok")
            }
        }
        val prefs = AndroidDsPreferenceManager(app).appDsPrefs
        prefs.isDriverStatisticsSyncWifi = false
        Executors.newSingleThreadExecutor().submit {
            // The database outlives a test in Robolectric's sandbox.
            DriveSafelyDbController.clearAllTables()
            // Two events with times 1000 and 2000 make up the 2 in "(0, 2, 0)". Their guids,
            // guid-1000 and guid-2000, are what the upload body must contain.
            for (time in listOf(1000L, 2000L)) CriticalEventsDbRepository().addEvent(CriticalStatItem(
                time, time, time, time, time, time, time, time, 1, "[]", 1.0, 2.0, 3.0, "DISTRACTION",
                "", "", "", 0, "", 0, 0L, emptyMap(), false, true, "guid-$time", "uuid", emptyMap()))
        }.get()

        val signIn = Robolectric.buildActivity(GoogleSignInActivity::class.java).setup().get()
        // Before sign-in the statistics container is hidden.
        assertEquals(View.GONE, signIn.findViewById<View>(R.id.settingsStatsContainer).visibility)
        signIn.findViewById<View>(R.id.sign_in_button).performClick()
        val asked = shadowOf(signIn).nextStartedActivityForResult
        // The sign-in request is answered with RESULT_OK and an empty Intent. The screen then
        // finishes once the token is stored.
        shadowOf(signIn).receiveResult(asked.intent, Activity.RESULT_OK, Intent())
        waitFor { signIn.isFinishing }
        assertEquals("token-auth-code-driver@example.com", prefs.googleIdToken)

        // Opened again from the settings, the screen shows the statistics with their counts.
        val screen = Robolectric.buildActivity(GoogleSignInActivity::class.java,
            Intent(app, GoogleSignInActivity::class.java).putExtra(EXTRA_PART_OF_WIZARD, false)).setup().get()
        val upload = screen.findViewById<TextView>(R.id.btnUploadFile)
        // The counts fill in asynchronously, and the middle number is the two stored events.
        waitFor { upload.text.endsWith("(0, 2, 0)") }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.settingsStatsContainer).visibility)

        upload.performClick()
        // After the upload the middle count drops to 0.
        waitFor { upload.text.endsWith("(0, 0, 0)") }
        // Requests are taken one at a time until the critical-events sync appears, because other
        // calls can reach the server first. A one-second timeout returns null, which ends the
        // sequence, and first then throws.
        val sent = generateSequence { server.takeRequest(1, TimeUnit.SECONDS) }
            .first { it.path == "/api/v1/syncs/criticalevents.json" }
        server.shutdown()
        // The token stored at sign-in travels in the googleToken header.
        assertEquals("token-auth-code-driver@example.com", sent.getHeader("googleToken"))
        val body = sent.text()
        assertTrue(body, body.contains("guid-1000") && body.contains("guid-2000"))
    }
}
