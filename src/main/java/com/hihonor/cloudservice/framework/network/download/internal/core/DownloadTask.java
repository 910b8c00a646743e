/*
 * Holds the changing state of one download: its identity, file locations, size and progress
 * counters, slice lists, status, retry and interruption flags, and the futures of its running
 * work. setProgress and setDownloadRate push their values straight into the attached
 * DownloadTaskBean. syncTaskBean copies a wider set of fields in one call, so the bean reflects
 * the other fields only after it runs. Errors are stored rather than thrown, and throwIfException
 * raises them later; checkInterrupted turns the interrupted flag into an exception. clone gives
 * each copy its own slices and extra parameters, so two copies don't change each other's slice
 * progress.
 */
package com.hihonor.cloudservice.framework.network.download.internal.core;

import com.hihonor.cloudservice.framework.network.download.DownloadException;
import com.hihonor.cloudservice.framework.network.download.DownloadResponse;
import com.hihonor.cloudservice.framework.network.download.DownloadTaskBean;
import com.hihonor.cloudservice.framework.network.download.internal.constants.ExceptionCode;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CollectUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CreateFileUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.HiAppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class DownloadTask implements Cloneable {
    public CollectUtil collectUtil = new CollectUtil();
    public String comment;
    public long downloadRate;
    public long downloadedSize;
    public List subTasks;
    public DownloadException exception;
    public Map extraParams = new HashMap();
    public DownloadResponse downloadResponse = new DownloadResponse();
    public List interruptedSlices = new ArrayList();
    public List<DownloadSlice> slices = new ArrayList<>();
    public List sliceList;
    /**
     * Read by checkInterrupted. It is kept apart from isInterrupt, which is the flag that
     * setInterrupt and reset change.
     */
    public boolean interrupted;
    public boolean canceled;
    /**
     * Put into the message of the exception that checkInterrupted throws.
     */
    public int interruptCode;
    public Future downloadFuture;
    public Future timerFuture;
    public DownloadTaskBean taskBean;
    public long taskId;
    public boolean isInterrupt;
    public String name;
    public String filePath;
    public String fileSha256;
    public long startPosition;
    public long bakFileSize;

    public long fileSize;

    public String manager;
    public int progress;
    public long alreadyDownloadSize;
    public int status;
    public int retryCount;
    /**
     * When false, deleteTempFile leaves the temporary file in place.
     */
    public boolean deleteTempFile;
    public String fileName;

    /**
     * 下载进度，最大为100
     */
    public int getProgress() {
        // Only the upper end is clamped: a stored 120 reads as 100, while a negative value is
        // returned unchanged.
        if (progress > 100) {
            return 100;
        }
        return progress;
    }

    public Map getExtraParams() {
        return extraParams;
    }

    public DownloadResponse getDownloadResponse() {
        return downloadResponse;
    }

    public String getManager() {
        return manager;
    }


    public long getFileSize() {
        return fileSize;
    }


    public int getStatus() {
        return status;
    }

    public DownloadTaskBean getTaskBean() {
        return taskBean;
    }

    public long getBakFileSize() {
        return bakFileSize;
    }

    /**
     * Built from fileName, not filePath: a fileName of "a.apk" gives "a.apk.tmp".
     */
    public String getTempFileName() {
        return fileName + ".tmp";
    }

    public List getSliceList() {
        return sliceList;
    }

    /**
     * 是否设置DownloadException异常
     *
     * @return true or false
     */
    public boolean hasException() {
        return exception != null;
    }

    /**
     *
     * @return isInterrupted
     */
    public boolean isInterrupted() {
        return interrupted;
    }

    /**
     * reset
     */
    public void reset() {
        // Clears per-run state so the task can start again. fileSize, bakFileSize, downloadedSize,
        // downloadRate, interrupted and interruptCode keep their values.
        exception = null;
        progress = 0;
        interruptedSlices.clear();
        alreadyDownloadSize = 0;
        retryCount = 0;
        downloadFuture = null;
        timerFuture = null;
        status = 0;
        canceled = false;
        slices.clear();
        isInterrupt = false;
        fileSha256 = "";
    }

    /**
     *
     * @param alreadyDownloadSize alreadyDownloadSize
     */
    public void setAlreadyDownloadSize(long alreadyDownloadSize) {
        this.alreadyDownloadSize = alreadyDownloadSize;
    }

    /**
     *
     * @param subTasks subTasks
     */
    public void setSubTasks(List subTasks) {
        this.subTasks = subTasks;
    }

    /**
     *
     * @param exception exception
     */
    public void setException(DownloadException exception) {
        this.exception = exception;
    }

    /**
     *
     * @param retryCount retryCount
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSlices(List<DownloadSlice> slices) {
        this.slices = slices;
    }

    /**
     * 下载速度修改
     * @param downloadRate downloadRate
     */
    public void setDownloadRate(long downloadRate) {
        this.downloadRate = downloadRate;
        // The bean is optional here; without one, only this object's field changes.
        if (this.taskBean != null) {
            this.taskBean.setDownloadRate(downloadRate);
        }
    }

    /**
     * 下载进度修改
     *
     * @param progress progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.taskBean != null) {
            this.taskBean.setProgress(progress);
        }
    }

    /**
     *
     * @param isInterrupt isInterrupt
     */
    public void setInterrupt(boolean isInterrupt) {
        this.isInterrupt = isInterrupt;

    }

    /**
     * 设置下载状态
     *
     * @param status status
     */
    public void setStatus(int status) {
        // 5: download failed
        if (status == 5) {
            HiAppLog.d("downloadtask", "downloadTask name: " + getName() + "set DownloadCode.downloadfailed");
        }
        this.status = status;
    }

    public void setBakFileSize(long bakFileSize) {
        this.bakFileSize = bakFileSize;
    }

    public void setSliceList(List sliceList) {
        this.sliceList = sliceList;
    }

    /**
     * throwIfException
     */
    public void throwIfException() {
        if (exception != null) {
            // The type argument RuntimeException lets the stored checked DownloadException leave
            // without a throws clause, and callers receive that same exception object.
            DownloadTask.<RuntimeException>sneakyThrow(exception);
        }
    }

    /**
     * checkInterrupted
     *
     * @throws DownloadException DownloadException
     */
    public void checkInterrupted() throws DownloadException {
        if (interrupted) {
            throw new DownloadException(ExceptionCode.INTERRUPT,
                    "download interrputed : " + interruptCode);
        }
    }

    /**
     *
     * @param downloadedSize downloadedSize
     */
    public void addDownloadedSize(long downloadedSize) {
        // Adds to the running total rather than replacing it: adding 1024 and then 2048 leaves
        // 3072.
        this.downloadedSize += downloadedSize;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field by reference, so the copy shares interruptedSlices,
        // subTasks, sliceList, taskBean, downloadResponse and the futures with the original.
        DownloadTask task = (DownloadTask) super.clone();
        List<DownloadSlice> slices = new ArrayList<DownloadSlice>();
        for (DownloadSlice slice : this.slices) {
            slices.add(
                    (DownloadSlice) slice.clone()
            );
        }
        task.setSlices(slices);
        // The copy starts with an empty map and does not keep the original's entries.
        task.extraParams = new HashMap();
        return task;
    }

    public void syncTaskBean() {
        // Unlike setProgress, this method expects taskBean to be set and does not check it. The
        // bean receives the clamped value from getProgress.
        taskBean.setTaskId(getTaskId());
        taskBean.setRetryCount(getRetryCount());
        taskBean.setProgress(getProgress());
        taskBean.setAlreadyDownloadSize(getAlreadyDownloadSize());
        taskBean.setStatus(getStatus());
        taskBean.setDownloadResponse(getDownloadResponse());
    }

    public void deleteTempFile() {
        if (!deleteTempFile) {
            return;
        }
        File tempFile = CreateFileUtil.newFile(getTempFileName());
        if (tempFile.exists()) {
            HiAppLog.d("DownloadTask", "delete temp file, task:" + getName());
            // A failed delete is only logged, and the file stays on disk.
            if (!tempFile.delete()) {
                HiAppLog.d("DownloadTask", "downloadTask name: " + getName() + "file delete failed!");
            }
        }
    }

    public long getAlreadyDownloadSize() {
        return alreadyDownloadSize;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public List getSubTasks() {
        return subTasks;
    }

    public CollectUtil getCollectUtil() {
        return collectUtil;
    }

    public String getComment() {
        return comment;
    }

    public DownloadException getException() {
        return exception;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public List getSlices() {
        return slices;
    }

    public List getInterruptedSlices() {
        return interruptedSlices;
    }

    public String getFileName() {
        return fileName;
    }

    public long getDownloadRate() {
        return downloadRate;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getInterruptCode() {
        return interruptCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable throwable) throws T {
        // T is erased at runtime, so this cast cannot fail and the throwable is thrown unchanged.
        throw (T) throwable;
    }
}
