/*
 * Single access point to the app's Room database, which is built lazily on first use. Count, read,
 * insert and delete calls are forwarded to the matching DAO. Field updates go to the
 * Update*Interactor helpers. Paged senders for video, pure stat and critical events are each
 * created once and then reused.
 */
@file:JvmName("DriveSafelyDbControllerKt")

package ru.brinora.drivesafe.db

import android.database.Cursor
import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import ru.brinora.common_android.utils.IOUtils
import ru.brinora.drivesafe.ui.activities.TrackerApp
import java.util.concurrent.Executors

/**
 * Created on first access; coroutines dispatched here run one at a time, in submission order, on a
 * single thread.
 */
val dispatcherSyncStatSingleThread: ExecutorCoroutineDispatcher by lazy {
    Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}

/**
 * Returns true only if the cursor is non-null, open and positioned on a first row; the cursor is
 * closed in finally even when a step throws.
 */
internal fun AppDatabase.updateQuery(query: SimpleSQLiteQuery): Boolean {
    val cursor: Cursor? = openHelper.writableDatabase.query(query)
    return try {
        cursor != null && !cursor.isClosed && cursor.moveToFirst()
    } finally {
        IOUtils.closeQuietly(cursor)
    }
}

object DriveSafelyDbController {

    /**
     * The database is built once, on first access. fallbackToDestructiveMigration drops and
     * recreates the tables when a schema version change has no migration, so the stored rows are
     * lost.
     */
    internal val appDatabase by lazy {
        Room.databaseBuilder(
                TrackerApp.getInstance().applicationContext,
                AppDatabase::class.java, "driver-stats-database")
                .fallbackToDestructiveMigration()
                .build()
    }

    /**
     * очищает всё содержимое БД
     */
    fun clearAllTables() {
        appDatabase.clearAllTables()
    }

    fun getCriticalCount() = appDatabase.criticalEventDao.count()

    fun getPureCount() = appDatabase.statEventsDao.count()

    fun getVideoCount() = appDatabase.videoFilesDao.count()

    fun getCriticalEvents() = appDatabase.criticalEventDao.getPureCriticalEvent()

    /**
     * Returns true once the insert call returns; a failing insert shows up as an exception, not as
     * false.
     */
    fun addCriticalEvent(params: CriticalStatItem): Boolean {
        appDatabase.criticalEventDao.insertPureCriticalEvents(params)
        return true
    }


    fun addVideoFile(params: VideoFileItem): Boolean {
        appDatabase.videoFilesDao.insertVideoFile(params)
        return true
    }


    fun deleteVideoItems(items: List<VideoFileItem>) {
        appDatabase.videoFilesDao.deleteVideoFiles(items)
    }

    fun deleteCriticalEvents(items: List<CriticalStatItem>) {
        appDatabase.criticalEventDao.deleteCriticalItems(items)
    }

    fun deletePureEvents(items: List<PureStatItem>) {
        appDatabase.statEventsDao.deleteStatItems(items)
    }

    /**
     * The result comes from the interactor, which works on the shared appDatabase.
     */
    fun updateVideoFileTag(id: Long, tag: Map<String, Any>): Boolean {
        return UpdateVideoTagFieldInteractor.updateVideoTag(appDatabase, id, tag)
    }


    fun updateLastEventRecommendationAcceptance(isAccepted: Int, tag: String): Boolean {
           return UpdateRecommendationAcceptanceInteractor.updateAcceptance(appDatabase, tag, isAccepted)
    }

    fun updateLastEventConfirmByUser(userConfirm: Int, timeReaction: Long): Boolean {
        return UpdateConfirmEventInteractor.updateEventConfirmByUser(appDatabase, userConfirm, timeReaction)
    }

    fun getPureStatEvents() = appDatabase.statEventsDao.getPureStatEvents()

    /**
     * The whole list is inserted in one transaction, so a failure part way through rolls back the
     * entire batch.
     */
    fun addStatEvent(params: List<PureStatItem>): Boolean {
        appDatabase.runInTransaction {
            appDatabase.statEventsDao.insertPureStatEvents(params)
        }
        return true
    }

    fun getSettingsEvents(limit: Int) = appDatabase.settingsStatDao.loadSettingEvents(limit)

    /**
     * Volatile so that a thread skipping the lock still sees a fully published instance.
     */
    @Volatile
    private var videoItemPageResolverLimit: SendDbEventsPressure<VideoFileItem>? = null

    /**
     * Double-checked lazy creation: the unlocked read is the fast path, and creation happens under
     * the object's monitor, the lock the other two getters also use. The cast cannot fail, because
     * only this class is ever assigned.
     */
    fun getVideoItemPagedDao(): SendDbEventsPressure<VideoFileItem> {
        return videoItemPageResolverLimit ?: synchronized(this) {
            if (videoItemPageResolverLimit == null) {
                videoItemPageResolverLimit = VideoItemPageResolverLimit(appDatabase)
            }
            videoItemPageResolverLimit as VideoItemPageResolverLimit
        }
    }

    @Volatile
    private var pureStatEventPageResolver: SendDbEventsPressure<PureStatItem>? = null

    /**
     * Same double-checked pattern as the video getter, creating one
     * PureStatEventPageResolverLimitNew.
     */
    fun getStatEventsPagedDao(): SendDbEventsPressure<PureStatItem> {
        return pureStatEventPageResolver ?: synchronized(this) {
            if (pureStatEventPageResolver == null) {
                pureStatEventPageResolver = PureStatEventPageResolverLimitNew(appDatabase)
            }
            pureStatEventPageResolver as PureStatEventPageResolverLimitNew
        }
    }

    @Volatile
    private var criticalStatEventPageResolver: SendDbEventsPressure<CriticalStatItem>? = null

    /**
     * Same double-checked pattern, creating one CriticalEventPageResolverLimitNew.
     */
    fun getCriticalEventsPagedDao(): SendDbEventsPressure<CriticalStatItem> {
        return criticalStatEventPageResolver ?: synchronized(this) {
            if (criticalStatEventPageResolver == null) {
                criticalStatEventPageResolver = CriticalEventPageResolverLimitNew(appDatabase)
            }
            criticalStatEventPageResolver as CriticalEventPageResolverLimitNew
        }
    }
}
