/*
 * Implements PreConditionEventDao over the preConditionEvent table, whose rows tie an event type
 * to a scene id and a text param. insertEvent goes through a reusable insert-or-replace adapter.
 * findByEventType maps every matching row through a pooled one-argument query, and deleteBySceneId
 * and clear run shared delete statements. Each write runs in its own transaction on the same
 * database handle, and every method runs synchronously on the calling thread.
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

import com.hihonor.smartiot.data.scenes.database.po.PreConditionEventPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PreConditionEventDao_Impl implements PreConditionEventDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PreConditionEventPo> __insertionAdapterOfPreConditionEventPo;

  /**
   * Shared delete statements are compiled once and reused; each caller acquires one, binds it, and
   * must release it afterwards so the next call can take it again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBySceneId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByEventType;

  public final SharedSQLiteStatement __preparedStmtOfClear;

  public PreConditionEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreConditionEventPo = new EntityInsertionAdapter<PreConditionEventPo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `preConditionEvent` (`eventType`,`sceneId`,`param`) VALUES (?,?,?)";
      }

      // Values are bound by position in the order of the insert query: 1 is eventType, 2 is
      // sceneId and 3 is param, with null fields bound as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, PreConditionEventPo value) {
        if (value.getEventType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEventType());
        }
        if (value.getSceneId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSceneId());
        }
        if (value.getParam() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParam());
        }
      }
    };
    this.__preparedStmtOfDeleteBySceneId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM preConditionEvent WHERE sceneId = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByEventType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM preConditionEvent WHERE eventType = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM preConditionEvent";
        return _query;
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertEvent(PreConditionEventPo entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigns to the written row. A failure skips
      // setTransactionSuccessful, so endTransaction rolls the insert back.
      long _result = __insertionAdapterOfPreConditionEventPo.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PreConditionEventPo> findByEventType(String eventType) {
    final String _sql = "SELECT * FROM preConditionEvent WHERE eventType =(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null eventType binds NULL, which eventType = NULL never matches, so the result is then an
    // empty list.
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      // Pre-sized to the cursor's row count; with no match the loop does not run and an empty
      // list, not null, is returned.
      final List<PreConditionEventPo> _result = new ArrayList<PreConditionEventPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PreConditionEventPo _item;
        final String _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
        }
        final String _tmpSceneId;
        if (_cursor.isNull(_cursorIndexOfSceneId)) {
          _tmpSceneId = null;
        } else {
          _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
        }
        final String _tmpParam;
        if (_cursor.isNull(_cursorIndexOfParam)) {
          _tmpParam = null;
        } else {
          _tmpParam = _cursor.getString(_cursorIndexOfParam);
        }
        // Builds each entity through its three-argument constructor in the column order eventType,
        // sceneId, param, so the argument order must follow that constructor.
        _item = new PreConditionEventPo(_tmpEventType,_tmpSceneId,_tmpParam);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteBySceneId(String sceneId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySceneId.acquire();
    int _argIndex = 1;
    if (sceneId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sceneId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, for example 3 when three events share the scene id and
      // 0 when none do.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends before the statement is released, so the statement is handed back for
      // reuse only after the delete is committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfDeleteBySceneId.release(_stmt);
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every row with no filter and returns how many were removed; on an empty table this
      // is 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
