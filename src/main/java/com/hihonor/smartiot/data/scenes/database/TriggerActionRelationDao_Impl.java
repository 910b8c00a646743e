/*
 * Implements TriggerActionRelationDao on Room for the triggerActionRelation table, which links a
 * trigger id to action strings. Reads bind the trigger id into a pooled RoomSQLiteQuery, walk the
 * cursor and release both in finally. Insert, deleteByTriggerId and clear each run inside a
 * database transaction. The two delete methods reuse shared prepared statements created in the
 * constructor, and each is released after endTransaction.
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

import com.hihonor.smartiot.data.scenes.database.po.TriggerActionRelationPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TriggerActionRelationDao_Impl implements TriggerActionRelationDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TriggerActionRelationPo> __insertionAdapterOfTriggerActionRelationPo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByTriggerId;

  public final SharedSQLiteStatement __preparedStmtOfClear;

  public TriggerActionRelationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTriggerActionRelationPo = new EntityInsertionAdapter<TriggerActionRelationPo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique key replaces the stored row instead of
        // failing.
        return "INSERT OR REPLACE INTO `triggerActionRelation` (`triggerId`,`action`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TriggerActionRelationPo value) {
        // Null trigger ids and null actions are bound as SQL NULL rather than throwing.
        if (value.getTriggerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTriggerId());
        }
        if (value.getAction() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAction());
        }
      }
    };
    this.__preparedStmtOfDeleteByTriggerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from triggerActionRelation where triggerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from triggerActionRelation";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<String> getActionsByTriggerId(String triggerId) {
    // Selects a single column, so the cursor is read by position 0 below rather than by column
    // name.
    final String _sql = "select action from triggerActionRelation where triggerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Because SQL NULL never equals anything, a null trigger id returns an empty list.
    if (triggerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, triggerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count in advance. Rows are added in whatever order SQLite
      // returns them, since the query has no ORDER BY.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A stored NULL action stays a null element in the list rather than being skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(TriggerActionRelationPo actionRelation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row; the transaction commits only when no
      // exception is thrown.
      long _result = __insertionAdapterOfTriggerActionRelationPo.insertAndReturnId(actionRelation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByTriggerId(String triggerId) {
    // count(1) always yields exactly one row, so the moveToFirst fallback to 0 is a guard; a
    // trigger id with no rows gives 0.
    final String _sql = "select count(1) from triggerActionRelation where triggerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (triggerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, triggerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public int deleteByTriggerId(String triggerId) {
    __db.assertNotSuspendingTransaction();
    // The trigger id is bound before the transaction starts. The statement is released in finally
    // so it can be reused by the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTriggerId.acquire();
    if (triggerId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, triggerId);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows were removed for that trigger, for example 3 if it had three
      // actions, and 0 if it had none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTriggerId.release(_stmt);
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    // Removes every row. The count of deleted rows is returned, or 0 on an empty table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
