package com.hihonor.cloudservice.framework.network.download;

/**
 * Hears a download task; called on the callback executor.
 */
public interface DownloadTaskHandler {
    /** Lets the caller fill in URLs and parameters the bean lacks before the download. */
    void updateTaskBean(DownloadTaskBean taskBean);

    void onProgress(DownloadTaskBean taskBean);

    void onCompleted(DownloadTaskBean taskBean);

    void onException(DownloadTaskBean taskBean, DownloadException exception);
}
