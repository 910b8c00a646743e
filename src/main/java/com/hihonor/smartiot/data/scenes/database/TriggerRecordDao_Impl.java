/*
 * Implements TriggerRecordDao on Room for the triggerRecord table. Batch insert writes every
 * record inside one transaction through an insertion adapter. deleteAll and
 * updateStatusByTriggerKey reuse shared prepared statements made in the constructor, and each
 * releases its statement in finally after ending the transaction. countByTypeSince and
 * findByTriggerType bind their arguments into pooled queries, read the cursor and then close it
 * and release the query.
 */
package com.hihonor.smartiot.data.scenes.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.smartiot.data.scenes.database.po.TriggerRecordPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TriggerRecordDao_Impl implements TriggerRecordDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TriggerRecordPo> __insertionAdapterOfTriggerRecordPo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStatusByTriggerKey;

  public TriggerRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The id column is AUTOINCREMENT: an id of 0 is bound as NULL so SQLite assigns the next one.
    this.__insertionAdapterOfTriggerRecordPo = new EntityInsertionAdapter<TriggerRecordPo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. Because insert runs in one transaction, a
        // conflict on any record rolls back the whole batch.
        return "INSERT OR ABORT INTO `triggerRecord` (`id`,`sceneId`,`eventKey`,`triggerType`,`triggerKey`,`status`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TriggerRecordPo value) {
        // Parameter indexes 1 to 7 follow the column list of the INSERT. Null strings are bound as
        // SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getSceneId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSceneId());
        }
        if (value.getEventKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventKey());
        }
        if (value.getTriggerType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTriggerType());
        }
        if (value.getTriggerKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTriggerKey());
        }
        stmt.bindLong(6, value.getStatus());
        // The timestamp is stored as a 64-bit integer and read back with getLong in
        // findByTriggerType.
        stmt.bindLong(7, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from triggerRecord";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusByTriggerKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update triggerRecord set status = ? where triggerKey = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction,
    // including when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int countByTypeSince(String triggerType, long beginTime) {
    final String _sql = "select count(1) from triggerRecord where triggerType = ? and timestamp >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null trigger type binds NULL, which matches no row in SQL, so the count is 0.
    if (triggerType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, triggerType);
    }
    // Inclusive lower bound: with beginTime 1000, records stamped 1000 and 1500 both count and one
    // stamped 999 does not.
    _statement.bindLong(2, beginTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A count query always returns one row; the 0 branch only guards against an empty cursor.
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

  @Override
  public List<Long> insert(List<TriggerRecordPo> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any record fails, setTransactionSuccessful is skipped and endTransaction rolls back the
      // rows already inserted.
      List<Long> _result = __insertionAdapterOfTriggerRecordPo.insertAndReturnIdsList(records);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TriggerRecordPo> findByTriggerType(String triggerType) {
    final String _sql = "select * from triggerRecord where triggerType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (triggerType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, triggerType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because the query uses SELECT *; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
      final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "eventKey");
      final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerType");
      final int _cursorIndexOfTriggerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerKey");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // One object is built per matching row. The list is empty when nothing matches or when the
      // type is null.
      final List<TriggerRecordPo> _result = new ArrayList<TriggerRecordPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TriggerRecordPo _item = new TriggerRecordPo();
        // The id is read with getInt, so only ids within int range come back intact.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setSceneId(_cursor.isNull(_cursorIndexOfSceneId) ? null : _cursor.getString(_cursorIndexOfSceneId));
        _item.setEventKey(_cursor.isNull(_cursorIndexOfEventKey) ? null : _cursor.getString(_cursorIndexOfEventKey));
        _item.setTriggerType(_cursor.isNull(_cursorIndexOfTriggerType) ? null : _cursor.getString(_cursorIndexOfTriggerType));
        _item.setTriggerKey(_cursor.isNull(_cursorIndexOfTriggerKey) ? null : _cursor.getString(_cursorIndexOfTriggerKey));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateStatusByTriggerKey(String triggerKey, int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusByTriggerKey.acquire();
    // Status goes to parameter 1 and triggerKey to parameter 2, matching the order of the
    // placeholders in the UPDATE.
    _stmt.bindLong(1, status);
    // A null key binds NULL, so no row is updated and 0 is returned.
    if (triggerKey == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, triggerKey);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows whose status was set. Every record sharing the key is updated,
      // not just one.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusByTriggerKey.release(_stmt);
    }
  }
}
