/*
 * Holds the shared logging entry points: a logcat node, a file node whose work runs on one
 * background thread, and a default wrapper with an empty tag and zero stack depth.
 */
package com.hihonor.appgallery.log;

import com.hihonor.appgallery.log.impl.LogImplWrapper;
import com.hihonor.appgallery.log.nodes.FileNode;
import com.hihonor.appgallery.log.nodes.LogcatNode;

/**
 * 日志接口
 */
public final class Log {

    public static final LogNode logcatNode;
    public static final LogNode threadedFileNode;

    /** Default logger instance. */
    public static final LogImplWrapper defaultWrapper;

    static {
        logcatNode = new LogcatNode();
        threadedFileNode = new ThreadLogNode(new FileNode());
        defaultWrapper = new LogImplWrapper("", 0);
    }

}
