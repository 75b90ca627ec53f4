/*
 * Abstract Room database that exposes the data-access objects for critical events, stats,
 * settings, GPS telemetry, video files, recording experiments and user profiles.
 */
package ru.brinora.drivesafe.db

import androidx.room.RoomDatabase

import ru.brinora.drivesafe.phrase_recorder.db.RecordExperimentDao

abstract class AppDatabase : RoomDatabase() {
    abstract val criticalEventDao: CriticalEventDao
    abstract val statEventsDao: StatEventsDao
    abstract val settingsStatDao: SettingsEventsDao
    abstract val gpsTelemetryDao: GPSTelemetryDao
    abstract val videoFilesDao: VideoFilesDao
    abstract fun getRecordExperimentDao(): RecordExperimentDao
    abstract val userProfileSettingsDao: UserProfileSettingsDao

    abstract val userProfiles: UserProfileDao
}
