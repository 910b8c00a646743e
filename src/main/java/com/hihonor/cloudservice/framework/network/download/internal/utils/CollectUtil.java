/*
 * Gathers the figures of one download for its statistics report. Most fields are plain setters and
 * getters, and the getters also return fixed report values. The last exception class is kept in a
 * static field that every instance shares, so it holds whichever exception was recorded last, from
 * any download.
 */
package com.hihonor.cloudservice.framework.network.download.internal.utils;

import com.hihonor.cloudservice.framework.network.restclient.Version;

/**
 * Collects the statistics of one download for its report.
 */
public class CollectUtil {
    /**
     * Static and volatile: one value for all instances, and the last write wins across threads.
     */
    private static volatile String lastException = "";

    /**
     * Volatile, so values set from a slice thread are seen by the thread that builds the report.
     */
    private volatile int httpCode;
    private volatile int retryCount;
    /**
     * -1 until a network type is set.
     */
    private int networkType = -1;
    private int retryTimes;
    private long fileSize;
    private long totalTime;
    private String domain = "";
    private String serverIp = "";
    private int errorCode;
    private String errorMessage = "";

    /** Keeps the class of the last unexpected exception for the next report. */
    public static void recordException(Exception exception) {
        // Only the class name is kept; a null exception throws NullPointerException.
        lastException = exception.getClass().getName();
    }

    /**
     * Same as recordException, but it takes any Throwable.
     */
    public static void collectException(Throwable throwable) {
        lastException = throwable.getClass().getName();
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returned as text; it is "0" while no error code has been set.
     */
    public String getErrorCode() {
        return String.valueOf(errorCode);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSdkType() {
        // The getters from here down return fixed values that every report carries.
        return "UxPP";
    }

    public String getSdkName() {
        return "download";
    }

    public String getSdkVersion() {
        return Version.getVersion();
    }

    public String getProtocol() {
        return "http";
    }

    public String getProtocolImpl() {
        return "okhttp";
    }

    /** Retries of the connection of the last slice that ran. */
    public int getConnectRetry() {
        // Gives the same value as getReadRetry, because both read retryCount.
        return retryCount;
    }

    public int getReadRetry() {
        return retryCount;
    }

    /** Rounds tried after the first. */
    public int getRequestRetry() {
        return retryTimes;
    }

    public int getTaskNum() {
        // One report always stands for one task.
        return 1;
    }
}
