/*
 * Maps rows of the SQLite table `scene` to ScenePo objects and back through Room, and implements
 * SceneDao over one shared RoomDatabase. The constructor builds reusable statement helpers. Each
 * write method acquires one of them, binds it, runs it inside a transaction and releases it in a
 * finally block. Read methods instead take a pooled RoomSQLiteQuery, run it through DBUtil.query
 * and copy each cursor row into a new ScenePo, column by column. Writes follow a fixed order
 * (guard, begin, execute, mark successful, end), so any exception rolls the change back; string
 * columns keep SQL NULL as Java null, and `enable` is stored as 1 or 0.
 */
package com.hihonor.smartiot.data.scenes.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.smartiot.data.scenes.database.po.ScenePo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field is final and is set once in the constructor against the same database that was
 * passed in. All methods below run their SQL through that database and the helpers built on it.
 */
@SuppressWarnings("unchecked")
public final class SceneDao_Impl implements SceneDao {
    /**
     * Owns the connection and the transactions that every write method opens and closes. Each
     * statement helper was created against this same instance, so their statements run on its
     * connection.
     */
    public final RoomDatabase database;

    /**
     * Writes whole ScenePo rows. Its statement text and its bind order are both defined in the
     * constructor, and only insert(List) uses it.
     */
    public final EntityInsertionAdapter<ScenePo> insertAdapter;

    /**
     * Holds a statement keyed on the entity's sceneId. Although the adapter type also covers
     * updates, its query is a DELETE, so it can only remove the row whose sceneId matches.
     */
    public final EntityDeletionOrUpdateAdapter<ScenePo> deleteOrUpdateAdapter;

    /**
     * Reusable statement that removes rows whose sceneId equals one bound value. deleteScene
     * acquires it for each call and releases it afterwards.
     */
    public final SharedSQLiteStatement deleteBySceneIdStatement;

    /**
     * Reusable statement that removes rows whose groupId equals one bound value. deleteByGroupId
     * acquires and releases it.
     */
    public final SharedSQLiteStatement deleteByGroupIdStatement;

    /**
     * Statement with no parameters that empties the whole table. deleteAll acquires and releases
     * it.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the helper objects. The SQL in each createQuery is compiled when a statement is
     * first acquired, not here.
     */
    public SceneDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ScenePo>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing key or unique constraint
                // replaces that row instead of failing the insert. The fourteen columns appear in
                // the same order as bind indices 1 to 14 below, so adding or moving a column means
                // changing both lists together.
                return "INSERT OR REPLACE INTO `scene` (`sceneId`,`groupId`,`enable`,`name`,`accountId`,`executorId`,`subBusinessCode`,`subBusinessType`,`autoExecuteTime`,`callerInfo`,`preConditionInfo`,`triggerInfo`,`conditionInfo`,`actionInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScenePo value) {
                // A nullable string property is bound as SQL NULL when it is null, because
                // bindString rejects a null value. Every string column below follows this same
                // two-way choice.
                if (value.getSceneId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSceneId());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGroupId());
                }
                final int _tmp;
                // The boolean is stored as an integer, true as 1 and false as 0. The readers below
                // turn it back by testing for nonzero, so a stored 1 reads as true.
                _tmp = value.isEnable() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getAccountId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAccountId());
                }
                if (value.getExecutorId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getExecutorId());
                }
                if (value.getSubBusinessCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSubBusinessCode());
                }
                if (value.getSubBusinessType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSubBusinessType());
                }
                // autoExecuteTime is a primitive, so it can never be null and is bound directly as
                // a number, with no null branch.
                stmt.bindLong(9, value.getAutoExecuteTime());
                if (value.getCallerInfo() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCallerInfo());
                }
                if (value.getPreConditionInfo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getPreConditionInfo());
                }
                if (value.getTriggerInfo() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTriggerInfo());
                }
                if (value.getConditionInfo() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getConditionInfo());
                }
                if (value.getActionInfo() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getActionInfo());
                }
            }
        };
        // Binds only the sceneId of the given entity. A delete through this adapter therefore
        // removes the matching row whatever the other properties hold.
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<ScenePo>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `scene` WHERE `sceneId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScenePo value) {
                // With a null sceneId the statement tests `sceneId = NULL`, which is never true in
                // SQL, so the delete removes nothing.
                if (value.getSceneId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSceneId());
                }
            }
        };
        this.deleteBySceneIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The parentheses around the placeholder only group one value. The test is a plain
                // equality on sceneId.
                final String _query = "DELETE FROM scene WHERE sceneId = (?)";
                return _query;
            }
        };
        this.deleteByGroupIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on groupId, so a single call can remove many rows at once, unlike the
                // sceneId delete above.
                final String _query = "DELETE FROM scene WHERE groupId = (?)";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row in scene is removed.
                final String _query = "DELETE FROM scene";
                return _query;
            }
        };
    }

    // Always an empty, immutable list.
    public static List<Class<?>> getRequiredConverters() {
        // No converter classes are reported. Every column is a String, a boolean or a primitive
        // number that the statements bind and read directly.
        return Collections.emptyList();
    }

    /**
     * Inserts all given scenes in one transaction and returns the SQLite row id of each, in the
     * same order as the input. An empty list inserts nothing and yields an empty list.
     */
    @Override
    public List<Long> insert(List<ScenePo> scenePos) {
        // Room's guard against running this blocking call inside a suspending transaction. In that
        // case it throws instead of touching the database.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            List<Long> _result = insertAdapter.insertAndReturnIdsList(scenePos);
            // Reached only if every insert succeeded. If one throws, this line is skipped and
            // endTransaction rolls back the rows already written in this call, so the batch is all
            // or nothing.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Always runs. It commits when the transaction was marked successful and rolls back
            // otherwise; leaving it out would leave the transaction open on the connection.
            database.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has this sceneId.
     */
    @Override
    public int deleteScene(String sceneId) {
        database.assertNotSuspendingTransaction();
        // acquire returns the cached compiled statement when it is free, or a newly compiled one
        // when another caller holds it. Binding here therefore never changes a statement that is
        // in use elsewhere.
        final SupportSQLiteStatement _stmt = deleteBySceneIdStatement.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and equality with NULL never matches, so a null argument deletes
        // nothing and returns 0.
        if (sceneId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, sceneId);
        }
        // Binding happens before the transaction begins and only the execution runs inside it. A
        // failure during execution is therefore rolled back, with nothing half applied.
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // Released after endTransaction, even when execution threw, so the cached statement is
            // free for the next acquire. Without this step it stays marked in use and every later
            // call compiles a new statement.
            deleteBySceneIdStatement.release(_stmt);
        }
    }

    /**
     * Same flow as deleteScene but matched on groupId. The count can exceed one: three scenes
     * sharing group G give a return value of 3.
     */
    @Override
    public int deleteByGroupId(String groupId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByGroupIdStatement.acquire();
        int _argIndex = 1;
        // A null group binds NULL, which matches no row, so the call returns 0 and leaves the
        // table unchanged.
        if (groupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupId);
        }
        database.beginTransaction();
        try {
            // executeUpdateDelete reports how many rows the DELETE changed, and that count becomes
            // the return value.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteByGroupIdStatement.release(_stmt);
        }
    }

    /**
     * Counts all rows in scene. It only reads, so it opens no transaction of its own.
     */
    @Override
    public int count() {
        // Taken from Room's pool of query objects with zero arguments. It goes back to the pool in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM scene", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // `count(*)` yields exactly one row even for an empty table, so this normally returns
            // that row's value: 0 for an empty table, 5 after five distinct scenes are stored. The
            // 0 fallback only covers a cursor with no row.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            // Both cleanup steps run even if reading throws, so neither the cursor nor the pooled
            // query object is left open.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes every row in one transaction and returns how many were removed, which is 0 on an
     * empty table.
     */
    @Override
    public int deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement has no argument to bind, so it goes straight from acquire to execution.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Looks up one scene by sceneId and returns it, or null when no row matches. If several rows
     * share the id, only the first row the cursor yields is returned.
     */
    @Override
    public ScenePo query(String sceneId) {
        final String _sql = "SELECT * FROM scene WHERE sceneId = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, which never matches, so the method returns null for a null
        // argument.
        if (sceneId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sceneId);
        }
        database.assertNotSuspendingTransaction();
        // Runs outside any explicit transaction. The false argument tells DBUtil not to copy the
        // cursor, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are resolved by name once, before any row is read. If the table
            // lacks one of these columns, this throws instead of producing a half-filled object.
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
            final int _cursorIndexOfExecutorId = CursorUtil.getColumnIndexOrThrow(_cursor, "executorId");
            final int _cursorIndexOfSubBusinessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessCode");
            final int _cursorIndexOfSubBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessType");
            final int _cursorIndexOfAutoExecuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoExecuteTime");
            final int _cursorIndexOfCallerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "callerInfo");
            final int _cursorIndexOfPreConditionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "preConditionInfo");
            final int _cursorIndexOfTriggerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerInfo");
            final int _cursorIndexOfConditionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionInfo");
            final int _cursorIndexOfActionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "actionInfo");
            final ScenePo _result;
            // moveToFirst is false when the result is empty, and that is the case where the method
            // returns null instead of an object.
            if (_cursor.moveToFirst()) {
                // Starts from a ScenePo made with its no-argument constructor and fills every
                // property through its setter. A column added to the table needs a matching step
                // here.
                _result = new ScenePo();
                final String _tmpSceneId;
                // isNull is checked first, so a stored NULL becomes a null property and never
                // reaches getString.
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _tmpSceneId = null;
                } else {
                    _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                _result.setSceneId(_tmpSceneId);
                final String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                _result.setGroupId(_tmpGroupId);
                final boolean _tmpEnable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnable);
                // Any nonzero stored value reads as true. A 1 written by the insert binding gives
                // true, and 0 gives false.
                _tmpEnable = _tmp != 0;
                _result.setEnable(_tmpEnable);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                    _tmpAccountId = null;
                } else {
                    _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                }
                _result.setAccountId(_tmpAccountId);
                final String _tmpExecutorId;
                if (_cursor.isNull(_cursorIndexOfExecutorId)) {
                    _tmpExecutorId = null;
                } else {
                    _tmpExecutorId = _cursor.getString(_cursorIndexOfExecutorId);
                }
                _result.setExecutorId(_tmpExecutorId);
                final String _tmpSubBusinessCode;
                if (_cursor.isNull(_cursorIndexOfSubBusinessCode)) {
                    _tmpSubBusinessCode = null;
                } else {
                    _tmpSubBusinessCode = _cursor.getString(_cursorIndexOfSubBusinessCode);
                }
                _result.setSubBusinessCode(_tmpSubBusinessCode);
                final String _tmpSubBusinessType;
                if (_cursor.isNull(_cursorIndexOfSubBusinessType)) {
                    _tmpSubBusinessType = null;
                } else {
                    _tmpSubBusinessType = _cursor.getString(_cursorIndexOfSubBusinessType);
                }
                _result.setSubBusinessType(_tmpSubBusinessType);
                final int _tmpAutoExecuteTime;
                // Read without a null check because the property is a primitive int and cannot
                // hold null.
                _tmpAutoExecuteTime = _cursor.getInt(_cursorIndexOfAutoExecuteTime);
                _result.setAutoExecuteTime(_tmpAutoExecuteTime);
                final String _tmpCallerInfo;
                if (_cursor.isNull(_cursorIndexOfCallerInfo)) {
                    _tmpCallerInfo = null;
                } else {
                    _tmpCallerInfo = _cursor.getString(_cursorIndexOfCallerInfo);
                }
                _result.setCallerInfo(_tmpCallerInfo);
                final String _tmpPreConditionInfo;
                if (_cursor.isNull(_cursorIndexOfPreConditionInfo)) {
                    _tmpPreConditionInfo = null;
                } else {
                    _tmpPreConditionInfo = _cursor.getString(_cursorIndexOfPreConditionInfo);
                }
                _result.setPreConditionInfo(_tmpPreConditionInfo);
                final String _tmpTriggerInfo;
                if (_cursor.isNull(_cursorIndexOfTriggerInfo)) {
                    _tmpTriggerInfo = null;
                } else {
                    _tmpTriggerInfo = _cursor.getString(_cursorIndexOfTriggerInfo);
                }
                _result.setTriggerInfo(_tmpTriggerInfo);
                final String _tmpConditionInfo;
                if (_cursor.isNull(_cursorIndexOfConditionInfo)) {
                    _tmpConditionInfo = null;
                } else {
                    _tmpConditionInfo = _cursor.getString(_cursorIndexOfConditionInfo);
                }
                _result.setConditionInfo(_tmpConditionInfo);
                final String _tmpActionInfo;
                if (_cursor.isNull(_cursorIndexOfActionInfo)) {
                    _tmpActionInfo = null;
                } else {
                    _tmpActionInfo = _cursor.getString(_cursorIndexOfActionInfo);
                }
                _result.setActionInfo(_tmpActionInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a scene by subBusinessCode rather than by sceneId. The query has neither ORDER BY nor
     * LIMIT, so when several scenes share a code, which one comes back is not fixed by this code.
     */
    @Override
    public ScenePo findScene(String subBusinessCode) {
        final String _sql = "SELECT * FROM scene WHERE subBusinessCode = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null code binds NULL, which matches nothing, so the result is null.
        if (subBusinessCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subBusinessCode);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Same lookup of columns by name as query(String). The copy block below must stay in
            // step with the INSERT column list in the constructor, since both describe the same
            // fourteen columns.
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
            final int _cursorIndexOfExecutorId = CursorUtil.getColumnIndexOrThrow(_cursor, "executorId");
            final int _cursorIndexOfSubBusinessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessCode");
            final int _cursorIndexOfSubBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessType");
            final int _cursorIndexOfAutoExecuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoExecuteTime");
            final int _cursorIndexOfCallerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "callerInfo");
            final int _cursorIndexOfPreConditionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "preConditionInfo");
            final int _cursorIndexOfTriggerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerInfo");
            final int _cursorIndexOfConditionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionInfo");
            final int _cursorIndexOfActionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "actionInfo");
            final ScenePo _result;
            // Only the first matching row is copied. Any other matches are discarded when the
            // cursor closes.
            if (_cursor.moveToFirst()) {
                _result = new ScenePo();
                final String _tmpSceneId;
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _tmpSceneId = null;
                } else {
                    _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                _result.setSceneId(_tmpSceneId);
                final String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                _result.setGroupId(_tmpGroupId);
                final boolean _tmpEnable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnable);
                _tmpEnable = _tmp != 0;
                _result.setEnable(_tmpEnable);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                    _tmpAccountId = null;
                } else {
                    _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                }
                _result.setAccountId(_tmpAccountId);
                final String _tmpExecutorId;
                if (_cursor.isNull(_cursorIndexOfExecutorId)) {
                    _tmpExecutorId = null;
                } else {
                    _tmpExecutorId = _cursor.getString(_cursorIndexOfExecutorId);
                }
                _result.setExecutorId(_tmpExecutorId);
                final String _tmpSubBusinessCode;
                if (_cursor.isNull(_cursorIndexOfSubBusinessCode)) {
                    _tmpSubBusinessCode = null;
                } else {
                    _tmpSubBusinessCode = _cursor.getString(_cursorIndexOfSubBusinessCode);
                }
                _result.setSubBusinessCode(_tmpSubBusinessCode);
                final String _tmpSubBusinessType;
                if (_cursor.isNull(_cursorIndexOfSubBusinessType)) {
                    _tmpSubBusinessType = null;
                } else {
                    _tmpSubBusinessType = _cursor.getString(_cursorIndexOfSubBusinessType);
                }
                _result.setSubBusinessType(_tmpSubBusinessType);
                final int _tmpAutoExecuteTime;
                _tmpAutoExecuteTime = _cursor.getInt(_cursorIndexOfAutoExecuteTime);
                _result.setAutoExecuteTime(_tmpAutoExecuteTime);
                final String _tmpCallerInfo;
                if (_cursor.isNull(_cursorIndexOfCallerInfo)) {
                    _tmpCallerInfo = null;
                } else {
                    _tmpCallerInfo = _cursor.getString(_cursorIndexOfCallerInfo);
                }
                _result.setCallerInfo(_tmpCallerInfo);
                final String _tmpPreConditionInfo;
                if (_cursor.isNull(_cursorIndexOfPreConditionInfo)) {
                    _tmpPreConditionInfo = null;
                } else {
                    _tmpPreConditionInfo = _cursor.getString(_cursorIndexOfPreConditionInfo);
                }
                _result.setPreConditionInfo(_tmpPreConditionInfo);
                final String _tmpTriggerInfo;
                if (_cursor.isNull(_cursorIndexOfTriggerInfo)) {
                    _tmpTriggerInfo = null;
                } else {
                    _tmpTriggerInfo = _cursor.getString(_cursorIndexOfTriggerInfo);
                }
                _result.setTriggerInfo(_tmpTriggerInfo);
                final String _tmpConditionInfo;
                if (_cursor.isNull(_cursorIndexOfConditionInfo)) {
                    _tmpConditionInfo = null;
                } else {
                    _tmpConditionInfo = _cursor.getString(_cursorIndexOfConditionInfo);
                }
                _result.setConditionInfo(_tmpConditionInfo);
                final String _tmpActionInfo;
                if (_cursor.isNull(_cursorIndexOfActionInfo)) {
                    _tmpActionInfo = null;
                } else {
                    _tmpActionInfo = _cursor.getString(_cursorIndexOfActionInfo);
                }
                _result.setActionInfo(_tmpActionInfo);
            } else {
                // No match gives null, so callers must check the result before they use it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads at most one row, whichever SQLite yields first. Returns it as a ScenePo, returns null
     * when the table is empty, and throws when a mapped column is missing from the table.
     */
    @Override
    public ScenePo verifyDatabase() {
        // `LIMIT 0,1` skips zero rows and returns one, so the cursor holds at most a single row
        // whatever the table size.
        final String _sql = "SELECT * FROM scene LIMIT 0,1";
        // Zero arguments, because the statement has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column names are known even when the cursor has no rows, so a missing column is
            // reported here through getColumnIndexOrThrow even on an empty table.
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
            final int _cursorIndexOfExecutorId = CursorUtil.getColumnIndexOrThrow(_cursor, "executorId");
            final int _cursorIndexOfSubBusinessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessCode");
            final int _cursorIndexOfSubBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessType");
            final int _cursorIndexOfAutoExecuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoExecuteTime");
            final int _cursorIndexOfCallerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "callerInfo");
            final int _cursorIndexOfPreConditionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "preConditionInfo");
            final int _cursorIndexOfTriggerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerInfo");
            final int _cursorIndexOfConditionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionInfo");
            final int _cursorIndexOfActionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "actionInfo");
            final ScenePo _result;
            // An empty table skips the copy and yields null, so a null return does not by itself
            // mean the columns are wrong.
            if (_cursor.moveToFirst()) {
                _result = new ScenePo();
                final String _tmpSceneId;
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _tmpSceneId = null;
                } else {
                    _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                _result.setSceneId(_tmpSceneId);
                final String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                _result.setGroupId(_tmpGroupId);
                final boolean _tmpEnable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnable);
                _tmpEnable = _tmp != 0;
                _result.setEnable(_tmpEnable);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                    _tmpAccountId = null;
                } else {
                    _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                }
                _result.setAccountId(_tmpAccountId);
                final String _tmpExecutorId;
                if (_cursor.isNull(_cursorIndexOfExecutorId)) {
                    _tmpExecutorId = null;
                } else {
                    _tmpExecutorId = _cursor.getString(_cursorIndexOfExecutorId);
                }
                _result.setExecutorId(_tmpExecutorId);
                final String _tmpSubBusinessCode;
                if (_cursor.isNull(_cursorIndexOfSubBusinessCode)) {
                    _tmpSubBusinessCode = null;
                } else {
                    _tmpSubBusinessCode = _cursor.getString(_cursorIndexOfSubBusinessCode);
                }
                _result.setSubBusinessCode(_tmpSubBusinessCode);
                final String _tmpSubBusinessType;
                if (_cursor.isNull(_cursorIndexOfSubBusinessType)) {
                    _tmpSubBusinessType = null;
                } else {
                    _tmpSubBusinessType = _cursor.getString(_cursorIndexOfSubBusinessType);
                }
                _result.setSubBusinessType(_tmpSubBusinessType);
                final int _tmpAutoExecuteTime;
                _tmpAutoExecuteTime = _cursor.getInt(_cursorIndexOfAutoExecuteTime);
                _result.setAutoExecuteTime(_tmpAutoExecuteTime);
                final String _tmpCallerInfo;
                if (_cursor.isNull(_cursorIndexOfCallerInfo)) {
                    _tmpCallerInfo = null;
                } else {
                    _tmpCallerInfo = _cursor.getString(_cursorIndexOfCallerInfo);
                }
                _result.setCallerInfo(_tmpCallerInfo);
                final String _tmpPreConditionInfo;
                if (_cursor.isNull(_cursorIndexOfPreConditionInfo)) {
                    _tmpPreConditionInfo = null;
                } else {
                    _tmpPreConditionInfo = _cursor.getString(_cursorIndexOfPreConditionInfo);
                }
                _result.setPreConditionInfo(_tmpPreConditionInfo);
                final String _tmpTriggerInfo;
                if (_cursor.isNull(_cursorIndexOfTriggerInfo)) {
                    _tmpTriggerInfo = null;
                } else {
                    _tmpTriggerInfo = _cursor.getString(_cursorIndexOfTriggerInfo);
                }
                _result.setTriggerInfo(_tmpTriggerInfo);
                final String _tmpConditionInfo;
                if (_cursor.isNull(_cursorIndexOfConditionInfo)) {
                    _tmpConditionInfo = null;
                } else {
                    _tmpConditionInfo = _cursor.getString(_cursorIndexOfConditionInfo);
                }
                _result.setConditionInfo(_tmpConditionInfo);
                final String _tmpActionInfo;
                if (_cursor.isNull(_cursorIndexOfActionInfo)) {
                    _tmpActionInfo = null;
                } else {
                    _tmpActionInfo = _cursor.getString(_cursorIndexOfActionInfo);
                }
                _result.setActionInfo(_tmpActionInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every scene whose sceneId is in the given list. The result can be shorter than the
     * input when ids are unknown, and its order is whatever SQLite produces, not the input order.
     */
    @Override
    public List<ScenePo> query(List<String> sceneIds) {
        // The SQL text is built on each call because the number of placeholders depends on the
        // size of the list.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM scene WHERE sceneId IN (");
        // A null list throws here, before any SQL is built or run.
        final int _inputSize = sceneIds.size();
        // Appends one placeholder per id, separated by commas: three ids give `IN (?,?,?)`. An
        // empty list gives `IN ()`, which SQLite accepts and which matches nothing, so the method
        // returns an empty list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The pooled query is sized for exactly as many arguments as the placeholders appended
        // above, and the loop below fills each of them once.
        final int _argCount = 0 + _inputSize;
        // A very long list can exceed SQLite's limit on bound parameters. The query then fails as
        // a whole instead of returning some of the rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds ids in list order to indices from 1 upward: [a, b] binds a to 1 and b to 2. A null
        // element binds NULL and matches no row.
        for (String _item : sceneIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            // The index advances once per element, nulls included, so every placeholder receives
            // exactly one value. Duplicate ids each take a placeholder, but a matching row comes
            // back only once because IN tests membership.
            _argIndex ++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
            final int _cursorIndexOfExecutorId = CursorUtil.getColumnIndexOrThrow(_cursor, "executorId");
            final int _cursorIndexOfSubBusinessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessCode");
            final int _cursorIndexOfSubBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessType");
            final int _cursorIndexOfAutoExecuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoExecuteTime");
            final int _cursorIndexOfCallerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "callerInfo");
            final int _cursorIndexOfPreConditionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "preConditionInfo");
            final int _cursorIndexOfTriggerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerInfo");
            final int _cursorIndexOfConditionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionInfo");
            final int _cursorIndexOfActionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "actionInfo");
            // The list is given the cursor's row count as its capacity, so it does not grow while
            // rows are added.
            final List<ScenePo> _result = new ArrayList<ScenePo>(_cursor.getCount());
            // A new cursor starts before the first row, so this loop visits each row once. When
            // nothing matched, it leaves the list empty and never null.
            while(_cursor.moveToNext()) {
                final ScenePo _item_1;
                // Each row gets its own ScenePo, so elements of the returned list never share
                // state.
                _item_1 = new ScenePo();
                final String _tmpSceneId;
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _tmpSceneId = null;
                } else {
                    _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                _item_1.setSceneId(_tmpSceneId);
                final String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                _item_1.setGroupId(_tmpGroupId);
                final boolean _tmpEnable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnable);
                _tmpEnable = _tmp != 0;
                _item_1.setEnable(_tmpEnable);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item_1.setName(_tmpName);
                final String _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                    _tmpAccountId = null;
                } else {
                    _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                }
                _item_1.setAccountId(_tmpAccountId);
                final String _tmpExecutorId;
                if (_cursor.isNull(_cursorIndexOfExecutorId)) {
                    _tmpExecutorId = null;
                } else {
                    _tmpExecutorId = _cursor.getString(_cursorIndexOfExecutorId);
                }
                _item_1.setExecutorId(_tmpExecutorId);
                final String _tmpSubBusinessCode;
                if (_cursor.isNull(_cursorIndexOfSubBusinessCode)) {
                    _tmpSubBusinessCode = null;
                } else {
                    _tmpSubBusinessCode = _cursor.getString(_cursorIndexOfSubBusinessCode);
                }
                _item_1.setSubBusinessCode(_tmpSubBusinessCode);
                final String _tmpSubBusinessType;
                if (_cursor.isNull(_cursorIndexOfSubBusinessType)) {
                    _tmpSubBusinessType = null;
                } else {
                    _tmpSubBusinessType = _cursor.getString(_cursorIndexOfSubBusinessType);
                }
                _item_1.setSubBusinessType(_tmpSubBusinessType);
                final int _tmpAutoExecuteTime;
                _tmpAutoExecuteTime = _cursor.getInt(_cursorIndexOfAutoExecuteTime);
                _item_1.setAutoExecuteTime(_tmpAutoExecuteTime);
                final String _tmpCallerInfo;
                if (_cursor.isNull(_cursorIndexOfCallerInfo)) {
                    _tmpCallerInfo = null;
                } else {
                    _tmpCallerInfo = _cursor.getString(_cursorIndexOfCallerInfo);
                }
                _item_1.setCallerInfo(_tmpCallerInfo);
                final String _tmpPreConditionInfo;
                if (_cursor.isNull(_cursorIndexOfPreConditionInfo)) {
                    _tmpPreConditionInfo = null;
                } else {
                    _tmpPreConditionInfo = _cursor.getString(_cursorIndexOfPreConditionInfo);
                }
                _item_1.setPreConditionInfo(_tmpPreConditionInfo);
                final String _tmpTriggerInfo;
                if (_cursor.isNull(_cursorIndexOfTriggerInfo)) {
                    _tmpTriggerInfo = null;
                } else {
                    _tmpTriggerInfo = _cursor.getString(_cursorIndexOfTriggerInfo);
                }
                _item_1.setTriggerInfo(_tmpTriggerInfo);
                final String _tmpConditionInfo;
                if (_cursor.isNull(_cursorIndexOfConditionInfo)) {
                    _tmpConditionInfo = null;
                } else {
                    _tmpConditionInfo = _cursor.getString(_cursorIndexOfConditionInfo);
                }
                _item_1.setConditionInfo(_tmpConditionInfo);
                final String _tmpActionInfo;
                if (_cursor.isNull(_cursorIndexOfActionInfo)) {
                    _tmpActionInfo = null;
                } else {
                    _tmpActionInfo = _cursor.getString(_cursorIndexOfActionInfo);
                }
                _item_1.setActionInfo(_tmpActionInfo);
                // Added only after every property is set, so the list holds only fully filled
                // objects.
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches sceneGroupId against the groupId column and returns every scene in that group. The
     * result is a possibly empty list and never null.
     */
    @Override
    public List<ScenePo> findByScene(String sceneGroupId) {
        final String _sql = "SELECT * FROM scene WHERE groupId = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null sceneGroupId binds NULL, which matches no row, so the result is an empty list.
        if (sceneGroupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sceneGroupId);
        }
        database.assertNotSuspendingTransaction();
        // Like the other readers, runs as one read outside any explicit transaction.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
            final int _cursorIndexOfExecutorId = CursorUtil.getColumnIndexOrThrow(_cursor, "executorId");
            final int _cursorIndexOfSubBusinessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessCode");
            final int _cursorIndexOfSubBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "subBusinessType");
            final int _cursorIndexOfAutoExecuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoExecuteTime");
            final int _cursorIndexOfCallerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "callerInfo");
            final int _cursorIndexOfPreConditionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "preConditionInfo");
            final int _cursorIndexOfTriggerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerInfo");
            final int _cursorIndexOfConditionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionInfo");
            final int _cursorIndexOfActionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "actionInfo");
            final List<ScenePo> _result = new ArrayList<ScenePo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ScenePo _item;
                _item = new ScenePo();
                final String _tmpSceneId;
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _tmpSceneId = null;
                } else {
                    _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                _item.setSceneId(_tmpSceneId);
                final String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                _item.setGroupId(_tmpGroupId);
                final boolean _tmpEnable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnable);
                // Same nonzero test as the other readers. Both the insert binding and these
                // readers must agree on 1 and 0 for `enable` to round-trip.
                _tmpEnable = _tmp != 0;
                _item.setEnable(_tmpEnable);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                    _tmpAccountId = null;
                } else {
                    _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                }
                _item.setAccountId(_tmpAccountId);
                final String _tmpExecutorId;
                if (_cursor.isNull(_cursorIndexOfExecutorId)) {
                    _tmpExecutorId = null;
                } else {
                    _tmpExecutorId = _cursor.getString(_cursorIndexOfExecutorId);
                }
                _item.setExecutorId(_tmpExecutorId);
                final String _tmpSubBusinessCode;
                if (_cursor.isNull(_cursorIndexOfSubBusinessCode)) {
                    _tmpSubBusinessCode = null;
                } else {
                    _tmpSubBusinessCode = _cursor.getString(_cursorIndexOfSubBusinessCode);
                }
                _item.setSubBusinessCode(_tmpSubBusinessCode);
                final String _tmpSubBusinessType;
                if (_cursor.isNull(_cursorIndexOfSubBusinessType)) {
                    _tmpSubBusinessType = null;
                } else {
                    _tmpSubBusinessType = _cursor.getString(_cursorIndexOfSubBusinessType);
                }
                _item.setSubBusinessType(_tmpSubBusinessType);
                final int _tmpAutoExecuteTime;
                _tmpAutoExecuteTime = _cursor.getInt(_cursorIndexOfAutoExecuteTime);
                _item.setAutoExecuteTime(_tmpAutoExecuteTime);
                final String _tmpCallerInfo;
                if (_cursor.isNull(_cursorIndexOfCallerInfo)) {
                    _tmpCallerInfo = null;
                } else {
                    _tmpCallerInfo = _cursor.getString(_cursorIndexOfCallerInfo);
                }
                _item.setCallerInfo(_tmpCallerInfo);
                final String _tmpPreConditionInfo;
                if (_cursor.isNull(_cursorIndexOfPreConditionInfo)) {
                    _tmpPreConditionInfo = null;
                } else {
                    _tmpPreConditionInfo = _cursor.getString(_cursorIndexOfPreConditionInfo);
                }
                _item.setPreConditionInfo(_tmpPreConditionInfo);
                final String _tmpTriggerInfo;
                if (_cursor.isNull(_cursorIndexOfTriggerInfo)) {
                    _tmpTriggerInfo = null;
                } else {
                    _tmpTriggerInfo = _cursor.getString(_cursorIndexOfTriggerInfo);
                }
                _item.setTriggerInfo(_tmpTriggerInfo);
                final String _tmpConditionInfo;
                if (_cursor.isNull(_cursorIndexOfConditionInfo)) {
                    _tmpConditionInfo = null;
                } else {
                    _tmpConditionInfo = _cursor.getString(_cursorIndexOfConditionInfo);
                }
                _item.setConditionInfo(_tmpConditionInfo);
                final String _tmpActionInfo;
                if (_cursor.isNull(_cursorIndexOfActionInfo)) {
                    _tmpActionInfo = null;
                } else {
                    _tmpActionInfo = _cursor.getString(_cursorIndexOfActionInfo);
                }
                _item.setActionInfo(_tmpActionInfo);
                // Rows arrive in the order SQLite returns them. No ORDER BY is given, so callers
                // should not rely on any particular order.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing here frees the cursor even if a column read throws partway through the loop.
            // The release that follows returns the query object to Room's pool for reuse.
            _cursor.close();
            _statement.release();
        }
    }
}
