/*
 * Implements the CardRecordDao data access for the cardRecord table on top of Room's runtime
 * helpers. The constructor builds one insertion adapter and two shared delete statements bound to
 * the given RoomDatabase. Each query method instead acquires a pooled RoomSQLiteQuery, binds its
 * arguments by 1-based index, runs it through DBUtil.query and maps every cursor row to a new
 * CardRecordPo by column name. Writes run inside a database transaction that is marked successful
 * only after the statement returns, and every acquired query, cursor and statement is given back
 * in a finally block so a failure still releases it.
 */
package com.hihonor.smartiot.data.display;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CardRecordDao_Impl implements CardRecordDao {

    /**
     * Database every statement and query runs against; it also supplies the begin, mark-successful
     * and end transaction calls used by the write methods.
     */
    public final RoomDatabase database;

    /**
     * Writes a CardRecordPo through the INSERT OR REPLACE statement built below; the bind indices
     * in bind must follow the column order listed in createQuery.
     */
    public final EntityInsertionAdapter<CardRecordPo> insertionAdapter;
    /**
     * Pooled, precompiled statement that deletes every row whose cardId equals one bound argument.
     */
    public final SharedSQLiteStatement deleteByCardIdStatement;
    /**
     * Pooled statement that clears the whole table; deleteAll acquires it and releases it around
     * each use.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public CardRecordDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<CardRecordPo>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CardRecordPo cardRecordPo) {
                // Index 1 is id, and the SQL wraps it in nullif(?, 0). A new entity with id 0 is
                // therefore inserted as NULL and SQLite assigns the next rowid, while a non-zero
                // id targets that exact row.
                supportSQLiteStatement.bindLong(1, cardRecordPo.getId());
                // Nullable String fields get bindNull rather than bindString, because a Java null
                // must reach SQLite as SQL NULL.
                if (cardRecordPo.getCardId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, cardRecordPo.getCardId());
                }
                if (cardRecordPo.getSubBusinessWidgetId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, cardRecordPo.getSubBusinessWidgetId());
                }
                // Primitive fields (timestamp and both exposure times) are always bound as
                // integers, so this path never writes NULL into those columns.
                supportSQLiteStatement.bindLong(4, cardRecordPo.getTimestamp());
                if (cardRecordPo.getRecordAction() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, cardRecordPo.getRecordAction());
                }
                if (cardRecordPo.getTouch() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, cardRecordPo.getTouch());
                }
                supportSQLiteStatement.bindLong(7, cardRecordPo.getPerExposureTime());
                supportSQLiteStatement.bindLong(8, cardRecordPo.getTotalExposureTime());
                if (cardRecordPo.getRemoveReason() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, cardRecordPo.getRemoveReason());
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE removes any row with a clashing key before inserting, so
                // inserting a record whose id already exists overwrites that whole row.
                return "INSERT OR REPLACE INTO `cardRecord` (`id`,`cardId`,`subBusinessWidgetId`,`timestamp`,`recordAction`,`touch`,`perExposureTime`,`totalExposureTime`,`removeReason`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteByCardIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The cardId is bound at execution time, so one compiled statement is reused
                // across calls with different ids.
                return "DELETE FROM cardRecord WHERE cardId = (?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM cardRecord";
            }
        };
    }

    /**
     * Room asks each DAO for its type converters; none are needed here because every field maps
     * directly to an SQLite integer or text column.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<CardRecordPo> queryRecords(String cardId, String recordAction, long timestamp) {
        // Returns the rows for one card and action that are newer than the given timestamp, newest
        // first. The comparison is strict: with timestamp 1000, a row at 1001 is kept and a row at
        // exactly 1000 is dropped.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM cardRecord where cardId = (?) AND recordAction = (?)AND timestamp > (?) ORDER BY timestamp DESC", 3);
        // A null argument is bound as SQL NULL. Because cardId = NULL is never true in SQL, such a
        // call returns an empty list rather than the rows whose cardId is null.
        if (cardId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, cardId);
        }
        if (recordAction == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, recordAction);
        }
        acquire.bindLong(3, timestamp);
        // This is Room's guard against running this blocking query inside a suspending
        // transaction; it throws instead of proceeding.
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not first copied into memory and null means no cancellation
        // signal, so the cursor stays live and must be closed below.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indices are resolved by column name, so the mapping does not depend on the column
            // order that SELECT * returns. A missing column throws instead of reading the wrong
            // field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "cardId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessWidgetId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "recordAction");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "touch");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "perExposureTime");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "totalExposureTime");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "removeReason");
            // The list is presized from the row count so it does not grow while filling. An empty
            // result yields an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                CardRecordPo cardRecordPo = new CardRecordPo();
                cardRecordPo.setId(query.getInt(columnIndexOrThrow));
                // Each text column is checked with isNull first so that a NULL becomes a Java null
                // on the entity.
                cardRecordPo.setCardId(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                cardRecordPo.setSubBusinessWidgetId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                cardRecordPo.setTimestamp(query.getLong(columnIndexOrThrow4));
                cardRecordPo.setRecordAction(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                cardRecordPo.setTouch(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                cardRecordPo.setPerExposureTime(query.getInt(columnIndexOrThrow7));
                cardRecordPo.setTotalExposureTime(query.getInt(columnIndexOrThrow8));
                cardRecordPo.setRemoveReason(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                arrayList.add(cardRecordPo);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query returned to Room's shared pool even when mapping
            // throws; the RoomSQLiteQuery must not be touched after release.
            query.close();
            acquire.release();
        }
    }

    @Override
    public CardRecordPo findRecord(String cardId, String recordAction) {
        CardRecordPo cardRecordPo;
        // Picks the newest row for the card and action. ORDER BY timestamp DESC with LIMIT 1
        // leaves at most one row, and when timestamps tie, SQL defines no winner among them.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM cardRecord where cardId = (?) AND recordAction = (?)ORDER BY timestamp DESC LIMIT 1", 2);
        if (cardId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, cardId);
        }
        if (recordAction == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, recordAction);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "cardId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessWidgetId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "recordAction");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "touch");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "perExposureTime");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "totalExposureTime");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "removeReason");
            // moveToFirst is false on an empty result, so the method returns null when nothing
            // matches, and callers must handle that.
            if (query.moveToFirst()) {
                cardRecordPo = new CardRecordPo();
                cardRecordPo.setId(query.getInt(columnIndexOrThrow));
                cardRecordPo.setCardId(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                cardRecordPo.setSubBusinessWidgetId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                cardRecordPo.setTimestamp(query.getLong(columnIndexOrThrow4));
                cardRecordPo.setRecordAction(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                cardRecordPo.setTouch(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                cardRecordPo.setPerExposureTime(query.getInt(columnIndexOrThrow7));
                cardRecordPo.setTotalExposureTime(query.getInt(columnIndexOrThrow8));
                cardRecordPo.setRemoveReason(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
            } else {
                cardRecordPo = null;
            }
            return cardRecordPo;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public long insertRecord(CardRecordPo cardRecordPo) {
        this.database.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. setTransactionSuccessful is reached only if
        // insertAndReturnId returns, so a thrown exception makes endTransaction roll the write
        // back.
        this.database.beginTransaction();
        try {
            // Returns the SQLite rowid of the written row, which for this INTEGER primary key is
            // the id, including one generated from an id of 0.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(cardRecordPo);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction starts and released only after
        // it ends, so it is held for the whole write.
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Returns the number of rows deleted, which is 0 when the table is already empty.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public List<CardRecordPo> queryRecordList(String cardId, String recordAction) {
        // Uses the same filter as queryRecords but has no time bound and no ORDER BY, so the row
        // order of the returned list is not defined.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM cardRecord WHERE cardId = (?) AND recordAction = (?)", 2);
        if (cardId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, cardId);
        }
        if (recordAction == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, recordAction);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "cardId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessWidgetId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "recordAction");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "touch");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "perExposureTime");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "totalExposureTime");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "removeReason");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                CardRecordPo cardRecordPo = new CardRecordPo();
                cardRecordPo.setId(query.getInt(columnIndexOrThrow));
                cardRecordPo.setCardId(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                cardRecordPo.setSubBusinessWidgetId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                cardRecordPo.setTimestamp(query.getLong(columnIndexOrThrow4));
                cardRecordPo.setRecordAction(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                cardRecordPo.setTouch(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                cardRecordPo.setPerExposureTime(query.getInt(columnIndexOrThrow7));
                cardRecordPo.setTotalExposureTime(query.getInt(columnIndexOrThrow8));
                cardRecordPo.setRemoveReason(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                arrayList.add(cardRecordPo);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<CardRecordPo> queryByIds(List<String> widgetIds) {
        // The IN list is built at run time with one placeholder per element, so the SQL text and
        // argument count vary with the list size: three ids give IN (?,?,?), bound at indices 1 to
        // 3.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM cardRecord WHERE subBusinessWidgetId IN (");
        // Calling size on a null list throws before any query is built.
        int size = widgetIds.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        // size + 0 is the total argument count, since there are no fixed arguments besides the
        // list.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 0);
        int i = 1;
        for (String widgetId : widgetIds) {
            // A null element is bound as NULL, which inside an IN list matches no row.
            if (widgetId == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, widgetId);
            }
            i++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "cardId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessWidgetId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "recordAction");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "touch");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "perExposureTime");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "totalExposureTime");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "removeReason");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                CardRecordPo cardRecordPo = new CardRecordPo();
                cardRecordPo.setId(query.getInt(columnIndexOrThrow));
                cardRecordPo.setCardId(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                cardRecordPo.setSubBusinessWidgetId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                cardRecordPo.setTimestamp(query.getLong(columnIndexOrThrow4));
                cardRecordPo.setRecordAction(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                cardRecordPo.setTouch(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                cardRecordPo.setPerExposureTime(query.getInt(columnIndexOrThrow7));
                cardRecordPo.setTotalExposureTime(query.getInt(columnIndexOrThrow8));
                cardRecordPo.setRemoveReason(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                arrayList.add(cardRecordPo);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<CardRecordPo> queryByIdsAndType(List<String> cardIds, String recordAction) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        // The list placeholders come first and recordAction follows them. With two card ids the
        // SQL ends IN (?,?) AND recordAction = (?); the ids take indices 1 and 2 and recordAction
        // takes size + 1 = 3.
        newStringBuilder.append("SELECT * FROM cardRecord WHERE cardId IN (");
        int size = cardIds.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") AND recordAction = (");
        newStringBuilder.append("?");
        newStringBuilder.append(")");
        // size + 1 counts the list arguments plus the single recordAction argument.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 1);
        int i = 1;
        for (String cardId : cardIds) {
            if (cardId == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, cardId);
            }
            i++;
        }
        if (recordAction == null) {
            acquire.bindNull(size + 1);
        } else {
            acquire.bindString(size + 1, recordAction);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "cardId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessWidgetId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "recordAction");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "touch");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "perExposureTime");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "totalExposureTime");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "removeReason");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                CardRecordPo cardRecordPo = new CardRecordPo();
                cardRecordPo.setId(query.getInt(columnIndexOrThrow));
                cardRecordPo.setCardId(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                cardRecordPo.setSubBusinessWidgetId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                cardRecordPo.setTimestamp(query.getLong(columnIndexOrThrow4));
                cardRecordPo.setRecordAction(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                cardRecordPo.setTouch(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                cardRecordPo.setPerExposureTime(query.getInt(columnIndexOrThrow7));
                cardRecordPo.setTotalExposureTime(query.getInt(columnIndexOrThrow8));
                cardRecordPo.setRemoveReason(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                arrayList.add(cardRecordPo);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
