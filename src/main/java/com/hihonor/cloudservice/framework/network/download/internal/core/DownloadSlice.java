/*
 * Holds one slice of a download: its fixed byte range, how many bytes of it are done, and the URL,
 * file path and running job it is tied to. Copies made with clone keep every field but drop the
 * job handle.
 */
package com.hihonor.cloudservice.framework.network.download.internal.core;

import java.util.concurrent.Future;

/**
 * One byte range of a download (start and end inclusive) and how much of it is done.
 */
public class DownloadSlice implements Cloneable {
    /**
     * Not final, so a slice can be rebound to another task id after it is made.
     */
    private long taskId;
    private final long sliceId;
    private final long startPosition;
    private final long endPosition;
    /**
     * Volatile, so progress written by the thread filling the slice is seen by other threads that
     * read it without a lock.
     */
    private volatile long finishedSize;
    private String url;
    private String filePath;
    /**
     * Handle of the job that runs this slice; it is null until one is set.
     */
    private Future future;

    public DownloadSlice(long taskId, long sliceId, long startPosition, long endPosition) {
        this.taskId = taskId;
        this.sliceId = sliceId;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getSliceId() {
        return sliceId;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Future getFuture() {
        return future;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy is shallow, so it keeps the range, progress, URL and path. It clears the future
        // so that the copy does not share the running job's handle.
        DownloadSlice slice = (DownloadSlice) super.clone();
        slice.future = null;
        return slice;
    }
}
