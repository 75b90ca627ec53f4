/*
 * Exercises the Room-backed storage through its repositories, DAOs, DriveSafelyDbController and
 * the log interactors, reading back what each one wrote. The tables are emptied before every test
 * because the database persists across tests in Robolectric's sandbox. Database calls go through
 * offMainThread, which runs a block on a fresh single-thread executor and waits for it. The
 * critical(...) helper builds fully populated critical events. Other tests build events from
 * Frames and DangerousState and store them via the interactors.
 */
package ru.brinora.drivesafe.db

import android.app.ActivityManager
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.concurrent.Executors
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.core.models.sensors.LightSensorHolder
import ru.brinora.common_base.core.models.sensors.RotateSensorHolder
import ru.brinora.common_base.core.models.sensors.SensorData
import ru.brinora.common_base.core.models.sensors.SensorHolder
import ru.brinora.common_base.core.models.sensors.ShakeSensorHolder
import ru.brinora.common_base.danger_recognizer.Frames
import ru.brinora.common_base.danger_recognizer.Scene
import ru.brinora.common_base.db.SendStatEvents
import ru.brinora.common_base.models.StatSyncDeliver
import ru.brinora.common_base.models.TimeDual
import ru.brinora.common_base.statsync.DsVideoType
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.drivesafe.ui.activities.TrackerApp
import ru.brinora.common_base.core.models.LogDangerEvent
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.recommendations.RecommendationEntity
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.DangerousState
import ru.brinora.drivesafe.service.deviceWithIdAndMemory

@RunWith(RobolectricTestRunner::class)
@Config(application = TrackerApp::class)
class DbStorageTest {

    /**
     * Every time field is derived from the one argument. For example, time 2000 gives 2000 or
     * 1995, the start being five less, and a guid of "guid-2000", so events made with distinct
     * times never share a guid.
     */
    private fun critical(time: Long, tag: String) = CriticalStatItem(
        time, time - 5, time - 5, time, time, time - 5, time - 5, time, 2, "[1,2]", 55.7, 37.6, 120.0,
        "DROWSINESS", "coffee", "detail", tag, 0, "0.8", 0, 0L, mapOf("model" to "x"),
        false, true, "guid-$time", "uuid", mapOf("k" to "v")
    )

    // Room refuses queries on the main thread, where Robolectric runs the test.
    private fun offMainThread(body: () -> Unit) {
        // get() blocks until the block finishes and rethrows an assertion failure inside it
        // wrapped in an ExecutionException, so the test still fails.
        Executors.newSingleThreadExecutor().submit(body).get()
    }

    // The database outlives a test in Robolectric's sandbox.
    @Before
    fun emptyDatabase() {
        Executors.newSingleThreadExecutor().submit { DriveSafelyDbController.clearAllTables() }.get()
    }

    @Test
    fun criticalEventsAreStoredPagedOldestFirstAndNewestPatched() = offMainThread {
        val repo = CriticalEventsDbRepository()
        // Inserted newest first, so the paged read below has to order by time rather than by
        // insertion.
        repo.addEvent(critical(2000, "b"))
        repo.addEvent(critical(1000, "a"))
        assertEquals(2, repo.getCount())

        val pages = mutableListOf<List<CriticalStatItem>>()
        // With a page size of 1 each page carries one event. The callback deletes what it was
        // handed and reports SUCCESS, which becomes the overall state.
        val state = DriveSafelyDbController.getCriticalEventsPagedDao().selectEvents(1, object : SendStatEvents<CriticalStatItem> {
            override fun sendEvents(items: List<CriticalStatItem>): SyncStatState {
                pages += items; repo.deleteEvents(items); return SyncStatState.SUCCESS
            }
        })
        assertEquals(SyncStatState.SUCCESS, state)
        // Pages arrive oldest first: 1000, then 2000.
        assertEquals(listOf(1000L, 2000L), pages.map { it.single().dateTime })
        // The deviceInfo map survives being written and read back.
        assertEquals(mapOf("model" to "x"), pages[0][0].deviceInfo)
        assertEquals(0, repo.getCount())

        repo.addEvent(critical(3000, "c"))
        repo.addEvent(critical(4000, "d"))
        // Sets the reaction time only on the newest event: 4000 gets 700 while 3000 keeps 0.
        DriveSafelyDbController.updateLastEventConfirmByUser(1, 700L)
        val byTime = repo.getEvents().associateBy { it.dateTime }
        assertEquals(700L, byTime.getValue(4000).userSpeechReactionTime)
        assertEquals(0L, byTime.getValue(3000).userSpeechReactionTime)
    }

    @Test
    fun loggedVideoIsQueuedItsTagUpdatedAndSettingsEventsRoundTrip() = offMainThread {
        val db = DriveSafelyDbController.appDatabase
        // A fixed ANDROID_ID gives the interactor a device id to read.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        DbVideoFileLogInteractor.addVideo(StatSyncDeliver.DS, "/tmp/v.mp4", TimeDual(11, 10), "g",
            DsVideoType.values().last(), mapOf("a" to "b"))
        val stored = db.videoFilesDao.getVideoFiles().single()
        assertEquals(false, stored.dsUploaded)
        // The tag is replaced on the row with the id Room assigned, read back just above.
        DriveSafelyDbController.updateVideoFileTag(stored.id, mapOf("retry_upload_file" to 2))
        val video = db.videoFilesDao.getVideoFiles().single()
        assertEquals(DsVideoType.values().last(), video.camera)
        // The integer 2 comes back as the Double 2.0, so the tag map's number values do not keep
        // their Kotlin type through storage.
        assertEquals(mapOf("retry_upload_file" to 2.0), video.tag)

        db.settingsStatDao.insertSettingsEvents(listOf(
            SettingsStatItem().apply { dateTime = 1; appVersion = "1.0" },
            SettingsStatItem().apply { dateTime = 2; isVibrate = true }))
        // Returns up to 10 settings events, newest first: 2, then 1.
        val newestFirst = DriveSafelyDbController.getSettingsEvents(10)
        assertEquals(listOf(2L, 1L), newestFirst.map { it.dateTime })
        // Each item checks the field it set, while the other item left that field at its default.
        assertEquals(true, newestFirst[0].isVibrate)
        assertEquals("1.0", newestFirst[1].appVersion)
    }

    @Test
    fun perFrameEventsAreStoredWithTheirSensorReadings() {
        val prefs = AndroidPreferenceManager(RuntimeEnvironment.getApplication())
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        // A device reports its memory; Robolectric's default total is 0.
        val am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        // 4L shl 30 is 4 GiB total and 1L shl 30 is 1 GiB available.
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 1L shl 30 })
        val frames = Frames(prefs)
        // Frames and its params are built on the test's main thread. Only the storage calls below
        // move off it.
        val events = listOf(1000L, 2000L).map { time ->
            frames.params(Scene(), time).apply {
                val data = SensorData(FloatArray(3), time)
                setSensorValues(SensorHolder(RotateSensorHolder(), LightSensorHolder(false, 100f), data,
                    ShakeSensorHolder(false, 0f), data, null, data, null, data, SensorData(floatArrayOf(1f, 2f, 3f), time), data),
                    prefs.recognizePrefs.detectorLowLightThreshold.toFloat())
            }
        }
        offMainThread {
            // Both events are stored in one call, and the read is sorted by time because the
            // repository's order is not relied on.
            DbPureStatEventLogInteractor.getInstance().addEvent(events)
            val stored = PureEventsDbRepository().getEvents().sortedBy { it.dateTime }
            assertEquals(listOf(1000L, 2000L), stored.map { it.dateTime })
            assertEquals("[1.0, 2.0, 3.0]", stored[0].magnetometerRaw)
            assertEquals(55.0, stored[0].latitude, 0.0)
        }
    }

    @Test
    fun aCriticalEventWithNoFramesIsStoredWithZeroTripStart() {
        val app = RuntimeEnvironment.getApplication()
        // Sets up the device id and memory, as the previous test did by hand.
        deviceWithIdAndMemory(app)
        val state = DangerousState(TimeLogEvent(5000, DangerState.DISTRACTION_NO_ATTENTION, emptyList()),
            RecommendationEntity.EMPTY)
        offMainThread {
            // A null second argument means no frames, so the stored start time is 0, the event
            // count is 0 and the list is "[]".
            DbCriticalEventLogInteractor(app).addEvent(LogDangerEvent(state, null))
            val stored = CriticalEventsDbRepository().getEvents().single()
            assertEquals(5000L, stored.dateTime)
            assertEquals(0L, stored.dateTimeStart)
            assertEquals(0, stored.eventsNumber)
            assertEquals("[]", stored.eventsList)
            // The stored danger state is the enum's name in lower case.
            assertEquals("distraction_no_attention", stored.dangerousState)
        }
    }

    @Test
    fun aCriticalEventKeepsItsRecommendationTitleTextAndTag() {
        val app = RuntimeEnvironment.getApplication()
        deviceWithIdAndMemory(app)
        val state = DangerousState(TimeLogEvent(5000, DangerState.DROWSINESS, emptyList()),
            RecommendationEntity("Coffee", RecommendationEntity.DRINK_COFFEE_CAFE, "Stop at a cafe"))
        offMainThread {
            DbCriticalEventLogInteractor(app).addEvent(LogDangerEvent(state, null))
            val stored = CriticalEventsDbRepository().getEvents().single()
            // The three values are compared in the order name, detail, tag, with the tag taken
            // from the RecommendationEntity constant.
            assertEquals(listOf("Coffee", "Stop at a cafe", "drink_coffee_cafe"),
                listOf(stored.recommendationName, stored.recommendationDetail, stored.recommendationTag))
        }
    }
}
