/*
 * Stores and reads phrase speech records in the phrase_speak_records table of a Room database.
 * Inserts go through one reusable insertion adapter that binds each PhraseSpeakItem field to a
 * positional SQL parameter and turns the tag map into text with MapConverters. Reads rebuild items
 * from cursor columns and turn the tag text back into a map with the same converter. The insert
 * and the list read each run inside a transaction on the shared database, while the count query
 * runs without one.
 */
package ru.brinora.drivesafe.phrase_recorder.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.brinora.drivesafe.db.MapConverters;

public final class RecordExperimentDao_Impl implements RecordExperimentDao {
  /**
   * Shared database handle; every method first asserts through it that no suspending transaction
   * is active before running SQL.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; it compiles the statement from
   * createQuery and fills it through bind.
   */
  private final EntityInsertionAdapter<PhraseSpeakItem> __insertionAdapterOfPhraseSpeakItem;

  public RecordExperimentDao_Impl(@NonNull final RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfPhraseSpeakItem = new EntityInsertionAdapter<PhraseSpeakItem>(db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing one overwrite it. nullif(?, 0)
        // sends NULL in place of an id of 0, while any other id, for example 7, is written as
        // given.
        return "INSERT OR REPLACE INTO `phrase_speak_records` (`phraseSpeakId`,`phraseFile`,`phraseNumber`,`phraseText`,`phraseSystemSpeakTime`,`phraseStartListenTime`,`phraseEndListenTime`,`createdAt`,`timeOffset`,`tag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Parameter indexes 1 to 10 follow the column order in createQuery, so reordering only one
      // side would put values in the wrong columns. Nullable strings go through bindNull because
      // bindString rejects null.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PhraseSpeakItem entity) {
        statement.bindLong(1, entity.getPhraseSpeakId());
        if (entity.getPhraseFile() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPhraseFile());
        }
        statement.bindLong(3, entity.getPhraseNumber());
        if (entity.getPhraseText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPhraseText());
        }
        statement.bindLong(5, entity.getPhraseSystemSpeakTime());
        statement.bindLong(6, entity.getPhraseStartListenTime());
        statement.bindLong(7, entity.getPhraseEndListenTime());
        statement.bindLong(8, entity.getCreatedAt());
        statement.bindLong(9, entity.getTimeOffset());
        // The tag map is stored as text; a null converter result becomes a NULL column, and
        // getPhraseSpeakItems reverses this with MapConverters.fromString.
        final String _tmp = MapConverters.fromMap(entity.getTag());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
      }
    };
  }

  @Override
  public long insertPhraseSpeakItem(final PhraseSpeakItem value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id from the insert. Only setTransactionSuccessful commits, so an exception
      // here skips it and the finally block ends the transaction without committing.
      final long _result = __insertionAdapterOfPhraseSpeakItem.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @NonNull
  public List<PhraseSpeakItem> getPhraseSpeakItems() {
    // Rows come back sorted by phraseNumber; rows sharing a number have no defined order among
    // themselves.
    final String _sql = "SELECT * FROM phrase_speak_records ORDER BY phraseNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The transaction is marked successful only after every row is copied; the inner finally
    // closes the cursor and releases the pooled query before the outer one ends the transaction.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are looked up by name once, before the loop, and a missing column throws
        // instead of reading the wrong field.
        final int _cursorIndexOfPhraseSpeakId = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseSpeakId");
        final int _cursorIndexOfPhraseFile = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseFile");
        final int _cursorIndexOfPhraseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseNumber");
        final int _cursorIndexOfPhraseText = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseText");
        final int _cursorIndexOfPhraseSystemSpeakTime = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseSystemSpeakTime");
        final int _cursorIndexOfPhraseStartListenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseStartListenTime");
        final int _cursorIndexOfPhraseEndListenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseEndListenTime");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final int _cursorIndexOfTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOffset");
        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        // Sized from the row count; an empty table yields an empty list, not null.
        final List<PhraseSpeakItem> _result = new ArrayList<PhraseSpeakItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PhraseSpeakItem _item;
          final long _tmpPhraseSpeakId;
          _tmpPhraseSpeakId = _cursor.getLong(_cursorIndexOfPhraseSpeakId);
          final String _tmpPhraseFile;
          // The isNull checks keep NULL text columns as null in the item.
          if (_cursor.isNull(_cursorIndexOfPhraseFile)) {
            _tmpPhraseFile = null;
          } else {
            _tmpPhraseFile = _cursor.getString(_cursorIndexOfPhraseFile);
          }
          final int _tmpPhraseNumber;
          _tmpPhraseNumber = _cursor.getInt(_cursorIndexOfPhraseNumber);
          final String _tmpPhraseText;
          if (_cursor.isNull(_cursorIndexOfPhraseText)) {
            _tmpPhraseText = null;
          } else {
            _tmpPhraseText = _cursor.getString(_cursorIndexOfPhraseText);
          }
          final long _tmpPhraseSystemSpeakTime;
          _tmpPhraseSystemSpeakTime = _cursor.getLong(_cursorIndexOfPhraseSystemSpeakTime);
          final long _tmpPhraseStartListenTime;
          _tmpPhraseStartListenTime = _cursor.getLong(_cursorIndexOfPhraseStartListenTime);
          final long _tmpPhraseEndListenTime;
          _tmpPhraseEndListenTime = _cursor.getLong(_cursorIndexOfPhraseEndListenTime);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          final long _tmpTimeOffset;
          _tmpTimeOffset = _cursor.getLong(_cursorIndexOfTimeOffset);
          final Map<String, Object> _tmpTag;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfTag)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfTag);
          }
          // fromString receives null when the tag column is NULL.
          _tmpTag = MapConverters.fromString(_tmp);
          // Argument order must match the PhraseSpeakItem constructor exactly, since several
          // neighbouring arguments share the long type and a swap would still compile.
          _item = new PhraseSpeakItem(_tmpPhraseSpeakId,_tmpPhraseFile,_tmpPhraseNumber,_tmpPhraseText,_tmpPhraseSystemSpeakTime,_tmpPhraseStartListenTime,_tmpPhraseEndListenTime,_tmpCreatedAt,_tmpTimeOffset,_tmpTag);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countPhrases() {
    final String _sql = "SELECT COUNT(*) FROM phrase_speak_records";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs without a transaction; if the cursor has no first row the count falls back to 0.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
