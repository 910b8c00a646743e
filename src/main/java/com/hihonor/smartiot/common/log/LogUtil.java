/*
 * Sends each log call to logcat and appends a formatted copy to a shared in-memory buffer, which a
 * background Handler thread writes to a rotating set of numbered files under the external cache
 * "logs" folder. appendToBuffer queues a flush message (what 1), either at once when the buffer is
 * full enough or after a few seconds, and the handler writes through flushToFile, which asks
 * getLogFile for the current file. After each flush an idle message (what 2) is queued five
 * minutes out; if no flush is pending by then, the looper quits and the handler is cleared, so the
 * next append starts a new thread. bufferLock guards the buffer and handler, and fileLock guards
 * file selection.
 */
package com.hihonor.smartiot.common.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hihonor.smartiot.common.BaseUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 日志工具类
 */
public final class LogUtil {
    /**
     * Holds bufferLock for each message, so appends from other threads wait while a flush is being
     * written.
     */
    public static class LogFileHandler extends Handler {
        public LogFileHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            synchronized (LogUtil.getBufferLock()) {
                switch (msg.what) {
                    case 1:
                        // Drops any other queued flush, since this one writes everything buffered
                        // so far.
                        LogUtil.getHandler().removeMessages(1);
                        LogUtil.flush();
                        // 300000 ms is five minutes of idleness before the thread is torn down;
                        // appendToBuffer removes this message whenever new text arrives.
                        LogUtil.getHandler().sendEmptyMessageDelayed(2, 300000L);
                        break;
                    case 2:
                        // Quits only if no flush is queued, so buffered text always has a thread
                        // to write it; clearing the handler makes the next appendToBuffer create a
                        // fresh thread and looper.
                        if (!LogUtil.getHandler().hasMessages(1)) {
                            LogUtil.getHandler().getLooper().quit();
                            LogUtil.setHandler(null);
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Null between flushes: flushToFile takes its contents and sets it back to null, and
     * appendToBuffer allocates a new one on the next write.
     */
    public static volatile StringBuilder buffer;
    public static Handler handler;
    public static final Object bufferLock = new Object();

    private static final int BUFFER_SIZE = 65536 * 2;// 128k
    /**
     * Once the buffer holds 131072 chars or more, appendToBuffer asks for an immediate flush
     * instead of a delayed one.
     */
    private static final int FLUSH_SIZE = 65536 * 2;// 128k

    // 6 s
    private static final long FLUSH_INTERVAL = 6000L;

    // 6 s
    private static final int MAX_DELAY_TIME = 6000;

    private static final String TAG = "LogUtil";

    private static final String TAG_PREFIX = "iot-platform[";
    private static final String TAG_SUFFIX = "]";

    private static final String APP_LOG_DIR = "logs";
    private static final String LOG_NAME_PREFIX = "iot-platform-";
    private static final String LOG_NAME_SUFFIX = ".log";
    /**
     * getLogFile starts a new file once the newest one exceeds 10485760 bytes and keeps at most
     * five numbered files, 0 to 4.
     */
    private static final int MAX_LOG_FILE_COUNT = 5;
    private static final int LOG_FILE_MAX_SIZE_BYTES = 10 * 1024 * 1024;//10M
    private static final int MAX_TEXT_LENGTH = 10 * 1024 * 1024;//10M

    public static final String lineSeparator = System.lineSeparator();

    /**
     * Cached directory path with a trailing separator; getLogFile fills it and asks again while it
     * is null or empty.
     */
    public static String logDir = null;
    public static final Object fileLock = new Object();

    public static void writeToFile(File file, String text, boolean append) {
        if ((file == null) || (text == null)) {
            return;
        }
        byte[] bytes = null;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "write file failed UnsupportedEncodingException");
        }

        if (bytes != null) {
            writeBytes(file, bytes, append);
        }
    }

    /**
     * IOExceptions are logged, not thrown, so a failed write loses that chunk of log text; the
     * stream is closed in finally whether or not the write succeeded.
     */
    public static void writeBytes(File file, byte[] data, boolean append) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(data);
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "write file failed");
        }finally {
            if(out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "close failed");
                }
            }
        }
    }

    public static Object getBufferLock() {
        return bufferLock;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Handler setHandler(Handler handler) {
        LogUtil.handler = handler;
        return handler;
    }

    /**
     * Logcat and the file get different text: info("A", "x", "y") logs tag iot-platform[A] with
     * "--x--y", while the file line is the timestamp, pid:tid, "I A: " and then "xy" with no
     * separators.
     */
    public static void error(String tag, String... messages) {
        Log.e(formatTag(tag), joinArgs(messages));
        LogUtil.writeLog(tag, "E", messages);
    }

    public static void warn(String tag, String... messages) {
        Log.w(formatTag(tag), joinArgs(messages));
        LogUtil.writeLog(tag, "W", messages);
    }

    public static void info(String tag, String... messages) {
        Log.i(formatTag(tag), joinArgs(messages));
        LogUtil.writeLog(tag, "I", messages);
    }

    public static void debug(String tag, String... messages) {
        return;
    }

    /**
     * A null array gives "", and each null element prints as "null" after its "--" prefix.
     */
    public static String joinArgs(String... args) {
        if (args == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (String arg : args) {
            buffer.append("--");
            buffer.append(arg);
        }

        return buffer.toString();
    }

    /**
     * 日志文件输出
     *
     * @param type 日志类型
     * @param msgs 日志列表
     */
    public static void writeLog(String tag, String type, String... msgs) {
        // The two format strings form the line prefix, e.g. "<timestamp> 1234:5678 W MyTag: "
        // before the message parts.
        String msgStr = buildMessage(msgs, getTimestamp() + getPidTid() + type + " ", tag + ": ");
        if (msgStr != null) {
            appendToBuffer(msgStr);
        } else {
            Log.w(TAG, "text null");
        }
    }

    /**
     * A null or empty msgs array returns "" without the prefix, so writeLog then buffers only a
     * line separator; null elements print as nothing, unlike in joinArgs.
     */
    public static String buildMessage(Object[] msgs, String... format) {
        if (msgs == null || msgs.length == 0) {
            return "";
        }
        StringBuilder buffer = new StringBuilder(16);
        try {
            if (format != null) {
                for (String singleFormat : format) {
                    buffer.append(singleFormat);
                }
            }
            for (Object msg : msgs) {
                if (msg == null) {
                    msg = "";
                }
                buffer.append(msg);
            }
        } catch (ConcurrentModificationException ex) {
            return "";
        }
        return buffer.toString();
    }

    public static void flush() {
        flushToFile();
    }

    public static String formatTag(String tag) {
        return TAG_PREFIX + tag + TAG_SUFFIX;
    }

    /**
     * Swaps the buffer out under bufferLock and writes outside it, so a direct caller blocks
     * appenders only for the swap; when called from LogFileHandler, the outer lock is still held
     * during the write.
     */
    public static void flushToFile() {
        String text;
        synchronized (getBufferLock()) {
            if (buffer == null) {
                return;
            }
            text = buffer.toString();
            buffer = null;
        }
        Optional<File> fileOptional = getLogFile();
        if (fileOptional.isPresent()) {
            writeToFile(fileOptional.get(), text, true);
        } else {
            Log.w(TAG, "get log file failed.");
        }
    }

    public static String getAppLogPath() {
        // Returns "" when there is no context or external cache dir. getLogFile caches the result
        // in logDir and asks again while it is empty.
        Context context = BaseUtil.getContext();
        if (context == null) {
            Log.e(TAG, "getAppLogPath context is null");
            return "";
        }
        File externalDir = context.getExternalCacheDir();
        if (externalDir == null) {
            Log.e(TAG, "getAppLogPath getExternalCacheDir is null");
            return "";
        }
        String appLogPath = "";
        try {
            // The trailing separator matters, because getLogFile appends file names straight onto
            // this path.
            appLogPath = externalDir.getCanonicalPath() + File.separator + APP_LOG_DIR + File.separator;
        } catch (IOException e) {
            Log.e(TAG, "get appLogPath failed");
        }
        return appLogPath;
    }

    public static String getLogFileName(String cur) {
        return LOG_NAME_PREFIX + cur + LOG_NAME_SUFFIX;
    }

    /**
     * Files are sorted by name and the last one is current; once it exceeds
     * LOG_FILE_MAX_SIZE_BYTES, a new file numbered by the list size is returned. With files 0 to 4
     * and file 4 full, file 0 is deleted, files 1 to 4 are renamed to 0 to 3, and
     * iot-platform-4.log is returned; with files 0 and 1 and file 1 full, iot-platform-2.log is
     * returned.
     */
    public static Optional<File> getLogFile() {
        synchronized (fileLock) {
            if (logDir == null || logDir.isEmpty()) {
                logDir = getAppLogPath();
            }
            File dir = new File(logDir);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.e("iot-platform-- LogUtil", "create log directory failed!");
                    return Optional.empty();
                }
            }
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return Optional.of(new File(logDir + getLogFileName("0")));
            }
            List<File> fileList = Stream.of(files).filter(p -> {
                return isLogFile(p);
            }).sorted().collect(Collectors.toList());
            if (fileList.size() == 0) {
                return Optional.of(new File(logDir + getLogFileName("0")));
            }
            File lastFile = fileList.get(fileList.size() - 1);
            try (FileInputStream fis = new FileInputStream(lastFile)) {
                // available() on a file stream reports its remaining bytes, which serves here as
                // the file size.
                if (lastFile.exists() && fis.available() > LOG_FILE_MAX_SIZE_BYTES) {
                    if (fileList.size() >= MAX_LOG_FILE_COUNT) {
                        // Trims to four files so the new one brings the total back to five; a
                        // failed delete abandons the write by returning empty.
                        while (fileList.size() >= MAX_LOG_FILE_COUNT) {
                            File removedFile = fileList.get(0);
                            if (removedFile.exists()) {
                                // 删除最老的日志文件
                                if (!removedFile.delete()) {
                                    Log.e("iot-platform-- LogUtil", "delete log file failed");
                                    return Optional.empty();
                                }
                            }
                            fileList.remove(0);
                        }
                        // 下面的代码把剩余的日志文件依次重命名，使得序号正确
                        int i = 0;
                        List<File> newFileList = new ArrayList<>();
                        for (File file : fileList) {
                            File newFile = new File(logDir + getLogFileName(String.valueOf(i++)));
                            file.renameTo(newFile);
                            newFileList.add(newFile);
                        }
                        fileList = newFileList;
                    }
                    lastFile = new File(logDir + getLogFileName(String.valueOf(fileList.size())));
                }
            } catch (IOException e) {
                Log.e(TAG, "IOException getLogFile");
            }
            return Optional.of(lastFile);
        }
    }

    public static boolean isLogFile(File file) {
        String fileName = file.getName();
        return fileName.contains(LOG_NAME_PREFIX);
    }

    public static void appendToBuffer(String text) {
        boolean needFlush = false;
        synchronized (getBufferLock()) {
            if (buffer == null) {
                buffer = new StringBuilder(BUFFER_SIZE);
            }
            // Null texts and texts longer than MAX_TEXT_LENGTH chars are skipped, but a line
            // separator is appended anyway.
            if (text != null && text.length() <= MAX_TEXT_LENGTH) {
                buffer.append(text);
            }
            if (lineSeparator.length() <= MAX_TEXT_LENGTH) {
                buffer.append(lineSeparator);
            }
            if (buffer.length() >= FLUSH_SIZE) {
                needFlush = true;
            }
            if (getHandler() == null) {
                HandlerThread logFileThread = new HandlerThread("logfile_thread");
                logFileThread.start();
                if (logFileThread.getLooper() != null) {
                    Log.w(TAG, "sLogFileHandler");
                    setHandler(new LogFileHandler(logFileThread.getLooper()));
                    getHandler().sendEmptyMessageDelayed(1, needFlush ? 0 : MAX_DELAY_TIME);
                }
            } else {
                // New text cancels the pending idle shutdown.
                getHandler().removeMessages(2);
                if (needFlush) {
                    getHandler().removeMessages(1);
                    getHandler().sendEmptyMessage(1);
                } else if (!getHandler().hasMessages(1)) {
                    getHandler().sendEmptyMessageDelayed(1, FLUSH_INTERVAL);
                }
            }
        }
    }

    public static String getPidTid() {
        return " " + android.os.Process.myPid() + ":" + android.os.Process.myTid() + " ";
    }

    public static String getTimestamp() {
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe and this
        // method can run on any calling thread; the pattern has no year and separates the
        // milliseconds with a colon.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.ENGLISH);
        return formatter.format(System.currentTimeMillis());
    }

}
