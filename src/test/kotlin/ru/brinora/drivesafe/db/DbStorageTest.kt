package ru.brinora.drivesafe.db

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.Executors
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.brinora.common_base.db.SendStatEvents
import ru.brinora.common_base.statsync.DsVideoType
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.drivesafe.ui.activities.TrackerApp

@RunWith(RobolectricTestRunner::class)
@Config(application = TrackerApp::class)
class DbStorageTest {

    private fun critical(time: Long, tag: String) = CriticalStatItem(
        time, time - 5, time - 5, time, time, time - 5, time - 5, time, 2, "[1,2]", 55.7, 37.6, 120.0,
        "DROWSINESS", "coffee", "detail", tag, 0, "0.8", 0, 0L, mapOf("model" to "x"),
        false, true, "guid-$time", "uuid", mapOf("k" to "v")
    )

    // Room refuses queries on the main thread, where Robolectric runs the test.
    private fun offMainThread(body: () -> Unit) {
        Executors.newSingleThreadExecutor().submit(body).get()
    }

    @Test
    fun criticalEventsAreStoredPagedOldestFirstAndNewestPatched() = offMainThread {
        val repo = CriticalEventsDbRepository()
        repo.addEvent(critical(2000, "b"))
        repo.addEvent(critical(1000, "a"))
        assertEquals(2, repo.getCount())

        val pages = mutableListOf<List<CriticalStatItem>>()
        val state = DriveSafelyDbController.getCriticalEventsPagedDao().selectEvents(1, object : SendStatEvents<CriticalStatItem> {
            override fun sendEvents(items: List<CriticalStatItem>): SyncStatState {
                pages += items; repo.deleteEvents(items); return SyncStatState.SUCCESS
            }
        })
        assertEquals(SyncStatState.SUCCESS, state)
        assertEquals(listOf(1000L, 2000L), pages.map { it.single().dateTime })
        assertEquals(mapOf("model" to "x"), pages[0][0].deviceInfo)
        assertEquals(0, repo.getCount())

        repo.addEvent(critical(3000, "c"))
        repo.addEvent(critical(4000, "d"))
        DriveSafelyDbController.updateLastEventConfirmByUser(1, 700L)
        val byTime = repo.getEvents().associateBy { it.dateTime }
        assertEquals(700L, byTime.getValue(4000).userSpeechReactionTime)
        assertEquals(0L, byTime.getValue(3000).userSpeechReactionTime)
    }

    @Test
    fun videoTagUpdateAndSettingsEventsRoundTrip() = offMainThread {
        val db = DriveSafelyDbController.appDatabase
        val id = db.videoFilesDao.insertVideoFile(VideoFileItem(
            10, 11, "/tmp/v.mp4", DsVideoType.values().last(), false, true, "g", "u", mapOf("a" to "b")))
        DriveSafelyDbController.updateVideoFileTag(id, mapOf("retry_upload_file" to 2))
        val video = db.videoFilesDao.getVideoFiles().single { it.guid == "g" }
        assertEquals(DsVideoType.values().last(), video.camera)
        assertEquals(mapOf("retry_upload_file" to 2.0), video.tag)

        db.settingsStatDao.insertSettingsEvents(listOf(
            SettingsStatItem().apply { dateTime = 1; appVersion = "1.0" },
            SettingsStatItem().apply { dateTime = 2; isVibrate = true }))
        val newestFirst = DriveSafelyDbController.getSettingsEvents(10)
        assertEquals(listOf(2L, 1L), newestFirst.map { it.dateTime })
        assertEquals(true, newestFirst[0].isVibrate)
        assertEquals("1.0", newestFirst[1].appVersion)
    }
}
