/*
 * Builds one log line in the form [time LEVEL/tag/subTag pid:threadId file:line], followed by a
 * space and the message. The constructor records the time, thread id, process id, and the source
 * file and line found at a chosen stack depth. append collects the message in buffer, header and
 * body format the two parts, and toString joins them. Caller details are fixed at construction, so
 * the time shown is when the builder was made, not when the line is printed.
 */
package com.hihonor.appgallery.log.impl;

import android.os.Process;

import com.hihonor.appgallery.log.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日志行构建器
 */
public class LogLineBuilder {

    /** 全局缓冲区 */
    public final StringBuilder buffer;

    /** 日志头部里的字段 */
    public String tag = null;
    /**
     * Defaults to empty so that a null sub-tag prints as nothing rather than "null".
     */
    public String subTag = "";
    public int level = 0;
    public long timeMillis = 0;
    public long threadId = 0;
    public int pid;
    /**
     * fileName stays null and lineNumber stays 0 when the stack is too shallow, so the header then
     * shows "null:0".
     */
    public String fileName;
    public int lineNumber;

    /**
     * 构造方法
     *
     * @param stackDepth 所需位于trace中的深度
     */
    public LogLineBuilder(int stackDepth, String tag, int level, String subTag) {
        this.buffer = new StringBuilder();
        // This must be set before captureCallerInfo reads it. The field's own initializer further
        // down runs before this constructor body, so it does not overwrite the value.
        this.stackDepth = stackDepth;
        this.tag = tag;
        this.level = level;
        if (subTag != null) {
            this.subTag = subTag;
        }
        captureCallerInfo();
    }

    // ///////////////////////////////////////////////////////////////////
    // Capture stack-trace and process related caller information

    /** 栈深度 */
    public int stackDepth = 0;

    /**
     * Capture the caller's stack-trace information, and process and thread id.
     *
     * @return self reference
     */
    public final LogLineBuilder captureCallerInfo() {
        // Capture time
        this.timeMillis = System.currentTimeMillis();

        // Capture thread identifier
        final Thread current = Thread.currentThread();
        this.threadId = current.getId();

        // Capture process identifier
        this.pid = Process.myPid();

        // Capture stack-trace information
        StackTraceElement[] traces = current.getStackTrace();
        // The index counts frames from the top of the current thread's trace. For example, with
        // depth 7 and only 5 frames, no file or line is captured.
        if (traces.length > stackDepth) {
            StackTraceElement trace = traces[stackDepth];
            this.fileName = trace.getFileName();
            this.lineNumber = trace.getLineNumber();
        }
        return this;
    }

    // ///////////////////////////////////////////////////////////////////
    // Construct the log-line body

    public String body() {
        StringBuilder builder = new StringBuilder();
        appendBody(builder);
        return builder.toString();
    }

    public final StringBuilder appendBody(StringBuilder out) {
        // The leading space separates the body from the header's closing bracket.
        out.append(' ');
        out.append(this.buffer.toString());

        return out;
    }

    // ///////////////////////////////////////////////////////////////////
    // Construct the log-line header

    public String header() {
        StringBuilder builder = new StringBuilder();
        appendHeader(builder);
        return builder.toString();
    }

    /**
     * 填充日志头部
     *
     * @param out 缓冲区
     * @return 填充完资源属性的缓冲区，用于链式操作
     */
    public final StringBuilder appendHeader(StringBuilder out) {
        // Format the date
        SimpleDateFormat format =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

        // Format the header fields
        out.append('[');
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // threads. The pattern gives millisecond precision in the default locale.
        out.append(format.format(this.timeMillis));
        String level = LogLevel.getName(this.level);
        out.append(' ').append(level);
        out.append('/').append(tag);
        out.append('/').append(subTag);
        out.append(' ').append(this.pid);
        out.append(':').append(this.threadId);
        // These values come from the stack frame captured in the constructor.
        out.append(' ').append(fileName).append(':').append(lineNumber);
        out.append(']');

        return out;
    }

    // ///////////////////////////////////////////////////////////////////
    // Appends various kinds of log content

    public LogLineBuilder append(Object content) {
        // StringBuilder.append(Object) writes "null" for a null message.
        this.buffer.append(content);
        return this;
    }

    @Override
    public String toString() {
        // Produces the same text as header() + body(), built in a single buffer.
        StringBuilder builder = new StringBuilder();
        appendHeader(builder);
        appendBody(builder);
        return builder.toString();
    }
}
