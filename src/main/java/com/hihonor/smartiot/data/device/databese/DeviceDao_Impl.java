/*
 * Implements DeviceDao on the Room database passed to the constructor, mapping DeviceInfoPo
 * objects to rows of the deviceInfo table and back. The constructor builds its statement wrappers
 * once: an insert-or-replace adapter that binds all sixteen columns, a delete-by-key adapter, and
 * two shared delete statements. Methods acquire a prepared statement or a pooled RoomSQLiteQuery,
 * run it and release it in a finally block. Writes run inside a transaction that is marked
 * successful only after the statement returns, so a failure rolls back. Reads look up column
 * indexes by name and copy each column into a new DeviceInfoPo, turning SQL NULL into Java null
 * for text fields.
 */
package com.hihonor.smartiot.data.device.databese;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.smartiot.data.device.databese.po.DeviceInfoPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceDao_Impl implements DeviceDao {
    /**
     * Database that every statement and query here runs against; it also supplies the transaction
     * calls wrapped around the writes.
     */
    public final RoomDatabase __db;
    /**
     * Prepared insert of a whole DeviceInfoPo. Because the SQL uses INSERT OR REPLACE, a row that
     * clashes with an existing row on a unique key replaces that row instead of raising a
     * constraint error.
     */
    public final EntityInsertionAdapter __insertionAdapterOfDeviceInfoPo;
    /**
     * Deletes the row whose devId equals the given object's devId; only that key is bound, so the
     * object's other fields play no part.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfDeviceInfoPo;
    /**
     * Shared statement that deletes by a plain devId string rather than by an entity object; a
     * caller binds the id to slot 1 before executing.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByDevId;
    /**
     * Shared statement that empties deviceInfo; deleteAll acquires it and releases it around each
     * use.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds every statement wrapper up front against the same database, so each wrapper can
     * compile the SQL from its createQuery once and reuse it.
     */
    public DeviceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceInfoPo = new EntityInsertionAdapter<DeviceInfoPo>(__db) {
            @Override
            public String createQuery() {
                // The sixteen placeholders are filled by position in bind below. The column order
                // here and the index numbers there must stay in step: adding a column needs both a
                // name in this list and a bind call with the next index, or values land in the
                // wrong columns.
                return "INSERT OR REPLACE INTO `deviceInfo` (`devId`,`devType`,`prdId`,`deviceName`,`partnerId`,`thirdDevId`,`online`,`deviceInfoProfile`,`status`,`onlineTimeStamp`,`offlineTimeStamp`,`registerTimeStamp`,`enabledRoles`,`accessType`,`homeId`,`prdInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceInfoPo value) {
                // A null text field is written as SQL NULL through bindNull; only non-null values
                // go through bindString. The same pattern repeats for every text column.
                if (value.getDevId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDevId());
                }

                // Numeric fields are bound straight through bindLong with no null branch. When
                // they are read back, devType is read with getInt.
                stmt.bindLong(2, value.getDevType());
                if (value.getPrdId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPrdId());
                }

                if (value.getDeviceName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDeviceName());
                }

                if (value.getPartnerId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPartnerId());
                }

                if (value.getThirdDevId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getThirdDevId());
                }

                if (value.getOnline() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getOnline());
                }

                if (value.getDeviceInfoProfile() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDeviceInfoProfile());
                }

                if (value.getStatus() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStatus());
                }

                // Slots 10 to 12 hold the timestamps, which the query methods read back with
                // getLong. Slots 13 and 14 hold enabledRoles and accessType, which are read back
                // with getInt.
                stmt.bindLong(10, value.getOnlineTimeStamp());
                stmt.bindLong(11, value.getOfflineTimeStamp());
                stmt.bindLong(12, value.getRegisterTimeStamp());
                stmt.bindLong(13, value.getEnabledRoles());
                stmt.bindLong(14, value.getAccessType());
                if (value.getHomeId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getHomeId());
                }

                if (value.getPrdInfo() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPrdInfo());
                }

            }
        };
        this.__deletionAdapterOfDeviceInfoPo = new EntityDeletionOrUpdateAdapter<DeviceInfoPo>(__db) {
            @Override
            public String createQuery() {
                // The single placeholder is filled from the entity's devId in bind below.
                return "DELETE FROM `deviceInfo` WHERE `devId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceInfoPo value) {
                if (value.getDevId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDevId());
                }

            }
        };
        this.__preparedStmtOfDeleteByDevId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The parenthesised placeholder behaves the same as a bare one and matches the
                // single devId bound at index 1.
                String query = "DELETE FROM deviceInfo WHERE devId = (?)";
                return query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, executing this removes every row of deviceInfo.
                String query = "DELETE FROM deviceInfo";
                return query;
            }
        };
    }

    /**
     * Returns an empty list because every column here is bound and read with plain string and
     * integer calls, so no type converter takes part.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List insert(List deviceList) {
        // Throws when the current thread is inside a suspending Room transaction, which these
        // blocking transaction calls must not join.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        List _result;
        try {
            _result = this.__insertionAdapterOfDeviceInfoPo.insertAndReturnIdsList(deviceList);
            // Marking success before endTransaction is what commits the batch. If
            // insertAndReturnIdsList throws, this line is skipped and endTransaction rolls back
            // every insert, so a batch of five either lands completely or not at all.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _result;
    }

    @Override
    public int deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released in finally after
        // endTransaction, so it returns to the shared slot even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();

        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }

        return _result;
    }

    @Override
    public DeviceInfoPo query(String devId) {
        // The second argument is the number of bind slots, 1 here, so the pooled query has room
        // for the devId.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM deviceInfo WHERE devId = (?)", 1);
        if (devId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, devId);
        }

        this.__db.assertNotSuspendingTransaction();
        // The read runs without an explicit transaction. The false flag and the null signal give
        // back the cursor without the optional copy, and the query cannot be cancelled.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        DeviceInfoPo _result;
        try {
            // Indexes are resolved by column name instead of being assumed from SELECT *, so a
            // column missing from the table throws here rather than filling the wrong field.
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "devType");
            int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prdId");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
            int _cursorIndexOfThirdDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdDevId");
            int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            int _cursorIndexOfDeviceInfoProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfoProfile");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfOnlineTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineTimeStamp");
            int _cursorIndexOfOfflineTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineTimeStamp");
            int _cursorIndexOfRegisterTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTimeStamp");
            int _cursorIndexOfEnabledRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledRoles");
            int _cursorIndexOfAccessType = CursorUtil.getColumnIndexOrThrow(_cursor, "accessType");
            int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeId");
            int _cursorIndexOfPrdInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "prdInfo");
            // moveToFirst returns false on an empty result, which chooses the null branch; if
            // several rows matched, only the first is mapped.
            if (_cursor.moveToFirst()) {
                _result = new DeviceInfoPo();
                _result.setDevId(_cursor.isNull(_cursorIndexOfDevId) ? null : _cursor.getString(_cursorIndexOfDevId));
                _result.setDevType(_cursor.getInt(_cursorIndexOfDevType));
                _result.setPrdId(_cursor.isNull(_cursorIndexOfPrdId) ? null : _cursor.getString(_cursorIndexOfPrdId));
                _result.setDeviceName(_cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName));
                _result.setPartnerId(_cursor.isNull(_cursorIndexOfPartnerId) ? null : _cursor.getString(_cursorIndexOfPartnerId));
                _result.setThirdDevId(_cursor.isNull(_cursorIndexOfThirdDevId) ? null : _cursor.getString(_cursorIndexOfThirdDevId));
                _result.setOnline(_cursor.isNull(_cursorIndexOfOnline) ? null : _cursor.getString(_cursorIndexOfOnline));
                _result.setDeviceInfoProfile(_cursor.isNull(_cursorIndexOfDeviceInfoProfile) ? null : _cursor.getString(_cursorIndexOfDeviceInfoProfile));
                _result.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
                _result.setOnlineTimeStamp(_cursor.getLong(_cursorIndexOfOnlineTimeStamp));
                _result.setOfflineTimeStamp(_cursor.getLong(_cursorIndexOfOfflineTimeStamp));
                _result.setRegisterTimeStamp(_cursor.getLong(_cursorIndexOfRegisterTimeStamp));
                _result.setEnabledRoles(_cursor.getInt(_cursorIndexOfEnabledRoles));
                _result.setAccessType(_cursor.getInt(_cursorIndexOfAccessType));
                _result.setHomeId(_cursor.isNull(_cursorIndexOfHomeId) ? null : _cursor.getString(_cursorIndexOfHomeId));
                _result.setPrdInfo(_cursor.isNull(_cursorIndexOfPrdInfo) ? null : _cursor.getString(_cursorIndexOfPrdInfo));
            } else {
                _result = null;
            }
        } finally {
            // The cursor is closed and the query is returned to Room's pool even when mapping
            // throws, so the pooled object can be reused.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public List queryByPrdId(List prdIdList) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM deviceInfo WHERE prdId IN (");
        int _inputSize = prdIdList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // The total bind count equals the list size because the SQL has no other parameters.
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Bind indexes start at 1. The counter advances once per element, null or not, so element
        // k always lands in slot k+1.
        int _argIndex = 1;

        for (String _item : (List<String>) prdIdList) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }

            ++_argIndex;
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        List _result;
        try {
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "devType");
            int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prdId");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
            int _cursorIndexOfThirdDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdDevId");
            int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            int _cursorIndexOfDeviceInfoProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfoProfile");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfOnlineTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineTimeStamp");
            int _cursorIndexOfOfflineTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineTimeStamp");
            int _cursorIndexOfRegisterTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTimeStamp");
            int _cursorIndexOfEnabledRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledRoles");
            int _cursorIndexOfAccessType = CursorUtil.getColumnIndexOrThrow(_cursor, "accessType");
            int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeId");
            int _cursorIndexOfPrdInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "prdInfo");
            // The list is presized to the row count. Rows are appended in cursor order, and since
            // the SQL has no ORDER BY, that order is whatever SQLite returns.
            _result = new ArrayList(_cursor.getCount());

            // The cursor starts before the first row, so this loop visits every row and leaves the
            // list empty when nothing matched.
            while(_cursor.moveToNext()) {
                DeviceInfoPo _item = new DeviceInfoPo();
                String _tmpDevId;
                // Each text column is read through isNull first so that SQL NULL becomes Java null
                // instead of whatever getString would return for it.
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _tmpDevId = null;
                } else {
                    _tmpDevId = _cursor.getString(_cursorIndexOfDevId);
                }

                _item.setDevId(_tmpDevId);
                _item.setDevType(_cursor.getInt(_cursorIndexOfDevType));
                String _tmpPrdId;
                if (_cursor.isNull(_cursorIndexOfPrdId)) {
                    _tmpPrdId = null;
                } else {
                    _tmpPrdId = _cursor.getString(_cursorIndexOfPrdId);
                }

                _item.setPrdId(_tmpPrdId);
                String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }

                _item.setDeviceName(_tmpDeviceName);
                String _tmpPartnerId;
                if (_cursor.isNull(_cursorIndexOfPartnerId)) {
                    _tmpPartnerId = null;
                } else {
                    _tmpPartnerId = _cursor.getString(_cursorIndexOfPartnerId);
                }

                _item.setPartnerId(_tmpPartnerId);
                String _tmpThirdDevId;
                if (_cursor.isNull(_cursorIndexOfThirdDevId)) {
                    _tmpThirdDevId = null;
                } else {
                    _tmpThirdDevId = _cursor.getString(_cursorIndexOfThirdDevId);
                }

                _item.setThirdDevId(_tmpThirdDevId);
                String _tmpOnline;
                if (_cursor.isNull(_cursorIndexOfOnline)) {
                    _tmpOnline = null;
                } else {
                    _tmpOnline = _cursor.getString(_cursorIndexOfOnline);
                }

                _item.setOnline(_tmpOnline);
                String _tmpDeviceInfoProfile;
                if (_cursor.isNull(_cursorIndexOfDeviceInfoProfile)) {
                    _tmpDeviceInfoProfile = null;
                } else {
                    _tmpDeviceInfoProfile = _cursor.getString(_cursorIndexOfDeviceInfoProfile);
                }

                _item.setDeviceInfoProfile(_tmpDeviceInfoProfile);
                String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }

                _item.setStatus(_tmpStatus);
                _item.setOnlineTimeStamp(_cursor.getLong(_cursorIndexOfOnlineTimeStamp));
                _item.setOfflineTimeStamp(_cursor.getLong(_cursorIndexOfOfflineTimeStamp));
                _item.setRegisterTimeStamp(_cursor.getLong(_cursorIndexOfRegisterTimeStamp));
                _item.setEnabledRoles(_cursor.getInt(_cursorIndexOfEnabledRoles));
                _item.setAccessType(_cursor.getInt(_cursorIndexOfAccessType));
                String _tmpHomeId;
                if (_cursor.isNull(_cursorIndexOfHomeId)) {
                    _tmpHomeId = null;
                } else {
                    _tmpHomeId = _cursor.getString(_cursorIndexOfHomeId);
                }

                _item.setHomeId(_tmpHomeId);
                String _tmpPrdInfo;
                if (_cursor.isNull(_cursorIndexOfPrdInfo)) {
                    _tmpPrdInfo = null;
                } else {
                    _tmpPrdInfo = _cursor.getString(_cursorIndexOfPrdInfo);
                }

                _item.setPrdInfo(_tmpPrdInfo);
                // Every row becomes its own new DeviceInfoPo; nothing is shared between items in
                // the returned list.
                _result.add(_item);
            }
        } finally {
            // Closing and releasing happen in finally, so a failed mapping does not leak the
            // cursor or the pooled query.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public DeviceInfoPo verifyDatabase() {
        // LIMIT 0,1 means offset 0 and at most one row. The 0 passed to acquire is the bind count,
        // since this SQL has no placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM deviceInfo LIMIT 0,1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        DeviceInfoPo _result;
        try {
            // A table without any of these sixteen columns makes getColumnIndexOrThrow throw even
            // when the table holds no rows, which is what lets this method flag a schema that does
            // not match.
            int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "devType");
            int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prdId");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
            int _cursorIndexOfThirdDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdDevId");
            int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            int _cursorIndexOfDeviceInfoProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfoProfile");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfOnlineTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineTimeStamp");
            int _cursorIndexOfOfflineTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineTimeStamp");
            int _cursorIndexOfRegisterTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTimeStamp");
            int _cursorIndexOfEnabledRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledRoles");
            int _cursorIndexOfAccessType = CursorUtil.getColumnIndexOrThrow(_cursor, "accessType");
            int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeId");
            int _cursorIndexOfPrdInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "prdInfo");
            // An empty table still reaches this point and returns null, so a null result means the
            // database opened and the columns were found.
            if (_cursor.moveToFirst()) {
                _result = new DeviceInfoPo();
                _result.setDevId(_cursor.isNull(_cursorIndexOfDevId) ? null : _cursor.getString(_cursorIndexOfDevId));
                _result.setDevType(_cursor.getInt(_cursorIndexOfDevType));
                _result.setPrdId(_cursor.isNull(_cursorIndexOfPrdId) ? null : _cursor.getString(_cursorIndexOfPrdId));
                _result.setDeviceName(_cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName));
                _result.setPartnerId(_cursor.isNull(_cursorIndexOfPartnerId) ? null : _cursor.getString(_cursorIndexOfPartnerId));
                _result.setThirdDevId(_cursor.isNull(_cursorIndexOfThirdDevId) ? null : _cursor.getString(_cursorIndexOfThirdDevId));
                _result.setOnline(_cursor.isNull(_cursorIndexOfOnline) ? null : _cursor.getString(_cursorIndexOfOnline));
                _result.setDeviceInfoProfile(_cursor.isNull(_cursorIndexOfDeviceInfoProfile) ? null : _cursor.getString(_cursorIndexOfDeviceInfoProfile));
                _result.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
                _result.setOnlineTimeStamp(_cursor.getLong(_cursorIndexOfOnlineTimeStamp));
                _result.setOfflineTimeStamp(_cursor.getLong(_cursorIndexOfOfflineTimeStamp));
                _result.setRegisterTimeStamp(_cursor.getLong(_cursorIndexOfRegisterTimeStamp));
                _result.setEnabledRoles(_cursor.getInt(_cursorIndexOfEnabledRoles));
                _result.setAccessType(_cursor.getInt(_cursorIndexOfAccessType));
                _result.setHomeId(_cursor.isNull(_cursorIndexOfHomeId) ? null : _cursor.getString(_cursorIndexOfHomeId));
                _result.setPrdInfo(_cursor.isNull(_cursorIndexOfPrdInfo) ? null : _cursor.getString(_cursorIndexOfPrdInfo));
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

}
