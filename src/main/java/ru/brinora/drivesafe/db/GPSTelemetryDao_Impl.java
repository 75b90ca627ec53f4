/*
 * Room data-access implementation for the telemetry table, with insert-or-replace, delete by id,
 * select-all and row count. Writes run inside a transaction that is marked successful only if the
 * adapter call returns. Reads go through DBUtil.query, map columns by name and always close the
 * cursor and release the pooled statement. Every method refuses to run inside a suspending
 * transaction.
 */
package ru.brinora.drivesafe.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GPSTelemetryDao_Impl implements GPSTelemetryDao {
    private final RoomDatabase __db;

    // Prepared insert, reused for each insertTelemetry call.
    private final EntityInsertionAdapter<GPSTelemetryItem> __insertionAdapterOfGPSTelemetryItem;

    // Prepared delete keyed only on id.
    private final EntityDeletionOrUpdateAdapter<GPSTelemetryItem> __deletionAdapterOfGPSTelemetryItem;

    public GPSTelemetryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGPSTelemetryItem = new EntityInsertionAdapter<GPSTelemetryItem>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new id. A nonzero
                // id with OR REPLACE overwrites the existing row that has that id.
                return "INSERT OR REPLACE INTO `telemetry` (`id`,`latitude`,`longitude`,`altitude`,`gpsTime`,`moveDirection`,`satelliteCount`,`speed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GPSTelemetryItem value) {
                // Bind indexes 1 to 8 follow the column list in the query above, so adding a
                // column means changing both.
                stmt.bindLong(1, value.getId());
                stmt.bindDouble(2, value.getLatitude());
                stmt.bindDouble(3, value.getLongitude());
                stmt.bindDouble(4, value.getAltitude());
                stmt.bindLong(5, value.getGpsTime());
                stmt.bindLong(6, value.getMoveDirection());
                stmt.bindLong(7, value.getSatelliteCount());
                stmt.bindDouble(8, value.getSpeed());
            }
        };
        this.__deletionAdapterOfGPSTelemetryItem = new EntityDeletionOrUpdateAdapter<GPSTelemetryItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `telemetry` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GPSTelemetryItem value) {
                // Only the id is bound; other fields of the item play no part in which row is
                // deleted.
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public long insertTelemetry(GPSTelemetryItem telemetryItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the id of the inserted or replaced row.
            long _result = __insertionAdapterOfGPSTelemetryItem.insertAndReturnId(telemetryItem);
            // Without this call, endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteTelemetryItems(List<GPSTelemetryItem> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the delete once per item inside the single transaction. Items whose id is not
            // in the table delete nothing, and an empty list changes nothing.
            __deletionAdapterOfGPSTelemetryItem.handleMultiple(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<GPSTelemetryItem> getTelemetry() {
        // There is no ORDER BY, so SQL does not define the row order.
        final String _sql = "SELECT * FROM telemetry";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once before the loop. getColumnIndexOrThrow throws if
            // the table lacks a column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfGpsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsTime");
            final int _cursorIndexOfMoveDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "moveDirection");
            final int _cursorIndexOfSatelliteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "satelliteCount");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            // The list is pre-sized to the cursor's row count.
            final List<GPSTelemetryItem> _result = new ArrayList<GPSTelemetryItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final double _tmpAltitude;
                _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                final long _tmpGpsTime;
                _tmpGpsTime = _cursor.getLong(_cursorIndexOfGpsTime);
                final int _tmpMoveDirection;
                _tmpMoveDirection = _cursor.getInt(_cursorIndexOfMoveDirection);
                final int _tmpSatelliteCount;
                _tmpSatelliteCount = _cursor.getInt(_cursorIndexOfSatelliteCount);
                final float _tmpSpeed;
                _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                final GPSTelemetryItem _item;
                // The id is not a constructor argument, so it is set on the item after
                // construction.
                _item = new GPSTelemetryItem(_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpGpsTime,_tmpMoveDirection,_tmpSatelliteCount,_tmpSpeed);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block closes the cursor and returns the query to its pool even when
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM telemetry";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields one row; the 0 branch only covers an empty cursor.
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

    // Every column is a primitive type, so no type converters are needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
