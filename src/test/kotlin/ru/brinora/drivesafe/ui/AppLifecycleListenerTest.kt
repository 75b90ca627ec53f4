package ru.brinora.drivesafe.ui

import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.ProfileHolder
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.net.startAppServer
import ru.brinora.drivesafe.net.text
import ru.brinora.drivesafe.ui.activities.TrackerApp
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = TrackerApp::class)
class AppLifecycleListenerTest {

    @Test
    fun goingToTheBackgroundPushesTheActiveProfileWithTheCurrentSettings() {
        val app = RuntimeEnvironment.getApplication()
        // A device always has an ANDROID_ID; Robolectric's is unset.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        // The server answers a sync with its list, which holds the profile.
        val server = startAppServer(app) {
            MockResponse().setBody("[{\"profile\":{\"id_profile\":5,\"name\":\"Anna\",\"is_used\":true,\"settings_id\":3,\"update_at\":1}}]")
        }
        Executors.newSingleThreadExecutor().submit {
            // The database outlives a test in Robolectric's sandbox.
            DriveSafelyDbController.clearAllTables()
            RoomDSProfilesDbController(DriveSafelyDbController.appDatabase)
                .saveProfileHolder(ProfileHolder(0L, "Anna", true, true, false, 5, 3))
        }.get()

        // The process goes to the foreground, then to the background (no Play Store: direct auth).
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        val sync = server.takeRequest(10, TimeUnit.SECONDS)!!
        // Listeners of earlier tests' apps (the process lifecycle outlives them) push too: let them finish.
        while (server.takeRequest(1, TimeUnit.SECONDS) != null) continue
        server.shutdown()
        assertEquals("/api/v1/profiles/syncs.json", sync.path)
        val body = sync.text()
        assertTrue(body, body.contains("\"update\":[{\"profile\":{\"id_profile\":5,\"name\":\"Anna\""))
    }
}
