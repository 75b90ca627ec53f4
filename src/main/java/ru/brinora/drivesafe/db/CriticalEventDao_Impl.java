/*
 * Stores, deletes, counts and loads CriticalStatItem rows in the criticalEvents table through a
 * Room RoomDatabase. The constructor builds two reusable statement adapters over the shared
 * database. The first is an insert-or-replace adapter that binds 28 columns in a fixed order. The
 * second is a delete adapter keyed on id. Writes run inside an explicit transaction that commits
 * only if the adapter call returns normally. Reads open a cursor, map each row to a
 * CriticalStatItem, and close the cursor in a finally block. The map-typed columns deviceInfo and
 * tag pass through MapConverters as strings in both directions, and booleans are stored as 1 or 0.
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
 * Implements CriticalEventDao on one RoomDatabase; each DAO method first asserts that the calling
 * thread is not inside a suspending transaction, because every method here blocks while it runs
 * SQL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CriticalEventDao_Impl implements CriticalEventDao {
  // The database that owns the connection and transactions for every statement and query here;
  // both adapters are built against it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement; bind() fills it from one item each time an insert runs.
  private final EntityInsertionAdapter<CriticalStatItem> __insertionAdapterOfCriticalStatItem;

  // Used only for deletes by id; every other field of the passed item is ignored.
  private final EntityDeletionOrUpdateAdapter<CriticalStatItem> __deletionAdapterOfCriticalStatItem;

  // Both adapters are created here, once per DAO instance, and reused by every later call.
  public CriticalEventDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCriticalStatItem = new EntityInsertionAdapter<CriticalStatItem>(__db) {
      @Override
      public String createQuery() {
        // The 28 placeholders follow this column order, and bind() must use the same indices.
        // nullif(?, 0) turns an id of 0 into NULL so that the database can assign the key. A
        // nonzero id is inserted as given, and OR REPLACE removes any existing row that conflicts
        // with it on a unique key.
        return "INSERT OR REPLACE INTO `criticalEvents` (`dateTime`,`dateTimeStart`,`timeEventStart`,`timeEventEnd`,`gpsDateTime`,`gpsDateTimeStart`,`gpsTimeEventStart`,`gpsTimeEventEnd`,`eventsNumber`,`eventsList`,`latitude`,`longitude`,`altitude`,`dangerousState`,`recommendationName`,`recommendationDetail`,`recommendationTag`,`recommendationAccept`,`criticalParamValue`,`userConfirmEvent`,`userSpeechReactionTime`,`deviceInfo`,`dsUploaded`,`skautUploaded`,`guid`,`deviceUuid`,`tag`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CriticalStatItem value) {
        stmt.bindLong(1, value.getDateTime());
        stmt.bindLong(2, value.getDateTimeStart());
        stmt.bindLong(3, value.getTimeEventStart());
        stmt.bindLong(4, value.getTimeEventEnd());
        stmt.bindLong(5, value.getGpsDateTime());
        stmt.bindLong(6, value.getGpsDateTimeStart());
        stmt.bindLong(7, value.getGpsTimeEventStart());
        stmt.bindLong(8, value.getGpsTimeEventEnd());
        stmt.bindLong(9, value.getEventsNumber());
        // bindString takes a non-null value, so each nullable text field goes through bindNull
        // instead.
        if (value.getEventsList() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEventsList());
        }
        // Latitude, longitude and altitude are bound as doubles with no null check.
        stmt.bindDouble(11, value.getLatitude());
        stmt.bindDouble(12, value.getLongitude());
        stmt.bindDouble(13, value.getAltitude());
        if (value.getDangerousState() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDangerousState());
        }
        if (value.getRecommendationName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRecommendationName());
        }
        if (value.getRecommendationDetail() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRecommendationDetail());
        }
        if (value.getRecommendationTag() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRecommendationTag());
        }
        stmt.bindLong(18, value.getRecommendationAccept());
        if (value.getCriticalParamValue() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCriticalParamValue());
        }
        stmt.bindLong(20, value.getUserConfirmEvent());
        stmt.bindLong(21, value.getUserSpeechReactionTime());
        // The map is turned into a string by MapConverters.fromMap; whatever it returns, null
        // included, is what gets stored, and both readers reverse it with
        // MapConverters.fromString.
        final String _tmp = MapConverters.fromMap(value.getDeviceInfo());
        if (_tmp == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; both readers treat
        // any nonzero value as true.
        final int _tmp_1 = value.getDsUploaded() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        final int _tmp_2 = value.getSkautUploaded() ? 1 : 0;
        stmt.bindLong(24, _tmp_2);
        if (value.getGuid() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getGuid());
        }
        if (value.getDeviceUuid() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDeviceUuid());
        }
        // tag goes through the same map-to-string conversion as deviceInfo and lands in column 27.
        final String _tmp_3 = MapConverters.fromMap(value.getTag());
        if (_tmp_3 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_3);
        }
        // An item whose id is 0 binds 0 here, which the nullif in the SQL turns into NULL.
        stmt.bindLong(28, value.getId());
      }
    };
    this.__deletionAdapterOfCriticalStatItem = new EntityDeletionOrUpdateAdapter<CriticalStatItem>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row is removed; a row with identical data but a different id
        // stays.
        return "DELETE FROM `criticalEvents` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CriticalStatItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insertPureCriticalEvents(final CriticalStatItem criticalEvent) {
    // Blocking call, so it refuses to run while the current thread holds a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert atomic; the finally block ends it whether or not the insert
    // throws.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; for example, an item with id 0 gets back the
      // key the database just assigned.
      final long _result = __insertionAdapterOfCriticalStatItem.insertAndReturnId(criticalEvent);
      // If the insert threw, this line is skipped and endTransaction rolls the work back instead
      // of committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCriticalItems(final List<CriticalStatItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per item, binding that item's id.
      __deletionAdapterOfCriticalStatItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CriticalStatItem> getPureCriticalEvent() {
    final String _sql = "SELECT * FROM criticalEvents";
    // Borrows a pooled query with zero arguments; it is released in the finally block so that it
    // goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Opens the cursor with no copy and no cancellation signal, outside any transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws if a
      // column is missing, unlike the lenient converter used by getCriticalEvents.
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfDateTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeStart");
      final int _cursorIndexOfTimeEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEventStart");
      final int _cursorIndexOfTimeEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEventEnd");
      final int _cursorIndexOfGpsDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDateTime");
      final int _cursorIndexOfGpsDateTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDateTimeStart");
      final int _cursorIndexOfGpsTimeEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsTimeEventStart");
      final int _cursorIndexOfGpsTimeEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsTimeEventEnd");
      final int _cursorIndexOfEventsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "eventsNumber");
      final int _cursorIndexOfEventsList = CursorUtil.getColumnIndexOrThrow(_cursor, "eventsList");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfDangerousState = CursorUtil.getColumnIndexOrThrow(_cursor, "dangerousState");
      final int _cursorIndexOfRecommendationName = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendationName");
      final int _cursorIndexOfRecommendationDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendationDetail");
      final int _cursorIndexOfRecommendationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendationTag");
      final int _cursorIndexOfRecommendationAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendationAccept");
      final int _cursorIndexOfCriticalParamValue = CursorUtil.getColumnIndexOrThrow(_cursor, "criticalParamValue");
      final int _cursorIndexOfUserConfirmEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "userConfirmEvent");
      final int _cursorIndexOfUserSpeechReactionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userSpeechReactionTime");
      final int _cursorIndexOfDeviceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfo");
      final int _cursorIndexOfDsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "dsUploaded");
      final int _cursorIndexOfSkautUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "skautUploaded");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDeviceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUuid");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized to the cursor's row count.
      final List<CriticalStatItem> _result = new ArrayList<CriticalStatItem>(_cursor.getCount());
      // Each pass reads the current row into a fresh item; the loop ends after the last row.
      while (_cursor.moveToNext()) {
        final CriticalStatItem _item;
        final long _tmpDateTime;
        // Numeric columns are read straight into primitives without an isNull check.
        _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
        final long _tmpDateTimeStart;
        _tmpDateTimeStart = _cursor.getLong(_cursorIndexOfDateTimeStart);
        final long _tmpTimeEventStart;
        _tmpTimeEventStart = _cursor.getLong(_cursorIndexOfTimeEventStart);
        final long _tmpTimeEventEnd;
        _tmpTimeEventEnd = _cursor.getLong(_cursorIndexOfTimeEventEnd);
        final long _tmpGpsDateTime;
        _tmpGpsDateTime = _cursor.getLong(_cursorIndexOfGpsDateTime);
        final long _tmpGpsDateTimeStart;
        _tmpGpsDateTimeStart = _cursor.getLong(_cursorIndexOfGpsDateTimeStart);
        final long _tmpGpsTimeEventStart;
        _tmpGpsTimeEventStart = _cursor.getLong(_cursorIndexOfGpsTimeEventStart);
        final long _tmpGpsTimeEventEnd;
        _tmpGpsTimeEventEnd = _cursor.getLong(_cursorIndexOfGpsTimeEventEnd);
        final int _tmpEventsNumber;
        _tmpEventsNumber = _cursor.getInt(_cursorIndexOfEventsNumber);
        final String _tmpEventsList;
        // Text columns may hold NULL, so each one is checked before getString.
        if (_cursor.isNull(_cursorIndexOfEventsList)) {
          _tmpEventsList = null;
        } else {
          _tmpEventsList = _cursor.getString(_cursorIndexOfEventsList);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        final String _tmpDangerousState;
        if (_cursor.isNull(_cursorIndexOfDangerousState)) {
          _tmpDangerousState = null;
        } else {
          _tmpDangerousState = _cursor.getString(_cursorIndexOfDangerousState);
        }
        final String _tmpRecommendationName;
        if (_cursor.isNull(_cursorIndexOfRecommendationName)) {
          _tmpRecommendationName = null;
        } else {
          _tmpRecommendationName = _cursor.getString(_cursorIndexOfRecommendationName);
        }
        final String _tmpRecommendationDetail;
        if (_cursor.isNull(_cursorIndexOfRecommendationDetail)) {
          _tmpRecommendationDetail = null;
        } else {
          _tmpRecommendationDetail = _cursor.getString(_cursorIndexOfRecommendationDetail);
        }
        final String _tmpRecommendationTag;
        if (_cursor.isNull(_cursorIndexOfRecommendationTag)) {
          _tmpRecommendationTag = null;
        } else {
          _tmpRecommendationTag = _cursor.getString(_cursorIndexOfRecommendationTag);
        }
        final int _tmpRecommendationAccept;
        _tmpRecommendationAccept = _cursor.getInt(_cursorIndexOfRecommendationAccept);
        final String _tmpCriticalParamValue;
        if (_cursor.isNull(_cursorIndexOfCriticalParamValue)) {
          _tmpCriticalParamValue = null;
        } else {
          _tmpCriticalParamValue = _cursor.getString(_cursorIndexOfCriticalParamValue);
        }
        final int _tmpUserConfirmEvent;
        _tmpUserConfirmEvent = _cursor.getInt(_cursorIndexOfUserConfirmEvent);
        final long _tmpUserSpeechReactionTime;
        _tmpUserSpeechReactionTime = _cursor.getLong(_cursorIndexOfUserSpeechReactionTime);
        final Map<String, Object> _tmpDeviceInfo;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDeviceInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDeviceInfo);
        }
        // A NULL deviceInfo column reaches MapConverters.fromString as null, and that method
        // decides the resulting map.
        _tmpDeviceInfo = MapConverters.fromString(_tmp);
        final boolean _tmpDsUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDsUploaded);
        // Any nonzero stored value reads as true; for example, 1 gives true and 0 gives false.
        _tmpDsUploaded = _tmp_1 != 0;
        final boolean _tmpSkautUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSkautUploaded);
        _tmpSkautUploaded = _tmp_2 != 0;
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
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTag);
        }
        _tmpTag = MapConverters.fromString(_tmp_3);
        // The constructor takes every column except id, which is set on the next lines.
        _item = new CriticalStatItem(_tmpDateTime,_tmpDateTimeStart,_tmpTimeEventStart,_tmpTimeEventEnd,_tmpGpsDateTime,_tmpGpsDateTimeStart,_tmpGpsTimeEventStart,_tmpGpsTimeEventEnd,_tmpEventsNumber,_tmpEventsList,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpDangerousState,_tmpRecommendationName,_tmpRecommendationDetail,_tmpRecommendationTag,_tmpRecommendationAccept,_tmpCriticalParamValue,_tmpUserConfirmEvent,_tmpUserSpeechReactionTime,_tmpDeviceInfo,_tmpDsUploaded,_tmpSkautUploaded,_tmpGuid,_tmpDeviceUuid,_tmpTag);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Restoring the key lets the item later be deleted by id, or re-inserted so that it
        // replaces its own row.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query even when a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM criticalEvents";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row, so the else branch only guards against an empty cursor,
      // which gives 0.
      if (_cursor.moveToFirst()) {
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

  @Override
  public List<CriticalStatItem> getCriticalEvents(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns the query object, so only the cursor is closed below and nothing is
    // released.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<CriticalStatItem> _result = new ArrayList<CriticalStatItem>(_cursor.getCount());
      // Each row becomes one item, in cursor order; no rows gives an empty list.
      while(_cursor.moveToNext()) {
        final CriticalStatItem _item;
        _item = __entityCursorConverter_ruIglaDrivesafeDbCriticalStatItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Builds one item from the cursor's current row without moving the cursor. It looks up columns
  // with getColumnIndex, which returns -1 for a column absent from the result. An absent column
  // gets 0, 0.0, false or null instead of throwing.
  private CriticalStatItem __entityCursorConverter_ruIglaDrivesafeDbCriticalStatItem(
      final Cursor cursor) {
    final CriticalStatItem entity;
    final Map<java.lang.String, java.lang.Object> _returnedTag_1;
    final int _cursorIndexOfDateTime = cursor.getColumnIndex("dateTime");
    final long item_dateTime;
    if (_cursorIndexOfDateTime == -1) {
      item_dateTime = 0L;
    } else {
      item_dateTime = cursor.getLong(_cursorIndexOfDateTime);
    }
    final int _cursorIndexOfDateTimeStart = cursor.getColumnIndex("dateTimeStart");
    final long item_dateTimeStart;
    if (_cursorIndexOfDateTimeStart == -1) {
      item_dateTimeStart = 0L;
    } else {
      item_dateTimeStart = cursor.getLong(_cursorIndexOfDateTimeStart);
    }
    final int _cursorIndexOfTimeEventStart = cursor.getColumnIndex("timeEventStart");
    final long item_timeEventStart;
    if (_cursorIndexOfTimeEventStart == -1) {
      item_timeEventStart = 0L;
    } else {
      item_timeEventStart = cursor.getLong(_cursorIndexOfTimeEventStart);
    }
    final int _cursorIndexOfTimeEventEnd = cursor.getColumnIndex("timeEventEnd");
    final long item_timeEventEnd;
    if (_cursorIndexOfTimeEventEnd == -1) {
      item_timeEventEnd = 0L;
    } else {
      item_timeEventEnd = cursor.getLong(_cursorIndexOfTimeEventEnd);
    }
    final int _cursorIndexOfGpsDateTime = cursor.getColumnIndex("gpsDateTime");
    final long item_gpsDateTime;
    if (_cursorIndexOfGpsDateTime == -1) {
      item_gpsDateTime = 0L;
    } else {
      item_gpsDateTime = cursor.getLong(_cursorIndexOfGpsDateTime);
    }
    final int _cursorIndexOfGpsDateTimeStart = cursor.getColumnIndex("gpsDateTimeStart");
    final long item_gpsDateTimeStart;
    if (_cursorIndexOfGpsDateTimeStart == -1) {
      item_gpsDateTimeStart = 0L;
    } else {
      item_gpsDateTimeStart = cursor.getLong(_cursorIndexOfGpsDateTimeStart);
    }
    final int _cursorIndexOfGpsTimeEventStart = cursor.getColumnIndex("gpsTimeEventStart");
    final long item_gpsTimeEventStart;
    if (_cursorIndexOfGpsTimeEventStart == -1) {
      item_gpsTimeEventStart = 0L;
    } else {
      item_gpsTimeEventStart = cursor.getLong(_cursorIndexOfGpsTimeEventStart);
    }
    final int _cursorIndexOfGpsTimeEventEnd = cursor.getColumnIndex("gpsTimeEventEnd");
    final long item_gpsTimeEventEnd;
    if (_cursorIndexOfGpsTimeEventEnd == -1) {
      item_gpsTimeEventEnd = 0L;
    } else {
      item_gpsTimeEventEnd = cursor.getLong(_cursorIndexOfGpsTimeEventEnd);
    }
    final int _cursorIndexOfEventsNumber = cursor.getColumnIndex("eventsNumber");
    final int item_eventsNumber;
    if (_cursorIndexOfEventsNumber == -1) {
      item_eventsNumber = 0;
    } else {
      item_eventsNumber = cursor.getInt(_cursorIndexOfEventsNumber);
    }
    final int _cursorIndexOfEventsList = cursor.getColumnIndex("eventsList");
    final java.lang.String item_eventsList;
    if (_cursorIndexOfEventsList == -1) {
      item_eventsList = null;
    } else {
      // A column that is present but NULL also gives null, the same result as an absent column.
      if (cursor.isNull(_cursorIndexOfEventsList)) {
        item_eventsList = null;
      } else {
        item_eventsList = cursor.getString(_cursorIndexOfEventsList);
      }
    }
    final int _cursorIndexOfLatitude = cursor.getColumnIndex("latitude");
    final double item_latitude;
    if (_cursorIndexOfLatitude == -1) {
      item_latitude = 0.0;
    } else {
      item_latitude = cursor.getDouble(_cursorIndexOfLatitude);
    }
    final int _cursorIndexOfLongitude = cursor.getColumnIndex("longitude");
    final double item_longitude;
    if (_cursorIndexOfLongitude == -1) {
      item_longitude = 0.0;
    } else {
      item_longitude = cursor.getDouble(_cursorIndexOfLongitude);
    }
    final int _cursorIndexOfAltitude = cursor.getColumnIndex("altitude");
    final double item_altitude;
    if (_cursorIndexOfAltitude == -1) {
      item_altitude = 0.0;
    } else {
      item_altitude = cursor.getDouble(_cursorIndexOfAltitude);
    }
    final int _cursorIndexOfDangerousState = cursor.getColumnIndex("dangerousState");
    final java.lang.String item_dangerousState;
    if (_cursorIndexOfDangerousState == -1) {
      item_dangerousState = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDangerousState)) {
        item_dangerousState = null;
      } else {
        item_dangerousState = cursor.getString(_cursorIndexOfDangerousState);
      }
    }
    final int _cursorIndexOfRecommendationName = cursor.getColumnIndex("recommendationName");
    final java.lang.String item_recommendationName;
    if (_cursorIndexOfRecommendationName == -1) {
      item_recommendationName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfRecommendationName)) {
        item_recommendationName = null;
      } else {
        item_recommendationName = cursor.getString(_cursorIndexOfRecommendationName);
      }
    }
    final int _cursorIndexOfRecommendationDetail = cursor.getColumnIndex("recommendationDetail");
    final java.lang.String item_recommendationDetail;
    if (_cursorIndexOfRecommendationDetail == -1) {
      item_recommendationDetail = null;
    } else {
      if (cursor.isNull(_cursorIndexOfRecommendationDetail)) {
        item_recommendationDetail = null;
      } else {
        item_recommendationDetail = cursor.getString(_cursorIndexOfRecommendationDetail);
      }
    }
    final int _cursorIndexOfRecommendationTag = cursor.getColumnIndex("recommendationTag");
    final java.lang.String item_recommendationTag;
    if (_cursorIndexOfRecommendationTag == -1) {
      item_recommendationTag = null;
    } else {
      if (cursor.isNull(_cursorIndexOfRecommendationTag)) {
        item_recommendationTag = null;
      } else {
        item_recommendationTag = cursor.getString(_cursorIndexOfRecommendationTag);
      }
    }
    final int _cursorIndexOfRecommendationAccept = cursor.getColumnIndex("recommendationAccept");
    final int item_recommendationAccept;
    if (_cursorIndexOfRecommendationAccept == -1) {
      item_recommendationAccept = 0;
    } else {
      item_recommendationAccept = cursor.getInt(_cursorIndexOfRecommendationAccept);
    }
    final int _cursorIndexOfCriticalParamValue = cursor.getColumnIndex("criticalParamValue");
    final java.lang.String item_criticalParamValue;
    if (_cursorIndexOfCriticalParamValue == -1) {
      item_criticalParamValue = null;
    } else {
      if (cursor.isNull(_cursorIndexOfCriticalParamValue)) {
        item_criticalParamValue = null;
      } else {
        item_criticalParamValue = cursor.getString(_cursorIndexOfCriticalParamValue);
      }
    }
    final int _cursorIndexOfUserConfirmEvent = cursor.getColumnIndex("userConfirmEvent");
    final int item_userConfirmEvent;
    if (_cursorIndexOfUserConfirmEvent == -1) {
      item_userConfirmEvent = 0;
    } else {
      item_userConfirmEvent = cursor.getInt(_cursorIndexOfUserConfirmEvent);
    }
    final int _cursorIndexOfUserSpeechReactionTime = cursor.getColumnIndex("userSpeechReactionTime");
    final long item_userSpeechReactionTime;
    if (_cursorIndexOfUserSpeechReactionTime == -1) {
      item_userSpeechReactionTime = 0L;
    } else {
      item_userSpeechReactionTime = cursor.getLong(_cursorIndexOfUserSpeechReactionTime);
    }
    final int _cursorIndexOfDeviceInfo = cursor.getColumnIndex("deviceInfo");
    final java.util.Map<java.lang.String, java.lang.Object> _returnedDeviceInfo_1;
    // An absent deviceInfo column gives a null map directly. A present NULL column goes through
    // MapConverters.fromString, so these two cases can give different results.
    if (_cursorIndexOfDeviceInfo == -1) {
      _returnedDeviceInfo_1 = null;
    } else {
      final java.util.Map<java.lang.String, java.lang.Object> _returnedDeviceInfo;
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfDeviceInfo)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfDeviceInfo);
      }
      _returnedDeviceInfo = MapConverters.fromString(_tmp);
      _returnedDeviceInfo_1 = _returnedDeviceInfo;
    }
    final int _cursorIndexOfDsUploaded = cursor.getColumnIndex("dsUploaded");
    final boolean item_dsUploaded;
    // An absent flag reads as false; for example, a query that does not select dsUploaded reports
    // every item as not uploaded.
    if (_cursorIndexOfDsUploaded == -1) {
      item_dsUploaded = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfDsUploaded);
      item_dsUploaded = _tmp_1 != 0;
    }
    final int _cursorIndexOfSkautUploaded = cursor.getColumnIndex("skautUploaded");
    final boolean item_skautUploaded;
    if (_cursorIndexOfSkautUploaded == -1) {
      item_skautUploaded = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfSkautUploaded);
      item_skautUploaded = _tmp_2 != 0;
    }
    final int _cursorIndexOfGuid = cursor.getColumnIndex("guid");
    final java.lang.String item_guid;
    if (_cursorIndexOfGuid == -1) {
      item_guid = null;
    } else {
      if (cursor.isNull(_cursorIndexOfGuid)) {
        item_guid = null;
      } else {
        item_guid = cursor.getString(_cursorIndexOfGuid);
      }
    }
    final int _cursorIndexOfDeviceUuid = cursor.getColumnIndex("deviceUuid");
    final java.lang.String item_deviceUuid;
    if (_cursorIndexOfDeviceUuid == -1) {
      item_deviceUuid = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDeviceUuid)) {
        item_deviceUuid = null;
      } else {
        item_deviceUuid = cursor.getString(_cursorIndexOfDeviceUuid);
      }
    }
    final int _cursorIndexOfTag = cursor.getColumnIndex("tag");
    final java.util.Map<java.lang.String, java.lang.Object> _returnedTag;
    // tag follows the same rule as deviceInfo: an absent column gives null, and a present one goes
    // through MapConverters.fromString.
    if (_cursorIndexOfTag == -1) {
      _returnedTag = null;
    } else {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfTag)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfTag);
      }
      _returnedTag = MapConverters.fromString(_tmp_3);
    }
    _returnedTag_1 = _returnedTag;
    entity = new CriticalStatItem(item_dateTime, item_dateTimeStart, item_timeEventStart, item_timeEventEnd, item_gpsDateTime, item_gpsDateTimeStart, item_gpsTimeEventStart, item_gpsTimeEventEnd, item_eventsNumber, item_eventsList, item_latitude, item_longitude, item_altitude, item_dangerousState, item_recommendationName, item_recommendationDetail, item_recommendationTag, item_recommendationAccept, item_criticalParamValue, item_userConfirmEvent, item_userSpeechReactionTime, _returnedDeviceInfo_1, item_dsUploaded, item_skautUploaded, item_guid, item_deviceUuid, _returnedTag_1);
    // id is applied after construction; without an id column, the entity keeps whatever id its
    // constructor sets.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    if (_cursorIndexOfId != -1) {
      entity.setId(cursor.getLong(_cursorIndexOfId));
    }
    return entity;
  }

  // Returns an empty list, so no converter classes have to be registered with the database for
  // this DAO; MapConverters is called through its static methods.
  public static java.util.List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
