/*
 * Stores and loads rows of the SQLite table pureStatEvents as PureStatItem objects through Room.
 * Writes use two adapters built once in the constructor. One binds all 58 columns of an item into
 * an INSERT OR REPLACE statement, and the other binds only the id into a DELETE. Each list
 * operation runs inside one transaction on the shared RoomDatabase. Reads use a fixed SELECT *
 * that requires every column by name, a COUNT, and a caller-supplied query that maps whatever
 * columns it returns and fills defaults for the rest. Float arrays and maps are stored as text
 * through FloatArrayConverters and MapConverters in both directions, and booleans are stored as 1
 * or 0.
 */
package ru.brinora.drivesafe.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The suppression only silences compiler warnings for the whole class and changes nothing at run
 * time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StatEventsDao_Impl implements StatEventsDao {
    // Every method goes through this database: writes open and close their transactions on it,
    // reads run their queries through it, and both adapters are built against it so they compile
    // their statements there too.
    private final RoomDatabase db;

    // Built once and reused by every insertPureStatEvents call, so the column list and the bind
    // order for inserts exist in one place; changing either means changing both the SQL text and
    // the bind method together.
    private final EntityInsertionAdapter<PureStatItem> insertionAdapterOfPureStatItem;

    // The adapter type can also serve updates, but this instance only issues a DELETE keyed on id,
    // so removing an item compares nothing except its id.
    private final EntityDeletionOrUpdateAdapter<PureStatItem> deletionAdapterOfPureStatItem;

    // Only stores the database and builds the two adapters; no SQL runs here, the statements are
    // compiled and executed only when a DAO method first uses them.
    public StatEventsDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapterOfPureStatItem = new EntityInsertionAdapter<PureStatItem>(database) {
            @Override
            public String createQuery() {
                // The N-th column listed takes placeholder N, so adding or moving a column means
                // renumbering every later bind below. OR REPLACE makes an item whose key already
                // exists overwrite that row instead of failing. The last placeholder is nullif(?,
                // 0), so an id of 0 reaches SQLite as NULL; for an integer primary key SQLite then
                // assigns a fresh key, which makes items still holding id 0 insert as new rows
                // rather than replace a row numbered 0.
                return "INSERT OR REPLACE INTO `pureStatEvents` (`dateTime`,`dateTimeStart`,`latitude`,`longitude`,`altitude`,`locationAccuracy`,`satelliteCount`,`gpsTimeFix`,`geoAddress`,`speed`,`speedRaw`,`accelerometer`,`accelerometerRaw`,`gyroscope`,`gyroscopeRaw`,`magnetometer`,`magnetometerRaw`,`gravity`,`gForce`,`acceleration`,`accelerationXYZ`,`isAccelerating`,`eulerAngleRotatePhone`,`lightLevel`,`illuminance`,`eventProcessingTime`,`imageTimeProcess`,`imageSizeProcess`,`imageExposure`,`deviceInfo`,`isDeviceCharging`,`isHeadRotatedYaw`,`headAngleYawRaw`,`calibratedHeadAngleYaw`,`isHeadRotatedPitch`,`headAnglePitchRaw`,`calibratedHeadAnglePitch`,`perclos`,`leftEyeOpennessProbability`,`rightEyeOpennessProbability`,`seatBeltState`,`cameraSabotage`,`calibratedMouthWidth`,`mouthWidthRaw`,`isSmiling`,`mouthOpenRatio`,`confidenceScoresNN`,`faceRect`,`headPose`,`faceEyes`,`faceMouth`,`faceForehead`,`faceLandmarkPoints`,`heartRate`,`guid`,`deviceUuid`,`tag`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            // Called once per item by the adapter's insert loop, on a statement whose previous
            // bindings are replaced by these.
            @Override
            public void bind(SupportSQLiteStatement stmt, PureStatItem value) {
                // Bind indices start at 1 as SQLite parameters do, and they follow the column list
                // exactly: dateTime is 1, dateTimeStart is 2, and so on up to id at 58. Timestamps
                // go in as 64-bit integers with no conversion.
                stmt.bindLong(1, value.getDateTime());
                stmt.bindLong(2, value.getDateTimeStart());
                // Coordinates and accuracy are already doubles on the item, so they bind without
                // widening and read back unchanged with getDouble.
                stmt.bindDouble(3, value.getLatitude());
                stmt.bindDouble(4, value.getLongitude());
                stmt.bindDouble(5, value.getAltitude());
                stmt.bindDouble(6, value.getLocationAccuracy());
                // The int is widened to long because the statement only offers a long binder;
                // every int fits, so nothing is lost, and getInt on the way back narrows it again.
                stmt.bindLong(7, (long) value.getSatelliteCount());
                stmt.bindLong(8, value.getGpsTimeFix());
                // Nullable text fields are checked before binding because binding a null string
                // throws; a missing value is stored as SQL NULL instead. The same check repeats
                // for every String column below, and the readers turn NULL back into null.
                if (value.getGeoAddress() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getGeoAddress());
                }
                // Float fields are widened to double for bindDouble; the readers use getFloat,
                // which narrows back, so a value such as 12.5f is stored as 12.5 and reads back as
                // exactly 12.5f.
                stmt.bindDouble(10, (double) value.getSpeed());
                stmt.bindDouble(11, (double) value.getSpeedRaw());
                // The sensor readings here are stored as the item already holds them, as text;
                // nothing in this class parses or checks their content.
                if (value.getAccelerometer() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAccelerometer());
                }
                if (value.getAccelerometerRaw() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getAccelerometerRaw());
                }
                if (value.getGyroscope() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getGyroscope());
                }
                if (value.getGyroscopeRaw() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getGyroscopeRaw());
                }
                if (value.getMagnetometer() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getMagnetometer());
                }
                if (value.getMagnetometerRaw() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getMagnetometerRaw());
                }
                // gravity has no direct SQL type, so it is turned into text first. The null check
                // applies to the converter's result, not to the field, so whatever fromArrayList
                // returns decides between bindNull and bindString; reading uses
                // FloatArrayConverters.fromString, so the two must stay inverses for a value to
                // round-trip.
                String _tmp = FloatArrayConverters.fromArrayList(value.getGravity());
                if (_tmp == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp);
                }
                stmt.bindDouble(19, (double) value.getGForce());
                stmt.bindDouble(20, (double) value.getAcceleration());
                if (value.getAccelerationXYZ() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAccelerationXYZ());
                }
                // Booleans are stored as 1 or 0. The readers test for non-zero, so any other
                // non-zero value written into the column by other means still reads back as true.
                final int _tmp_1 = value.isAccelerating() ? 1 : 0;
                stmt.bindLong(22, (long) _tmp_1);
                if (value.getEulerAngleRotatePhone() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getEulerAngleRotatePhone());
                }
                // lightLevel is an int widened to long; illuminance next to it is separate text,
                // and the two are stored independently with no relation enforced here.
                stmt.bindLong(24, (long) value.getLightLevel());
                if (value.getIlluminance() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getIlluminance());
                }
                // Both processing values are longs and bind directly; they are read back with
                // getLong, so the full 64-bit range survives.
                stmt.bindLong(26, value.getEventProcessingTime());
                stmt.bindLong(27, value.getImageTimeProcess());
                if (value.getImageSizeProcess() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getImageSizeProcess());
                }
                stmt.bindDouble(29, (double) value.getImageExposure());
                // deviceInfo, confidenceScoresNN and tag are all maps converted by
                // MapConverters.fromMap, so the three columns share one text format and the same
                // fromString reader on the way back; a change to that format affects all three and
                // every row already stored.
                String _tmp_2 = MapConverters.fromMap(value.getDeviceInfo());
                if (_tmp_2 == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, _tmp_2);
                }
                // Each boolean gets its own 1/0 temporary; the order of binds still follows the
                // column list, isDeviceCharging at 31 and isHeadRotatedYaw at 32.
                final int _tmp_3 = value.isDeviceCharging() ? 1 : 0;
                stmt.bindLong(31, (long) _tmp_3);
                final int _tmp_4 = value.isHeadRotatedYaw() ? 1 : 0;
                stmt.bindLong(32, (long) _tmp_4);
                // Raw and calibrated head angles go to separate columns and are stored exactly as
                // the item holds them; no calibration is applied or checked here.
                stmt.bindDouble(33, (double) value.getHeadAngleYawRaw());
                stmt.bindDouble(34, (double) value.getCalibratedHeadAngleYaw());
                final int _tmp_5 = value.isHeadRotatedPitch() ? 1 : 0;
                stmt.bindLong(35, (long) _tmp_5);
                stmt.bindDouble(36, (double) value.getHeadAnglePitchRaw());
                stmt.bindDouble(37, (double) value.getCalibratedHeadAnglePitch());
                stmt.bindDouble(38, (double) value.getPerclos());
                stmt.bindDouble(39, (double) value.getLeftEyeOpennessProbability());
                stmt.bindDouble(40, (double) value.getRightEyeOpennessProbability());
                // seatBeltState and cameraSabotage are plain ints stored unchanged; whatever codes
                // they carry are not validated on write or read.
                stmt.bindLong(41, (long) value.getSeatBeltState());
                stmt.bindLong(42, (long) value.getCameraSabotage());
                // As with the head angles, calibrated and raw mouth widths are independent columns
                // and neither is derived from the other here.
                stmt.bindDouble(43, (double) value.getCalibratedMouthWidth());
                stmt.bindDouble(44, (double) value.getMouthWidthRaw());
                final int _tmp_6 = value.isSmiling() ? 1 : 0;
                stmt.bindLong(45, (long) _tmp_6);
                stmt.bindDouble(46, (double) value.getMouthOpenRatio());
                String _tmp_7 = MapConverters.fromMap(value.getConfidenceScoresNN());
                if (_tmp_7 == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, _tmp_7);
                }
                // The face geometry fields are already text on the item, so they bind as they are
                // with only the null check; their layout is up to whoever fills the item.
                if (value.getFaceRect() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getFaceRect());
                }
                if (value.getHeadPose() == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.getHeadPose());
                }
                if (value.getFaceEyes() == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, value.getFaceEyes());
                }
                if (value.getFaceMouth() == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindString(51, value.getFaceMouth());
                }
                if (value.getFaceForehead() == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, value.getFaceForehead());
                }
                if (value.getFaceLandmarkPoints() == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, value.getFaceLandmarkPoints());
                }
                // heartRate is an int stored as an integer and read back with getInt, with no
                // range check.
                stmt.bindLong(54, (long) value.getHeartRate());
                // guid and deviceUuid are plain text columns; OR REPLACE acts on whichever unique
                // constraints the table declares, not on these fields unless the table makes them
                // unique.
                if (value.getGuid() == null) {
                    stmt.bindNull(55);
                } else {
                    stmt.bindString(55, value.getGuid());
                }
                if (value.getDeviceUuid() == null) {
                    stmt.bindNull(56);
                } else {
                    stmt.bindString(56, value.getDeviceUuid());
                }
                String _tmp_8 = MapConverters.fromMap(value.getTag());
                if (_tmp_8 == null) {
                    stmt.bindNull(57);
                } else {
                    stmt.bindString(57, _tmp_8);
                }
                // id is bound last to fill the nullif placeholder; binding 0 here is what turns
                // into NULL and lets SQLite assign the key for a new row.
                stmt.bindLong(58, value.getId());
            }
        };
        // The delete adapter's only input is the item's id, so two items with equal ids delete the
        // same row, and the second delete in a batch simply affects nothing.
        this.deletionAdapterOfPureStatItem = new EntityDeletionOrUpdateAdapter<PureStatItem>(database) {
            @Override
            public String createQuery() {
                // An id with no matching row is not an error; the DELETE affects zero rows and the
                // batch continues.
                return "DELETE FROM `pureStatEvents` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PureStatItem value) {
                // Unlike the insert there is no nullif wrapper here, so an item still holding id 0
                // matches only a row whose stored id is literally 0.
                stmt.bindLong(1, value.getId());
            }
        };
    }

    // Inserts or replaces every item in stats within one transaction, so either all rows are
    // written or, if any bind or insert throws, none are. An empty list opens and commits an empty
    // transaction. Keys that SQLite assigns to new rows are not written back to the items, because
    // the adapter's list insert returns nothing, so those items keep id 0 in memory.
    @Override
    public void insertPureStatEvents(List<PureStatItem> stats) {
        // Room's check that a blocking DAO call is not made while a suspending transaction is open
        // on this database; it throws in that case before any work starts.
        this.db.assertNotSuspendingTransaction();
        // Wrapping the adapter's per-item loop in one explicit transaction makes N items cost one
        // commit instead of N.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfPureStatItem.insert(stats);
            // Marking success must follow the insert and precede endTransaction; if insert throws,
            // this line is skipped and endTransaction rolls back every row of the batch.
            this.db.setTransactionSuccessful();
        } finally {
            // Runs on both the success and the exception path, so the transaction is always ended
            // on this thread; leaving it out would keep the transaction open after an error.
            this.db.endTransaction();
        }
    }

    // Deletes the row for each item's id inside one transaction, so a failure partway rolls back
    // the deletions already made. Rows are matched only by id and no other field is compared. The
    // affected-row total from handleMultiple is discarded, so a caller cannot tell how many items
    // actually matched a row.
    @Override
    public void deleteStatItems(List<PureStatItem> items) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Binds and runs the DELETE once per item on the adapter's statement.
            this.deletionAdapterOfPureStatItem.handleMultiple(items);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    // Loads the whole table into memory, one PureStatItem per row, in whatever order SQLite
    // returns because the query has no ORDER BY. An empty table yields an empty list, never null.
    // Every column is required by name, so a row set missing any expected column fails instead of
    // producing defaults.
    @Override
    public List<PureStatItem> getPureStatEvents() {
        final String _sql = "SELECT * FROM pureStatEvents";
        // Taken from Room's shared statement pool with zero bind arguments; it must go back to the
        // pool, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        // false reads rows straight from the live cursor instead of copying them first, and null
        // passes no cancellation signal, so the query cannot be cancelled from outside.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop instead of per row.
            // getColumnIndexOrThrow throws if a column is absent, for example when the table on
            // disk lacks a column the item expects, rather than quietly filling defaults as the
            // converter method further down does.
            final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
            final int _cursorIndexOfDateTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeStart");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracy");
            final int _cursorIndexOfSatelliteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "satelliteCount");
            final int _cursorIndexOfGpsTimeFix = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsTimeFix");
            final int _cursorIndexOfGeoAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "geoAddress");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfSpeedRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "speedRaw");
            final int _cursorIndexOfAccelerometer = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer");
            final int _cursorIndexOfAccelerometerRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerRaw");
            final int _cursorIndexOfGyroscope = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscope");
            final int _cursorIndexOfGyroscopeRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "gyroscopeRaw");
            final int _cursorIndexOfMagnetometer = CursorUtil.getColumnIndexOrThrow(_cursor, "magnetometer");
            final int _cursorIndexOfMagnetometerRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "magnetometerRaw");
            final int _cursorIndexOfGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "gravity");
            final int _cursorIndexOfGForce = CursorUtil.getColumnIndexOrThrow(_cursor, "gForce");
            final int _cursorIndexOfAcceleration = CursorUtil.getColumnIndexOrThrow(_cursor, "acceleration");
            final int _cursorIndexOfAccelerationXYZ = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerationXYZ");
            final int _cursorIndexOfIsAccelerating = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccelerating");
            final int _cursorIndexOfEulerAngleRotatePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "eulerAngleRotatePhone");
            final int _cursorIndexOfLightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "lightLevel");
            final int _cursorIndexOfIlluminance = CursorUtil.getColumnIndexOrThrow(_cursor, "illuminance");
            final int _cursorIndexOfEventProcessingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventProcessingTime");
            final int _cursorIndexOfImageTimeProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "imageTimeProcess");
            final int _cursorIndexOfImageSizeProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSizeProcess");
            final int _cursorIndexOfImageExposure = CursorUtil.getColumnIndexOrThrow(_cursor, "imageExposure");
            final int _cursorIndexOfDeviceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfo");
            final int _cursorIndexOfIsDeviceCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceCharging");
            final int _cursorIndexOfIsHeadRotatedYaw = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeadRotatedYaw");
            final int _cursorIndexOfHeadAngleYawRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "headAngleYawRaw");
            final int _cursorIndexOfCalibratedHeadAngleYaw = CursorUtil.getColumnIndexOrThrow(_cursor, "calibratedHeadAngleYaw");
            final int _cursorIndexOfIsHeadRotatedPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "isHeadRotatedPitch");
            final int _cursorIndexOfHeadAnglePitchRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "headAnglePitchRaw");
            final int _cursorIndexOfCalibratedHeadAnglePitch = CursorUtil.getColumnIndexOrThrow(_cursor, "calibratedHeadAnglePitch");
            final int _cursorIndexOfPerclos = CursorUtil.getColumnIndexOrThrow(_cursor, "perclos");
            final int _cursorIndexOfLeftEyeOpennessProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "leftEyeOpennessProbability");
            final int _cursorIndexOfRightEyeOpennessProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "rightEyeOpennessProbability");
            final int _cursorIndexOfSeatBeltState = CursorUtil.getColumnIndexOrThrow(_cursor, "seatBeltState");
            final int _cursorIndexOfCameraSabotage = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraSabotage");
            final int _cursorIndexOfCalibratedMouthWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "calibratedMouthWidth");
            final int _cursorIndexOfMouthWidthRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "mouthWidthRaw");
            final int _cursorIndexOfIsSmiling = CursorUtil.getColumnIndexOrThrow(_cursor, "isSmiling");
            final int _cursorIndexOfMouthOpenRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "mouthOpenRatio");
            final int _cursorIndexOfConfidenceScoresNN = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceScoresNN");
            final int _cursorIndexOfFaceRect = CursorUtil.getColumnIndexOrThrow(_cursor, "faceRect");
            final int _cursorIndexOfHeadPose = CursorUtil.getColumnIndexOrThrow(_cursor, "headPose");
            final int _cursorIndexOfFaceEyes = CursorUtil.getColumnIndexOrThrow(_cursor, "faceEyes");
            final int _cursorIndexOfFaceMouth = CursorUtil.getColumnIndexOrThrow(_cursor, "faceMouth");
            final int _cursorIndexOfFaceForehead = CursorUtil.getColumnIndexOrThrow(_cursor, "faceForehead");
            final int _cursorIndexOfFaceLandmarkPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "faceLandmarkPoints");
            final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
            final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            final int _cursorIndexOfDeviceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUuid");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Sizing the list to the row count up front means it never has to grow inside the
            // loop.
            final List<PureStatItem> _result = new ArrayList<PureStatItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final long _tmpDateTime;
                // Numeric and boolean columns are read with no isNull test; only the text-backed
                // columns below check for SQL NULL first.
                _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
                final long _tmpDateTimeStart;
                _tmpDateTimeStart = _cursor.getLong(_cursorIndexOfDateTimeStart);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final double _tmpAltitude;
                _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                final double _tmpLocationAccuracy;
                _tmpLocationAccuracy = _cursor.getDouble(_cursorIndexOfLocationAccuracy);
                final int _tmpSatelliteCount;
                // satelliteCount was widened to long on insert and is narrowed back with getInt
                // here, which returns the same value for anything the insert could have written.
                _tmpSatelliteCount = _cursor.getInt(_cursorIndexOfSatelliteCount);
                final long _tmpGpsTimeFix;
                _tmpGpsTimeFix = _cursor.getLong(_cursorIndexOfGpsTimeFix);
                final String _tmpGeoAddress;
                // Text columns test isNull before getString so a stored NULL becomes a Java null,
                // mirroring the bindNull branches in the insert adapter.
                if (_cursor.isNull(_cursorIndexOfGeoAddress)) {
                    _tmpGeoAddress = null;
                } else {
                    _tmpGeoAddress = _cursor.getString(_cursorIndexOfGeoAddress);
                }
                final float _tmpSpeed;
                _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                final float _tmpSpeedRaw;
                _tmpSpeedRaw = _cursor.getFloat(_cursorIndexOfSpeedRaw);
                final String _tmpAccelerometer;
                if (_cursor.isNull(_cursorIndexOfAccelerometer)) {
                    _tmpAccelerometer = null;
                } else {
                    _tmpAccelerometer = _cursor.getString(_cursorIndexOfAccelerometer);
                }
                final String _tmpAccelerometerRaw;
                if (_cursor.isNull(_cursorIndexOfAccelerometerRaw)) {
                    _tmpAccelerometerRaw = null;
                } else {
                    _tmpAccelerometerRaw = _cursor.getString(_cursorIndexOfAccelerometerRaw);
                }
                final String _tmpGyroscope;
                if (_cursor.isNull(_cursorIndexOfGyroscope)) {
                    _tmpGyroscope = null;
                } else {
                    _tmpGyroscope = _cursor.getString(_cursorIndexOfGyroscope);
                }
                final String _tmpGyroscopeRaw;
                if (_cursor.isNull(_cursorIndexOfGyroscopeRaw)) {
                    _tmpGyroscopeRaw = null;
                } else {
                    _tmpGyroscopeRaw = _cursor.getString(_cursorIndexOfGyroscopeRaw);
                }
                final String _tmpMagnetometer;
                if (_cursor.isNull(_cursorIndexOfMagnetometer)) {
                    _tmpMagnetometer = null;
                } else {
                    _tmpMagnetometer = _cursor.getString(_cursorIndexOfMagnetometer);
                }
                final String _tmpMagnetometerRaw;
                if (_cursor.isNull(_cursorIndexOfMagnetometerRaw)) {
                    _tmpMagnetometerRaw = null;
                } else {
                    _tmpMagnetometerRaw = _cursor.getString(_cursorIndexOfMagnetometerRaw);
                }
                // gravity is read as text and passed to FloatArrayConverters.fromString even when
                // the column is NULL, so that converter alone decides what a missing array
                // becomes.
                final float[] _tmpGravity;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGravity)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfGravity);
                }
                _tmpGravity = FloatArrayConverters.fromString(_tmp);
                final float _tmpGForce;
                _tmpGForce = _cursor.getFloat(_cursorIndexOfGForce);
                final float _tmpAcceleration;
                _tmpAcceleration = _cursor.getFloat(_cursorIndexOfAcceleration);
                final String _tmpAccelerationXYZ;
                if (_cursor.isNull(_cursorIndexOfAccelerationXYZ)) {
                    _tmpAccelerationXYZ = null;
                } else {
                    _tmpAccelerationXYZ = _cursor.getString(_cursorIndexOfAccelerationXYZ);
                }
                final boolean _tmpIsAccelerating;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAccelerating);
                // Any non-zero value counts as true, matching the 1 or 0 written by the insert
                // adapter.
                _tmpIsAccelerating = _tmp_1 != 0;
                final String _tmpEulerAngleRotatePhone;
                if (_cursor.isNull(_cursorIndexOfEulerAngleRotatePhone)) {
                    _tmpEulerAngleRotatePhone = null;
                } else {
                    _tmpEulerAngleRotatePhone = _cursor.getString(_cursorIndexOfEulerAngleRotatePhone);
                }
                final int _tmpLightLevel;
                _tmpLightLevel = _cursor.getInt(_cursorIndexOfLightLevel);
                final String _tmpIlluminance;
                if (_cursor.isNull(_cursorIndexOfIlluminance)) {
                    _tmpIlluminance = null;
                } else {
                    _tmpIlluminance = _cursor.getString(_cursorIndexOfIlluminance);
                }
                final long _tmpEventProcessingTime;
                _tmpEventProcessingTime = _cursor.getLong(_cursorIndexOfEventProcessingTime);
                final long _tmpImageTimeProcess;
                _tmpImageTimeProcess = _cursor.getLong(_cursorIndexOfImageTimeProcess);
                final String _tmpImageSizeProcess;
                if (_cursor.isNull(_cursorIndexOfImageSizeProcess)) {
                    _tmpImageSizeProcess = null;
                } else {
                    _tmpImageSizeProcess = _cursor.getString(_cursorIndexOfImageSizeProcess);
                }
                final float _tmpImageExposure;
                _tmpImageExposure = _cursor.getFloat(_cursorIndexOfImageExposure);
                // deviceInfo is decoded by MapConverters.fromString, the reader paired with
                // fromMap on insert; a NULL column hands null to the converter.
                final Map<String, Object> _tmpDeviceInfo;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDeviceInfo)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfDeviceInfo);
                }
                _tmpDeviceInfo = MapConverters.fromString(_tmp_2);
                final boolean _tmpIsDeviceCharging;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeviceCharging);
                _tmpIsDeviceCharging = _tmp_3 != 0;
                final boolean _tmpIsHeadRotatedYaw;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsHeadRotatedYaw);
                _tmpIsHeadRotatedYaw = _tmp_4 != 0;
                final float _tmpHeadAngleYawRaw;
                _tmpHeadAngleYawRaw = _cursor.getFloat(_cursorIndexOfHeadAngleYawRaw);
                final float _tmpCalibratedHeadAngleYaw;
                _tmpCalibratedHeadAngleYaw = _cursor.getFloat(_cursorIndexOfCalibratedHeadAngleYaw);
                final boolean _tmpIsHeadRotatedPitch;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsHeadRotatedPitch);
                _tmpIsHeadRotatedPitch = _tmp_5 != 0;
                final float _tmpHeadAnglePitchRaw;
                _tmpHeadAnglePitchRaw = _cursor.getFloat(_cursorIndexOfHeadAnglePitchRaw);
                final float _tmpCalibratedHeadAnglePitch;
                _tmpCalibratedHeadAnglePitch = _cursor.getFloat(_cursorIndexOfCalibratedHeadAnglePitch);
                final float _tmpPerclos;
                _tmpPerclos = _cursor.getFloat(_cursorIndexOfPerclos);
                final float _tmpLeftEyeOpennessProbability;
                _tmpLeftEyeOpennessProbability = _cursor.getFloat(_cursorIndexOfLeftEyeOpennessProbability);
                final float _tmpRightEyeOpennessProbability;
                _tmpRightEyeOpennessProbability = _cursor.getFloat(_cursorIndexOfRightEyeOpennessProbability);
                final int _tmpSeatBeltState;
                _tmpSeatBeltState = _cursor.getInt(_cursorIndexOfSeatBeltState);
                final int _tmpCameraSabotage;
                _tmpCameraSabotage = _cursor.getInt(_cursorIndexOfCameraSabotage);
                final float _tmpCalibratedMouthWidth;
                _tmpCalibratedMouthWidth = _cursor.getFloat(_cursorIndexOfCalibratedMouthWidth);
                final float _tmpMouthWidthRaw;
                _tmpMouthWidthRaw = _cursor.getFloat(_cursorIndexOfMouthWidthRaw);
                final boolean _tmpIsSmiling;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsSmiling);
                // Like the other flags, isSmiling is restored by comparing the stored integer with
                // 0.
                _tmpIsSmiling = _tmp_6 != 0;
                final float _tmpMouthOpenRatio;
                _tmpMouthOpenRatio = _cursor.getFloat(_cursorIndexOfMouthOpenRatio);
                final Map<String, Object> _tmpConfidenceScoresNN;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfConfidenceScoresNN)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfConfidenceScoresNN);
                }
                // confidenceScoresNN uses the same map converter as deviceInfo and tag, so all
                // three columns must hold the same text format.
                _tmpConfidenceScoresNN = MapConverters.fromString(_tmp_7);
                final String _tmpFaceRect;
                if (_cursor.isNull(_cursorIndexOfFaceRect)) {
                    _tmpFaceRect = null;
                } else {
                    _tmpFaceRect = _cursor.getString(_cursorIndexOfFaceRect);
                }
                final String _tmpHeadPose;
                if (_cursor.isNull(_cursorIndexOfHeadPose)) {
                    _tmpHeadPose = null;
                } else {
                    _tmpHeadPose = _cursor.getString(_cursorIndexOfHeadPose);
                }
                final String _tmpFaceEyes;
                if (_cursor.isNull(_cursorIndexOfFaceEyes)) {
                    _tmpFaceEyes = null;
                } else {
                    _tmpFaceEyes = _cursor.getString(_cursorIndexOfFaceEyes);
                }
                final String _tmpFaceMouth;
                if (_cursor.isNull(_cursorIndexOfFaceMouth)) {
                    _tmpFaceMouth = null;
                } else {
                    _tmpFaceMouth = _cursor.getString(_cursorIndexOfFaceMouth);
                }
                final String _tmpFaceForehead;
                if (_cursor.isNull(_cursorIndexOfFaceForehead)) {
                    _tmpFaceForehead = null;
                } else {
                    _tmpFaceForehead = _cursor.getString(_cursorIndexOfFaceForehead);
                }
                final String _tmpFaceLandmarkPoints;
                if (_cursor.isNull(_cursorIndexOfFaceLandmarkPoints)) {
                    _tmpFaceLandmarkPoints = null;
                } else {
                    _tmpFaceLandmarkPoints = _cursor.getString(_cursorIndexOfFaceLandmarkPoints);
                }
                final int _tmpHeartRate;
                _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
                final String _tmpGuid;
                if (_cursor.isNull(_cursorIndexOfGuid)) {
                    _tmpGuid = null;
                } else {
                    _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
                }
                final String _tmpDeviceUuid;
                if (_cursor.isNull(_cursorIndexOfDeviceUuid)) {
                    _tmpDeviceUuid = null;
                } else {
                    _tmpDeviceUuid = _cursor.getString(_cursorIndexOfDeviceUuid);
                }
                final Map<String, Object> _tmpTag;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfTag);
                }
                // tag is the last column passed to the constructor; id comes after it in the table
                // but is not a constructor argument.
                _tmpTag = MapConverters.fromString(_tmp_8);
                // Arguments follow the insert column list order minus id, so the constructor
                // signature, this call and the SQL column list have to change together when a
                // field is added.
                final PureStatItem _item = new PureStatItem(_tmpDateTime, _tmpDateTimeStart, _tmpLatitude, _tmpLongitude, _tmpAltitude, _tmpLocationAccuracy, _tmpSatelliteCount, _tmpGpsTimeFix, _tmpGeoAddress, _tmpSpeed, _tmpSpeedRaw, _tmpAccelerometer, _tmpAccelerometerRaw, _tmpGyroscope, _tmpGyroscopeRaw, _tmpMagnetometer, _tmpMagnetometerRaw, _tmpGravity, _tmpGForce, _tmpAcceleration, _tmpAccelerationXYZ, _tmpIsAccelerating, _tmpEulerAngleRotatePhone, _tmpLightLevel, _tmpIlluminance, _tmpEventProcessingTime, _tmpImageTimeProcess, _tmpImageSizeProcess, _tmpImageExposure, _tmpDeviceInfo, _tmpIsDeviceCharging, _tmpIsHeadRotatedYaw, _tmpHeadAngleYawRaw, _tmpCalibratedHeadAngleYaw, _tmpIsHeadRotatedPitch, _tmpHeadAnglePitchRaw, _tmpCalibratedHeadAnglePitch, _tmpPerclos, _tmpLeftEyeOpennessProbability, _tmpRightEyeOpennessProbability, _tmpSeatBeltState, _tmpCameraSabotage, _tmpCalibratedMouthWidth, _tmpMouthWidthRaw, _tmpIsSmiling, _tmpMouthOpenRatio, _tmpConfidenceScoresNN, _tmpFaceRect, _tmpHeadPose, _tmpFaceEyes, _tmpFaceMouth, _tmpFaceForehead, _tmpFaceLandmarkPoints, _tmpHeartRate, _tmpGuid, _tmpDeviceUuid, _tmpTag);
                final long _tmpId;
                // The key is read only after the item exists because it is applied through the
                // setter rather than the constructor.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // Without this step a loaded item would not carry the row's key, and a later
                // delete or replace of it would not find the stored row.
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both cleanup steps sit in finally, so an exception while mapping any row still
            // closes the cursor and returns the pooled statement.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the number of rows currently in pureStatEvents. COUNT(*) always produces exactly one
    // row, so for an empty table that row holds 0; the else branch only covers a cursor that
    // yields no row at all.
    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM pureStatEvents";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // The count is the result's only column, at position 0, and is read as an int.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs a caller-built query and maps each row with the tolerant converter below. Columns the
    // query does not return get defaults: 0 for numbers, false for flags, null for text, arrays
    // and maps, and id is left unset. For example, a query selecting only dateTime and id yields
    // items whose dateTime and id are real and every other field defaulted. The query object
    // belongs to the caller, so only the cursor is released here.
    @Override
    public List<PureStatItem> getPureStatEvents(SupportSQLiteQuery query) {
        this.db.assertNotSuspendingTransaction();
        // Unlike the fixed queries, no pooled statement is taken here, so there is nothing to
        // return to a pool afterwards.
        final Cursor _cursor = DBUtil.query(this.db, query, false, null);
        try {
            // Pre-sized to the row count, as in the fixed SELECT; an empty result gives an empty
            // list.
            final List<PureStatItem> _result = new ArrayList<PureStatItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                // The converter reads the cursor's current row, so it must only be called after
                // moveToNext has returned true; it also repeats its column lookups for every row.
                _result.add(__entityCursorConverter_ruIglaDrivesafeDbPureStatItem(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Reports that no type-converter instances have to be supplied for this DAO;
    // FloatArrayConverters and MapConverters are called here only through static methods.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Builds one PureStatItem from the cursor's current row, matching columns by name so the query
    // may return them in any order or leave some out. The cursor is not moved or closed here; the
    // caller owns both. Every column lookup repeats on each call, so each row pays the lookup cost
    // again.
    private PureStatItem __entityCursorConverter_ruIglaDrivesafeDbPureStatItem(Cursor cursor) {
        // getColumnIndex returns -1 for a column that is absent from the result, and every field
        // below checks for -1 before reading.
        final int _cursorIndexOfDateTime = cursor.getColumnIndex("dateTime");
        final int _cursorIndexOfDateTimeStart = cursor.getColumnIndex("dateTimeStart");
        final int _cursorIndexOfLatitude = cursor.getColumnIndex("latitude");
        final int _cursorIndexOfLongitude = cursor.getColumnIndex("longitude");
        final int _cursorIndexOfAltitude = cursor.getColumnIndex("altitude");
        final int _cursorIndexOfLocationAccuracy = cursor.getColumnIndex("locationAccuracy");
        final int _cursorIndexOfSatelliteCount = cursor.getColumnIndex("satelliteCount");
        final int _cursorIndexOfGpsTimeFix = cursor.getColumnIndex("gpsTimeFix");
        final int _cursorIndexOfGeoAddress = cursor.getColumnIndex("geoAddress");
        final int _cursorIndexOfSpeed = cursor.getColumnIndex("speed");
        final int _cursorIndexOfSpeedRaw = cursor.getColumnIndex("speedRaw");
        final int _cursorIndexOfAccelerometer = cursor.getColumnIndex("accelerometer");
        final int _cursorIndexOfAccelerometerRaw = cursor.getColumnIndex("accelerometerRaw");
        final int _cursorIndexOfGyroscope = cursor.getColumnIndex("gyroscope");
        final int _cursorIndexOfGyroscopeRaw = cursor.getColumnIndex("gyroscopeRaw");
        final int _cursorIndexOfMagnetometer = cursor.getColumnIndex("magnetometer");
        final int _cursorIndexOfMagnetometerRaw = cursor.getColumnIndex("magnetometerRaw");
        final int _cursorIndexOfGravity = cursor.getColumnIndex("gravity");
        final int _cursorIndexOfGForce = cursor.getColumnIndex("gForce");
        final int _cursorIndexOfAcceleration = cursor.getColumnIndex("acceleration");
        final int _cursorIndexOfAccelerationXYZ = cursor.getColumnIndex("accelerationXYZ");
        final int _cursorIndexOfIsAccelerating = cursor.getColumnIndex("isAccelerating");
        final int _cursorIndexOfEulerAngleRotatePhone = cursor.getColumnIndex("eulerAngleRotatePhone");
        final int _cursorIndexOfLightLevel = cursor.getColumnIndex("lightLevel");
        final int _cursorIndexOfIlluminance = cursor.getColumnIndex("illuminance");
        final int _cursorIndexOfEventProcessingTime = cursor.getColumnIndex("eventProcessingTime");
        final int _cursorIndexOfImageTimeProcess = cursor.getColumnIndex("imageTimeProcess");
        final int _cursorIndexOfImageSizeProcess = cursor.getColumnIndex("imageSizeProcess");
        final int _cursorIndexOfImageExposure = cursor.getColumnIndex("imageExposure");
        final int _cursorIndexOfDeviceInfo = cursor.getColumnIndex("deviceInfo");
        final int _cursorIndexOfIsDeviceCharging = cursor.getColumnIndex("isDeviceCharging");
        final int _cursorIndexOfIsHeadRotatedYaw = cursor.getColumnIndex("isHeadRotatedYaw");
        final int _cursorIndexOfHeadAngleYawRaw = cursor.getColumnIndex("headAngleYawRaw");
        final int _cursorIndexOfCalibratedHeadAngleYaw = cursor.getColumnIndex("calibratedHeadAngleYaw");
        final int _cursorIndexOfIsHeadRotatedPitch = cursor.getColumnIndex("isHeadRotatedPitch");
        final int _cursorIndexOfHeadAnglePitchRaw = cursor.getColumnIndex("headAnglePitchRaw");
        final int _cursorIndexOfCalibratedHeadAnglePitch = cursor.getColumnIndex("calibratedHeadAnglePitch");
        final int _cursorIndexOfPerclos = cursor.getColumnIndex("perclos");
        final int _cursorIndexOfLeftEyeOpennessProbability = cursor.getColumnIndex("leftEyeOpennessProbability");
        final int _cursorIndexOfRightEyeOpennessProbability = cursor.getColumnIndex("rightEyeOpennessProbability");
        final int _cursorIndexOfSeatBeltState = cursor.getColumnIndex("seatBeltState");
        final int _cursorIndexOfCameraSabotage = cursor.getColumnIndex("cameraSabotage");
        final int _cursorIndexOfCalibratedMouthWidth = cursor.getColumnIndex("calibratedMouthWidth");
        final int _cursorIndexOfMouthWidthRaw = cursor.getColumnIndex("mouthWidthRaw");
        final int _cursorIndexOfIsSmiling = cursor.getColumnIndex("isSmiling");
        final int _cursorIndexOfMouthOpenRatio = cursor.getColumnIndex("mouthOpenRatio");
        final int _cursorIndexOfConfidenceScoresNN = cursor.getColumnIndex("confidenceScoresNN");
        final int _cursorIndexOfFaceRect = cursor.getColumnIndex("faceRect");
        final int _cursorIndexOfHeadPose = cursor.getColumnIndex("headPose");
        final int _cursorIndexOfFaceEyes = cursor.getColumnIndex("faceEyes");
        final int _cursorIndexOfFaceMouth = cursor.getColumnIndex("faceMouth");
        final int _cursorIndexOfFaceForehead = cursor.getColumnIndex("faceForehead");
        final int _cursorIndexOfFaceLandmarkPoints = cursor.getColumnIndex("faceLandmarkPoints");
        final int _cursorIndexOfHeartRate = cursor.getColumnIndex("heartRate");
        final int _cursorIndexOfGuid = cursor.getColumnIndex("guid");
        final int _cursorIndexOfDeviceUuid = cursor.getColumnIndex("deviceUuid");
        final int _cursorIndexOfTag = cursor.getColumnIndex("tag");
        final int _cursorIndexOfId = cursor.getColumnIndex("id");
        final long _tmpDateTime;
        // An absent numeric column passes 0 to the constructor; the item's own default for that
        // field, if it has one, is not consulted.
        if (_cursorIndexOfDateTime == -1) {
            _tmpDateTime = 0;
        } else {
            _tmpDateTime = cursor.getLong(_cursorIndexOfDateTime);
        }
        final long _tmpDateTimeStart;
        if (_cursorIndexOfDateTimeStart == -1) {
            _tmpDateTimeStart = 0;
        } else {
            _tmpDateTimeStart = cursor.getLong(_cursorIndexOfDateTimeStart);
        }
        final double _tmpLatitude;
        if (_cursorIndexOfLatitude == -1) {
            _tmpLatitude = 0;
        } else {
            _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude);
        }
        final double _tmpLongitude;
        if (_cursorIndexOfLongitude == -1) {
            _tmpLongitude = 0;
        } else {
            _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude);
        }
        final double _tmpAltitude;
        if (_cursorIndexOfAltitude == -1) {
            _tmpAltitude = 0;
        } else {
            _tmpAltitude = cursor.getDouble(_cursorIndexOfAltitude);
        }
        final double _tmpLocationAccuracy;
        if (_cursorIndexOfLocationAccuracy == -1) {
            _tmpLocationAccuracy = 0;
        } else {
            _tmpLocationAccuracy = cursor.getDouble(_cursorIndexOfLocationAccuracy);
        }
        final int _tmpSatelliteCount;
        if (_cursorIndexOfSatelliteCount == -1) {
            _tmpSatelliteCount = 0;
        } else {
            _tmpSatelliteCount = cursor.getInt(_cursorIndexOfSatelliteCount);
        }
        final long _tmpGpsTimeFix;
        if (_cursorIndexOfGpsTimeFix == -1) {
            _tmpGpsTimeFix = 0;
        } else {
            _tmpGpsTimeFix = cursor.getLong(_cursorIndexOfGpsTimeFix);
        }
        final String _tmpGeoAddress;
        // Text fields have two ways to end up null: the column is absent (-1) or the row holds SQL
        // NULL; both give null.
        if (_cursorIndexOfGeoAddress == -1) {
            _tmpGeoAddress = null;
        } else {
            if (cursor.isNull(_cursorIndexOfGeoAddress)) {
                _tmpGeoAddress = null;
            } else {
                _tmpGeoAddress = cursor.getString(_cursorIndexOfGeoAddress);
            }
        }
        final float _tmpSpeed;
        if (_cursorIndexOfSpeed == -1) {
            _tmpSpeed = 0;
        } else {
            _tmpSpeed = cursor.getFloat(_cursorIndexOfSpeed);
        }
        final float _tmpSpeedRaw;
        if (_cursorIndexOfSpeedRaw == -1) {
            _tmpSpeedRaw = 0;
        } else {
            _tmpSpeedRaw = cursor.getFloat(_cursorIndexOfSpeedRaw);
        }
        final String _tmpAccelerometer;
        if (_cursorIndexOfAccelerometer == -1) {
            _tmpAccelerometer = null;
        } else {
            if (cursor.isNull(_cursorIndexOfAccelerometer)) {
                _tmpAccelerometer = null;
            } else {
                _tmpAccelerometer = cursor.getString(_cursorIndexOfAccelerometer);
            }
        }
        final String _tmpAccelerometerRaw;
        if (_cursorIndexOfAccelerometerRaw == -1) {
            _tmpAccelerometerRaw = null;
        } else {
            if (cursor.isNull(_cursorIndexOfAccelerometerRaw)) {
                _tmpAccelerometerRaw = null;
            } else {
                _tmpAccelerometerRaw = cursor.getString(_cursorIndexOfAccelerometerRaw);
            }
        }
        final String _tmpGyroscope;
        if (_cursorIndexOfGyroscope == -1) {
            _tmpGyroscope = null;
        } else {
            if (cursor.isNull(_cursorIndexOfGyroscope)) {
                _tmpGyroscope = null;
            } else {
                _tmpGyroscope = cursor.getString(_cursorIndexOfGyroscope);
            }
        }
        final String _tmpGyroscopeRaw;
        if (_cursorIndexOfGyroscopeRaw == -1) {
            _tmpGyroscopeRaw = null;
        } else {
            if (cursor.isNull(_cursorIndexOfGyroscopeRaw)) {
                _tmpGyroscopeRaw = null;
            } else {
                _tmpGyroscopeRaw = cursor.getString(_cursorIndexOfGyroscopeRaw);
            }
        }
        final String _tmpMagnetometer;
        if (_cursorIndexOfMagnetometer == -1) {
            _tmpMagnetometer = null;
        } else {
            if (cursor.isNull(_cursorIndexOfMagnetometer)) {
                _tmpMagnetometer = null;
            } else {
                _tmpMagnetometer = cursor.getString(_cursorIndexOfMagnetometer);
            }
        }
        final String _tmpMagnetometerRaw;
        if (_cursorIndexOfMagnetometerRaw == -1) {
            _tmpMagnetometerRaw = null;
        } else {
            if (cursor.isNull(_cursorIndexOfMagnetometerRaw)) {
                _tmpMagnetometerRaw = null;
            } else {
                _tmpMagnetometerRaw = cursor.getString(_cursorIndexOfMagnetometerRaw);
            }
        }
        final float[] _tmpGravity;
        // An absent gravity column gives null without calling the converter, while a present but
        // NULL column still passes null through FloatArrayConverters.fromString, so the two cases
        // give different results if that converter turns null into something else.
        if (_cursorIndexOfGravity == -1) {
            _tmpGravity = null;
        } else {
            final String _tmp;
            if (cursor.isNull(_cursorIndexOfGravity)) {
                _tmp = null;
            } else {
                _tmp = cursor.getString(_cursorIndexOfGravity);
            }
            _tmpGravity = FloatArrayConverters.fromString(_tmp);
        }
        final float _tmpGForce;
        if (_cursorIndexOfGForce == -1) {
            _tmpGForce = 0;
        } else {
            _tmpGForce = cursor.getFloat(_cursorIndexOfGForce);
        }
        final float _tmpAcceleration;
        if (_cursorIndexOfAcceleration == -1) {
            _tmpAcceleration = 0;
        } else {
            _tmpAcceleration = cursor.getFloat(_cursorIndexOfAcceleration);
        }
        final String _tmpAccelerationXYZ;
        if (_cursorIndexOfAccelerationXYZ == -1) {
            _tmpAccelerationXYZ = null;
        } else {
            if (cursor.isNull(_cursorIndexOfAccelerationXYZ)) {
                _tmpAccelerationXYZ = null;
            } else {
                _tmpAccelerationXYZ = cursor.getString(_cursorIndexOfAccelerationXYZ);
            }
        }
        final boolean _tmpIsAccelerating;
        // An absent flag column defaults to false; a present one is true for any non-zero value.
        if (_cursorIndexOfIsAccelerating == -1) {
            _tmpIsAccelerating = false;
        } else {
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfIsAccelerating);
            _tmpIsAccelerating = _tmp_1 != 0;
        }
        final String _tmpEulerAngleRotatePhone;
        if (_cursorIndexOfEulerAngleRotatePhone == -1) {
            _tmpEulerAngleRotatePhone = null;
        } else {
            if (cursor.isNull(_cursorIndexOfEulerAngleRotatePhone)) {
                _tmpEulerAngleRotatePhone = null;
            } else {
                _tmpEulerAngleRotatePhone = cursor.getString(_cursorIndexOfEulerAngleRotatePhone);
            }
        }
        final int _tmpLightLevel;
        if (_cursorIndexOfLightLevel == -1) {
            _tmpLightLevel = 0;
        } else {
            _tmpLightLevel = cursor.getInt(_cursorIndexOfLightLevel);
        }
        final String _tmpIlluminance;
        if (_cursorIndexOfIlluminance == -1) {
            _tmpIlluminance = null;
        } else {
            if (cursor.isNull(_cursorIndexOfIlluminance)) {
                _tmpIlluminance = null;
            } else {
                _tmpIlluminance = cursor.getString(_cursorIndexOfIlluminance);
            }
        }
        final long _tmpEventProcessingTime;
        if (_cursorIndexOfEventProcessingTime == -1) {
            _tmpEventProcessingTime = 0;
        } else {
            _tmpEventProcessingTime = cursor.getLong(_cursorIndexOfEventProcessingTime);
        }
        final long _tmpImageTimeProcess;
        if (_cursorIndexOfImageTimeProcess == -1) {
            _tmpImageTimeProcess = 0;
        } else {
            _tmpImageTimeProcess = cursor.getLong(_cursorIndexOfImageTimeProcess);
        }
        final String _tmpImageSizeProcess;
        if (_cursorIndexOfImageSizeProcess == -1) {
            _tmpImageSizeProcess = null;
        } else {
            if (cursor.isNull(_cursorIndexOfImageSizeProcess)) {
                _tmpImageSizeProcess = null;
            } else {
                _tmpImageSizeProcess = cursor.getString(_cursorIndexOfImageSizeProcess);
            }
        }
        final float _tmpImageExposure;
        if (_cursorIndexOfImageExposure == -1) {
            _tmpImageExposure = 0;
        } else {
            _tmpImageExposure = cursor.getFloat(_cursorIndexOfImageExposure);
        }
        final Map<String, Object> _tmpDeviceInfo;
        // Map columns follow the same rule as gravity: absent gives null directly, present but
        // NULL goes through MapConverters.fromString.
        if (_cursorIndexOfDeviceInfo == -1) {
            _tmpDeviceInfo = null;
        } else {
            final String _tmp_2;
            if (cursor.isNull(_cursorIndexOfDeviceInfo)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = cursor.getString(_cursorIndexOfDeviceInfo);
            }
            _tmpDeviceInfo = MapConverters.fromString(_tmp_2);
        }
        final boolean _tmpIsDeviceCharging;
        if (_cursorIndexOfIsDeviceCharging == -1) {
            _tmpIsDeviceCharging = false;
        } else {
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfIsDeviceCharging);
            _tmpIsDeviceCharging = _tmp_3 != 0;
        }
        final boolean _tmpIsHeadRotatedYaw;
        if (_cursorIndexOfIsHeadRotatedYaw == -1) {
            _tmpIsHeadRotatedYaw = false;
        } else {
            final int _tmp_4;
            _tmp_4 = cursor.getInt(_cursorIndexOfIsHeadRotatedYaw);
            _tmpIsHeadRotatedYaw = _tmp_4 != 0;
        }
        final float _tmpHeadAngleYawRaw;
        if (_cursorIndexOfHeadAngleYawRaw == -1) {
            _tmpHeadAngleYawRaw = 0;
        } else {
            _tmpHeadAngleYawRaw = cursor.getFloat(_cursorIndexOfHeadAngleYawRaw);
        }
        final float _tmpCalibratedHeadAngleYaw;
        if (_cursorIndexOfCalibratedHeadAngleYaw == -1) {
            _tmpCalibratedHeadAngleYaw = 0;
        } else {
            _tmpCalibratedHeadAngleYaw = cursor.getFloat(_cursorIndexOfCalibratedHeadAngleYaw);
        }
        final boolean _tmpIsHeadRotatedPitch;
        if (_cursorIndexOfIsHeadRotatedPitch == -1) {
            _tmpIsHeadRotatedPitch = false;
        } else {
            final int _tmp_5;
            _tmp_5 = cursor.getInt(_cursorIndexOfIsHeadRotatedPitch);
            _tmpIsHeadRotatedPitch = _tmp_5 != 0;
        }
        final float _tmpHeadAnglePitchRaw;
        if (_cursorIndexOfHeadAnglePitchRaw == -1) {
            _tmpHeadAnglePitchRaw = 0;
        } else {
            _tmpHeadAnglePitchRaw = cursor.getFloat(_cursorIndexOfHeadAnglePitchRaw);
        }
        final float _tmpCalibratedHeadAnglePitch;
        if (_cursorIndexOfCalibratedHeadAnglePitch == -1) {
            _tmpCalibratedHeadAnglePitch = 0;
        } else {
            _tmpCalibratedHeadAnglePitch = cursor.getFloat(_cursorIndexOfCalibratedHeadAnglePitch);
        }
        final float _tmpPerclos;
        if (_cursorIndexOfPerclos == -1) {
            _tmpPerclos = 0;
        } else {
            _tmpPerclos = cursor.getFloat(_cursorIndexOfPerclos);
        }
        final float _tmpLeftEyeOpennessProbability;
        if (_cursorIndexOfLeftEyeOpennessProbability == -1) {
            _tmpLeftEyeOpennessProbability = 0;
        } else {
            _tmpLeftEyeOpennessProbability = cursor.getFloat(_cursorIndexOfLeftEyeOpennessProbability);
        }
        final float _tmpRightEyeOpennessProbability;
        if (_cursorIndexOfRightEyeOpennessProbability == -1) {
            _tmpRightEyeOpennessProbability = 0;
        } else {
            _tmpRightEyeOpennessProbability = cursor.getFloat(_cursorIndexOfRightEyeOpennessProbability);
        }
        final int _tmpSeatBeltState;
        if (_cursorIndexOfSeatBeltState == -1) {
            _tmpSeatBeltState = 0;
        } else {
            _tmpSeatBeltState = cursor.getInt(_cursorIndexOfSeatBeltState);
        }
        final int _tmpCameraSabotage;
        if (_cursorIndexOfCameraSabotage == -1) {
            _tmpCameraSabotage = 0;
        } else {
            _tmpCameraSabotage = cursor.getInt(_cursorIndexOfCameraSabotage);
        }
        final float _tmpCalibratedMouthWidth;
        if (_cursorIndexOfCalibratedMouthWidth == -1) {
            _tmpCalibratedMouthWidth = 0;
        } else {
            _tmpCalibratedMouthWidth = cursor.getFloat(_cursorIndexOfCalibratedMouthWidth);
        }
        final float _tmpMouthWidthRaw;
        if (_cursorIndexOfMouthWidthRaw == -1) {
            _tmpMouthWidthRaw = 0;
        } else {
            _tmpMouthWidthRaw = cursor.getFloat(_cursorIndexOfMouthWidthRaw);
        }
        final boolean _tmpIsSmiling;
        if (_cursorIndexOfIsSmiling == -1) {
            _tmpIsSmiling = false;
        } else {
            final int _tmp_6;
            _tmp_6 = cursor.getInt(_cursorIndexOfIsSmiling);
            _tmpIsSmiling = _tmp_6 != 0;
        }
        final float _tmpMouthOpenRatio;
        if (_cursorIndexOfMouthOpenRatio == -1) {
            _tmpMouthOpenRatio = 0;
        } else {
            _tmpMouthOpenRatio = cursor.getFloat(_cursorIndexOfMouthOpenRatio);
        }
        final Map<String, Object> _tmpConfidenceScoresNN;
        if (_cursorIndexOfConfidenceScoresNN == -1) {
            _tmpConfidenceScoresNN = null;
        } else {
            final String _tmp_7;
            if (cursor.isNull(_cursorIndexOfConfidenceScoresNN)) {
                _tmp_7 = null;
            } else {
                _tmp_7 = cursor.getString(_cursorIndexOfConfidenceScoresNN);
            }
            _tmpConfidenceScoresNN = MapConverters.fromString(_tmp_7);
        }
        final String _tmpFaceRect;
        if (_cursorIndexOfFaceRect == -1) {
            _tmpFaceRect = null;
        } else {
            if (cursor.isNull(_cursorIndexOfFaceRect)) {
                _tmpFaceRect = null;
            } else {
                _tmpFaceRect = cursor.getString(_cursorIndexOfFaceRect);
            }
        }
        final String _tmpHeadPose;
        if (_cursorIndexOfHeadPose == -1) {
            _tmpHeadPose = null;
        } else {
            if (cursor.isNull(_cursorIndexOfHeadPose)) {
                _tmpHeadPose = null;
            } else {
                _tmpHeadPose = cursor.getString(_cursorIndexOfHeadPose);
            }
        }
        final String _tmpFaceEyes;
        if (_cursorIndexOfFaceEyes == -1) {
            _tmpFaceEyes = null;
        } else {
            if (cursor.isNull(_cursorIndexOfFaceEyes)) {
                _tmpFaceEyes = null;
            } else {
                _tmpFaceEyes = cursor.getString(_cursorIndexOfFaceEyes);
            }
        }
        final String _tmpFaceMouth;
        if (_cursorIndexOfFaceMouth == -1) {
            _tmpFaceMouth = null;
        } else {
            if (cursor.isNull(_cursorIndexOfFaceMouth)) {
                _tmpFaceMouth = null;
            } else {
                _tmpFaceMouth = cursor.getString(_cursorIndexOfFaceMouth);
            }
        }
        final String _tmpFaceForehead;
        if (_cursorIndexOfFaceForehead == -1) {
            _tmpFaceForehead = null;
        } else {
            if (cursor.isNull(_cursorIndexOfFaceForehead)) {
                _tmpFaceForehead = null;
            } else {
                _tmpFaceForehead = cursor.getString(_cursorIndexOfFaceForehead);
            }
        }
        final String _tmpFaceLandmarkPoints;
        if (_cursorIndexOfFaceLandmarkPoints == -1) {
            _tmpFaceLandmarkPoints = null;
        } else {
            if (cursor.isNull(_cursorIndexOfFaceLandmarkPoints)) {
                _tmpFaceLandmarkPoints = null;
            } else {
                _tmpFaceLandmarkPoints = cursor.getString(_cursorIndexOfFaceLandmarkPoints);
            }
        }
        final int _tmpHeartRate;
        // heartRate defaults to 0 when absent, the same as every other numeric field here.
        if (_cursorIndexOfHeartRate == -1) {
            _tmpHeartRate = 0;
        } else {
            _tmpHeartRate = cursor.getInt(_cursorIndexOfHeartRate);
        }
        final String _tmpGuid;
        if (_cursorIndexOfGuid == -1) {
            _tmpGuid = null;
        } else {
            if (cursor.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
            } else {
                _tmpGuid = cursor.getString(_cursorIndexOfGuid);
            }
        }
        final String _tmpDeviceUuid;
        if (_cursorIndexOfDeviceUuid == -1) {
            _tmpDeviceUuid = null;
        } else {
            if (cursor.isNull(_cursorIndexOfDeviceUuid)) {
                _tmpDeviceUuid = null;
            } else {
                _tmpDeviceUuid = cursor.getString(_cursorIndexOfDeviceUuid);
            }
        }
        final Map<String, Object> _tmpTag;
        if (_cursorIndexOfTag == -1) {
            _tmpTag = null;
        } else {
            final String _tmp_8;
            if (cursor.isNull(_cursorIndexOfTag)) {
                _tmp_8 = null;
            } else {
                _tmp_8 = cursor.getString(_cursorIndexOfTag);
            }
            _tmpTag = MapConverters.fromString(_tmp_8);
        }
        // Same argument order as the constructor call in getPureStatEvents(); both calls have to
        // stay in step with the insert column list when fields change.
        final PureStatItem _item = new PureStatItem(_tmpDateTime, _tmpDateTimeStart, _tmpLatitude, _tmpLongitude, _tmpAltitude, _tmpLocationAccuracy, _tmpSatelliteCount, _tmpGpsTimeFix, _tmpGeoAddress, _tmpSpeed, _tmpSpeedRaw, _tmpAccelerometer, _tmpAccelerometerRaw, _tmpGyroscope, _tmpGyroscopeRaw, _tmpMagnetometer, _tmpMagnetometerRaw, _tmpGravity, _tmpGForce, _tmpAcceleration, _tmpAccelerationXYZ, _tmpIsAccelerating, _tmpEulerAngleRotatePhone, _tmpLightLevel, _tmpIlluminance, _tmpEventProcessingTime, _tmpImageTimeProcess, _tmpImageSizeProcess, _tmpImageExposure, _tmpDeviceInfo, _tmpIsDeviceCharging, _tmpIsHeadRotatedYaw, _tmpHeadAngleYawRaw, _tmpCalibratedHeadAngleYaw, _tmpIsHeadRotatedPitch, _tmpHeadAnglePitchRaw, _tmpCalibratedHeadAnglePitch, _tmpPerclos, _tmpLeftEyeOpennessProbability, _tmpRightEyeOpennessProbability, _tmpSeatBeltState, _tmpCameraSabotage, _tmpCalibratedMouthWidth, _tmpMouthWidthRaw, _tmpIsSmiling, _tmpMouthOpenRatio, _tmpConfidenceScoresNN, _tmpFaceRect, _tmpHeadPose, _tmpFaceEyes, _tmpFaceMouth, _tmpFaceForehead, _tmpFaceLandmarkPoints, _tmpHeartRate, _tmpGuid, _tmpDeviceUuid, _tmpTag);
        // id is set only when the query returned it; otherwise the item keeps whatever id its
        // constructor gives, so a later delete or replace of that item uses that id and not the
        // stored key.
        if (_cursorIndexOfId != -1) {
            final long _tmpId;
            _tmpId = cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
        }
        return _item;
    }
}
