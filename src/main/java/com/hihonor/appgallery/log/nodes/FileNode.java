/*
 * Writes log lines to rotating files in one directory. init resolves the directory from the
 * LogParam, copies its limits, and creates the directory if needed. It then starts a new file with
 * the next index and deletes the oldest files beyond the count limit. write appends each non-empty
 * line plus a newline, and rotates and prunes first when the line would push the current file past
 * the size limit. Files are named prefix-index-pid.log and ordered by their numeric index. A
 * failed directory setup or a failed write clears ready, after which write does nothing.
 */
package com.hihonor.appgallery.log.nodes;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.appgallery.log.LogNode;
import com.hihonor.appgallery.log.LogParam;
import com.hihonor.secure.android.common.util.SafeString;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 文件日志节点
 */
public final class FileNode implements LogNode {

    /**
     * While this is false, write returns early, and only a later init can set it again.
     */
    public boolean ready;
    public String filePrefix;
    public int maxFileSize;
    public int maxFileCount;
    /**
     * Always the newest entry, because rotateFile adds it at the end of the sorted list.
     */
    public LogFile currentFile;
    public File logDir;

    @Override
    public void init(Context context, LogParam param) {
        if (context == null || param == null) {
            throw new NullPointerException("context or param must not be null.");
        }

        // Example: "/FilesDir/logs" becomes a logs folder under the app's files directory.
        this.logDir = resolveDir(context, param.getDirectory());
        this.filePrefix = param.getFilePrefix();
        this.maxFileSize = param.getMaxFileSize();
        this.maxFileCount = param.getMaxFileCount();

        // Initialize the log-directory
        this.ready =
            (this.logDir != null)
                && (this.logDir.isDirectory() || this.logDir.mkdirs());
        if (!this.ready) {
            Log.e("FileNode", "Failed to initialize the log-directory.");
            return;
        }

        // Load existing log-files
        List logFiles = listLogFiles(logDir);
        // Rotation runs even when files already exist, so each init begins a new file instead of
        // appending to an earlier one, and pruning then counts that new entry.
        rotateFile(logFiles);
        pruneOldFiles(logFiles);
    }

    @Override
    public void write(
        String log, int level, String subTag, String msg, Throwable throwable) {
        // A null line, as sent when logging is disabled, is skipped here.
        if (TextUtils.isEmpty(log) || !ready) {
            return;
        }
        if (currentFile == null || logDir == null) {
            return;
        }

        // Rotate files if necessary
        if (currentFile.file.length() + log.length() > maxFileSize) {
            // The check adds the file's byte length (0 if the file does not exist yet) to the
            // line's character count. For example, 1000 bytes plus a 30-character line with
            // maxFileSize 1024 rotates first. The directory is listed again so that the count
            // matches the files on disk.
            List logFiles = listLogFiles(this.logDir);
            rotateFile(logFiles);
            pruneOldFiles(logFiles);
        }

        // Save the line to the log-file
        ready = appendToFile(this.currentFile.file, log + "\n");
    }

    /**
     * 清理过期文件
     *
     * @param files 文件列表
     */
    public void pruneOldFiles(List files) {
        // Files are sorted by ascending index, so removing from the head deletes the oldest first.
        // Example: 5 files with maxFileCount 3 remove 2, and a result of zero or less removes
        // nothing.
        int removeCount = files.size() - maxFileCount;

        for (int i = 0; i < removeCount; i++) {
            Iterator iter = files.iterator();
            if (iter.hasNext()) {
                LogFile logFile = (LogFile) iter.next();

                // The entry leaves the list even when the delete on disk fails.
                iter.remove();
                if (!logFile.file.delete()) {
                    Log.e("FileNode", "Failed to delete the log-file.");
                }
            }
        }
    }

    /**
     * 文件轮换
     *
     * @param files 文件列表
     */
    public void rotateFile(List files) {
        // Starts from the last, highest index; an empty list starts from 0, so the first file gets
        // index 1.
        int index = files.isEmpty() ? 0 : ((LogFile) files.get(files.size() - 1)).index;
        index = nextIndex(index);

        int pid = Process.myPid();
        // Example: prefix "app", index 4 and pid 1234 give "app-4-1234.log". The file itself is
        // created on the first append.
        String fileName = this.filePrefix + "-" + index + "-" + pid + ".log";

        // Push the current file into internal files
        this.currentFile = new LogFile(new File(this.logDir, fileName), index);
        files.add(this.currentFile);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.w("FileNode", "Exception when closing the closeable.");
            }
        }
    }

    public static int nextIndex(int index) {
        // Wraps to 1 when index + 1 is not positive, as at Integer.MAX_VALUE, so indexes stay
        // positive.
        return (index + 1 > 0) ? index + 1 : 1;
    }

    public static List listLogFiles(File logDir) {
        final List files = new ArrayList();
        logDir.listFiles(
            new FilenameFilter() {
                @Override
                public boolean accept(File file, String name) {
                    File logFile = new File(file, name);
                    if (logFile.isFile()) {
                        LogFile logFile2 = LogFile.parse(file, name);
                        if (logFile2 != null) {
                            files.add(logFile2);
                        }
                    }
                    // Returning false leaves listFiles' own result empty, and matching files are
                    // collected into files as a side effect.
                    return false;
                }
            });

        Collections.sort(
            files,
            new Comparator<LogFile>() {
                @Override
                public int compare(LogFile logFile, LogFile logFile2) {
                    // Sorts by ascending index, so the oldest file comes first and the newest
                    // last.
                    return logFile.index - logFile2.index;
                }
            });
        return files;
    }

    public static File resolveDir(Context context, String dir) {
        // The values 10 and 19 are the lengths of the two prefixes, so only the rest of the string
        // becomes the child path. Any other value is used as a plain path.
        if (dir.startsWith("/FilesDir/")) {
            File filesDir = context.getFilesDir();
            return filesDir != null ? new File(filesDir, SafeString.substring(dir, 10)) : null;
        } else if (dir.startsWith("/ExternalFilesDirs/")) {
            File filesDir = context.getExternalFilesDir(null);
            return filesDir != null ? new File(filesDir, SafeString.substring(dir, 19)) : null;
        } else {
            return new File(dir);
        }
    }

    public static boolean appendToFile(File file, String text) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        OutputStreamWriter osw = null;

        try {
            // Opens the file in append mode. The three streams are closed in reverse order of
            // opening, and errors while closing are only logged.
            fos = new FileOutputStream(file, true /* append */);
            bos = new BufferedOutputStream(fos);
            osw = new OutputStreamWriter(bos, "UTF-8");
            osw.write(text);
            osw.flush();
            // Returns true only after the text is flushed. Any open or write error returns false,
            // which write stores in ready.
            return true;
        } catch (FileNotFoundException e) {
            Log.w("FileNode", "Exception when writing the log file.");
            return false;
        } catch (IOException e) {
            Log.w("FileNode", "Exception when writing the log file.");
            return false;
        } finally {
            closeQuietly(osw);
            closeQuietly(bos);
            closeQuietly(fos);
        }
    }

    /** 日志文件类 */
    public static class LogFile {
        public File file;
        public int index;

        public LogFile(File file, int index) {
            super();
            this.file = file;
            this.index = index;
        }

        public static LogFile parse(File dir, String fileName) {
            try {
                // Only names that split into exactly three '-' parts with a numeric middle are
                // accepted. For example, "app-3-1234.log" gives index 3, while a prefix containing
                // '-' produces more parts and the file is ignored.
                String[] frags = fileName.split("-");
                if (frags.length == 3) {
                    int index = Integer.parseInt(frags[1]);
                    return new LogFile(new File(dir, fileName), index);
                }
            } catch (NumberFormatException e) {
                // Ignore
            }
            return null;
        }
    }
}
