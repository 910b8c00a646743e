package com.hihonor.appgallery.log.impl;

import com.hihonor.appgallery.log.LogNode;
import com.hihonor.appgallery.log.LogParam;
import com.hihonor.appgallery.log.nodes.LogcatNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 日志实现类
 */
public class LogImpl {

    public static final LogImpl INSTANCE = new LogImpl();

    /**
     * Holds only a LogcatNode here; print() walks it under lock.
     */
    public final List nodes = new ArrayList();
    public final Object lock = new Object();
    public boolean initialized = false;
    public LogParam param;

    public LogImpl() {
        nodes.add(new LogcatNode());
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static LogImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 使能状态查询
     *
     * @return <br>
     * {@code true} 使能<br>
     * {@code false} 禁用
     */
    public boolean isEnabled() {
        // Stays false until param is set; until then log() passes a null line.
        return (param != null) ? param.isEnabled() : false;
    }

    /**
     * 可读性状态查询
     *
     * @param level 日志级别
     * @return 可读性状态，<br>
     * {@code true} 可读<br>
     * {@code false} 不可读
     */
    public boolean isLoggable(int level) {
        if (param != null) {
            return level >= param.getLevel();
        } else {
            // Without param, level 4 and above pass; 4 is the level LogAdaptor.info uses.
            return level >= 4;
        }
    }

    /**
     * 输出一行日志
     *
     * @param line 日志行
     * @param level 日志级别
     * @param subTag 标签
     * @param msg 日志内容
     * @param throwable 异常
     */
    public void print(String line, int level, String subTag, String msg, Throwable throwable) {
        // Holding the lock keeps lines from different threads in the same order at every node.
        synchronized (lock) {
            Iterator it = nodes.iterator();
            while (it.hasNext()) {
                LogNode node = (LogNode) it.next();
                node.write(line, level, subTag, msg, throwable);
            }
        }
    }
}
