/*
 * Covers the two upload paths of statistics sync against a mock server. The first test runs
 * DriverStatisticsSyncMaker twice over two critical events and one settings row. A 500 reply
 * leaves everything stored and reports ERROR. An OK reply then sends events and settings together
 * and empties both tables. The second test runs ListStatisticsSyncMaker over two video file rows,
 * one pointing at a real file and one at a path with no file. The real file is uploaded and
 * deleted with its row, the other row stays with a retry count, and the run reports ERROR.
 */
package ru.brinora.drivesafe.statsync

import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.brinora.common_base.api.DriveStatsApiGsonProvider
import ru.brinora.common_base.db.DeliverType
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.statsync.DsVideoType
import ru.brinora.common_base.statsync.SendCriticalEventsInteractor
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.drivesafe.db.CriticalDeleteDbEventsAction
import ru.brinora.drivesafe.db.CriticalEventsDbRepository
import ru.brinora.drivesafe.db.CriticalStatItem
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.DriverLocalSettingsDeleteAction
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.db.SettingsStatItem
import ru.brinora.drivesafe.db.VideoFileItem
import ru.brinora.drivesafe.net.DSCriticalFileSender
import ru.brinora.drivesafe.net.ListStatisticsSyncMaker
import ru.brinora.drivesafe.net.VideoDbRepoManagerSyncHelper
import ru.brinora.drivesafe.ui.activities.TrackerApp
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = TrackerApp::class)
class StatSyncTest {

    /**
     * Every time field gets the same value, and the guid embeds it, so each event can be found by
     * guid in the request body.
     */
    private fun critical(time: Long) = CriticalStatItem(
        time, time, time, time, time, time, time, time, 1, "[]", 1.0, 2.0, 3.0, "DISTRACTION",
        "", "", "", 0, "", 0, 0L, emptyMap(), false, true, "guid-$time", "uuid", emptyMap()
    )

    // The database outlives a test in Robolectric's sandbox.
    @Before
    fun emptyDatabase() {
        // clearAllTables must not run on the main thread, so it goes through an executor and get()
        // waits for it.
        Executors.newSingleThreadExecutor().submit { DriveSafelyDbController.clearAllTables() }.get()
    }

    @Test
    fun storedEventsAreSentWithSettingsAndDeletedOnlyAfterTheServerAccepts() {
        val server = MockWebServer()
        // Replies are served in queue order: the first sync gets 500, and the second gets an OK.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("ok"))
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        Executors.newSingleThreadExecutor().submit {
            val db = DriveSafelyDbController.appDatabase
            val repo = CriticalEventsDbRepository()
            repo.addEvent(critical(1000))
            repo.addEvent(critical(2000))
            db.settingsStatDao.insertSettingsEvents(listOf(SettingsStatItem().apply { appVersion = "9.9" }))

            val api = DriverSyncStatisticsApi.create(OkHttpClient(), server.url("/").toString())
            val maker = DriverStatisticsSyncMaker(
                DriveSafelyDbController.getCriticalEventsPagedDao(),
                CriticalDeleteDbEventsAction(),
                DriverLocalSettingsDeleteAction(RoomDSProfilesDbController(db)),
                SendCriticalEventsInteractor(api),
                DriveStatsApiGsonProvider.gson,
                object : ProvideSettingsInteractor<CriticalStatItem> {
                    // The settings sent with the events come straight from the stored settings
                    // table.
                    override fun provideSettings() = DriveSafelyDbController.getSettingsEvents(50)
                })

            // A rejected send keeps both events and the settings row for the next attempt.
            assertEquals(SyncStatState.ERROR, maker.syncEvents())
            assertEquals(2, repo.getCount())
            assertEquals(1, db.settingsStatDao.count())

            // Events and settings are deleted only once the server has accepted them.
            assertEquals(SyncStatState.SUCCESS, maker.syncEvents())
            assertEquals(0, repo.getCount())
            assertEquals(0, db.settingsStatDao.count())
        }.get()
        // The first recorded request is the rejected one, so it is discarded, and the accepted
        // retry is the one checked.
        server.takeRequest()
        val sent = server.takeRequest()
        assertEquals("/api/v1/syncs/criticalevents.json", sent.path)
        val body = sent.body.readUtf8()
        // Both events and the settings app version must travel in the same request body.
        assertTrue(body, body.contains("guid-1000") && body.contains("guid-2000") && body.contains("9.9"))
        server.shutdown()
    }

    @Test
    fun videoFilesAreUploadedAndRemovedAndAMissingFileCountsARetry() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("ok"))
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // A real temporary file with known content, so the upload body can be compared byte for
        // byte.
        val clip = File.createTempFile("clip", ".mp4").apply { writeText("mp4-bytes") }
        val left = Executors.newSingleThreadExecutor().submit<List<VideoFileItem>> {
            val dao = DriveSafelyDbController.appDatabase.videoFilesDao
            // Both rows share the first video type and the same flags; only time, path and guid
            // differ.
            dao.insertVideoFile(VideoFileItem(1000, 1000, clip.path, DsVideoType.values()[0], false, true, "g1", "u", emptyMap()))
            dao.insertVideoFile(VideoFileItem(2000, 2000, "/no/such.mp4", DsVideoType.values()[0], false, true, "g2", "u", emptyMap()))
            val api = DriverSyncStatisticsApi.create(OkHttpClient(), server.url("/").toString())
            val state = ListStatisticsSyncMaker(VideoDbRepoManagerSyncHelper(), DSCriticalFileSender(api), DeliverType.SPIIRAS, 1)
                .syncEvents()
            // One file that cannot be read makes the whole run report ERROR, even though the other
            // upload succeeded.
            assertEquals(SyncStatState.ERROR, state)
            dao.getVideoFiles()
        }.get()
        val upload = server.takeRequest()
        server.shutdown()

        assertEquals("/api/v1/uploads/critical", upload.path)
        // The request body is the file's content as it is, "mp4-bytes".
        assertEquals("mp4-bytes", upload.body.readUtf8())
        // After a successful upload the local file is deleted along with its row.
        assertFalse(clip.exists())
        assertEquals(listOf("g2"), left.map { it.guid })
        // The row that stays carries a retry count of 1.0 after one failed attempt, read back as a
        // Double.
        assertEquals(1.0, left[0].tag["retry_upload_file"])
    }
}
