/*
 * Slice processors report to this listener in one of three ways: an error that carries the failing
 * slice, the end of a slice, or progress. No method returns anything.
 */
package com.hihonor.cloudservice.framework.network.download.internal.core;

import com.hihonor.cloudservice.framework.network.download.DownloadException;

/**
 * Hears the slices of a download.
 */
public interface DownloadListener {
    void onSliceError(DownloadException exception, DownloadSliceProcessor failedSlice);

    void onSliceFinished();

    void onSliceProgress();
}
