/*
 * Runs one download task to completion on a worker thread. It merges configuration from the task's
 * handler, validates the URLs, then tries the primary URLs followed by the backup URLs, one round
 * per URL, until a round succeeds. Each round resumes the stored slices or splits the byte range
 * into one or two new ones. It submits a DownloadSliceProcessor per unfinished slice and blocks on
 * a shared lock until the slices finish or one reports an error through the DownloadListener
 * callbacks. Progress, completion and failure reach the handler through a separate callback
 * executor, and the run ends with status-based cleanup and an analytics report.
 */
package com.hihonor.cloudservice.framework.network.download.internal.core;

import com.hihonor.cloudservice.framework.network.download.DownloadException;
import com.hihonor.cloudservice.framework.network.download.DownloadTaskBean;
import com.hihonor.cloudservice.framework.network.download.DownloadTaskHandler;
import com.hihonor.cloudservice.framework.network.download.internal.constants.ExceptionCode;
import com.hihonor.cloudservice.framework.network.download.internal.storage.DownloadDataSource;
import com.hihonor.cloudservice.framework.network.download.internal.transporter.DownloadUtils;
import com.hihonor.cloudservice.framework.network.download.internal.transporter.NetworkUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CollectUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CreateFileUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.FileUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.HiAnalyticLog;
import com.hihonor.cloudservice.framework.network.download.internal.utils.HiAppLog;
import com.hihonor.framework.common.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Manages multi-threaded download execution for a single file. Monitors slice thread failures,
 * reports progress, handles retries and fallback to further URLs, and performs final file
 * verification via SHA-256 check.
 */
public class DownloadTaskProcessor implements Runnable, DownloadListener {

    private static final String TAG = "DownloadTaskProcessor";

    // Dependencies
    public DownloadDataSource dataSource;
    /**
     * Runs one DownloadSliceProcessor per unfinished slice; the resulting futures are kept on the
     * slices so cancelSliceFutures can interrupt them.
     */
    public ExecutorService sliceExecutor;
    /**
     * Handler callbacks for progress, completion and exceptions are submitted here, so client code
     * does not run on the download or slice threads.
     */
    public ExecutorService callbackExecutor;
    /**
     * Shared registry keyed by task id; this processor removes its own entry when the task
     * completes or fails, and leaves it in place for an interrupted task.
     */
    public Map taskMap;
    public DownloadUtils downloadUtils;

    // Task state
    public DownloadTask downloadTask;
    /**
     * Monitor on which waitForSliceThreads sleeps and which notifyWaiters signals; slice callbacks
     * and the download thread meet here.
     */
    public Object lock = new Object();
    /**
     * Processors submitted in the current round. allSlicesDone checks these, onSliceError ignores
     * processors that are not in it, and it is cleared between rounds.
     */
    public List sliceProcessors = new ArrayList();

    // Progress tracking
    public int lastProgress;
    /**
     * Baseline percentage for the round. reportProgress uses the shorter 800 ms interval until
     * progress is 5 points above it, and resetRoundState sets it back to 0.
     */
    public int progressAtRoundStart;
    /**
     * Wall-clock millis of the last emitted progress report; it also starts the window for the
     * rate measurement and is set at the start of each round.
     */
    public long lastReportTime;
    /**
     * Bytes finished at the last emitted report, subtracted from the current total to compute the
     * transfer rate.
     */
    public long lastFinishedSize;

    // Download result
    public boolean downloadSucceed;

    // Error recovery
    public boolean retryable;
    /**
     * 1-based index of the URL being tried in downloadRoundLoop. Statistics report roundCount - 1
     * as the retry count, so success on the third URL reports 2.
     */
    public int roundCount;
    /**
     * Accumulates network type, timing, host, IP and error details during the run;
     * reportStatistics turns them into the analytics map.
     */
    public CollectUtil statsCollector = new CollectUtil();

    /**
     * Only stores its collaborators, and nothing runs until run() is called. dataSource may be
     * null, in which case slice and task persistence is skipped throughout.
     */
    public DownloadTaskProcessor(
            DownloadTask task,
            DownloadDataSource ds,
            ExecutorService executor,
            ExecutorService callback,
            Map taskMap,
            DownloadUtils downloadUtils) {
        downloadTask = task;
        dataSource = ds;
        sliceExecutor = executor;
        callbackExecutor = callback;
        this.taskMap = taskMap;
        this.downloadUtils = downloadUtils;
    }

    /**
     * Called by a slice processor when it fails.
     */
    @Override
    public void onSliceError(DownloadException exception, DownloadSliceProcessor failedSlice) {
        // Late callbacks from processors of an earlier round are ignored, because the list is
        // cleared before a new round starts.
        if (!sliceProcessors.contains(failedSlice)) {
            HiAppLog.d(TAG, "the download has remove from the list.");
            return;
        }

        // Only the first error of a round is kept. Slice errors arriving after one has been
        // recorded are dropped, so the original cause is the one reported.
        if (downloadTask.hasException()) {
            HiAppLog.d(TAG, "the download has set exception,and return this time directly");
            return;
        }
        downloadTask.setException(exception);

        // Retryable Check
        retryable = false;
        // For a non-interrupt error the other slices are cancelled and the waiter is woken at
        // once. For an interrupt error the exception is only recorded, and waitForSliceThreads
        // sees it on its next 400 ms wake-up.
        if (exception.getErrorCode() != ExceptionCode.INTERRUPT) {
            retryable = true;
            cancelSliceFutures();
            notifyWaiters();
            return;
        }
        retryable = false;
    }

    /**
     * Called by a slice processor when it finishes.
     */
    @Override
    public void onSliceFinished() {
        // Wakes waitForSliceThreads so it rechecks allSlicesDone without waiting out its 400 ms
        // timeout.
        notifyWaiters();
    }

    /**
     * Called by a slice processor to report slice progress.
     */
    @Override
    public void onSliceProgress() {
        // Unforced call, so reportProgress's throttling decides whether anything is actually
        // emitted.
        reportProgress(false);
    }

    /**
     * Executes the download process for a task, managing threads, monitoring completion, and handling
     * retries.
     */
    @Override
    public void run() {
        try {
            // A null task is logged and dropped; the finally block below copes with the null.
            if (downloadTask == null) {
                HiAppLog.e(TAG, "task is null, download terminate");
                return;
            }
            HiAppLog.d(TAG, "task id:" + downloadTask.getTaskId() + " begin to download");
            // Order matters: the handler may fill in URL lists that validateTaskBeforeDownload
            // then checks, and the round loop relies on lists that have passed validation.
            loadTaskConfig();
            downloadTask.checkInterrupted();
            validateTaskBeforeDownload();
            downloadRoundLoop();
            // Failures that did not throw, such as hash or length mismatches and slice errors,
            // arrive here with the exception stored on the task.
            if (!downloadSucceed) {
                downloadTask.checkInterrupted();
                HiAppLog.w(TAG, "quit downloadrunnalbe, result : failed , name:" + downloadTask
                        .getName() + ", error:", downloadTask.getException());
                // An interrupt-type error code maps to status 2 and anything else to status 5;
                // clearBasedOnStatus later keeps or deletes the partial file on that basis.
                int finalStatus = 5;
                if (downloadTask.getException() != null
                        && ExceptionCode.isInterruptError(downloadTask.getException().getErrorCode())) {
                    finalStatus = 2;
                }
                finishTask(finalStatus);
                return;
            }
            HiAppLog.d(TAG, "downloadTask name: " + downloadTask.getName()
                    + "quit downloadrunnalbe, result : succeed");
            // Status 4 is set before the rename so clearBasedOnStatus keeps the finished file. If
            // the rename fails, finishTask(5) overrides it and the temp file is deleted during
            // cleanup.
            downloadTask.setStatus(4);
            File tempFile = CreateFileUtil.newFile(downloadTask.getTempFileName());
            if (tempFile.exists()) {
                File dstFile = CreateFileUtil.newFile(downloadTask.getFileName());
                if (!tempFile.renameTo(dstFile)) {
                    HiAppLog.e(TAG, "rename file failed!");
                    downloadTask.setException(
                            new DownloadException(1112,
                                    "rename file failed!"));
                    finishTask(5);
                    return;
                }
                // With no known length the size is taken from the finished file and progress is
                // forced to 100, since reportProgress keeps progress at 0 when the length is
                // unknown.
                if (downloadTask.getDownloadRate() <= 0) {
                    downloadTask.setDownloadRate(dstFile.length());
                    downloadTask.setProgress(100);
                }
            }

            // syncTaskBean copies the task state into the bean before onCompleted runs
            // asynchronously on the callback executor.
            final DownloadTaskHandler handler = downloadTask.getTaskBean().getHandler();
            if (handler != null) {
                downloadTask.syncTaskBean();
                callbackExecutor.submit(new Callable<String>() {
                    @Override
                    public String call() {
                        handler.onCompleted(downloadTask.getTaskBean());
                        return "Task name: " + downloadTask.getName() + " completed";
                    }
                });
            }
        } catch (DownloadException e) {
            // Thrown download errors, such as failed validation, interruption or an IO failure
            // during verification, go through status mapping and the handler's onException.
            handleDownloadFailure(downloadTask, e);
        } catch (Throwable e) {
            // Other throwables are only collected and logged and the task status is left as it
            // was, so a task still at status 1 is cleaned up as failed in the finally block.
            handleFatalError(downloadTask, e);
        } finally {
            // Runs on every exit path, including the null-task return. Cleanup acts on the final
            // status, and then statistics are gathered and sent.
            clearBasedOnStatus();
            recordTaskNetworkInfo();
            reportStatistics();
            if (downloadTask != null) {
                HiAppLog.d(TAG, "task id:" + downloadTask.getTaskId() + " download finished");
            }
        }
    }

    /**
     * Case-insensitive prefix check. Anything starting with "http" passes here, and checkUrlList
     * then parses it with URL to reject malformed values.
     */
    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.toLowerCase(Locale.ROOT).startsWith("http")
                || url.toLowerCase(Locale.ROOT).startsWith("https");
    }

    /**
     * Loads configuration and parameters for the download task.
     */
    public final void loadTaskConfig() {
        // The handler is consulted only when the bean lacks the primary URL list, the backup URL
        // list or the extra parameters; without a handler nothing changes.
        DownloadTaskBean downloadTaskBean = downloadTask.getTaskBean();
        if (downloadTaskBean.getUrlList() == null
                || downloadTaskBean.getBakUrlList() == null
                || downloadTaskBean.getExtraParams() == null) {
            DownloadTaskHandler handler = downloadTask.getTaskBean().getHandler();
            if (handler != null) {
                handler.updateTaskBean(downloadTaskBean);
                // Lists the handler leaves null or empty do not replace the task's existing lists.
                if (downloadTaskBean.getUrlList() != null && !downloadTaskBean.getUrlList().isEmpty()) {
                    downloadTask.setSliceList(downloadTaskBean.getUrlList());
                }
                if (downloadTaskBean.getBakUrlList() != null && !downloadTaskBean.getBakUrlList().isEmpty()) {
                    downloadTask.setSubTasks(downloadTaskBean.getBakUrlList());
                }
                Map extraParams = downloadTask.getExtraParams();
                Map downloadProperties = downloadTaskBean.getExtraParams();
                if (downloadProperties != null && !downloadProperties.isEmpty()) {
                    // Bean parameters are copied over the task's own, so a key present in both
                    // ends up with the bean's value; keys and values are cast to String.
                    Iterator entries = downloadProperties.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        extraParams.put((String) entry.getKey(), (String) entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * Waits for all threads to complete, checking for task interruption or exceptions.
     *
     * @throws DownloadException If the task fails.
     */
    public final void waitForSliceThreads() throws DownloadException {
        // The condition is rechecked under the lock after each wake-up. The 400 ms timeout bounds
        // the wait even if a notify is missed, and an exception set by onSliceError ends the loop.
        synchronized (lock) {
            while (!allSlicesDone() && !downloadTask.hasException()) {
                // Runs the task's interruption check on every pass, so a stop request is seen
                // within about one wait period.
                downloadTask.checkInterrupted();
                try {
                    lock.wait(400);
                } catch (InterruptedException e) {
                    // Thread interruption is only logged and the loop continues; stopping goes
                    // through the task's own interruption check instead.
                    HiAppLog.d(
                            TAG, "downloadTask name: "
                                    + downloadTask.getName() + " waitAllDownloadThreadsDone interrupted");
                }
            }
        }
        HiAppLog.d(
                TAG, "downloadTask name: "
                        + downloadTask.getName() + " waitAllDownloadThreadsDone finished");
    }

    /**
     * The lock must be held to call notifyAll, otherwise IllegalMonitorStateException is thrown.
     */
    public final void notifyWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Configures and starts download threads.
     *
     * @throws DownloadException If the download setup fails.
     */
    public final void startSliceThreads() throws DownloadException {
        HiAppLog.d(TAG, "startSliceThread name: " + downloadTask.getName());
        downloadTask.checkInterrupted();
        List slices = downloadTask.getSlices();
        Iterator sliceIterator = slices.iterator();
        while (sliceIterator.hasNext()) {
            DownloadSlice slice = (DownloadSlice) sliceIterator.next();
            HiAppLog.d(TAG, "sliceItem:"
                    + slice.getStartPosition()
                    + "|"
                    + slice.getEndPosition()
                    + "|"
                    + slice.getFinishedSize());

            // A slice counts as already done only when the file length and the slice end are known
            // and its written bytes reach past the end. For start 0, end 999 and 1000 finished
            // bytes, 0 + 1000 > 999, so the slice is skipped.
            boolean skipSlice = (downloadTask.getDownloadRate() > 0 && slice.getEndPosition() > 0);
            if (skipSlice && (slice.getStartPosition() + slice.getFinishedSize() > slice.getEndPosition())) {
                HiAppLog.d(
                        TAG, "downloadTask name: "
                                + downloadTask.getName()
                                + "one thread already download finished before, ingnore");
                // Skipped slices get no processor, so allSlicesDone does not wait on them.
                continue;
            }

            DownloadSliceProcessor sliceProcessor =
                    new DownloadSliceProcessor(downloadTask, slice, this, downloadUtils);
            // Registered before submission so that the onSliceError call below finds it in the
            // list instead of ignoring the rejection.
            sliceProcessors.add(sliceProcessor);
            try {
                // The future is stored on the slice so cancelSliceFutures can reach it.
                slice.setFuture(sliceExecutor.submit(sliceProcessor));
            } catch (RejectedExecutionException e) {
                HiAppLog.w(TAG, "This Task has taskExecutor RejectedExecutionException!");
                // A rejected submission is reported as an UNKNOWN error, which cancels the slices
                // already started and wakes the waiter.
                onSliceError(new DownloadException(ExceptionCode.UNKNOWN, "slice thread rejected by executor"), sliceProcessor);
            }

            HiAppLog.d(
                    TAG, "summit task:"
                            + downloadTask.getName()
                            + " slice thread, start="
                            + slice.getStartPosition()
                            + " end="
                            + slice.getEndPosition()
                            + " finished="
                            + slice.getFinishedSize());
        }
        HiAppLog.d(TAG, "end startSliceThread");
    }

    /**
     * Cancels all active slice processor futures.
     */
    public final void cancelSliceFutures() {
        // Iterates the task's slices rather than sliceProcessors; slices that were never submitted
        // have no future and are passed over.
        List cancelSlices = downloadTask.getSlices();
        Iterator cancelIterator = cancelSlices.iterator();
        while (cancelIterator.hasNext()) {
            DownloadSlice cancelSlice = (DownloadSlice) cancelIterator.next();
            Future future = cancelSlice.getFuture();
            if (future != null) {
                // Passing true also interrupts threads that are already running a slice.
                future.cancel(true);
            }
        }
    }

    /**
     * Aggregates progress from all slices, updates the download task, and notifies the handler.
     *
     * @param forceReport true to bypass throttling
     */
    public final synchronized void reportProgress(boolean forceReport) {
        // Synchronized because slice threads call it concurrently through onSliceProgress; the
        // finished byte count is summed afresh from the slices on every call.
        long finishedSize = 0;
        long now = System.currentTimeMillis();
        long fileLength = downloadTask.getDownloadRate();
        List slices = downloadTask.getSlices();
        Iterator progressIterator = slices.iterator();
        while (progressIterator.hasNext()) {
            DownloadSlice progressSlice = (DownloadSlice) progressIterator.next();
            finishedSize += progressSlice.getFinishedSize();
            HiAppLog.d(TAG, "getslinceSize:" + progressSlice.getFinishedSize());
        }
        HiAppLog.d(TAG, "getslinceSize over");

        // A file length of 0 means the size is unknown. Progress then stays at 0, and reports are
        // throttled to one per 1.5 s unless forced.
        if (fileLength == 0) {
            if (now - lastReportTime < 1500 && !forceReport) {
                return;
            }
            double interval = (now - lastReportTime) / 1000.0;
            // Rate in bytes per second over the time since the last report, stored through
            // setRetryCount. For example, 1,000,000 bytes over 2.0 s gives 500,000.
            double rateCalc = (finishedSize - lastFinishedSize) / interval;
            downloadTask.setRetryCount((int) rateCalc);
            downloadTask.setProgress(0);
            downloadTask.setAlreadyDownloadSize(finishedSize);
            lastReportTime = now;
            lastFinishedSize = finishedSize;
            updateSliceProgress();
            HiAppLog.d(
                    TAG, "[TASK:"
                            + downloadTask.getName()
                            + "|"
                            + downloadTask.getTaskId()
                            + " Progress]FileSize:"
                            + fileLength
                            + ", Finished:"
                            + finishedSize
                            + ", Progress0%, Rate:"
                            + downloadTask.getRetryCount()
                            + " byte/sec");
            notifyProgress();
        } else {
            // For 3,000,000 of 10,000,000 bytes this gives 30. The cast truncates, so 99.9 percent
            // reports 99.
            int currentProgress = (int) ((double) finishedSize / fileLength * 100);
            int minIntervalMs = 1500;
            // Early in a round, while progress is less than 5 points above progressAtRoundStart,
            // reports may come every 800 ms instead of every 1500 ms.
            if (currentProgress - progressAtRoundStart < 5) {
                minIntervalMs = 800;
            }
            // Nothing is emitted unless the percentage has risen, even when forced. Otherwise a
            // report needs the interval to have elapsed, a jump of at least 10 points, or
            // forceReport. From 20 to 25 after 1000 ms is held back, because 1500 ms applies,
            // while 20 to 31 after 1000 ms is emitted for its 11-point jump.
            if (currentProgress - lastProgress <= 0
                    || (now - lastReportTime < minIntervalMs
                            && currentProgress - lastProgress < 10
                            && !forceReport)) {
                return;
            }
            double interval = (now - lastReportTime) / 1000.0;
            double rateCalc = (finishedSize - lastFinishedSize) / interval;
            downloadTask.setRetryCount((int) rateCalc);
            downloadTask.setProgress(currentProgress);
            downloadTask.setAlreadyDownloadSize(finishedSize);
            lastReportTime = now;
            lastFinishedSize = finishedSize;
            lastProgress = currentProgress;
            HiAppLog.d(
                    TAG, "[TASK:"
                            + downloadTask.getName()
                            + "|"
                            + downloadTask.getTaskId()
                            + " Progress]FileSize:"
                            + fileLength
                            + ", Finished:"
                            + finishedSize
                            + ", Progress"
                            + currentProgress
                            + "%, Rate:"
                            + downloadTask.getRetryCount()
                            + " byte/sec");
            // Slice progress is written to the data source before the handler is notified.
            updateSliceProgress();
            notifyProgress();
        }
    }

    /**
     * Validates downloaded slice data and resets task if any slice is invalid.
     *
     * @param slices List of download slices
     */
    public final void validateSlices(List slices) {
        // A null or empty list needs no checking.
        if (slices == null || slices.isEmpty()) {
            return;
        }
        // Stored slice offsets mean nothing without the partial file, so they are discarded and
        // progress is reset, which forces a fresh slice layout.
        File file = CreateFileUtil.newFile(downloadTask.getTempFileName());
        if (!file.exists()) {
            HiAppLog.w(
                    TAG, "checkDownloadSlices name: "
                            + downloadTask.getName()
                            + "tmpFile is not exists");
            slices.clear();
            resetTaskProgress();
            return;
        }
        // With an unknown length the stored ranges cannot be checked and are kept as they are.
        if (downloadTask.getDownloadRate() == 0) {
            HiAppLog.w(TAG, "checkDownloadSlices filezero can not check");
            return;
        }

        long fileSize = downloadTask.getDownloadRate();
        boolean valid = true;
        Iterator slicesIterator = slices.iterator();
        // Stops at the first slice whose start or end is not below the file size. With a file size
        // of 1000, a slice ending at 1000 invalidates the whole set.
        while (true) {
            if (slicesIterator.hasNext()) {
                DownloadSlice slice = (DownloadSlice) slicesIterator.next();
                if (slice.getStartPosition() < fileSize && slice.getEndPosition() < fileSize) {
                    continue;
                }
                valid = false;
            }
            break;
        }
        // Clearing the caller's list makes initDownloadSlices build a fresh slice layout.
        if (!valid) {
            slices.clear();
            resetTaskProgress();
            HiAppLog.w(
                    TAG, "checkDownloadSlices name: "
                            + downloadTask.getName()
                            + "range is wrong ,reset");
        }
    }

    /**
     * Builds a diagnostic string from task fields and the per-processor counters of the current
     * round; it is appended to verification error messages.
     */
    public final String buildSliceDebugInfo() {
        StringBuilder sliceInfo = new StringBuilder();
        sliceInfo.append(" package=");
        sliceInfo.append(downloadTask.getComment());
        sliceInfo.append(", storesize=");
        sliceInfo.append(downloadTask.getDownloadRate());
        sliceInfo.append(", hasSliceData=");
        List sliceProcessors = this.sliceProcessors;
        Iterator info = sliceProcessors.iterator();
        while (info.hasNext()) {
            DownloadSliceProcessor sliceProcessor = (DownloadSliceProcessor) info.next();
            sliceInfo.append(" [threadDownloadInfo start=");
            sliceInfo.append(sliceProcessor.getSlice().getStartPosition());
            sliceInfo.append(", end=");
            sliceInfo.append(sliceProcessor.getSlice().getEndPosition());
            sliceInfo.append(", finished=");
            sliceInfo.append(sliceProcessor.getSlice().getFinishedSize());
            sliceInfo.append(", totalRead=");
            sliceInfo.append(sliceProcessor.totalRead);
            sliceInfo.append(", totalWrite=");
            sliceInfo.append(sliceProcessor.totalWrite);
            sliceInfo.append(", lengthCheckedBeforeDownload=");
            sliceInfo.append(sliceProcessor.isCancelled);
            sliceInfo.append(", hostStr=");
            sliceInfo.append(sliceProcessor.hostStr);
            sliceInfo.append("] ");
        }
        return sliceInfo.toString();
    }

    /**
     * Verifies file length and SHA-256 hash of the downloaded file.
     *
     * @return true if file matches expected size and hash.
     * @throws DownloadException If the file cannot be read.
     */
    public final boolean verifyDownloadedFile() throws DownloadException {
        // Runs the interruption check first, then clears the task's interrupt flag;
        // checkFileSha256 sets the flag again when the hash matches.
        downloadTask.checkInterrupted();
        HiAppLog.d(TAG, "begin checkDownloadedFile, task:" + downloadTask.getName());
        downloadTask.setInterrupt(false);
        RandomAccessFile downloadedFile = null;
        try {
            downloadedFile = CreateFileUtil.newRandomAccessFile(downloadTask.getTempFileName(), "r");
            // The length is compared only when the expected length is known. A mismatch records
            // error 1105 and returns false, so the round loop can move on to the next URL.
            if (downloadTask.getDownloadRate() > 0
                    && downloadedFile.length() != downloadTask.getDownloadRate()) {
                String errorInfo =
                        " fileSize= "
                                + downloadedFile.length()
                                + buildSliceDebugInfo();
                String errorMessage = "checkDownloadedFile error: file length wrong " + errorInfo;
                HiAppLog.e(
                        TAG, "downloadTask name: "
                                + downloadTask.getName()
                                + errorMessage);
                retryable = true;
                downloadTask.setException(
                        new DownloadException(1105, errorMessage));
                return false;
            }
            // A missing expected hash counts as a pass inside checkFileSha256.
            if (checkFileSha256()) {
                HiAppLog.d(
                        TAG, "downloadTask name: " + downloadTask.getName() + "checkDownloadedFile succeed");
                return true;
            }

            String hashString =
                    com.hihonor.cloudservice.framework.network.download.internal.utils.StringUtils.isEmpty(
                            downloadTask.getManager())
                            ? "null"
                            : downloadTask.getManager();
            String errorInfo = "checkDownloadedFile error : file hash error. "
                    + " , fullHash="
                    + hashString
                    + buildSliceDebugInfo();
            HiAppLog.e(
                    TAG, "downloadTask name: "
                            + downloadTask.getName()
                            + errorInfo);
            // A hash mismatch is recorded on the task as error 1104 rather than thrown, so
            // downloadRoundLoop treats it as a failed round.
            retryable = true;
            downloadTask.setException(
                    new DownloadException(1104, errorInfo));
        } catch (IOException e) {
            // An unreadable temp file is thrown as 1109, which leaves downloadRoundLoop and ends
            // the run through handleDownloadFailure.
            retryable = false;
            HiAppLog.e(
                    TAG, "downloadTask name: "
                            + downloadTask.getName()
                            + "checkDownloadedFile IOException:",
                    e);
            throw new DownloadException(1109, e.getMessage());
        } finally {
            // Closes the file on every path, including the early returns above.
            FileUtil.closeQuietly(downloadedFile);
        }
        return false;
    }

    /**
     * Validates task parameters before starting the download.
     *
     * @throws DownloadException If task configuration is invalid.
     */
    public final void validateTaskBeforeDownload() throws DownloadException {
        List sliceList = downloadTask.getSliceList();
        List subTasks;
        String details;

        // The primary URL list is required. Backup URLs are optional and are checked only when
        // present.
        if (sliceList == null || sliceList.isEmpty()) {
            HiAppLog.e(
                    TAG, "downloadTask name: "
                            + downloadTask.getName()
                            + "before download, check task failed:urlList is null");
            throw new DownloadException(1103, "urlList is null");
        }
        HiAppLog.d(TAG, "check checkUrls");
        checkUrlList(sliceList);
        subTasks = downloadTask.getSubTasks();
        if (subTasks != null) {
            HiAppLog.d(TAG, "check bakUrlList: " + subTasks);
            checkUrlList(subTasks);
        }

        // A negative length is rejected with 1103, while 0 is allowed and means the length is
        // unknown.
        if (downloadTask.getDownloadRate() < 0) {
            details = "[fileSize="
                    + downloadTask.getDownloadRate()
                    + ", backupFileSize="
                    + downloadTask.getStartPosition()
                    + ", alreadyDownloadSize="
                    + downloadTask.getAlreadyDownloadSize()
                    + ", roundCount="
                    + roundCount
                    + "]";
            HiAppLog.e(
                    TAG, "downloadTask name: "
                            + downloadTask.getName()
                            + "before download, check task failed:fileSize is wrong "
                            + details);
            throw new DownloadException(1103, "fileSize is wrong " + details);
        }
    }

    /**
     * Each entry must be non-empty, start with "http" and parse as a URL. The first bad entry
     * throws 1103 and the rest go unchecked, while a null list passes.
     */
    public final void checkUrlList(List urlList) throws DownloadException {
        if (urlList != null) {
            Iterator urlIterator = urlList.iterator();
            while (urlIterator.hasNext()) {
                String urlString = (String) urlIterator.next();
                if (com.hihonor.cloudservice.framework.network.download.internal.utils.StringUtils.isEmpty(
                        urlString)) {
                    HiAppLog.e(
                            TAG, "downloadTask name: "
                                    + downloadTask.getName()
                                    + "before download, check task failed:dispatchUrl is null");
                    throw new DownloadException(
                            1103, "dispatchUrl is null");
                }
                if (!isHttpUrl(urlString)) {
                    HiAppLog.e(
                            TAG, "downloadTask name: "
                                    + downloadTask.getName()
                                    + "before Upload, check task failed:url is not http or https");
                    throw new DownloadException(
                            1103, "url is not http or https");
                }
                try {
                    new URL(urlString);
                } catch (MalformedURLException e) {
                    HiAppLog.e(
                            TAG, "downloadTask name: "
                                    + downloadTask.getName()
                                    + "before download, check task failed:url is wrong ");
                    throw new DownloadException(1103, "url is wrong ");
                }
            }
        }
    }

    /**
     * Checks the SHA-256 hash of the downloaded file.
     *
     * @return true if hash matches or is not configured, false if a mismatch occurs.
     */
    public final boolean checkFileSha256() {
        // The expected hash comes from getManager(). It is compared case-insensitively with the
        // SHA-256 of the temp file, so upper- and lower-case hex both match.
        String expectedHash = downloadTask.getManager();
        if (!com.hihonor.cloudservice.framework.network.download.internal.utils.StringUtils.isEmpty(expectedHash)) {
            String actualHash = FileUtil.getFileHash(downloadTask.getTempFileName(), "SHA-256");
            if (!expectedHash.equalsIgnoreCase(actualHash)) {
                HiAppLog.e(
                        TAG, "file sha256 check failed, expect:"
                                + expectedHash
                                + ", actual:"
                                + actualHash);
                return false;
            } else {
                HiAppLog.d(TAG, "file sha256 check succeed");
                downloadTask.setInterrupt(true);
            }
        } else {
            // Without an expected hash the file is accepted as it is.
            HiAppLog.w(TAG, "checkDownloadedFile warning: file sha256 is null");
        }
        return true;
    }

    /**
     * Cleans up task resources based on its current status.
     */
    public final void clearBasedOnStatus() {
        // Called from run's finally block, so it must cope with the null-task path.
        if (downloadTask == null) {
            HiAppLog.d(TAG, "doClearBasedOnStatus: downloadTask is null");
            return;
        }
        int status = downloadTask.getStatus();
        HiAppLog.d(
                TAG, "doClearBasedOnStatus, task:"
                        + downloadTask.getName()
                        + "Status:"
                        + status);
        switch (status) {
            // Status 4 keeps the file, which has already been renamed to its final name, and drops
            // the stored records and the registry entry.
            case 4: // Completed
                if (dataSource != null) {
                    dataSource.deleteSlices(downloadTask.getTaskId());
                    dataSource.deleteTask(downloadTask.getTaskId());
                }
                taskMap.remove(downloadTask.getTaskId());
                break;

            case 1: // Running
            case 3:
            case 5: // Failed
                // For statuses 1, 3 and 5 the partial file is deleted as well, so a later attempt
                // starts from scratch.
                downloadTask.deleteTempFile();
                if (dataSource != null) {
                    dataSource.deleteSlices(downloadTask.getTaskId());
                    dataSource.deleteTask(downloadTask.getTaskId());
                }
                taskMap.remove(downloadTask.getTaskId());
                break;

            case 2: // Interrupted
                if (dataSource != null) {
                    // An interrupted task keeps its file and registry entry. Task and slice
                    // progress are saved so initDownloadSlices can later pick the slices up again
                    // through querySlices.
                    persistTask();
                    updateSliceProgress();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Collects and reports network-related statistics for the task.
     */
    public final void recordTaskNetworkInfo() {
        // Called after clearBasedOnStatus. Network type and retry count are set even when the task
        // is null.
        statsCollector.setNetworkType(NetworkUtil.getNetworkType());
        statsCollector.setRetryTimes(roundCount - 1);
        String host = "";
        if (downloadTask != null) {
            statsCollector.setFileSize(downloadTask.getAlreadyDownloadSize());
            long currentTime = System.currentTimeMillis();
            // getBakFileSize holds the round start time set in doDownloadOnce, so the total time
            // is the earlier accumulated time plus the time since that start.
            long downloadTime = downloadTask.getDownloadedSize() + (currentTime
                    - downloadTask.getBakFileSize());
            statsCollector.setTotalTime(downloadTime);
            // For an interrupted task the elapsed time is added to the task's accumulated value.
            if (2 == downloadTask.getStatus()) {
                downloadTask.addDownloadedSize(currentTime - downloadTask.getBakFileSize());
            }
            // This is the URL list that downloadRoundLoop appends to; its first entry supplies the
            // host for statistics.
            List domintList = downloadTask.getInterruptedSlices();
            // Empty when the task failed its checks before any round began.
            String url = domintList.isEmpty() ? "" : (String) domintList.get(0);
            boolean isEmpty =
                    com.hihonor.cloudservice.framework.network.download.internal.utils.StringUtils.isBlank(url);
            if (isEmpty) {
                return;
            }
            // The server IP stays empty unless the host could be resolved.
            String ipAddress = "";
            try {
                URL hostUrl = new URL(url);
                host = hostUrl.getHost();
                // getByName does a DNS lookup on this thread unless the host is a literal address;
                // by this point the download itself has already ended.
                InetAddress inetAddress = InetAddress.getByName(host);
                ipAddress = inetAddress.getHostAddress();
            } catch (MalformedURLException e) {
                HiAppLog.e(
                        TAG, "downloadTask name: "
                                + downloadTask.getName()
                                + "MalformedURLException",
                        e);
            } catch (UnknownHostException e) {
                HiAppLog.e(
                        TAG, "downloadTask name: "
                                + downloadTask.getName()
                                + "UnknownHostException",
                        e);
            } finally {
                // The host is recorded even when resolution fails, and it stays empty if the URL
                // did not parse.
                statsCollector.setDomain(host);
                statsCollector.setServerIp(ipAddress);
            }
        }
    }

    /**
     * Downloads the file from a single URL, managing slice threads and validation.
     *
     * @param url The URL to download from.
     * @throws DownloadException If the download fails.
     */
    public final void doDownloadOnce(String url) throws DownloadException {
        HiAppLog.d(
                TAG, "downloadTask name: "
                        + downloadTask.getName()
                        + "enter doDownloadOnece:"
                        + url);
        // Slices are loaded or rebuilt for this URL before the status is set to running.
        initDownloadSlices(url);
        downloadTask.setStatus(1);
        long beginTime = System.currentTimeMillis();
        // The round start time is kept through setBakFileSize, and recordTaskNetworkInfo reads it
        // back as a timestamp.
        downloadTask.setBakFileSize(beginTime);
        startSliceThreads();
        // Returns when every submitted processor has succeeded or the task holds an exception;
        // interruption leaves by throwing.
        waitForSliceThreads();
        // Saves finished sizes whether the round succeeded or not, so an interrupted round can
        // resume.
        updateSliceProgress();

        // When the response declares a verify mode, a completed round is accepted without the
        // length and hash check.
        if (allSlicesDone() && !com.hihonor.cloudservice.framework.network.download.internal.utils.StringUtils.isNullOrEmpty(
                downloadTask.getDownloadResponse().getVerifyMode())) {
            reportProgress(true);
            downloadSucceed = true;
            HiAppLog.d(
                    TAG, "downloadTask name: "
                            + downloadTask.getName()
                            + " All Slice is Done,and noNeedCheckFile");
        } else {
            if (allSlicesDone()) {
                HiAppLog.d(
                        TAG, "downloadTask name: " + downloadTask.getName() + " all slice is done.");
                // A failed verification leaves downloadSucceed false with an exception on the
                // task, which sends the loop on to the next URL.
                if (verifyDownloadedFile()) {
                    HiAppLog.d(
                            TAG, "downloadTask name: "
                                    + downloadTask.getName()
                                    + " doDownloadOnece succeed!");
                    reportProgress(true);
                    downloadSucceed = true;
                } else {
                    HiAppLog.d(
                            TAG, "downloadTask name: "
                                    + downloadTask.getName()
                                    + " check downloadfile size and hash failed.");
                }
            } else {
                // Reached when a slice error ended the wait; the exception stays on the task for
                // the round loop.
                HiAppLog.d(
                        TAG, "downloadTask name: " + downloadTask.getName() + " All Slice is not Done");
            }
        }
        HiAppLog.d(
                TAG, "downloadTask name: " + downloadTask.getName() + " exit doDownloadOnece");
    }

    /**
     * Iterates through the URL list, delegating to {@link #doDownloadOnce(String)}
     * until the download succeeds or all URLs are exhausted.
     *
     * @throws DownloadException If the download fails critically.
     */
    public final void downloadRoundLoop() throws DownloadException {
        HiAppLog.d(
                TAG, "downloadTask name: " + downloadTask.getName()
                        + " begin downloadrunnable");
        // Reset before the loop so that run() sees false unless a round succeeds.
        downloadSucceed = false;
        downloadTask.reset();
        // Primary URLs come first, then backups. With 2 primary URLs and 1 backup there are at
        // most 3 rounds.
        List urlList = buildUrlList();
        long fileSize = downloadTask.getDownloadRate();
        // The length captured at loop start is restored before every later round.
        final long originFileSize = fileSize;
        roundCount = 1;
        while (roundCount <= urlList.size()) {
            List domintList = downloadTask.getInterruptedSlices();
            // The URL list is appended to this task list on every pass; recordTaskNetworkInfo
            // later reads its first entry.
            domintList.addAll(urlList);
            lastReportTime = System.currentTimeMillis();

            // roundCount is 1-based, so round 1 uses index 0.
            String url = (String) urlList.get(roundCount - 1);
            HiAppLog.d(
                    TAG, "downloadTask name: "
                            + downloadTask.getName()
                            + ",originFileSize:"
                            + originFileSize
                            + ", roundCount="
                            + roundCount
                            + ",url:"
                            + url);

            // A thrown DownloadException leaves both the loop and run; only failures recorded on
            // the task move on to the next URL.
            doDownloadOnce(url);

            if (downloadSucceed) {
                HiAppLog.d(TAG,
                        "downloadTask name: " + downloadTask.getName() + " download runnable is success");
                break;
            }

            // A stop request ends the loop here by throwing, instead of trying the next URL.
            downloadTask.checkInterrupted();
            roundCount++;
            if (roundCount > urlList.size()) {
                HiAppLog.w(TAG,
                        "downloadTask name: " + downloadTask.getName() + " failed for no more urls");
                break;
            }
            downloadTask.setDownloadRate(originFileSize);

            boolean isNeedClearFileInfo = true;
            retryable = false;
            DownloadException exception = downloadTask.getException();
            int errorCode = exception == null ? ExceptionCode.UNKNOWN : exception.getErrorCode();
            // After an interrupt-type error the partial file and stored slices are kept, so the
            // next URL resumes them through initDownloadSlices; other errors discard them.
            if (ExceptionCode.isInterruptError(errorCode)) {
                isNeedClearFileInfo = false;
            }
            if (isNeedClearFileInfo) {
                downloadTask.deleteTempFile();
                if (dataSource != null) {
                    dataSource.deleteSlices(downloadTask.getTaskId());
                }
            }
            // Clearing the processors makes onSliceError ignore late callbacks from the round that
            // just ended.
            sliceProcessors.clear();
            downloadTask.reset();
            if (dataSource != null) {
                // Saves the reset task before the next round begins.
                dataSource.updateTask(downloadTask);
            }
            lastProgress = 0;
            resetRoundState();
        }
    }

    /**
     * The bean is synced on the calling thread, then onProgress runs on the callback executor;
     * without a handler nothing is queued.
     */
    public final void notifyProgress() {
        final DownloadTaskHandler handler = downloadTask.getTaskBean().getHandler();
        if (handler != null) {
            downloadTask.syncTaskBean();
            callbackExecutor.submit(new Callable<String>() {
                @Override
                public String call() {
                    handler.onProgress(downloadTask.getTaskBean());
                    return "Task name: "
                            + downloadTask.getName()
                            + " progress: "
                            + downloadTask.getProgress();
                }
            });
        }
    }

    /**
     * Resets round state.
     */
    public final void resetRoundState() {
        // Called between rounds so that throttling and rate measurement start fresh from the
        // current time.
        progressAtRoundStart = 0;
        lastProgress = 0;
        lastReportTime = System.currentTimeMillis();
        lastFinishedSize = 0;
    }

    /**
     * Maps the task's interrupt code to a stop status: code 1 gives status 2, code 2 gives status
     * 3, and any other code gives 5.
     */
    public void markTaskStatusOnStop() {
        int interruptedCode;
        interruptedCode = downloadTask.getInterruptCode();
        switch (interruptedCode) {
            case 1:
                downloadTask.setStatus(2);
                break;
            case 2:
                downloadTask.setStatus(3);
                break;
            default:
                downloadTask.setStatus(5);
                break;
        }
    }

    /**
     * Writes each slice to the data source and recomputes the task's downloaded size as the sum of
     * finished sizes. It does nothing when there is no data source.
     */
    public final void updateSliceProgress() {
        if (dataSource != null) {
            long progressSize = 0;
            List sliceList = downloadTask.getSlices();
            Iterator sliceIterator = sliceList.iterator();
            while (sliceIterator.hasNext()) {
                DownloadSlice dataSlice = (DownloadSlice) sliceIterator.next();
                progressSize += dataSlice.getFinishedSize();
                dataSource.updateSlice(dataSlice);
            }
            downloadTask.setAlreadyDownloadSize(progressSize);
        }
    }

    /**
     * Deletes the partial file and zeros the size and progress; validateSlices calls it when
     * stored slices cannot be used.
     */
    public final void resetTaskProgress() {
        downloadTask.deleteTempFile();
        downloadTask.setAlreadyDownloadSize(0);
        downloadTask.setProgress(0);
    }

    /**
     * Picks the status from the task's interruption state before notifying. The error is recorded
     * for statistics and delivered through onException asynchronously.
     */
    public final void handleDownloadFailure(
            final DownloadTask task, final DownloadException downloadE) {
        final DownloadTaskHandler handler = task.getTaskBean().getHandler();
        if (task.isInterrupted()) {
            markTaskStatusOnStop();
        } else {
            task.setStatus(5);
        }

        statsCollector.setErrorCode(downloadE.getErrorCode());
        statsCollector.setErrorMessage(downloadE.getErrorMessage());
        if (handler != null) {
            task.syncTaskBean();
            callbackExecutor.submit(
                    new Callable<String>() {
                        @Override
                        public String call() {
                            handler.onException(task.getTaskBean(), downloadE);
                            return "Task name: " + task.getName() + " exception";
                        }
                    });
        }

        HiAppLog.e(
                TAG, "quit download_runnable, result : failed, error_code:"
                        + downloadE.getErrorCode()
                        + ",  name:"
                        + task.getName(),
                downloadE);
    }

    /**
     * Sets the final task status, records the error and notifies the handler of the failure.
     *
     * @param statusCode Final task status.
     */
    public final void finishTask(int statusCode) {
        // A failure with no stored exception is reported as UNKNOWN, so the handler and statistics
        // still receive an error object.
        DownloadException exception = downloadTask.getException();

        if (exception == null) {
            exception = new DownloadException(ExceptionCode.UNKNOWN, "UNKNOW ERROR");
        }

        downloadTask.setStatus(statusCode);

        statsCollector.setErrorCode(exception.getErrorCode());
        statsCollector.setErrorMessage(exception.getErrorMessage());

        final DownloadException finalError = exception;
        final DownloadTaskHandler handler = downloadTask.getTaskBean().getHandler();
        if (handler != null) {
            downloadTask.syncTaskBean();
            callbackExecutor.submit(
                    new Callable<String>() {
                        @Override
                        public String call() {
                            handler.onException(downloadTask.getTaskBean(), finalError);
                            return "Task name: " + downloadTask.getName() + " exception";
                        }
                    });
        }
    }

    /**
     * Only collects and logs the throwable. Status and handler are left alone, and
     * clearBasedOnStatus then acts on whatever status the task already has.
     */
    public final void handleFatalError(final DownloadTask task, Throwable error) {
        CollectUtil.collectException(error);
        if (task == null) {
            HiAppLog.e(TAG, "downloadTask is null]quit downloadrunnalbe, cause fatal error:", error);
        } else {
            HiAppLog.e(
                    TAG, "downloadTask name: "
                            + task.getName()
                            + "quit downloadrunnalbe, cause fatal error:",
                    error);
        }
    }

    /**
     * Generates a list of download URLs (slice URLs + sub-task URLs).
     */
    public final List buildUrlList() {
        // Returns a new list, so appending does not change the task's own lists. Duplicates
        // between the two lists are kept and tried again.
        List urlList = new ArrayList();
        if (downloadTask.getSliceList() != null) {
            urlList.addAll(downloadTask.getSliceList());
        }
        if (downloadTask.getSubTasks() != null) {
            urlList.addAll(downloadTask.getSubTasks());
        }
        return urlList;
    }

    /**
     * Reuses the stored slices for this task when they pass validateSlices, pointing them at the
     * given URL; otherwise it builds a fresh layout.
     */
    public final void initDownloadSlices(String url) throws DownloadException {
        HiAppLog.d(
                TAG, "initDownloadSlices name: "
                        + downloadTask.getName()
                        + " begin initDownloadSlices "
                        + url);
        downloadTask.checkInterrupted();

        List dataSlices = new ArrayList();
        if (dataSource != null) {
            dataSlices = dataSource.querySlices(downloadTask.getTaskId());
            Iterator iterator = dataSlices.iterator();
            while (iterator.hasNext()) {
                DownloadSlice slice = (DownloadSlice) iterator.next();
                slice.setUrl(url);
            }
            validateSlices(dataSlices);
        }

        if (dataSlices.size() == 0) {
            HiAppLog.d(TAG, "initDownloadSlices new sliceinfo");
            if (dataSource != null) {
                // Stale rows are removed before the new layout is inserted.
                dataSource.deleteSlices(downloadTask.getTaskId());
            }
            long downloadRate = downloadTask.getDownloadRate();
            int sliceCount = 2;
            // Files under 2,097,152 bytes get one slice, and larger ones get two.
            if (downloadRate < 2097152L) {
                sliceCount = 1;
            }
            // For 5,000,001 bytes, averageSize is 2,500,000. Slice 0 covers 0 to 2,499,999 and
            // slice 1 covers 2,500,000 to 5,000,000, so the last slice takes the remainder. With
            // an unknown length of 0, a single slice from 0 to -1 is made.
            long averageSize = downloadRate / sliceCount;

            for (int sliceIndex = 0; sliceIndex < sliceCount; sliceIndex++) {
                long startIndex = averageSize * sliceIndex;
                long endIndex;
                if (sliceIndex == sliceCount - 1) {
                    endIndex = downloadRate - 1; // last slice ends at file end
                } else {
                    endIndex = startIndex + averageSize - 1;
                }
                // getFileSize() is added as an offset to both inclusive ends, shifting the whole
                // layout.
                long finalStartIndex = startIndex + downloadTask.getFileSize();
                long finalEndIndex = endIndex + downloadTask.getFileSize();

                DownloadSlice newSlice =
                        new DownloadSlice(
                                downloadTask.getTaskId(), (long) sliceIndex, finalStartIndex, finalEndIndex);

                HiAppLog.d(
                        TAG, "initDownloadSlices sliceinfo: "
                                + downloadTask.getTaskId()
                                + " "
                                + finalStartIndex
                                + "~"
                                + finalEndIndex
                                + ",url:"
                                + url);
                newSlice.setUrl(url);
                newSlice.setTaskId(downloadTask.getTaskId());
                newSlice.setFilePath(downloadTask.getFilePath());
                dataSlices.add(newSlice);
                if (dataSource != null) {
                    dataSource.insertSlice(newSlice);
                }
            }
        }

        // The task's slice list is filled in place rather than replaced.
        downloadTask.getSlices().clear();
        downloadTask.getSlices().addAll(dataSlices);

        HiAppLog.d(
                TAG, "initDownloadSlices finish name: "
                        + downloadTask.getName()
                        + ", slice size="
                        + downloadTask.getSlices().size());
    }

    /**
     * Returns true for an empty processor list, for example when every slice was skipped as
     * already finished.
     */
    public final boolean allSlicesDone() {
        for (DownloadSliceProcessor sliceProcessor : (List<DownloadSliceProcessor>) sliceProcessors) {
            if (!sliceProcessor.isSuccess()) {
                return false;
            }
        }
        return true;
    }

    public final void persistTask() {
        if (dataSource != null) {
            dataSource.updateTask(downloadTask);
        }
    }

    /**
     * The LinkedHashMap keeps the insertion order of these fields in the report.
     */
    public final void reportStatistics() {
        Map paramsMap = new LinkedHashMap();
        paramsMap.put("sdk_type", statsCollector.getSdkType());
        paramsMap.put("sdk_name", statsCollector.getSdkName());
        paramsMap.put("sdk_version", statsCollector.getSdkVersion());
        paramsMap.put("domain", statsCollector.getDomain());
        paramsMap.put("server_ip", statsCollector.getServerIp());
        paramsMap.put("total_time", String.valueOf(statsCollector.getTotalTime()));
        paramsMap.put("file_size", String.valueOf(statsCollector.getFileSize()));
        String errorCode = statsCollector.getErrorCode();
        paramsMap.put("error_code", errorCode);
        // The error message is anonymized before it is added.
        paramsMap.put(
                "error_message", StringUtils.anonymizeMessage(statsCollector.getErrorMessage()));
        paramsMap.put("restclien_version_code", String.valueOf(40018300));

        paramsMap.put("protocol", statsCollector.getProtocol());
        paramsMap.put("protocol_impl", statsCollector.getProtocolImpl());
        HiAppLog.d(TAG, "error_code: " + errorCode);
        paramsMap.put("network_type", String.valueOf(statsCollector.getNetworkType()));

        paramsMap.put("connect_retry", String.valueOf(statsCollector.getConnectRetry()));
        paramsMap.put("read_retry", String.valueOf(statsCollector.getReadRetry()));
        paramsMap.put(
                "request_retry", String.valueOf(statsCollector.getRequestRetry()));
        paramsMap.put("task_num", String.valueOf(statsCollector.getTaskNum()));

        if (downloadTask != null) {
            DownloadTaskBean taskBean = downloadTask.getTaskBean();
            Map traceInfoMap = taskBean.getReportInfo();
            // Without a trace id in the bean's report info a random UUID is used. Otherwise every
            // report-info entry is merged in, overwriting any keys set above.
            Object traceId = traceInfoMap.get("trace_id");
            if (traceId == null) {
                paramsMap.put("trace_id", UUID.randomUUID().toString());
            } else {
                paramsMap.putAll(traceInfoMap);
            }
        }
        HiAnalyticLog.report(paramsMap);
    }
}
