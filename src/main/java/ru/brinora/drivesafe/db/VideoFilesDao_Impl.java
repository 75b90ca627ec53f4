/*
 * Room access to the videoFiles table: the constructor builds two statement adapters, one for
 * insert-or-replace and one for delete, and the query methods turn each cursor row into a
 * VideoFileItem. The camera column is stored as an int through DsVideoTypeConverters and the tag
 * map as a string through MapConverters, both ways. Each write runs inside a transaction that
 * commits only when the adapter call returns without throwing. Each read closes its cursor in
 * finally, and a statement acquired here is also released there.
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

import ru.brinora.common_base.statsync.DsVideoType;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoFilesDao_Impl implements VideoFilesDao {
  // The database that every statement and transaction here runs on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoFileItem> __insertionAdapterOfVideoFileItem;

  // One converter instance serves both the binding of rows and the reading of cursors.
  private final DsVideoTypeConverters __dsVideoTypeConverters = new DsVideoTypeConverters();

  private final EntityDeletionOrUpdateAdapter<VideoFileItem> __deletionAdapterOfVideoFileItem;

  public VideoFilesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoFileItem = new EntityInsertionAdapter<VideoFileItem>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL. A nonzero id that matches an existing row replaces that row
        // through OR REPLACE.
        return "INSERT OR REPLACE INTO `videoFiles` (`id`,`gpsDateTime`,`filePath`,`camera`,`dateTime`,`dsUploaded`,`skautUploaded`,`guid`,`deviceUuid`,`tag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoFileItem value) {
        // The bind indices follow the column order of the query above, so a change to one must
        // change the other.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGpsDateTime());
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        final int _tmp = __dsVideoTypeConverters.fromDsVideoType(value.getCamera());
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getDateTime());
        // Booleans are stored as 1 or 0, and the reader takes any nonzero value as true.
        stmt.bindLong(6, value.getDsUploaded() ? 1 : 0);
        stmt.bindLong(7, value.getSkautUploaded() ? 1 : 0);
        if (value.getGuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGuid());
        }
        if (value.getDeviceUuid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceUuid());
        }
        // A tag map that converts to null is stored as NULL.
        final String _tmp_1 = MapConverters.fromMap(value.getTag());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfVideoFileItem = new EntityDeletionOrUpdateAdapter<VideoFileItem>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the item don't affect the delete.
        return "DELETE FROM `videoFiles` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoFileItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insertVideoFile(final VideoFileItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned value is the row id of the new or replacing row.
      long _result = __insertionAdapterOfVideoFileItem.insertAndReturnId(item);
      // When the insert throws, this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVideoFiles(final List<VideoFileItem> filterValues) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are deleted in one transaction, so a failure on any of them undoes the whole
      // batch.
      __deletionAdapterOfVideoFileItem.handleMultiple(filterValues);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoFileItem> getVideoFiles() {
    final String _sql = "SELECT * FROM videoFiles";
    // The statement takes no arguments. It comes from Room's pool and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count sets the list's initial size.
      final List<VideoFileItem> _result = new ArrayList<VideoFileItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ruBrinoraDrivesafeDbVideoFileItem(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoFileItem> getVideoFiles(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller builds and owns this query, so only the cursor is closed here.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<VideoFileItem> _result = new ArrayList<VideoFileItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ruBrinoraDrivesafeDbVideoFileItem(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT count(*) FROM videoFiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row. The zero branch covers only an empty cursor.
      if(_cursor.moveToFirst()) {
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

  // Returns an empty list: the converters are created in this class, so none are requested from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private VideoFileItem __entityCursorConverter_ruBrinoraDrivesafeDbVideoFileItem(Cursor cursor) {
    final VideoFileItem _entity;
    // A column missing from the cursor, for example in a custom query that selects fewer columns,
    // gives index -1.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfGpsDateTime = CursorUtil.getColumnIndex(cursor, "gpsDateTime");
    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(cursor, "filePath");
    final int _cursorIndexOfCamera = CursorUtil.getColumnIndex(cursor, "camera");
    final int _cursorIndexOfDateTime = CursorUtil.getColumnIndex(cursor, "dateTime");
    final int _cursorIndexOfDsUploaded = CursorUtil.getColumnIndex(cursor, "dsUploaded");
    final int _cursorIndexOfSkautUploaded = CursorUtil.getColumnIndex(cursor, "skautUploaded");
    final int _cursorIndexOfGuid = CursorUtil.getColumnIndex(cursor, "guid");
    final int _cursorIndexOfDeviceUuid = CursorUtil.getColumnIndex(cursor, "deviceUuid");
    final int _cursorIndexOfTag = CursorUtil.getColumnIndex(cursor, "tag");
    // A missing column leaves its field at a default: 0 for numbers, false for flags, null for
    // objects.
    final long _tmpGpsDateTime = _cursorIndexOfGpsDateTime == -1 ? 0 : cursor.getLong(_cursorIndexOfGpsDateTime);
    final String _tmpFilePath = _cursorIndexOfFilePath == -1 ? null : cursor.getString(_cursorIndexOfFilePath);
    final DsVideoType _tmpCamera = _cursorIndexOfCamera == -1 ? null
        : __dsVideoTypeConverters.toDsVideoType(cursor.getInt(_cursorIndexOfCamera));
    final long _tmpDateTime = _cursorIndexOfDateTime == -1 ? 0 : cursor.getLong(_cursorIndexOfDateTime);
    final boolean _tmpDsUploaded = _cursorIndexOfDsUploaded != -1 && cursor.getInt(_cursorIndexOfDsUploaded) != 0;
    final boolean _tmpSkautUploaded = _cursorIndexOfSkautUploaded != -1 && cursor.getInt(_cursorIndexOfSkautUploaded) != 0;
    final String _tmpGuid = _cursorIndexOfGuid == -1 ? null : cursor.getString(_cursorIndexOfGuid);
    final String _tmpDeviceUuid = _cursorIndexOfDeviceUuid == -1 ? null : cursor.getString(_cursorIndexOfDeviceUuid);
    final Map<String, Object> _tmpTag = _cursorIndexOfTag == -1 ? null
        : MapConverters.fromString(cursor.getString(_cursorIndexOfTag));
    _entity = new VideoFileItem(_tmpDateTime, _tmpGpsDateTime, _tmpFilePath, _tmpCamera, _tmpDsUploaded,
        _tmpSkautUploaded, _tmpGuid, _tmpDeviceUuid, _tmpTag);
    // The id isn't a constructor argument, so it is set afterwards, and only when the cursor has
    // that column.
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getLong(_cursorIndexOfId));
    }
    return _entity;
  }
}
