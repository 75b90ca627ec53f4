/*
 * Defines and maintains an SQLite schema of eight tables through Room and hands out one
 * data-access object per entity group. createOpenHelper wires an anonymous RoomOpenHelper.Delegate
 * into the platform open helper; that delegate creates the tables on a fresh file, drops them on
 * destructive migration, and after migrations compares each live table with an expected TableInfo,
 * failing on the first difference. createInvalidationTracker registers the same eight table names,
 * so observers learn of writes to them. clearAllTables empties every table in one transaction and
 * then compacts the file. The eight DAO getters build their objects lazily under a lock on this
 * instance and return the cached object afterwards.
 */
package ru.brinora.drivesafe.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.brinora.drivesafe.phrase_recorder.db.RecordExperimentDao;
import ru.brinora.drivesafe.phrase_recorder.db.RecordExperimentDao_Impl;

/**
 * Concrete AppDatabase whose state is the eight cached DAO references below plus what RoomDatabase
 * keeps, such as mDatabase and mCallbacks used inside the delegate. Table names appear as literals
 * in four places: the CREATE statements, the DROP statements, the validation maps and the
 * invalidation tracker list, and again in clearAllTables. Renaming or adding a table means editing
 * each of these spots consistently, because nothing here derives one list from another, and a name
 * missed in validation would let a mismatched table pass unchecked.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for the object returned by getSettingsStatDao; null until the first call. It is volatile
  // so that a reference written inside the synchronized block is seen fully built by threads that
  // read it on the unlocked fast path.
  private volatile SettingsEventsDao _settingsEventsDao;

  // Cache filled by getStatEventsDao on its first call and returned unchanged afterwards; volatile
  // for the same unlocked read as the other DAO fields.
  private volatile StatEventsDao _statEventsDao;

  // Cache filled by getCriticalEventDao; stays null until that getter runs, and is never reset by
  // any code in this class.
  private volatile CriticalEventDao _criticalEventDao;

  // Cache behind getUserProfiles, whose name differs from this field's type; the getter is the
  // only place that assigns it.
  private volatile UserProfileDao _userProfileDao;

  // Cache behind getUserProfileSettingsDao, created on first request with this database as its
  // argument.
  private volatile UserProfileSettingsDao _userProfileSettingsDao;

  // Cache behind getVideoFilesDao; like every DAO field here it is written once inside the lock
  // and then only read.
  private volatile VideoFilesDao _videoFilesDao;

  // Cache behind getGpsTelemetryDao; note the field name keeps the capitalisation of its type,
  // while the getter uses Gps.
  private volatile GPSTelemetryDao _gPSTelemetryDao;

  // Cache behind getRecordExperimentDao, whose type lives in the phrase_recorder.db package but
  // shares this database and its lock.
  private volatile RecordExperimentDao _recordExperimentDao;

  // Builds the open helper that RoomDatabase uses for every connection. The work splits in two: a
  // RoomOpenHelper callback that knows this schema, and a SupportSQLiteOpenHelper produced by the
  // factory supplied in configuration. The callback is what runs table creation, migration checks
  // and open hooks; the factory decides the concrete SQLite binding. Nothing is opened here;
  // opening happens later when a readable or writable database is first requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate receives 36 as its version, and the two strings after the closing brace are the
    // identity hash and a second accepted hash. RoomOpenHelper compares the hash stored in
    // room_master_table with these when a file is opened, so the literal written by
    // createAllTables must stay identical to the first string or an existing database will be
    // rejected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(36) {
      // Runs only for a file with no schema yet, or right after dropAllTables during a destructive
      // migration. Every statement uses IF NOT EXISTS, so a table that somehow survives is left as
      // is rather than causing an error; its shape is then caught by onValidateSchema only on a
      // migration path, not here.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and none has a DEFAULT, so an insert must supply a value for
        // all 27 data columns. The id column comes last but is the AUTOINCREMENT primary key, so
        // SQLite never hands out an id lower than or equal to any id used before in this table,
        // even after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `criticalEvents` (`dateTime` INTEGER NOT NULL, `dateTimeStart` INTEGER NOT NULL, `timeEventStart` INTEGER NOT NULL, `timeEventEnd` INTEGER NOT NULL, `gpsDateTime` INTEGER NOT NULL, `gpsDateTimeStart` INTEGER NOT NULL, `gpsTimeEventStart` INTEGER NOT NULL, `gpsTimeEventEnd` INTEGER NOT NULL, `eventsNumber` INTEGER NOT NULL, `eventsList` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `dangerousState` TEXT NOT NULL, `recommendationName` TEXT NOT NULL, `recommendationDetail` TEXT NOT NULL, `recommendationTag` TEXT NOT NULL, `recommendationAccept` INTEGER NOT NULL, `criticalParamValue` TEXT NOT NULL, `userConfirmEvent` INTEGER NOT NULL, `userSpeechReactionTime` INTEGER NOT NULL, `deviceInfo` TEXT NOT NULL, `dsUploaded` INTEGER NOT NULL, `skautUploaded` INTEGER NOT NULL, `guid` TEXT NOT NULL, `deviceUuid` TEXT NOT NULL, `tag` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The widest event table: 57 data columns plus id, all NOT NULL. TEXT columns such as
        // accelerometer or faceRect hold whatever string the writing code produces; the schema
        // itself enforces only presence, not format, so an empty string passes while null is
        // rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pureStatEvents` (`dateTime` INTEGER NOT NULL, `dateTimeStart` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `locationAccuracy` REAL NOT NULL, `satelliteCount` INTEGER NOT NULL, `gpsTimeFix` INTEGER NOT NULL, `geoAddress` TEXT NOT NULL, `speed` REAL NOT NULL, `speedRaw` REAL NOT NULL, `accelerometer` TEXT NOT NULL, `accelerometerRaw` TEXT NOT NULL, `gyroscope` TEXT NOT NULL, `gyroscopeRaw` TEXT NOT NULL, `magnetometer` TEXT NOT NULL, `magnetometerRaw` TEXT NOT NULL, `gravity` TEXT NOT NULL, `gForce` REAL NOT NULL, `acceleration` REAL NOT NULL, `accelerationXYZ` TEXT NOT NULL, `isAccelerating` INTEGER NOT NULL, `eulerAngleRotatePhone` TEXT NOT NULL, `lightLevel` INTEGER NOT NULL, `illuminance` TEXT NOT NULL, `eventProcessingTime` INTEGER NOT NULL, `imageTimeProcess` INTEGER NOT NULL, `imageSizeProcess` TEXT NOT NULL, `imageExposure` REAL NOT NULL, `deviceInfo` TEXT NOT NULL, `isDeviceCharging` INTEGER NOT NULL, `isHeadRotatedYaw` INTEGER NOT NULL, `headAngleYawRaw` REAL NOT NULL, `calibratedHeadAngleYaw` REAL NOT NULL, `isHeadRotatedPitch` INTEGER NOT NULL, `headAnglePitchRaw` REAL NOT NULL, `calibratedHeadAnglePitch` REAL NOT NULL, `perclos` REAL NOT NULL, `leftEyeOpennessProbability` REAL NOT NULL, `rightEyeOpennessProbability` REAL NOT NULL, `seatBeltState` INTEGER NOT NULL, `cameraSabotage` INTEGER NOT NULL, `calibratedMouthWidth` REAL NOT NULL, `mouthWidthRaw` REAL NOT NULL, `isSmiling` INTEGER NOT NULL, `mouthOpenRatio` REAL NOT NULL, `confidenceScoresNN` TEXT NOT NULL, `faceRect` TEXT NOT NULL, `headPose` TEXT NOT NULL, `faceEyes` TEXT NOT NULL, `faceMouth` TEXT NOT NULL, `faceForehead` TEXT NOT NULL, `faceLandmarkPoints` TEXT NOT NULL, `heartRate` INTEGER NOT NULL, `guid` TEXT NOT NULL, `deviceUuid` TEXT NOT NULL, `tag` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Holds 128 data columns plus id. Unlike the event tables, nine TEXT columns allow null:
        // settingLastOpenedNavigApp, asrSystemLanguages, ttsSystemLanguages, appVersion,
        // osVersion, device, deviceUuid, driverExperience and driverBdate. Every INTEGER and REAL
        // column remains NOT NULL, so a row missing, for instance, screenBrightness is refused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `settingsStatEvents` (`dateTime` INTEGER NOT NULL, `minSpeedDrowsiness` INTEGER NOT NULL, `minSpeedDistractionNoFace` INTEGER NOT NULL, `minSpeedDistractionNoAttention` INTEGER NOT NULL, `minSpeedCameraSabotage` INTEGER NOT NULL, `minSpeedBeltNotFasten` INTEGER NOT NULL, `minSpeedCellPhone` INTEGER NOT NULL, `minSpeedSmoking` INTEGER NOT NULL, `minSpeedEating` INTEGER NOT NULL, `audioLevelPref` INTEGER NOT NULL, `calibratedHeadAngleYawPref` REAL NOT NULL, `calibratedHeadAnglePitchPref` REAL NOT NULL, `perclosPref` REAL NOT NULL, `leftEyeOpennessPercentagePref` REAL NOT NULL, `rightEyeOpennessPercentagePref` REAL NOT NULL, `confidenceDetectGazeRadio` REAL NOT NULL, `mouthWidthRatioSmile` REAL NOT NULL, `mouthWidthCalibrated` REAL NOT NULL, `intervalBetweenDetectDangersBetween` INTEGER NOT NULL, `periodDetectDrowsiness` INTEGER NOT NULL, `periodDetectBelt` INTEGER NOT NULL, `periodDetectSabotage` INTEGER NOT NULL, `periodDetectCellPhone` INTEGER NOT NULL, `periodDetectEating` INTEGER NOT NULL, `periodDetectSmoking` INTEGER NOT NULL, `settingPictureContrast` INTEGER NOT NULL, `settingPictureBrightness` INTEGER NOT NULL, `settingPictureSize` INTEGER NOT NULL, `settingAutoAdjust` INTEGER NOT NULL, `settingCameraZoom` REAL NOT NULL, `settingPlayBeepEvent` INTEGER NOT NULL, `settingPlayBeepDangerEvent` INTEGER NOT NULL, `showServiceMessages` INTEGER NOT NULL, `notificationDrowsinessTts` INTEGER NOT NULL, `notificationDistractionNoAttentionTts` INTEGER NOT NULL, `notificationDistractionNoFaceTts` INTEGER NOT NULL, `notificationBeltTts` INTEGER NOT NULL, `notificationCellPhoneTts` INTEGER NOT NULL, `notificationEatingTts` INTEGER NOT NULL, `notificationSmokingTts` INTEGER NOT NULL, `notificationSabotageTts` INTEGER NOT NULL, `notificationCameraOffTts` INTEGER NOT NULL, `notificationDrowsinessInterval` INTEGER NOT NULL, `notificationDistractionNoAttentionInterval` INTEGER NOT NULL, `notificationDistractionNoFaceInterval` INTEGER NOT NULL, `notificationBeltInterval` INTEGER NOT NULL, `notificationCellPhoneInterval` INTEGER NOT NULL, `notificationEatingInterval` INTEGER NOT NULL, `notificationSmokingInterval` INTEGER NOT NULL, `notificationSabotageInterval` INTEGER NOT NULL, `notificationCameraOffInterval` INTEGER NOT NULL, `settingLastOpenedNavigApp` TEXT, `asrSystemLanguages` TEXT, `ttsSystemLanguages` TEXT, `isDetectDrowsiness` INTEGER NOT NULL, `isDetectSeatBelt` INTEGER NOT NULL, `isDetectCameraSabotage` INTEGER NOT NULL, `isDetectCellPhone` INTEGER NOT NULL, `isDetectEating` INTEGER NOT NULL, `isDetectSmoking` INTEGER NOT NULL, `isDetectCameraCalibrate` INTEGER NOT NULL, `isDetectDistractionNoFace` INTEGER NOT NULL, `distractionNoFaceIntervalSpeedStart` REAL NOT NULL, `distractionNoFaceIntervalTimeDetectStart` INTEGER NOT NULL, `distractionNoFaceIntervalSpeedEnd` REAL NOT NULL, `distractionNoFaceIntervalTimeDetectEnd` INTEGER NOT NULL, `ratioFramesDistractionNoFace` REAL NOT NULL, `isDetectDistractionNoAttention` INTEGER NOT NULL, `distractionNoAttentionIntervalSpeedStart` REAL NOT NULL, `distractionNoAttentionIntervalTimeDetectStart` INTEGER NOT NULL, `distractionNoAttentionIntervalSpeedEnd` REAL NOT NULL, `distractionNoAttentionIntervalTimeDetectEnd` INTEGER NOT NULL, `distractionNoAttentionLeftHeadAnglePref` REAL NOT NULL, `distractionNoAttentionRightHeadAnglePref` REAL NOT NULL, `distractionNoAttentionUpHeadAnglePref` REAL NOT NULL, `distractionNoAttentionDownHeadAnglePref` REAL NOT NULL, `ratioFramesDistractionNoAttention` REAL NOT NULL, `autoCalibrateSpeed` REAL NOT NULL, `autoCalibrateFirstPeriod` INTEGER NOT NULL, `autoCalibrateRefineInterval` INTEGER NOT NULL, `autoCalibrateEnabled` INTEGER NOT NULL, `driverStatisticsEnabled` INTEGER NOT NULL, `driverStatisticsSyncWifi` INTEGER NOT NULL, `screenBrightness` INTEGER NOT NULL, `finishAppOnCloseNavig` INTEGER NOT NULL, `isVibrate` INTEGER NOT NULL, `intervalBetweenRecommendationsSec` INTEGER NOT NULL, `travelTimeLastStopHours` REAL NOT NULL, `headRotateAngleDrowsinessDetect` REAL NOT NULL, `headTiltAngleDrowsinessDetect` REAL NOT NULL, `isDetectBackBelt` INTEGER NOT NULL, `confidenceDetectBackBeltTop` REAL NOT NULL, `confidenceDetectBackBeltBottom` REAL NOT NULL, `confidenceDetectFrontBeltTop` REAL NOT NULL, `confidenceDetectFrontBeltBottom` REAL NOT NULL, `confidenceDetectCellPhone` REAL NOT NULL, `confidenceDetectEating` REAL NOT NULL, `confidenceDetectSmoking` REAL NOT NULL, `minFramesDetectDrowsiness` INTEGER NOT NULL, `minFramesDetectDistraction` INTEGER NOT NULL, `percentFramesDetectBelt` REAL NOT NULL, `percentFramesDetectPhone` REAL NOT NULL, `percentFramesDetectEating` REAL NOT NULL, `percentFramesDetectSmoking` REAL NOT NULL, `maxFramesDetectSabotage` INTEGER NOT NULL, `minFramesDetectSabotage` INTEGER NOT NULL, `appVersion` TEXT, `osVersion` TEXT, `device` TEXT, `yawnFramesRatioDetect` REAL NOT NULL, `yawnCount` INTEGER NOT NULL, `yawnPeriodDetect` INTEGER NOT NULL, `timeDetectOneYawn` INTEGER NOT NULL, `thresholdMouthOpenDetect` REAL NOT NULL, `trainModeEnabled` INTEGER NOT NULL, `deviceUuid` TEXT, `driverGender` INTEGER NOT NULL, `driverExperience` TEXT, `driverBdate` TEXT, `mirrorImageDriver` INTEGER NOT NULL, `mirrorImageRoad` INTEGER NOT NULL, `imageRotateAngle` INTEGER NOT NULL, `showDebugInfoVideo` INTEGER NOT NULL, `detectorStopRepeatCount` INTEGER NOT NULL, `detectorStopSuspendTime` INTEGER NOT NULL, `detectorStopActivatePeriod` INTEGER NOT NULL, `detectorLowLightThreshold` INTEGER NOT NULL, `beltModelFramesPerSecond` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Same column list, types and nullability as settingsStatEvents, under a different table
        // name. The two are validated against separate maps further down, so a column changed in
        // one CREATE statement has to be changed in its own map as well; changing only one table
        // leaves the other untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userProfileSettings` (`dateTime` INTEGER NOT NULL, `minSpeedDrowsiness` INTEGER NOT NULL, `minSpeedDistractionNoFace` INTEGER NOT NULL, `minSpeedDistractionNoAttention` INTEGER NOT NULL, `minSpeedCameraSabotage` INTEGER NOT NULL, `minSpeedBeltNotFasten` INTEGER NOT NULL, `minSpeedCellPhone` INTEGER NOT NULL, `minSpeedSmoking` INTEGER NOT NULL, `minSpeedEating` INTEGER NOT NULL, `audioLevelPref` INTEGER NOT NULL, `calibratedHeadAngleYawPref` REAL NOT NULL, `calibratedHeadAnglePitchPref` REAL NOT NULL, `perclosPref` REAL NOT NULL, `leftEyeOpennessPercentagePref` REAL NOT NULL, `rightEyeOpennessPercentagePref` REAL NOT NULL, `confidenceDetectGazeRadio` REAL NOT NULL, `mouthWidthRatioSmile` REAL NOT NULL, `mouthWidthCalibrated` REAL NOT NULL, `intervalBetweenDetectDangersBetween` INTEGER NOT NULL, `periodDetectDrowsiness` INTEGER NOT NULL, `periodDetectBelt` INTEGER NOT NULL, `periodDetectSabotage` INTEGER NOT NULL, `periodDetectCellPhone` INTEGER NOT NULL, `periodDetectEating` INTEGER NOT NULL, `periodDetectSmoking` INTEGER NOT NULL, `settingPictureContrast` INTEGER NOT NULL, `settingPictureBrightness` INTEGER NOT NULL, `settingPictureSize` INTEGER NOT NULL, `settingAutoAdjust` INTEGER NOT NULL, `settingCameraZoom` REAL NOT NULL, `settingPlayBeepEvent` INTEGER NOT NULL, `settingPlayBeepDangerEvent` INTEGER NOT NULL, `showServiceMessages` INTEGER NOT NULL, `notificationDrowsinessTts` INTEGER NOT NULL, `notificationDistractionNoAttentionTts` INTEGER NOT NULL, `notificationDistractionNoFaceTts` INTEGER NOT NULL, `notificationBeltTts` INTEGER NOT NULL, `notificationCellPhoneTts` INTEGER NOT NULL, `notificationEatingTts` INTEGER NOT NULL, `notificationSmokingTts` INTEGER NOT NULL, `notificationSabotageTts` INTEGER NOT NULL, `notificationCameraOffTts` INTEGER NOT NULL, `notificationDrowsinessInterval` INTEGER NOT NULL, `notificationDistractionNoAttentionInterval` INTEGER NOT NULL, `notificationDistractionNoFaceInterval` INTEGER NOT NULL, `notificationBeltInterval` INTEGER NOT NULL, `notificationCellPhoneInterval` INTEGER NOT NULL, `notificationEatingInterval` INTEGER NOT NULL, `notificationSmokingInterval` INTEGER NOT NULL, `notificationSabotageInterval` INTEGER NOT NULL, `notificationCameraOffInterval` INTEGER NOT NULL, `settingLastOpenedNavigApp` TEXT, `asrSystemLanguages` TEXT, `ttsSystemLanguages` TEXT, `isDetectDrowsiness` INTEGER NOT NULL, `isDetectSeatBelt` INTEGER NOT NULL, `isDetectCameraSabotage` INTEGER NOT NULL, `isDetectCellPhone` INTEGER NOT NULL, `isDetectEating` INTEGER NOT NULL, `isDetectSmoking` INTEGER NOT NULL, `isDetectCameraCalibrate` INTEGER NOT NULL, `isDetectDistractionNoFace` INTEGER NOT NULL, `distractionNoFaceIntervalSpeedStart` REAL NOT NULL, `distractionNoFaceIntervalTimeDetectStart` INTEGER NOT NULL, `distractionNoFaceIntervalSpeedEnd` REAL NOT NULL, `distractionNoFaceIntervalTimeDetectEnd` INTEGER NOT NULL, `ratioFramesDistractionNoFace` REAL NOT NULL, `isDetectDistractionNoAttention` INTEGER NOT NULL, `distractionNoAttentionIntervalSpeedStart` REAL NOT NULL, `distractionNoAttentionIntervalTimeDetectStart` INTEGER NOT NULL, `distractionNoAttentionIntervalSpeedEnd` REAL NOT NULL, `distractionNoAttentionIntervalTimeDetectEnd` INTEGER NOT NULL, `distractionNoAttentionLeftHeadAnglePref` REAL NOT NULL, `distractionNoAttentionRightHeadAnglePref` REAL NOT NULL, `distractionNoAttentionUpHeadAnglePref` REAL NOT NULL, `distractionNoAttentionDownHeadAnglePref` REAL NOT NULL, `ratioFramesDistractionNoAttention` REAL NOT NULL, `autoCalibrateSpeed` REAL NOT NULL, `autoCalibrateFirstPeriod` INTEGER NOT NULL, `autoCalibrateRefineInterval` INTEGER NOT NULL, `autoCalibrateEnabled` INTEGER NOT NULL, `driverStatisticsEnabled` INTEGER NOT NULL, `driverStatisticsSyncWifi` INTEGER NOT NULL, `screenBrightness` INTEGER NOT NULL, `finishAppOnCloseNavig` INTEGER NOT NULL, `isVibrate` INTEGER NOT NULL, `intervalBetweenRecommendationsSec` INTEGER NOT NULL, `travelTimeLastStopHours` REAL NOT NULL, `headRotateAngleDrowsinessDetect` REAL NOT NULL, `headTiltAngleDrowsinessDetect` REAL NOT NULL, `isDetectBackBelt` INTEGER NOT NULL, `confidenceDetectBackBeltTop` REAL NOT NULL, `confidenceDetectBackBeltBottom` REAL NOT NULL, `confidenceDetectFrontBeltTop` REAL NOT NULL, `confidenceDetectFrontBeltBottom` REAL NOT NULL, `confidenceDetectCellPhone` REAL NOT NULL, `confidenceDetectEating` REAL NOT NULL, `confidenceDetectSmoking` REAL NOT NULL, `minFramesDetectDrowsiness` INTEGER NOT NULL, `minFramesDetectDistraction` INTEGER NOT NULL, `percentFramesDetectBelt` REAL NOT NULL, `percentFramesDetectPhone` REAL NOT NULL, `percentFramesDetectEating` REAL NOT NULL, `percentFramesDetectSmoking` REAL NOT NULL, `maxFramesDetectSabotage` INTEGER NOT NULL, `minFramesDetectSabotage` INTEGER NOT NULL, `appVersion` TEXT, `osVersion` TEXT, `device` TEXT, `yawnFramesRatioDetect` REAL NOT NULL, `yawnCount` INTEGER NOT NULL, `yawnPeriodDetect` INTEGER NOT NULL, `timeDetectOneYawn` INTEGER NOT NULL, `thresholdMouthOpenDetect` REAL NOT NULL, `trainModeEnabled` INTEGER NOT NULL, `deviceUuid` TEXT, `driverGender` INTEGER NOT NULL, `driverExperience` TEXT, `driverBdate` TEXT, `mirrorImageDriver` INTEGER NOT NULL, `mirrorImageRoad` INTEGER NOT NULL, `imageRotateAngle` INTEGER NOT NULL, `showDebugInfoVideo` INTEGER NOT NULL, `detectorStopRepeatCount` INTEGER NOT NULL, `detectorStopSuspendTime` INTEGER NOT NULL, `detectorStopActivatePeriod` INTEGER NOT NULL, `detectorLowLightThreshold` INTEGER NOT NULL, `beltModelFramesPerSecond` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Profile rows carry both a local settingsId and a remoteSettingsId, but no FOREIGN KEY
        // clause exists, so SQLite does not check that settingsId points at an existing
        // userProfileSettings row; deleting settings leaves profiles unchanged.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userProfiles` (`dateTime` INTEGER NOT NULL, `deviceUuid` TEXT NOT NULL, `settingsId` INTEGER NOT NULL, `name` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `remoteSettingsId` INTEGER NOT NULL, `tag` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Makes name unique across userProfiles: inserting a second row whose name equals an
        // existing one violates this constraint. Names differing only in case count as distinct
        // because the index uses the default binary collation.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_userProfiles_name` ON `userProfiles` (`name`)");
        // Here id is declared first rather than last. Column order does not matter for validation
        // because onValidateSchema compares maps keyed by name, but it does decide the positions
        // seen by any query that selects star.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videoFiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gpsDateTime` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `camera` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL, `dsUploaded` INTEGER NOT NULL, `skautUploaded` INTEGER NOT NULL, `guid` TEXT NOT NULL, `deviceUuid` TEXT NOT NULL, `tag` TEXT NOT NULL)");
        // Smallest table: seven NOT NULL values per fix plus an autoincrement id, with no index,
        // so queries filtering on gpsTime scan the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `telemetry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `gpsTime` INTEGER NOT NULL, `moveDirection` INTEGER NOT NULL, `satelliteCount` INTEGER NOT NULL, `speed` REAL NOT NULL)");
        // The primary key here is phraseSpeakId instead of id; it is autoincrementing like the
        // others, and the validation map marks it with primary-key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phrase_speak_records` (`phraseSpeakId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phraseFile` TEXT NOT NULL, `phraseNumber` INTEGER NOT NULL, `phraseText` TEXT NOT NULL, `phraseSystemSpeakTime` INTEGER NOT NULL, `phraseStartListenTime` INTEGER NOT NULL, `phraseEndListenTime` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `timeOffset` INTEGER NOT NULL, `tag` TEXT NOT NULL)");
        // Room's own bookkeeping table, created alongside the entity tables; dropAllTables does
        // not drop it, so the stored hash survives a destructive migration until the next line
        // rewrites it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps exactly one bookkeeping row: re-running creation overwrites the row
        // with id 42 instead of failing on the primary key. The hash literal must equal the first
        // hash string passed with the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b29708e609b6ee887d376d1444dcbb20')");
      }

      // Called by RoomOpenHelper when a migration path is missing and destructive fallback is
      // allowed; it is followed by createAllTables, so data in all eight tables is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares foreign keys, so drop order carries no constraint; IF EXISTS lets the
        // method run on a file where some tables never existed.
        _db.execSQL("DROP TABLE IF EXISTS `criticalEvents`");
        _db.execSQL("DROP TABLE IF EXISTS `pureStatEvents`");
        _db.execSQL("DROP TABLE IF EXISTS `settingsStatEvents`");
        _db.execSQL("DROP TABLE IF EXISTS `userProfileSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `userProfiles`");
        _db.execSQL("DROP TABLE IF EXISTS `videoFiles`");
        _db.execSQL("DROP TABLE IF EXISTS `telemetry`");
        _db.execSQL("DROP TABLE IF EXISTS `phrase_speak_records`");
        // mCallbacks is null when no callback was registered on the builder; the indexed loop
        // visits each registered callback in registration order after all tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, forwarding to each registered callback so
      // they can seed rows into the freshly created, empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection in RoomDatabase before anything else, so that the
        // invalidation tracker set up next and any callback that queries through this database
        // find an open handle.
        mDatabase = _db;
        // Prepares change tracking on this connection; it comes before the callbacks so writes
        // made by an onOpen callback can already be observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Executed before migrations run; it removes FTS synchronisation triggers. No table in this
      // schema is full-text (the shadow table map in createInvalidationTracker is empty), and
      // onPostMigrate is empty, so nothing is recreated afterwards.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the live schema after migrations, table by table in a fixed order. For each one it
      // builds the expected TableInfo, reads the actual one with TableInfo.read, and returns a
      // failed result at the first mismatch, so later tables are not examined. RoomOpenHelper
      // turns a false result into an exception carrying the message text.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 28 equals this table's column count. Each Column gets name, declared
        // type, a not-null flag, a primary-key position, a null default value and its origin; a
        // column marked true here must be NOT NULL in the file.
        final HashMap<String, TableInfo.Column> _columnsCriticalEvents = new HashMap<String, TableInfo.Column>(28);
        _columnsCriticalEvents.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("dateTimeStart", new TableInfo.Column("dateTimeStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("timeEventStart", new TableInfo.Column("timeEventStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("timeEventEnd", new TableInfo.Column("timeEventEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("gpsDateTime", new TableInfo.Column("gpsDateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("gpsDateTimeStart", new TableInfo.Column("gpsDateTimeStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("gpsTimeEventStart", new TableInfo.Column("gpsTimeEventStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("gpsTimeEventEnd", new TableInfo.Column("gpsTimeEventEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("eventsNumber", new TableInfo.Column("eventsNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("eventsList", new TableInfo.Column("eventsList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("dangerousState", new TableInfo.Column("dangerousState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("recommendationName", new TableInfo.Column("recommendationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("recommendationDetail", new TableInfo.Column("recommendationDetail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("recommendationTag", new TableInfo.Column("recommendationTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("recommendationAccept", new TableInfo.Column("recommendationAccept", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("criticalParamValue", new TableInfo.Column("criticalParamValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("userConfirmEvent", new TableInfo.Column("userConfirmEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("userSpeechReactionTime", new TableInfo.Column("userSpeechReactionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("deviceInfo", new TableInfo.Column("deviceInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("dsUploaded", new TableInfo.Column("dsUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("skautUploaded", new TableInfo.Column("skautUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("deviceUuid", new TableInfo.Column("deviceUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCriticalEvents.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks id as the first and only primary-key column; every other column has 0,
        // meaning not part of the key.
        _columnsCriticalEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the file's table must have no foreign keys or indices either; an extra
        // index added by hand to criticalEvents would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCriticalEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCriticalEvents = new HashSet<TableInfo.Index>(0);
        // The expected description; TableInfo.read on the next line asks SQLite for the real one
        // via the open connection.
        final TableInfo _infoCriticalEvents = new TableInfo("criticalEvents", _columnsCriticalEvents, _foreignKeysCriticalEvents, _indicesCriticalEvents);
        final TableInfo _existingCriticalEvents = TableInfo.read(_db, "criticalEvents");
        // equals compares columns as a map keyed by name, so column order in the file does not
        // matter, while type, nullability and key position do.
        if (!_infoCriticalEvents.equals(_existingCriticalEvents)) {
          // The message names the table, the entity class in parentheses, then both descriptions,
          // e.g. "criticalEvents(...CriticalStatItem).\n Expected:\n..." so a mismatch can be read
          // column by column.
          return new RoomOpenHelper.ValidationResult(false, "criticalEvents(ru.brinora.drivesafe.db.CriticalStatItem).\n"
                  + " Expected:\n" + _infoCriticalEvents + "\n"
                  + " Found:\n" + _existingCriticalEvents);
        }
        // Capacity 58 matches the 57 data columns plus id; all are expected NOT NULL like the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPureStatEvents = new HashMap<String, TableInfo.Column>(58);
        _columnsPureStatEvents.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("dateTimeStart", new TableInfo.Column("dateTimeStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("locationAccuracy", new TableInfo.Column("locationAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("satelliteCount", new TableInfo.Column("satelliteCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("gpsTimeFix", new TableInfo.Column("gpsTimeFix", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("geoAddress", new TableInfo.Column("geoAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("speedRaw", new TableInfo.Column("speedRaw", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("accelerometer", new TableInfo.Column("accelerometer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("accelerometerRaw", new TableInfo.Column("accelerometerRaw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("gyroscope", new TableInfo.Column("gyroscope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("gyroscopeRaw", new TableInfo.Column("gyroscopeRaw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("magnetometer", new TableInfo.Column("magnetometer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("magnetometerRaw", new TableInfo.Column("magnetometerRaw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("gravity", new TableInfo.Column("gravity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("gForce", new TableInfo.Column("gForce", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("acceleration", new TableInfo.Column("acceleration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("accelerationXYZ", new TableInfo.Column("accelerationXYZ", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("isAccelerating", new TableInfo.Column("isAccelerating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("eulerAngleRotatePhone", new TableInfo.Column("eulerAngleRotatePhone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("lightLevel", new TableInfo.Column("lightLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("illuminance", new TableInfo.Column("illuminance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("eventProcessingTime", new TableInfo.Column("eventProcessingTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("imageTimeProcess", new TableInfo.Column("imageTimeProcess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("imageSizeProcess", new TableInfo.Column("imageSizeProcess", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("imageExposure", new TableInfo.Column("imageExposure", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("deviceInfo", new TableInfo.Column("deviceInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("isDeviceCharging", new TableInfo.Column("isDeviceCharging", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("isHeadRotatedYaw", new TableInfo.Column("isHeadRotatedYaw", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("headAngleYawRaw", new TableInfo.Column("headAngleYawRaw", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("calibratedHeadAngleYaw", new TableInfo.Column("calibratedHeadAngleYaw", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("isHeadRotatedPitch", new TableInfo.Column("isHeadRotatedPitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("headAnglePitchRaw", new TableInfo.Column("headAnglePitchRaw", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("calibratedHeadAnglePitch", new TableInfo.Column("calibratedHeadAnglePitch", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("perclos", new TableInfo.Column("perclos", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("leftEyeOpennessProbability", new TableInfo.Column("leftEyeOpennessProbability", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("rightEyeOpennessProbability", new TableInfo.Column("rightEyeOpennessProbability", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("seatBeltState", new TableInfo.Column("seatBeltState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("cameraSabotage", new TableInfo.Column("cameraSabotage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("calibratedMouthWidth", new TableInfo.Column("calibratedMouthWidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("mouthWidthRaw", new TableInfo.Column("mouthWidthRaw", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("isSmiling", new TableInfo.Column("isSmiling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("mouthOpenRatio", new TableInfo.Column("mouthOpenRatio", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("confidenceScoresNN", new TableInfo.Column("confidenceScoresNN", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("faceRect", new TableInfo.Column("faceRect", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("headPose", new TableInfo.Column("headPose", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("faceEyes", new TableInfo.Column("faceEyes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("faceMouth", new TableInfo.Column("faceMouth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("faceForehead", new TableInfo.Column("faceForehead", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("faceLandmarkPoints", new TableInfo.Column("faceLandmarkPoints", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("deviceUuid", new TableInfo.Column("deviceUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPureStatEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPureStatEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPureStatEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPureStatEvents = new TableInfo("pureStatEvents", _columnsPureStatEvents, _foreignKeysPureStatEvents, _indicesPureStatEvents);
        final TableInfo _existingPureStatEvents = TableInfo.read(_db, "pureStatEvents");
        if (!_infoPureStatEvents.equals(_existingPureStatEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "pureStatEvents(ru.brinora.drivesafe.db.PureStatItem).\n"
                  + " Expected:\n" + _infoPureStatEvents + "\n"
                  + " Found:\n" + _existingPureStatEvents);
        }
        // Capacity 129 equals 128 data columns plus id. This map and the userProfileSettings map
        // must carry matching entries for each table to pass.
        final HashMap<String, TableInfo.Column> _columnsSettingsStatEvents = new HashMap<String, TableInfo.Column>(129);
        _columnsSettingsStatEvents.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("minSpeedDrowsiness", new TableInfo.Column("minSpeedDrowsiness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("minSpeedDistractionNoFace", new TableInfo.Column("minSpeedDistractionNoFace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("minSpeedDistractionNoAttention", new TableInfo.Column("minSpeedDistractionNoAttention", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("minSpeedCameraSabotage", new TableInfo.Column("minSpeedCameraSabotage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("minSpeedBeltNotFasten", new TableInfo.Column("minSpeedBeltNotFasten", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("minSpeedCellPhone", new TableInfo.Column("minSpeedCellPhone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("minSpeedSmoking", new TableInfo.Column("minSpeedSmoking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("minSpeedEating", new TableInfo.Column("minSpeedEating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("audioLevelPref", new TableInfo.Column("audioLevelPref", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("calibratedHeadAngleYawPref", new TableInfo.Column("calibratedHeadAngleYawPref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("calibratedHeadAnglePitchPref", new TableInfo.Column("calibratedHeadAnglePitchPref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("perclosPref", new TableInfo.Column("perclosPref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("leftEyeOpennessPercentagePref", new TableInfo.Column("leftEyeOpennessPercentagePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("rightEyeOpennessPercentagePref", new TableInfo.Column("rightEyeOpennessPercentagePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("confidenceDetectGazeRadio", new TableInfo.Column("confidenceDetectGazeRadio", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("mouthWidthRatioSmile", new TableInfo.Column("mouthWidthRatioSmile", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("mouthWidthCalibrated", new TableInfo.Column("mouthWidthCalibrated", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("intervalBetweenDetectDangersBetween", new TableInfo.Column("intervalBetweenDetectDangersBetween", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("periodDetectDrowsiness", new TableInfo.Column("periodDetectDrowsiness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("periodDetectBelt", new TableInfo.Column("periodDetectBelt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("periodDetectSabotage", new TableInfo.Column("periodDetectSabotage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("periodDetectCellPhone", new TableInfo.Column("periodDetectCellPhone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("periodDetectEating", new TableInfo.Column("periodDetectEating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("periodDetectSmoking", new TableInfo.Column("periodDetectSmoking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("settingPictureContrast", new TableInfo.Column("settingPictureContrast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("settingPictureBrightness", new TableInfo.Column("settingPictureBrightness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("settingPictureSize", new TableInfo.Column("settingPictureSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("settingAutoAdjust", new TableInfo.Column("settingAutoAdjust", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("settingCameraZoom", new TableInfo.Column("settingCameraZoom", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("settingPlayBeepEvent", new TableInfo.Column("settingPlayBeepEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("settingPlayBeepDangerEvent", new TableInfo.Column("settingPlayBeepDangerEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("showServiceMessages", new TableInfo.Column("showServiceMessages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationDrowsinessTts", new TableInfo.Column("notificationDrowsinessTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationDistractionNoAttentionTts", new TableInfo.Column("notificationDistractionNoAttentionTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationDistractionNoFaceTts", new TableInfo.Column("notificationDistractionNoFaceTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationBeltTts", new TableInfo.Column("notificationBeltTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationCellPhoneTts", new TableInfo.Column("notificationCellPhoneTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationEatingTts", new TableInfo.Column("notificationEatingTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationSmokingTts", new TableInfo.Column("notificationSmokingTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationSabotageTts", new TableInfo.Column("notificationSabotageTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationCameraOffTts", new TableInfo.Column("notificationCameraOffTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationDrowsinessInterval", new TableInfo.Column("notificationDrowsinessInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationDistractionNoAttentionInterval", new TableInfo.Column("notificationDistractionNoAttentionInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationDistractionNoFaceInterval", new TableInfo.Column("notificationDistractionNoFaceInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationBeltInterval", new TableInfo.Column("notificationBeltInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationCellPhoneInterval", new TableInfo.Column("notificationCellPhoneInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationEatingInterval", new TableInfo.Column("notificationEatingInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationSmokingInterval", new TableInfo.Column("notificationSmokingInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationSabotageInterval", new TableInfo.Column("notificationSabotageInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("notificationCameraOffInterval", new TableInfo.Column("notificationCameraOffInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false marks one of the nine nullable TEXT columns; if the file had NOT NULL here,
        // validation would fail even though the data itself might be fine.
        _columnsSettingsStatEvents.put("settingLastOpenedNavigApp", new TableInfo.Column("settingLastOpenedNavigApp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("asrSystemLanguages", new TableInfo.Column("asrSystemLanguages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("ttsSystemLanguages", new TableInfo.Column("ttsSystemLanguages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("isDetectDrowsiness", new TableInfo.Column("isDetectDrowsiness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("isDetectSeatBelt", new TableInfo.Column("isDetectSeatBelt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("isDetectCameraSabotage", new TableInfo.Column("isDetectCameraSabotage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("isDetectCellPhone", new TableInfo.Column("isDetectCellPhone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("isDetectEating", new TableInfo.Column("isDetectEating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("isDetectSmoking", new TableInfo.Column("isDetectSmoking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("isDetectCameraCalibrate", new TableInfo.Column("isDetectCameraCalibrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("isDetectDistractionNoFace", new TableInfo.Column("isDetectDistractionNoFace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoFaceIntervalSpeedStart", new TableInfo.Column("distractionNoFaceIntervalSpeedStart", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoFaceIntervalTimeDetectStart", new TableInfo.Column("distractionNoFaceIntervalTimeDetectStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoFaceIntervalSpeedEnd", new TableInfo.Column("distractionNoFaceIntervalSpeedEnd", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoFaceIntervalTimeDetectEnd", new TableInfo.Column("distractionNoFaceIntervalTimeDetectEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("ratioFramesDistractionNoFace", new TableInfo.Column("ratioFramesDistractionNoFace", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("isDetectDistractionNoAttention", new TableInfo.Column("isDetectDistractionNoAttention", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoAttentionIntervalSpeedStart", new TableInfo.Column("distractionNoAttentionIntervalSpeedStart", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoAttentionIntervalTimeDetectStart", new TableInfo.Column("distractionNoAttentionIntervalTimeDetectStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoAttentionIntervalSpeedEnd", new TableInfo.Column("distractionNoAttentionIntervalSpeedEnd", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoAttentionIntervalTimeDetectEnd", new TableInfo.Column("distractionNoAttentionIntervalTimeDetectEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoAttentionLeftHeadAnglePref", new TableInfo.Column("distractionNoAttentionLeftHeadAnglePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoAttentionRightHeadAnglePref", new TableInfo.Column("distractionNoAttentionRightHeadAnglePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoAttentionUpHeadAnglePref", new TableInfo.Column("distractionNoAttentionUpHeadAnglePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("distractionNoAttentionDownHeadAnglePref", new TableInfo.Column("distractionNoAttentionDownHeadAnglePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("ratioFramesDistractionNoAttention", new TableInfo.Column("ratioFramesDistractionNoAttention", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("autoCalibrateSpeed", new TableInfo.Column("autoCalibrateSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("autoCalibrateFirstPeriod", new TableInfo.Column("autoCalibrateFirstPeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("autoCalibrateRefineInterval", new TableInfo.Column("autoCalibrateRefineInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("autoCalibrateEnabled", new TableInfo.Column("autoCalibrateEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("driverStatisticsEnabled", new TableInfo.Column("driverStatisticsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("driverStatisticsSyncWifi", new TableInfo.Column("driverStatisticsSyncWifi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("screenBrightness", new TableInfo.Column("screenBrightness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("finishAppOnCloseNavig", new TableInfo.Column("finishAppOnCloseNavig", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("isVibrate", new TableInfo.Column("isVibrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("intervalBetweenRecommendationsSec", new TableInfo.Column("intervalBetweenRecommendationsSec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("travelTimeLastStopHours", new TableInfo.Column("travelTimeLastStopHours", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("headRotateAngleDrowsinessDetect", new TableInfo.Column("headRotateAngleDrowsinessDetect", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("headTiltAngleDrowsinessDetect", new TableInfo.Column("headTiltAngleDrowsinessDetect", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("isDetectBackBelt", new TableInfo.Column("isDetectBackBelt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("confidenceDetectBackBeltTop", new TableInfo.Column("confidenceDetectBackBeltTop", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("confidenceDetectBackBeltBottom", new TableInfo.Column("confidenceDetectBackBeltBottom", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("confidenceDetectFrontBeltTop", new TableInfo.Column("confidenceDetectFrontBeltTop", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("confidenceDetectFrontBeltBottom", new TableInfo.Column("confidenceDetectFrontBeltBottom", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("confidenceDetectCellPhone", new TableInfo.Column("confidenceDetectCellPhone", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("confidenceDetectEating", new TableInfo.Column("confidenceDetectEating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("confidenceDetectSmoking", new TableInfo.Column("confidenceDetectSmoking", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("minFramesDetectDrowsiness", new TableInfo.Column("minFramesDetectDrowsiness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("minFramesDetectDistraction", new TableInfo.Column("minFramesDetectDistraction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("percentFramesDetectBelt", new TableInfo.Column("percentFramesDetectBelt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("percentFramesDetectPhone", new TableInfo.Column("percentFramesDetectPhone", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("percentFramesDetectEating", new TableInfo.Column("percentFramesDetectEating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("percentFramesDetectSmoking", new TableInfo.Column("percentFramesDetectSmoking", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("maxFramesDetectSabotage", new TableInfo.Column("maxFramesDetectSabotage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("minFramesDetectSabotage", new TableInfo.Column("minFramesDetectSabotage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("device", new TableInfo.Column("device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("yawnFramesRatioDetect", new TableInfo.Column("yawnFramesRatioDetect", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("yawnCount", new TableInfo.Column("yawnCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("yawnPeriodDetect", new TableInfo.Column("yawnPeriodDetect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("timeDetectOneYawn", new TableInfo.Column("timeDetectOneYawn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("thresholdMouthOpenDetect", new TableInfo.Column("thresholdMouthOpenDetect", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("trainModeEnabled", new TableInfo.Column("trainModeEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // deviceUuid is nullable in this table and in userProfileSettings, yet NOT NULL in
        // criticalEvents, pureStatEvents, userProfiles and videoFiles, so the same name has
        // different rules per table.
        _columnsSettingsStatEvents.put("deviceUuid", new TableInfo.Column("deviceUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("driverGender", new TableInfo.Column("driverGender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("driverExperience", new TableInfo.Column("driverExperience", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("driverBdate", new TableInfo.Column("driverBdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("mirrorImageDriver", new TableInfo.Column("mirrorImageDriver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("mirrorImageRoad", new TableInfo.Column("mirrorImageRoad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("imageRotateAngle", new TableInfo.Column("imageRotateAngle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("showDebugInfoVideo", new TableInfo.Column("showDebugInfoVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("detectorStopRepeatCount", new TableInfo.Column("detectorStopRepeatCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("detectorStopSuspendTime", new TableInfo.Column("detectorStopSuspendTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("detectorStopActivatePeriod", new TableInfo.Column("detectorStopActivatePeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("detectorLowLightThreshold", new TableInfo.Column("detectorLowLightThreshold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("beltModelFramesPerSecond", new TableInfo.Column("beltModelFramesPerSecond", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsStatEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettingsStatEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettingsStatEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettingsStatEvents = new TableInfo("settingsStatEvents", _columnsSettingsStatEvents, _foreignKeysSettingsStatEvents, _indicesSettingsStatEvents);
        final TableInfo _existingSettingsStatEvents = TableInfo.read(_db, "settingsStatEvents");
        if (!_infoSettingsStatEvents.equals(_existingSettingsStatEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "settingsStatEvents(ru.brinora.drivesafe.db.SettingsStatItem).\n"
                  + " Expected:\n" + _infoSettingsStatEvents + "\n"
                  + " Found:\n" + _existingSettingsStatEvents);
        }
        // Separate map with the same 129 entries as settingsStatEvents, checked against the
        // userProfileSettings table only.
        final HashMap<String, TableInfo.Column> _columnsUserProfileSettings = new HashMap<String, TableInfo.Column>(129);
        _columnsUserProfileSettings.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("minSpeedDrowsiness", new TableInfo.Column("minSpeedDrowsiness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("minSpeedDistractionNoFace", new TableInfo.Column("minSpeedDistractionNoFace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("minSpeedDistractionNoAttention", new TableInfo.Column("minSpeedDistractionNoAttention", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("minSpeedCameraSabotage", new TableInfo.Column("minSpeedCameraSabotage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("minSpeedBeltNotFasten", new TableInfo.Column("minSpeedBeltNotFasten", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("minSpeedCellPhone", new TableInfo.Column("minSpeedCellPhone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("minSpeedSmoking", new TableInfo.Column("minSpeedSmoking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("minSpeedEating", new TableInfo.Column("minSpeedEating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("audioLevelPref", new TableInfo.Column("audioLevelPref", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("calibratedHeadAngleYawPref", new TableInfo.Column("calibratedHeadAngleYawPref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("calibratedHeadAnglePitchPref", new TableInfo.Column("calibratedHeadAnglePitchPref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("perclosPref", new TableInfo.Column("perclosPref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("leftEyeOpennessPercentagePref", new TableInfo.Column("leftEyeOpennessPercentagePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("rightEyeOpennessPercentagePref", new TableInfo.Column("rightEyeOpennessPercentagePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("confidenceDetectGazeRadio", new TableInfo.Column("confidenceDetectGazeRadio", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("mouthWidthRatioSmile", new TableInfo.Column("mouthWidthRatioSmile", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("mouthWidthCalibrated", new TableInfo.Column("mouthWidthCalibrated", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("intervalBetweenDetectDangersBetween", new TableInfo.Column("intervalBetweenDetectDangersBetween", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("periodDetectDrowsiness", new TableInfo.Column("periodDetectDrowsiness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("periodDetectBelt", new TableInfo.Column("periodDetectBelt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("periodDetectSabotage", new TableInfo.Column("periodDetectSabotage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("periodDetectCellPhone", new TableInfo.Column("periodDetectCellPhone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("periodDetectEating", new TableInfo.Column("periodDetectEating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("periodDetectSmoking", new TableInfo.Column("periodDetectSmoking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("settingPictureContrast", new TableInfo.Column("settingPictureContrast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("settingPictureBrightness", new TableInfo.Column("settingPictureBrightness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("settingPictureSize", new TableInfo.Column("settingPictureSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("settingAutoAdjust", new TableInfo.Column("settingAutoAdjust", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("settingCameraZoom", new TableInfo.Column("settingCameraZoom", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("settingPlayBeepEvent", new TableInfo.Column("settingPlayBeepEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("settingPlayBeepDangerEvent", new TableInfo.Column("settingPlayBeepDangerEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("showServiceMessages", new TableInfo.Column("showServiceMessages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationDrowsinessTts", new TableInfo.Column("notificationDrowsinessTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationDistractionNoAttentionTts", new TableInfo.Column("notificationDistractionNoAttentionTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationDistractionNoFaceTts", new TableInfo.Column("notificationDistractionNoFaceTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationBeltTts", new TableInfo.Column("notificationBeltTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationCellPhoneTts", new TableInfo.Column("notificationCellPhoneTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationEatingTts", new TableInfo.Column("notificationEatingTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationSmokingTts", new TableInfo.Column("notificationSmokingTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationSabotageTts", new TableInfo.Column("notificationSabotageTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationCameraOffTts", new TableInfo.Column("notificationCameraOffTts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationDrowsinessInterval", new TableInfo.Column("notificationDrowsinessInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationDistractionNoAttentionInterval", new TableInfo.Column("notificationDistractionNoAttentionInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationDistractionNoFaceInterval", new TableInfo.Column("notificationDistractionNoFaceInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationBeltInterval", new TableInfo.Column("notificationBeltInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationCellPhoneInterval", new TableInfo.Column("notificationCellPhoneInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationEatingInterval", new TableInfo.Column("notificationEatingInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationSmokingInterval", new TableInfo.Column("notificationSmokingInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationSabotageInterval", new TableInfo.Column("notificationSabotageInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("notificationCameraOffInterval", new TableInfo.Column("notificationCameraOffInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("settingLastOpenedNavigApp", new TableInfo.Column("settingLastOpenedNavigApp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("asrSystemLanguages", new TableInfo.Column("asrSystemLanguages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("ttsSystemLanguages", new TableInfo.Column("ttsSystemLanguages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("isDetectDrowsiness", new TableInfo.Column("isDetectDrowsiness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("isDetectSeatBelt", new TableInfo.Column("isDetectSeatBelt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("isDetectCameraSabotage", new TableInfo.Column("isDetectCameraSabotage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("isDetectCellPhone", new TableInfo.Column("isDetectCellPhone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("isDetectEating", new TableInfo.Column("isDetectEating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("isDetectSmoking", new TableInfo.Column("isDetectSmoking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("isDetectCameraCalibrate", new TableInfo.Column("isDetectCameraCalibrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("isDetectDistractionNoFace", new TableInfo.Column("isDetectDistractionNoFace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoFaceIntervalSpeedStart", new TableInfo.Column("distractionNoFaceIntervalSpeedStart", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoFaceIntervalTimeDetectStart", new TableInfo.Column("distractionNoFaceIntervalTimeDetectStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoFaceIntervalSpeedEnd", new TableInfo.Column("distractionNoFaceIntervalSpeedEnd", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoFaceIntervalTimeDetectEnd", new TableInfo.Column("distractionNoFaceIntervalTimeDetectEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("ratioFramesDistractionNoFace", new TableInfo.Column("ratioFramesDistractionNoFace", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("isDetectDistractionNoAttention", new TableInfo.Column("isDetectDistractionNoAttention", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoAttentionIntervalSpeedStart", new TableInfo.Column("distractionNoAttentionIntervalSpeedStart", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoAttentionIntervalTimeDetectStart", new TableInfo.Column("distractionNoAttentionIntervalTimeDetectStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoAttentionIntervalSpeedEnd", new TableInfo.Column("distractionNoAttentionIntervalSpeedEnd", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoAttentionIntervalTimeDetectEnd", new TableInfo.Column("distractionNoAttentionIntervalTimeDetectEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoAttentionLeftHeadAnglePref", new TableInfo.Column("distractionNoAttentionLeftHeadAnglePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoAttentionRightHeadAnglePref", new TableInfo.Column("distractionNoAttentionRightHeadAnglePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoAttentionUpHeadAnglePref", new TableInfo.Column("distractionNoAttentionUpHeadAnglePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("distractionNoAttentionDownHeadAnglePref", new TableInfo.Column("distractionNoAttentionDownHeadAnglePref", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("ratioFramesDistractionNoAttention", new TableInfo.Column("ratioFramesDistractionNoAttention", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("autoCalibrateSpeed", new TableInfo.Column("autoCalibrateSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("autoCalibrateFirstPeriod", new TableInfo.Column("autoCalibrateFirstPeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("autoCalibrateRefineInterval", new TableInfo.Column("autoCalibrateRefineInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("autoCalibrateEnabled", new TableInfo.Column("autoCalibrateEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("driverStatisticsEnabled", new TableInfo.Column("driverStatisticsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("driverStatisticsSyncWifi", new TableInfo.Column("driverStatisticsSyncWifi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("screenBrightness", new TableInfo.Column("screenBrightness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("finishAppOnCloseNavig", new TableInfo.Column("finishAppOnCloseNavig", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("isVibrate", new TableInfo.Column("isVibrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("intervalBetweenRecommendationsSec", new TableInfo.Column("intervalBetweenRecommendationsSec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("travelTimeLastStopHours", new TableInfo.Column("travelTimeLastStopHours", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("headRotateAngleDrowsinessDetect", new TableInfo.Column("headRotateAngleDrowsinessDetect", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("headTiltAngleDrowsinessDetect", new TableInfo.Column("headTiltAngleDrowsinessDetect", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("isDetectBackBelt", new TableInfo.Column("isDetectBackBelt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("confidenceDetectBackBeltTop", new TableInfo.Column("confidenceDetectBackBeltTop", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("confidenceDetectBackBeltBottom", new TableInfo.Column("confidenceDetectBackBeltBottom", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("confidenceDetectFrontBeltTop", new TableInfo.Column("confidenceDetectFrontBeltTop", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("confidenceDetectFrontBeltBottom", new TableInfo.Column("confidenceDetectFrontBeltBottom", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("confidenceDetectCellPhone", new TableInfo.Column("confidenceDetectCellPhone", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("confidenceDetectEating", new TableInfo.Column("confidenceDetectEating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("confidenceDetectSmoking", new TableInfo.Column("confidenceDetectSmoking", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("minFramesDetectDrowsiness", new TableInfo.Column("minFramesDetectDrowsiness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("minFramesDetectDistraction", new TableInfo.Column("minFramesDetectDistraction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("percentFramesDetectBelt", new TableInfo.Column("percentFramesDetectBelt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("percentFramesDetectPhone", new TableInfo.Column("percentFramesDetectPhone", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("percentFramesDetectEating", new TableInfo.Column("percentFramesDetectEating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("percentFramesDetectSmoking", new TableInfo.Column("percentFramesDetectSmoking", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("maxFramesDetectSabotage", new TableInfo.Column("maxFramesDetectSabotage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("minFramesDetectSabotage", new TableInfo.Column("minFramesDetectSabotage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("device", new TableInfo.Column("device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("yawnFramesRatioDetect", new TableInfo.Column("yawnFramesRatioDetect", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("yawnCount", new TableInfo.Column("yawnCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("yawnPeriodDetect", new TableInfo.Column("yawnPeriodDetect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("timeDetectOneYawn", new TableInfo.Column("timeDetectOneYawn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("thresholdMouthOpenDetect", new TableInfo.Column("thresholdMouthOpenDetect", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("trainModeEnabled", new TableInfo.Column("trainModeEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("deviceUuid", new TableInfo.Column("deviceUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("driverGender", new TableInfo.Column("driverGender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("driverExperience", new TableInfo.Column("driverExperience", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("driverBdate", new TableInfo.Column("driverBdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("mirrorImageDriver", new TableInfo.Column("mirrorImageDriver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("mirrorImageRoad", new TableInfo.Column("mirrorImageRoad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("imageRotateAngle", new TableInfo.Column("imageRotateAngle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("showDebugInfoVideo", new TableInfo.Column("showDebugInfoVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("detectorStopRepeatCount", new TableInfo.Column("detectorStopRepeatCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("detectorStopSuspendTime", new TableInfo.Column("detectorStopSuspendTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("detectorStopActivatePeriod", new TableInfo.Column("detectorStopActivatePeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("detectorLowLightThreshold", new TableInfo.Column("detectorLowLightThreshold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("beltModelFramesPerSecond", new TableInfo.Column("beltModelFramesPerSecond", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfileSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfileSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfileSettings = new TableInfo("userProfileSettings", _columnsUserProfileSettings, _foreignKeysUserProfileSettings, _indicesUserProfileSettings);
        final TableInfo _existingUserProfileSettings = TableInfo.read(_db, "userProfileSettings");
        if (!_infoUserProfileSettings.equals(_existingUserProfileSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "userProfileSettings(ru.brinora.drivesafe.db.UserProfileSettingsStatItem).\n"
                  + " Expected:\n" + _infoUserProfileSettings + "\n"
                  + " Found:\n" + _existingUserProfileSettings);
        }
        // Capacity 11: ten data columns plus id, all expected NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUserProfiles = new HashMap<String, TableInfo.Column>(11);
        _columnsUserProfiles.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfiles.put("deviceUuid", new TableInfo.Column("deviceUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfiles.put("settingsId", new TableInfo.Column("settingsId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfiles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfiles.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfiles.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfiles.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfiles.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfiles.put("remoteSettingsId", new TableInfo.Column("remoteSettingsId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfiles.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfiles = new HashSet<TableInfo.ForeignKey>(0);
        // The only table with an expected index, so the set is sized 1.
        final HashSet<TableInfo.Index> _indicesUserProfiles = new HashSet<TableInfo.Index>(1);
        // Expects index_userProfiles_name, unique, over name alone; a file lacking this index, or
        // having it non-unique, fails validation.
        _indicesUserProfiles.add(new TableInfo.Index("index_userProfiles_name", true, Arrays.asList("name")));
        final TableInfo _infoUserProfiles = new TableInfo("userProfiles", _columnsUserProfiles, _foreignKeysUserProfiles, _indicesUserProfiles);
        final TableInfo _existingUserProfiles = TableInfo.read(_db, "userProfiles");
        if (!_infoUserProfiles.equals(_existingUserProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "userProfiles(ru.brinora.drivesafe.db.UserProfileItem).\n"
                  + " Expected:\n" + _infoUserProfiles + "\n"
                  + " Found:\n" + _existingUserProfiles);
        }
        // Entries start with id here, mirroring the CREATE statement, though order is irrelevant
        // to the map comparison.
        final HashMap<String, TableInfo.Column> _columnsVideoFiles = new HashMap<String, TableInfo.Column>(10);
        _columnsVideoFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFiles.put("gpsDateTime", new TableInfo.Column("gpsDateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFiles.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFiles.put("camera", new TableInfo.Column("camera", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFiles.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFiles.put("dsUploaded", new TableInfo.Column("dsUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFiles.put("skautUploaded", new TableInfo.Column("skautUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFiles.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFiles.put("deviceUuid", new TableInfo.Column("deviceUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFiles.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoFiles = new TableInfo("videoFiles", _columnsVideoFiles, _foreignKeysVideoFiles, _indicesVideoFiles);
        final TableInfo _existingVideoFiles = TableInfo.read(_db, "videoFiles");
        if (!_infoVideoFiles.equals(_existingVideoFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "videoFiles(ru.brinora.drivesafe.db.VideoFileItem).\n"
                  + " Expected:\n" + _infoVideoFiles + "\n"
                  + " Found:\n" + _existingVideoFiles);
        }
        // Capacity 8: seven fix values plus id.
        final HashMap<String, TableInfo.Column> _columnsTelemetry = new HashMap<String, TableInfo.Column>(8);
        _columnsTelemetry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetry.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetry.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetry.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetry.put("gpsTime", new TableInfo.Column("gpsTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetry.put("moveDirection", new TableInfo.Column("moveDirection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetry.put("satelliteCount", new TableInfo.Column("satelliteCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetry.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelemetry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelemetry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelemetry = new TableInfo("telemetry", _columnsTelemetry, _foreignKeysTelemetry, _indicesTelemetry);
        final TableInfo _existingTelemetry = TableInfo.read(_db, "telemetry");
        if (!_infoTelemetry.equals(_existingTelemetry)) {
          return new RoomOpenHelper.ValidationResult(false, "telemetry(ru.brinora.drivesafe.db.GPSTelemetryItem).\n"
                  + " Expected:\n" + _infoTelemetry + "\n"
                  + " Found:\n" + _existingTelemetry);
        }
        // Ten columns with phraseSpeakId as the key at position 1; the entity named in the failure
        // message lives in the phrase_recorder.db package.
        final HashMap<String, TableInfo.Column> _columnsPhraseSpeakRecords = new HashMap<String, TableInfo.Column>(10);
        _columnsPhraseSpeakRecords.put("phraseSpeakId", new TableInfo.Column("phraseSpeakId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseSpeakRecords.put("phraseFile", new TableInfo.Column("phraseFile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseSpeakRecords.put("phraseNumber", new TableInfo.Column("phraseNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseSpeakRecords.put("phraseText", new TableInfo.Column("phraseText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseSpeakRecords.put("phraseSystemSpeakTime", new TableInfo.Column("phraseSystemSpeakTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseSpeakRecords.put("phraseStartListenTime", new TableInfo.Column("phraseStartListenTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseSpeakRecords.put("phraseEndListenTime", new TableInfo.Column("phraseEndListenTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseSpeakRecords.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseSpeakRecords.put("timeOffset", new TableInfo.Column("timeOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseSpeakRecords.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhraseSpeakRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhraseSpeakRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhraseSpeakRecords = new TableInfo("phrase_speak_records", _columnsPhraseSpeakRecords, _foreignKeysPhraseSpeakRecords, _indicesPhraseSpeakRecords);
        final TableInfo _existingPhraseSpeakRecords = TableInfo.read(_db, "phrase_speak_records");
        if (!_infoPhraseSpeakRecords.equals(_existingPhraseSpeakRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "phrase_speak_records(ru.brinora.drivesafe.phrase_recorder.db.PhraseSpeakItem).\n"
                  + " Expected:\n" + _infoPhraseSpeakRecords + "\n"
                  + " Found:\n" + _existingPhraseSpeakRecords);
        }
        // Reached only when all eight tables matched; the null message signals no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Empty, so nothing is rebuilt after migrations, including the FTS triggers dropped in
      // onPreMigrate.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "b29708e609b6ee887d376d1444dcbb20", "516dd750c07fbfe0e7ce28e495671846");
    // Passes the context and file name from configuration, plus the callback built above; a null
    // name in configuration gives an in-memory database under the platform helper's rules.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in configuration chooses the SQLite binding; the helper it returns is what
    // RoomDatabase keeps and opens later.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes notify observers. Table names must match the CREATE statements
  // exactly, e.g. telemetry rather than the DAO name GPSTelemetry.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views exist in this schema, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "criticalEvents","pureStatEvents","settingsStatEvents","userProfileSettings","userProfiles","videoFiles","telemetry","phrase_speak_records");
  }

  // Empties all eight tables but keeps the schema and room_master_table, then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    // Gets the writable connection, opening the file if needed.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so either every table is emptied or, if a statement
      // throws before setTransactionSuccessful, every delete is rolled back.
      super.beginTransaction();
      // DELETE without WHERE removes rows but leaves sqlite_sequence alone, so after clearing a
      // table whose highest id was 500, the next insert gets 501, not 1. No foreign keys exist, so
      // delete order is free.
      _db.execSQL("DELETE FROM `criticalEvents`");
      _db.execSQL("DELETE FROM `pureStatEvents`");
      _db.execSQL("DELETE FROM `settingsStatEvents`");
      _db.execSQL("DELETE FROM `userProfileSettings`");
      _db.execSQL("DELETE FROM `userProfiles`");
      _db.execSQL("DELETE FROM `videoFiles`");
      _db.execSQL("DELETE FROM `telemetry`");
      _db.execSQL("DELETE FROM `phrase_speak_records`");
      // Marks success; without this, endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete threw, ending the transaction with commit or rollback.
      super.endTransaction();
      // A full WAL checkpoint copies pending pages into the main file. The cursor is closed at
      // once because only this side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction in SQLite; if this call was nested in an outer
      // transaction, that one is still open and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO type to the converter classes its implementation reports, so RoomDatabase can
  // match converter instances to DAOs; all eight DAO types are listed.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SettingsEventsDao.class, SettingsEventsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StatEventsDao.class, StatEventsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CriticalEventDao.class, CriticalEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserProfileDao.class, UserProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserProfileSettingsDao.class, UserProfileSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoFilesDao.class, VideoFilesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GPSTelemetryDao.class, GPSTelemetryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordExperimentDao.class, RecordExperimentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Lazy double-checked lookup: the unlocked read returns the cached object on every call after
  // the first. Note the method name says SettingsStat while the type is SettingsEventsDao.
  @Override
  public SettingsEventsDao getSettingsStatDao() {
    if (_settingsEventsDao != null) {
      return _settingsEventsDao;
    } else {
      // Locks on this instance, the same lock every DAO getter uses, so two threads racing on
      // first calls wait for each other briefly.
      synchronized(this) {
        // Second check inside the lock: a thread that waited finds the DAO already built and
        // reuses it instead of making a second instance.
        if(_settingsEventsDao == null) {
          _settingsEventsDao = new SettingsEventsDao_Impl(this);
        }
        return _settingsEventsDao;
      }
    }
  }

  // Same lazy pattern, caching in _statEventsDao; each call after the first returns the same
  // object.
  @Override
  public StatEventsDao getStatEventsDao() {
    if (_statEventsDao != null) {
      return _statEventsDao;
    } else {
      // Shared lock on this; contention happens only while a field is still null.
      synchronized(this) {
        if(_statEventsDao == null) {
          _statEventsDao = new StatEventsDao_Impl(this);
        }
        return _statEventsDao;
      }
    }
  }

  // Returns the critical event DAO, creating it once under the shared lock; later calls take the
  // unlocked fast path.
  @Override
  public CriticalEventDao getCriticalEventDao() {
    if (_criticalEventDao != null) {
      return _criticalEventDao;
    } else {
      synchronized(this) {
        // Re-checking after acquiring the lock keeps a single instance when two threads pass the
        // first null check together.
        if(_criticalEventDao == null) {
          _criticalEventDao = new CriticalEventDao_Impl(this);
        }
        return _criticalEventDao;
      }
    }
  }

  // Returns UserProfileDao despite the plural method name, built on first call and cached in
  // _userProfileDao.
  @Override
  public UserProfileDao getUserProfiles() {
    if (_userProfileDao != null) {
      return _userProfileDao;
    } else {
      // Same lock as the other getters, so creating this DAO briefly blocks first calls of the
      // others.
      synchronized(this) {
        if(_userProfileDao == null) {
          _userProfileDao = new UserProfileDao_Impl(this);
        }
        return _userProfileDao;
      }
    }
  }

  // Lazily builds and caches the profile settings DAO; once set, the field is never cleared in
  // this class.
  @Override
  public UserProfileSettingsDao getUserProfileSettingsDao() {
    if (_userProfileSettingsDao != null) {
      return _userProfileSettingsDao;
    } else {
      // The block both creates and returns, so a waiting thread returns the instance published by
      // the winner.
      synchronized(this) {
        if(_userProfileSettingsDao == null) {
          _userProfileSettingsDao = new UserProfileSettingsDao_Impl(this);
        }
        return _userProfileSettingsDao;
      }
    }
  }

  // Returns the video files DAO, creating it on first call with this database passed in.
  @Override
  public VideoFilesDao getVideoFilesDao() {
    if (_videoFilesDao != null) {
      return _videoFilesDao;
    } else {
      // Entered only while _videoFilesDao is null; after that the volatile read serves every
      // caller.
      synchronized(this) {
        if(_videoFilesDao == null) {
          _videoFilesDao = new VideoFilesDao_Impl(this);
        }
        return _videoFilesDao;
      }
    }
  }

  // Returns the GPS telemetry DAO; method name spells Gps while field and type spell GPS.
  @Override
  public GPSTelemetryDao getGpsTelemetryDao() {
    if (_gPSTelemetryDao != null) {
      return _gPSTelemetryDao;
    } else {
      // Shared lock on this, with the usual second null check inside.
      synchronized(this) {
        if(_gPSTelemetryDao == null) {
          _gPSTelemetryDao = new GPSTelemetryDao_Impl(this);
        }
        return _gPSTelemetryDao;
      }
    }
  }

  // Returns the phrase recorder DAO from its own package, cached like the rest.
  @Override
  public RecordExperimentDao getRecordExperimentDao() {
    if (_recordExperimentDao != null) {
      return _recordExperimentDao;
    } else {
      // Last getter using the same lock; its DAO is built with this database like the others.
      synchronized(this) {
        if(_recordExperimentDao == null) {
          _recordExperimentDao = new RecordExperimentDao_Impl(this);
        }
        return _recordExperimentDao;
      }
    }
  }
}
