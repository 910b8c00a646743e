/*
 * Stores and reads card-content records in the SQLite table cardContent through one Room database
 * handle shared by every operation. The constructor builds an insertion adapter and reusable write
 * statements; the write methods bind their arguments in placeholder order, run the statement
 * inside a transaction and hand it back for reuse. The read methods bind an optional filter into a
 * pooled query and look up all eighteen column indexes by name. They then copy each row into a new
 * CardContentPo, turning SQL NULL into Java null for the sixteen string columns. Each instance
 * method first asks the database to confirm it is not being called from a suspending transaction.
 */
package com.hihonor.smartiot.data.display;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps the CardContentDao operations onto SQL against cardContent. The instance keeps no row data;
 * it holds only the database and the statement helpers built once in the constructor and reused on
 * every call, so one instance can serve repeated calls without rebuilding SQL.
 */
public final class CardContentDao_Impl implements CardContentDao {
  /**
   * Database that every statement and query in this class runs against; its beginTransaction and
   * endTransaction calls wrap each write.
   */
  public final RoomDatabase __db;

  /**
   * Turns one CardContentPo into one INSERT OR REPLACE row; insert reuses this single adapter on
   * every call.
   */
  public final EntityInsertionAdapter<CardContentPo> __insertionAdapterOfCardContentPo;

  /**
   * Reusable delete-by-id statement; each acquire must be matched by a release, or later calls
   * stop reusing the cached statement and compile a fresh one each time.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable statement that overwrites only the capsule column of rows matching an id, leaving the
   * other seventeen columns as they were.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateCapsule;

  /**
   * Reusable statement that overwrites only the notification column of rows matching an id.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateNotification;

  /**
   * Reusable statement that overwrites only the widgetId column of rows matching an id.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateWidgetId;

  /**
   * Creates the helpers but compiles no SQL yet; each helper hands its SQL text to Room through
   * createQuery, and the text is compiled when a statement is first acquired.
   */
  public CardContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the INSERT text with a bind method; both must list the same
    // eighteen columns in the same order.
    this.__insertionAdapterOfCardContentPo = new EntityInsertionAdapter<CardContentPo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when the new row collides with an existing one on a uniqueness
        // constraint, SQLite deletes the old row and inserts this one instead of failing. Eighteen
        // placeholders follow, one per listed column.
        return "INSERT OR REPLACE INTO `cardContent` (`id`,`uniId`,`type`,`subType`,`level`,`reachTypeList`,`validTime`,`widgetM`,`widgetS`,`aod`,`capsule`,`watch`,`notification`,`sceneParams`,`extraParams`,`savaTime`,`widgetId`,`iotNotificationParams`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardContentPo value) {
        // Each string field is bound as SQL NULL when absent, because bindString on Android
        // rejects a null value; the same pattern repeats for every string column below.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUniId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUniId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubType());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLevel());
        }
        if (value.getReachTypeList() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getReachTypeList());
        }
        // validTime takes position 7 with no null branch; the getter's value goes straight to
        // bindLong, unlike the string columns around it.
        stmt.bindLong(7, value.getValidTime());
        if (value.getWidgetM() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWidgetM());
        }
        if (value.getWidgetS() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWidgetS());
        }
        if (value.getAod() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAod());
        }
        if (value.getCapsule() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCapsule());
        }
        // Positions 10 to 13 carry aod, capsule, watch and notification; capsule and notification
        // can also be rewritten later on their own by the two update statements.
        if (value.getWatch() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWatch());
        }
        if (value.getNotification() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNotification());
        }
        if (value.getSceneParams() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSceneParams());
        }
        if (value.getExtraParams() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExtraParams());
        }
        // savaTime is the second numeric column, at position 16, and like validTime it is bound
        // with bindLong and no null check.
        stmt.bindLong(16, value.getSavaTime());
        if (value.getWidgetId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getWidgetId());
        }
        // Position 18 is the last placeholder, matching iotNotificationParams at the end of the
        // column list.
        if (value.getIotNotificationParams() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIotNotificationParams());
        }
      }
    };
    // The delete statement has a single placeholder, the id to match.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If a null id is bound, the condition id = NULL is never true in SQL, so the statement
        // removes nothing and reports 0 rows.
        final String _query = "DELETE FROM cardContent WHERE id = (?)";
        return _query;
      }
    };
    // The update statements bind the new value first and the id second, following their
    // placeholder order rather than the order of the Java method parameters.
    this.__preparedStmtOfUpdateCapsule = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only capsule changes; the row keeps its other values, including savaTime, which this
        // statement does not touch.
        final String _query = "UPDATE cardContent SET capsule = (?) WHERE id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the capsule update: placeholder 1 is the new notification text and
        // placeholder 2 is the id.
        final String _query = "UPDATE cardContent SET notification = (?) WHERE id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new widgetId and placeholder 2 the id of the row to change.
        final String _query = "UPDATE cardContent SET widgetId = (?) WHERE id = (?)";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList returns a shared immutable list, so a caller that tries to add to it
    // gets an UnsupportedOperationException.
    return Collections.emptyList();
  }

  /**
   * Writes one record inside its own transaction and returns the SQLite row id of the inserted
   * row, or -1 if the insert did not happen.
   */
  @Override
  public long insert(final CardContentPo record) {
    // Lets Room reject this blocking call when it is made from a coroutine that is running a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the caller already holds a transaction on this thread, this one nests inside it, and the
    // final commit depends on the outer transaction.
    __db.beginTransaction();
    try {
      // Binds all eighteen fields through the adapter's bind method and executes the insert; with
      // OR REPLACE, a colliding row is replaced rather than causing a constraint error.
      long _result = __insertionAdapterOfCardContentPo.insertAndReturnId(record);
      // Marking success before endTransaction is what commits; if insertAndReturnId throws, this
      // line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the transaction is always closed; the exception, if
      // any, still propagates to the caller.
      __db.endTransaction();
    }
  }

  /**
   * Deletes rows whose id equals the argument and returns how many were removed, for example 1 for
   * an existing id and 0 for an unknown or null id.
   */
  @Override
  public int delete(final String id) {
    __db.assertNotSuspendingTransaction();
    // Takes the cached statement if no other call holds it, otherwise a newly compiled one; it is
    // handed back in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Null is bound as SQL NULL rather than passed to bindString, which would reject it.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Binding happens before the transaction opens; only the execute step runs inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of rows the statement changed, which becomes the
      // method result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and inside finally, so the statement is returned for
      // reuse even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Sets capsule on rows matching id. For example, updateCapsule("a1", null) binds NULL at 1 and
   * "a1" at 2, clears capsule on row a1, and returns 1 if that row exists, 0 if not.
   */
  @Override
  public int updateCapsule(final String id, final String capsule) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCapsule.acquire();
    // Placeholder 1 is the capsule value, even though capsule is the second Java parameter.
    int _argIndex = 1;
    if (capsule == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, capsule);
    }
    // The index is switched to 2 for the WHERE id placeholder; swapping these two bindings would
    // write the id into capsule and match on the capsule text.
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The single UPDATE is wrapped in a transaction so it commits or rolls back as one step, and
    // joins any transaction the caller already has open.
    __db.beginTransaction();
    try {
      // A null id matches no row, so the result is 0 and nothing changes, while a null capsule is
      // a valid value that stores NULL.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Returns this statement to the capsule helper so the next updateCapsule call can reuse it
      // instead of compiling again.
      __preparedStmtOfUpdateCapsule.release(_stmt);
    }
  }

  /**
   * Works like updateCapsule but targets the notification column; the result is the number of rows
   * changed, 0 when no row has that id.
   */
  @Override
  public int updateNotification(final String id, final String notification) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotification.acquire();
    // The new notification text fills placeholder 1; a null value is stored as SQL NULL.
    int _argIndex = 1;
    if (notification == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notification);
    }
    // The id goes into placeholder 2, the WHERE clause; a null id makes the condition never true.
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // If execution throws, setTransactionSuccessful is skipped and the finally block rolls back
      // before rethrowing.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release is paired with the acquire above; skipping it would leave the cached statement
      // marked as in use.
      __preparedStmtOfUpdateNotification.release(_stmt);
    }
  }

  /**
   * Reads every row of cardContent into a list, in whatever order SQLite returns them since there
   * is no ORDER BY; an empty table gives an empty list, never null.
   */
  @Override
  public List<CardContentPo> queryAll() {
    final String _sql = "SELECT * FROM cardContent";
    // The query takes 0 arguments; the pooled RoomSQLiteQuery must be released once the cursor is
    // done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the database cursor as it is, without Room's copy step, and null means the
    // query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; if the table lacks any
      // expected column, getColumnIndexOrThrow throws and the finally block still closes the
      // cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUniId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfReachTypeList = CursorUtil.getColumnIndexOrThrow(_cursor, "reachTypeList");
      final int _cursorIndexOfValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validTime");
      final int _cursorIndexOfWidgetM = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetM");
      final int _cursorIndexOfWidgetS = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetS");
      final int _cursorIndexOfAod = CursorUtil.getColumnIndexOrThrow(_cursor, "aod");
      final int _cursorIndexOfCapsule = CursorUtil.getColumnIndexOrThrow(_cursor, "capsule");
      final int _cursorIndexOfWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "watch");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfSceneParams = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneParams");
      final int _cursorIndexOfExtraParams = CursorUtil.getColumnIndexOrThrow(_cursor, "extraParams");
      final int _cursorIndexOfSavaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savaTime");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
      final int _cursorIndexOfIotNotificationParams = CursorUtil.getColumnIndexOrThrow(_cursor, "iotNotificationParams");
      // The list is presized to the cursor's row count, so a table of 3 rows yields a list of
      // exactly 3 items without regrowth.
      final List<CardContentPo> _result = new ArrayList<CardContentPo>(_cursor.getCount());
      // moveToNext starts before the first row and returns false once past the last, so each row
      // is visited once and an empty cursor skips the loop.
      while (_cursor.moveToNext()) {
        final CardContentPo _item;
        _item = new CardContentPo();
        final String _tmpId;
        // isNull is checked first so an absent id becomes Java null; the same null-to-null rule is
        // applied to each string column in this loop.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpUniId;
        if (_cursor.isNull(_cursorIndexOfUniId)) {
          _tmpUniId = null;
        } else {
          _tmpUniId = _cursor.getString(_cursorIndexOfUniId);
        }
        _item.setUniId(_tmpUniId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        _item.setSubType(_tmpSubType);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpReachTypeList;
        if (_cursor.isNull(_cursorIndexOfReachTypeList)) {
          _tmpReachTypeList = null;
        } else {
          _tmpReachTypeList = _cursor.getString(_cursorIndexOfReachTypeList);
        }
        _item.setReachTypeList(_tmpReachTypeList);
        final long _tmpValidTime;
        // validTime is read with getLong directly, with no isNull branch, matching how the insert
        // binds it.
        _tmpValidTime = _cursor.getLong(_cursorIndexOfValidTime);
        _item.setValidTime(_tmpValidTime);
        final String _tmpWidgetM;
        if (_cursor.isNull(_cursorIndexOfWidgetM)) {
          _tmpWidgetM = null;
        } else {
          _tmpWidgetM = _cursor.getString(_cursorIndexOfWidgetM);
        }
        _item.setWidgetM(_tmpWidgetM);
        final String _tmpWidgetS;
        if (_cursor.isNull(_cursorIndexOfWidgetS)) {
          _tmpWidgetS = null;
        } else {
          _tmpWidgetS = _cursor.getString(_cursorIndexOfWidgetS);
        }
        _item.setWidgetS(_tmpWidgetS);
        final String _tmpAod;
        if (_cursor.isNull(_cursorIndexOfAod)) {
          _tmpAod = null;
        } else {
          _tmpAod = _cursor.getString(_cursorIndexOfAod);
        }
        _item.setAod(_tmpAod);
        final String _tmpCapsule;
        if (_cursor.isNull(_cursorIndexOfCapsule)) {
          _tmpCapsule = null;
        } else {
          _tmpCapsule = _cursor.getString(_cursorIndexOfCapsule);
        }
        _item.setCapsule(_tmpCapsule);
        final String _tmpWatch;
        if (_cursor.isNull(_cursorIndexOfWatch)) {
          _tmpWatch = null;
        } else {
          _tmpWatch = _cursor.getString(_cursorIndexOfWatch);
        }
        _item.setWatch(_tmpWatch);
        final String _tmpNotification;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmpNotification = null;
        } else {
          _tmpNotification = _cursor.getString(_cursorIndexOfNotification);
        }
        _item.setNotification(_tmpNotification);
        final String _tmpSceneParams;
        if (_cursor.isNull(_cursorIndexOfSceneParams)) {
          _tmpSceneParams = null;
        } else {
          _tmpSceneParams = _cursor.getString(_cursorIndexOfSceneParams);
        }
        _item.setSceneParams(_tmpSceneParams);
        final String _tmpExtraParams;
        if (_cursor.isNull(_cursorIndexOfExtraParams)) {
          _tmpExtraParams = null;
        } else {
          _tmpExtraParams = _cursor.getString(_cursorIndexOfExtraParams);
        }
        _item.setExtraParams(_tmpExtraParams);
        final long _tmpSavaTime;
        // savaTime is read with getLong without a null check, like validTime.
        _tmpSavaTime = _cursor.getLong(_cursorIndexOfSavaTime);
        _item.setSavaTime(_tmpSavaTime);
        final String _tmpWidgetId;
        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
          _tmpWidgetId = null;
        } else {
          _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
        }
        _item.setWidgetId(_tmpWidgetId);
        final String _tmpIotNotificationParams;
        if (_cursor.isNull(_cursorIndexOfIotNotificationParams)) {
          _tmpIotNotificationParams = null;
        } else {
          _tmpIotNotificationParams = _cursor.getString(_cursorIndexOfIotNotificationParams);
        }
        _item.setIotNotificationParams(_tmpIotNotificationParams);
        // Each row gets its own new CardContentPo, so the returned items share no state with one
        // another.
        _result.add(_item);
      }
      // The list is returned only after every row has been copied; the cursor is closed in finally
      // before the caller sees the result.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, because the statement goes back to
      // a pool once released.
      _cursor.close();
      // Hands the RoomSQLiteQuery back to Room's pool; it must not be used after this.
      _statement.release();
    }
  }

  /**
   * Returns rows whose type equals the argument; a null type matches nothing because type = NULL
   * is never true, so the result is an empty list.
   */
  @Override
  public List<CardContentPo> queryByType(final String type) {
    final String _sql = "SELECT * FROM cardContent WHERE type = (?)";
    // Acquires a pooled query sized for one argument, the type filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound before the query runs, and NULL is used when type is null, since
    // bindString needs a value.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The suspending-transaction check runs after binding but before any database access.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookup by name keeps the mapping correct even if SELECT * returns columns in a
      // different order than the insert list.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUniId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfReachTypeList = CursorUtil.getColumnIndexOrThrow(_cursor, "reachTypeList");
      final int _cursorIndexOfValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validTime");
      final int _cursorIndexOfWidgetM = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetM");
      final int _cursorIndexOfWidgetS = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetS");
      final int _cursorIndexOfAod = CursorUtil.getColumnIndexOrThrow(_cursor, "aod");
      final int _cursorIndexOfCapsule = CursorUtil.getColumnIndexOrThrow(_cursor, "capsule");
      final int _cursorIndexOfWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "watch");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfSceneParams = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneParams");
      final int _cursorIndexOfExtraParams = CursorUtil.getColumnIndexOrThrow(_cursor, "extraParams");
      final int _cursorIndexOfSavaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savaTime");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
      final int _cursorIndexOfIotNotificationParams = CursorUtil.getColumnIndexOrThrow(_cursor, "iotNotificationParams");
      // The capacity equals the number of rows matching the type, for example 0 when no card has
      // that type.
      final List<CardContentPo> _result = new ArrayList<CardContentPo>(_cursor.getCount());
      // Rows are mapped the same way as in queryAll; only the WHERE clause differs.
      while (_cursor.moveToNext()) {
        final CardContentPo _item;
        _item = new CardContentPo();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpUniId;
        if (_cursor.isNull(_cursorIndexOfUniId)) {
          _tmpUniId = null;
        } else {
          _tmpUniId = _cursor.getString(_cursorIndexOfUniId);
        }
        _item.setUniId(_tmpUniId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        _item.setSubType(_tmpSubType);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpReachTypeList;
        if (_cursor.isNull(_cursorIndexOfReachTypeList)) {
          _tmpReachTypeList = null;
        } else {
          _tmpReachTypeList = _cursor.getString(_cursorIndexOfReachTypeList);
        }
        _item.setReachTypeList(_tmpReachTypeList);
        final long _tmpValidTime;
        // validTime comes from getLong with no null branch, the same as in the other readers.
        _tmpValidTime = _cursor.getLong(_cursorIndexOfValidTime);
        _item.setValidTime(_tmpValidTime);
        final String _tmpWidgetM;
        if (_cursor.isNull(_cursorIndexOfWidgetM)) {
          _tmpWidgetM = null;
        } else {
          _tmpWidgetM = _cursor.getString(_cursorIndexOfWidgetM);
        }
        _item.setWidgetM(_tmpWidgetM);
        final String _tmpWidgetS;
        if (_cursor.isNull(_cursorIndexOfWidgetS)) {
          _tmpWidgetS = null;
        } else {
          _tmpWidgetS = _cursor.getString(_cursorIndexOfWidgetS);
        }
        _item.setWidgetS(_tmpWidgetS);
        final String _tmpAod;
        if (_cursor.isNull(_cursorIndexOfAod)) {
          _tmpAod = null;
        } else {
          _tmpAod = _cursor.getString(_cursorIndexOfAod);
        }
        _item.setAod(_tmpAod);
        final String _tmpCapsule;
        if (_cursor.isNull(_cursorIndexOfCapsule)) {
          _tmpCapsule = null;
        } else {
          _tmpCapsule = _cursor.getString(_cursorIndexOfCapsule);
        }
        _item.setCapsule(_tmpCapsule);
        final String _tmpWatch;
        if (_cursor.isNull(_cursorIndexOfWatch)) {
          _tmpWatch = null;
        } else {
          _tmpWatch = _cursor.getString(_cursorIndexOfWatch);
        }
        _item.setWatch(_tmpWatch);
        final String _tmpNotification;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmpNotification = null;
        } else {
          _tmpNotification = _cursor.getString(_cursorIndexOfNotification);
        }
        _item.setNotification(_tmpNotification);
        final String _tmpSceneParams;
        if (_cursor.isNull(_cursorIndexOfSceneParams)) {
          _tmpSceneParams = null;
        } else {
          _tmpSceneParams = _cursor.getString(_cursorIndexOfSceneParams);
        }
        _item.setSceneParams(_tmpSceneParams);
        final String _tmpExtraParams;
        if (_cursor.isNull(_cursorIndexOfExtraParams)) {
          _tmpExtraParams = null;
        } else {
          _tmpExtraParams = _cursor.getString(_cursorIndexOfExtraParams);
        }
        _item.setExtraParams(_tmpExtraParams);
        final long _tmpSavaTime;
        _tmpSavaTime = _cursor.getLong(_cursorIndexOfSavaTime);
        _item.setSavaTime(_tmpSavaTime);
        final String _tmpWidgetId;
        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
          _tmpWidgetId = null;
        } else {
          _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
        }
        _item.setWidgetId(_tmpWidgetId);
        final String _tmpIotNotificationParams;
        if (_cursor.isNull(_cursorIndexOfIotNotificationParams)) {
          _tmpIotNotificationParams = null;
        } else {
          _tmpIotNotificationParams = _cursor.getString(_cursorIndexOfIotNotificationParams);
        }
        _item.setIotNotificationParams(_tmpIotNotificationParams);
        _result.add(_item);
      }
      // The result may hold several cards when many rows share the same type value.
      return _result;
    } finally {
      // Closing here runs even if a column lookup or a getter throws during mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose subType equals the argument, using the same row mapping as queryByType; a
   * null subType yields an empty list.
   */
  @Override
  public List<CardContentPo> queryBySubType(final String subType) {
    final String _sql = "SELECT * FROM cardContent WHERE subType = (?)";
    // One argument slot for the subType filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null subType is bound as SQL NULL, so the equality never matches.
    if (subType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subType);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is requested without copying and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUniId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfReachTypeList = CursorUtil.getColumnIndexOrThrow(_cursor, "reachTypeList");
      final int _cursorIndexOfValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validTime");
      final int _cursorIndexOfWidgetM = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetM");
      final int _cursorIndexOfWidgetS = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetS");
      final int _cursorIndexOfAod = CursorUtil.getColumnIndexOrThrow(_cursor, "aod");
      final int _cursorIndexOfCapsule = CursorUtil.getColumnIndexOrThrow(_cursor, "capsule");
      final int _cursorIndexOfWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "watch");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfSceneParams = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneParams");
      final int _cursorIndexOfExtraParams = CursorUtil.getColumnIndexOrThrow(_cursor, "extraParams");
      final int _cursorIndexOfSavaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savaTime");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
      final int _cursorIndexOfIotNotificationParams = CursorUtil.getColumnIndexOrThrow(_cursor, "iotNotificationParams");
      // Presized to the matching row count taken from the cursor.
      final List<CardContentPo> _result = new ArrayList<CardContentPo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CardContentPo _item;
        _item = new CardContentPo();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpUniId;
        if (_cursor.isNull(_cursorIndexOfUniId)) {
          _tmpUniId = null;
        } else {
          _tmpUniId = _cursor.getString(_cursorIndexOfUniId);
        }
        _item.setUniId(_tmpUniId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpSubType;
        // subType is copied back as read, so every returned item carries the subType the caller
        // asked for.
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        _item.setSubType(_tmpSubType);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpReachTypeList;
        if (_cursor.isNull(_cursorIndexOfReachTypeList)) {
          _tmpReachTypeList = null;
        } else {
          _tmpReachTypeList = _cursor.getString(_cursorIndexOfReachTypeList);
        }
        _item.setReachTypeList(_tmpReachTypeList);
        final long _tmpValidTime;
        // The numeric validTime column is read without an isNull check.
        _tmpValidTime = _cursor.getLong(_cursorIndexOfValidTime);
        _item.setValidTime(_tmpValidTime);
        final String _tmpWidgetM;
        if (_cursor.isNull(_cursorIndexOfWidgetM)) {
          _tmpWidgetM = null;
        } else {
          _tmpWidgetM = _cursor.getString(_cursorIndexOfWidgetM);
        }
        _item.setWidgetM(_tmpWidgetM);
        final String _tmpWidgetS;
        if (_cursor.isNull(_cursorIndexOfWidgetS)) {
          _tmpWidgetS = null;
        } else {
          _tmpWidgetS = _cursor.getString(_cursorIndexOfWidgetS);
        }
        _item.setWidgetS(_tmpWidgetS);
        final String _tmpAod;
        if (_cursor.isNull(_cursorIndexOfAod)) {
          _tmpAod = null;
        } else {
          _tmpAod = _cursor.getString(_cursorIndexOfAod);
        }
        _item.setAod(_tmpAod);
        final String _tmpCapsule;
        if (_cursor.isNull(_cursorIndexOfCapsule)) {
          _tmpCapsule = null;
        } else {
          _tmpCapsule = _cursor.getString(_cursorIndexOfCapsule);
        }
        _item.setCapsule(_tmpCapsule);
        final String _tmpWatch;
        if (_cursor.isNull(_cursorIndexOfWatch)) {
          _tmpWatch = null;
        } else {
          _tmpWatch = _cursor.getString(_cursorIndexOfWatch);
        }
        _item.setWatch(_tmpWatch);
        final String _tmpNotification;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmpNotification = null;
        } else {
          _tmpNotification = _cursor.getString(_cursorIndexOfNotification);
        }
        _item.setNotification(_tmpNotification);
        final String _tmpSceneParams;
        if (_cursor.isNull(_cursorIndexOfSceneParams)) {
          _tmpSceneParams = null;
        } else {
          _tmpSceneParams = _cursor.getString(_cursorIndexOfSceneParams);
        }
        _item.setSceneParams(_tmpSceneParams);
        final String _tmpExtraParams;
        if (_cursor.isNull(_cursorIndexOfExtraParams)) {
          _tmpExtraParams = null;
        } else {
          _tmpExtraParams = _cursor.getString(_cursorIndexOfExtraParams);
        }
        _item.setExtraParams(_tmpExtraParams);
        final long _tmpSavaTime;
        _tmpSavaTime = _cursor.getLong(_cursorIndexOfSavaTime);
        _item.setSavaTime(_tmpSavaTime);
        final String _tmpWidgetId;
        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
          _tmpWidgetId = null;
        } else {
          _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
        }
        _item.setWidgetId(_tmpWidgetId);
        final String _tmpIotNotificationParams;
        if (_cursor.isNull(_cursorIndexOfIotNotificationParams)) {
          _tmpIotNotificationParams = null;
        } else {
          _tmpIotNotificationParams = _cursor.getString(_cursorIndexOfIotNotificationParams);
        }
        _item.setIotNotificationParams(_tmpIotNotificationParams);
        _result.add(_item);
      }
      // Empty when nothing matches; never null.
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CardContentPo> queryByWidgetId(final String widgetId) {
    // Filters on widgetId, the same column that the widgetId update statement writes.
    final String _sql = "SELECT * FROM cardContent WHERE widgetId = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null widgetId, widgetId = NULL is never true in SQL, so rows whose widgetId is NULL
    // are not returned either.
    if (widgetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, widgetId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is resolved once per call, not once per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUniId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfReachTypeList = CursorUtil.getColumnIndexOrThrow(_cursor, "reachTypeList");
      final int _cursorIndexOfValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validTime");
      final int _cursorIndexOfWidgetM = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetM");
      final int _cursorIndexOfWidgetS = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetS");
      final int _cursorIndexOfAod = CursorUtil.getColumnIndexOrThrow(_cursor, "aod");
      final int _cursorIndexOfCapsule = CursorUtil.getColumnIndexOrThrow(_cursor, "capsule");
      final int _cursorIndexOfWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "watch");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfSceneParams = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneParams");
      final int _cursorIndexOfExtraParams = CursorUtil.getColumnIndexOrThrow(_cursor, "extraParams");
      final int _cursorIndexOfSavaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savaTime");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
      final int _cursorIndexOfIotNotificationParams = CursorUtil.getColumnIndexOrThrow(_cursor, "iotNotificationParams");
      // The list holds one entry per row whose widgetId matches, possibly several.
      final List<CardContentPo> _result = new ArrayList<CardContentPo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CardContentPo _item;
        _item = new CardContentPo();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpUniId;
        if (_cursor.isNull(_cursorIndexOfUniId)) {
          _tmpUniId = null;
        } else {
          _tmpUniId = _cursor.getString(_cursorIndexOfUniId);
        }
        _item.setUniId(_tmpUniId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        _item.setSubType(_tmpSubType);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpReachTypeList;
        if (_cursor.isNull(_cursorIndexOfReachTypeList)) {
          _tmpReachTypeList = null;
        } else {
          _tmpReachTypeList = _cursor.getString(_cursorIndexOfReachTypeList);
        }
        _item.setReachTypeList(_tmpReachTypeList);
        final long _tmpValidTime;
        _tmpValidTime = _cursor.getLong(_cursorIndexOfValidTime);
        _item.setValidTime(_tmpValidTime);
        final String _tmpWidgetM;
        if (_cursor.isNull(_cursorIndexOfWidgetM)) {
          _tmpWidgetM = null;
        } else {
          _tmpWidgetM = _cursor.getString(_cursorIndexOfWidgetM);
        }
        _item.setWidgetM(_tmpWidgetM);
        final String _tmpWidgetS;
        if (_cursor.isNull(_cursorIndexOfWidgetS)) {
          _tmpWidgetS = null;
        } else {
          _tmpWidgetS = _cursor.getString(_cursorIndexOfWidgetS);
        }
        _item.setWidgetS(_tmpWidgetS);
        final String _tmpAod;
        if (_cursor.isNull(_cursorIndexOfAod)) {
          _tmpAod = null;
        } else {
          _tmpAod = _cursor.getString(_cursorIndexOfAod);
        }
        _item.setAod(_tmpAod);
        final String _tmpCapsule;
        if (_cursor.isNull(_cursorIndexOfCapsule)) {
          _tmpCapsule = null;
        } else {
          _tmpCapsule = _cursor.getString(_cursorIndexOfCapsule);
        }
        _item.setCapsule(_tmpCapsule);
        final String _tmpWatch;
        if (_cursor.isNull(_cursorIndexOfWatch)) {
          _tmpWatch = null;
        } else {
          _tmpWatch = _cursor.getString(_cursorIndexOfWatch);
        }
        _item.setWatch(_tmpWatch);
        final String _tmpNotification;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmpNotification = null;
        } else {
          _tmpNotification = _cursor.getString(_cursorIndexOfNotification);
        }
        _item.setNotification(_tmpNotification);
        final String _tmpSceneParams;
        if (_cursor.isNull(_cursorIndexOfSceneParams)) {
          _tmpSceneParams = null;
        } else {
          _tmpSceneParams = _cursor.getString(_cursorIndexOfSceneParams);
        }
        _item.setSceneParams(_tmpSceneParams);
        final String _tmpExtraParams;
        if (_cursor.isNull(_cursorIndexOfExtraParams)) {
          _tmpExtraParams = null;
        } else {
          _tmpExtraParams = _cursor.getString(_cursorIndexOfExtraParams);
        }
        _item.setExtraParams(_tmpExtraParams);
        final long _tmpSavaTime;
        _tmpSavaTime = _cursor.getLong(_cursorIndexOfSavaTime);
        _item.setSavaTime(_tmpSavaTime);
        final String _tmpWidgetId;
        // widgetId is stored back into the item, turning SQL NULL into Java null like the other
        // string columns.
        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
          _tmpWidgetId = null;
        } else {
          _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
        }
        _item.setWidgetId(_tmpWidgetId);
        final String _tmpIotNotificationParams;
        if (_cursor.isNull(_cursorIndexOfIotNotificationParams)) {
          _tmpIotNotificationParams = null;
        } else {
          _tmpIotNotificationParams = _cursor.getString(_cursorIndexOfIotNotificationParams);
        }
        _item.setIotNotificationParams(_tmpIotNotificationParams);
        _result.add(_item);
      }
      // Returns the filled list; an empty cursor leaves it empty, never null.
      return _result;
    } finally {
      // Closing the cursor in finally frees it even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most one record for the given id, or null when no row matches or id is null.
   */
  @Override
  public CardContentPo queryById(final String id) {
    // Without ORDER BY or LIMIT, several rows sharing an id could all be returned by SQLite, but
    // only the first is used below.
    final String _sql = "SELECT * FROM cardContent WHERE id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL and therefore finds no row, which leads to the null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups run even when no row will match, so a schema missing a column throws rather
      // than returning null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUniId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfReachTypeList = CursorUtil.getColumnIndexOrThrow(_cursor, "reachTypeList");
      final int _cursorIndexOfValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validTime");
      final int _cursorIndexOfWidgetM = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetM");
      final int _cursorIndexOfWidgetS = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetS");
      final int _cursorIndexOfAod = CursorUtil.getColumnIndexOrThrow(_cursor, "aod");
      final int _cursorIndexOfCapsule = CursorUtil.getColumnIndexOrThrow(_cursor, "capsule");
      final int _cursorIndexOfWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "watch");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfSceneParams = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneParams");
      final int _cursorIndexOfExtraParams = CursorUtil.getColumnIndexOrThrow(_cursor, "extraParams");
      final int _cursorIndexOfSavaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savaTime");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
      final int _cursorIndexOfIotNotificationParams = CursorUtil.getColumnIndexOrThrow(_cursor, "iotNotificationParams");
      // Declared final and assigned in exactly one branch: a mapped record or null.
      final CardContentPo _result;
      // moveToFirst returns false on an empty cursor, which selects the null branch; when it
      // returns true, only that first row is mapped.
      if (_cursor.moveToFirst()) {
        _result = new CardContentPo();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpUniId;
        if (_cursor.isNull(_cursorIndexOfUniId)) {
          _tmpUniId = null;
        } else {
          _tmpUniId = _cursor.getString(_cursorIndexOfUniId);
        }
        _result.setUniId(_tmpUniId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        _result.setSubType(_tmpSubType);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _result.setLevel(_tmpLevel);
        final String _tmpReachTypeList;
        if (_cursor.isNull(_cursorIndexOfReachTypeList)) {
          _tmpReachTypeList = null;
        } else {
          _tmpReachTypeList = _cursor.getString(_cursorIndexOfReachTypeList);
        }
        _result.setReachTypeList(_tmpReachTypeList);
        final long _tmpValidTime;
        _tmpValidTime = _cursor.getLong(_cursorIndexOfValidTime);
        _result.setValidTime(_tmpValidTime);
        final String _tmpWidgetM;
        if (_cursor.isNull(_cursorIndexOfWidgetM)) {
          _tmpWidgetM = null;
        } else {
          _tmpWidgetM = _cursor.getString(_cursorIndexOfWidgetM);
        }
        _result.setWidgetM(_tmpWidgetM);
        final String _tmpWidgetS;
        if (_cursor.isNull(_cursorIndexOfWidgetS)) {
          _tmpWidgetS = null;
        } else {
          _tmpWidgetS = _cursor.getString(_cursorIndexOfWidgetS);
        }
        _result.setWidgetS(_tmpWidgetS);
        final String _tmpAod;
        if (_cursor.isNull(_cursorIndexOfAod)) {
          _tmpAod = null;
        } else {
          _tmpAod = _cursor.getString(_cursorIndexOfAod);
        }
        _result.setAod(_tmpAod);
        final String _tmpCapsule;
        if (_cursor.isNull(_cursorIndexOfCapsule)) {
          _tmpCapsule = null;
        } else {
          _tmpCapsule = _cursor.getString(_cursorIndexOfCapsule);
        }
        _result.setCapsule(_tmpCapsule);
        final String _tmpWatch;
        if (_cursor.isNull(_cursorIndexOfWatch)) {
          _tmpWatch = null;
        } else {
          _tmpWatch = _cursor.getString(_cursorIndexOfWatch);
        }
        _result.setWatch(_tmpWatch);
        final String _tmpNotification;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmpNotification = null;
        } else {
          _tmpNotification = _cursor.getString(_cursorIndexOfNotification);
        }
        _result.setNotification(_tmpNotification);
        final String _tmpSceneParams;
        if (_cursor.isNull(_cursorIndexOfSceneParams)) {
          _tmpSceneParams = null;
        } else {
          _tmpSceneParams = _cursor.getString(_cursorIndexOfSceneParams);
        }
        _result.setSceneParams(_tmpSceneParams);
        final String _tmpExtraParams;
        if (_cursor.isNull(_cursorIndexOfExtraParams)) {
          _tmpExtraParams = null;
        } else {
          _tmpExtraParams = _cursor.getString(_cursorIndexOfExtraParams);
        }
        _result.setExtraParams(_tmpExtraParams);
        final long _tmpSavaTime;
        _tmpSavaTime = _cursor.getLong(_cursorIndexOfSavaTime);
        _result.setSavaTime(_tmpSavaTime);
        final String _tmpWidgetId;
        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
          _tmpWidgetId = null;
        } else {
          _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
        }
        _result.setWidgetId(_tmpWidgetId);
        final String _tmpIotNotificationParams;
        if (_cursor.isNull(_cursorIndexOfIotNotificationParams)) {
          _tmpIotNotificationParams = null;
        } else {
          _tmpIotNotificationParams = _cursor.getString(_cursorIndexOfIotNotificationParams);
        }
        _result.setIotNotificationParams(_tmpIotNotificationParams);
      } else {
        // No matching row: the caller receives null, not an empty record.
        _result = null;
      }
      // The record is fully built before return, and the cursor closes in finally afterwards.
      return _result;
    } finally {
      // Cursor closed first, then the pooled query released, the same order as in the list
      // queries.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads at most one row and maps every column; the result is null when the table is empty, and
   * the call throws if any expected column is missing.
   */
  @Override
  public CardContentPo verifyDatabase() {
    // LIMIT 0,1 means skip 0 rows and return at most 1, so the cursor holds either no rows or one.
    final String _sql = "SELECT * FROM cardContent LIMIT 0,1";
    // No arguments are bound; the SQL is fixed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups are what enforce the column check: they run before moveToFirst, so a missing
      // column throws IllegalArgumentException even when the table is empty.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUniId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfReachTypeList = CursorUtil.getColumnIndexOrThrow(_cursor, "reachTypeList");
      final int _cursorIndexOfValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validTime");
      final int _cursorIndexOfWidgetM = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetM");
      final int _cursorIndexOfWidgetS = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetS");
      final int _cursorIndexOfAod = CursorUtil.getColumnIndexOrThrow(_cursor, "aod");
      final int _cursorIndexOfCapsule = CursorUtil.getColumnIndexOrThrow(_cursor, "capsule");
      final int _cursorIndexOfWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "watch");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfSceneParams = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneParams");
      final int _cursorIndexOfExtraParams = CursorUtil.getColumnIndexOrThrow(_cursor, "extraParams");
      final int _cursorIndexOfSavaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savaTime");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
      final int _cursorIndexOfIotNotificationParams = CursorUtil.getColumnIndexOrThrow(_cursor, "iotNotificationParams");
      final CardContentPo _result;
      // The row count is 0 or 1 here, so a true result means exactly one row to map.
      if (_cursor.moveToFirst()) {
        _result = new CardContentPo();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpUniId;
        if (_cursor.isNull(_cursorIndexOfUniId)) {
          _tmpUniId = null;
        } else {
          _tmpUniId = _cursor.getString(_cursorIndexOfUniId);
        }
        _result.setUniId(_tmpUniId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        _result.setSubType(_tmpSubType);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _result.setLevel(_tmpLevel);
        final String _tmpReachTypeList;
        if (_cursor.isNull(_cursorIndexOfReachTypeList)) {
          _tmpReachTypeList = null;
        } else {
          _tmpReachTypeList = _cursor.getString(_cursorIndexOfReachTypeList);
        }
        _result.setReachTypeList(_tmpReachTypeList);
        final long _tmpValidTime;
        _tmpValidTime = _cursor.getLong(_cursorIndexOfValidTime);
        // validTime is mapped with getLong like every other reader, so the returned record has the
        // same shape as those from queryById.
        _result.setValidTime(_tmpValidTime);
        final String _tmpWidgetM;
        if (_cursor.isNull(_cursorIndexOfWidgetM)) {
          _tmpWidgetM = null;
        } else {
          _tmpWidgetM = _cursor.getString(_cursorIndexOfWidgetM);
        }
        _result.setWidgetM(_tmpWidgetM);
        final String _tmpWidgetS;
        if (_cursor.isNull(_cursorIndexOfWidgetS)) {
          _tmpWidgetS = null;
        } else {
          _tmpWidgetS = _cursor.getString(_cursorIndexOfWidgetS);
        }
        _result.setWidgetS(_tmpWidgetS);
        final String _tmpAod;
        if (_cursor.isNull(_cursorIndexOfAod)) {
          _tmpAod = null;
        } else {
          _tmpAod = _cursor.getString(_cursorIndexOfAod);
        }
        _result.setAod(_tmpAod);
        final String _tmpCapsule;
        if (_cursor.isNull(_cursorIndexOfCapsule)) {
          _tmpCapsule = null;
        } else {
          _tmpCapsule = _cursor.getString(_cursorIndexOfCapsule);
        }
        _result.setCapsule(_tmpCapsule);
        final String _tmpWatch;
        if (_cursor.isNull(_cursorIndexOfWatch)) {
          _tmpWatch = null;
        } else {
          _tmpWatch = _cursor.getString(_cursorIndexOfWatch);
        }
        _result.setWatch(_tmpWatch);
        final String _tmpNotification;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmpNotification = null;
        } else {
          _tmpNotification = _cursor.getString(_cursorIndexOfNotification);
        }
        _result.setNotification(_tmpNotification);
        final String _tmpSceneParams;
        if (_cursor.isNull(_cursorIndexOfSceneParams)) {
          _tmpSceneParams = null;
        } else {
          _tmpSceneParams = _cursor.getString(_cursorIndexOfSceneParams);
        }
        _result.setSceneParams(_tmpSceneParams);
        final String _tmpExtraParams;
        if (_cursor.isNull(_cursorIndexOfExtraParams)) {
          _tmpExtraParams = null;
        } else {
          _tmpExtraParams = _cursor.getString(_cursorIndexOfExtraParams);
        }
        _result.setExtraParams(_tmpExtraParams);
        final long _tmpSavaTime;
        _tmpSavaTime = _cursor.getLong(_cursorIndexOfSavaTime);
        _result.setSavaTime(_tmpSavaTime);
        final String _tmpWidgetId;
        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
          _tmpWidgetId = null;
        } else {
          _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
        }
        _result.setWidgetId(_tmpWidgetId);
        final String _tmpIotNotificationParams;
        if (_cursor.isNull(_cursorIndexOfIotNotificationParams)) {
          _tmpIotNotificationParams = null;
        } else {
          _tmpIotNotificationParams = _cursor.getString(_cursorIndexOfIotNotificationParams);
        }
        _result.setIotNotificationParams(_tmpIotNotificationParams);
      } else {
        // An empty table produces null; it does not produce an exception.
        _result = null;
      }
      // The single mapped row, or null, goes back to the caller after the finally block runs.
      return _result;
    } finally {
      // The cursor and the pooled query are released whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
