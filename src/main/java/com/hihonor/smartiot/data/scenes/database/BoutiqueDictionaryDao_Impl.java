/*
 * Implements BoutiqueDictionaryDao over the boutiqueDictionary table. insert writes a list of
 * key/value rows inside one transaction, using a reusable insert-or-replace adapter. findByKey
 * runs a pooled one-argument query and maps at most one row back to a BoutiqueDictionary. Both
 * methods share one database handle and run synchronously on the calling thread.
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

import com.hihonor.smartiot.data.scenes.database.po.BoutiqueDictionary;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BoutiqueDictionaryDao_Impl implements BoutiqueDictionaryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BoutiqueDictionary> __insertionAdapterOfBoutiqueDictionary;

  public final SharedSQLiteStatement __preparedStmtOfClear;

  public BoutiqueDictionaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds boutiqueKey to parameter 1 and boutiqueValue to parameter 2; a null getter result is
    // bound as SQL NULL rather than skipped, so both placeholders are always filled.
    this.__insertionAdapterOfBoutiqueDictionary = new EntityInsertionAdapter<BoutiqueDictionary>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `boutiqueDictionary` (`boutiqueKey`,`boutiqueValue`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoutiqueDictionary value) {
        if (value.getBoutiqueKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBoutiqueKey());
        }
        if (value.getBoutiqueValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBoutiqueValue());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fenceRegister";
        return _query;
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insert(List<BoutiqueDictionary> boutiqueDictionaries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per list element, in list order, and a key already present is replaced
      // because the statement uses OR REPLACE. If any row fails, the exception skips
      // setTransactionSuccessful and endTransaction rolls back the whole list.
      List<Long> _result = __insertionAdapterOfBoutiqueDictionary.insertAndReturnIdsList(boutiqueDictionaries);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BoutiqueDictionary findByKey(String key) {
    final String _sql = "SELECT * FROM boutiqueDictionary WHERE boutiqueKey = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and boutiqueKey = NULL is never true in SQL, so findByKey(null)
    // returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the mapping does not depend on the column order
      // of SELECT *; a missing column throws instead of reading the wrong data.
      final int _cursorIndexOfBoutiqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "boutiqueKey");
      final int _cursorIndexOfBoutiqueValue = CursorUtil.getColumnIndexOrThrow(_cursor, "boutiqueValue");
      final BoutiqueDictionary _result;
      // Only the first row is read; with no match the method returns null, so callers must check
      // for it.
      if(_cursor.moveToFirst()) {
        _result = new BoutiqueDictionary();
        final String _tmpBoutiqueKey;
        if (_cursor.isNull(_cursorIndexOfBoutiqueKey)) {
          _tmpBoutiqueKey = null;
        } else {
          _tmpBoutiqueKey = _cursor.getString(_cursorIndexOfBoutiqueKey);
        }
        _result.setBoutiqueKey(_tmpBoutiqueKey);
        final String _tmpBoutiqueValue;
        if (_cursor.isNull(_cursorIndexOfBoutiqueValue)) {
          _tmpBoutiqueValue = null;
        } else {
          _tmpBoutiqueValue = _cursor.getString(_cursorIndexOfBoutiqueValue);
        }
        _result.setBoutiqueValue(_tmpBoutiqueValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
