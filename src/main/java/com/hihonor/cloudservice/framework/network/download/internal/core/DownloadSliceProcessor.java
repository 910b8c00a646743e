/*
 * Downloads one byte range of a task's file on a background thread and writes it into the task's
 * temporary file at the matching offset. run drives downloadOneSlice, which loops: it builds a
 * ranged request from the slice start plus bytes already finished, connects through DownloadUtils,
 * checks the result and status, copies the response headers into the task's response, then streams
 * the body through writeToFile. handleIoException either returns, so the loop retries, or throws;
 * other errors end the slice at once. Progress, completion and failure go to the listener under a
 * lock on it, and isSuccess exposes the final outcome.
 */
package com.hihonor.cloudservice.framework.network.download.internal.core;

import android.os.Process;

import com.hihonor.cloudservice.framework.network.download.DownloadException;
import com.hihonor.cloudservice.framework.network.download.internal.constants.ExceptionCode;
import com.hihonor.cloudservice.framework.network.download.internal.transporter.DownloadUtils;
import com.hihonor.cloudservice.framework.network.download.internal.transporter.HttpConnectParams;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CollectUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.CreateFileUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.FileUtil;
import com.hihonor.cloudservice.framework.network.download.internal.utils.HiAppLog;
import com.hihonor.cloudservice.framework.network.download.internal.utils.StringUtils;
import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 负责下载单个分片的处理器
 */
public class DownloadSliceProcessor implements Runnable {
    private static final String TAG = "DownloadSliceProcessor";

    /**
     * 关联的下载任务
     */
    public DownloadTask task;

    /**
     * 关联的分片信息
     */
    public DownloadSlice slice;

    /**
     * 关联的下载监听
     */
    public DownloadListener listener = null;

    /**
     * Taken from the task in the constructor; receives the HTTP status of each response and the
     * retry count after every attempt.
     */
    public CollectUtil collectUtil;

    /**
     * Performs the actual ranged connection for each attempt in downloadOneSlice.
     */
    public DownloadUtils downloadUtils;

    /**
     * 成功或失败标记
     */
    public volatile boolean success = false;

    /**
     * Reset to empty at the start of each attempt and set to the URL host only once a response has
     * arrived, so error messages from earlier failures show an empty host.
     */
    public String hostStr = "";

    /**
     * Only read for logging inside this class.
     */
    public String httpVersion = "";

    /**
     * Counts consecutive retryable IO failures; reset when downloadOneSlice starts and whenever a
     * read returns data, so the retry budget applies only to failures with no progress between
     * them.
     */
    public int retryCount = 0;

    public boolean isCancelled = false;

    /**
     * 网络请求URL
     */
    public String url = "";

    /**
     * 这个Range是否写完了
     */
    public boolean isFinished = false;

    // 一次Range run 总共读了几个字节
    public long totalRead = 0;

    // 一次Range run 总共写了几个字节
    public long totalWrite = 0;

    /**
     * 构造函数
     *
     * @param task 下载任务
     * @param slice 下载任务分片
     * @param listener 下载任务监听
     * @param downloadUtils 下载工具类
     */
    public DownloadSliceProcessor(DownloadTask task, DownloadSlice slice, DownloadListener listener,
        DownloadUtils downloadUtils) {
        this.task = task;
        this.slice = slice;
        this.listener = listener;
        // The collector comes from the task rather than being passed in, so it reflects whatever
        // getCollectUtil returns at construction time.
        this.collectUtil = task.getCollectUtil();
        this.downloadUtils = downloadUtils;
    }

    @Override
    public void run() {
        // Lowers the thread priority so slice downloads yield to foreground work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        HiAppLog.info(TAG, "one download thread begin: " + task.getName() + " thread:" + Thread.currentThread().getId()
            + " start pos= " + slice.getStartPosition());
        try {
            // Returns normally only after a successful body copy, a non-success status that is
            // marked finished, or a missing body stream; the checks below tell these apart.
            downloadOneSlice();
            // getDownloadRate holds the file size (see the note where it is set); zero means the
            // size is still unknown, so completeness can only be judged by whether the stream
            // reached its end.
            if (task.getDownloadRate() == 0) {
                if (!isFinished) {
                    // 文件大小未知且分片未写完
                    throw new DownloadException(ExceptionCode.UNKNOWN, "download slice is not finish");
                }
            } else {
                // 检查分片写入的字节数与预期是否相符
                if (isSliceSizeError()) {
                    // For a known size, too few bytes written also fails the slice, which catches
                    // the case where the body stream was null.
                    throw new DownloadException(ExceptionCode.UNKNOWN, "download slice size is error");
                }
            }

            // 下载完成，设置成功标记
            this.success = true;
            // success is set before notifying, so a listener that calls isSuccess inside
            // onSliceFinished sees true.
            this.notifySuccess();
        } catch (DownloadException e) {
            HiAppLog.error(TAG, "DownloadException one download slice failed: task=" + task.getName() + ", error:", e);
            this.success = false;
            this.notifyFailure(e);
        } catch (Throwable e) {
            HiAppLog.error(TAG, "Throwable one download slice failed: task=" + task.getName() + ", error:", e);
            this.success = false;
            // Any non-download error is reported with the UNKNOWN code but keeps the original
            // message.
            this.notifyFailure(new DownloadException(ExceptionCode.UNKNOWN, e.getMessage()));
        } finally {
            HiAppLog.info(TAG,
                "one download thread end: task=" + task.getName() + ", sliceId= " + this.slice.getSliceId()
                    + ", start = " + this.slice.getStartPosition() + " , totalRead = " + totalRead + ", totalWrite="
                    + totalWrite);
        }
    }

    public final void downloadOneSlice() throws DownloadException {
        // Checks before any network work so a task that is already interrupted or failed does not
        // start this slice.
        this.task.checkInterrupted();
        this.task.throwIfException();
        HiAppLog.info(TAG, "downloadOneSlice begin, task:" + task.getName());
        // 每个Slice的重试次数
        retryCount = 0;
        this.url = slice.getUrl();
        String host = null;
        try {
            URL urlObj = new URL(url);
            // On a malformed URL the host stays null and the request is still attempted with a
            // null apiHost.
            host = urlObj.getHost();
        } catch (MalformedURLException mal) {
            HiAppLog.error(TAG, "downloadTask name: " + task.getName() + "downloadOneRangeWithOkHttp");
        }

        Response response = null;
        InputStream in = null;
        BufferedInputStream bin = null;
        RandomAccessFile raf = null;
        // Leaves only by break (body copied, or no body needed, or a null stream) or by an
        // exception; an IOException that handleIoException accepts falls through to the next
        // iteration as a retry.
        while (true) {
            // Cleared so the finally block of this attempt never closes a response from an earlier
            // attempt.
            response = null;
            try {
                hostStr = "";
                this.task.checkInterrupted();
                this.task.throwIfException();

                // 获取当前下载的开始位置和下载的末尾
                long rangeStart = slice.getStartPosition() + slice.getFinishedSize();
                long rangeEnd = slice.getEndPosition();
                HiAppLog.info(TAG, "downloadOneRange before connect, task:" + task.getName() + ", host =" + host
                    + ", protocol=  range:" + rangeStart + "~" + rangeEnd);

                HttpConnectParams httpConnectParams = new HttpConnectParams();
                httpConnectParams.requestUrl = url;
                httpConnectParams.apiHost = host;
                httpConnectParams.rangeStart = rangeStart;
                httpConnectParams.rangeEnd = rangeEnd;
                httpConnectParams.useRange = true;
                httpConnectParams.extraParams = task.getExtraParams();
                DownloadUtils.ConnectResult result = this.downloadUtils.connect(task, httpConnectParams);

                this.task.checkInterrupted();
                this.task.throwIfException();

                // 需要确认是否可以连接成功，否则抛出异常
                checkConnectResult(result);

                response = result.getResponse();
                long fileSize = 0;
                long contentLength = 0;
                contentLength = response.getBody().getContentLength();
                HiAppLog.info(TAG, "response content-length:" + contentLength);
                fileSize = task.getDownloadRate();
                // The first response that learns a length fills in the unknown size as content
                // length plus range start: a request from 1300 returning 3700 bytes gives 5000. A
                // size already set is never overwritten here.
                if (fileSize <= 0 && contentLength > 0) {
                    long fileLen = contentLength + rangeStart;
                    HiAppLog.info(TAG, "downloadOneRange setFileSize from " + task.getDownloadRate() + " to " + fileLen);
                    task.setDownloadRate(fileLen); // 这里实际上是把文件大小填入task对象
                }
                int httpResponseCode = 0;
                httpResponseCode = response.getCode();
                // Set only now that a response exists, so later error messages include the host.
                hostStr = host;
                collectUtil.setHttpCode(response.getCode());
                Headers headers = response.getHeaders();
                Map<String, List<String>> mapTemp = task.getDownloadResponse().getHeaders();
                if (headers != null) {
                    Map<String, List<String>> headerValuesMap = headers.toMultimap();
                    if (headerValuesMap != null && !headerValuesMap.isEmpty()) {
                        Set<Map.Entry<String, List<String>>> headerSet = headerValuesMap.entrySet();
                        for (Map.Entry<String, List<String>> em : headerSet) {
                            // Keys are lower-cased with Locale.ROOT so lookups ignore case and the
                            // device locale; a key seen again replaces the earlier value list.
                            mapTemp.put(em.getKey().toLowerCase(Locale.ROOT), em.getValue());
                        }
                    }
                }
                // Stored on the shared task response; isSliceSizeError later reads this value.
                task.getDownloadResponse().setResponseCode(response.getCode());
                HiAppLog.info(TAG, "hostStr=" + hostStr + " httpVersion:" + httpVersion);
                // Throws for a missing, 416 or unexpected status before any body is read.
                checkResponseCode(httpResponseCode, rangeStart, rangeEnd);

                // A status that passes checkResponseCode but is not accepted by isSuccessCode
                // skips the body and counts as finished.
                if (StringUtils.isSuccessCode(httpResponseCode)) {
                    in = response.getBody().getInputStream();
                    if (in == null) {
                        HiAppLog.error(TAG, "get inputStream from response failed,  in == null");
                        // Leaves without setting isFinished, so run fails the slice unless the
                        // known size shows all bytes are already written.
                        break;
                    }
                    bin = new BufferedInputStream(in);
                    try {
                        raf = CreateFileUtil.createRandomAccessFile(task.getTempFileName(), "rwd");
                        // The file offset is rangeStart minus the task's getFileSize value; with
                        // rangeStart 1300 and getFileSize 1000 writing begins at byte 300. Mode
                        // "rwd" makes each write reach storage synchronously.
                        raf.seek(rangeStart - task.getFileSize());
                    } catch (IOException e) {
                        HiAppLog.error(TAG, "downloadTask name: " + task.getName() + "get file failed", e);
                        // Failure to open or seek is turned into a DownloadException, so it is
                        // rethrown below and never retried.
                        throw new DownloadException(1107, e.getMessage());
                    }
                    writeToFile(bin, raf);
                } else {
                    // 无需读取内容，视为已写完
                    isFinished = true;
                }
                break;
            } catch (IOException e) {
                HiAppLog.error(TAG, "downloadTask name: " + task.getName() + "catch IO exception in downloadOneSlice: "
                    + "hostStr = " + hostStr + ", Cause:", e);
                // Returning from handleIoException means the loop makes another attempt.
                handleIoException(e);
                // retry
            } catch (DownloadException e) {
                HiAppLog.error(
                    TAG, "downloadTask name: " + task.getName() + "catch DownloadException in downloadOneSlice");
                // Download errors, including interruption checks and bad statuses, end the slice
                // without a retry.
                throw e;
            } catch (Exception e) {
                HiAppLog.error(TAG, "downloadTask name: " + task.getName() + "catch Exception in downloadOneSlice, error:",
                    e);
                CollectUtil.recordException(e);
                // Other exceptions are recorded before being wrapped, and are not retried either.
                throw new DownloadException(ExceptionCode.UNKNOWN, e.getMessage());
            } finally {
                FileUtil.closeQuietly(raf);
                FileUtil.closeQuietly(in);
                FileUtil.closeQuietly(bin);
                if (response != null) {
                    try {
                        response.close();
                    } catch (IOException e) {
                        HiAppLog.warn(TAG, "the response hasn't been closed!");
                    }
                }
                // Runs after every attempt, including the successful one, so the collector ends
                // with the last retry count.
                collectUtil.setRetryCount(retryCount);
            }
        }
    }

    /**
     * Timeouts are always retryable; other IO errors are mapped by resolveErrorCode and retried
     * only for the codes isRetryableCode accepts, while any other code throws at once without
     * touching retryCount. The count allows two retries, so a third failure in a row throws: 1 and
     * 2 return, 3 throws with TIMEOUT or the mapped code. An empty message is replaced by "IO
     * exception".
     */
    public final void handleIoException(IOException e) throws DownloadException {
        String errorMesg = e.getMessage();
        int resultCode = ExceptionCode.NETWORK;
        if (e instanceof SocketTimeoutException) {
            retryCount++;
            if (retryCount <= 2) {
                return;
            }
            resultCode = ExceptionCode.TIMEOUT;
        } else {
            resultCode = resolveErrorCode(e);

            if (isRetryableCode(resultCode)) {
                retryCount++;
                if (retryCount <= 2) {
                    return;
                }
            }
        }
        HiAppLog.error(TAG,
            "downloadTask name: " + task.getName() + "DownloadSlice faile, retrycount=" + retryCount + ", code="
                + resultCode);
        // 如果错误消息为空，则修改为IO exception
        if (StringUtils.isEmpty(errorMesg)) {
            HiAppLog.error(TAG, "downloadTask name: " + task.getName() + " , and the Exception is:" + e);
            errorMesg = "IO exception";
        }
        throw new DownloadException(resultCode, errorMesg);
    }

    /**
     * A null exception yields NETWORK and an empty message yields UNKNOWN. Otherwise the
     * lower-cased message is mapped first, and only when that mapping gives the generic NETWORK
     * code is the exception type consulted to refine it.
     */
    public final int resolveErrorCode(IOException exception) {
        int resultCode = ExceptionCode.NETWORK; // 默认网络错误
        if (exception != null) {
            String errorMesg = exception.getMessage();
            if (StringUtils.isEmpty(errorMesg)) {
                return ExceptionCode.UNKNOWN;
            }
            errorMesg = errorMesg.toLowerCase(Locale.ROOT);
            int messageCode = ExceptionCode.getCodeByMessage(errorMesg);
            HiAppLog.info(TAG, "downloadTask name: " + task.getName() + ",the resultCode from errorMessage is:"
                + messageCode);
            if (messageCode != ExceptionCode.NETWORK) {
                return messageCode;
            }
            // 如果错误消息不明，则看异常类型
            resultCode = ExceptionCode.getCodeByException(exception, errorMesg);
        }
        HiAppLog.info(TAG, "downloadTask name: " + task.getName() + ",the last resultCode is:" + resultCode);
        return resultCode;
    }

    /**
     * These five connection-level codes are the only ones handleIoException retries after mapping.
     */
    public final boolean isRetryableCode(int resultCode) {
        boolean judge =
                resultCode == ExceptionCode.CONNECT_FAILED
                        || resultCode == ExceptionCode.NO_ROUTE
                        || resultCode == ExceptionCode.SOCKET
                        || resultCode == ExceptionCode.CONNECTION_RESET
                        || resultCode == ExceptionCode.UNEXPECTED_END;
        return judge;
    }

    /**
     * 检查是否成功
     *
     * @return 是否成功
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * 获取关联的分片
     *
     * @return 关联的分片
     */
    public DownloadSlice getSlice() {
        return slice;
    }

    /**
     * A code of -1 is treated as no response, 416 as a range the server cannot satisfy, and any
     * status other than 200, 206 or 304 as a bad response. The last two carry the HTTP status
     * itself as the exception code.
     */
    public final void checkResponseCode(int httpResponseCode, long rangeStart, long rangeEnd) throws DownloadException {
        // 确认状态码是否可用
        HiAppLog.info(TAG, "downloadTask name: " + task.getName() + ", the httpResponseCode is:" + httpResponseCode);
        if (httpResponseCode == -1) {
            String exectionMesg = " thread download failed,response null, hostStr=" + hostStr;
            DownloadException ex = new DownloadException(1110, exectionMesg);
            throw ex;
        } else if (httpResponseCode == 416) { // requerst range is error
            String exectionMesg =
                "server file is wrong : 416 response [package= " + task.getComment() + ", storeSize="
                    + task.getDownloadRate() + ", fullSize=" + task.getStartPosition() + ", rangeStart=" + rangeStart
                    + ", rangeEnd=" + rangeEnd + ", hostStr=" + hostStr + "]";
            DownloadException ex = new DownloadException(httpResponseCode, exectionMesg);
            throw ex;
        } else if (httpResponseCode != 200 && httpResponseCode != 206 && httpResponseCode != 304) {
            String exectionMesg = "thread download failed:bad http response [responseCode=" + httpResponseCode
                + ", hostStr=" + hostStr + "]";
            DownloadException ex = new DownloadException(httpResponseCode, exectionMesg);
            throw ex;
        }
    }

    /**
     * Compares the inclusive range length with finishedSize: start 0 and end 999 expect 1000
     * bytes, so 900 finished is an error. It is checked only when the response code last stored on
     * the task counts as success.
     */
    public final boolean isSliceSizeError() {
        if (StringUtils.isSuccessCode(task.getDownloadResponse().getResponseCode())) {
            long predictTotalSize = slice.getEndPosition() - slice.getStartPosition() + 1;
            // 已写入的字节数少于分片应有的大小
            if (predictTotalSize > slice.getFinishedSize()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null result, or a failure with no exception attached, becomes UNKNOWN. A failure with an
     * exception rethrows that exception, so an IOException from connecting reaches the caller's IO
     * catch and may be retried.
     */
    public final void checkConnectResult(DownloadUtils.ConnectResult result) throws Exception {
        if (result == null || (!result.isSuccess() && result.getException() == null)) {
            HiAppLog.error(TAG, "try connect failed, cause result is null");
            throw new DownloadException(ExceptionCode.UNKNOWN, "tryConnect result == null");
        } else if (!result.isSuccess()) { // 如果有exception,则抛出
            throw result.getException();
        }
    }

    /**
     * Reads in 8 KB chunks and batches them in a 1 MB buffer, writing the batch when the next
     * chunk would not fit or more than a second has passed since the last write. Each write
     * advances finishedSize and notifies progress, so a retry resumes after the bytes that are on
     * disk.
     */
    public final void writeToFile(BufferedInputStream bin, RandomAccessFile raf) throws DownloadException, IOException {
        // every time read a buffer
        byte[] buf = new byte[8192];

        // store bufs up to 1M to write to file
        byte[] mb = new byte[1048576];
        // if write to file early than 1s, store bufs into mb.
        long lastFlushTime = System.currentTimeMillis() - 500;
        // The flush time starts half a second in the past, so the first time-based write can
        // happen after about 500 ms rather than a full second.
        int mbLen = 0;
        try {
            while (true) {
                int len = bin.read(buf);
                if (len <= 0) {
                    break;
                }

                // Any data received restores the full retry budget.
                this.retryCount = 0;

                totalRead = totalRead + len;

                // With full 8192-byte reads the buffer holds exactly 128 chunks (1048576 bytes);
                // the 129th read exceeds it and triggers the write first.
                if (len + mbLen > mb.length || System.currentTimeMillis() > lastFlushTime + 1000) {
                    if (mbLen > 0) {
                        try { // IOException
                            // write mb into file
                            raf.write(mb, 0, mbLen);
                            lastFlushTime = System.currentTimeMillis();
                            slice.setFinishedSize(this.slice.getFinishedSize() + mbLen);
                            totalWrite = totalWrite + mbLen;
                            notifyProgress();
                        } catch (IOException e) {
                            HiAppLog.error(TAG, "downloadTask name: " + task.getName() + "write file failed:", e);
                            throw new DownloadException(1108, e.getMessage());
                        }
                        mbLen = 0;
                    }
                }

                // Copied only after a possible write, so the buffer cannot overflow: after writing
                // mbLen is 0 and len is at most 8192.
                System.arraycopy(buf, 0, mb, mbLen, len);
                mbLen = mbLen + len;
                // Checked once per chunk; an interruption exits through the finally block, which
                // still writes the buffered bytes.
                task.checkInterrupted();
                task.throwIfException();
            }

            // Writes what is left once the stream reports its end.
            if (mbLen > 0) {
                try { // IOException
                    // write mb into file
                    raf.write(mb, 0, mbLen);

                    this.slice.setFinishedSize(this.slice.getFinishedSize() + mbLen);
                    totalWrite = totalWrite + mbLen;
                    notifyProgress();
                } catch (IOException e) {
                    HiAppLog.error(TAG, "downloadTask name: " + task.getName() + "write file failed:", e);
                    throw new DownloadException(1108, e.getMessage());
                }
                mbLen = 0;
            }

            // Set only when the stream ended normally, not when a read or write threw.
            isFinished = true;
        } finally {
            // On an exception mid-stream the buffered bytes are still written and counted so a
            // retry starts after them; a write error here is only logged so it does not replace
            // the original exception. On the normal path mbLen is already 0.
            if (mbLen > 0) {
                try { // IOException
                    // write mb into file
                    raf.write(mb, 0, mbLen);

                    this.slice.setFinishedSize(this.slice.getFinishedSize() + mbLen);
                    totalWrite = totalWrite + mbLen;
                    notifyProgress();
                } catch (IOException e) {
                    HiAppLog.error(TAG, "downloadTask name: " + task.getName() + "write file failed:", e);
                }
                mbLen = 0;
            }
        }
    }

    /**
     * 发出执行失败的消息
     *
     * @param ex 下载异常
     */
    public final void notifyFailure(DownloadException ex) {
        // Locking the listener serializes callbacks from processors that share it.
        synchronized (this.listener) {
            this.listener.onSliceError(ex, this);
        }
    }

    /**
     * 发出执行的进度
     */
    public final void notifyProgress() {
        // Called after each batch is written, under the same listener lock.
        synchronized (this.listener) {
            this.listener.onSliceProgress();
        }
    }

    /**
     * 发出执行成功的消息
     */
    public final void notifySuccess() {
        // Called from run only after success has been set.
        synchronized (this.listener) {
            this.listener.onSliceFinished();
        }
    }
}
