/*
 * Holds one download_task row as public fields, which StorageUtil fills from a task and binds into
 * a statement.
 */
package com.hihonor.cloudservice.framework.network.download.internal.storage;

/**
 * A download_task row.
 */
public class TmpDownloadTask {
    public long taskId;
    /**
     * The text fields start as "" so an unset task still has no null text before binding.
     */
    public String name = "";
    public int progress;
    public long fileSize;
    public long bakFileSize;
    public long alreadyDownloadSize;
    public String filePath = "";
    public long downloadRate;
    public String comment = "";
    public int status;
    public boolean interrupt;
    public int interruptReason;
    public String fileSha256 = "";
    public long startPosition;
    public String manager = "";

    public long getTaskId() {
        return taskId;
    }
}
