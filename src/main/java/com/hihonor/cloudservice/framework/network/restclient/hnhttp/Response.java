/*
 * Models an HTTP response with its status, message, headers, body, timings, attempt count and
 * final URL, built through the nested Builder. Builder.fromOkHttp converts an OkHttp response by
 * wrapping its body stream in a ResponseBody and copying headers pair by pair, and newBuilder
 * copies an existing response so it can be altered. Static accessors on both classes let each
 * constructor copy the other's fields. Closing the response closes and releases its body, and
 * hasBody decides from the status code and headers whether content is expected.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.cache.CacheControl;
import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.framework.common.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.net.URL;

public class Response implements Closeable {
    /**
     * Parsed from the headers on the first getCacheControl call; neither builder nor newBuilder
     * sets it.
     */
    public CacheControl cacheControl;
    public ResponseBody body;
    public Headers headers;
    public int code;
    public String message;
    public long receivedResponseAtMillis;
    public long sentRequestAtMillis;
    public int attemptCount;
    public URL url;

    private Response(Builder builder) {
        this.body = Builder.bodyOf(builder);
        this.headers = Builder.headersOf(builder);
        this.code = Builder.codeOf(builder);
        this.message = Builder.messageOf(builder);
        this.sentRequestAtMillis = Builder.sentRequestAtMillisOf(builder);
        this.receivedResponseAtMillis = Builder.receivedResponseAtMillisOf(builder);
        this.attemptCount = Builder.attemptCountOf(builder);
        this.url = Builder.urlOf(builder);
    }

    public static Headers headersOf(Response response) {
        return response.headers;
    }

    public static int codeOf(Response response) {
        return response.code;
    }

    public static String messageOf(Response response) {
        return response.message;
    }

    public static long sentRequestAtMillisOf(Response response) {
        return response.sentRequestAtMillis;
    }

    public static long receivedResponseAtMillisOf(Response response) {
        return response.receivedResponseAtMillis;
    }

    public static int attemptCountOf(Response response) {
        return response.attemptCount;
    }

    public static URL urlOf(Response response) {
        return response.url;
    }

    public static ResponseBody bodyOf(Response response) {
        return response.body;
    }

    public ResponseBody getBody() {
        return this.body;
    }

    public CacheControl getCacheControl() {
        if (this.cacheControl == null) {
            this.cacheControl = CacheControl.parse(this.headers);
        }
        return this.cacheControl;
    }

    public int getCode() {
        return this.code;
    }

    public Headers getHeaders() {
        return this.headers;
    }

    public String getMessage() {
        return this.message;
    }

    public long getReceivedResponseAtMillis() {
        return this.receivedResponseAtMillis;
    }

    public long getSentRequestAtMillis() {
        return this.sentRequestAtMillis;
    }

    public boolean isHttpOk() {
        // Only 200 counts here, while isSuccessful accepts the whole 2xx range: 204 fails this
        // check but passes that one.
        return this.code == 200;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        ResponseBody responseBody = this.body;
        // The body field is cleared after closing, so a second close does nothing and getBody
        // returns null afterwards.
        if (responseBody != null) {
            responseBody.close();
            this.body = null;
        }
    }

    public boolean isSuccessful() {
        int code = this.code;
        return code >= 200 && code < 300;
    }

    public static boolean hasBody(Response response) {
        // Every code outside 1xx, 204 and 304 is treated as having a body. For those codes, a
        // Content-Length of "0" returns true because 0 parses to something other than -1; without
        // a parsable length, only chunked transfer encoding counts.
        int code = response.getCode();
        // Informational, 204 and 304 responses only carry a body when a length or chunked encoding is given.
        if ((code >= 100 && code < 200) || code == 204 || code == 304) {
            String contentLength = response.getHeaders().get("Content-Length");
            if (!contentLength.isEmpty() && parseContentLength(contentLength) != -1) {
                return true;
            }
            return "chunked".equalsIgnoreCase(response.getHeaders().get("Transfer-Encoding"));
        }
        return true;
    }

    public static long parseContentLength(String value) {
        // Gives -1 for null or non-numeric input: "512" yields 512, while "12a" logs a warning and
        // yields -1. A header that literally says -1 cannot be told apart from a failure.
        if (value == null) {
            return -1L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            Logger.w("Response", "String to Long catch NumberFormatException.", e);
            return -1L;
        }
    }

    public int getAttemptCount() {
        return this.attemptCount;
    }

    public static final class Builder {
        public ResponseBody body;
        public Headers headers;
        public int code;
        public String message;
        public long receivedResponseAtMillis;
        public long sentRequestAtMillis;
        public int attemptCount;
        public URL url;

        private Builder(Response response) {
            // Copies every field except the cached cache control; the body object is shared, not
            // duplicated, so closing through either response closes the same body.
            this.body = Response.bodyOf(response);
            this.headers = Response.headersOf(response);
            this.code = Response.codeOf(response);
            this.message = Response.messageOf(response);
            this.sentRequestAtMillis = Response.sentRequestAtMillisOf(response);
            this.receivedResponseAtMillis = Response.receivedResponseAtMillisOf(response);
            this.attemptCount = Response.attemptCountOf(response);
            this.url = Response.urlOf(response);
        }

        public static ResponseBody bodyOf(Builder builder) {
            return builder.body;
        }

        public static Headers headersOf(Builder builder) {
            return builder.headers;
        }

        public static int codeOf(Builder builder) {
            return builder.code;
        }

        public static String messageOf(Builder builder) {
            return builder.message;
        }

        public static long sentRequestAtMillisOf(Builder builder) {
            return builder.sentRequestAtMillis;
        }

        public static long receivedResponseAtMillisOf(Builder builder) {
            return builder.receivedResponseAtMillis;
        }

        public static int attemptCountOf(Builder builder) {
            return builder.attemptCount;
        }

        public static URL urlOf(Builder builder) {
            return builder.url;
        }

        public Builder body(ResponseBody responseBody) {
            this.body = responseBody;
            return this;
        }

        public Response build() {
            return new Response(this);
        }

        public Builder attemptCount(int attemptCount) {
            this.attemptCount = attemptCount;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder fromOkHttp(okhttp3.Response response) {
            okhttp3.MediaType mediaType;
            // A null OkHttp response leaves the builder unchanged. Sent and received times and the
            // attempt count are never set by this method.
            if (response == null) {
                Logger.i("Response", "okResponse==null");
                return this;
            }
            ResponseBody responseBody = null;
            okhttp3.ResponseBody okBody = response.body();
            String contentType = response.headers().get("Content-Type");
            if (contentType != null) {
                // OkHttp's MediaType.parse returns null for a malformed value, which leads to the
                // same null charset and empty content type as a missing header.
                mediaType = okhttp3.MediaType.parse(contentType);
            } else {
                mediaType = null;
            }
            if (okBody != null) {
                // Wraps the OkHttp body's stream instead of reading it, so the data is consumed
                // later through the ResponseBody; OkHttp reports -1 as the length when it is
                // unknown.
                responseBody = new ResponseBody.Builder()
                        .inputStream(okBody.byteStream())
                        .contentLength(okBody.contentLength())
                        .charset(mediaType != null ? mediaType.charset() : null)
                        .contentType(mediaType != null ? mediaType.toString() : "")
                        .build();
            }
            // The URL comes from the request that produced this OkHttp response.
            return body(responseBody)
                    .code(response.code())
                    .headers(convertHeaders(response.headers()))
                    .url(response.request().url().url())
                    .message(response.message());
        }

        public final Headers convertHeaders(okhttp3.Headers headers) {
            // Walks the OkHttp headers by index and adds each name/value pair in order, so a name
            // that appears twice is added twice.
            Headers.Builder builder = new Headers.Builder();
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                builder.add(headers.name(i), headers.value(i));
            }
            return builder.build();
        }

        public Builder receivedResponseAtMillis(long millis) {
            this.receivedResponseAtMillis = millis;
            return this;
        }

        public Builder sentRequestAtMillis(long millis) {
            this.sentRequestAtMillis = millis;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        /**
         * Numeric fields start at 0 and references at null until set.
         */
        public Builder() {
        }
    }
}
