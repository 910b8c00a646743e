/*
 * Reads and writes DeviceInfoPo rows in the SQLite table deviceInfo through Room, as the
 * implementation of DeviceDao. The constructor builds one insertion adapter, one entity deletion
 * adapter and two shared delete statements, all tied to the same RoomDatabase. Write methods wrap
 * those objects in begin, mark-successful and end transaction calls, so an exception before the
 * mark rolls the write back. Read methods acquire a pooled RoomSQLiteQuery, bind its arguments,
 * run it through DBUtil.query and copy the nine columns of each row onto a DeviceInfoPo. They
 * close the cursor and release the query in a finally block; single-row lookups return null when
 * nothing matches, and list lookups return an empty list.
 */
package com.hihonor.smartiot.fusiondesktop.framework.database.device;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapters and statements are created once per instance and reused by every call, so repeated
 * calls on one instance share the same compiled SQL rather than building it again.
 */
public final class DeviceDao_Impl implements DeviceDao {
    /**
     * Every adapter and statement below is bound to this database, and it supplies the transaction
     * calls and the suspending-transaction check each method makes first.
     */
    private final RoomDatabase db;
    /**
     * Removes rows by matching only the deviceId of the passed entity; every other field of that
     * object is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceInfoPo> deletionAdapter;
    /**
     * Compiled once and shared; deleteAll acquires it before use and releases it afterwards so
     * later calls can reuse it.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Takes a single bound argument, the device id, so callers can delete without building a
     * DeviceInfoPo.
     */
    private final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Shared by both insert overloads, so single and batch inserts use the same
     * replace-on-conflict SQL.
     */
    private final EntityInsertionAdapter<DeviceInfoPo> insertionAdapter;

    public DeviceDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<DeviceInfoPo>(__db) {
            public String createQuery() {
                // INSERT OR REPLACE means a row that clashes with an existing one on a unique or
                // primary key replaces it instead of failing the insert. The nine placeholders
                // match bind indexes 1 to 9 by position, so the column list and bind below must
                // change together.
                return "INSERT OR REPLACE INTO `deviceInfo` (`deviceId`,`udid`,`deviceName`,`nodeId`,`cloudId`,`productId`,`subProductId`,`deviceType`,`profile`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Each text field is bound as SQL NULL explicitly when it is null, because bindString
            // rejects a null value. The index passed to each bind call is the position of that
            // column in the INSERT column list.
            public void bind(SupportSQLiteStatement stmt, DeviceInfoPo value) {
                if (value.getDeviceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDeviceId());
                }
                if (value.getUdid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUdid());
                }
                if (value.getDeviceName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceName());
                }
                if (value.getNodeId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getNodeId());
                }
                if (value.getCloudId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCloudId());
                }
                if (value.getProductId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getProductId());
                }
                if (value.getSubProductId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSubProductId());
                }
                // deviceType is bound as an integer with no null branch, so the value is always
                // written as a number, including zero.
                stmt.bindLong(8, value.getDeviceType());
                if (value.getProfile() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getProfile());
                }
            }
        };
        // Named as a deletion-or-update adapter, but its SQL is a plain DELETE keyed on deviceId.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DeviceInfoPo>(__db) {
            public String createQuery() {
                return "DELETE FROM `deviceInfo` WHERE `deviceId` = ?";
            }

            // Only index 1 is bound, since the WHERE clause has a single placeholder; a null
            // deviceId binds NULL, and SQL equality with NULL is never true, so no row is deleted.
            public void bind(SupportSQLiteStatement stmt, DeviceInfoPo value) {
                if (value.getDeviceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDeviceId());
                }
            }
        };
        // Same effect as the entity deletion adapter but driven by a bare id string.
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM deviceInfo WHERE deviceId = (?)";
            }
        };
        // Has no placeholders, so nothing is bound between acquire and execute in deleteAll.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM deviceInfo";
            }
        };
    }

    @Override
    public long insert(DeviceInfoPo info) {
        // Room check that stops this blocking call from running inside a suspending transaction;
        // each method here makes it before touching the database.
        this.db.assertNotSuspendingTransaction();
        // The transaction makes the insert all-or-nothing: if insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        this.db.beginTransaction();
        try {
            // Returns the SQLite row id of the row just written; with OR REPLACE this is the id of
            // the new row that took the place of any clashing one.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(info);
            // Must come before endTransaction; without this call endTransaction would roll the
            // insert back even though it succeeded.
            this.db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int delete(DeviceInfoPo info) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle returns how many rows the DELETE removed: 0 when no row has that deviceId, 1
            // when one does, more only if several rows share it.
            int handle = this.deletionAdapter.handle(info) + 0;
            this.db.setTransactionSuccessful();
            return handle;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int deleteById(String deviceId) {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts; the binding
        // lives on the statement object, not in the transaction.
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        // A null id binds SQL NULL; since deviceId = NULL is never true, the delete then removes
        // nothing and the method returns 0.
        if (deviceId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, deviceId);
        }
        this.db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the statement changed, which becomes
            // the method's result.
            int executeUpdateDelete = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            // Released after endTransaction and inside finally, so the shared statement is handed
            // back even when the delete throws.
            this.deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public int deleteAll() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // Returns the count of rows removed, for example 5 when the table held five devices,
            // and 0 when it was already empty.
            int executeUpdateDelete = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<DeviceInfoPo> queryAll() {
        DeviceInfoPo _item;
        // Acquires a pooled query object sized for zero arguments, since this SELECT has no
        // placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM deviceInfo", 0);
        this.db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor and null passes no cancellation
        // signal, so the live cursor is read directly and closed in finally.
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the row loop, and the lookup
            // throws if a column is missing, so a table without one of these nine columns fails
            // here rather than yielding half-filled objects.
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            int _cursorIndexOfUdid = CursorUtil.getColumnIndexOrThrow(_cursor, "udid");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
            int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
            int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            int _cursorIndexOfSubProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "subProductId");
            int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
            // Sized to the cursor's row count so the list does not grow while rows are added.
            List<DeviceInfoPo> _result = new ArrayList<>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits every row exactly once
            // and does not run at all for an empty table.
            while (_cursor.moveToNext()) {
                // The id goes through the constructor and the other eight columns through setters;
                // each text column is checked with isNull so a SQL NULL becomes a Java null
                // instead of being read as a string.
                DeviceInfoPo deviceInfoPo = new DeviceInfoPo(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
                deviceInfoPo.setUdid(_cursor.isNull(_cursorIndexOfUdid) ? null : _cursor.getString(_cursorIndexOfUdid));
                deviceInfoPo.setDeviceName(_cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName));
                deviceInfoPo.setNodeId(_cursor.isNull(_cursorIndexOfNodeId) ? null : _cursor.getString(_cursorIndexOfNodeId));
                deviceInfoPo.setCloudId(_cursor.isNull(_cursorIndexOfCloudId) ? null : _cursor.getString(_cursorIndexOfCloudId));
                deviceInfoPo.setProductId(_cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId));
                deviceInfoPo.setSubProductId(_cursor.isNull(_cursorIndexOfSubProductId) ? null : _cursor.getString(_cursorIndexOfSubProductId));
                // deviceType is read with getInt and no isNull check, unlike the text columns.
                deviceInfoPo.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                deviceInfoPo.setProfile(_cursor.isNull(_cursorIndexOfProfile) ? null : _cursor.getString(_cursorIndexOfProfile));
                _item = deviceInfoPo;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally returns the pooled query
            // object even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DeviceInfoPo query(String deviceId) {
        DeviceInfoPo _result;
        // One placeholder, so the pooled query is acquired with an argument count of 1 before
        // binding.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM deviceInfo WHERE deviceId = (?)", 1);
        // A null id binds NULL, which equality never matches, so the method then returns null.
        if (deviceId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, deviceId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            int _cursorIndexOfUdid = CursorUtil.getColumnIndexOrThrow(_cursor, "udid");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
            int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
            int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            int _cursorIndexOfSubProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "subProductId");
            int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
            // Only the first row is mapped; any further rows are ignored, and an empty result
            // gives null.
            if (_cursor.moveToFirst()) {
                DeviceInfoPo deviceInfoPo = new DeviceInfoPo(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
                deviceInfoPo.setUdid(_cursor.isNull(_cursorIndexOfUdid) ? null : _cursor.getString(_cursorIndexOfUdid));
                deviceInfoPo.setDeviceName(_cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName));
                deviceInfoPo.setNodeId(_cursor.isNull(_cursorIndexOfNodeId) ? null : _cursor.getString(_cursorIndexOfNodeId));
                deviceInfoPo.setCloudId(_cursor.isNull(_cursorIndexOfCloudId) ? null : _cursor.getString(_cursorIndexOfCloudId));
                deviceInfoPo.setProductId(_cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId));
                deviceInfoPo.setSubProductId(_cursor.isNull(_cursorIndexOfSubProductId) ? null : _cursor.getString(_cursorIndexOfSubProductId));
                deviceInfoPo.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                deviceInfoPo.setProfile(_cursor.isNull(_cursorIndexOfProfile) ? null : _cursor.getString(_cursorIndexOfProfile));
                _result = deviceInfoPo;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DeviceInfoPo queryByNodeId(String nodeId) {
        DeviceInfoPo _result;
        // If several rows share the node id, only the first row the cursor yields is returned; the
        // SELECT has no ORDER BY, so which one comes first is left to SQLite.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM deviceInfo WHERE nodeId = (?)", 1);
        // A null nodeId binds NULL and therefore matches no row, giving a null result.
        if (nodeId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, nodeId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            int _cursorIndexOfUdid = CursorUtil.getColumnIndexOrThrow(_cursor, "udid");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
            int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
            int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            int _cursorIndexOfSubProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "subProductId");
            int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
            if (_cursor.moveToFirst()) {
                DeviceInfoPo deviceInfoPo = new DeviceInfoPo(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
                deviceInfoPo.setUdid(_cursor.isNull(_cursorIndexOfUdid) ? null : _cursor.getString(_cursorIndexOfUdid));
                deviceInfoPo.setDeviceName(_cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName));
                deviceInfoPo.setNodeId(_cursor.isNull(_cursorIndexOfNodeId) ? null : _cursor.getString(_cursorIndexOfNodeId));
                deviceInfoPo.setCloudId(_cursor.isNull(_cursorIndexOfCloudId) ? null : _cursor.getString(_cursorIndexOfCloudId));
                deviceInfoPo.setProductId(_cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId));
                deviceInfoPo.setSubProductId(_cursor.isNull(_cursorIndexOfSubProductId) ? null : _cursor.getString(_cursorIndexOfSubProductId));
                deviceInfoPo.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                deviceInfoPo.setProfile(_cursor.isNull(_cursorIndexOfProfile) ? null : _cursor.getString(_cursorIndexOfProfile));
                _result = deviceInfoPo;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DeviceInfoPo> queryByPrdId(String productId) {
        DeviceInfoPo _item;
        // Unlike the nodeId lookup, every row with the product id is returned, so several devices
        // of one product all appear in the list.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM deviceInfo WHERE productId = (?)", 1);
        if (productId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, productId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            int _cursorIndexOfUdid = CursorUtil.getColumnIndexOrThrow(_cursor, "udid");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
            int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
            int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            int _cursorIndexOfSubProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "subProductId");
            int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
            List<DeviceInfoPo> _result = new ArrayList<>(_cursor.getCount());
            // Each matching row becomes its own DeviceInfoPo; no match yields an empty list, never
            // null.
            while (_cursor.moveToNext()) {
                DeviceInfoPo deviceInfoPo = new DeviceInfoPo(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
                deviceInfoPo.setUdid(_cursor.isNull(_cursorIndexOfUdid) ? null : _cursor.getString(_cursorIndexOfUdid));
                deviceInfoPo.setDeviceName(_cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName));
                deviceInfoPo.setNodeId(_cursor.isNull(_cursorIndexOfNodeId) ? null : _cursor.getString(_cursorIndexOfNodeId));
                deviceInfoPo.setCloudId(_cursor.isNull(_cursorIndexOfCloudId) ? null : _cursor.getString(_cursorIndexOfCloudId));
                deviceInfoPo.setProductId(_cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId));
                deviceInfoPo.setSubProductId(_cursor.isNull(_cursorIndexOfSubProductId) ? null : _cursor.getString(_cursorIndexOfSubProductId));
                deviceInfoPo.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                deviceInfoPo.setProfile(_cursor.isNull(_cursorIndexOfProfile) ? null : _cursor.getString(_cursorIndexOfProfile));
                _item = deviceInfoPo;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> insert(List<DeviceInfoPo> infos) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Produces one row id per element, in list order, for example three entries give a
            // list of three ids. The single transaction around the batch means a failure on any
            // element rolls back the whole batch.
            List<Long> insertAndReturnIdsList = this.insertionAdapter.insertAndReturnIdsList(infos);
            this.db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<DeviceInfoPo> query(List<String> deviceIds) {
        DeviceInfoPo _item;
        // The IN list length depends on the input, so the SQL text is built per call instead of
        // being a fixed string.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM deviceInfo WHERE deviceId IN (");
        // deviceIds must not be null, since size() is called on it directly.
        int _inputSize = deviceIds.size();
        // Appends one placeholder per id separated by commas, so three ids give IN (?,?,?); an
        // empty list appends none.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The argument count equals the list size, which sizes the pooled query so every
        // placeholder has a bind slot.
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        // Binds the ids in list order starting at index 1. A null element binds NULL, which IN
        // never matches, and a duplicate id takes two slots but its row is still returned once.
        for (String _item2 : deviceIds) {
            if (_item2 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item2);
            }
            _argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            int _cursorIndexOfUdid = CursorUtil.getColumnIndexOrThrow(_cursor, "udid");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
            int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
            int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            int _cursorIndexOfSubProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "subProductId");
            int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
            // Rows come back in the order SQLite yields them, not in the order of deviceIds, and
            // ids with no row simply have no entry.
            List<DeviceInfoPo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DeviceInfoPo deviceInfoPo = new DeviceInfoPo(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
                deviceInfoPo.setUdid(_cursor.isNull(_cursorIndexOfUdid) ? null : _cursor.getString(_cursorIndexOfUdid));
                deviceInfoPo.setDeviceName(_cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName));
                deviceInfoPo.setNodeId(_cursor.isNull(_cursorIndexOfNodeId) ? null : _cursor.getString(_cursorIndexOfNodeId));
                deviceInfoPo.setCloudId(_cursor.isNull(_cursorIndexOfCloudId) ? null : _cursor.getString(_cursorIndexOfCloudId));
                deviceInfoPo.setProductId(_cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId));
                deviceInfoPo.setSubProductId(_cursor.isNull(_cursorIndexOfSubProductId) ? null : _cursor.getString(_cursorIndexOfSubProductId));
                deviceInfoPo.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                deviceInfoPo.setProfile(_cursor.isNull(_cursorIndexOfProfile) ? null : _cursor.getString(_cursorIndexOfProfile));
                _item = deviceInfoPo;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DeviceInfoPo> queryByPrdId(List<String> prdIds) {
        DeviceInfoPo _item;
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Same dynamic IN construction as the id-list query, but over productId, so each product
        // may contribute many rows.
        _stringBuilder.append("SELECT * FROM deviceInfo WHERE productId IN (");
        // prdIds must not be null, since size() is called on it directly.
        int _inputSize = prdIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        // Each product id fills the next placeholder in order; for ["a","b"] the query becomes IN
        // (?,?) with "a" at index 1 and "b" at index 2.
        for (String _item2 : prdIds) {
            if (_item2 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item2);
            }
            _argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            int _cursorIndexOfUdid = CursorUtil.getColumnIndexOrThrow(_cursor, "udid");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
            int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
            int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            int _cursorIndexOfSubProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "subProductId");
            int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
            // The list may hold more entries than prdIds has elements, since one product id can
            // match several devices.
            List<DeviceInfoPo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DeviceInfoPo deviceInfoPo = new DeviceInfoPo(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
                deviceInfoPo.setUdid(_cursor.isNull(_cursorIndexOfUdid) ? null : _cursor.getString(_cursorIndexOfUdid));
                deviceInfoPo.setDeviceName(_cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName));
                deviceInfoPo.setNodeId(_cursor.isNull(_cursorIndexOfNodeId) ? null : _cursor.getString(_cursorIndexOfNodeId));
                deviceInfoPo.setCloudId(_cursor.isNull(_cursorIndexOfCloudId) ? null : _cursor.getString(_cursorIndexOfCloudId));
                deviceInfoPo.setProductId(_cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId));
                deviceInfoPo.setSubProductId(_cursor.isNull(_cursorIndexOfSubProductId) ? null : _cursor.getString(_cursorIndexOfSubProductId));
                deviceInfoPo.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                deviceInfoPo.setProfile(_cursor.isNull(_cursorIndexOfProfile) ? null : _cursor.getString(_cursorIndexOfProfile));
                _item = deviceInfoPo;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DeviceInfoPo verifyDatabase() {
        DeviceInfoPo _result;
        // LIMIT 0,1 means offset 0 and at most one row, so the query reads a single row whichever
        // rows the table holds.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM deviceInfo LIMIT 0,1", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // These lookups throw if any expected column is absent, so calling this method
            // exercises the table's column layout as well as reading from it.
            int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            int _cursorIndexOfUdid = CursorUtil.getColumnIndexOrThrow(_cursor, "udid");
            int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
            int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
            int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            int _cursorIndexOfSubProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "subProductId");
            int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
            // An empty table gives null; otherwise the one row read is mapped the same way as in
            // the other lookups.
            if (_cursor.moveToFirst()) {
                DeviceInfoPo deviceInfoPo = new DeviceInfoPo(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
                deviceInfoPo.setUdid(_cursor.isNull(_cursorIndexOfUdid) ? null : _cursor.getString(_cursorIndexOfUdid));
                deviceInfoPo.setDeviceName(_cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName));
                deviceInfoPo.setNodeId(_cursor.isNull(_cursorIndexOfNodeId) ? null : _cursor.getString(_cursorIndexOfNodeId));
                deviceInfoPo.setCloudId(_cursor.isNull(_cursorIndexOfCloudId) ? null : _cursor.getString(_cursorIndexOfCloudId));
                deviceInfoPo.setProductId(_cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId));
                deviceInfoPo.setSubProductId(_cursor.isNull(_cursorIndexOfSubProductId) ? null : _cursor.getString(_cursorIndexOfSubProductId));
                deviceInfoPo.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                deviceInfoPo.setProfile(_cursor.isNull(_cursorIndexOfProfile) ? null : _cursor.getString(_cursorIndexOfProfile));
                _result = deviceInfoPo;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because none of this class's columns need a Room type converter; every
     * value is stored as text or an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
