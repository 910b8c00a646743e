/*
 * Copies download slices and tasks into their table-row objects and back, and binds a task row
 * into a statement. Both bindings depend on their column order matching the placeholders of the
 * SQL statement.
 */
package com.hihonor.cloudservice.framework.network.download.internal.utils;

import android.database.sqlite.SQLiteStatement;

import com.hihonor.cloudservice.framework.network.download.internal.core.DownloadSlice;
import com.hihonor.cloudservice.framework.network.download.internal.core.DownloadTask;
import com.hihonor.cloudservice.framework.network.download.internal.storage.TmpDownloadSlice;
import com.hihonor.cloudservice.framework.network.download.internal.storage.TmpDownloadTask;

/**
 * Converts between the download objects and their table rows.
 */
public final class StorageUtil {
    /**
     * The slice's filePath goes into the manager column. The URL and the future are not stored.
     */
    public static TmpDownloadSlice toTmpSlice(DownloadSlice slice) {
        TmpDownloadSlice tmp = new TmpDownloadSlice();
        tmp.taskId = slice.getTaskId();
        tmp.sliceId = slice.getSliceId();
        tmp.start = slice.getStartPosition();
        tmp.end = slice.getEndPosition();
        tmp.finished = slice.getFinishedSize();
        tmp.manager = slice.getFilePath();
        return tmp;
    }

    /**
     * The slice comes back with its range, progress and path; its URL and future stay null until
     * they are set.
     */
    public static DownloadSlice toDownloadSlice(TmpDownloadSlice tmp) {
        DownloadSlice slice = new DownloadSlice(tmp.taskId, tmp.sliceId, tmp.start, tmp.end);
        slice.setFinishedSize(tmp.finished);
        slice.setFilePath(tmp.manager);
        return slice;
    }

    /**
     * The task's getters may give null text; the binding turns it into "" later.
     */
    public static TmpDownloadTask toTmpTask(DownloadTask task) {
        TmpDownloadTask tmp = new TmpDownloadTask();
        tmp.taskId = task.getTaskId();
        tmp.name = task.getName();
        tmp.progress = task.getProgress();
        tmp.fileSize = task.getFileSize();
        tmp.bakFileSize = task.getBakFileSize();
        tmp.alreadyDownloadSize = task.getAlreadyDownloadSize();
        tmp.filePath = task.getFilePath();
        tmp.downloadRate = task.getDownloadRate();
        tmp.comment = task.getComment();
        tmp.status = task.getStatus();
        tmp.interrupt = task.isInterrupted();
        tmp.interruptReason = task.getInterruptCode();
        tmp.fileSha256 = task.fileSha256;
        tmp.startPosition = task.getStartPosition();
        tmp.manager = task.getManager();
        return tmp;
    }

    /** Binds columns 1..15 of the download_task update in the statement's order. */
    public static void bindTask(SQLiteStatement statement, TmpDownloadTask tmp) {
        statement.bindLong(1, tmp.taskId);
        statement.bindString(2, text(tmp.name));
        statement.bindLong(3, tmp.progress);
        statement.bindLong(4, tmp.fileSize);
        statement.bindLong(5, tmp.bakFileSize);
        statement.bindLong(6, tmp.alreadyDownloadSize);
        statement.bindString(7, text(tmp.filePath));
        statement.bindLong(8, tmp.downloadRate);
        statement.bindString(9, text(tmp.comment));
        statement.bindLong(10, tmp.status);
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        statement.bindLong(11, tmp.interrupt ? 1 : 0);
        statement.bindLong(12, tmp.interruptReason);
        statement.bindString(13, text(tmp.fileSha256));
        statement.bindLong(14, tmp.startPosition);
        statement.bindString(15, text(tmp.manager));
    }

    /**
     * Android's bindString rejects null, so null text is bound as "".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
