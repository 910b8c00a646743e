/*
 * Implements the push-message DAO on a RoomDatabase. The constructor prepares reusable statement
 * adapters, and insert writes through the insertion adapter inside a transaction. The queries each
 * acquire a pooled RoomSQLiteQuery, run it through DBUtil and copy cursor rows into
 * PushMessageDeviceCloudPo objects. Column positions are looked up by name before any row is read,
 * so a table missing one of the eight columns fails with an exception instead of returning partial
 * objects. Each query closes its cursor and releases its statement in finally, whether it succeeds
 * or throws.
 */
package com.hihonor.smartiot.data.push;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.smartiot.data.push.po.PushMessageDeviceCloudPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PushMessageDeviceCloudDao_Impl implements PushMessageDeviceCloudDao {
  /**
   * Database handle that the adapters, the statements and every query run against.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PushMessageDeviceCloudPo> __insertionAdapterOfPushMessageDeviceCloudPo;

  public final EntityDeletionOrUpdateAdapter<PushMessageDeviceCloudPo> __deletionAdapterOfPushMessageDeviceCloudPo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByMsgId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PushMessageDeviceCloudDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPushMessageDeviceCloudPo = new EntityInsertionAdapter<PushMessageDeviceCloudPo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object with id 0 lets SQLite pick the
        // key, while a non-zero id writes that key. OR REPLACE then deletes and rewrites any row
        // that clashes. Example: id 0 is inserted under a new key, and id 7 overwrites an existing
        // row 7.
        return "INSERT OR REPLACE INTO `pushMessageDeviceCloud` (`id`,`notifyID`,`content`,`msgId`,`notifyType`,`businessType`,`subBusinessType`,`msgTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushMessageDeviceCloudPo value) {
        // Bind indexes 1 to 8 follow the column order in the INSERT text. Changing one side
        // without the other would write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // Each nullable String is bound with bindNull when null, so bindString is never given
        // null.
        if (value.getNotifyID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotifyID());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsgId());
        }
        if (value.getNotifyType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotifyType());
        }
        if (value.getBusinessType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBusinessType());
        }
        if (value.getSubBusinessType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubBusinessType());
        }
        // msgTime is a boxed Long, so a null value is stored as SQL NULL instead of being unboxed.
        if (value.getMsgTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMsgTime());
        }
      }
    };
    this.__deletionAdapterOfPushMessageDeviceCloudPo = new EntityDeletionOrUpdateAdapter<PushMessageDeviceCloudPo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pushMessageDeviceCloud` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushMessageDeviceCloudPo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByMsgId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pushMessageDeviceCloud WHERE msgId = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pushMessageDeviceCloud";
        return _query;
      }
    };
  }

  /**
   * The list is empty because every column maps to a plain number or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(PushMessageDeviceCloudPo message) {
    // Room rejects this blocking call inside a suspending transaction. setTransactionSuccessful
    // must run before endTransaction in finally, or the insert is rolled back. An exception skips
    // it, so nothing is committed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      long _result = __insertionAdapterOfPushMessageDeviceCloudPo.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PushMessageDeviceCloudPo> queryRecent(int count) {
    // Rows come highest id first, at most count of them. In SQLite a count of 0 yields an empty
    // list, and a negative count removes the limit.
    final String _sql = "SELECT * FROM pushMessageDeviceCloud ORDER BY id DESC LIMIT (?)";
    // The statement comes from a pool with one argument slot and has to be given back, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNotifyID = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyID");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfNotifyType = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyType");
      final int _cursorIndexOfBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "businessType");
      final int _cursorIndexOfSubBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessType");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgTime");
      // The list is presized to the cursor's row count.
      final List<PushMessageDeviceCloudPo> _result = new ArrayList<PushMessageDeviceCloudPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PushMessageDeviceCloudPo _item;
        _item = new PushMessageDeviceCloudPo();
        final int _tmpId;
        // id is read with getInt and stored as an int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpNotifyID;
        if (_cursor.isNull(_cursorIndexOfNotifyID)) {
          _tmpNotifyID = null;
        } else {
          _tmpNotifyID = _cursor.getString(_cursorIndexOfNotifyID);
        }
        _item.setNotifyID(_tmpNotifyID);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final String _tmpNotifyType;
        if (_cursor.isNull(_cursorIndexOfNotifyType)) {
          _tmpNotifyType = null;
        } else {
          _tmpNotifyType = _cursor.getString(_cursorIndexOfNotifyType);
        }
        _item.setNotifyType(_tmpNotifyType);
        final String _tmpBusinessType;
        if (_cursor.isNull(_cursorIndexOfBusinessType)) {
          _tmpBusinessType = null;
        } else {
          _tmpBusinessType = _cursor.getString(_cursorIndexOfBusinessType);
        }
        _item.setBusinessType(_tmpBusinessType);
        final String _tmpSubBusinessType;
        if (_cursor.isNull(_cursorIndexOfSubBusinessType)) {
          _tmpSubBusinessType = null;
        } else {
          _tmpSubBusinessType = _cursor.getString(_cursorIndexOfSubBusinessType);
        }
        _item.setSubBusinessType(_tmpSubBusinessType);
        // Boxed so that a NULL msgTime stays null rather than becoming 0.
        final Long _tmpMsgTime;
        if (_cursor.isNull(_cursorIndexOfMsgTime)) {
          _tmpMsgTime = null;
        } else {
          _tmpMsgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        }
        _item.setMsgTime(_tmpMsgTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PushMessageDeviceCloudPo query(String msgId) {
    final String _sql = "SELECT * FROM pushMessageDeviceCloud WHERE msgId = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null msgId binds NULL, and in SQL "msgId = NULL" never matches, so such a call returns
    // null.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNotifyID = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyID");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfNotifyType = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyType");
      final int _cursorIndexOfBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "businessType");
      final int _cursorIndexOfSubBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessType");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgTime");
      final PushMessageDeviceCloudPo _result;
      // Only the first matching row is read. If several rows share a msgId, the others are
      // ignored. No match gives null.
      if(_cursor.moveToFirst()) {
        _result = new PushMessageDeviceCloudPo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpNotifyID;
        if (_cursor.isNull(_cursorIndexOfNotifyID)) {
          _tmpNotifyID = null;
        } else {
          _tmpNotifyID = _cursor.getString(_cursorIndexOfNotifyID);
        }
        _result.setNotifyID(_tmpNotifyID);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _result.setMsgId(_tmpMsgId);
        final String _tmpNotifyType;
        if (_cursor.isNull(_cursorIndexOfNotifyType)) {
          _tmpNotifyType = null;
        } else {
          _tmpNotifyType = _cursor.getString(_cursorIndexOfNotifyType);
        }
        _result.setNotifyType(_tmpNotifyType);
        final String _tmpBusinessType;
        if (_cursor.isNull(_cursorIndexOfBusinessType)) {
          _tmpBusinessType = null;
        } else {
          _tmpBusinessType = _cursor.getString(_cursorIndexOfBusinessType);
        }
        _result.setBusinessType(_tmpBusinessType);
        final String _tmpSubBusinessType;
        if (_cursor.isNull(_cursorIndexOfSubBusinessType)) {
          _tmpSubBusinessType = null;
        } else {
          _tmpSubBusinessType = _cursor.getString(_cursorIndexOfSubBusinessType);
        }
        _result.setSubBusinessType(_tmpSubBusinessType);
        final Long _tmpMsgTime;
        if (_cursor.isNull(_cursorIndexOfMsgTime)) {
          _tmpMsgTime = null;
        } else {
          _tmpMsgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        }
        _result.setMsgTime(_tmpMsgTime);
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
  public PushMessageDeviceCloudPo verifyDatabase() {
    // LIMIT 0,1 means offset 0 and one row. An empty table gives null, but the column lookups
    // still run and throw if the table lacks an expected column.
    final String _sql = "SELECT * FROM pushMessageDeviceCloud LIMIT 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNotifyID = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyID");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfNotifyType = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyType");
      final int _cursorIndexOfBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "businessType");
      final int _cursorIndexOfSubBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessType");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgTime");
      final PushMessageDeviceCloudPo _result;
      // Builds the object with the same column-by-column copy as query, and returns null when the
      // table has no rows.
      if(_cursor.moveToFirst()) {
        _result = new PushMessageDeviceCloudPo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpNotifyID;
        if (_cursor.isNull(_cursorIndexOfNotifyID)) {
          _tmpNotifyID = null;
        } else {
          _tmpNotifyID = _cursor.getString(_cursorIndexOfNotifyID);
        }
        _result.setNotifyID(_tmpNotifyID);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _result.setMsgId(_tmpMsgId);
        final String _tmpNotifyType;
        if (_cursor.isNull(_cursorIndexOfNotifyType)) {
          _tmpNotifyType = null;
        } else {
          _tmpNotifyType = _cursor.getString(_cursorIndexOfNotifyType);
        }
        _result.setNotifyType(_tmpNotifyType);
        final String _tmpBusinessType;
        if (_cursor.isNull(_cursorIndexOfBusinessType)) {
          _tmpBusinessType = null;
        } else {
          _tmpBusinessType = _cursor.getString(_cursorIndexOfBusinessType);
        }
        _result.setBusinessType(_tmpBusinessType);
        final String _tmpSubBusinessType;
        if (_cursor.isNull(_cursorIndexOfSubBusinessType)) {
          _tmpSubBusinessType = null;
        } else {
          _tmpSubBusinessType = _cursor.getString(_cursorIndexOfSubBusinessType);
        }
        _result.setSubBusinessType(_tmpSubBusinessType);
        final Long _tmpMsgTime;
        if (_cursor.isNull(_cursorIndexOfMsgTime)) {
          _tmpMsgTime = null;
        } else {
          _tmpMsgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        }
        _result.setMsgTime(_tmpMsgTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
