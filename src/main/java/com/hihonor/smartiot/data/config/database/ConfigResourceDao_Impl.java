/*
 * Runs the config table's SQL against a RoomDatabase for the DAO interface. The constructor builds
 * one insertion adapter and several reusable statements tied to the database. Write methods
 * acquire a statement, bind arguments by position, execute inside a transaction and release the
 * statement in finally. Read methods instead acquire a pooled query, run it through a cursor and
 * close both in finally. Each method checks that it is not called inside a suspending transaction
 * before touching the database.
 */
package com.hihonor.smartiot.data.config.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.smartiot.data.config.database.po.ConfigResourcePo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigResourceDao_Impl implements ConfigResourceDao {
    // Database that every statement, query and transaction in this class goes through.
    public final RoomDatabase __db;

    // Built once in the constructor and reused by insert; it holds the INSERT OR REPLACE SQL and
    // the column binding.
    public final EntityInsertionAdapter __insertionAdapterOfConfigResourcePo;

    // Each shared statement compiles its SQL once and hands the same statement out through acquire
    // and release, so every acquire must be matched by a release.
    public final SharedSQLiteStatement __updateSyncTimeSqLiteStatement;

    public final SharedSQLiteStatement __updateRegisterStatusSqLiteStatement;

    public final SharedSQLiteStatement __deleteByconfigIdSqLiteStatement;

    public final SharedSQLiteStatement __deleteAllSqLiteStatement;

    public ConfigResourceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The column order in createQuery fixes the bind positions below: 1 id, 2 name, 3 time, 4
        // last sync, 5 next sync, 6 register status.
        __insertionAdapterOfConfigResourcePo = new EntityInsertionAdapter<ConfigResourcePo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites an existing row with the same configId instead of failing,
                // matching the REPLACE conflict strategy declared on the interface.
                return "INSERT OR REPLACE INTO `configResource` "
                        + "(`configId`,`configName`,`time`,`lastSyncTime`,`nextSyncTime`,`registerStatus`) "
                        + "VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConfigResourcePo value) {
                // String fields may be null, so they are bound explicitly as SQL NULL rather than
                // passed to bindString.
                if (value.getConfigId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getConfigId());
                }
                if (value.getConfigName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getConfigName());
                }
                // Primitive fields cannot be null and are bound directly; the int register status
                // widens to long.
                stmt.bindLong(3, value.getTime());
                stmt.bindLong(4, value.getLastSyncTime());
                stmt.bindLong(5, value.getNextSyncTime());
                stmt.bindLong(6, value.getRegisterStatus());
            }
        };
        __updateSyncTimeSqLiteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders run next sync, last sync, then id, which differs from the Java
                // parameter order. Every sync time update also resets the register status to 0.
                return "UPDATE configResource SET nextSyncTime = (?), lastSyncTime = (?),"
                        + " registerStatus = 0 WHERE configId = (?)";
            }
        };
        __updateRegisterStatusSqLiteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE configResource SET registerStatus = (?)  WHERE configId = (?)";
            }
        };
        __deleteByconfigIdSqLiteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM configResource WHERE configId = (?)";
            }
        };
        __deleteAllSqLiteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM configResource";
            }
        };
    }

    // No type converters are needed because every column is a String, long or int.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List insert(List configResourcePo) {
        // Room check that this blocking call is not made inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // The whole list goes in one transaction, so a failure partway through rolls back every
        // row of the call.
        this.__db.beginTransaction();
        try {
            // Ids come back one per row in input order; for example, two new rows could give [7,
            // 8].
            List result = this.__insertionAdapterOfConfigResourcePo.insertAndReturnIdsList(configResourcePo);
            // Without this mark, endTransaction rolls back instead of committing.
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            // Runs on success and on exception, committing or rolling back accordingly.
            this.__db.endTransaction();
        }
    }

    @Override
    public int updateSyncTimes(String configId, long lastSyncTime, long nextSyncTime) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__updateSyncTimeSqLiteStatement.acquire();
        // Arguments are bound by placeholder position to match the SQL text: nextSyncTime first,
        // then lastSyncTime, then configId.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, nextSyncTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, lastSyncTime);
        _argIndex = 3;
        if (configId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, configId);
        }
        this.__db.beginTransaction();
        try {
            // Returns the number of changed rows: 1 when the id exists and 0 when it does not,
            // since configId is the primary key.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // Releasing after endTransaction returns the statement for the next caller even when
            // execution threw.
            this.__updateSyncTimeSqLiteStatement.release(_stmt);
        }
    }

    @Override
    public int updateRegisterStatus(String configId, int registerStatus) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__updateRegisterStatusSqLiteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, registerStatus);
        _argIndex = 2;
        if (configId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, configId);
        }
        this.__db.beginTransaction();
        try {
            // Same row-count rule as updateSyncTimes: 1 for an existing id, 0 otherwise.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__updateRegisterStatusSqLiteStatement.release(_stmt);
        }
    }

    @Override
    public long getNextSyncTime(String configId) {
        final String _sql = "SELECT nextSyncTime FROM configResource WHERE configId = (?)";
        // Pooled query with one argument slot; it is released in finally so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (configId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, configId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Only the first row is read; configId is the primary key, so there is at most one.
            if (_cursor.moveToFirst()) {
                return _cursor.getLong(0);
            } else {
                // A missing id yields 0, which callers cannot tell apart from a stored 0.
                return 0;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long getTime(String configId) {
        final String _sql = "SELECT time FROM configResource WHERE configId = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (configId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, configId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                return _cursor.getLong(0);
            } else {
                // Same missing-row rule as getNextSyncTime: an unknown id returns 0.
                return 0;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ConfigResourcePo findByConfigId(String configId) {
        final String _sql = "SELECT * FROM configResource WHERE configId = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (configId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, configId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name, so a result missing any of them throws instead of
            // reading the wrong field.
            final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
            final int _cursorIndexOfConfigname = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
            final int _cursorIndexOfNextSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextSyncTime");
            final int _cursorIndexOfRegisterStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "registerStatus");
            final ConfigResourcePo _result;
            if (_cursor.moveToFirst()) {
                // Filled through the no-argument constructor and setters rather than the builder.
                _result = new ConfigResourcePo();
                final String _tmpConfigId;
                // Only the text columns are checked for NULL; the numeric columns are read
                // directly.
                if (_cursor.isNull(_cursorIndexOfConfigId)) {
                    _tmpConfigId = null;
                } else {
                    _tmpConfigId = _cursor.getString(_cursorIndexOfConfigId);
                }
                _result.setConfigId(_tmpConfigId);
                final String _tmpConfigname;
                if (_cursor.isNull(_cursorIndexOfConfigname)) {
                    _tmpConfigname = null;
                } else {
                    _tmpConfigname = _cursor.getString(_cursorIndexOfConfigname);
                }
                _result.setConfigName(_tmpConfigname);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _result.setTime(_tmpTime);
                final long _tmpLastSyncTime;
                _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
                _result.setLastSyncTime(_tmpLastSyncTime);
                final long _tmpNextSyncTime;
                _tmpNextSyncTime = _cursor.getLong(_cursorIndexOfNextSyncTime);
                _result.setNextSyncTime(_tmpNextSyncTime);
                final int _tmpRegisterStatus;
                _tmpRegisterStatus = _cursor.getInt(_cursorIndexOfRegisterStatus);
                _result.setRegisterStatus(_tmpRegisterStatus);
            } else {
                // No matching row gives null, which the repository passes on as null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__deleteAllSqLiteStatement.acquire();
        this.__db.beginTransaction();
        try {
            // Returns how many rows were deleted, which is 0 for an empty table.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__deleteAllSqLiteStatement.release(_stmt);
        }
    }
}
