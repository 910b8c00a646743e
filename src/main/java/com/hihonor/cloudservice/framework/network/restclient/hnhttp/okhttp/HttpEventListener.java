/*
 * Collects per-call timing and connection details from OkHttp's event callbacks into an
 * OkhttpConnRequestFinishedInfo. The nested factory creates one listener per Call and records it
 * in a weakly keyed map, so other code can later fetch that call's listener, its metrics and the
 * connection it used. Each callback marks the matching point on two metric objects (getMetricsTime
 * and getMetricsRealTime). It stores details such as protocol, IPs, byte count or exception, and
 * logs the time since callStart. Elapsed times are measured from the value callStart stores, so
 * callStart must arrive first, as OkHttp delivers it.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.okhttp;

import android.os.SystemClock;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.model.ConnectionInfo;
import com.hihonor.framework.common.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.connection.RealConnection;

public class HttpEventListener extends EventListener {
    /**
     * Map keys are weak, so entries vanish once their Call is garbage collected; values are
     * WeakReferences, so the map does not keep listeners alive either.
     */
    public static class HttpEventListenerFactory implements Factory {
        public WeakHashMap listenerMap = new WeakHashMap();
        /**
         * WeakHashMap is not synchronized, so both put and get go through this lock.
         */
        public final Object lock = new Object();

        @Override // okhttp3.EventListener.Factory
        public HttpEventListener create(Call call) {
            HttpEventListener newEventListener = new HttpEventListener();
            synchronized (this.lock) {
                this.listenerMap.put(call, new WeakReference(newEventListener));
            }
            return newEventListener;
        }

        /**
         * Returns null when the call was not created through this factory or its listener has
         * already been collected; callers must check.
         */
        public HttpEventListener getListener(Call call) {
            WeakReference weakReference;
            synchronized (this.lock) {
                weakReference = (WeakReference) this.listenerMap.get(call);
            }
            if (weakReference != null) {
                return (HttpEventListener) weakReference.get();
            }
            return null;
        }
    }
    /**
     * One counter shared by all listeners, so callId values start at 1 and are unique across
     * listeners.
     */
    public static AtomicLong callIdGenerator = new AtomicLong(1L);
    public static HttpEventListenerFactory factory = new HttpEventListenerFactory();
    /**
     * Assigned at construction, that is, when the factory creates the listener for a call.
     */
    public long callId = callIdGenerator.getAndIncrement();
    public long callStartTime;
    public ConnectionInfo connectionInfo;
    /**
     * Counts connectStart callbacks, which OkHttp fires once per attempted route, so it grows with
     * retries.
     */
    public int connectAttemptCount = 0;
    public OkhttpConnRequestFinishedInfo requestInfo = new OkhttpConnRequestFinishedInfo();

    public static HttpEventListenerFactory getFactory() {
        return factory;
    }

    @Override // okhttp3.EventListener
    public void callStart(Call call) {
        super.callStart(call);
        this.requestInfo.getMetricsTime().markCallStart();
        this.requestInfo.getMetricsRealTime().markCallStart();
        this.requestInfo.setUrl(call.request().url().toString());
        // Stored after the metric marks and used only as the base for logged elapsed times.
        this.callStartTime = SystemClock.elapsedRealtime();
        logElapsed("callStart", this.requestInfo.getMetricsTime().getCallStartTime());
    }

    @Override // okhttp3.EventListener
    public void callEnd(Call call) {
        super.callEnd(call);
        this.requestInfo.getMetricsTime().markCallEnd();
        this.requestInfo.getMetricsRealTime().markCallEnd();
        logElapsed("callEnd", this.requestInfo.getMetricsTime().getCallEndTime());
    }

    @Override // okhttp3.EventListener
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // The exception is kept on the request info, and the call end is marked on both metric
        // objects so a failed call still has a duration.
        this.requestInfo.setException(ioe);
        this.requestInfo.getMetricsTime().markCallEnd();
        this.requestInfo.getMetricsRealTime().markCallEnd();
        logElapsed("callFailed", this.requestInfo.getMetricsTime().getCallEndTime());
    }

    @Override // okhttp3.EventListener
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        this.requestInfo.getMetricsTime().markDnsStart();
        this.requestInfo.getMetricsRealTime().markDnsStart();
        logElapsed("dnsStart", this.requestInfo.getMetricsTime().getDnsStartTime());
    }

    @Override // okhttp3.EventListener
    public void dnsEnd(Call call, String domainName, List<InetAddress> list) {
        super.dnsEnd(call, domainName, list);
        this.requestInfo.getMetricsTime().markDnsEnd();
        this.requestInfo.getMetricsRealTime().markDnsEnd();
        // The DNS type comes from DNManager for the host held by the request info, recorded once
        // resolution finishes.
        this.requestInfo.getMetrics().setDnsType(DNManager.getInstance().getDnsType(this.requestInfo.getHost()));
        logElapsed("dnsEnd", this.requestInfo.getMetricsTime().getDnsEndTime());
    }

    @Override // okhttp3.EventListener
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        // Post-increment records the attempt index: 0 on the first attempt, 1 on the first retry,
        // and so on.
        this.requestInfo.getMetrics().setConnectRetryTime(this.connectAttemptCount++);
        recordAddress(inetSocketAddress, false);
        // Only the first attempt sets connect start, with zero meaning not yet marked, so after
        // retries the connect phase spans from the first attempt.
        if (this.requestInfo.getMetricsTime().getConnectStartTime() == 0) {
            this.requestInfo.getMetricsTime().markConnectStart();
            this.requestInfo.getMetricsRealTime().markConnectStart();
        }
        logElapsed("connectStart", this.requestInfo.getMetricsTime().getConnectStartTime());
    }

    @Override // okhttp3.EventListener
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        Logger.v("HttpEventListener", "connectEnd = " + inetSocketAddress);
        if (protocol != null) {
            this.requestInfo.getMetrics().setProtocol(protocol.toString());
        }
        // Records the address that actually connected as the success IP.
        recordAddress(inetSocketAddress, true);
        this.requestInfo.getMetricsTime().markConnectEnd();
        this.requestInfo.getMetricsRealTime().markConnectEnd();
        logElapsed("connectEnd", this.requestInfo.getMetricsTime().getConnectEndTime());
    }

    @Override // okhttp3.EventListener
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (protocol != null) {
            this.requestInfo.getMetrics().setProtocol(protocol.toString());
        }
        // Failed attempts also mark connect end, so connect end reflects the latest attempt,
        // whether it succeeded or failed.
        this.requestInfo.getMetricsTime().markConnectEnd();
        this.requestInfo.getMetricsRealTime().markConnectEnd();
        logElapsed("connectFailed", this.requestInfo.getMetricsTime().getConnectEndTime());
    }

    @Override // okhttp3.EventListener
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        this.requestInfo.getMetricsTime().markSecureConnectEnd();
        this.requestInfo.getMetricsRealTime().markSecureConnectEnd();
        logElapsed("secureConnectEnd", this.requestInfo.getMetricsTime().getSecureConnectEndTime());
    }

    @Override // okhttp3.EventListener
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        this.requestInfo.getMetricsTime().markSecureConnectStart();
        this.requestInfo.getMetricsRealTime().markSecureConnectStart();
        logElapsed("secureConnectStart", this.requestInfo.getMetricsTime().getSecureConnectStartTime());
    }

    @Override // okhttp3.EventListener
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        Logger.v("HttpEventListener", "connectionAcquired = " + connection);
        // The cast relies on OkHttp passing its own RealConnection here, which ConnectionInfo also
        // requires.
        RealConnection realConnection = (RealConnection) connection;
        this.requestInfo.getMetricsTime().markConnectionAcquired();
        this.requestInfo.getMetricsRealTime().markConnectionAcquired();
        logElapsed("connectionAcquired", this.requestInfo.getMetricsTime().getConnectionAcquiredTime());
        // Protocol and success IP are also taken from the connection itself, because a connection
        // reused from the pool produces no connect callbacks and this is where those values come
        // from.
        if (realConnection != null) {
            // ConnectionInfo holds the connection weakly, so getConnectionInfo can return it later
            // without keeping the connection reachable.
            this.connectionInfo = new ConnectionInfo(this.requestInfo.getHost(), realConnection);
            Route route = realConnection.route();
            Protocol protocol = realConnection.protocol();
            if (protocol != null) {
                this.requestInfo.getMetrics().setProtocol(protocol.toString());
            }
            if (route != null) {
                recordAddress(route.socketAddress(), true);
            }
        }
    }

    public ConnectionInfo getConnectionInfo() {
        return this.connectionInfo;
    }

    @Override // okhttp3.EventListener
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        this.requestInfo.getMetricsTime().markConnectionReleased();
        this.requestInfo.getMetricsRealTime().markConnectionReleased();
        logElapsed("connectionReleased", this.requestInfo.getMetricsTime().getConnectionReleasedTime());
    }

    /**
     * When connected is false, the address being tried is stored as the connect IP; when true, it
     * is stored as the success IP. Null or unresolved addresses are skipped, leaving earlier
     * values in place.
     */
    public final void recordAddress(InetSocketAddress inetSocketAddress, boolean connected) {
        InetAddress address;
        if (inetSocketAddress == null || (address = inetSocketAddress.getAddress()) == null) {
            return;
        }
        if (connected) {
            this.requestInfo.getMetrics().setSuccessIp(address.getHostAddress());
        } else {
            this.requestInfo.getMetrics().setConnectIp(address.getHostAddress());
        }
    }

    @Override // okhttp3.EventListener
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        this.requestInfo.getMetricsTime().markRequestBodyStart();
        this.requestInfo.getMetricsRealTime().markRequestBodyStart();
        logElapsed("requestBodyStart", this.requestInfo.getMetricsTime().getRequestBodyStartTime());
    }

    @Override // okhttp3.EventListener
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // byteCount is the request body size OkHttp reports once the body has been written.
        this.requestInfo.getMetrics().setRequestByteCount(byteCount);
        this.requestInfo.getMetricsTime().markRequestBodyEnd();
        this.requestInfo.getMetricsRealTime().markRequestBodyEnd();
        logElapsed("requestBodyEnd", this.requestInfo.getMetricsTime().getRequestBodyEndTime());
    }

    @Override // okhttp3.EventListener
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        this.requestInfo.getMetricsTime().markRequestHeadersEnd();
        this.requestInfo.getMetricsRealTime().markRequestHeadersEnd();
        logElapsed("requestHeadersEnd", this.requestInfo.getMetricsTime().getRequestHeadersEndTime());
    }

    @Override // okhttp3.EventListener
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        this.requestInfo.getMetricsTime().markRequestHeadersStart();
        this.requestInfo.getMetricsRealTime().markRequestHeadersStart();
        logElapsed("requestHeadersStart", this.requestInfo.getMetricsTime().getRequestHeadersStartTime());
    }

    @Override // okhttp3.EventListener
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        this.requestInfo.getMetricsTime().markResponseBodyEnd();
        this.requestInfo.getMetricsRealTime().markResponseBodyEnd();
        logElapsed("responseBodyEnd", this.requestInfo.getMetricsTime().getResponseBodyEndTime());
    }

    @Override // okhttp3.EventListener
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        this.requestInfo.getMetricsTime().markResponseBodyStart();
        this.requestInfo.getMetricsRealTime().markResponseBodyStart();
        logElapsed("responseBodyStart", this.requestInfo.getMetricsTime().getResponseBodyStartTime());
    }

    @Override // okhttp3.EventListener
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        this.requestInfo.getMetricsTime().markResponseHeadersEnd();
        // Time-to-first-byte on the main metrics uses the moment headers finished; on the
        // real-time metrics it uses OkHttp's receivedResponseAtMillis, the wall-clock time the
        // headers were received.
        this.requestInfo.getMetricsTime().setTtfb(this.requestInfo.getMetricsTime().getResponseHeadersEndTime());
        this.requestInfo.getMetricsRealTime().setTtfb(response.receivedResponseAtMillis());
        this.requestInfo.getMetricsRealTime().markResponseHeadersEnd();
        logElapsed("responseHeadersEnd", this.requestInfo.getMetricsTime().getResponseHeadersEndTime());
    }

    @Override // okhttp3.EventListener
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        this.requestInfo.getMetricsTime().markResponseHeadersStart();
        this.requestInfo.getMetricsRealTime().markResponseHeadersStart();
        logElapsed("responseHeadersStart", this.requestInfo.getMetricsTime().getResponseHeadersStartTime());
    }

    public RequestFinishedInfo getRequestInfo() {
        return this.requestInfo;
    }

    public final void logElapsed(String event, long timestamp) {
        // Example: callStartTime 1000 and timestamp 1250 log ElapsedTime = 250; an event arriving
        // before callStart subtracts 0 and logs the raw timestamp.
        Object[] args = {Long.valueOf(this.callId), event, Long.valueOf(timestamp - this.callStartTime)};
        Logger.v("HttpEventListener", "callId = %d / %s : ElapsedTime = %d", args);
    }
}
