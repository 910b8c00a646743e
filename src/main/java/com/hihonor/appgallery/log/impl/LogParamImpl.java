/*
 * Holds the log settings in public fields and returns them through the LogParam getters.
 * BuilderImpl is an empty concrete subclass of the Builder.
 */
package com.hihonor.appgallery.log.impl;

import com.hihonor.appgallery.log.LogParam;

/**
 * 日志参数实现
 */
public class LogParamImpl extends LogParam {

    public boolean enabled;
    public int maxFileCount;
    /**
     * This is the minimum level that LogImpl.isLoggable accepts.
     */
    public int level;
    public String directory;
    public String filePrefix;
    /**
     * FileNode compares this limit with the current file's length plus the new line's length.
     */
    public int maxFileSize;

    @Override
    public String getFilePrefix() {
        return filePrefix;
    }

    @Override
    public int getMaxFileSize() {
        return maxFileSize;
    }

    @Override
    public int getMaxFileCount() {
        return maxFileCount;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public String getDirectory() {
        return directory;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Builder implementation.
     */
    public static final class BuilderImpl extends Builder {
        public BuilderImpl() {}
    }
}
