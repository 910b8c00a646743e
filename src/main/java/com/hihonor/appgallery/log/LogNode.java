/*
 * An output target for log records; init sets it up with a LogParam before write receives records.
 */
package com.hihonor.appgallery.log;

import android.content.Context;

/**
 * 日志输出节点
 */
public interface LogNode {

    void init(Context context, LogParam param);

    void write(String line, int level, String tag, String msg, Throwable throwable);
}
