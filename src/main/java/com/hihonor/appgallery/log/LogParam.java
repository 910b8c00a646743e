/*
 * Settings a log node can read: file directory and name prefix, file size and count limits, a
 * level, and an on/off switch.
 */
package com.hihonor.appgallery.log;

/**
 * 日志参数
 */
public abstract class LogParam {

    public abstract String getDirectory();

    public abstract String getFilePrefix();

    public abstract int getMaxFileSize();

    public abstract int getMaxFileCount();

    public abstract int getLevel();

    public abstract boolean isEnabled();

    /**
     * 日志参数构建器
     */
    public abstract static class Builder {
    }
}
