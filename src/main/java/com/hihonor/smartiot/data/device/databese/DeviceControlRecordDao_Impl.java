/*
 * Implements DeviceControlRecordDao on top of a RoomDatabase. Writes use prepared statements built
 * once in the constructor and run inside an explicit transaction, which commits only if the
 * statement finishes without throwing. The query builds its IN clause at call time with one
 * placeholder per requested code, binds each code, and maps every cursor row into a new
 * DeviceControlRecordPo. Cursors and statements are released in finally blocks, so they are
 * returned even when binding or reading fails.
 */
package com.hihonor.smartiot.data.device.databese;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.smartiot.data.device.databese.po.DeviceControlRecordPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceControlRecordDao_Impl implements DeviceControlRecordDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DeviceControlRecordPo> __insertionAdapterOfDeviceControlRecordPo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceControlRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceControlRecordPo = new EntityInsertionAdapter<DeviceControlRecordPo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so records with no id yet get a key assigned by the
        // database instead of all writing to row 0.
        return "INSERT OR REPLACE INTO `deviceControlRecord` (`id`,`controlCode`,`controlTime`,`deviceInfo`,`controlInfo`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceControlRecordPo value) {
        // Bind positions 1 to 5 follow the column order in the INSERT text, and null strings are
        // bound explicitly as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getControlCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getControlCode());
        }
        stmt.bindLong(3, value.getControlTime());
        if (value.getDeviceInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceInfo());
        }
        if (value.getControlInfo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getControlInfo());
        }
      }
    };
    // One compiled DELETE is shared across calls: acquire hands it out and release returns it for
    // reuse.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM deviceControlRecord";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int deleteAll() {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared statement is returned even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Long> insert(List<DeviceControlRecordPo> recordPoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are inserted inside one transaction, so a failure partway through leaves none of
      // them written.
      List<Long> _result = __insertionAdapterOfDeviceControlRecordPo.insertAndReturnIdsList(recordPoList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceControlRecordPo> query(List<String> prdIdDevId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM deviceControlRecord WHERE controlCode IN (");
    final int _inputSize = prdIdDevId.size();
    // Example: three codes give "IN (?,?,?)" and an argument count of 3, which matches the bind
    // loop below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : prdIdDevId) {
      // Positions start at 1; a null code binds SQL NULL, which never equals any controlCode, so
      // it matches nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as-is rather than a copy, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name and throw if the table lacks a column, rather
      // than reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfControlCode = CursorUtil.getColumnIndexOrThrow(_cursor, "controlCode");
      final int _cursorIndexOfControlTime = CursorUtil.getColumnIndexOrThrow(_cursor, "controlTime");
      final int _cursorIndexOfDeviceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfo");
      final int _cursorIndexOfControlInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "controlInfo");
      final List<DeviceControlRecordPo> _result = new ArrayList<DeviceControlRecordPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceControlRecordPo _item_1;
        _item_1 = new DeviceControlRecordPo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpControlCode;
        if (_cursor.isNull(_cursorIndexOfControlCode)) {
          _tmpControlCode = null;
        } else {
          _tmpControlCode = _cursor.getString(_cursorIndexOfControlCode);
        }
        _item_1.setControlCode(_tmpControlCode);
        final long _tmpControlTime;
        // controlTime and id are read directly without a null check, unlike the three string
        // columns.
        _tmpControlTime = _cursor.getLong(_cursorIndexOfControlTime);
        _item_1.setControlTime(_tmpControlTime);
        final String _tmpDeviceInfo;
        if (_cursor.isNull(_cursorIndexOfDeviceInfo)) {
          _tmpDeviceInfo = null;
        } else {
          _tmpDeviceInfo = _cursor.getString(_cursorIndexOfDeviceInfo);
        }
        _item_1.setDeviceInfo(_tmpDeviceInfo);
        final String _tmpControlInfo;
        if (_cursor.isNull(_cursorIndexOfControlInfo)) {
          _tmpControlInfo = null;
        } else {
          _tmpControlInfo = _cursor.getString(_cursorIndexOfControlInfo);
        }
        _item_1.setControlInfo(_tmpControlInfo);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
