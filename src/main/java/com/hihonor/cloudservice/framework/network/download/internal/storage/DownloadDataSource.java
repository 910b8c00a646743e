package com.hihonor.cloudservice.framework.network.download.internal.storage;

import com.hihonor.cloudservice.framework.network.download.internal.core.DownloadSlice;
import com.hihonor.cloudservice.framework.network.download.internal.core.DownloadTask;

import java.util.List;

/**
 * Storage contract for download tasks and their slices, both keyed by taskId.
 */
public abstract class DownloadDataSource {
    /**
     * 添加文件下载切片信息
     *
     * @param slice slice
     */
    public abstract void insertSlice(DownloadSlice slice);

    /**
     * 根据任务id删除下载进度
     *
     * @param taskId taskId
     */
    public abstract void deleteSlices(long taskId);

    /**
     * 根据任务id更新下载进度
     *
     * @param slice slice
     */
    public abstract void updateSlice(DownloadSlice slice);

    /**
     * 根据任务id查询下载进度
     *
     * @param taskId taskId
     * @return slices
     */
    public abstract List querySlices(long taskId);

    /**
     * 更新下载任务的下载状态
     *
     * @param task task
     */
    public abstract void updateTask(DownloadTask task);

    /**
     * Removes the task record for taskId. Its slices are removed separately through deleteSlices.
     */
    public abstract void deleteTask(long taskId);
}
