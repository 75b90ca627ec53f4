package ru.brinora.drivesafe.db

import androidx.room.RoomDatabase

import ru.brinora.drivesafe.phrase_recorder.db.RecordExperimentDao

/**
 * Room generates the concrete database, and each abstract getter exposes one DAO.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getCriticalEventDao(): CriticalEventDao
    abstract fun getStatEventsDao(): StatEventsDao
    abstract fun getSettingsStatDao(): SettingsEventsDao
    abstract fun getGpsTelemetryDao(): GPSTelemetryDao
    abstract fun getVideoFilesDao(): VideoFilesDao
    abstract fun getRecordExperimentDao(): RecordExperimentDao
    abstract fun getUserProfileSettingsDao(): UserProfileSettingsDao

    abstract fun getUserProfiles(): UserProfileDao
}
