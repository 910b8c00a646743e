/*
 * Request engine on HttpURLConnection. The factory makes one task per call, and all tasks share
 * the HttpClient for proxy and TLS settings. execute opens a connection, applies the timeouts,
 * redirect rule, method and headers, and writes any body. It then reads the status and headers and
 * wraps the response stream without reading it. Websockets are refused, no finished or connection
 * info is kept, and a cancel from another thread disconnects the open connection.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.urlconnection;

import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.HttpClient;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.MediaType;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestTask;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.ResponseBody;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.model.ConnectionInfo;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * The built-in engine on HttpURLConnection, used when OkHttp is not there.
 */
public class URLConnectionRequestTaskFactory implements RequestTask.Factory {
    private final HttpClient client;

    public URLConnectionRequestTaskFactory(HttpClient client) {
        this.client = client;
    }

    @Override
    public RequestTask newTask() {
        // Makes a new task each time; tasks share only the client.
        return new URLConnectionRequestTask(client);
    }

    /**
     * One request on HttpURLConnection.
     */
    static final class URLConnectionRequestTask implements RequestTask {
        private final HttpClient client;
        private volatile boolean canceled;
        /**
         * Set once the connection is opened so that cancel can disconnect it; volatile because
         * cancel runs on another thread.
         */
        private volatile HttpURLConnection connection;

        URLConnectionRequestTask(HttpClient client) {
            this.client = client;
        }

        @Override
        public void cancel() {
            // The flag is set first, then any existing connection is disconnected. Before
            // openConnection only the flag takes effect, at the checks in execute.
            canceled = true;
            HttpURLConnection current = connection;
            if (current != null) {
                current.disconnect();
            }
        }

        @Override
        public RequestFinishedInfo getFinishedInfo() {
            // No metrics are gathered on this engine, so both info getters return null.
            return null;
        }

        @Override
        public ConnectionInfo getConnectionInfo() {
            return null;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Response execute(Request request, WebSocket webSocket) throws IOException {
            if (webSocket != null) {
                throw new IOException("URLConnection can't use websocket");
            }
            if (canceled) {
                throw new IOException("Canceled");
            }
            // When the client has a proxy, every request goes through it; otherwise the platform's
            // default proxy selection applies.
            URLConnection opened = client.getProxy() == null ? request.getUrl().getURL().openConnection()
                : request.getUrl().getURL().openConnection(client.getProxy());
            // HttpUrl admits only http and https, so the standard URL handlers return an
            // HttpURLConnection here.
            HttpURLConnection conn = (HttpURLConnection) opened;
            connection = conn;
            // The second check covers the gap between the first check and the connection being
            // published, so a cancel in between still stops the request.
            if (canceled) {
                conn.disconnect();
                throw new IOException("Canceled");
            }
            // TLS settings are applied only when the client has its own socket factory, and the
            // hostname verifier is set along with it.
            if (conn instanceof HttpsURLConnection && client.getSslSocketFactory() != null) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(client.getSslSocketFactory());
                ((HttpsURLConnection) conn).setHostnameVerifier(client.getHostnameVerifier());
            }
            // HttpURLConnection takes int milliseconds, where 0 means no timeout.
            conn.setConnectTimeout(request.getConnectTimeout());
            conn.setReadTimeout(request.getReadTimeout());
            // Even when enabled, HttpURLConnection follows redirects only within the same scheme,
            // never from http to https or back.
            conn.setInstanceFollowRedirects(request.isFollowRedirects());
            // setRequestMethod throws ProtocolException for a method it doesn't know, such as
            // PATCH, and that propagates out of execute.
            conn.setRequestMethod(request.getMethod());
            Headers headers = request.getHeaders();
            for (int i = 0; i < headers.size(); i++) {
                // addRequestProperty keeps repeated header names.
                conn.addRequestProperty(headers.name(i), headers.value(i));
            }
            RequestBody body = request.getBody();
            if (body != null) {
                conn.setDoOutput(true);
                // Set after the headers, so the body's type replaces any Content-Type header the
                // request carried.
                if (body.contentType() != null) {
                    conn.setRequestProperty("Content-Type", body.contentType());
                }
                // try-with-resources closes the stream once the body is written, before the
                // response is read.
                try (OutputStream out = conn.getOutputStream()) {
                    // Non-empty bytes are written directly; null or zero-length bytes fall back to
                    // the body's own writeTo.
                    byte[] bytes = body.bytes();
                    if (bytes != null && bytes.length > 0) {
                        out.write(bytes);
                    } else {
                        body.writeTo(out);
                    }
                }
            }
            // getResponseCode sends the request if it hasn't gone yet and blocks until the status
            // line arrives.
            int code = conn.getResponseCode();
            Headers.Builder responseHeaders = new Headers.Builder();
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                // The null key holds the status line, so it is skipped.
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        responseHeaders.add(entry.getKey(), value);
                    }
                }
            }
            // From 400 up the body comes from getErrorStream, because getInputStream throws for
            // those codes; getErrorStream can be null when there is no body.
            InputStream stream = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // getContentType may be null, and the charset is taken only when parsing succeeds.
            MediaType mediaType = MediaType.parse(conn.getContentType());
            // getContentLengthLong gives -1 when the length is unknown.
            ResponseBody responseBody = new ResponseBody.Builder().inputStream(stream)
                .contentLength(conn.getContentLengthLong())
                .contentType(conn.getContentType())
                .charset(mediaType == null ? null : mediaType.charset())
                .build();
            // conn.getURL() reports the final URL, which differs from the request URL after a
            // followed redirect.
            return new Response.Builder().code(code).message(conn.getResponseMessage())
                .headers(responseHeaders.build()).body(responseBody).url(conn.getURL()).build();
        }
    }
}
