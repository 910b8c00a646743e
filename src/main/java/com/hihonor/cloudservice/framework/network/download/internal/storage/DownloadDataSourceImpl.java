/*
 * Stores download slices and task state in SQLite, using the download_slice and download_task
 * tables. Each write compiles one statement and runs it inside its own transaction. The
 * transaction is marked successful only after execute returns and is ended in finally, so a failed
 * statement is rolled back. Every method first checks that database has been assigned; until then,
 * writes do nothing and querySlices returns an empty list. SQL errors are logged rather than
 * passed on, so callers cannot tell a failed write from a successful one.
 */
package com.hihonor.cloudservice.framework.network.download.internal.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.hihonor.cloudservice.framework.network.download.internal.core.DownloadSlice;
import com.hihonor.cloudservice.framework.network.download.internal.core.DownloadTask;
import com.hihonor.cloudservice.framework.network.download.internal.utils.HiAppLog;
import com.hihonor.cloudservice.framework.network.download.internal.utils.StorageUtil;
import com.hihonor.framework.common.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadDataSourceImpl extends DownloadDataSource {
    /**
     * Assigned from outside this class. While it is null, every method only logs and returns.
     */
    public SQLiteDatabase database = null;

    public final boolean isDatabaseAvailable() {
        return database != null;
    }

    @Override
    public void insertSlice(DownloadSlice slice) {
        if (!isDatabaseAvailable()) {
            HiAppLog.d("DownloadDataSourceImpl", "the db is not available and return it");
            return;
        }
        // Converts the slice to its storage form, whose bindTo fills the six placeholders of the
        // insert.
        TmpDownloadSlice tmpSlice = StorageUtil.toTmpSlice(slice);
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement("insert into download_slice ( taskId,sliceId,start,end,finished,manager ) VALUES (?,?,?,?,?,?)");
            database.beginTransaction();
            statement.clearBindings();
            tmpSlice.bindTo(statement);
            statement.execute();
            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            // This catch must come before SQLException because the constraint exception is a
            // subclass of it. On a constraint violation the row is not inserted and only a log
            // entry is left.
            Log.d(" SQLiteSlice", e.toString());
        } catch (SQLException e) {
            HiAppLog.d("DownloadDataSourceImpl", "queryTask is failed!");
        } finally {
            try {
                // Commits if setTransactionSuccessful was reached; otherwise it rolls back.
                database.endTransaction();
            } catch (SQLiteException e) {
                HiAppLog.d("DownloadDataSourceImpl", "when endTransaction has error! this time is inserSlice");
            }
            if (statement != null) {
                statement.close();
            }
        }
    }

    @Override
    public void deleteSlices(long taskId) {
        if (!isDatabaseAvailable()) {
            HiAppLog.d("DownloadDataSourceImpl", "the db is not available and return it");
            return;
        }
        SQLiteStatement statement = null;
        try {
            // Removes every slice row of the task. The task row in download_task is removed
            // separately, by deleteTask.
            statement = database.compileStatement("delete from download_slice where taskId =?");
            database.beginTransaction();
            statement.clearBindings();
            statement.bindLong(1, taskId);
            statement.execute();
            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            HiAppLog.print(" SQLiteSlice ", e.toString());
        } catch (SQLException e) {
            HiAppLog.d("DownloadDataSourceImpl", "queryTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                HiAppLog.d("DownloadDataSourceImpl", "when endTransaction has error! this time is deleteSlice");
            }
            if (statement != null) {
                statement.close();
            }
        }
    }

    @Override
    public void updateSlice(DownloadSlice slice) {
        if (!isDatabaseAvailable()) {
            HiAppLog.d("DownloadDataSourceImpl", "the db is not available and return it");
            return;
        }
        TmpDownloadSlice tmpSlice = StorageUtil.toTmpSlice(slice);
        SQLiteStatement statement = null;
        try {
            // The statement has eight placeholders: the first six are the new column values, and
            // the last two select the existing row by taskId and sliceId.
            statement = database.compileStatement("update download_slice set taskId =?,sliceId =?,start=?,end =?,finished =?,manager =? where taskId =? AND sliceId =?");
            database.beginTransaction();
            statement.clearBindings();
            tmpSlice.bindTo(statement);
            // Positions 7 and 8 repeat the slice's own keys. The keys are rewritten with the same
            // values, so in effect only start, end, finished and manager change.
            statement.bindLong(7, tmpSlice.getTaskId());
            statement.bindLong(8, tmpSlice.getSliceId());
            // If no row matches, the update changes nothing and raises no error; updateSlice never
            // inserts a row.
            statement.execute();

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            HiAppLog.d("DownloadDataSourceImpl", "queryTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                HiAppLog.d("DownloadDataSourceImpl", "when endTransaction has error! this time is deleteSlice");
            }
            if (statement != null) {
                statement.close();
            }
        }
    }

    @Override
    public List querySlices(long taskId) {
        List<DownloadSlice> slices = new ArrayList<DownloadSlice>();
        if (!isDatabaseAvailable()) {
            HiAppLog.d("DownloadDataSourceImpl", "the db is not available and return it");
            return slices;
        }
        Cursor cursor = null;
        String[] whereToken = new String[]{Long.toString(taskId)};
        try {
            cursor = database.query("download_slice", null,
                    "taskId =?", whereToken, null,
                    null, null);
            // moveToFirst is false when there are no rows, leaving the list empty. An exception
            // partway through keeps the slices read up to that point.
            if (cursor.moveToFirst()) {
                do {
                    TmpDownloadSlice tmpSlice = new TmpDownloadSlice();
                    tmpSlice.readFrom(cursor);
                    DownloadSlice slice = StorageUtil.toDownloadSlice(tmpSlice);
                    slices.add(slice);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            HiAppLog.d("DownloadDataSourceImpl", "queryTask is failed!");
        } finally {
            // Releases the cursor in finally, whether or not the read failed.
            IoUtils.closeSecure(cursor);
        }
        return slices;
    }

    @Override
    public void updateTask(DownloadTask task) {
        if (!isDatabaseAvailable()) {
            HiAppLog.d("DownloadDataSourceImpl", "the db is not available and return it");
            return;
        }
        TmpDownloadTask tmpTask = StorageUtil.toTmpTask(task);
        SQLiteStatement statement = null;
        try {
            // Fifteen column assignments plus the WHERE key make sixteen placeholders.
            statement = database.compileStatement("update download_task set taskId =?,name =?,progress =?,fileSize =?,bakFileSize =?,alreadyDownloadSize =?,filePath =?,downloadRate =?,comment =?,status =?,isInterrupt =?,interruptReason =?,fileSha256 =?,startPostition =?,manager =? where taskId =?");
            database.beginTransaction();
            statement.clearBindings();
            // bindTask supplies the column values. Position 16 is bound next, to the task's id, so
            // that the existing row is selected.
            StorageUtil.bindTask(statement, tmpTask);
            statement.bindLong(16, tmpTask.getTaskId());
            // As in updateSlice, a missing task row is not created.
            statement.execute();

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            HiAppLog.d("DownloadDataSourceImpl", "updateTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                HiAppLog.d("DownloadDataSourceImpl", "when endTransaction has error! this time is update");
            }
            if (statement != null) {
                statement.close();
            }
        }
    }

    @Override
    public void deleteTask(long taskId) {
        if (!isDatabaseAvailable()) {
            HiAppLog.d("DownloadDataSourceImpl", "the db is not available and return it");
            return;
        }
        SQLiteStatement statement = null;
        try {
            // Only the task row is removed; the task's slice rows must be removed with
            // deleteSlices.
            statement = database.compileStatement("delete from download_task where taskId =?");
            database.beginTransaction();
            statement.clearBindings();
            statement.bindLong(1, taskId);
            statement.execute();

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            HiAppLog.d("DownloadDataSourceImpl", "deleteTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                HiAppLog.d("DownloadDataSourceImpl", "when endTransaction has error! this time is delete");
            }
            if (statement != null) {
                statement.close();
            }
        }
    }
}
