/*
 * Runs one kit Request through OkHttp. execute turns the kit URL, headers, method and body into an
 * okhttp3 request and picks a client with the request's timeouts. It then either opens a websocket
 * through OkHttpWebSocketProxy or runs a blocking call and converts its response. cancel may come
 * from another thread: it cancels the live Call when there is one, and otherwise makes a later
 * execute fail. Finished and connection info come from the HttpEventListener tied to the call, so
 * they are null until execute has made that call.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.okhttp;

import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestTask;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.model.ConnectionInfo;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocketImpl;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okio.BufferedSink;

/**
 * Runs one request on OkHttp; a task runs once.
 */
public class OkRequestTask implements RequestTask {
    private final OkHttpClient client;
    /**
     * Volatile so that a cancel from another thread is seen by execute before it starts the call.
     */
    private volatile boolean canceled;
    /**
     * Guarded by the lock on this; it makes execute one-shot.
     */
    private boolean executed;
    /**
     * Written by execute and read by cancel; it is null before the call exists and stays null for
     * websocket requests.
     */
    private volatile Call call;
    /**
     * Stays null on the websocket path and until the call is created, so the info getters return
     * null then.
     */
    private HttpEventListener listener;

    public OkRequestTask(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void cancel() {
        // The flag is set first so that an execute which has not yet made its call stops at its
        // canceled check; the local copy reads call only once.
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public RequestFinishedInfo getFinishedInfo() {
        return listener == null ? null : listener.getRequestInfo();
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return listener == null ? null : listener.getConnectionInfo();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Response execute(Request request, WebSocket webSocket) throws IOException {
        // Check and set happen under one lock, so if two threads call execute only one proceeds
        // and the other gets IllegalStateException.
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed");
            }
            executed = true;
        }
        // A cancel that came before execute ends here, without any network work.
        if (canceled) {
            throw new IOException("Canceled");
        }
        // Headers are added rather than set, so repeated names in the kit headers all reach
        // OkHttp.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl().getURL());
        Headers headers = request.getHeaders();
        for (int i = 0; i < headers.size(); i++) {
            builder.addHeader(headers.name(i), headers.value(i));
        }
        RequestBody body = request.getBody();
        // A missing body becomes a null OkHttp body; OkHttp's method rejects that for methods that
        // need a body, such as POST.
        builder.method(request.getMethod(), body == null ? null : new BodyAdapter(body));
        // Chosen before the branch, so the websocket and the plain call both use the request's
        // timeouts.
        OkHttpClient requestClient = clientFor(request);
        if (webSocket != null) {
            // The proxy builds the OkHttp websocket. Wrapping its realWebSocket in EngineSocket
            // and handing the proxy to the kit socket lets the kit socket send through OkHttp. The
            // kit socket must be a WebSocketImpl, or the cast throws ClassCastException.
            OkHttpWebSocketProxy proxy = new OkHttpWebSocketProxy(builder, request, webSocket, requestClient);
            proxy.setEngineSocket(new EngineSocket(proxy.realWebSocket));
            ((WebSocketImpl) webSocket).setProxy(proxy);
            proxy.connect();
            // Blocks for up to the connect plus read timeout, for example 10000 + 10000 = 20000
            // ms, and throws InterruptedIOException if the upgrade has not answered by then.
            okhttp3.Response opened = proxy.getListenerAdapter().awaitOpen(requestClient.connectTimeoutMillis()
                + requestClient.readTimeoutMillis());
            return new Response.Builder().fromOkHttp(opened).build();
        }
        // Stored before the blocking execute so that cancel on another thread can abort it.
        call = requestClient.newCall(builder.build());
        // Looked up for each call; it may be null, which the check below and the info getters
        // allow.
        listener = HttpEventListener.getFactory().getListener(call);
        okhttp3.Response okResponse = call.execute();
        Response response = new Response.Builder().fromOkHttp(okResponse).build();
        // Attaches the converted response to the listener's finished info.
        if (listener != null) {
            listener.requestInfo.setResponse(response);
        }
        return response;
    }

    /** The shared client, or a copy when the request asks for other timeouts or redirects. */
    private OkHttpClient clientFor(Request request) {
        // The shared client is reused only when all five settings match. One difference, such as a
        // 5000 ms read timeout against the client's 10000, builds a copy.
        if (client.connectTimeoutMillis() == request.getConnectTimeout()
            && client.readTimeoutMillis() == request.getReadTimeout()
            && client.writeTimeoutMillis() == request.getWriteTimeout()
            && client.pingIntervalMillis() == request.getPingInterval()
            && client.followRedirects() == request.isFollowRedirects()) {
            return client;
        }
        // newBuilder shares the client's pools and interceptors, so the copy differs only in these
        // settings.
        return client.newBuilder()
            .connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS)
            .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
            .writeTimeout(request.getWriteTimeout(), TimeUnit.MILLISECONDS)
            .pingInterval(request.getPingInterval(), TimeUnit.MILLISECONDS)
            .followRedirects(request.isFollowRedirects())
            .build();
    }

    /**
     * A kit body as an OkHttp body: bodies that hold their bytes send them, the others write
     * themselves.
     */
    static final class BodyAdapter extends okhttp3.RequestBody {
        private final RequestBody body;

        BodyAdapter(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            // A null type gives an OkHttp body with no type, and a string OkHttp cannot parse also
            // yields null.
            return body.contentType() == null ? null : MediaType.parse(body.contentType());
        }

        @Override
        public long contentLength() {
            // Passed through unchanged; OkHttp treats -1 as an unknown length and then sends the
            // body chunked.
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Non-empty bytes are written directly. Null or zero-length bytes fall back to
            // writeTo, so a body that really is empty also goes through writeTo.
            byte[] bytes = body.bytes();
            if (bytes != null && bytes.length > 0) {
                sink.write(bytes);
            } else {
                // The kit body writes into an OutputStream view over OkHttp's sink.
                body.writeTo(sink.outputStream());
            }
        }
    }

    /**
     * OkHttp's socket seen as a kit websocket.
     */
    static final class EngineSocket implements WebSocket {
        /**
         * Only forwards calls; send and close return OkHttp's own boolean answers.
         */
        private final okhttp3.WebSocket socket;

        EngineSocket(okhttp3.WebSocket socket) {
            this.socket = socket;
        }

        @Override
        public boolean send(String text) {
            return socket.send(text);
        }

        @Override
        public boolean close(int code, String reason) {
            return socket.close(code, reason);
        }
    }
}
