/*
 * Implements ResourceListDao on Room for the resourceList table. Writes run inside a database
 * transaction: insert goes through an insertion adapter, and deleteAll runs a shared prepared
 * statement that is acquired before use and released afterwards. query and verifyDatabase build a
 * one-row SELECT and hand it to queryOne. queryOne maps the first row of the cursor to a
 * ResourceListPo, or returns null when no row comes back.
 */
package com.hihonor.smartiot.data.resource.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.smartiot.data.resource.database.po.ResourceListPo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ResourceListDao_Impl implements ResourceListDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ResourceListPo> __insertionAdapterOfResourceListPo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ResourceListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResourceListPo = new EntityInsertionAdapter<ResourceListPo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an entry whose id already exists overwrites the stored row.
        return "INSERT OR REPLACE INTO `resourceList` (`id`,`name`,`type`,`version`,`url`,`isSave`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceListPo value) {
        // Null strings are bound as SQL NULL. Parameter indexes 1 to 6 follow the column order of
        // the INSERT above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        stmt.bindLong(4, value.getVersion());
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        // isSave is stored as 1 or 0. queryOne turns it back into a boolean by testing for a
        // non-zero value.
        stmt.bindLong(6, value.isSave() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM resourceList";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(ResourceListPo po) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigned to the inserted or replacing row.
      long _result = __insertionAdapterOfResourceListPo.insertAndReturnId(po);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired outside the transaction and released in finally only after
    // endTransaction, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public ResourceListPo query(String id) {
    final String _sql = "select * from resourceList where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // In SQL, a comparison with NULL never matches, so a null id always yields null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return queryOne(_statement);
  }

  @Override
  public ResourceListPo verifyDatabase() {
    final String _sql = "select * from resourceList limit 1";
    // Reads any single row, to check that the table can be queried. It returns null on an empty
    // table as well as when the row has no data.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return queryOne(_statement);
  }

  private ResourceListPo queryOne(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so SELECT * still maps correctly if the column order
      // in the table changes; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIsSave = CursorUtil.getColumnIndexOrThrow(_cursor, "isSave");
      final ResourceListPo _result;
      // moveToFirst is false for an empty result, which gives null rather than an object with
      // default values.
      if(_cursor.moveToFirst()) {
        _result = new ResourceListPo();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _result.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _result.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _result.setSave(_cursor.getInt(_cursorIndexOfIsSave) != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released after the cursor closes, on both the success path and the
      // exception path.
      _statement.release();
    }
  }
}
