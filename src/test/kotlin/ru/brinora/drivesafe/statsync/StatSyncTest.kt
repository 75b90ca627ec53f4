package ru.brinora.drivesafe.statsync

import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.brinora.common_base.api.DriveStatsApiGsonProvider
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.statsync.SendCriticalEventsInteractor
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.drivesafe.db.CriticalDeleteDbEventsAction
import ru.brinora.drivesafe.db.CriticalEventsDbRepository
import ru.brinora.drivesafe.db.CriticalStatItem
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.DriverLocalSettingsDeleteAction
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.db.SettingsStatItem
import ru.brinora.drivesafe.ui.activities.TrackerApp
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = TrackerApp::class)
class StatSyncTest {

    private fun critical(time: Long) = CriticalStatItem(
        time, time, time, time, time, time, time, time, 1, "[]", 1.0, 2.0, 3.0, "DISTRACTION",
        "", "", "", 0, "", 0, 0L, emptyMap(), false, true, "guid-$time", "uuid", emptyMap()
    )

    @Test
    fun storedEventsAreSentWithSettingsAndDeletedOnlyAfterTheServerAccepts() {
        val server = MockWebServer()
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
                    override fun provideSettings() = DriveSafelyDbController.getSettingsEvents(50)
                })

            assertEquals(SyncStatState.ERROR, maker.syncEvents())
            assertEquals(2, repo.getCount())
            assertEquals(1, db.settingsStatDao.count())

            assertEquals(SyncStatState.SUCCESS, maker.syncEvents())
            assertEquals(0, repo.getCount())
            assertEquals(0, db.settingsStatDao.count())
        }.get()
        server.takeRequest()
        val sent = server.takeRequest()
        assertEquals("/api/v1/syncs/criticalevents.json", sent.path)
        val body = sent.body.readUtf8()
        assertTrue(body, body.contains("guid-1000") && body.contains("guid-2000") && body.contains("9.9"))
        server.shutdown()
    }
}
