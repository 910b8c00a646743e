/*
 * Runs one Request through Cronet and turns the asynchronous UrlRequest into a blocking call.
 * execute marks the task used, startRequest builds and starts the UrlRequest with
 * CronetUrlRequestCallback and messageLoop as executor, and buildResponse waits in
 * ensureResponseReceived until a callback stores responseInfo. The callbacks share responseInfo,
 * responseReceived, exception and the stream's finished and exception fields with the reading
 * side. All of them except onRedirectReceived call quit on messageLoop, which the task runs while
 * waiting. The body is read later through CronetInputStream and readIntoBuffer.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet;

import android.text.TextUtils;

import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.cloudservice.framework.network.restclient.Version;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.MediaType;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestTask;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.ResponseBody;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.model.ConnectionInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans.CronetUploadDataProvider;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.framework.common.CheckParamUtils;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataProviders;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public class CronetRequestTask implements RequestTask {
    private static final String TAG = "CronetRequestTask";

    /**
     * 值为false标识该任务未被执行，true则表示该任务已执行过
     */
    public boolean executed;

    /**
     * 任务是否被取消，true被取消，false未取消
     */
    public volatile boolean canceled;

    /**
     * 待执行请求
     */
    public Request request;

    // 是否已经发送请求
    public boolean requestStarted;

    // 是否收到响应
    public boolean responseReceived;

    // CRONET的请求任务封装类
    public UrlRequest urlRequest;

    // CRONET的响应信息
    public UrlResponseInfo responseInfo;

    // 线程调度
    public final MessageLoop messageLoop;

    // CRONET执行请求的任务类
    public final CronetEngine engine;

    // 请求结果
    public CronetInputStream inputStream;

    // 执行异常
    public IOException exception;

    // 任务创建 生产者
    public final CronetRequestTaskFactory taskFactory;

    /**
     * http请求执行结果事件回调监听
     */
    public RCEventListener eventListener;

    /**
     * CRONET请求任务完成后的信息
     */
    public RequestFinishedInfo requestFinishedInfo;

    /**
     * CronetRequestTask的构造方法
     *
     * @param engine      CronetEngine
     * @param taskFactory CronetRequestTaskFactory 该任务的类来自于生产者CronetRequestTaskFactory
     */
    public CronetRequestTask(CronetEngine engine, CronetRequestTaskFactory taskFactory) {
        this.engine = engine;
        // The loop serves as Cronet's executor for callbacks and uploads; runLoop is called on it
        // whenever the task waits for a response or for data.
        this.messageLoop = new MessageLoop();
        this.taskFactory = taskFactory;
        // The stream exists before the request starts because the callbacks write its finished and
        // exception fields.
        inputStream = new CronetInputStream(this);
        requestFinishedInfo = new CronetRequestFinishedInfo();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public RequestFinishedInfo getFinishedInfo() {
        return requestFinishedInfo;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return null;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    /**
     * 执行请求任务
     *
     * @param request 请求任务
     * @param http    HTTP、HTTPS协议对象  WEBSOCKET协议对象
     * @return 请求响应的信息封装体 {@link Response}
     * @throws IOException 执行过程中出现的IO异常
     */
    @Override
    public Response execute(Request request, WebSocket http) throws IOException {
        // Only HTTP and HTTPS are handled; a WebSocket argument fails at once with an IOException.
        if (http != null) {
            Logger.w(TAG, "cronet can't use websocket");
            throw new IOException("cronet can't use websocket");
        }
        CheckParamUtils.checkNotNull(request, "request == null");
        Logger.i(TAG, "the request has used the cronet!");
        // If two threads call execute, one proceeds and the other gets IllegalStateException, so a
        // task runs at most once.
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed");
            }
            executed = true;
        }
        this.request = request;
        // A cancel before the start returns without creating a UrlRequest; one that arrives while
        // startRequest runs cancels the started UrlRequest.
        if (canceled) {
            throw new IOException("Canceled");
        }
        startRequest();
        if (canceled) {
            cancelUrlRequest();
            throw new IOException("Canceled");
        }
        return buildResponse();
    }

    /**
     * Copies every header in order and matches User-Agent case-insensitively: headers Accept and
     * user-agent are sent as given, while Accept alone also gets the kit's default User-Agent.
     */
    public final void addHeaders(UrlRequest.Builder urlRequest, Headers headers) {
        if (urlRequest == null || headers == null) {
            return;
        }
        int index = 0;
        boolean hasUserAgent = false;
        while (index < headers.size()) {
            String key = headers.name(index);
            urlRequest.addHeader(key, headers.value(index));
            if (!hasUserAgent && StringUtils.toLowerCase(key).equals("user-agent")) {
                // Only add the default anonymous User-Agent header if none is provided
                hasUserAgent = true;
            }
            index++;
        }
        if (!hasUserAgent) {
            urlRequest.addHeader("User-Agent", Version.getUserAgent(ContextUtil.getContext()));
        }
    }

    /**
     * A null value adds no header at all.
     */
    public final void addHeader(UrlRequest.Builder urlRequest, String name, String value) {
        if (value != null) {
            urlRequest.addHeader(name, value);
        }
    }

    /**
     * Checks in a fixed order: no callback yet is a state error, a recorded failure is rethrown as
     * the IOException built in onFailed, and otherwise responseInfo must be present.
     */
    public final void checkResponse() throws IOException {
        if (!responseReceived) {
            throw new IllegalStateException("No response.");
        }
        if (exception != null) {
            throw exception;
        }
        if (responseInfo == null) {
            throw new NullPointerException("Response info is null when there is no exception.");
        }
    }

    @Override
    public RequestTask clone() {
        // Returns a new, unexecuted task on the same engine and factory; the request, flags and
        // callback state are not carried over.
        return new CronetRequestTask(engine, taskFactory);
    }

    /**
     * 取消CRONET请求
     */
    public void cancelUrlRequest() {
        // urlRequest is assigned only in startRequest, so before the start there is nothing to
        // cancel.
        if (requestStarted) {
            urlRequest.cancel();
        }
    }

    public final Map getHeaderMap() {
        return responseInfo.getAllHeaders();
    }

    public final long getContentLength() {
        // A header of 1024 gives 1024; a missing or non-numeric header, or one above
        // Integer.MAX_VALUE such as 3000000000, gives -1.
        long contentLength = getHeaderLong("content-length", -1);
        if (contentLength <= Integer.MAX_VALUE) {
            return (int) contentLength;
        }
        return -1;
    }

    public final String getContentType() {
        return getHeaderValue("content-type");
    }

    public InputStream getErrorStream() {
        try {
            ensureResponseReceived();
        } catch (IOException exception) {
            return null;
        }
        // The body stream doubles as the error stream for status 400 and above; a failed request
        // or a lower status gives null.
        return (responseInfo.getHttpStatusCode() >= 400) ? inputStream : null;
    }

    public final String getHeaderValue(String header) {
        try {
            ensureResponseReceived();
        } catch (IOException e) {
            return null;
        }
        Map headers = getHeaderMap();
        // Null when the response failed or the header is absent; a header with the values [a, b]
        // returns b.
        if (!headers.containsKey(header)) {
            return null;
        }
        List values = (List) headers.get(header);
        return (String) values.get(values.size() - 1);
    }

    /**
     * 获取响应头的数字类型的值
     *
     * @param name     响应头的key
     * @param defValue 默认值
     * @return 响应头的数字类型的value，如果转换失败，返回默认值
     */
    public long getHeaderLong(String name, long defValue) {
        String value = getHeaderValue(name);
        try {
            // A missing header reaches parseLong as null, which throws NumberFormatException just
            // as non-numeric text does, so both give defValue.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            Logger.w(TAG, "getHeaderFieldLong failed, Exception:%s", e.getClass().getSimpleName());
            return defValue;
        }
    }

    /**
     * 获取请求后的结果流
     *
     * @return 请求结果流
     * @throws IOException IO异常
     */
    public InputStream getInputStream() throws IOException {
        ensureResponseReceived();
        // A HEAD response has no body, so the request is canceled; the stream then ends when
        // onCanceled marks it finished.
        if ("HEAD".equalsIgnoreCase(request.getMethod())) {
            urlRequest.cancel();
        }
        return inputStream;
    }

    /**
     * 将请求结果写入到byteBuffer中
     *
     * @param byteBuffer 存储请求结果buffer
     */
    public void readIntoBuffer(ByteBuffer byteBuffer) throws IOException {
        // Cronet fills byteBuffer asynchronously; running the loop lets onReadCompleted or a
        // terminal callback deliver the result and quit before the stream flips the buffer.
        urlRequest.read(byteBuffer);
        messageLoop.runLoop(getReadTimeout());
    }

    /**
     * 获取最大等待时间
     *
     * @return 最大等待时间
     */
    public final int getReadTimeout() {
        // A request read timeout of -1 means none was set, so the factory's HTTP timeout is used.
        return request.getReadTimeout() == -1 ? taskFactory.getHttpTimeout()
                : request.getReadTimeout();
    }

    public final String getRequestHeader(String name) {
        return request.getHeaders().get(name);
    }

    public final void ensureResponseReceived() throws IOException {
        // startRequest ignores a repeat call. The loop runs once, and onResponseStarted, onFailed
        // or an unfollowed redirect set responseReceived; if none did, checkResponse throws
        // IllegalStateException.
        if (!responseReceived) {
            startRequest();
            messageLoop.runLoop(getReadTimeout());
        }
        checkResponse();
    }

    /**
     * 将CronetResponse的Header转换为接口定义的Header类型
     *
     * @param headers CRONET的Response headers
     * @return map 格式的HEADER
     */
    public final Headers parseHeaders(Map headers) {
        Headers.Builder headerBuilder = new Headers.Builder();
        Logger.v(TAG, "get response header from server:");
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            for (String value : (List<String>) entry.getValue()) {
                // Each value of a multi-valued header becomes its own entry, and an empty key is
                // stored under the name "null".
                headerBuilder.add(TextUtils.isEmpty((String) entry.getKey()) ? "null" : (String) entry.getKey(), value);
                // 响应头的值可能包含敏感信息，只记录key
                Logger.v(TAG, "key:%s", entry.getKey());
            }
        }
        return headerBuilder.build();
    }

    public final Response buildResponse() throws IOException {
        ensureResponseReceived();
        // Waits for the response before reading the status. Cancellation is checked here and again
        // after the body and URL are built, and the UrlRequest is canceled if needed.
        int code = responseInfo.getHttpStatusCode();
        if (canceled) {
            cancelUrlRequest();
            throw new IOException("Canceled");
        }
        Response.Builder builder = new Response.Builder();
        Headers headers = parseHeaders(responseInfo.getAllHeaders());
        ResponseBody.Builder bodyBuilder = new ResponseBody.Builder();
        String contentType = getContentType();
        MediaType mediaType = contentType != null ? MediaType.parse(contentType) : null;
        // Status 400 and above reads through getErrorStream and other statuses through
        // getInputStream. Both return the same stream, but only getInputStream cancels HEAD
        // requests.
        bodyBuilder.inputStream(code >= 400 ? getErrorStream() : getInputStream())
                .contentLength(getContentLength())
                .contentType(contentType)
                .charset(mediaType != null ? mediaType.charset() : null);
        ResponseBody body = bodyBuilder.build();
        URL responseUrl;
        try {
            // Uses the URL Cronet reports for the response; if it can't be parsed, the request's
            // own URL is used.
            responseUrl = new URL(responseInfo.getUrl());
        } catch (MalformedURLException e) {
            Logger.v(TAG, "An exception occurred while getting the URL of UrlResponseInfo");
            responseUrl = request.getUrl().getURL();
        }

        builder.code(code)
                .message(responseInfo.getHttpStatusText())
                .headers(headers)
                .url(responseUrl)
                .body(body);
        if (canceled) {
            cancelUrlRequest();
            throw new IOException("Canceled");
        }
        return builder.build();
    }

    /**
     * 设置监听事件
     *
     * @param listener 监听事件
     */
    public void setEventListener(RCEventListener listener) {
        eventListener = listener;
    }

    public final void startRequest() throws IOException {
        if (!requestStarted) {
            // A null URL becomes an empty string here instead of a NullPointerException.
            String uriStr = request.getUrl() == null ? "" : request.getUrl().getUrlString();
            ExperimentalUrlRequest.Builder urlRequestBuild = (ExperimentalUrlRequest.Builder) engine.newUrlRequestBuilder(
                    uriStr, new CronetUrlRequestCallback(), messageLoop);
            // The task is attached as an annotation so CronetEventListener can find it and stamp
            // the end time on its finished info.
            urlRequestBuild.addRequestAnnotation(this);
            String method = request.getMethod();
            Headers headers = request.getHeaders();
            addHeaders(urlRequestBuild, headers);
            if (request.getBody() != null) {
                if (method.equals("GET")) {
                    method = "POST";
                }
                UploadDataProvider uploadDataProvider;
                // A GET with a body is sent as POST. If bytes() is empty, the body is uploaded
                // through CronetUploadDataProvider, with Content-Length from contentLength()
                // unless the caller set one. Otherwise the bytes are uploaded directly.
                if (request.getBody().bytes().length == 0) {
                    if (TextUtils.isEmpty(getRequestHeader("Content-Length"))) {
                        addHeader(urlRequestBuild, "Content-Length",
                                request.getBody().contentLength() + "");
                    }
                    Logger.i(TAG, "using cronet to request" + request.getBody().contentLength());
                    uploadDataProvider = new CronetUploadDataProvider(request.getBody());
                } else {
                    uploadDataProvider = UploadDataProviders.create(request.getBody().bytes());
                }
                urlRequestBuild.setUploadDataProvider(uploadDataProvider, messageLoop);
                addHeader(urlRequestBuild, "Content-Type",
                        request.getBody().contentType());
                // A caller's Content-Length is kept; otherwise the provider's length is used, e.g.
                // 12 for a 12-byte body.
                if (TextUtils.isEmpty(getRequestHeader("Content-Length"))) {
                    addHeader(urlRequestBuild, "Content-Length",
                            uploadDataProvider.getLength() + "");
                }
            }
            urlRequestBuild.setHttpMethod(method);
            urlRequest = urlRequestBuild.build();
            urlRequest.start();
            requestStarted = true;
        }
    }

    public class CronetUrlRequestCallback extends UrlRequest.Callback {
        @Override
        public void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
            // Follows the redirect when the request allows it. Otherwise the 3xx becomes the
            // response, and cancel leads Cronet to call onCanceled, which finishes the stream and
            // quits the loop.
            if (CronetRequestTask.this.request.isFollowRedirects()) {
                request.followRedirect();
                return;
            }
            // Without redirects the 3xx itself is the response.
            responseInfo = info;
            responseReceived = true;
            request.cancel();
        }

        @Override
        public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
            // Headers have arrived, so the response is marked received and quitting lets
            // ensureResponseReceived go on.
            responseInfo = info;
            responseReceived = true;
            messageLoop.quit();
        }

        @Override
        public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
            // Data is now in the buffer passed to read, and quitting lets readIntoBuffer return to
            // the stream.
            responseInfo = info;
            messageLoop.quit();
        }

        @Override
        public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
            responseInfo = info;
            // Marks the end of the body, so the stream returns -1 once its buffer is drained.
            inputStream.finished = true;
            messageLoop.quit();
        }

        @Override
        public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
            responseInfo = info;
            // A failure counts as a received response, so checkResponse rethrows the stored
            // IOException instead of reporting no response; the stream rethrows it too.
            responseReceived = true;
            exception = new IOException(error);
            inputStream.exception = exception;
            inputStream.finished = true;
            messageLoop.quit();
        }

        @Override
        public void onCanceled(UrlRequest request, UrlResponseInfo info) {
            // Cancellation ends the stream without an error, so further reads return -1.
            responseInfo = info;
            inputStream.finished = true;
            messageLoop.quit();
        }
    }
}
