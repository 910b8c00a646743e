/*
 * Writes each record straight to logcat; it needs no setup, so init does nothing, and the line
 * argument is not used.
 */
package com.hihonor.appgallery.log.nodes;

import android.content.Context;
import android.util.Log;

import com.hihonor.appgallery.log.LogNode;
import com.hihonor.appgallery.log.LogParam;

/**
 * Logcat 日志节点
 */
public final class LogcatNode implements LogNode {

    @Override
    public void init(Context context, LogParam param) {
    }

    @Override
    public void write(String line, int level, String tag, String msg, Throwable throwable) {
        // A throwable's stack trace is added after a newline. A null message prints as "null",
        // because Log.println rejects a null message.
        String text = (throwable == null) ? msg : msg + '\n' + Log.getStackTraceString(throwable);
        Log.println(level, tag, text == null ? "null" : text);
    }
}
