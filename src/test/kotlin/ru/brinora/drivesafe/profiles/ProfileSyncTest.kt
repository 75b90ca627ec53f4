/*
 * Tests the forced profile sync, in which local changes go to the server in one request and the
 * server's list then replaces the local profiles. Two profiles are stored. One is new, with
 * settings and remote id 0. The other is marked deleted, with remote id 7.
 * SyncRemoteProfilesWorker posts them to the mock server, which answers with one remote profile.
 * All database work runs on a background executor, and the request body and resulting rows are
 * checked after get() returns.
 */
package ru.brinora.drivesafe.profiles

import android.provider.Settings
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.brinora.common_base.api.DriveStatsApiGsonProvider
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.db.SettingsStatItemResponse
import ru.brinora.common_base.profiles.UserProfileDto
import ru.brinora.common_base.profiles.UserProfileResponse
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.db.UserProfileItem
import ru.brinora.drivesafe.db.UserProfileSettingsStatItem
import ru.brinora.drivesafe.ui.activities.TrackerApp
import java.net.InetAddress
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = TrackerApp::class)
class ProfileSyncTest {

    /**
     * Only the name, remote id and deleted flag vary between profiles; every other argument is
     * fixed.
     */
    private fun profile(name: String, remoteId: Int, deleted: Boolean) =
        UserProfileItem(1, "uuid", -1, name, true, false, deleted, remoteId, -1, emptyMap())

    // The database outlives a test in Robolectric's sandbox.
    @Before
    fun emptyDatabase() {
        // clearAllTables must not run on the main thread, so it goes through an executor and get()
        // waits for it.
        Executors.newSingleThreadExecutor().submit { DriveSafelyDbController.clearAllTables() }.get()
    }

    @Test
    fun localChangesArePushedAndTheServerListReplacesLocalProfiles() {
        val server = MockWebServer()
        // The remote settings carry appVersion "r", which the local settings row must end up with
        // after the sync.
        val remoteSettings = SettingsStatItemResponse().apply {
            asrSystemLanguages = "ru"; ttsSystemLanguages = "ru"; appVersion = "r"; osVersion = "15"
            device = "d"; deviceUuid = "u"; driverExperience = "5"; driverBdate = "1990"
        }
        server.enqueue(MockResponse().setBody(DriveStatsApiGsonProvider.gson.toJson(
            listOf(UserProfileDto(UserProfileResponse(42, "Remote", true, 5, 1), remoteSettings)))))
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // A device always has an ANDROID_ID; Robolectric's is unset.
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val profiles = Executors.newSingleThreadExecutor().submit<List<Any>> {
            val controller = RoomDSProfilesDbController(DriveSafelyDbController.appDatabase)
            val settingsId = controller.addUserProfileSettings(UserProfileSettingsStatItem().apply { appVersion = "l" })
            // A profile with remote id 0 that is not deleted is expected in the request body by
            // name.
            controller.addUserProfileEvent(profile("New", 0, false).also { it.settingsId = settingsId })
            // A deleted profile with remote id 7 is expected only as 7 in the delete list, with
            // its name left out.
            controller.addUserProfileEvent(profile("Gone", 7, true))

            val api = DriverSyncStatisticsApi.create(OkHttpClient(), server.url("/").toString())
            SyncRemoteProfilesWorker(controller, api).syncProfilesItemsForceRewrite()
            // Each row is reduced to its name, remote id, synced flag and the app version of its
            // settings; single() fails unless the sync left exactly one settings row per profile.
            controller.getUserProfilesWithSettings().map { listOf(it.user.name, it.user.remoteId, it.user.isSynced, it.settings.single().appVersion) }
        }.get()
        val sent = server.takeRequest()
        server.shutdown()

        // Exactly one request is expected, posted to the profile sync endpoint.
        assertEquals("/api/v1/profiles/syncs.json", sent.path)
        val body = sent.body.readUtf8()
        // The body is passed as the failure message so a failed check shows the JSON.
        assertTrue(body, body.contains("\"name\":\"New\"") && body.contains("\"delete\":[7]") && !body.contains("Gone"))
        // Both local rows are gone, and the remote profile is stored as synced with the server's
        // settings.
        assertEquals(listOf(listOf("Remote", 42, true, "r")), profiles)
    }
}
