/*
 * Turns a level, sub-tag and message into a call on the shared LogImpl. It drops levels the
 * implementation rejects, builds a formatted line with caller details only when logging is
 * enabled, and prefixes the sub-tag with its own tag.
 */
package com.hihonor.appgallery.log.impl;

import android.text.TextUtils;

/**
 * 日志实现类的包装
 */
public class LogImplWrapper {
    public final LogImpl impl = LogImpl.getInstance();
    public final int stackDepth;
    public final String tag;

    /**
     * 构造方法
     *
     * @param stackDepth 堆栈深度
     * @param tag 类标签
     */
    public LogImplWrapper(String tag, int stackDepth) {
        // A fixed 7 is added to the caller-supplied depth, and the sum is the index LogLineBuilder
        // reads from the current thread's stack trace.
        this.stackDepth = stackDepth + 7;
        this.tag = tag;
    }

    public final LogLineBuilder buildLine(int level, String subTag, String msg) {
        LogLineBuilder builder = new LogLineBuilder(stackDepth, tag, level, subTag);
        builder.append(msg);
        return builder;
    }

    /**
     * 日志输出
     *
     * @param level 日志等级
     * @param subTag 日志子标签
     * @param msg 日志内容
     */
    public void log(int level, String subTag, String msg) {
        if (!impl.isLoggable(level)) {
            return;
        }
        String line = null;
        // When logging is disabled, line stays null and the nodes receive no formatted text.
        if (impl.isEnabled()) {
            LogLineBuilder builder = buildLine(level, subTag, msg);
            line = builder.header() + builder.body();
        }

        // 分别输出日志
        if (TextUtils.isEmpty(tag)) {
            impl.print(line, level, subTag, msg, null);
        } else {
            impl.print(line, level, tag + "/" + subTag, msg, null);
        }
    }
}
