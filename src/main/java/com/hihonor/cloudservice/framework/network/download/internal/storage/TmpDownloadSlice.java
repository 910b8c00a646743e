/*
 * Carries one download_slice row between the database and the code. bindTo writes the six columns
 * into a statement by position, and readFrom fills the fields back from a cursor by column name,
 * so the order used in bindTo must match the statements' placeholders.
 */
package com.hihonor.cloudservice.framework.network.download.internal.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * A download_slice row: taskId, sliceId, start, end, finished, manager.
 */
public class TmpDownloadSlice {
    public long taskId;
    public long sliceId;
    public long start;
    public long end;
    public long finished;
    /**
     * Starts as "" so a row built without a manager still binds.
     */
    public String manager = "";

    public long getTaskId() {
        return taskId;
    }

    public long getSliceId() {
        return sliceId;
    }

    /** Binds the six columns in their order, as the statements name them. */
    public void bindTo(SQLiteStatement statement) {
        statement.bindLong(1, taskId);
        statement.bindLong(2, sliceId);
        statement.bindLong(3, start);
        statement.bindLong(4, end);
        statement.bindLong(5, finished);
        // A null manager is bound as "", because Android's bindString rejects null.
        statement.bindString(6, manager == null ? "" : manager);
    }

    /**
     * The cursor must already sit on a row. getColumnIndexOrThrow throws IllegalArgumentException
     * when a named column is missing, and a NULL manager column reads back as null.
     */
    public void readFrom(Cursor cursor) {
        taskId = cursor.getLong(cursor.getColumnIndexOrThrow("taskId"));
        sliceId = cursor.getLong(cursor.getColumnIndexOrThrow("sliceId"));
        start = cursor.getLong(cursor.getColumnIndexOrThrow("start"));
        end = cursor.getLong(cursor.getColumnIndexOrThrow("end"));
        finished = cursor.getLong(cursor.getColumnIndexOrThrow("finished"));
        manager = cursor.getString(cursor.getColumnIndexOrThrow("manager"));
    }
}
