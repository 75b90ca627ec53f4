/*
 * Persists and reads the user profile settings table through Room, turning each settings object
 * into one table row and back. Inserts write every column with INSERT OR REPLACE, binding fields
 * by position, so the column list, the bind indices and the read code must stay in the same order.
 * Deletes match rows by id only, and a second delete empties the whole table. Reads return every
 * row as a SettingsStatItem, with column positions looked up by name. Each write runs inside its
 * own database transaction, and every statement or cursor is handed back in a finally block so a
 * failure never leaks it.
 */
package ru.brinora.drivesafe.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements UserProfileSettingsDao as blocking calls on the calling thread, with no LiveData or
 * coroutines. One instance is built per RoomDatabase and holds only that database plus three
 * reusable statement helpers. Because every method blocks on SQLite I/O, callers are expected to
 * run them off the main thread; Room normally refuses main-thread queries unless the database was
 * built to allow them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserProfileSettingsDao_Impl implements UserProfileSettingsDao {
  // The database every helper is bound to. All transactions, queries and statement compilation go
  // through it, so the adapters below and the direct queries always act on the same connection
  // pool and transaction state.
  private final RoomDatabase __db;

  // Helper that compiles the insert SQL once, on first use, and reuses the compiled statement for
  // later inserts. It rebinds all 129 placeholders for each item, so no value from an earlier item
  // can carry into the next.
  private final EntityInsertionAdapter<UserProfileSettingsStatItem> __insertionAdapterOfUserProfileSettingsStatItem;

  // Helper whose statement deletes a single row by id. It ignores every other field of the item it
  // is given, so two items with the same id delete the same row.
  private final EntityDeletionOrUpdateAdapter<UserProfileSettingsStatItem> __deletionAdapterOfUserProfileSettingsStatItem;

  // Reusable compiled form of the statement that deletes every row. A SharedSQLiteStatement hands
  // out its cached compiled statement when it is free and compiles a fresh one when another caller
  // holds it, so acquire must always be paired with release.
  private final SharedSQLiteStatement __preparedStmtOfClearUserProfileSettings;

  // Only builds the three helpers here; no SQL is compiled until a helper is first used, so
  // constructing the DAO does no database I/O.
  public UserProfileSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes one settings object per row. createQuery supplies the SQL and bind fills its
    // placeholders, and the inherited insert methods call bind once for each item.
    this.__insertionAdapterOfUserProfileSettingsStatItem = new EntityInsertionAdapter<UserProfileSettingsStatItem>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholders line up one to one, so the Nth column name gets the
        // value that bind puts at index N. Adding or reordering a column means changing this list,
        // the matching bind index and the read code together. The final placeholder wraps id in
        // nullif(?, 0), so an id of 0 is written as NULL; for an integer primary key SQLite then
        // picks a new row id. A nonzero id, such as 42, is kept, and OR REPLACE removes any
        // existing row 42 before writing the new one.
        return "INSERT OR REPLACE INTO `userProfileSettings` (`dateTime`,`minSpeedDrowsiness`,`minSpeedDistractionNoFace`,`minSpeedDistractionNoAttention`,`minSpeedCameraSabotage`,`minSpeedBeltNotFasten`,`minSpeedCellPhone`,`minSpeedSmoking`,`minSpeedEating`,`audioLevelPref`,`calibratedHeadAngleYawPref`,`calibratedHeadAnglePitchPref`,`perclosPref`,`leftEyeOpennessPercentagePref`,`rightEyeOpennessPercentagePref`,`confidenceDetectGazeRadio`,`mouthWidthRatioSmile`,`mouthWidthCalibrated`,`intervalBetweenDetectDangersBetween`,`periodDetectDrowsiness`,`periodDetectBelt`,`periodDetectSabotage`,`periodDetectCellPhone`,`periodDetectEating`,`periodDetectSmoking`,`settingPictureContrast`,`settingPictureBrightness`,`settingPictureSize`,`settingAutoAdjust`,`settingCameraZoom`,`settingPlayBeepEvent`,`settingPlayBeepDangerEvent`,`showServiceMessages`,`notificationDrowsinessTts`,`notificationDistractionNoAttentionTts`,`notificationDistractionNoFaceTts`,`notificationBeltTts`,`notificationCellPhoneTts`,`notificationEatingTts`,`notificationSmokingTts`,`notificationSabotageTts`,`notificationCameraOffTts`,`notificationDrowsinessInterval`,`notificationDistractionNoAttentionInterval`,`notificationDistractionNoFaceInterval`,`notificationBeltInterval`,`notificationCellPhoneInterval`,`notificationEatingInterval`,`notificationSmokingInterval`,`notificationSabotageInterval`,`notificationCameraOffInterval`,`settingLastOpenedNavigApp`,`asrSystemLanguages`,`ttsSystemLanguages`,`isDetectDrowsiness`,`isDetectSeatBelt`,`isDetectCameraSabotage`,`isDetectCellPhone`,`isDetectEating`,`isDetectSmoking`,`isDetectCameraCalibrate`,`isDetectDistractionNoFace`,`distractionNoFaceIntervalSpeedStart`,`distractionNoFaceIntervalTimeDetectStart`,`distractionNoFaceIntervalSpeedEnd`,`distractionNoFaceIntervalTimeDetectEnd`,`ratioFramesDistractionNoFace`,`isDetectDistractionNoAttention`,`distractionNoAttentionIntervalSpeedStart`,`distractionNoAttentionIntervalTimeDetectStart`,`distractionNoAttentionIntervalSpeedEnd`,`distractionNoAttentionIntervalTimeDetectEnd`,`distractionNoAttentionLeftHeadAnglePref`,`distractionNoAttentionRightHeadAnglePref`,`distractionNoAttentionUpHeadAnglePref`,`distractionNoAttentionDownHeadAnglePref`,`ratioFramesDistractionNoAttention`,`autoCalibrateSpeed`,`autoCalibrateFirstPeriod`,`autoCalibrateRefineInterval`,`autoCalibrateEnabled`,`driverStatisticsEnabled`,`driverStatisticsSyncWifi`,`screenBrightness`,`finishAppOnCloseNavig`,`isVibrate`,`intervalBetweenRecommendationsSec`,`travelTimeLastStopHours`,`headRotateAngleDrowsinessDetect`,`headTiltAngleDrowsinessDetect`,`isDetectBackBelt`,`confidenceDetectBackBeltTop`,`confidenceDetectBackBeltBottom`,`confidenceDetectFrontBeltTop`,`confidenceDetectFrontBeltBottom`,`confidenceDetectCellPhone`,`confidenceDetectEating`,`confidenceDetectSmoking`,`minFramesDetectDrowsiness`,`minFramesDetectDistraction`,`percentFramesDetectBelt`,`percentFramesDetectPhone`,`percentFramesDetectEating`,`percentFramesDetectSmoking`,`maxFramesDetectSabotage`,`minFramesDetectSabotage`,`appVersion`,`osVersion`,`device`,`yawnFramesRatioDetect`,`yawnCount`,`yawnPeriodDetect`,`timeDetectOneYawn`,`thresholdMouthOpenDetect`,`trainModeEnabled`,`deviceUuid`,`driverGender`,`driverExperience`,`driverBdate`,`mirrorImageDriver`,`mirrorImageRoad`,`imageRotateAngle`,`showDebugInfoVideo`,`detectorStopRepeatCount`,`detectorStopSuspendTime`,`detectorStopActivatePeriod`,`detectorLowLightThreshold`,`beltModelFramesPerSecond`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileSettingsStatItem value) {
        // Index 1 matches dateTime, the first name in the column list. Every index below follows
        // the column list exactly, and an off-by-one here would silently write values into the
        // wrong columns.
        stmt.bindLong(1, value.dateTime);
        // The minimum-speed values fill indices 2 to 9 as whole numbers through bindLong, which
        // also accepts int fields by widening them to long.
        stmt.bindLong(2, value.minSpeedDrowsiness);
        stmt.bindLong(3, value.minSpeedDistractionNoFace);
        stmt.bindLong(4, value.minSpeedDistractionNoAttention);
        stmt.bindLong(5, value.minSpeedCameraSabotage);
        stmt.bindLong(6, value.minSpeedBeltNotFasten);
        stmt.bindLong(7, value.minSpeedCellPhone);
        stmt.bindLong(8, value.minSpeedSmoking);
        stmt.bindLong(9, value.minSpeedEating);
        // audioLevelPref is the last whole-number value before a run of fractional values.
        stmt.bindLong(10, value.audioLevelPref);
        // Indices 11 to 18 use bindDouble, so they are stored as SQLite REAL values. On the way
        // back they are read with getFloat, which narrows to float precision.
        stmt.bindDouble(11, value.calibratedHeadAngleYawPref);
        stmt.bindDouble(12, value.calibratedHeadAnglePitchPref);
        stmt.bindDouble(13, value.perclosPref);
        stmt.bindDouble(14, value.leftEyeOpennessPercentagePref);
        stmt.bindDouble(15, value.rightEyeOpennessPercentagePref);
        stmt.bindDouble(16, value.confidenceDetectGazeRadio);
        stmt.bindDouble(17, value.mouthWidthRatioSmile);
        stmt.bindDouble(18, value.mouthWidthCalibrated);
        // The detection intervals and periods at indices 19 to 25 are bound as long; the read side
        // also uses getLong for them, so no 32-bit narrowing happens on that round trip.
        stmt.bindLong(19, value.intervalBetweenDetectDangersBetween);
        stmt.bindLong(20, value.periodDetectDrowsiness);
        stmt.bindLong(21, value.periodDetectBelt);
        stmt.bindLong(22, value.periodDetectSabotage);
        stmt.bindLong(23, value.periodDetectCellPhone);
        stmt.bindLong(24, value.periodDetectEating);
        stmt.bindLong(25, value.periodDetectSmoking);
        // The picture contrast, brightness and size at indices 26 to 28 go in as integers, and the
        // read side takes them back with getInt.
        stmt.bindLong(26, value.settingPictureContrast);
        stmt.bindLong(27, value.settingPictureBrightness);
        stmt.bindLong(28, value.settingPictureSize);
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; for
        // example, settingAutoAdjust set to true stores 1 at index 29. The read side turns any
        // nonzero value back into true.
        stmt.bindLong(29, value.settingAutoAdjust ? 1 : 0);
        // Camera zoom sits between flags and is the only fractional value in this stretch, so it
        // uses bindDouble rather than the 1/0 pattern around it.
        stmt.bindDouble(30, value.settingCameraZoom);
        stmt.bindLong(31, value.settingPlayBeepEvent ? 1 : 0);
        stmt.bindLong(32, value.settingPlayBeepDangerEvent ? 1 : 0);
        stmt.bindLong(33, value.showServiceMessages ? 1 : 0);
        // The nine TTS notification flags take indices 34 to 42 in the same order as their column
        // names, each stored as 1 or 0.
        stmt.bindLong(34, value.notificationDrowsinessTts ? 1 : 0);
        stmt.bindLong(35, value.notificationDistractionNoAttentionTts ? 1 : 0);
        stmt.bindLong(36, value.notificationDistractionNoFaceTts ? 1 : 0);
        stmt.bindLong(37, value.notificationBeltTts ? 1 : 0);
        stmt.bindLong(38, value.notificationCellPhoneTts ? 1 : 0);
        stmt.bindLong(39, value.notificationEatingTts ? 1 : 0);
        stmt.bindLong(40, value.notificationSmokingTts ? 1 : 0);
        stmt.bindLong(41, value.notificationSabotageTts ? 1 : 0);
        stmt.bindLong(42, value.notificationCameraOffTts ? 1 : 0);
        // The nine notification intervals at indices 43 to 51 follow the same event order as the
        // TTS flags above them, and each is written as a whole number.
        stmt.bindLong(43, value.notificationDrowsinessInterval);
        stmt.bindLong(44, value.notificationDistractionNoAttentionInterval);
        stmt.bindLong(45, value.notificationDistractionNoFaceInterval);
        stmt.bindLong(46, value.notificationBeltInterval);
        stmt.bindLong(47, value.notificationCellPhoneInterval);
        stmt.bindLong(48, value.notificationEatingInterval);
        stmt.bindLong(49, value.notificationSmokingInterval);
        stmt.bindLong(50, value.notificationSabotageInterval);
        stmt.bindLong(51, value.notificationCameraOffInterval);
        // Strings can be null, and bindString does not take null in SupportSQLiteStatement, so a
        // null field is written with bindNull instead and later comes back as null through the
        // isNull check in getSettingsEvents.
        if (value.settingLastOpenedNavigApp == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.settingLastOpenedNavigApp);
        }
        // The ASR and TTS language values at indices 53 and 54 follow the same null rule: a null
        // field becomes SQL NULL rather than an empty string.
        if (value.asrSystemLanguages == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.asrSystemLanguages);
        }
        if (value.ttsSystemLanguages == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.ttsSystemLanguages);
        }
        // The detector on/off flags at indices 55 to 62 are stored as 1 or 0, in the same order as
        // their column names.
        stmt.bindLong(55, value.isDetectDrowsiness ? 1 : 0);
        stmt.bindLong(56, value.isDetectSeatBelt ? 1 : 0);
        stmt.bindLong(57, value.isDetectCameraSabotage ? 1 : 0);
        stmt.bindLong(58, value.isDetectCellPhone ? 1 : 0);
        stmt.bindLong(59, value.isDetectEating ? 1 : 0);
        stmt.bindLong(60, value.isDetectSmoking ? 1 : 0);
        stmt.bindLong(61, value.isDetectCameraCalibrate ? 1 : 0);
        stmt.bindLong(62, value.isDetectDistractionNoFace ? 1 : 0);
        // The no-face distraction group mixes types by index: the speeds at 63 and 65 are
        // fractional, the detection times at 64 and 66 are whole numbers, and the frame ratio at
        // 67 is fractional again. Swapping bindDouble and bindLong here would change the stored
        // type of those columns.
        stmt.bindDouble(63, value.distractionNoFaceIntervalSpeedStart);
        stmt.bindLong(64, value.distractionNoFaceIntervalTimeDetectStart);
        stmt.bindDouble(65, value.distractionNoFaceIntervalSpeedEnd);
        stmt.bindLong(66, value.distractionNoFaceIntervalTimeDetectEnd);
        stmt.bindDouble(67, value.ratioFramesDistractionNoFace);
        // The no-attention group repeats the no-face layout at indices 68 to 72: a flag, then a
        // fractional speed and a whole-number time for the start, then the same pair for the end.
        stmt.bindLong(68, value.isDetectDistractionNoAttention ? 1 : 0);
        stmt.bindDouble(69, value.distractionNoAttentionIntervalSpeedStart);
        stmt.bindLong(70, value.distractionNoAttentionIntervalTimeDetectStart);
        stmt.bindDouble(71, value.distractionNoAttentionIntervalSpeedEnd);
        stmt.bindLong(72, value.distractionNoAttentionIntervalTimeDetectEnd);
        // The four head-angle limits at indices 73 to 76 are in the order left, right, up, down,
        // which must match both the column list and the read code.
        stmt.bindDouble(73, value.distractionNoAttentionLeftHeadAnglePref);
        stmt.bindDouble(74, value.distractionNoAttentionRightHeadAnglePref);
        stmt.bindDouble(75, value.distractionNoAttentionUpHeadAnglePref);
        stmt.bindDouble(76, value.distractionNoAttentionDownHeadAnglePref);
        stmt.bindDouble(77, value.ratioFramesDistractionNoAttention);
        // Auto-calibration values take indices 78 to 81: a fractional speed, two whole-number time
        // values, and an enabled flag stored as 1 or 0.
        stmt.bindDouble(78, value.autoCalibrateSpeed);
        stmt.bindLong(79, value.autoCalibrateFirstPeriod);
        stmt.bindLong(80, value.autoCalibrateRefineInterval);
        stmt.bindLong(81, value.autoCalibrateEnabled ? 1 : 0);
        // The statistics flags at 82 and 83 and the brightness at 84 are stored the same way as
        // their neighbours; brightness is a plain integer, not a flag.
        stmt.bindLong(82, value.driverStatisticsEnabled ? 1 : 0);
        stmt.bindLong(83, value.driverStatisticsSyncWifi ? 1 : 0);
        stmt.bindLong(84, value.screenBrightness);
        stmt.bindLong(85, value.finishAppOnCloseNavig ? 1 : 0);
        stmt.bindLong(86, value.isVibrate ? 1 : 0);
        // The recommendation interval is a whole number here, while the travel time at index 88 is
        // fractional, so each uses its own bind call.
        stmt.bindLong(87, value.intervalBetweenRecommendationsSec);
        stmt.bindDouble(88, value.travelTimeLastStopHours);
        stmt.bindDouble(89, value.headRotateAngleDrowsinessDetect);
        stmt.bindDouble(90, value.headTiltAngleDrowsinessDetect);
        // isDetectBackBelt at index 91 comes right before the confidence values for the back and
        // front belt detections, which fill indices 92 to 95.
        stmt.bindLong(91, value.isDetectBackBelt ? 1 : 0);
        stmt.bindDouble(92, value.confidenceDetectBackBeltTop);
        stmt.bindDouble(93, value.confidenceDetectBackBeltBottom);
        stmt.bindDouble(94, value.confidenceDetectFrontBeltTop);
        stmt.bindDouble(95, value.confidenceDetectFrontBeltBottom);
        stmt.bindDouble(96, value.confidenceDetectCellPhone);
        stmt.bindDouble(97, value.confidenceDetectEating);
        stmt.bindDouble(98, value.confidenceDetectSmoking);
        // Frame counts at 99 and 100 are whole numbers, while the per-detector frame percentages
        // at 101 to 104 are fractional.
        stmt.bindLong(99, value.minFramesDetectDrowsiness);
        stmt.bindLong(100, value.minFramesDetectDistraction);
        stmt.bindDouble(101, value.percentFramesDetectBelt);
        stmt.bindDouble(102, value.percentFramesDetectPhone);
        stmt.bindDouble(103, value.percentFramesDetectEating);
        stmt.bindDouble(104, value.percentFramesDetectSmoking);
        // The sabotage bounds are written max first, then min, at 105 and 106, the same order as
        // in the column list, so swapping these two lines would silently swap the stored limits.
        stmt.bindLong(105, value.maxFramesDetectSabotage);
        stmt.bindLong(106, value.minFramesDetectSabotage);
        // The app version, OS version and device name at indices 107 to 109 each take the bindNull
        // path when unset, so a missing value is stored as SQL NULL.
        if (value.appVersion == null) {
          stmt.bindNull(107);
        } else {
          stmt.bindString(107, value.appVersion);
        }
        if (value.osVersion == null) {
          stmt.bindNull(108);
        } else {
          stmt.bindString(108, value.osVersion);
        }
        if (value.device == null) {
          stmt.bindNull(109);
        } else {
          stmt.bindString(109, value.device);
        }
        // The yawn settings at indices 110 to 114 alternate between fractional and whole-number
        // values, and each bind call matches that type.
        stmt.bindDouble(110, value.yawnFramesRatioDetect);
        stmt.bindLong(111, value.yawnCount);
        stmt.bindLong(112, value.yawnPeriodDetect);
        stmt.bindLong(113, value.timeDetectOneYawn);
        stmt.bindDouble(114, value.thresholdMouthOpenDetect);
        // trainModeEnabled is stored as 1 or 0 at index 115, just before the nullable device UUID.
        stmt.bindLong(115, value.trainModeEnabled ? 1 : 0);
        if (value.deviceUuid == null) {
          stmt.bindNull(116);
        } else {
          stmt.bindString(116, value.deviceUuid);
        }
        // driverGender is an integer code, not a string, so it is written with bindLong and has no
        // null case, unlike its string neighbours at 118 and 119.
        stmt.bindLong(117, value.driverGender);
        if (value.driverExperience == null) {
          stmt.bindNull(118);
        } else {
          stmt.bindString(118, value.driverExperience);
        }
        // The birth-date value is kept as free text; this code neither parses nor checks its
        // format and writes whatever string the field holds, or NULL when it is null.
        if (value.driverBdate == null) {
          stmt.bindNull(119);
        } else {
          stmt.bindString(119, value.driverBdate);
        }
        // The two mirroring flags at 120 and 121 are stored as 1 or 0; the rotate angle at 122 is
        // a plain integer.
        stmt.bindLong(120, value.mirrorImageDriver ? 1 : 0);
        stmt.bindLong(121, value.mirrorImageRoad ? 1 : 0);
        stmt.bindLong(122, value.imageRotateAngle);
        stmt.bindLong(123, value.showDebugInfoVideo ? 1 : 0);
        // The detector stop and low-light values at indices 124 to 127 are whole numbers, and the
        // belt frame rate at 128 is fractional.
        stmt.bindLong(124, value.detectorStopRepeatCount);
        stmt.bindLong(125, value.detectorStopSuspendTime);
        stmt.bindLong(126, value.detectorStopActivatePeriod);
        stmt.bindLong(127, value.detectorLowLightThreshold);
        stmt.bindDouble(128, value.beltModelFramesPerSecond);
        // The id is always bound last, at index 129, because it feeds the nullif(?, 0) placeholder
        // at the end of the SQL. Moving it to another index would break the rule that turns an id
        // of 0 into NULL.
        stmt.bindLong(129, value.getId());
      }
    };
    // Deletes entities one at a time; the inherited handleMultiple loop calls bind for each item
    // and runs the statement once per item.
    this.__deletionAdapterOfUserProfileSettingsStatItem = new EntityDeletionOrUpdateAdapter<UserProfileSettingsStatItem>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row to remove. An item whose id matches no row deletes
        // nothing and raises no error.
        return "DELETE FROM `userProfileSettings` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileSettingsStatItem value) {
        // The single placeholder is the id; an item that was never inserted, with id 0, matches no
        // row and deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    // Holds the statement that clears the table; its SQL is fixed, so there is nothing to bind
    // before running it.
    this.__preparedStmtOfClearUserProfileSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Having no WHERE clause, this removes every row of the table, not a filtered subset.
        final String _query = "DELETE FROM userProfileSettings";
        return _query;
      }
    };
  }

  // Inserts or replaces each item and returns the row ids SQLite reports, in the order of the
  // input list. For example, two new items with id 0 in an empty table could come back as [1, 2].
  // An empty input list returns an empty list and writes nothing.
  @Override
  public List<Long> insertSettings(final List<UserProfileSettingsStatItem> statEvents) {
    // Room check that throws if this blocking call runs inside a suspending Room transaction on a
    // thread that does not own it, instead of risking a deadlock on the database.
    __db.assertNotSuspendingTransaction();
    // One transaction wraps the whole list, so the rows are written together, and a failure on any
    // item undoes the ones before it.
    __db.beginTransaction();
    try {
      // Binds and runs the shared insert statement once per item, collecting each returned row id.
      // If an item fails with an SQLite error, the exception leaves this block before the
      // transaction is marked successful.
      List<Long> _result = __insertionAdapterOfUserProfileSettingsStatItem.insertAndReturnIdsList(statEvents);
      // Marking success just before leaving the try block is what lets endTransaction commit; if
      // any earlier step throws, this line is skipped and the changes are rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the transaction never stays open: it commits when
      // marked successful and otherwise rolls back.
      __db.endTransaction();
    }
  }

  // Deletes the rows whose ids match the given items, with all deletions in one transaction. Items
  // that match no row are skipped without error. The count of deleted rows is not returned, so
  // callers cannot tell how many rows actually matched.
  @Override
  public void deleteSettings(final List<UserProfileSettingsStatItem> filterValues) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete-by-id statement once for each item; the total number of affected rows that
      // handleMultiple returns is discarded here.
      __deletionAdapterOfUserProfileSettingsStatItem.handleMultiple(filterValues);
      // Only reached when every delete succeeded, so a failure part way through rolls back the
      // earlier deletions.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads every row of the table into a new list of SettingsStatItem objects, one per row, mapping
  // each column back onto the field of the same name. An empty table gives an empty list, never
  // null. This read is not wrapped in a transaction.
  @Override
  public List<SettingsStatItem> getSettingsEvents() {
    // SELECT * has no ORDER BY, so the row order in the result is whatever SQLite returns and
    // callers should not rely on it.
    final String _sql = "SELECT * FROM userProfileSettings";
    // Takes a pooled query object sized for zero bind arguments; it must be handed back with
    // release, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the rows are
    // read straight from the returned cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once, before the loop, rather than once per row.
      // getColumnIndexOrThrow throws if the column is missing, so a schema without one of these
      // columns fails here instead of reading the wrong data.
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMinSpeedDrowsiness = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeedDrowsiness");
      final int _cursorIndexOfMinSpeedDistractionNoFace = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeedDistractionNoFace");
      final int _cursorIndexOfMinSpeedDistractionNoAttention = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeedDistractionNoAttention");
      final int _cursorIndexOfMinSpeedCameraSabotage = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeedCameraSabotage");
      final int _cursorIndexOfMinSpeedBeltNotFasten = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeedBeltNotFasten");
      final int _cursorIndexOfMinSpeedCellPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeedCellPhone");
      final int _cursorIndexOfMinSpeedSmoking = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeedSmoking");
      final int _cursorIndexOfMinSpeedEating = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeedEating");
      final int _cursorIndexOfAudioLevelPref = CursorUtil.getColumnIndexOrThrow(_cursor, "audioLevelPref");
      final int _cursorIndexOfCalibratedHeadAngleYawPref = CursorUtil.getColumnIndexOrThrow(_cursor, "calibratedHeadAngleYawPref");
      final int _cursorIndexOfCalibratedHeadAnglePitchPref = CursorUtil.getColumnIndexOrThrow(_cursor, "calibratedHeadAnglePitchPref");
      final int _cursorIndexOfPerclosPref = CursorUtil.getColumnIndexOrThrow(_cursor, "perclosPref");
      final int _cursorIndexOfLeftEyeOpennessPercentagePref = CursorUtil.getColumnIndexOrThrow(_cursor, "leftEyeOpennessPercentagePref");
      final int _cursorIndexOfRightEyeOpennessPercentagePref = CursorUtil.getColumnIndexOrThrow(_cursor, "rightEyeOpennessPercentagePref");
      final int _cursorIndexOfConfidenceDetectGazeRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceDetectGazeRadio");
      final int _cursorIndexOfMouthWidthRatioSmile = CursorUtil.getColumnIndexOrThrow(_cursor, "mouthWidthRatioSmile");
      final int _cursorIndexOfMouthWidthCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "mouthWidthCalibrated");
      final int _cursorIndexOfIntervalBetweenDetectDangersBetween = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalBetweenDetectDangersBetween");
      final int _cursorIndexOfPeriodDetectDrowsiness = CursorUtil.getColumnIndexOrThrow(_cursor, "periodDetectDrowsiness");
      final int _cursorIndexOfPeriodDetectBelt = CursorUtil.getColumnIndexOrThrow(_cursor, "periodDetectBelt");
      final int _cursorIndexOfPeriodDetectSabotage = CursorUtil.getColumnIndexOrThrow(_cursor, "periodDetectSabotage");
      final int _cursorIndexOfPeriodDetectCellPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "periodDetectCellPhone");
      final int _cursorIndexOfPeriodDetectEating = CursorUtil.getColumnIndexOrThrow(_cursor, "periodDetectEating");
      final int _cursorIndexOfPeriodDetectSmoking = CursorUtil.getColumnIndexOrThrow(_cursor, "periodDetectSmoking");
      final int _cursorIndexOfSettingPictureContrast = CursorUtil.getColumnIndexOrThrow(_cursor, "settingPictureContrast");
      final int _cursorIndexOfSettingPictureBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "settingPictureBrightness");
      final int _cursorIndexOfSettingPictureSize = CursorUtil.getColumnIndexOrThrow(_cursor, "settingPictureSize");
      final int _cursorIndexOfSettingAutoAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "settingAutoAdjust");
      final int _cursorIndexOfSettingCameraZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "settingCameraZoom");
      final int _cursorIndexOfSettingPlayBeepEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "settingPlayBeepEvent");
      final int _cursorIndexOfSettingPlayBeepDangerEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "settingPlayBeepDangerEvent");
      final int _cursorIndexOfShowServiceMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "showServiceMessages");
      final int _cursorIndexOfNotificationDrowsinessTts = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationDrowsinessTts");
      final int _cursorIndexOfNotificationDistractionNoAttentionTts = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationDistractionNoAttentionTts");
      final int _cursorIndexOfNotificationDistractionNoFaceTts = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationDistractionNoFaceTts");
      final int _cursorIndexOfNotificationBeltTts = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationBeltTts");
      final int _cursorIndexOfNotificationCellPhoneTts = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationCellPhoneTts");
      final int _cursorIndexOfNotificationEatingTts = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationEatingTts");
      final int _cursorIndexOfNotificationSmokingTts = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSmokingTts");
      final int _cursorIndexOfNotificationSabotageTts = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSabotageTts");
      final int _cursorIndexOfNotificationCameraOffTts = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationCameraOffTts");
      final int _cursorIndexOfNotificationDrowsinessInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationDrowsinessInterval");
      final int _cursorIndexOfNotificationDistractionNoAttentionInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationDistractionNoAttentionInterval");
      final int _cursorIndexOfNotificationDistractionNoFaceInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationDistractionNoFaceInterval");
      final int _cursorIndexOfNotificationBeltInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationBeltInterval");
      final int _cursorIndexOfNotificationCellPhoneInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationCellPhoneInterval");
      final int _cursorIndexOfNotificationEatingInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationEatingInterval");
      final int _cursorIndexOfNotificationSmokingInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSmokingInterval");
      final int _cursorIndexOfNotificationSabotageInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSabotageInterval");
      final int _cursorIndexOfNotificationCameraOffInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationCameraOffInterval");
      final int _cursorIndexOfSettingLastOpenedNavigApp = CursorUtil.getColumnIndexOrThrow(_cursor, "settingLastOpenedNavigApp");
      final int _cursorIndexOfAsrSystemLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "asrSystemLanguages");
      final int _cursorIndexOfTtsSystemLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsSystemLanguages");
      // Flag columns are located by name like all the others; their integer values are turned into
      // booleans inside the loop.
      final int _cursorIndexOfIsDetectDrowsiness = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectDrowsiness");
      final int _cursorIndexOfIsDetectSeatBelt = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectSeatBelt");
      final int _cursorIndexOfIsDetectCameraSabotage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectCameraSabotage");
      final int _cursorIndexOfIsDetectCellPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectCellPhone");
      final int _cursorIndexOfIsDetectEating = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectEating");
      final int _cursorIndexOfIsDetectSmoking = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectSmoking");
      final int _cursorIndexOfIsDetectCameraCalibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectCameraCalibrate");
      final int _cursorIndexOfIsDetectDistractionNoFace = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectDistractionNoFace");
      final int _cursorIndexOfDistractionNoFaceIntervalSpeedStart = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoFaceIntervalSpeedStart");
      final int _cursorIndexOfDistractionNoFaceIntervalTimeDetectStart = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoFaceIntervalTimeDetectStart");
      final int _cursorIndexOfDistractionNoFaceIntervalSpeedEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoFaceIntervalSpeedEnd");
      final int _cursorIndexOfDistractionNoFaceIntervalTimeDetectEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoFaceIntervalTimeDetectEnd");
      final int _cursorIndexOfRatioFramesDistractionNoFace = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFramesDistractionNoFace");
      final int _cursorIndexOfIsDetectDistractionNoAttention = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectDistractionNoAttention");
      final int _cursorIndexOfDistractionNoAttentionIntervalSpeedStart = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoAttentionIntervalSpeedStart");
      final int _cursorIndexOfDistractionNoAttentionIntervalTimeDetectStart = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoAttentionIntervalTimeDetectStart");
      final int _cursorIndexOfDistractionNoAttentionIntervalSpeedEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoAttentionIntervalSpeedEnd");
      final int _cursorIndexOfDistractionNoAttentionIntervalTimeDetectEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoAttentionIntervalTimeDetectEnd");
      final int _cursorIndexOfDistractionNoAttentionLeftHeadAnglePref = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoAttentionLeftHeadAnglePref");
      final int _cursorIndexOfDistractionNoAttentionRightHeadAnglePref = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoAttentionRightHeadAnglePref");
      final int _cursorIndexOfDistractionNoAttentionUpHeadAnglePref = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoAttentionUpHeadAnglePref");
      final int _cursorIndexOfDistractionNoAttentionDownHeadAnglePref = CursorUtil.getColumnIndexOrThrow(_cursor, "distractionNoAttentionDownHeadAnglePref");
      final int _cursorIndexOfRatioFramesDistractionNoAttention = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFramesDistractionNoAttention");
      final int _cursorIndexOfAutoCalibrateSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "autoCalibrateSpeed");
      final int _cursorIndexOfAutoCalibrateFirstPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "autoCalibrateFirstPeriod");
      final int _cursorIndexOfAutoCalibrateRefineInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "autoCalibrateRefineInterval");
      final int _cursorIndexOfAutoCalibrateEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "autoCalibrateEnabled");
      final int _cursorIndexOfDriverStatisticsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "driverStatisticsEnabled");
      final int _cursorIndexOfDriverStatisticsSyncWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "driverStatisticsSyncWifi");
      final int _cursorIndexOfScreenBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "screenBrightness");
      final int _cursorIndexOfFinishAppOnCloseNavig = CursorUtil.getColumnIndexOrThrow(_cursor, "finishAppOnCloseNavig");
      final int _cursorIndexOfIsVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "isVibrate");
      final int _cursorIndexOfIntervalBetweenRecommendationsSec = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalBetweenRecommendationsSec");
      final int _cursorIndexOfTravelTimeLastStopHours = CursorUtil.getColumnIndexOrThrow(_cursor, "travelTimeLastStopHours");
      final int _cursorIndexOfHeadRotateAngleDrowsinessDetect = CursorUtil.getColumnIndexOrThrow(_cursor, "headRotateAngleDrowsinessDetect");
      final int _cursorIndexOfHeadTiltAngleDrowsinessDetect = CursorUtil.getColumnIndexOrThrow(_cursor, "headTiltAngleDrowsinessDetect");
      final int _cursorIndexOfIsDetectBackBelt = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetectBackBelt");
      final int _cursorIndexOfConfidenceDetectBackBeltTop = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceDetectBackBeltTop");
      final int _cursorIndexOfConfidenceDetectBackBeltBottom = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceDetectBackBeltBottom");
      final int _cursorIndexOfConfidenceDetectFrontBeltTop = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceDetectFrontBeltTop");
      final int _cursorIndexOfConfidenceDetectFrontBeltBottom = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceDetectFrontBeltBottom");
      final int _cursorIndexOfConfidenceDetectCellPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceDetectCellPhone");
      final int _cursorIndexOfConfidenceDetectEating = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceDetectEating");
      final int _cursorIndexOfConfidenceDetectSmoking = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceDetectSmoking");
      final int _cursorIndexOfMinFramesDetectDrowsiness = CursorUtil.getColumnIndexOrThrow(_cursor, "minFramesDetectDrowsiness");
      final int _cursorIndexOfMinFramesDetectDistraction = CursorUtil.getColumnIndexOrThrow(_cursor, "minFramesDetectDistraction");
      final int _cursorIndexOfPercentFramesDetectBelt = CursorUtil.getColumnIndexOrThrow(_cursor, "percentFramesDetectBelt");
      final int _cursorIndexOfPercentFramesDetectPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "percentFramesDetectPhone");
      final int _cursorIndexOfPercentFramesDetectEating = CursorUtil.getColumnIndexOrThrow(_cursor, "percentFramesDetectEating");
      final int _cursorIndexOfPercentFramesDetectSmoking = CursorUtil.getColumnIndexOrThrow(_cursor, "percentFramesDetectSmoking");
      final int _cursorIndexOfMaxFramesDetectSabotage = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFramesDetectSabotage");
      final int _cursorIndexOfMinFramesDetectSabotage = CursorUtil.getColumnIndexOrThrow(_cursor, "minFramesDetectSabotage");
      // The nullable text columns are located by name like the others; for them the loop checks
      // isNull before reading a string.
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfYawnFramesRatioDetect = CursorUtil.getColumnIndexOrThrow(_cursor, "yawnFramesRatioDetect");
      final int _cursorIndexOfYawnCount = CursorUtil.getColumnIndexOrThrow(_cursor, "yawnCount");
      final int _cursorIndexOfYawnPeriodDetect = CursorUtil.getColumnIndexOrThrow(_cursor, "yawnPeriodDetect");
      final int _cursorIndexOfTimeDetectOneYawn = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDetectOneYawn");
      final int _cursorIndexOfThresholdMouthOpenDetect = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdMouthOpenDetect");
      final int _cursorIndexOfTrainModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "trainModeEnabled");
      final int _cursorIndexOfDeviceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUuid");
      final int _cursorIndexOfDriverGender = CursorUtil.getColumnIndexOrThrow(_cursor, "driverGender");
      final int _cursorIndexOfDriverExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "driverExperience");
      final int _cursorIndexOfDriverBdate = CursorUtil.getColumnIndexOrThrow(_cursor, "driverBdate");
      final int _cursorIndexOfMirrorImageDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "mirrorImageDriver");
      final int _cursorIndexOfMirrorImageRoad = CursorUtil.getColumnIndexOrThrow(_cursor, "mirrorImageRoad");
      final int _cursorIndexOfImageRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "imageRotateAngle");
      final int _cursorIndexOfShowDebugInfoVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "showDebugInfoVideo");
      final int _cursorIndexOfDetectorStopRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "detectorStopRepeatCount");
      final int _cursorIndexOfDetectorStopSuspendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "detectorStopSuspendTime");
      final int _cursorIndexOfDetectorStopActivatePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "detectorStopActivatePeriod");
      final int _cursorIndexOfDetectorLowLightThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "detectorLowLightThreshold");
      final int _cursorIndexOfBeltModelFramesPerSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "beltModelFramesPerSecond");
      // The id column is looked up last because it was declared last in the column list, though
      // lookup by name does not depend on that order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized to the row count up front, so filling it does not need to grow the
      // backing array.
      final List<SettingsStatItem> _result = new ArrayList<SettingsStatItem>(_cursor.getCount());
      // moveToNext returns false once the last row has been read, and also right away on an empty
      // table, so the loop body runs once per row.
      while(_cursor.moveToNext()) {
        final SettingsStatItem _item;
        // A new object is made for each row, so entries in the returned list never share state.
        _item = new SettingsStatItem();
        final long _tmpDateTime;
        // dateTime is read as a long, matching the bindLong used when writing it. A NULL in a
        // numeric column would come back as 0 rather than failing.
        _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
        _item.dateTime = _tmpDateTime;
        final int _tmpMinSpeedDrowsiness;
        // Whole-number columns declared as int on the read side use getInt, which returns only the
        // low 32 bits of a stored 64-bit value.
        _tmpMinSpeedDrowsiness = _cursor.getInt(_cursorIndexOfMinSpeedDrowsiness);
        _item.minSpeedDrowsiness = _tmpMinSpeedDrowsiness;
        final int _tmpMinSpeedDistractionNoFace;
        _tmpMinSpeedDistractionNoFace = _cursor.getInt(_cursorIndexOfMinSpeedDistractionNoFace);
        _item.minSpeedDistractionNoFace = _tmpMinSpeedDistractionNoFace;
        final int _tmpMinSpeedDistractionNoAttention;
        _tmpMinSpeedDistractionNoAttention = _cursor.getInt(_cursorIndexOfMinSpeedDistractionNoAttention);
        _item.minSpeedDistractionNoAttention = _tmpMinSpeedDistractionNoAttention;
        final int _tmpMinSpeedCameraSabotage;
        _tmpMinSpeedCameraSabotage = _cursor.getInt(_cursorIndexOfMinSpeedCameraSabotage);
        _item.minSpeedCameraSabotage = _tmpMinSpeedCameraSabotage;
        final int _tmpMinSpeedBeltNotFasten;
        _tmpMinSpeedBeltNotFasten = _cursor.getInt(_cursorIndexOfMinSpeedBeltNotFasten);
        _item.minSpeedBeltNotFasten = _tmpMinSpeedBeltNotFasten;
        final int _tmpMinSpeedCellPhone;
        _tmpMinSpeedCellPhone = _cursor.getInt(_cursorIndexOfMinSpeedCellPhone);
        _item.minSpeedCellPhone = _tmpMinSpeedCellPhone;
        final int _tmpMinSpeedSmoking;
        _tmpMinSpeedSmoking = _cursor.getInt(_cursorIndexOfMinSpeedSmoking);
        _item.minSpeedSmoking = _tmpMinSpeedSmoking;
        final int _tmpMinSpeedEating;
        _tmpMinSpeedEating = _cursor.getInt(_cursorIndexOfMinSpeedEating);
        _item.minSpeedEating = _tmpMinSpeedEating;
        final int _tmpAudioLevelPref;
        _tmpAudioLevelPref = _cursor.getInt(_cursorIndexOfAudioLevelPref);
        _item.audioLevelPref = _tmpAudioLevelPref;
        final float _tmpCalibratedHeadAngleYawPref;
        // Fractional columns come back through getFloat, so a value stored with full double
        // precision is narrowed to float here.
        _tmpCalibratedHeadAngleYawPref = _cursor.getFloat(_cursorIndexOfCalibratedHeadAngleYawPref);
        _item.calibratedHeadAngleYawPref = _tmpCalibratedHeadAngleYawPref;
        final float _tmpCalibratedHeadAnglePitchPref;
        _tmpCalibratedHeadAnglePitchPref = _cursor.getFloat(_cursorIndexOfCalibratedHeadAnglePitchPref);
        _item.calibratedHeadAnglePitchPref = _tmpCalibratedHeadAnglePitchPref;
        final float _tmpPerclosPref;
        _tmpPerclosPref = _cursor.getFloat(_cursorIndexOfPerclosPref);
        _item.perclosPref = _tmpPerclosPref;
        final float _tmpLeftEyeOpennessPercentagePref;
        _tmpLeftEyeOpennessPercentagePref = _cursor.getFloat(_cursorIndexOfLeftEyeOpennessPercentagePref);
        _item.leftEyeOpennessPercentagePref = _tmpLeftEyeOpennessPercentagePref;
        final float _tmpRightEyeOpennessPercentagePref;
        _tmpRightEyeOpennessPercentagePref = _cursor.getFloat(_cursorIndexOfRightEyeOpennessPercentagePref);
        _item.rightEyeOpennessPercentagePref = _tmpRightEyeOpennessPercentagePref;
        final float _tmpConfidenceDetectGazeRadio;
        _tmpConfidenceDetectGazeRadio = _cursor.getFloat(_cursorIndexOfConfidenceDetectGazeRadio);
        _item.confidenceDetectGazeRadio = _tmpConfidenceDetectGazeRadio;
        final float _tmpMouthWidthRatioSmile;
        _tmpMouthWidthRatioSmile = _cursor.getFloat(_cursorIndexOfMouthWidthRatioSmile);
        _item.mouthWidthRatioSmile = _tmpMouthWidthRatioSmile;
        final float _tmpMouthWidthCalibrated;
        _tmpMouthWidthCalibrated = _cursor.getFloat(_cursorIndexOfMouthWidthCalibrated);
        _item.mouthWidthCalibrated = _tmpMouthWidthCalibrated;
        final long _tmpIntervalBetweenDetectDangersBetween;
        // Intervals and periods are read with getLong, keeping the full 64-bit range that bindLong
        // wrote.
        _tmpIntervalBetweenDetectDangersBetween = _cursor.getLong(_cursorIndexOfIntervalBetweenDetectDangersBetween);
        _item.intervalBetweenDetectDangersBetween = _tmpIntervalBetweenDetectDangersBetween;
        final long _tmpPeriodDetectDrowsiness;
        _tmpPeriodDetectDrowsiness = _cursor.getLong(_cursorIndexOfPeriodDetectDrowsiness);
        _item.periodDetectDrowsiness = _tmpPeriodDetectDrowsiness;
        final long _tmpPeriodDetectBelt;
        _tmpPeriodDetectBelt = _cursor.getLong(_cursorIndexOfPeriodDetectBelt);
        _item.periodDetectBelt = _tmpPeriodDetectBelt;
        final long _tmpPeriodDetectSabotage;
        _tmpPeriodDetectSabotage = _cursor.getLong(_cursorIndexOfPeriodDetectSabotage);
        _item.periodDetectSabotage = _tmpPeriodDetectSabotage;
        final long _tmpPeriodDetectCellPhone;
        _tmpPeriodDetectCellPhone = _cursor.getLong(_cursorIndexOfPeriodDetectCellPhone);
        _item.periodDetectCellPhone = _tmpPeriodDetectCellPhone;
        final long _tmpPeriodDetectEating;
        _tmpPeriodDetectEating = _cursor.getLong(_cursorIndexOfPeriodDetectEating);
        _item.periodDetectEating = _tmpPeriodDetectEating;
        final long _tmpPeriodDetectSmoking;
        _tmpPeriodDetectSmoking = _cursor.getLong(_cursorIndexOfPeriodDetectSmoking);
        _item.periodDetectSmoking = _tmpPeriodDetectSmoking;
        final int _tmpSettingPictureContrast;
        _tmpSettingPictureContrast = _cursor.getInt(_cursorIndexOfSettingPictureContrast);
        _item.settingPictureContrast = _tmpSettingPictureContrast;
        final int _tmpSettingPictureBrightness;
        _tmpSettingPictureBrightness = _cursor.getInt(_cursorIndexOfSettingPictureBrightness);
        _item.settingPictureBrightness = _tmpSettingPictureBrightness;
        final int _tmpSettingPictureSize;
        _tmpSettingPictureSize = _cursor.getInt(_cursorIndexOfSettingPictureSize);
        _item.settingPictureSize = _tmpSettingPictureSize;
        final boolean _tmpSettingAutoAdjust;
        // Each flag needs its own raw integer temporary, which is why the _tmp names are numbered
        // from here onward.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSettingAutoAdjust);
        // Flags are stored as integers, and any nonzero value reads as true, not only 1.
        _tmpSettingAutoAdjust = _tmp != 0;
        _item.settingAutoAdjust = _tmpSettingAutoAdjust;
        final float _tmpSettingCameraZoom;
        _tmpSettingCameraZoom = _cursor.getFloat(_cursorIndexOfSettingCameraZoom);
        _item.settingCameraZoom = _tmpSettingCameraZoom;
        final boolean _tmpSettingPlayBeepEvent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSettingPlayBeepEvent);
        // A stored 0 gives false and any other value gives true, so a flag that was written as 1
        // always reads back as true.
        _tmpSettingPlayBeepEvent = _tmp_1 != 0;
        _item.settingPlayBeepEvent = _tmpSettingPlayBeepEvent;
        final boolean _tmpSettingPlayBeepDangerEvent;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSettingPlayBeepDangerEvent);
        _tmpSettingPlayBeepDangerEvent = _tmp_2 != 0;
        _item.settingPlayBeepDangerEvent = _tmpSettingPlayBeepDangerEvent;
        final boolean _tmpShowServiceMessages;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowServiceMessages);
        _tmpShowServiceMessages = _tmp_3 != 0;
        _item.showServiceMessages = _tmpShowServiceMessages;
        final boolean _tmpNotificationDrowsinessTts;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNotificationDrowsinessTts);
        _tmpNotificationDrowsinessTts = _tmp_4 != 0;
        _item.notificationDrowsinessTts = _tmpNotificationDrowsinessTts;
        final boolean _tmpNotificationDistractionNoAttentionTts;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfNotificationDistractionNoAttentionTts);
        _tmpNotificationDistractionNoAttentionTts = _tmp_5 != 0;
        _item.notificationDistractionNoAttentionTts = _tmpNotificationDistractionNoAttentionTts;
        final boolean _tmpNotificationDistractionNoFaceTts;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNotificationDistractionNoFaceTts);
        _tmpNotificationDistractionNoFaceTts = _tmp_6 != 0;
        _item.notificationDistractionNoFaceTts = _tmpNotificationDistractionNoFaceTts;
        final boolean _tmpNotificationBeltTts;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNotificationBeltTts);
        _tmpNotificationBeltTts = _tmp_7 != 0;
        _item.notificationBeltTts = _tmpNotificationBeltTts;
        final boolean _tmpNotificationCellPhoneTts;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfNotificationCellPhoneTts);
        _tmpNotificationCellPhoneTts = _tmp_8 != 0;
        _item.notificationCellPhoneTts = _tmpNotificationCellPhoneTts;
        final boolean _tmpNotificationEatingTts;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNotificationEatingTts);
        _tmpNotificationEatingTts = _tmp_9 != 0;
        _item.notificationEatingTts = _tmpNotificationEatingTts;
        final boolean _tmpNotificationSmokingTts;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfNotificationSmokingTts);
        _tmpNotificationSmokingTts = _tmp_10 != 0;
        _item.notificationSmokingTts = _tmpNotificationSmokingTts;
        final boolean _tmpNotificationSabotageTts;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNotificationSabotageTts);
        _tmpNotificationSabotageTts = _tmp_11 != 0;
        _item.notificationSabotageTts = _tmpNotificationSabotageTts;
        final boolean _tmpNotificationCameraOffTts;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfNotificationCameraOffTts);
        _tmpNotificationCameraOffTts = _tmp_12 != 0;
        _item.notificationCameraOffTts = _tmpNotificationCameraOffTts;
        // The notification intervals are read as int, so an interval written above the 32-bit
        // range would not read back unchanged.
        final int _tmpNotificationDrowsinessInterval;
        _tmpNotificationDrowsinessInterval = _cursor.getInt(_cursorIndexOfNotificationDrowsinessInterval);
        _item.notificationDrowsinessInterval = _tmpNotificationDrowsinessInterval;
        final int _tmpNotificationDistractionNoAttentionInterval;
        _tmpNotificationDistractionNoAttentionInterval = _cursor.getInt(_cursorIndexOfNotificationDistractionNoAttentionInterval);
        _item.notificationDistractionNoAttentionInterval = _tmpNotificationDistractionNoAttentionInterval;
        final int _tmpNotificationDistractionNoFaceInterval;
        _tmpNotificationDistractionNoFaceInterval = _cursor.getInt(_cursorIndexOfNotificationDistractionNoFaceInterval);
        _item.notificationDistractionNoFaceInterval = _tmpNotificationDistractionNoFaceInterval;
        final int _tmpNotificationBeltInterval;
        _tmpNotificationBeltInterval = _cursor.getInt(_cursorIndexOfNotificationBeltInterval);
        _item.notificationBeltInterval = _tmpNotificationBeltInterval;
        final int _tmpNotificationCellPhoneInterval;
        _tmpNotificationCellPhoneInterval = _cursor.getInt(_cursorIndexOfNotificationCellPhoneInterval);
        _item.notificationCellPhoneInterval = _tmpNotificationCellPhoneInterval;
        final int _tmpNotificationEatingInterval;
        _tmpNotificationEatingInterval = _cursor.getInt(_cursorIndexOfNotificationEatingInterval);
        _item.notificationEatingInterval = _tmpNotificationEatingInterval;
        final int _tmpNotificationSmokingInterval;
        _tmpNotificationSmokingInterval = _cursor.getInt(_cursorIndexOfNotificationSmokingInterval);
        _item.notificationSmokingInterval = _tmpNotificationSmokingInterval;
        final int _tmpNotificationSabotageInterval;
        _tmpNotificationSabotageInterval = _cursor.getInt(_cursorIndexOfNotificationSabotageInterval);
        _item.notificationSabotageInterval = _tmpNotificationSabotageInterval;
        final int _tmpNotificationCameraOffInterval;
        _tmpNotificationCameraOffInterval = _cursor.getInt(_cursorIndexOfNotificationCameraOffInterval);
        _item.notificationCameraOffInterval = _tmpNotificationCameraOffInterval;
        final String _tmpSettingLastOpenedNavigApp;
        // Strings are read only when the column is not NULL, so a value stored with bindNull comes
        // back as null rather than as an empty string.
        if (_cursor.isNull(_cursorIndexOfSettingLastOpenedNavigApp)) {
        _tmpSettingLastOpenedNavigApp = null;
        } else {
        _tmpSettingLastOpenedNavigApp = _cursor.getString(_cursorIndexOfSettingLastOpenedNavigApp);
        }
        _item.settingLastOpenedNavigApp = _tmpSettingLastOpenedNavigApp;
        final String _tmpAsrSystemLanguages;
        if (_cursor.isNull(_cursorIndexOfAsrSystemLanguages)) {
        _tmpAsrSystemLanguages = null;
        } else {
        _tmpAsrSystemLanguages = _cursor.getString(_cursorIndexOfAsrSystemLanguages);
        }
        _item.asrSystemLanguages = _tmpAsrSystemLanguages;
        final String _tmpTtsSystemLanguages;
        if (_cursor.isNull(_cursorIndexOfTtsSystemLanguages)) {
        _tmpTtsSystemLanguages = null;
        } else {
        _tmpTtsSystemLanguages = _cursor.getString(_cursorIndexOfTtsSystemLanguages);
        }
        _item.ttsSystemLanguages = _tmpTtsSystemLanguages;
        // The detector flags convert back with the same nonzero-means-true rule, so each row's
        // switches match what was bound at indices 55 to 62.
        final boolean _tmpIsDetectDrowsiness;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsDetectDrowsiness);
        _tmpIsDetectDrowsiness = _tmp_13 != 0;
        _item.isDetectDrowsiness = _tmpIsDetectDrowsiness;
        final boolean _tmpIsDetectSeatBelt;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsDetectSeatBelt);
        _tmpIsDetectSeatBelt = _tmp_14 != 0;
        _item.isDetectSeatBelt = _tmpIsDetectSeatBelt;
        final boolean _tmpIsDetectCameraSabotage;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsDetectCameraSabotage);
        _tmpIsDetectCameraSabotage = _tmp_15 != 0;
        _item.isDetectCameraSabotage = _tmpIsDetectCameraSabotage;
        final boolean _tmpIsDetectCellPhone;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsDetectCellPhone);
        _tmpIsDetectCellPhone = _tmp_16 != 0;
        _item.isDetectCellPhone = _tmpIsDetectCellPhone;
        final boolean _tmpIsDetectEating;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsDetectEating);
        _tmpIsDetectEating = _tmp_17 != 0;
        _item.isDetectEating = _tmpIsDetectEating;
        final boolean _tmpIsDetectSmoking;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsDetectSmoking);
        _tmpIsDetectSmoking = _tmp_18 != 0;
        _item.isDetectSmoking = _tmpIsDetectSmoking;
        final boolean _tmpIsDetectCameraCalibrate;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsDetectCameraCalibrate);
        _tmpIsDetectCameraCalibrate = _tmp_19 != 0;
        _item.isDetectCameraCalibrate = _tmpIsDetectCameraCalibrate;
        final boolean _tmpIsDetectDistractionNoFace;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsDetectDistractionNoFace);
        _tmpIsDetectDistractionNoFace = _tmp_20 != 0;
        _item.isDetectDistractionNoFace = _tmpIsDetectDistractionNoFace;
        // As in the insert code, the no-face speeds come back as float and the detection times as
        // long, one pair for the start and one for the end of the interval.
        final float _tmpDistractionNoFaceIntervalSpeedStart;
        _tmpDistractionNoFaceIntervalSpeedStart = _cursor.getFloat(_cursorIndexOfDistractionNoFaceIntervalSpeedStart);
        _item.distractionNoFaceIntervalSpeedStart = _tmpDistractionNoFaceIntervalSpeedStart;
        final long _tmpDistractionNoFaceIntervalTimeDetectStart;
        _tmpDistractionNoFaceIntervalTimeDetectStart = _cursor.getLong(_cursorIndexOfDistractionNoFaceIntervalTimeDetectStart);
        _item.distractionNoFaceIntervalTimeDetectStart = _tmpDistractionNoFaceIntervalTimeDetectStart;
        final float _tmpDistractionNoFaceIntervalSpeedEnd;
        _tmpDistractionNoFaceIntervalSpeedEnd = _cursor.getFloat(_cursorIndexOfDistractionNoFaceIntervalSpeedEnd);
        _item.distractionNoFaceIntervalSpeedEnd = _tmpDistractionNoFaceIntervalSpeedEnd;
        final long _tmpDistractionNoFaceIntervalTimeDetectEnd;
        _tmpDistractionNoFaceIntervalTimeDetectEnd = _cursor.getLong(_cursorIndexOfDistractionNoFaceIntervalTimeDetectEnd);
        _item.distractionNoFaceIntervalTimeDetectEnd = _tmpDistractionNoFaceIntervalTimeDetectEnd;
        final float _tmpRatioFramesDistractionNoFace;
        _tmpRatioFramesDistractionNoFace = _cursor.getFloat(_cursorIndexOfRatioFramesDistractionNoFace);
        _item.ratioFramesDistractionNoFace = _tmpRatioFramesDistractionNoFace;
        final boolean _tmpIsDetectDistractionNoAttention;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfIsDetectDistractionNoAttention);
        _tmpIsDetectDistractionNoAttention = _tmp_21 != 0;
        _item.isDetectDistractionNoAttention = _tmpIsDetectDistractionNoAttention;
        // The no-attention group is read in the same start-then-end pattern as the no-face group
        // above.
        final float _tmpDistractionNoAttentionIntervalSpeedStart;
        _tmpDistractionNoAttentionIntervalSpeedStart = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionIntervalSpeedStart);
        _item.distractionNoAttentionIntervalSpeedStart = _tmpDistractionNoAttentionIntervalSpeedStart;
        final long _tmpDistractionNoAttentionIntervalTimeDetectStart;
        _tmpDistractionNoAttentionIntervalTimeDetectStart = _cursor.getLong(_cursorIndexOfDistractionNoAttentionIntervalTimeDetectStart);
        _item.distractionNoAttentionIntervalTimeDetectStart = _tmpDistractionNoAttentionIntervalTimeDetectStart;
        final float _tmpDistractionNoAttentionIntervalSpeedEnd;
        _tmpDistractionNoAttentionIntervalSpeedEnd = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionIntervalSpeedEnd);
        _item.distractionNoAttentionIntervalSpeedEnd = _tmpDistractionNoAttentionIntervalSpeedEnd;
        final long _tmpDistractionNoAttentionIntervalTimeDetectEnd;
        _tmpDistractionNoAttentionIntervalTimeDetectEnd = _cursor.getLong(_cursorIndexOfDistractionNoAttentionIntervalTimeDetectEnd);
        _item.distractionNoAttentionIntervalTimeDetectEnd = _tmpDistractionNoAttentionIntervalTimeDetectEnd;
        final float _tmpDistractionNoAttentionLeftHeadAnglePref;
        _tmpDistractionNoAttentionLeftHeadAnglePref = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionLeftHeadAnglePref);
        _item.distractionNoAttentionLeftHeadAnglePref = _tmpDistractionNoAttentionLeftHeadAnglePref;
        final float _tmpDistractionNoAttentionRightHeadAnglePref;
        _tmpDistractionNoAttentionRightHeadAnglePref = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionRightHeadAnglePref);
        _item.distractionNoAttentionRightHeadAnglePref = _tmpDistractionNoAttentionRightHeadAnglePref;
        final float _tmpDistractionNoAttentionUpHeadAnglePref;
        _tmpDistractionNoAttentionUpHeadAnglePref = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionUpHeadAnglePref);
        _item.distractionNoAttentionUpHeadAnglePref = _tmpDistractionNoAttentionUpHeadAnglePref;
        final float _tmpDistractionNoAttentionDownHeadAnglePref;
        _tmpDistractionNoAttentionDownHeadAnglePref = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionDownHeadAnglePref);
        _item.distractionNoAttentionDownHeadAnglePref = _tmpDistractionNoAttentionDownHeadAnglePref;
        final float _tmpRatioFramesDistractionNoAttention;
        _tmpRatioFramesDistractionNoAttention = _cursor.getFloat(_cursorIndexOfRatioFramesDistractionNoAttention);
        _item.ratioFramesDistractionNoAttention = _tmpRatioFramesDistractionNoAttention;
        final float _tmpAutoCalibrateSpeed;
        _tmpAutoCalibrateSpeed = _cursor.getFloat(_cursorIndexOfAutoCalibrateSpeed);
        _item.autoCalibrateSpeed = _tmpAutoCalibrateSpeed;
        final long _tmpAutoCalibrateFirstPeriod;
        _tmpAutoCalibrateFirstPeriod = _cursor.getLong(_cursorIndexOfAutoCalibrateFirstPeriod);
        _item.autoCalibrateFirstPeriod = _tmpAutoCalibrateFirstPeriod;
        final long _tmpAutoCalibrateRefineInterval;
        _tmpAutoCalibrateRefineInterval = _cursor.getLong(_cursorIndexOfAutoCalibrateRefineInterval);
        _item.autoCalibrateRefineInterval = _tmpAutoCalibrateRefineInterval;
        final boolean _tmpAutoCalibrateEnabled;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfAutoCalibrateEnabled);
        _tmpAutoCalibrateEnabled = _tmp_22 != 0;
        _item.autoCalibrateEnabled = _tmpAutoCalibrateEnabled;
        final boolean _tmpDriverStatisticsEnabled;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfDriverStatisticsEnabled);
        _tmpDriverStatisticsEnabled = _tmp_23 != 0;
        _item.driverStatisticsEnabled = _tmpDriverStatisticsEnabled;
        final boolean _tmpDriverStatisticsSyncWifi;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfDriverStatisticsSyncWifi);
        _tmpDriverStatisticsSyncWifi = _tmp_24 != 0;
        _item.driverStatisticsSyncWifi = _tmpDriverStatisticsSyncWifi;
        // Screen brightness is a plain integer here, not a flag, and keeps whatever number was
        // stored.
        final int _tmpScreenBrightness;
        _tmpScreenBrightness = _cursor.getInt(_cursorIndexOfScreenBrightness);
        _item.screenBrightness = _tmpScreenBrightness;
        final boolean _tmpFinishAppOnCloseNavig;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfFinishAppOnCloseNavig);
        _tmpFinishAppOnCloseNavig = _tmp_25 != 0;
        _item.finishAppOnCloseNavig = _tmpFinishAppOnCloseNavig;
        final boolean _tmpIsVibrate;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfIsVibrate);
        _tmpIsVibrate = _tmp_26 != 0;
        _item.isVibrate = _tmpIsVibrate;
        // The recommendation interval is read as int, while the travel time after it is read as
        // float.
        final int _tmpIntervalBetweenRecommendationsSec;
        _tmpIntervalBetweenRecommendationsSec = _cursor.getInt(_cursorIndexOfIntervalBetweenRecommendationsSec);
        _item.intervalBetweenRecommendationsSec = _tmpIntervalBetweenRecommendationsSec;
        final float _tmpTravelTimeLastStopHours;
        _tmpTravelTimeLastStopHours = _cursor.getFloat(_cursorIndexOfTravelTimeLastStopHours);
        _item.travelTimeLastStopHours = _tmpTravelTimeLastStopHours;
        final float _tmpHeadRotateAngleDrowsinessDetect;
        _tmpHeadRotateAngleDrowsinessDetect = _cursor.getFloat(_cursorIndexOfHeadRotateAngleDrowsinessDetect);
        _item.headRotateAngleDrowsinessDetect = _tmpHeadRotateAngleDrowsinessDetect;
        final float _tmpHeadTiltAngleDrowsinessDetect;
        _tmpHeadTiltAngleDrowsinessDetect = _cursor.getFloat(_cursorIndexOfHeadTiltAngleDrowsinessDetect);
        _item.headTiltAngleDrowsinessDetect = _tmpHeadTiltAngleDrowsinessDetect;
        final boolean _tmpIsDetectBackBelt;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfIsDetectBackBelt);
        _tmpIsDetectBackBelt = _tmp_27 != 0;
        _item.isDetectBackBelt = _tmpIsDetectBackBelt;
        final float _tmpConfidenceDetectBackBeltTop;
        _tmpConfidenceDetectBackBeltTop = _cursor.getFloat(_cursorIndexOfConfidenceDetectBackBeltTop);
        _item.confidenceDetectBackBeltTop = _tmpConfidenceDetectBackBeltTop;
        final float _tmpConfidenceDetectBackBeltBottom;
        _tmpConfidenceDetectBackBeltBottom = _cursor.getFloat(_cursorIndexOfConfidenceDetectBackBeltBottom);
        _item.confidenceDetectBackBeltBottom = _tmpConfidenceDetectBackBeltBottom;
        final float _tmpConfidenceDetectFrontBeltTop;
        _tmpConfidenceDetectFrontBeltTop = _cursor.getFloat(_cursorIndexOfConfidenceDetectFrontBeltTop);
        _item.confidenceDetectFrontBeltTop = _tmpConfidenceDetectFrontBeltTop;
        final float _tmpConfidenceDetectFrontBeltBottom;
        _tmpConfidenceDetectFrontBeltBottom = _cursor.getFloat(_cursorIndexOfConfidenceDetectFrontBeltBottom);
        _item.confidenceDetectFrontBeltBottom = _tmpConfidenceDetectFrontBeltBottom;
        final float _tmpConfidenceDetectCellPhone;
        _tmpConfidenceDetectCellPhone = _cursor.getFloat(_cursorIndexOfConfidenceDetectCellPhone);
        _item.confidenceDetectCellPhone = _tmpConfidenceDetectCellPhone;
        final float _tmpConfidenceDetectEating;
        _tmpConfidenceDetectEating = _cursor.getFloat(_cursorIndexOfConfidenceDetectEating);
        _item.confidenceDetectEating = _tmpConfidenceDetectEating;
        final float _tmpConfidenceDetectSmoking;
        _tmpConfidenceDetectSmoking = _cursor.getFloat(_cursorIndexOfConfidenceDetectSmoking);
        _item.confidenceDetectSmoking = _tmpConfidenceDetectSmoking;
        final int _tmpMinFramesDetectDrowsiness;
        _tmpMinFramesDetectDrowsiness = _cursor.getInt(_cursorIndexOfMinFramesDetectDrowsiness);
        _item.minFramesDetectDrowsiness = _tmpMinFramesDetectDrowsiness;
        final int _tmpMinFramesDetectDistraction;
        _tmpMinFramesDetectDistraction = _cursor.getInt(_cursorIndexOfMinFramesDetectDistraction);
        _item.minFramesDetectDistraction = _tmpMinFramesDetectDistraction;
        final float _tmpPercentFramesDetectBelt;
        _tmpPercentFramesDetectBelt = _cursor.getFloat(_cursorIndexOfPercentFramesDetectBelt);
        _item.percentFramesDetectBelt = _tmpPercentFramesDetectBelt;
        final float _tmpPercentFramesDetectPhone;
        _tmpPercentFramesDetectPhone = _cursor.getFloat(_cursorIndexOfPercentFramesDetectPhone);
        _item.percentFramesDetectPhone = _tmpPercentFramesDetectPhone;
        final float _tmpPercentFramesDetectEating;
        _tmpPercentFramesDetectEating = _cursor.getFloat(_cursorIndexOfPercentFramesDetectEating);
        _item.percentFramesDetectEating = _tmpPercentFramesDetectEating;
        final float _tmpPercentFramesDetectSmoking;
        _tmpPercentFramesDetectSmoking = _cursor.getFloat(_cursorIndexOfPercentFramesDetectSmoking);
        _item.percentFramesDetectSmoking = _tmpPercentFramesDetectSmoking;
        // The sabotage bounds are read by name, not by position, so the max and min values cannot
        // be swapped on the way back even though they sit next to each other.
        final int _tmpMaxFramesDetectSabotage;
        _tmpMaxFramesDetectSabotage = _cursor.getInt(_cursorIndexOfMaxFramesDetectSabotage);
        _item.maxFramesDetectSabotage = _tmpMaxFramesDetectSabotage;
        final int _tmpMinFramesDetectSabotage;
        _tmpMinFramesDetectSabotage = _cursor.getInt(_cursorIndexOfMinFramesDetectSabotage);
        _item.minFramesDetectSabotage = _tmpMinFramesDetectSabotage;
        // The app version, OS version and device text come back null when they were stored as
        // NULL, matching the bindNull branches in the insert code.
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
        _tmpAppVersion = null;
        } else {
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item.appVersion = _tmpAppVersion;
        final String _tmpOsVersion;
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
        _tmpOsVersion = null;
        } else {
        _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        }
        _item.osVersion = _tmpOsVersion;
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
        _tmpDevice = null;
        } else {
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _item.device = _tmpDevice;
        final float _tmpYawnFramesRatioDetect;
        _tmpYawnFramesRatioDetect = _cursor.getFloat(_cursorIndexOfYawnFramesRatioDetect);
        _item.yawnFramesRatioDetect = _tmpYawnFramesRatioDetect;
        final int _tmpYawnCount;
        _tmpYawnCount = _cursor.getInt(_cursorIndexOfYawnCount);
        _item.yawnCount = _tmpYawnCount;
        final int _tmpYawnPeriodDetect;
        _tmpYawnPeriodDetect = _cursor.getInt(_cursorIndexOfYawnPeriodDetect);
        _item.yawnPeriodDetect = _tmpYawnPeriodDetect;
        final long _tmpTimeDetectOneYawn;
        _tmpTimeDetectOneYawn = _cursor.getLong(_cursorIndexOfTimeDetectOneYawn);
        _item.timeDetectOneYawn = _tmpTimeDetectOneYawn;
        final float _tmpThresholdMouthOpenDetect;
        _tmpThresholdMouthOpenDetect = _cursor.getFloat(_cursorIndexOfThresholdMouthOpenDetect);
        _item.thresholdMouthOpenDetect = _tmpThresholdMouthOpenDetect;
        final boolean _tmpTrainModeEnabled;
        final int _tmp_28;
        _tmp_28 = _cursor.getInt(_cursorIndexOfTrainModeEnabled);
        _tmpTrainModeEnabled = _tmp_28 != 0;
        _item.trainModeEnabled = _tmpTrainModeEnabled;
        final String _tmpDeviceUuid;
        if (_cursor.isNull(_cursorIndexOfDeviceUuid)) {
        _tmpDeviceUuid = null;
        } else {
        _tmpDeviceUuid = _cursor.getString(_cursorIndexOfDeviceUuid);
        }
        _item.deviceUuid = _tmpDeviceUuid;
        // driverGender is an integer code; a NULL in this column would read as 0, since getInt
        // does not report NULL.
        final int _tmpDriverGender;
        _tmpDriverGender = _cursor.getInt(_cursorIndexOfDriverGender);
        _item.driverGender = _tmpDriverGender;
        final String _tmpDriverExperience;
        if (_cursor.isNull(_cursorIndexOfDriverExperience)) {
        _tmpDriverExperience = null;
        } else {
        _tmpDriverExperience = _cursor.getString(_cursorIndexOfDriverExperience);
        }
        _item.driverExperience = _tmpDriverExperience;
        // The birth-date text is returned exactly as stored, with no date parsing, so any format
        // problems pass through to callers.
        final String _tmpDriverBdate;
        if (_cursor.isNull(_cursorIndexOfDriverBdate)) {
        _tmpDriverBdate = null;
        } else {
        _tmpDriverBdate = _cursor.getString(_cursorIndexOfDriverBdate);
        }
        _item.driverBdate = _tmpDriverBdate;
        final boolean _tmpMirrorImageDriver;
        final int _tmp_29;
        _tmp_29 = _cursor.getInt(_cursorIndexOfMirrorImageDriver);
        _tmpMirrorImageDriver = _tmp_29 != 0;
        _item.mirrorImageDriver = _tmpMirrorImageDriver;
        final boolean _tmpMirrorImageRoad;
        final int _tmp_30;
        _tmp_30 = _cursor.getInt(_cursorIndexOfMirrorImageRoad);
        _tmpMirrorImageRoad = _tmp_30 != 0;
        _item.mirrorImageRoad = _tmpMirrorImageRoad;
        final int _tmpImageRotateAngle;
        _tmpImageRotateAngle = _cursor.getInt(_cursorIndexOfImageRotateAngle);
        _item.imageRotateAngle = _tmpImageRotateAngle;
        final boolean _tmpShowDebugInfoVideo;
        final int _tmp_31;
        _tmp_31 = _cursor.getInt(_cursorIndexOfShowDebugInfoVideo);
        _tmpShowDebugInfoVideo = _tmp_31 != 0;
        _item.showDebugInfoVideo = _tmpShowDebugInfoVideo;
        final int _tmpDetectorStopRepeatCount;
        _tmpDetectorStopRepeatCount = _cursor.getInt(_cursorIndexOfDetectorStopRepeatCount);
        _item.detectorStopRepeatCount = _tmpDetectorStopRepeatCount;
        final int _tmpDetectorStopSuspendTime;
        _tmpDetectorStopSuspendTime = _cursor.getInt(_cursorIndexOfDetectorStopSuspendTime);
        _item.detectorStopSuspendTime = _tmpDetectorStopSuspendTime;
        final int _tmpDetectorStopActivatePeriod;
        _tmpDetectorStopActivatePeriod = _cursor.getInt(_cursorIndexOfDetectorStopActivatePeriod);
        _item.detectorStopActivatePeriod = _tmpDetectorStopActivatePeriod;
        final int _tmpDetectorLowLightThreshold;
        _tmpDetectorLowLightThreshold = _cursor.getInt(_cursorIndexOfDetectorLowLightThreshold);
        _item.detectorLowLightThreshold = _tmpDetectorLowLightThreshold;
        final float _tmpBeltModelFramesPerSecond;
        _tmpBeltModelFramesPerSecond = _cursor.getFloat(_cursorIndexOfBeltModelFramesPerSecond);
        _item.beltModelFramesPerSecond = _tmpBeltModelFramesPerSecond;
        final long _tmpId;
        // The id is set through setId rather than by direct field access, unlike the other fields;
        // the value is the row id stored in the table.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        // Rows are added in cursor order, so the list order follows the unordered SELECT above.
        _result.add(_item);
      }
      // Returned only after every row has been copied, so closing the cursor in finally cannot
      // affect the data in the list.
      return _result;
    } finally {
      // The cursor is always closed, including when a column lookup throws, so its underlying
      // window is freed on every path.
      _cursor.close();
      // Hands the query object back to Room's pool for reuse by later queries with the same
      // argument count.
      _statement.release();
    }
  }

  // Returns the number of rows in the table, 0 when it is empty.
  @Override
  public int count() {
    // count(*) returns exactly one row even for an empty table, holding the number of rows, such
    // as 3 when three settings rows exist.
    final String _sql = "SELECT count(*) FROM userProfileSettings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch is only a fallback; with count(*) the cursor always has a first row.
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column of the result, the count itself.
        _result = _cursor.getInt(0);
      } else {
        // Reached only if the cursor unexpectedly has no row; the method then reports an empty
        // table.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every row of the table inside one transaction, so a failure leaves the table as it
  // was.
  @Override
  public void clearUserProfileSettings() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins, and the finally block returns
    // it after the transaction ends, so it is released on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserProfileSettings.acquire();
    __db.beginTransaction();
    try {
      // Runs the unconditional DELETE; the number of removed rows it returns is discarded, and an
      // already empty table is not an error.
      _stmt.executeUpdateDelete();
      // Only marked successful after the delete finishes, so endTransaction commits the removal or
      // rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement lets the next clear call reuse the compiled statement instead of
      // compiling a new one.
      __preparedStmtOfClearUserProfileSettings.release(_stmt);
    }
  }

  // Every field is mapped with a primitive type or a String, so this DAO needs no type converters
  // and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
