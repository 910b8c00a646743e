package com.hihonor.appgallery.log;

import com.hihonor.appgallery.log.impl.LogImplWrapper;

/**
 * 日志接口适配器类
 */
public abstract class LogAdaptor {

    public final LogImplWrapper wrapper;

    /**
     * 构造方法
     *
     * @param tag 类标识，通常是某个类的名称或业务模块简称
     * @param stackDepth 日志轨迹定位文件行时相对此类方法的调用深度
     */
    public LogAdaptor(String tag, int stackDepth) {
        // The wrapper adds its own frame offset, so stackDepth counts only the frames above this
        // adaptor.
        this.wrapper = new LogImplWrapper(tag, stackDepth);
    }

    /**
     * 输出运行信息日志
     *
     * @param sub 子标签
     * @param msg 信息内容
     */
    public void info(String sub, String msg) {
        // Level 4 is also the default threshold before any param is set, so info lines pass.
        wrapper.log(4, sub, msg);
    }

    /**
     * 输出错误信息日志
     *
     * @param sub 子标签
     * @param msg 信息内容
     */
    public void error(String sub, String msg) {
        wrapper.log(6, sub, msg);
    }
}
