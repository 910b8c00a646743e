/*
 * Runs the trigger–scene relation queries against a RoomDatabase. Each of the three writes runs in
 * its own transaction, which is marked successful only after the statement returns, so a failing
 * statement leaves the table unchanged. The reads acquire a pooled query, bind the argument, map
 * column 0 of each row, and then close the cursor and release the query in finally.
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

import com.hihonor.smartiot.data.scenes.database.po.TriggerSceneRelationPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TriggerSceneRelationDao_Impl implements TriggerSceneRelationDao {
  /**
   * Database that every statement and transaction below goes through.
   */
  public final RoomDatabase __db;

  /**
   * Builds the INSERT OR REPLACE for one relation and binds its three columns.
   */
  public final EntityInsertionAdapter<TriggerSceneRelationPo> __insertionAdapterOfTriggerSceneRelationPo;

  /**
   * Compiled once and handed out by acquire; each acquire here is paired with a release in
   * finally.
   */
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBySceneId;

  public TriggerSceneRelationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTriggerSceneRelationPo = new EntityInsertionAdapter<TriggerSceneRelationPo>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order fixes the bind indexes: 1 triggerType, 2 triggerId, 3 sceneId.
        return "INSERT OR REPLACE INTO `triggerSceneRelation` (`triggerType`,`triggerId`,`sceneId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TriggerSceneRelationPo value) {
        // Null values are bound as SQL NULL, so no placeholder is left unbound.
        if (value.getTriggerType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTriggerType());
        }
        if (value.getTriggerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTriggerId());
        }
        if (value.getSceneId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSceneId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from triggerSceneRelation";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySceneId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from triggerSceneRelation where sceneId = ?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, because every column here is bound and read as a plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int clear() {
    // Room fails fast here if the thread is inside a suspending transaction, since this blocking
    // call must not run inside one.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      // If executeUpdateDelete throws, this mark is skipped and endTransaction rolls the delete
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public int deleteBySceneId(String sceneId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySceneId.acquire();
    // A null sceneId binds NULL, and "sceneId = NULL" matches no row in SQL, so the result is 0.
    if (sceneId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, sceneId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySceneId.release(_stmt);
    }
  }

  @Override
  public int countByTriggerId(String triggerId) {
    final String _sql = "select count(1) from triggerSceneRelation where triggerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // With a null triggerId the comparison matches nothing and the count comes back 0.
    if (triggerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, triggerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY yields one row, for example 3 for a trigger linked to three
      // scenes; the 0 branch covers only an empty cursor.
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
  public long insert(TriggerSceneRelationPo relation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row written.
      long _result = __insertionAdapterOfTriggerSceneRelationPo.insertAndReturnId(relation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> findAllTriggerIds() {
    final String _sql = "select distinct triggerId from triggerSceneRelation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list; no rows give an empty list, not null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // distinct folds NULL triggerIds into one row, which comes back as a single null entry.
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
  public List<String> findSceneIdsByTriggerId(String triggerId) {
    final String _sql = "select sceneId from triggerSceneRelation where triggerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null triggerId matches no row, giving an empty list.
    if (triggerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, triggerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // There is no ORDER BY, so scene ids come back in whatever order SQLite returns them.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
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
}
