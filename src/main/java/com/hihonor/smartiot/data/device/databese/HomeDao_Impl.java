/*
 * Maps HomeInfoPo objects to and from rows of the homeInfo SQLite table through Room. The
 * constructor builds reusable statement holders tied to one RoomDatabase. insert and deleteAll run
 * their statement inside a transaction that is marked successful only after the write returns, so
 * an exception rolls the whole call back. queryAll and queryByDefaultHome each take a pooled
 * query, copy every cursor row into a new HomeInfoPo, and close the cursor and release the query
 * in a finally block. Before touching the database, these four methods check that they are not
 * running inside a suspending transaction.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.smartiot.data.device.databese.po.HomeInfoPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete HomeDao whose methods all go through the single RoomDatabase handed to the constructor;
 * the statement holders below are created once per instance and reused on every call.
 */
public final class HomeDao_Impl implements HomeDao {
  /**
   * Database that supplies connections, transactions and query execution for every method here;
   * the adapters and shared statements are built against this same instance.
   */
  public final RoomDatabase __db;

  /**
   * Writes HomeInfoPo rows with INSERT OR REPLACE: when a new row clashes with an existing key or
   * unique value, the old row is deleted and the new one written instead of the insert failing.
   */
  public final EntityInsertionAdapter<HomeInfoPo> __insertionAdapterOfHomeInfoPo;

  /**
   * Deletes one HomeInfoPo by matching its homeId; only the id is bound, so the other fields of
   * the passed object play no part.
   */
  public final EntityDeletionOrUpdateAdapter<HomeInfoPo> __deletionAdapterOfHomeInfoPo;

  /**
   * Shared, reusable statement that deletes rows by a homeId argument; it must be acquired, bound,
   * executed and then released back to this holder.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByHomeId;

  /**
   * Shared statement that empties homeInfo; deleteAll acquires it and returns it in a finally
   * block so the next call can reuse the compiled statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeInfoPo = new EntityInsertionAdapter<HomeInfoPo>(__db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders follow the column list in order, so bind below must use the
        // same positions: homeId is 1, homeType 2, sort 5, roomCount through folderCount 8 to 11,
        // roomInfo 14.
        return "INSERT OR REPLACE INTO `homeInfo` (`homeId`,`homeType`,`homeName`,`isDefaultHome`,`sort`,`wallpaper`,`location`,`roomCount`,`devCount`,`memberCount`,`folderCount`,`createTime`,`modifyTime`,`roomInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeInfoPo value) {
        // Each String field is bound as SQL NULL when it is null and as text otherwise, because
        // bindString does not accept null.
        if (value.getHomeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHomeId());
        }
        // int fields are primitives and cannot be null, so they are bound directly as longs
        // without a null check.
        stmt.bindLong(2, value.getHomeType());
        if (value.getHomeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHomeName());
        }
        if (value.getIsDefaultHome() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIsDefaultHome());
        }
        stmt.bindLong(5, value.getSort());
        if (value.getWallpaper() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWallpaper());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocation());
        }
        stmt.bindLong(8, value.getRoomCount());
        stmt.bindLong(9, value.getDevCount());
        stmt.bindLong(10, value.getMemberCount());
        stmt.bindLong(11, value.getFolderCount());
        if (value.getCreateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreateTime());
        }
        if (value.getModifyTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getModifyTime());
        }
        if (value.getRoomInfo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRoomInfo());
        }
      }
    };
    this.__deletionAdapterOfHomeInfoPo = new EntityDeletionOrUpdateAdapter<HomeInfoPo>(__db) {
      @Override
      public String createQuery() {
        // Backtick-quoted names match the table and column names Room generated from the entity.
        return "DELETE FROM `homeInfo` WHERE `homeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeInfoPo value) {
        // A null homeId binds NULL, and since `homeId = NULL` is never true in SQL, such an object
        // deletes nothing.
        if (value.getHomeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHomeId());
        }
      }
    };
    this.__preparedStmtOfDeleteByHomeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single bound argument goes into the parenthesised placeholder; the statement removes
        // every row whose homeId equals it.
        return "DELETE FROM homeInfo WHERE homeId = (?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in homeInfo is removed.
        return "DELETE FROM homeInfo";
      }
    };
  }

  /**
   * Reports the type converter classes this DAO needs; the list is empty because every field maps
   * to a plain text or integer column.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insert(List<HomeInfoPo> homes) {
    // Throws if the caller is inside a transaction started from a coroutine, where this blocking
    // call could deadlock or run outside that transaction.
    __db.assertNotSuspendingTransaction();
    // Wrapping the whole list in one transaction means either every home is written or, on an
    // exception, none are.
    __db.beginTransaction();
    try {
      // Runs the insert once per element and returns the row ids in the same order as the input;
      // for example two homes yield a two-element list, and an empty input yields an empty list.
      List<Long> _result = __insertionAdapterOfHomeInfoPo.insertAndReturnIdsList(homes);
      // Without this mark, endTransaction would roll the inserts back even though no exception
      // occurred.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits when the success flag is set and rolls back otherwise, including when
      // insertAndReturnIdsList threw.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction begins and handed back only in finally, so the compiled
    // statement is not leaked when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed, for example 3 when the table held three homes and 0
      // when it was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement is reusable only once the
      // transaction has closed.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<HomeInfoPo> queryAll() {
    final String _sql = "SELECT * FROM homeInfo";
    // Takes a pooled query object with no arguments; it must be released in finally or the pool
    // entry is lost.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the result into memory and null passes no cancellation signal, so the
    // cursor reads straight from the database.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a column missing from the result
      // makes this throw instead of reading the wrong field.
      final int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeId");
      final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "homeType");
      final int _cursorIndexOfHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "homeName");
      final int _cursorIndexOfIsDefaultHome = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultHome");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfRoomCount = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCount");
      final int _cursorIndexOfDevCount = CursorUtil.getColumnIndexOrThrow(_cursor, "devCount");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
      final int _cursorIndexOfFolderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCount");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfRoomInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomInfo");
      // The list is presized to the row count, so an empty table returns an empty list rather than
      // null.
      final List<HomeInfoPo> _result = new ArrayList<HomeInfoPo>(_cursor.getCount());
      // Each row becomes a new HomeInfoPo filled through its setters, one column at a time.
      while(_cursor.moveToNext()) {
        final HomeInfoPo _item;
        _item = new HomeInfoPo();
        final String _tmpHomeId;
        // String columns are checked with isNull so a stored NULL reaches the object as null
        // rather than as a converted value.
        if (_cursor.isNull(_cursorIndexOfHomeId)) {
          _tmpHomeId = null;
        } else {
          _tmpHomeId = _cursor.getString(_cursorIndexOfHomeId);
        }
        _item.setHomeId(_tmpHomeId);
        final int _tmpHomeType;
        // Integer columns are read with getInt and copied as they are, with no NULL check.
        _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
        _item.setHomeType(_tmpHomeType);
        final String _tmpHomeName;
        if (_cursor.isNull(_cursorIndexOfHomeName)) {
          _tmpHomeName = null;
        } else {
          _tmpHomeName = _cursor.getString(_cursorIndexOfHomeName);
        }
        _item.setHomeName(_tmpHomeName);
        final String _tmpIsDefaultHome;
        if (_cursor.isNull(_cursorIndexOfIsDefaultHome)) {
          _tmpIsDefaultHome = null;
        } else {
          _tmpIsDefaultHome = _cursor.getString(_cursorIndexOfIsDefaultHome);
        }
        _item.setIsDefaultHome(_tmpIsDefaultHome);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final String _tmpWallpaper;
        if (_cursor.isNull(_cursorIndexOfWallpaper)) {
          _tmpWallpaper = null;
        } else {
          _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        }
        _item.setWallpaper(_tmpWallpaper);
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.setLocation(_tmpLocation);
        final int _tmpRoomCount;
        _tmpRoomCount = _cursor.getInt(_cursorIndexOfRoomCount);
        _item.setRoomCount(_tmpRoomCount);
        final int _tmpDevCount;
        _tmpDevCount = _cursor.getInt(_cursorIndexOfDevCount);
        _item.setDevCount(_tmpDevCount);
        final int _tmpMemberCount;
        _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        _item.setMemberCount(_tmpMemberCount);
        final int _tmpFolderCount;
        _tmpFolderCount = _cursor.getInt(_cursorIndexOfFolderCount);
        _item.setFolderCount(_tmpFolderCount);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpModifyTime;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmpModifyTime = null;
        } else {
          _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
        }
        _item.setModifyTime(_tmpModifyTime);
        final String _tmpRoomInfo;
        if (_cursor.isNull(_cursorIndexOfRoomInfo)) {
          _tmpRoomInfo = null;
        } else {
          _tmpRoomInfo = _cursor.getString(_cursorIndexOfRoomInfo);
        }
        _item.setRoomInfo(_tmpRoomInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws, so neither
      // resource stays held.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HomeInfoPo> queryByDefaultHome(String isDefaultHome) {
    // Same row mapping as queryAll, restricted to rows whose isDefaultHome text equals the
    // argument exactly.
    final String _sql = "SELECT * FROM homeInfo WHERE isDefaultHome = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and because `isDefaultHome = NULL` never holds, the result
    // is then an empty list rather than the rows whose column is NULL.
    if (isDefaultHome == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, isDefaultHome);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs after its argument is bound, and only after the suspending-transaction check
    // has passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeId");
      final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "homeType");
      final int _cursorIndexOfHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "homeName");
      final int _cursorIndexOfIsDefaultHome = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultHome");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfRoomCount = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCount");
      final int _cursorIndexOfDevCount = CursorUtil.getColumnIndexOrThrow(_cursor, "devCount");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
      final int _cursorIndexOfFolderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCount");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfRoomInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "roomInfo");
      // A match count of zero yields an empty list; several matching homes are returned in the
      // order the cursor delivers them.
      final List<HomeInfoPo> _result = new ArrayList<HomeInfoPo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeInfoPo _item;
        _item = new HomeInfoPo();
        final String _tmpHomeId;
        if (_cursor.isNull(_cursorIndexOfHomeId)) {
          _tmpHomeId = null;
        } else {
          _tmpHomeId = _cursor.getString(_cursorIndexOfHomeId);
        }
        _item.setHomeId(_tmpHomeId);
        final int _tmpHomeType;
        _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
        _item.setHomeType(_tmpHomeType);
        final String _tmpHomeName;
        if (_cursor.isNull(_cursorIndexOfHomeName)) {
          _tmpHomeName = null;
        } else {
          _tmpHomeName = _cursor.getString(_cursorIndexOfHomeName);
        }
        _item.setHomeName(_tmpHomeName);
        final String _tmpIsDefaultHome;
        if (_cursor.isNull(_cursorIndexOfIsDefaultHome)) {
          _tmpIsDefaultHome = null;
        } else {
          _tmpIsDefaultHome = _cursor.getString(_cursorIndexOfIsDefaultHome);
        }
        _item.setIsDefaultHome(_tmpIsDefaultHome);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final String _tmpWallpaper;
        if (_cursor.isNull(_cursorIndexOfWallpaper)) {
          _tmpWallpaper = null;
        } else {
          _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        }
        _item.setWallpaper(_tmpWallpaper);
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.setLocation(_tmpLocation);
        final int _tmpRoomCount;
        _tmpRoomCount = _cursor.getInt(_cursorIndexOfRoomCount);
        _item.setRoomCount(_tmpRoomCount);
        final int _tmpDevCount;
        _tmpDevCount = _cursor.getInt(_cursorIndexOfDevCount);
        _item.setDevCount(_tmpDevCount);
        final int _tmpMemberCount;
        _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        _item.setMemberCount(_tmpMemberCount);
        final int _tmpFolderCount;
        _tmpFolderCount = _cursor.getInt(_cursorIndexOfFolderCount);
        _item.setFolderCount(_tmpFolderCount);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpModifyTime;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmpModifyTime = null;
        } else {
          _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
        }
        _item.setModifyTime(_tmpModifyTime);
        final String _tmpRoomInfo;
        if (_cursor.isNull(_cursorIndexOfRoomInfo)) {
          _tmpRoomInfo = null;
        } else {
          _tmpRoomInfo = _cursor.getString(_cursorIndexOfRoomInfo);
        }
        _item.setRoomInfo(_tmpRoomInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query mirrors queryAll and frees both even when
      // mapping throws partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }
}
