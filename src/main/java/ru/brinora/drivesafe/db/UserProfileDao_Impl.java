/*
 * Stores and reads driver profile rows in the userProfiles table of a Room database, and joins
 * each profile to its matching rows in userProfileSettings. The constructor builds every statement
 * object once against the shared RoomDatabase. Each write method then takes one of those
 * statements, binds values and runs it inside a transaction begun and ended on that database.
 * getProfileWithSettings reads all profiles twice from one cursor: first to collect their
 * settingsId keys into a LongSparseArray, then, after the private relationship fetcher has filled
 * that map in batches that fit the bind-parameter limit, to build each profile and attach its
 * list. Every DAO method runs synchronously on the calling thread and first checks that no
 * suspending Room transaction is active there.
 */
package ru.brinora.drivesafe.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implements UserProfileDao directly over SQL statements, with no query logic of its own beyond
 * binding and reading columns. Instances hold prepared statement wrappers tied to one database, so
 * an instance must not be shared across different RoomDatabase objects. Column names and bind
 * positions here must stay in step with the UserProfileItem and UserProfileSettingsStatItem
 * schemas, or binding and cursor reads fail at run time.
 */
@SuppressWarnings("unchecked")
public final class UserProfileDao_Impl implements UserProfileDao {
  /**
   * The single database on which every adapter and shared statement below is compiled and every
   * transaction in this class is begun and ended.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole UserProfileItem rows with INSERT OR REPLACE, so inserting an item whose id
   * already exists removes the old row and stores the new one rather than failing.
   */
  private final EntityInsertionAdapter<UserProfileItem> __insertionAdapterOfUserProfileItem;

  /**
   * Deletes rows by primary key only; every other field of the passed item is ignored when
   * matching.
   */
  private final EntityDeletionOrUpdateAdapter<UserProfileItem> __deletionAdapterOfUserProfileItem;

  /**
   * Rewrites every column of an existing row matched by id, failing the statement on a constraint
   * violation because of the OR ABORT clause.
   */
  private final EntityDeletionOrUpdateAdapter<UserProfileItem> __updateAdapterOfUserProfileItem;

  /**
   * Reusable statement that changes only the name column of one row; acquired and released around
   * each editNameUserProfile call.
   */
  private final SharedSQLiteStatement __preparedStmtOfEditNameUserProfile;

  /**
   * Reusable statement that sets isActive to 1 on one row, leaving every other row's flag as it
   * is.
   */
  private final SharedSQLiteStatement __preparedStmtOfActivateUserProfileById;

  /**
   * Reusable statement that writes one isActive value to every row in the table, since its SQL has
   * no WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeactivateUserProfiles;

  /**
   * Reusable statement that empties the whole userProfiles table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserProfiles;

  /**
   * Builds all adapters and shared statements up front so each DAO call only binds and executes;
   * the SQL text itself is produced lazily by createQuery when a statement is first compiled.
   */
  public UserProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter used by both insert methods; its bind method must fill exactly the eleven
    // placeholders of the query below, in the same order as the column list.
    this.__insertionAdapterOfUserProfileItem = new EntityInsertionAdapter<UserProfileItem>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder is wrapped in nullif(?, 0), so an item whose id is still 0 sends NULL
        // for the key and SQLite chooses one; an item with id 5 sends 5 and, through OR REPLACE,
        // overwrites row 5 if it exists.
        return "INSERT OR REPLACE INTO `userProfiles` (`dateTime`,`deviceUuid`,`settingsId`,`name`,`isActive`,`isSynced`,`isDeleted`,`remoteId`,`remoteSettingsId`,`tag`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Called once per item by the adapter; positions run 1 to 11 exactly as the columns are
      // listed in createQuery.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileItem value) {
        // Non-nullable primitives are bound directly; only the reference-typed fields need the
        // null branches that follow.
        stmt.bindLong(1, value.getDateTime());
        // Nullable strings go through bindNull because the SQLite bindString call does not accept
        // a null value.
        if (value.getDeviceUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUuid());
        }
        stmt.bindLong(3, value.getSettingsId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // Booleans have no SQLite type, so each flag is stored as 1 for true and 0 for false; the
        // reader below turns any nonzero value back into true.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSynced() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        stmt.bindLong(8, value.getRemoteId());
        stmt.bindLong(9, value.getRemoteSettingsId());
        // The tag map is turned into one string by MapConverters before binding; when the
        // converter yields null the column is stored as NULL instead.
        final String _tmp_3 = MapConverters.fromMap(value.getTag());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        // The id goes last to land in the nullif placeholder that closes the VALUES list.
        stmt.bindLong(11, value.getId());
      }
    };
    // Deletion adapter shared by deleteUserProfile; handleMultiple runs its statement once per
    // list element.
    this.__deletionAdapterOfUserProfileItem = new EntityDeletionOrUpdateAdapter<UserProfileItem>(__db) {
      @Override
      public String createQuery() {
        // Matches only on id, so two items with the same id delete the same row, and the second
        // call simply affects nothing.
        return "DELETE FROM `userProfiles` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileItem value) {
        // Only the key is bound; a stale or partly filled item still deletes the row with that id.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter used by updateUserProfile; it writes all eleven columns plus the key for the
    // WHERE clause, twelve placeholders in total.
    this.__updateAdapterOfUserProfileItem = new EntityDeletionOrUpdateAdapter<UserProfileItem>(__db) {
      @Override
      public String createQuery() {
        // An item whose id matches no row updates nothing and raises no error; a constraint
        // failure aborts just this statement and throws, which then rolls back the caller's
        // transaction.
        return "UPDATE OR ABORT `userProfiles` SET `dateTime` = ?,`deviceUuid` = ?,`settingsId` = ?,`name` = ?,`isActive` = ?,`isSynced` = ?,`isDeleted` = ?,`remoteId` = ?,`remoteSettingsId` = ?,`tag` = ?,`id` = ? WHERE `id` = ?";
      }

      // Binding order mirrors the insertion adapter for positions 1 to 11, with one extra position
      // for the WHERE key.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileItem value) {
        // Same null handling as the insert path: primitives bind directly, nullable strings bind
        // NULL when absent.
        stmt.bindLong(1, value.getDateTime());
        if (value.getDeviceUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUuid());
        }
        // settingsId links this profile to a row in userProfileSettings; getProfileWithSettings
        // relies on it to attach settings.
        stmt.bindLong(3, value.getSettingsId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // Each boolean is again written as 0 or 1 so that rows written by insert and by update
        // read back the same way.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSynced() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        stmt.bindLong(8, value.getRemoteId());
        stmt.bindLong(9, value.getRemoteSettingsId());
        // The tag is serialised with the same MapConverters call as on insert, so reads through
        // MapConverters.fromString see one format.
        final String _tmp_3 = MapConverters.fromMap(value.getTag());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        // Position 11 is the new value of the id column, position 12 the WHERE key.
        stmt.bindLong(11, value.getId());
        // Both receive the same id, so an update never moves a row to a different key; changing
        // the key would require delete plus insert.
        stmt.bindLong(12, value.getId());
      }
    };
    // Statement for renaming a single profile in place without rewriting its other columns.
    this.__preparedStmtOfEditNameUserProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders: the new name first, the row id second; editNameUserProfile binds them
        // in that order.
        final String _query = "UPDATE userProfiles SET name = ? WHERE id = ?";
        return _query;
      }
    };
    // Statement that turns the active flag on for one profile only.
    this.__preparedStmtOfActivateUserProfileById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Other rows keep their flag, so this call alone can leave more than one profile active;
        // deactivateUserProfiles resets every row.
        final String _query = "UPDATE userProfiles SET isActive = 1 WHERE id = ?";
        return _query;
      }
    };
    // Statement that writes one active value to the whole table.
    this.__preparedStmtOfDeactivateUserProfiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: binding 0 clears the flag on every row, and binding 1 would set it on
        // every row.
        final String _query = "UPDATE userProfiles SET isActive = ?";
        return _query;
      }
    };
    // Statement that removes every profile row.
    this.__preparedStmtOfDeleteUserProfiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes; settings rows in userProfileSettings are not touched
        // by this SQL.
        final String _query = "DELETE FROM userProfiles";
        return _query;
      }
    };
  }

  /**
   * Inserts every item in one transaction and returns the new row ids in the same order as the
   * list, one per item. If any insert throws, the transaction ends without success and none of the
   * items remain stored.
   */
  @Override
  public List<Long> insertUserProfiles(final List<UserProfileItem> list) {
    // Room rejects this blocking call when the thread already holds a suspending transaction; the
    // check fires before any statement is touched.
    __db.assertNotSuspendingTransaction();
    // Wrapping the batch in a transaction means SQLite commits once for the whole list instead of
    // once per row.
    __db.beginTransaction();
    try {
      // The adapter binds and executes per item and gathers each row id; OR REPLACE means an
      // existing id yields the id of the freshly stored row.
      final List<Long> _result = __insertionAdapterOfUserProfileItem.insertAndReturnIdsList(list);
      // Reached only when every insert succeeded; without this mark endTransaction rolls the work
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception alike, committing only if the transaction was marked
      // successful.
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one profile and returns its row id; for an item with id 0 this is the key
   * SQLite just chose, which the caller can use since the item itself is not updated here.
   */
  @Override
  public long insertUserProfile(final UserProfileItem profileItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId both binds through the insertion adapter and reports the row id of the
      // executed insert.
      final long _result = __insertionAdapterOfUserProfileItem.insertAndReturnId(profileItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every listed profile by id inside one transaction, so either all deletions apply or,
   * on an exception, none do. An empty list runs no statement, and items with unknown ids change
   * nothing.
   */
  @Override
  public void deleteUserProfile(final List<UserProfileItem> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple executes the delete once per element and sums the affected rows, but the
      // count is discarded here.
      __deletionAdapterOfUserProfileItem.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites one stored profile with all fields of the given item, matching it by id; with no
   * matching row the call finishes quietly with nothing changed.
   */
  @Override
  public void updateUserProfile(final UserProfileItem profileItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the twelve values through the update adapter and executes the statement once.
      __updateAdapterOfUserProfileItem.handle(profileItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Renames one profile. The statement is borrowed from the shared pool first, bound outside the
   * transaction, executed inside it, and returned to the pool in the finally block so a failure
   * never leaves it held.
   */
  @Override
  public void editNameUserProfile(final long id, final String name) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement when it is free, or a new one when another
    // caller holds it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfEditNameUserProfile.acquire();
    int _argIndex = 1;
    // A null name is stored as NULL rather than rejected.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    // The id fills the WHERE placeholder; an id with no row means zero rows updated and no error.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    // The transaction starts only after binding, so a binding failure leaves no open transaction
    // behind.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement returns to the pool whether the update
      // succeeded or threw.
      __preparedStmtOfEditNameUserProfile.release(_stmt);
    }
  }

  /**
   * Marks one profile as active by id, following the same acquire, bind, transaction and release
   * order as editNameUserProfile.
   */
  @Override
  public void activateUserProfileById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActivateUserProfileById.acquire();
    int _argIndex = 1;
    // Only the id is bound; the value 1 for isActive is fixed in the SQL.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfActivateUserProfileById.release(_stmt);
    }
  }

  /**
   * Writes the given active value into every profile row, whatever its id; despite the method
   * name, passing true activates all rows.
   */
  @Override
  public void deactivateUserProfiles(final boolean isActive) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeactivateUserProfiles.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true becomes 1 and false becomes 0, the same encoding used when whole items are inserted or
    // updated.
    _tmp = isActive ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows changed, but the count is not returned to the
      // caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeactivateUserProfiles.release(_stmt);
    }
  }

  /**
   * Deletes all profiles in one statement inside a transaction; nothing needs binding because the
   * SQL has no placeholders.
   */
  @Override
  public void deleteUserProfiles() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserProfiles.acquire();
    __db.beginTransaction();
    try {
      // Runs on an empty table too, simply affecting zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserProfiles.release(_stmt);
    }
  }

  /**
   * Returns every profile paired with the list of userProfileSettings rows whose id equals the
   * profile's settingsId. The whole read runs in one transaction so the profile rows and the
   * settings rows come from the same committed state.
   */
  @Override
  public List<UserProfileWithSettings> getProfileWithSettings() {
    // Reads all columns; indices are resolved by name below, so the column order in the table does
    // not matter, but a missing column throws.
    final String _sql = "SELECT * FROM userProfiles";
    // Zero arguments are bound; the query object is taken from Room's pool and released in the
    // inner finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The relationship query runs on the same thread inside this transaction, so no other writer
    // can change either table between the two reads.
    __db.beginTransaction();
    try {
      // The cursor stays open across both passes below and is closed in the finally block even
      // when building a row throws.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Each getColumnIndexOrThrow fails fast if the table lacks that column, before any row is
        // read.
        final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
        final int _cursorIndexOfDeviceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUuid");
        final int _cursorIndexOfSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsId");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
        final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
        final int _cursorIndexOfRemoteSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSettingsId");
        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        // Maps each distinct settingsId to one list; profiles sharing a settingsId share a single
        // key and therefore a single list.
        final LongSparseArray<ArrayList<UserProfileSettingsStatItem>> _collectionSettings = new LongSparseArray<ArrayList<UserProfileSettingsStatItem>>();
        // First pass over the cursor only gathers keys, so the settings can be fetched for all
        // profiles at once instead of one query per profile.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          // The key comes straight from the settingsId column, read as a long to match
          // LongSparseArray keys.
          _tmpKey = _cursor.getLong(_cursorIndexOfSettingsId);
          // A key already seen keeps its existing list, so duplicates never create a second entry;
          // with profiles on settingsId 7, 7 and 9 the map ends with two keys.
          ArrayList<UserProfileSettingsStatItem> _tmpSettingsCollection = _collectionSettings.get(_tmpKey);
          if (_tmpSettingsCollection == null) {
            _tmpSettingsCollection = new ArrayList<UserProfileSettingsStatItem>();
            _collectionSettings.put(_tmpKey, _tmpSettingsCollection);
          }
        }
        // Moves the cursor back before the first row; without this the second loop would start
        // past the end and return an empty result.
        _cursor.moveToPosition(-1);
        // Fills the lists stored in the map in place; it returns nothing, so the map is the only
        // channel for the fetched settings.
        __fetchRelationshipuserProfileSettingsAsruIglaDrivesafeDbUserProfileSettingsStatItem(_collectionSettings);
        // Sized to the row count since exactly one result entry is made per profile row.
        final List<UserProfileWithSettings> _result = new ArrayList<UserProfileWithSettings>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final UserProfileItem _item;
          final boolean _tmpIsNull;
          // The item is treated as absent only when every single column of the row is NULL; any
          // non-null column makes the code build a full UserProfileItem.
          _tmpIsNull = _cursor.isNull(_cursorIndexOfDateTime)
              && _cursor.isNull(_cursorIndexOfDeviceUuid) && _cursor.isNull(_cursorIndexOfSettingsId)
              && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfIsActive)
              && _cursor.isNull(_cursorIndexOfIsSynced) && _cursor.isNull(_cursorIndexOfIsDeleted)
              && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfRemoteSettingsId)
              && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfId);
          // In the all-NULL case a UserProfileWithSettings is still created, holding a null item
          // but a settings list.
          if (_tmpIsNull) {
            _item = null;
          } else {
            final long _tmpDateTime;
            // Non-string columns are read without a null check, so the value of a NULL in such a
            // column is left to the cursor.
            _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
            final String _tmpDeviceUuid;
            // String columns keep NULL as Java null instead of passing it to getString.
            if (_cursor.isNull(_cursorIndexOfDeviceUuid)) {
              _tmpDeviceUuid = null;
            } else {
              _tmpDeviceUuid = _cursor.getString(_cursorIndexOfDeviceUuid);
            }
            final long _tmpSettingsId;
            _tmpSettingsId = _cursor.getLong(_cursorIndexOfSettingsId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // Flags stored as integers become booleans by comparing with zero, so 1 or any other
            // nonzero value reads as true and only 0 reads as false.
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp != 0;
            final boolean _tmpIsSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_1 != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_2 != 0;
            // remoteId and remoteSettingsId are read with getInt into int locals, while the
            // writers bind them with bindLong.
            final int _tmpRemoteId;
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final int _tmpRemoteSettingsId;
            _tmpRemoteSettingsId = _cursor.getInt(_cursorIndexOfRemoteSettingsId);
            // The tag column may hold NULL; both that and a stored string are passed to
            // MapConverters.fromString to rebuild the map.
            final Map<String, Object> _tmpTag;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTag);
            }
            // Whatever fromString returns for a null input becomes the item's tag unchanged.
            _tmpTag = MapConverters.fromString(_tmp_3);
            // The id is not a constructor parameter, so it is applied with setId right after
            // construction.
            _item = new UserProfileItem(_tmpDateTime,_tmpDeviceUuid,_tmpSettingsId,_tmpName,_tmpIsActive,_tmpIsSynced,_tmpIsDeleted,_tmpRemoteId,_tmpRemoteSettingsId,_tmpTag);
            // The primary key is read last and set on the freshly built item so later updates and
            // deletes can target this row.
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
          }
          // Looks up the settings list by the row's settingsId; every such key was put into the
          // map during the first pass, so the lookup finds the list, possibly empty if no settings
          // row matched.
          ArrayList<UserProfileSettingsStatItem> _tmpSettingsCollection_1 = _collectionSettings.get(_cursor.getLong(_cursorIndexOfSettingsId));
          // Kept as a fallback so the settings field is never set to null, even if a key were
          // missing from the map.
          if (_tmpSettingsCollection_1 == null) {
            _tmpSettingsCollection_1 = new ArrayList<UserProfileSettingsStatItem>();
          }
          // Wraps the item, which may be null in the all-NULL case handled above.
          final UserProfileWithSettings _tmpObject = new UserProfileWithSettings(_item);
          // Profiles sharing a settingsId receive the same ArrayList instance, so changing the
          // list through one profile is visible through the others.
          _tmpObject.setSettings(_tmpSettingsCollection_1);
          _result.add(_tmpObject);
        }
        // Marked successful only after every row is built; an exception anywhere above ends the
        // transaction without success.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closing the cursor and releasing the pooled query happen before the outer finally ends
        // the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction whatever happened inside; this read makes no changes, so commit or
      // rollback leaves the data the same.
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of profile rows, using a plain query with no transaction around it.
   */
  @Override
  public int count() {
    // COUNT(*) yields one row even for an empty table, with the value 0.
    final String _sql = "SELECT COUNT(*) FROM userProfiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The last argument to query is false, so the cursor is used as returned without any copying
    // step.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      int _result = 0;
      // If the cursor somehow had no row the result stays 0 instead of reading from an invalid
      // position.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      // The cursor and the pooled query are released in the finally block, also when getInt
      // throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills each list in the map with the userProfileSettings rows whose id equals that list's key.
   * Keys beyond the SQLite bind limit are split into chunks and handled by recursive calls, each
   * of which runs one IN query. The caller must be inside a transaction if it needs a consistent
   * read, because this method opens none itself.
   */
  private void __fetchRelationshipuserProfileSettingsAsruIglaDrivesafeDbUserProfileSettingsStatItem(
      final LongSparseArray<ArrayList<UserProfileSettingsStatItem>> _map) {
    // No keys means nothing to fetch, and also avoids building an IN () clause with no
    // placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // Split into chunks that fit into the SQLite bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks share the same ArrayList values as the original map, so filling a chunk fills the
      // caller's lists directly.
      LongSparseArray<ArrayList<UserProfileSettingsStatItem>> _tmpInnerMap = new LongSparseArray<ArrayList<UserProfileSettingsStatItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // Counts entries placed in the current chunk; it drives when a chunk is full.
      int _tmpIndex = 0;
      // Walks the original map by index, covering every key exactly once.
      int _mapIndex = 0;
      // The size is captured once because the original map is not changed while it is split.
      final int _limit = _map.size();
      // For example, with a limit of 999 and 1500 keys, the loop sends one chunk of 999 keys and
      // then one of 501.
      while (_mapIndex < _limit) {
        // keyAt and valueAt read entries in the map's ascending key order, keeping each key paired
        // with its own list.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk has exactly the limit in entries, so the recursive call takes the direct
        // query path instead of splitting again.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipuserProfileSettingsAsruIglaDrivesafeDbUserProfileSettingsStatItem(_tmpInnerMap);
          // A new chunk is started after each full one so entries already queried are not sent
          // twice.
          _tmpInnerMap = new LongSparseArray<ArrayList<UserProfileSettingsStatItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; when the key count is an exact multiple of the limit, this
      // counter is 0 and nothing more is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipuserProfileSettingsAsruIglaDrivesafeDbUserProfileSettingsStatItem(_tmpInnerMap);
      }
      // All chunks are done; falling through would also query the full map and exceed the bind
      // limit.
      return;
    }
    // Builds the SQL text by hand because the number of IN placeholders depends on how many keys
    // are in this call.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Lists every settings column explicitly; the cursor indices below are looked up by these same
    // names.
    _stringBuilder.append("SELECT `dateTime`,`minSpeedDrowsiness`,`minSpeedDistractionNoFace`,`minSpeedDistractionNoAttention`,`minSpeedCameraSabotage`,`minSpeedBeltNotFasten`,`minSpeedCellPhone`,`minSpeedSmoking`,`minSpeedEating`,`audioLevelPref`,`calibratedHeadAngleYawPref`,`calibratedHeadAnglePitchPref`,`perclosPref`,`leftEyeOpennessPercentagePref`,`rightEyeOpennessPercentagePref`,`confidenceDetectGazeRadio`,`mouthWidthRatioSmile`,`mouthWidthCalibrated`,`intervalBetweenDetectDangersBetween`,`periodDetectDrowsiness`,`periodDetectBelt`,`periodDetectSabotage`,`periodDetectCellPhone`,`periodDetectEating`,`periodDetectSmoking`,`settingPictureContrast`,`settingPictureBrightness`,`settingPictureSize`,`settingAutoAdjust`,`settingCameraZoom`,`settingPlayBeepEvent`,`settingPlayBeepDangerEvent`,`showServiceMessages`,`notificationDrowsinessTts`,`notificationDistractionNoAttentionTts`,`notificationDistractionNoFaceTts`,`notificationBeltTts`,`notificationCellPhoneTts`,`notificationEatingTts`,`notificationSmokingTts`,`notificationSabotageTts`,`notificationCameraOffTts`,`notificationDrowsinessInterval`,`notificationDistractionNoAttentionInterval`,`notificationDistractionNoFaceInterval`,`notificationBeltInterval`,`notificationCellPhoneInterval`,`notificationEatingInterval`,`notificationSmokingInterval`,`notificationSabotageInterval`,`notificationCameraOffInterval`,`settingLastOpenedNavigApp`,`asrSystemLanguages`,`ttsSystemLanguages`,`isDetectDrowsiness`,`isDetectSeatBelt`,`isDetectCameraSabotage`,`isDetectCellPhone`,`isDetectEating`,`isDetectSmoking`,`isDetectCameraCalibrate`,`isDetectDistractionNoFace`,`distractionNoFaceIntervalSpeedStart`,`distractionNoFaceIntervalTimeDetectStart`,`distractionNoFaceIntervalSpeedEnd`,`distractionNoFaceIntervalTimeDetectEnd`,`ratioFramesDistractionNoFace`,`isDetectDistractionNoAttention`,`distractionNoAttentionIntervalSpeedStart`,`distractionNoAttentionIntervalTimeDetectStart`,`distractionNoAttentionIntervalSpeedEnd`,`distractionNoAttentionIntervalTimeDetectEnd`,`distractionNoAttentionLeftHeadAnglePref`,`distractionNoAttentionRightHeadAnglePref`,`distractionNoAttentionUpHeadAnglePref`,`distractionNoAttentionDownHeadAnglePref`,`ratioFramesDistractionNoAttention`,`autoCalibrateSpeed`,`autoCalibrateFirstPeriod`,`autoCalibrateRefineInterval`,`autoCalibrateEnabled`,`driverStatisticsEnabled`,`driverStatisticsSyncWifi`,`screenBrightness`,`finishAppOnCloseNavig`,`isVibrate`,`intervalBetweenRecommendationsSec`,`travelTimeLastStopHours`,`headRotateAngleDrowsinessDetect`,`headTiltAngleDrowsinessDetect`,`isDetectBackBelt`,`confidenceDetectBackBeltTop`,`confidenceDetectBackBeltBottom`,`confidenceDetectFrontBeltTop`,`confidenceDetectFrontBeltBottom`,`confidenceDetectCellPhone`,`confidenceDetectEating`,`confidenceDetectSmoking`,`minFramesDetectDrowsiness`,`minFramesDetectDistraction`,`percentFramesDetectBelt`,`percentFramesDetectPhone`,`percentFramesDetectEating`,`percentFramesDetectSmoking`,`maxFramesDetectSabotage`,`minFramesDetectSabotage`,`appVersion`,`osVersion`,`device`,`yawnFramesRatioDetect`,`yawnCount`,`yawnPeriodDetect`,`timeDetectOneYawn`,`thresholdMouthOpenDetect`,`trainModeEnabled`,`deviceUuid`,`driverGender`,`driverExperience`,`driverBdate`,`mirrorImageDriver`,`mirrorImageRoad`,`imageRotateAngle`,`showDebugInfoVideo`,`detectorStopRepeatCount`,`detectorStopSuspendTime`,`detectorStopActivatePeriod`,`detectorLowLightThreshold`,`beltModelFramesPerSecond`,`id` FROM `userProfileSettings` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // Appends one placeholder per key separated by commas, for example ?,?,? for three keys.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Exactly one bind argument per key; no other parameters appear in the query.
    final int _argCount = 0 + _inputSize;
    // Takes a pooled query object sized for that argument count.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's ascending order, positions 1 through the key count.
    for (int i = 0; i < _map.size(); i++) {
      // Each bound value is the settingsId key itself, so the IN clause matches settings rows by
      // their primary id.
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs on the caller's thread and inside the caller's transaction when one is open.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing when the column is absent.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Without an id column no row could be matched to a list, so the lists are left as they are.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Every remaining column is required; a missing one throws before any row is mapped.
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // One iteration per settings row returned by the IN query.
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        // The row's id is the key that links it back to the profiles collected earlier.
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row whose id has no list in this map is skipped.
        final ArrayList<UserProfileSettingsStatItem> _tmpRelation = _map.get(_tmpKey);
        // For a matching row, one settings object is built and appended to the list that every
        // profile with that settingsId will receive.
        if (_tmpRelation != null) {
          final UserProfileSettingsStatItem _item_1;
          // Built with the no-argument constructor and then filled by assigning its fields one by
          // one, unlike the profile which takes constructor arguments.
          _item_1 = new UserProfileSettingsStatItem();
          final long _tmpDateTime;
          // The long, int and float readers below mirror each field's Java type; none of them
          // checks for NULL first.
          _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
          _item_1.dateTime = _tmpDateTime;
          final int _tmpMinSpeedDrowsiness;
          // The minimum-speed values are all read as ints into the matching int fields.
          _tmpMinSpeedDrowsiness = _cursor.getInt(_cursorIndexOfMinSpeedDrowsiness);
          _item_1.minSpeedDrowsiness = _tmpMinSpeedDrowsiness;
          final int _tmpMinSpeedDistractionNoFace;
          _tmpMinSpeedDistractionNoFace = _cursor.getInt(_cursorIndexOfMinSpeedDistractionNoFace);
          _item_1.minSpeedDistractionNoFace = _tmpMinSpeedDistractionNoFace;
          final int _tmpMinSpeedDistractionNoAttention;
          _tmpMinSpeedDistractionNoAttention = _cursor.getInt(_cursorIndexOfMinSpeedDistractionNoAttention);
          _item_1.minSpeedDistractionNoAttention = _tmpMinSpeedDistractionNoAttention;
          final int _tmpMinSpeedCameraSabotage;
          _tmpMinSpeedCameraSabotage = _cursor.getInt(_cursorIndexOfMinSpeedCameraSabotage);
          _item_1.minSpeedCameraSabotage = _tmpMinSpeedCameraSabotage;
          final int _tmpMinSpeedBeltNotFasten;
          _tmpMinSpeedBeltNotFasten = _cursor.getInt(_cursorIndexOfMinSpeedBeltNotFasten);
          _item_1.minSpeedBeltNotFasten = _tmpMinSpeedBeltNotFasten;
          final int _tmpMinSpeedCellPhone;
          _tmpMinSpeedCellPhone = _cursor.getInt(_cursorIndexOfMinSpeedCellPhone);
          _item_1.minSpeedCellPhone = _tmpMinSpeedCellPhone;
          final int _tmpMinSpeedSmoking;
          _tmpMinSpeedSmoking = _cursor.getInt(_cursorIndexOfMinSpeedSmoking);
          _item_1.minSpeedSmoking = _tmpMinSpeedSmoking;
          final int _tmpMinSpeedEating;
          _tmpMinSpeedEating = _cursor.getInt(_cursorIndexOfMinSpeedEating);
          _item_1.minSpeedEating = _tmpMinSpeedEating;
          final int _tmpAudioLevelPref;
          _tmpAudioLevelPref = _cursor.getInt(_cursorIndexOfAudioLevelPref);
          _item_1.audioLevelPref = _tmpAudioLevelPref;
          final float _tmpCalibratedHeadAngleYawPref;
          // Calibration and eye or mouth values are read as floats to keep their fractional parts.
          _tmpCalibratedHeadAngleYawPref = _cursor.getFloat(_cursorIndexOfCalibratedHeadAngleYawPref);
          _item_1.calibratedHeadAngleYawPref = _tmpCalibratedHeadAngleYawPref;
          final float _tmpCalibratedHeadAnglePitchPref;
          _tmpCalibratedHeadAnglePitchPref = _cursor.getFloat(_cursorIndexOfCalibratedHeadAnglePitchPref);
          _item_1.calibratedHeadAnglePitchPref = _tmpCalibratedHeadAnglePitchPref;
          final float _tmpPerclosPref;
          _tmpPerclosPref = _cursor.getFloat(_cursorIndexOfPerclosPref);
          _item_1.perclosPref = _tmpPerclosPref;
          final float _tmpLeftEyeOpennessPercentagePref;
          _tmpLeftEyeOpennessPercentagePref = _cursor.getFloat(_cursorIndexOfLeftEyeOpennessPercentagePref);
          _item_1.leftEyeOpennessPercentagePref = _tmpLeftEyeOpennessPercentagePref;
          final float _tmpRightEyeOpennessPercentagePref;
          _tmpRightEyeOpennessPercentagePref = _cursor.getFloat(_cursorIndexOfRightEyeOpennessPercentagePref);
          _item_1.rightEyeOpennessPercentagePref = _tmpRightEyeOpennessPercentagePref;
          final float _tmpConfidenceDetectGazeRadio;
          _tmpConfidenceDetectGazeRadio = _cursor.getFloat(_cursorIndexOfConfidenceDetectGazeRadio);
          _item_1.confidenceDetectGazeRadio = _tmpConfidenceDetectGazeRadio;
          final float _tmpMouthWidthRatioSmile;
          _tmpMouthWidthRatioSmile = _cursor.getFloat(_cursorIndexOfMouthWidthRatioSmile);
          _item_1.mouthWidthRatioSmile = _tmpMouthWidthRatioSmile;
          final float _tmpMouthWidthCalibrated;
          _tmpMouthWidthCalibrated = _cursor.getFloat(_cursorIndexOfMouthWidthCalibrated);
          _item_1.mouthWidthCalibrated = _tmpMouthWidthCalibrated;
          final long _tmpIntervalBetweenDetectDangersBetween;
          // Period and interval values use getLong so large millisecond-sized numbers are not cut
          // to 32 bits.
          _tmpIntervalBetweenDetectDangersBetween = _cursor.getLong(_cursorIndexOfIntervalBetweenDetectDangersBetween);
          _item_1.intervalBetweenDetectDangersBetween = _tmpIntervalBetweenDetectDangersBetween;
          final long _tmpPeriodDetectDrowsiness;
          _tmpPeriodDetectDrowsiness = _cursor.getLong(_cursorIndexOfPeriodDetectDrowsiness);
          _item_1.periodDetectDrowsiness = _tmpPeriodDetectDrowsiness;
          final long _tmpPeriodDetectBelt;
          _tmpPeriodDetectBelt = _cursor.getLong(_cursorIndexOfPeriodDetectBelt);
          _item_1.periodDetectBelt = _tmpPeriodDetectBelt;
          final long _tmpPeriodDetectSabotage;
          _tmpPeriodDetectSabotage = _cursor.getLong(_cursorIndexOfPeriodDetectSabotage);
          _item_1.periodDetectSabotage = _tmpPeriodDetectSabotage;
          final long _tmpPeriodDetectCellPhone;
          _tmpPeriodDetectCellPhone = _cursor.getLong(_cursorIndexOfPeriodDetectCellPhone);
          _item_1.periodDetectCellPhone = _tmpPeriodDetectCellPhone;
          final long _tmpPeriodDetectEating;
          _tmpPeriodDetectEating = _cursor.getLong(_cursorIndexOfPeriodDetectEating);
          _item_1.periodDetectEating = _tmpPeriodDetectEating;
          final long _tmpPeriodDetectSmoking;
          _tmpPeriodDetectSmoking = _cursor.getLong(_cursorIndexOfPeriodDetectSmoking);
          _item_1.periodDetectSmoking = _tmpPeriodDetectSmoking;
          final int _tmpSettingPictureContrast;
          // Picture contrast, brightness and size are plain int settings.
          _tmpSettingPictureContrast = _cursor.getInt(_cursorIndexOfSettingPictureContrast);
          _item_1.settingPictureContrast = _tmpSettingPictureContrast;
          final int _tmpSettingPictureBrightness;
          _tmpSettingPictureBrightness = _cursor.getInt(_cursorIndexOfSettingPictureBrightness);
          _item_1.settingPictureBrightness = _tmpSettingPictureBrightness;
          final int _tmpSettingPictureSize;
          _tmpSettingPictureSize = _cursor.getInt(_cursorIndexOfSettingPictureSize);
          _item_1.settingPictureSize = _tmpSettingPictureSize;
          final boolean _tmpSettingAutoAdjust;
          final int _tmp;
          // Same 0 or nonzero rule as for the profile flags: any nonzero stored value reads back
          // as true.
          _tmp = _cursor.getInt(_cursorIndexOfSettingAutoAdjust);
          _tmpSettingAutoAdjust = _tmp != 0;
          _item_1.settingAutoAdjust = _tmpSettingAutoAdjust;
          final float _tmpSettingCameraZoom;
          // Zoom is a float, so values such as 1.5 survive the round trip without rounding.
          _tmpSettingCameraZoom = _cursor.getFloat(_cursorIndexOfSettingCameraZoom);
          _item_1.settingCameraZoom = _tmpSettingCameraZoom;
          final boolean _tmpSettingPlayBeepEvent;
          final int _tmp_1;
          // The beep and service-message switches follow the same integer to boolean conversion.
          _tmp_1 = _cursor.getInt(_cursorIndexOfSettingPlayBeepEvent);
          _tmpSettingPlayBeepEvent = _tmp_1 != 0;
          _item_1.settingPlayBeepEvent = _tmpSettingPlayBeepEvent;
          final boolean _tmpSettingPlayBeepDangerEvent;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfSettingPlayBeepDangerEvent);
          _tmpSettingPlayBeepDangerEvent = _tmp_2 != 0;
          _item_1.settingPlayBeepDangerEvent = _tmpSettingPlayBeepDangerEvent;
          final boolean _tmpShowServiceMessages;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfShowServiceMessages);
          _tmpShowServiceMessages = _tmp_3 != 0;
          _item_1.showServiceMessages = _tmpShowServiceMessages;
          final boolean _tmpNotificationDrowsinessTts;
          final int _tmp_4;
          // Each per-event speech switch is an integer flag turned into a boolean by comparing
          // with zero.
          _tmp_4 = _cursor.getInt(_cursorIndexOfNotificationDrowsinessTts);
          _tmpNotificationDrowsinessTts = _tmp_4 != 0;
          _item_1.notificationDrowsinessTts = _tmpNotificationDrowsinessTts;
          final boolean _tmpNotificationDistractionNoAttentionTts;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfNotificationDistractionNoAttentionTts);
          _tmpNotificationDistractionNoAttentionTts = _tmp_5 != 0;
          _item_1.notificationDistractionNoAttentionTts = _tmpNotificationDistractionNoAttentionTts;
          final boolean _tmpNotificationDistractionNoFaceTts;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfNotificationDistractionNoFaceTts);
          _tmpNotificationDistractionNoFaceTts = _tmp_6 != 0;
          _item_1.notificationDistractionNoFaceTts = _tmpNotificationDistractionNoFaceTts;
          final boolean _tmpNotificationBeltTts;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfNotificationBeltTts);
          _tmpNotificationBeltTts = _tmp_7 != 0;
          _item_1.notificationBeltTts = _tmpNotificationBeltTts;
          final boolean _tmpNotificationCellPhoneTts;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfNotificationCellPhoneTts);
          _tmpNotificationCellPhoneTts = _tmp_8 != 0;
          _item_1.notificationCellPhoneTts = _tmpNotificationCellPhoneTts;
          final boolean _tmpNotificationEatingTts;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfNotificationEatingTts);
          _tmpNotificationEatingTts = _tmp_9 != 0;
          _item_1.notificationEatingTts = _tmpNotificationEatingTts;
          final boolean _tmpNotificationSmokingTts;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfNotificationSmokingTts);
          _tmpNotificationSmokingTts = _tmp_10 != 0;
          _item_1.notificationSmokingTts = _tmpNotificationSmokingTts;
          final boolean _tmpNotificationSabotageTts;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfNotificationSabotageTts);
          _tmpNotificationSabotageTts = _tmp_11 != 0;
          _item_1.notificationSabotageTts = _tmpNotificationSabotageTts;
          final boolean _tmpNotificationCameraOffTts;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfNotificationCameraOffTts);
          _tmpNotificationCameraOffTts = _tmp_12 != 0;
          _item_1.notificationCameraOffTts = _tmpNotificationCameraOffTts;
          final int _tmpNotificationDrowsinessInterval;
          // The notification intervals are read as ints, unlike the detection periods above which
          // are longs.
          _tmpNotificationDrowsinessInterval = _cursor.getInt(_cursorIndexOfNotificationDrowsinessInterval);
          _item_1.notificationDrowsinessInterval = _tmpNotificationDrowsinessInterval;
          final int _tmpNotificationDistractionNoAttentionInterval;
          _tmpNotificationDistractionNoAttentionInterval = _cursor.getInt(_cursorIndexOfNotificationDistractionNoAttentionInterval);
          _item_1.notificationDistractionNoAttentionInterval = _tmpNotificationDistractionNoAttentionInterval;
          final int _tmpNotificationDistractionNoFaceInterval;
          _tmpNotificationDistractionNoFaceInterval = _cursor.getInt(_cursorIndexOfNotificationDistractionNoFaceInterval);
          _item_1.notificationDistractionNoFaceInterval = _tmpNotificationDistractionNoFaceInterval;
          final int _tmpNotificationBeltInterval;
          _tmpNotificationBeltInterval = _cursor.getInt(_cursorIndexOfNotificationBeltInterval);
          _item_1.notificationBeltInterval = _tmpNotificationBeltInterval;
          final int _tmpNotificationCellPhoneInterval;
          _tmpNotificationCellPhoneInterval = _cursor.getInt(_cursorIndexOfNotificationCellPhoneInterval);
          _item_1.notificationCellPhoneInterval = _tmpNotificationCellPhoneInterval;
          final int _tmpNotificationEatingInterval;
          _tmpNotificationEatingInterval = _cursor.getInt(_cursorIndexOfNotificationEatingInterval);
          _item_1.notificationEatingInterval = _tmpNotificationEatingInterval;
          final int _tmpNotificationSmokingInterval;
          _tmpNotificationSmokingInterval = _cursor.getInt(_cursorIndexOfNotificationSmokingInterval);
          _item_1.notificationSmokingInterval = _tmpNotificationSmokingInterval;
          final int _tmpNotificationSabotageInterval;
          _tmpNotificationSabotageInterval = _cursor.getInt(_cursorIndexOfNotificationSabotageInterval);
          _item_1.notificationSabotageInterval = _tmpNotificationSabotageInterval;
          final int _tmpNotificationCameraOffInterval;
          _tmpNotificationCameraOffInterval = _cursor.getInt(_cursorIndexOfNotificationCameraOffInterval);
          _item_1.notificationCameraOffInterval = _tmpNotificationCameraOffInterval;
          final String _tmpSettingLastOpenedNavigApp;
          // Nullable text columns keep NULL as a Java null instead of an empty string.
          if (_cursor.isNull(_cursorIndexOfSettingLastOpenedNavigApp)) {
            _tmpSettingLastOpenedNavigApp = null;
          } else {
            _tmpSettingLastOpenedNavigApp = _cursor.getString(_cursorIndexOfSettingLastOpenedNavigApp);
          }
          _item_1.settingLastOpenedNavigApp = _tmpSettingLastOpenedNavigApp;
          // Both language lists are stored as single strings and are not parsed here.
          final String _tmpAsrSystemLanguages;
          if (_cursor.isNull(_cursorIndexOfAsrSystemLanguages)) {
            _tmpAsrSystemLanguages = null;
          } else {
            _tmpAsrSystemLanguages = _cursor.getString(_cursorIndexOfAsrSystemLanguages);
          }
          _item_1.asrSystemLanguages = _tmpAsrSystemLanguages;
          final String _tmpTtsSystemLanguages;
          if (_cursor.isNull(_cursorIndexOfTtsSystemLanguages)) {
            _tmpTtsSystemLanguages = null;
          } else {
            _tmpTtsSystemLanguages = _cursor.getString(_cursorIndexOfTtsSystemLanguages);
          }
          _item_1.ttsSystemLanguages = _tmpTtsSystemLanguages;
          final boolean _tmpIsDetectDrowsiness;
          final int _tmp_13;
          // Detection switches for each event type are integer flags converted to booleans.
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsDetectDrowsiness);
          _tmpIsDetectDrowsiness = _tmp_13 != 0;
          _item_1.isDetectDrowsiness = _tmpIsDetectDrowsiness;
          final boolean _tmpIsDetectSeatBelt;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsDetectSeatBelt);
          _tmpIsDetectSeatBelt = _tmp_14 != 0;
          _item_1.isDetectSeatBelt = _tmpIsDetectSeatBelt;
          final boolean _tmpIsDetectCameraSabotage;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfIsDetectCameraSabotage);
          _tmpIsDetectCameraSabotage = _tmp_15 != 0;
          _item_1.isDetectCameraSabotage = _tmpIsDetectCameraSabotage;
          final boolean _tmpIsDetectCellPhone;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfIsDetectCellPhone);
          _tmpIsDetectCellPhone = _tmp_16 != 0;
          _item_1.isDetectCellPhone = _tmpIsDetectCellPhone;
          final boolean _tmpIsDetectEating;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfIsDetectEating);
          _tmpIsDetectEating = _tmp_17 != 0;
          _item_1.isDetectEating = _tmpIsDetectEating;
          final boolean _tmpIsDetectSmoking;
          final int _tmp_18;
          _tmp_18 = _cursor.getInt(_cursorIndexOfIsDetectSmoking);
          _tmpIsDetectSmoking = _tmp_18 != 0;
          _item_1.isDetectSmoking = _tmpIsDetectSmoking;
          final boolean _tmpIsDetectCameraCalibrate;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfIsDetectCameraCalibrate);
          _tmpIsDetectCameraCalibrate = _tmp_19 != 0;
          _item_1.isDetectCameraCalibrate = _tmpIsDetectCameraCalibrate;
          final boolean _tmpIsDetectDistractionNoFace;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfIsDetectDistractionNoFace);
          _tmpIsDetectDistractionNoFace = _tmp_20 != 0;
          _item_1.isDetectDistractionNoFace = _tmpIsDetectDistractionNoFace;
          final float _tmpDistractionNoFaceIntervalSpeedStart;
          // Speed thresholds for the no-face case are floats, while the matching time values are
          // longs.
          _tmpDistractionNoFaceIntervalSpeedStart = _cursor.getFloat(_cursorIndexOfDistractionNoFaceIntervalSpeedStart);
          _item_1.distractionNoFaceIntervalSpeedStart = _tmpDistractionNoFaceIntervalSpeedStart;
          final long _tmpDistractionNoFaceIntervalTimeDetectStart;
          // Start and end times use getLong, matching the long fields they fill.
          _tmpDistractionNoFaceIntervalTimeDetectStart = _cursor.getLong(_cursorIndexOfDistractionNoFaceIntervalTimeDetectStart);
          _item_1.distractionNoFaceIntervalTimeDetectStart = _tmpDistractionNoFaceIntervalTimeDetectStart;
          final float _tmpDistractionNoFaceIntervalSpeedEnd;
          _tmpDistractionNoFaceIntervalSpeedEnd = _cursor.getFloat(_cursorIndexOfDistractionNoFaceIntervalSpeedEnd);
          _item_1.distractionNoFaceIntervalSpeedEnd = _tmpDistractionNoFaceIntervalSpeedEnd;
          final long _tmpDistractionNoFaceIntervalTimeDetectEnd;
          _tmpDistractionNoFaceIntervalTimeDetectEnd = _cursor.getLong(_cursorIndexOfDistractionNoFaceIntervalTimeDetectEnd);
          _item_1.distractionNoFaceIntervalTimeDetectEnd = _tmpDistractionNoFaceIntervalTimeDetectEnd;
          final float _tmpRatioFramesDistractionNoFace;
          _tmpRatioFramesDistractionNoFace = _cursor.getFloat(_cursorIndexOfRatioFramesDistractionNoFace);
          _item_1.ratioFramesDistractionNoFace = _tmpRatioFramesDistractionNoFace;
          final boolean _tmpIsDetectDistractionNoAttention;
          final int _tmp_21;
          _tmp_21 = _cursor.getInt(_cursorIndexOfIsDetectDistractionNoAttention);
          _tmpIsDetectDistractionNoAttention = _tmp_21 != 0;
          _item_1.isDetectDistractionNoAttention = _tmpIsDetectDistractionNoAttention;
          final float _tmpDistractionNoAttentionIntervalSpeedStart;
          // The no-attention thresholds repeat the no-face pattern: float speeds and long times.
          _tmpDistractionNoAttentionIntervalSpeedStart = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionIntervalSpeedStart);
          _item_1.distractionNoAttentionIntervalSpeedStart = _tmpDistractionNoAttentionIntervalSpeedStart;
          final long _tmpDistractionNoAttentionIntervalTimeDetectStart;
          _tmpDistractionNoAttentionIntervalTimeDetectStart = _cursor.getLong(_cursorIndexOfDistractionNoAttentionIntervalTimeDetectStart);
          _item_1.distractionNoAttentionIntervalTimeDetectStart = _tmpDistractionNoAttentionIntervalTimeDetectStart;
          final float _tmpDistractionNoAttentionIntervalSpeedEnd;
          _tmpDistractionNoAttentionIntervalSpeedEnd = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionIntervalSpeedEnd);
          _item_1.distractionNoAttentionIntervalSpeedEnd = _tmpDistractionNoAttentionIntervalSpeedEnd;
          final long _tmpDistractionNoAttentionIntervalTimeDetectEnd;
          _tmpDistractionNoAttentionIntervalTimeDetectEnd = _cursor.getLong(_cursorIndexOfDistractionNoAttentionIntervalTimeDetectEnd);
          _item_1.distractionNoAttentionIntervalTimeDetectEnd = _tmpDistractionNoAttentionIntervalTimeDetectEnd;
          // The four head-angle limits are floats, so fractional degrees are preserved.
          final float _tmpDistractionNoAttentionLeftHeadAnglePref;
          _tmpDistractionNoAttentionLeftHeadAnglePref = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionLeftHeadAnglePref);
          _item_1.distractionNoAttentionLeftHeadAnglePref = _tmpDistractionNoAttentionLeftHeadAnglePref;
          final float _tmpDistractionNoAttentionRightHeadAnglePref;
          _tmpDistractionNoAttentionRightHeadAnglePref = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionRightHeadAnglePref);
          _item_1.distractionNoAttentionRightHeadAnglePref = _tmpDistractionNoAttentionRightHeadAnglePref;
          final float _tmpDistractionNoAttentionUpHeadAnglePref;
          _tmpDistractionNoAttentionUpHeadAnglePref = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionUpHeadAnglePref);
          _item_1.distractionNoAttentionUpHeadAnglePref = _tmpDistractionNoAttentionUpHeadAnglePref;
          final float _tmpDistractionNoAttentionDownHeadAnglePref;
          _tmpDistractionNoAttentionDownHeadAnglePref = _cursor.getFloat(_cursorIndexOfDistractionNoAttentionDownHeadAnglePref);
          _item_1.distractionNoAttentionDownHeadAnglePref = _tmpDistractionNoAttentionDownHeadAnglePref;
          final float _tmpRatioFramesDistractionNoAttention;
          _tmpRatioFramesDistractionNoAttention = _cursor.getFloat(_cursorIndexOfRatioFramesDistractionNoAttention);
          _item_1.ratioFramesDistractionNoAttention = _tmpRatioFramesDistractionNoAttention;
          // The auto-calibration speed is a float; its period and refine interval below are longs.
          final float _tmpAutoCalibrateSpeed;
          _tmpAutoCalibrateSpeed = _cursor.getFloat(_cursorIndexOfAutoCalibrateSpeed);
          _item_1.autoCalibrateSpeed = _tmpAutoCalibrateSpeed;
          final long _tmpAutoCalibrateFirstPeriod;
          // Read as long into a long field, keeping the full stored value.
          _tmpAutoCalibrateFirstPeriod = _cursor.getLong(_cursorIndexOfAutoCalibrateFirstPeriod);
          _item_1.autoCalibrateFirstPeriod = _tmpAutoCalibrateFirstPeriod;
          final long _tmpAutoCalibrateRefineInterval;
          _tmpAutoCalibrateRefineInterval = _cursor.getLong(_cursorIndexOfAutoCalibrateRefineInterval);
          _item_1.autoCalibrateRefineInterval = _tmpAutoCalibrateRefineInterval;
          final boolean _tmpAutoCalibrateEnabled;
          final int _tmp_22;
          // The auto-calibration, statistics and Wi-Fi sync switches are integer flags turned into
          // booleans.
          _tmp_22 = _cursor.getInt(_cursorIndexOfAutoCalibrateEnabled);
          _tmpAutoCalibrateEnabled = _tmp_22 != 0;
          _item_1.autoCalibrateEnabled = _tmpAutoCalibrateEnabled;
          final boolean _tmpDriverStatisticsEnabled;
          final int _tmp_23;
          _tmp_23 = _cursor.getInt(_cursorIndexOfDriverStatisticsEnabled);
          _tmpDriverStatisticsEnabled = _tmp_23 != 0;
          _item_1.driverStatisticsEnabled = _tmpDriverStatisticsEnabled;
          final boolean _tmpDriverStatisticsSyncWifi;
          final int _tmp_24;
          _tmp_24 = _cursor.getInt(_cursorIndexOfDriverStatisticsSyncWifi);
          _tmpDriverStatisticsSyncWifi = _tmp_24 != 0;
          _item_1.driverStatisticsSyncWifi = _tmpDriverStatisticsSyncWifi;
          // Screen brightness is an int setting, unlike the picture brightness which belongs to
          // the camera settings above.
          final int _tmpScreenBrightness;
          _tmpScreenBrightness = _cursor.getInt(_cursorIndexOfScreenBrightness);
          _item_1.screenBrightness = _tmpScreenBrightness;
          final boolean _tmpFinishAppOnCloseNavig;
          final int _tmp_25;
          _tmp_25 = _cursor.getInt(_cursorIndexOfFinishAppOnCloseNavig);
          _tmpFinishAppOnCloseNavig = _tmp_25 != 0;
          _item_1.finishAppOnCloseNavig = _tmpFinishAppOnCloseNavig;
          final boolean _tmpIsVibrate;
          final int _tmp_26;
          _tmp_26 = _cursor.getInt(_cursorIndexOfIsVibrate);
          _tmpIsVibrate = _tmp_26 != 0;
          _item_1.isVibrate = _tmpIsVibrate;
          final int _tmpIntervalBetweenRecommendationsSec;
          // Stored as an int count of seconds, per the column name.
          _tmpIntervalBetweenRecommendationsSec = _cursor.getInt(_cursorIndexOfIntervalBetweenRecommendationsSec);
          _item_1.intervalBetweenRecommendationsSec = _tmpIntervalBetweenRecommendationsSec;
          final float _tmpTravelTimeLastStopHours;
          // Travel time is a float, so a fraction of an hour is kept.
          _tmpTravelTimeLastStopHours = _cursor.getFloat(_cursorIndexOfTravelTimeLastStopHours);
          _item_1.travelTimeLastStopHours = _tmpTravelTimeLastStopHours;
          final float _tmpHeadRotateAngleDrowsinessDetect;
          _tmpHeadRotateAngleDrowsinessDetect = _cursor.getFloat(_cursorIndexOfHeadRotateAngleDrowsinessDetect);
          _item_1.headRotateAngleDrowsinessDetect = _tmpHeadRotateAngleDrowsinessDetect;
          final float _tmpHeadTiltAngleDrowsinessDetect;
          _tmpHeadTiltAngleDrowsinessDetect = _cursor.getFloat(_cursorIndexOfHeadTiltAngleDrowsinessDetect);
          _item_1.headTiltAngleDrowsinessDetect = _tmpHeadTiltAngleDrowsinessDetect;
          final boolean _tmpIsDetectBackBelt;
          final int _tmp_27;
          _tmp_27 = _cursor.getInt(_cursorIndexOfIsDetectBackBelt);
          _tmpIsDetectBackBelt = _tmp_27 != 0;
          _item_1.isDetectBackBelt = _tmpIsDetectBackBelt;
          final float _tmpConfidenceDetectBackBeltTop;
          // The belt confidence thresholds for front and back, top and bottom, are all floats.
          _tmpConfidenceDetectBackBeltTop = _cursor.getFloat(_cursorIndexOfConfidenceDetectBackBeltTop);
          _item_1.confidenceDetectBackBeltTop = _tmpConfidenceDetectBackBeltTop;
          final float _tmpConfidenceDetectBackBeltBottom;
          _tmpConfidenceDetectBackBeltBottom = _cursor.getFloat(_cursorIndexOfConfidenceDetectBackBeltBottom);
          _item_1.confidenceDetectBackBeltBottom = _tmpConfidenceDetectBackBeltBottom;
          final float _tmpConfidenceDetectFrontBeltTop;
          _tmpConfidenceDetectFrontBeltTop = _cursor.getFloat(_cursorIndexOfConfidenceDetectFrontBeltTop);
          _item_1.confidenceDetectFrontBeltTop = _tmpConfidenceDetectFrontBeltTop;
          final float _tmpConfidenceDetectFrontBeltBottom;
          _tmpConfidenceDetectFrontBeltBottom = _cursor.getFloat(_cursorIndexOfConfidenceDetectFrontBeltBottom);
          _item_1.confidenceDetectFrontBeltBottom = _tmpConfidenceDetectFrontBeltBottom;
          final float _tmpConfidenceDetectCellPhone;
          _tmpConfidenceDetectCellPhone = _cursor.getFloat(_cursorIndexOfConfidenceDetectCellPhone);
          _item_1.confidenceDetectCellPhone = _tmpConfidenceDetectCellPhone;
          final float _tmpConfidenceDetectEating;
          _tmpConfidenceDetectEating = _cursor.getFloat(_cursorIndexOfConfidenceDetectEating);
          _item_1.confidenceDetectEating = _tmpConfidenceDetectEating;
          final float _tmpConfidenceDetectSmoking;
          _tmpConfidenceDetectSmoking = _cursor.getFloat(_cursorIndexOfConfidenceDetectSmoking);
          _item_1.confidenceDetectSmoking = _tmpConfidenceDetectSmoking;
          final int _tmpMinFramesDetectDrowsiness;
          // Frame counts are ints, while the percentFrames values below are floats.
          _tmpMinFramesDetectDrowsiness = _cursor.getInt(_cursorIndexOfMinFramesDetectDrowsiness);
          _item_1.minFramesDetectDrowsiness = _tmpMinFramesDetectDrowsiness;
          final int _tmpMinFramesDetectDistraction;
          _tmpMinFramesDetectDistraction = _cursor.getInt(_cursorIndexOfMinFramesDetectDistraction);
          _item_1.minFramesDetectDistraction = _tmpMinFramesDetectDistraction;
          final float _tmpPercentFramesDetectBelt;
          // Percentage thresholds are floats read straight into float fields.
          _tmpPercentFramesDetectBelt = _cursor.getFloat(_cursorIndexOfPercentFramesDetectBelt);
          _item_1.percentFramesDetectBelt = _tmpPercentFramesDetectBelt;
          final float _tmpPercentFramesDetectPhone;
          _tmpPercentFramesDetectPhone = _cursor.getFloat(_cursorIndexOfPercentFramesDetectPhone);
          _item_1.percentFramesDetectPhone = _tmpPercentFramesDetectPhone;
          final float _tmpPercentFramesDetectEating;
          _tmpPercentFramesDetectEating = _cursor.getFloat(_cursorIndexOfPercentFramesDetectEating);
          _item_1.percentFramesDetectEating = _tmpPercentFramesDetectEating;
          final float _tmpPercentFramesDetectSmoking;
          _tmpPercentFramesDetectSmoking = _cursor.getFloat(_cursorIndexOfPercentFramesDetectSmoking);
          _item_1.percentFramesDetectSmoking = _tmpPercentFramesDetectSmoking;
          final int _tmpMaxFramesDetectSabotage;
          // Both sabotage frame limits are ints; no check here compares the maximum with the
          // minimum.
          _tmpMaxFramesDetectSabotage = _cursor.getInt(_cursorIndexOfMaxFramesDetectSabotage);
          _item_1.maxFramesDetectSabotage = _tmpMaxFramesDetectSabotage;
          final int _tmpMinFramesDetectSabotage;
          _tmpMinFramesDetectSabotage = _cursor.getInt(_cursorIndexOfMinFramesDetectSabotage);
          _item_1.minFramesDetectSabotage = _tmpMinFramesDetectSabotage;
          final String _tmpAppVersion;
          // Version and device strings may be NULL and are then left as Java null.
          if (_cursor.isNull(_cursorIndexOfAppVersion)) {
            _tmpAppVersion = null;
          } else {
            _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
          }
          _item_1.appVersion = _tmpAppVersion;
          final String _tmpOsVersion;
          if (_cursor.isNull(_cursorIndexOfOsVersion)) {
            _tmpOsVersion = null;
          } else {
            _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
          }
          _item_1.osVersion = _tmpOsVersion;
          final String _tmpDevice;
          if (_cursor.isNull(_cursorIndexOfDevice)) {
            _tmpDevice = null;
          } else {
            _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
          }
          _item_1.device = _tmpDevice;
          final float _tmpYawnFramesRatioDetect;
          _tmpYawnFramesRatioDetect = _cursor.getFloat(_cursorIndexOfYawnFramesRatioDetect);
          _item_1.yawnFramesRatioDetect = _tmpYawnFramesRatioDetect;
          final int _tmpYawnCount;
          // Yawn count and period are ints; the time for one yawn below is a long.
          _tmpYawnCount = _cursor.getInt(_cursorIndexOfYawnCount);
          _item_1.yawnCount = _tmpYawnCount;
          final int _tmpYawnPeriodDetect;
          _tmpYawnPeriodDetect = _cursor.getInt(_cursorIndexOfYawnPeriodDetect);
          _item_1.yawnPeriodDetect = _tmpYawnPeriodDetect;
          final long _tmpTimeDetectOneYawn;
          _tmpTimeDetectOneYawn = _cursor.getLong(_cursorIndexOfTimeDetectOneYawn);
          _item_1.timeDetectOneYawn = _tmpTimeDetectOneYawn;
          final float _tmpThresholdMouthOpenDetect;
          _tmpThresholdMouthOpenDetect = _cursor.getFloat(_cursorIndexOfThresholdMouthOpenDetect);
          _item_1.thresholdMouthOpenDetect = _tmpThresholdMouthOpenDetect;
          final boolean _tmpTrainModeEnabled;
          final int _tmp_28;
          // The training-mode switch uses the same zero comparison as the other flags.
          _tmp_28 = _cursor.getInt(_cursorIndexOfTrainModeEnabled);
          _tmpTrainModeEnabled = _tmp_28 != 0;
          _item_1.trainModeEnabled = _tmpTrainModeEnabled;
          final String _tmpDeviceUuid;
          // The device identifier may be NULL and is kept as null in that case.
          if (_cursor.isNull(_cursorIndexOfDeviceUuid)) {
            _tmpDeviceUuid = null;
          } else {
            _tmpDeviceUuid = _cursor.getString(_cursorIndexOfDeviceUuid);
          }
          _item_1.deviceUuid = _tmpDeviceUuid;
          final int _tmpDriverGender;
          // Gender is an int code; experience and birth date below are nullable strings.
          _tmpDriverGender = _cursor.getInt(_cursorIndexOfDriverGender);
          _item_1.driverGender = _tmpDriverGender;
          final String _tmpDriverExperience;
          // Experience is text, not a number, and NULL stays null.
          if (_cursor.isNull(_cursorIndexOfDriverExperience)) {
            _tmpDriverExperience = null;
          } else {
            _tmpDriverExperience = _cursor.getString(_cursorIndexOfDriverExperience);
          }
          _item_1.driverExperience = _tmpDriverExperience;
          final String _tmpDriverBdate;
          if (_cursor.isNull(_cursorIndexOfDriverBdate)) {
            _tmpDriverBdate = null;
          } else {
            _tmpDriverBdate = _cursor.getString(_cursorIndexOfDriverBdate);
          }
          _item_1.driverBdate = _tmpDriverBdate;
          final boolean _tmpMirrorImageDriver;
          final int _tmp_29;
          // Both mirror switches are integer flags converted to booleans.
          _tmp_29 = _cursor.getInt(_cursorIndexOfMirrorImageDriver);
          _tmpMirrorImageDriver = _tmp_29 != 0;
          _item_1.mirrorImageDriver = _tmpMirrorImageDriver;
          final boolean _tmpMirrorImageRoad;
          final int _tmp_30;
          _tmp_30 = _cursor.getInt(_cursorIndexOfMirrorImageRoad);
          _tmpMirrorImageRoad = _tmp_30 != 0;
          _item_1.mirrorImageRoad = _tmpMirrorImageRoad;
          final int _tmpImageRotateAngle;
          // The rotation angle is read as an int.
          _tmpImageRotateAngle = _cursor.getInt(_cursorIndexOfImageRotateAngle);
          _item_1.imageRotateAngle = _tmpImageRotateAngle;
          final boolean _tmpShowDebugInfoVideo;
          final int _tmp_31;
          _tmp_31 = _cursor.getInt(_cursorIndexOfShowDebugInfoVideo);
          _tmpShowDebugInfoVideo = _tmp_31 != 0;
          _item_1.showDebugInfoVideo = _tmpShowDebugInfoVideo;
          final int _tmpDetectorStopRepeatCount;
          // The four detector-stop values are ints read straight into int fields.
          _tmpDetectorStopRepeatCount = _cursor.getInt(_cursorIndexOfDetectorStopRepeatCount);
          _item_1.detectorStopRepeatCount = _tmpDetectorStopRepeatCount;
          final int _tmpDetectorStopSuspendTime;
          _tmpDetectorStopSuspendTime = _cursor.getInt(_cursorIndexOfDetectorStopSuspendTime);
          _item_1.detectorStopSuspendTime = _tmpDetectorStopSuspendTime;
          final int _tmpDetectorStopActivatePeriod;
          _tmpDetectorStopActivatePeriod = _cursor.getInt(_cursorIndexOfDetectorStopActivatePeriod);
          _item_1.detectorStopActivatePeriod = _tmpDetectorStopActivatePeriod;
          final int _tmpDetectorLowLightThreshold;
          _tmpDetectorLowLightThreshold = _cursor.getInt(_cursorIndexOfDetectorLowLightThreshold);
          _item_1.detectorLowLightThreshold = _tmpDetectorLowLightThreshold;
          final float _tmpBeltModelFramesPerSecond;
          // The frame rate is a float, so non-integer rates are kept.
          _tmpBeltModelFramesPerSecond = _cursor.getFloat(_cursorIndexOfBeltModelFramesPerSecond);
          _item_1.beltModelFramesPerSecond = _tmpBeltModelFramesPerSecond;
          final long _tmpId;
          // Read last and applied through setId, while every other value was assigned to a field
          // directly.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          // Appends to the shared list, so each profile pointing at this settings id sees the row
          // once.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closes the cursor whether mapping finished or threw, so the relationship read never leaves
      // a cursor open.
      _cursor.close();
    }
  }

  /**
   * Reports the type converters that the database must supply as instances for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because MapConverters is called here only through static methods, so no
    // converter object has to be registered.
    return Collections.emptyList();
  }
}
