/*
 * Downloads over HTTP with OkHttp and reports results through callbacks instead of return values.
 * downloadFile enqueues a GET and passes a successful response to downloadResponseToFile. That
 * method delegates to writeResponseToFile, which streams the body into a file named after the
 * URL's last path segment and reuses an existing file whose length already matches.
 * fetchUrlContent enqueues a GET and buffers the whole body as a UTF-8 string, which it reports
 * together with the HTTP status code. Once the input checks pass, outcomes reach the caller's
 * consumer as an Optional, with an empty Optional signalling failure.
 */
package com.hihonor.smartiot.common.network;

import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.powerkit.PowerKitUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载工具类。
 */
public class DownLoadUtil {
    /**
     * 根据response下载文件到对应的目录
     *
     * @param url 下载地址
     * @param path 下载的目录。
     * @param consumer 将文件返回处理。
     * @param response 请求返回的response对象。
     */
    public static void downloadResponseToFile(String url, String path, Consumer consumer,
        Response response) {
        // 将文件写入本地缓存
        writeResponseToFile(url, path, consumer, response);
    }
    /**
     * 下载文件
     *
     * @param url 下载地址
     * @param path 下载的目录。
     * @param consumer 将文件返回处理。
     */
    public static void downloadFile(String url, String path, Consumer consumer) {
        BaseUtil.checkNotMainThread();
        // If the URL is empty, createFileAndGetPath returns an empty path for the directory, or
        // there is no consumer, the method returns without ever invoking the consumer, so the
        // caller gets no callback at all.
        if (TextUtils.isEmpty(url)
            || TextUtils.isEmpty(FileUtil.createFileAndGetPath(path)) || consumer == null) {
            LogUtil.info("FileDownLoadUtil", "downloadFile isEmpty");
            return;
        }

        try {
            // Setup sits inside the try so that any Throwable raised while acquiring power,
            // building the client or enqueueing becomes an empty result instead of propagating.
            PowerKitUtil.getInstance().acquire();
            OkHttpClient client = new OkHttpClient.Builder().build();
            Request request = new Request.Builder().url(url).build();
            // enqueue returns immediately; the result arrives later on an OkHttp callback thread
            // through one of the two methods below.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException ex) {
                    LogUtil.info("FileDownLoadUtil", "downloadFile onFailure, exception=" + ex);
                    // Errors before any response arrives, such as an unreachable host or a
                    // timeout, yield an empty Optional.
                    consumer.accept(Optional.empty());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        // The open response is handed over, and writeResponseToFile reads its body
                        // and decides what the consumer receives.
                        downloadResponseToFile(url, path, consumer, response);
                    } else {
                        LogUtil.info("FileDownLoadUtil", "downloadFile onResponse onFailure");
                        // The body of a non-2xx response is never read, so the response is closed
                        // here before reporting empty.
                        response.close();
                        consumer.accept(Optional.empty());
                    }
                }
            });
        } catch (Throwable e) {
            LogUtil.error("FileDownLoadUtil", "downloadFile, throwable=" + e);
            consumer.accept(Optional.empty());
        }
    }

    /**
     * 从指定url获取内容
     *
     * @param contentUrl 内容地址
     * @param consumer 结果回调，返回内容和状态码
     */
    public static void fetchUrlContent(String contentUrl, BiConsumer consumer) {
        BaseUtil.checkNotMainThread();
        // Invalid input returns without invoking the consumer, so no callback is delivered in this
        // case.
        if (TextUtils.isEmpty(contentUrl) || consumer == null) {
            LogUtil.info("FileDownLoadUtil", "downloadFile, url or consumer is null");
            return;
        }

        try {
            PowerKitUtil.getInstance().acquire();
            OkHttpClient client = new OkHttpClient.Builder().build();
            Request request = new Request.Builder().url(contentUrl).build();
            client.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        LogUtil.info("FileDownLoadUtil", "downloadFile onFailure, exception=" + ex);
                        // Failures without a response carry the fixed code 10005 rather than an
                        // HTTP status.
                        consumer.accept(Optional.empty(), 10005);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            LogUtil.error("FileDownLoadUtil", "onResponse, not success code=" + response.code());
                            response.close();
                            // Non-2xx statuses, e.g. 404, are passed through unchanged with empty
                            // content.
                            consumer.accept(Optional.empty(), response.code());
                            return;
                        }

                        ResponseBody responseBody = response.body();
                        if (responseBody == null) {
                            LogUtil.error("FileDownLoadUtil", "onResponse, responseBody is null code=" + response.code());
                            consumer.accept(Optional.empty(), response.code());
                            return;
                        }

                        // The entire body is accumulated in memory in 2048-byte reads and decoded
                        // as UTF-8 only after the stream ends, so the callback fires once with the
                        // complete text.
                        try (InputStream inputStream = responseBody.byteStream()) {
                            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                                int len;
                                final int bufferSize = 2048;
                                byte[] buf = new byte[bufferSize];
                                while ((len = inputStream.read(buf)) != -1) {
                                    byteArrayOutputStream.write(buf, 0, len);
                                }
                                String content = byteArrayOutputStream.toString(StandardCharsets.UTF_8.name());
                                consumer.accept(Optional.of(content), response.code());
                            }
                        } catch (IOException e) {
                            LogUtil.info("FileDownLoadUtil", "onResponse, IOException");
                            // A read failure still reports the real status code, so a 200 can
                            // arrive together with an empty Optional.
                            consumer.accept(Optional.empty(), response.code());
                        }
                    }
                });
        } catch (Throwable e) {
            LogUtil.error("FileDownLoadUtil", "downloadFile, throwable=" + e);
            // Throwables during setup share the 10005 code used for network failures.
            consumer.accept(Optional.empty(), 10005);
        }
    }

    /**
     * 获取本地文件的长度
     *
     * @param current 期望的文件长度
     * @param file 文件
     * @return 长度，与期望长度不一致时为0
     */
    public static long getLocalFileLength(long current, File file) {
        // Returns the existing file's length only when it equals the expected length; a missing
        // file or a mismatch gives 0. Example: expected 5000 with a 3000-byte file gives 0.
        // Because file.length() is never negative, an unknown expected length of -1 never matches
        // an existing file.
        long localFileLength = 0L;
        if (file.exists()) {
            localFileLength = file.length();
            if (localFileLength != current) {
                // deleteOnExit only schedules removal when the VM exits; the file stays on disk,
                // and writeResponseToFile overwrites it.
                file.deleteOnExit();
                localFileLength = 0;
            }
        }
        return localFileLength;
    }

    /**
     * 写回文件
     *
     * @param fileUrlStr 文件地址
     * @param path 写入路径
     * @param consumer 消费者
     * @param response Response
     */
    public static void writeResponseToFile(String fileUrlStr, String path, Consumer consumer,
        Response response) {
        // The file name is everything after the last '/', so a URL ending in /files/pkg.zip writes
        // pkg.zip into path; a URL with no '/' uses the whole string.
        String fileName = fileUrlStr.substring(fileUrlStr.lastIndexOf('/') + 1);
        File file = new File(path, fileName);
        final int bufferSize = 2048;
        byte[] buf = new byte[bufferSize];
        int len;
        if (response.body() == null) {
            LogUtil.info("FileDownLoadUtil", "downloadFile body null");
            consumer.accept(Optional.empty());
            return;
        }

        long contentLength = response.body().contentLength();
        // currentSize starts at either the matching local length or 0 and then serves as the
        // running count of bytes written.
        long currentSize = getLocalFileLength(contentLength, file);
        // A local file already as long as the advertised body is reused without reading the body.
        // Example: contentLength 5000 and a 5000-byte file give immediate success, so the response
        // is closed here.
        if (currentSize == contentLength) {
            LogUtil.info("FileDownLoadUtil", "downloadFile Exist");
            response.close();
            consumer.accept(Optional.of(file));
            return;
        }

        try (InputStream inputStream = response.body().byteStream()) {
            // FileOutputStream truncates any earlier content, which is why counting from 0 matches
            // the bytes actually in the file.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                while ((len = inputStream.read(buf)) != -1) {
                    currentSize += len;
                    fileOutputStream.write(buf, 0, len);
                }
                fileOutputStream.flush();
                // With a known length, success needs exactly that many bytes; any other count
                // deletes the file and reports empty. With an unknown length (-1), whatever
                // arrived is accepted and logged.
                if (contentLength != -1) {
                    if (contentLength == currentSize) {
                        consumer.accept(Optional.of(file));
                    } else {
                        FileUtil.deleteFile(file.getPath());
                        consumer.accept(Optional.empty());
                    }
                } else {
                    LogUtil.info("FileDownLoadUtil", "saveFileWithResponse:" + contentLength + " current:" + currentSize);
                    consumer.accept(Optional.of(file));
                }
            }
        } catch (IOException e) {
            LogUtil.info("FileDownLoadUtil", "downloadFile IOException");
            consumer.accept(Optional.empty());
        }
    }
}
