/*
 * Holds one download task's id, source urls, handler and progress state, read and written through
 * plain getters and setters. The progress, status, retry count, downloaded size and file size
 * fields are volatile, so a value set on one thread is seen by readers on another. The other
 * fields have no such guarantee.
 */
package com.hihonor.cloudservice.framework.network.download;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A download as the caller sees it: where from, the handler, and its state.
 */
public class DownloadTaskBean {
    private long taskId;
    private List<String> urlList;
    private List<String> bakUrlList;
    private Map<String, String> extraParams;
    /**
     * Created once with the bean. Callers fill it through the map that getReportInfo returns,
     * which is this live map and not a copy.
     */
    private final Map<String, String> reportInfo = new HashMap<>();
    private DownloadTaskHandler handler;
    private volatile int progress;
    private volatile int status;
    private volatile int retryCount;
    /**
     * Volatile longs are read and written atomically, so a reader never sees half of a value that
     * is being set.
     */
    private volatile long alreadyDownloadSize;
    private volatile long downloadRate;
    private DownloadResponse downloadResponse;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * The getters return the stored lists themselves, so changes made through them change the
     * task.
     */
    public List<String> getUrlList() {
        return urlList;
    }

    public List<String> getBakUrlList() {
        return bakUrlList;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public Map<String, String> getReportInfo() {
        return reportInfo;
    }

    public DownloadTaskHandler getHandler() {
        return handler;
    }

    public void setHandler(DownloadTaskHandler handler) {
        this.handler = handler;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getAlreadyDownloadSize() {
        return alreadyDownloadSize;
    }

    public void setAlreadyDownloadSize(long alreadyDownloadSize) {
        this.alreadyDownloadSize = alreadyDownloadSize;
    }

    /** The file's size in bytes (the task keeps it under this name). */
    public long getDownloadRate() {
        return downloadRate;
    }

    public void setDownloadRate(long downloadRate) {
        this.downloadRate = downloadRate;
    }

    public DownloadResponse getDownloadResponse() {
        return downloadResponse;
    }

    public void setDownloadResponse(DownloadResponse downloadResponse) {
        this.downloadResponse = downloadResponse;
    }
}
