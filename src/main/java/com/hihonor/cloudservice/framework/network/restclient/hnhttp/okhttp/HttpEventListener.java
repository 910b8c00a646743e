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
    public static class HttpEventListenerFactory implements Factory {
        public WeakHashMap listenerMap = new WeakHashMap();
        public final Object lock = new Object();

        @Override // okhttp3.EventListener.Factory
        public HttpEventListener a(Call call) {
            HttpEventListener newEventListener = new HttpEventListener();
            synchronized (this.lock) {
                this.listenerMap.put(call, new WeakReference(newEventListener));
            }
            return newEventListener;
        }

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
    public static AtomicLong callIdGenerator = new AtomicLong(1L);
    public static HttpEventListenerFactory factory = new HttpEventListenerFactory();
    public long callId = callIdGenerator.getAndIncrement();
    public long callStartTime;
    public ConnectionInfo connectionInfo;
    public int connectAttemptCount = 0;
    public OkhttpConnRequestFinishedInfo requestInfo = new OkhttpConnRequestFinishedInfo();

    public static HttpEventListenerFactory getFactory() {
        return factory;
    }

    @Override // okhttp3.EventListener
    public void f(Call call) {
        super.f(call);
        this.requestInfo.getMetricsTime().markCallStart();
        this.requestInfo.getMetricsRealTime().markCallStart();
        this.requestInfo.setUrl(call.b().k().toString());
        this.callStartTime = SystemClock.elapsedRealtime();
        logElapsed("callStart", this.requestInfo.getMetricsTime().getCallStartTime());
    }

    @Override // okhttp3.EventListener
    public void d(Call call) {
        super.d(call);
        this.requestInfo.getMetricsTime().markCallEnd();
        this.requestInfo.getMetricsRealTime().markCallEnd();
        logElapsed("callEnd", this.requestInfo.getMetricsTime().getCallEndTime());
    }

    @Override // okhttp3.EventListener
    public void e(Call call, IOException ioe) {
        super.e(call, ioe);
        this.requestInfo.setException(ioe);
        this.requestInfo.getMetricsTime().markCallEnd();
        this.requestInfo.getMetricsRealTime().markCallEnd();
        logElapsed("callFailed", this.requestInfo.getMetricsTime().getCallEndTime());
    }

    @Override // okhttp3.EventListener
    public void n(Call call, String domainName) {
        super.n(call, domainName);
        this.requestInfo.getMetricsTime().markDnsStart();
        this.requestInfo.getMetricsRealTime().markDnsStart();
        logElapsed("dnsStart", this.requestInfo.getMetricsTime().getDnsStartTime());
    }

    @Override // okhttp3.EventListener
    public void m(Call call, String domainName, List<InetAddress> list) {
        super.m(call, domainName, list);
        this.requestInfo.getMetricsTime().markDnsEnd();
        this.requestInfo.getMetricsRealTime().markDnsEnd();
        this.requestInfo.getMetrics().setDnsType(DNManager.getInstance().getDnsType(this.requestInfo.getHost()));
        logElapsed("dnsEnd", this.requestInfo.getMetricsTime().getDnsEndTime());
    }

    @Override // okhttp3.EventListener
    public void j(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.j(call, inetSocketAddress, proxy);
        this.requestInfo.getMetrics().setConnectRetryTime(this.connectAttemptCount++);
        recordAddress(inetSocketAddress, false);
        if (this.requestInfo.getMetricsTime().getConnectStartTime() == 0) {
            this.requestInfo.getMetricsTime().markConnectStart();
            this.requestInfo.getMetricsRealTime().markConnectStart();
        }
        logElapsed("connectStart", this.requestInfo.getMetricsTime().getConnectStartTime());
    }

    @Override // okhttp3.EventListener
    public void h(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.h(call, inetSocketAddress, proxy, protocol);
        Logger.v("HttpEventListener", "connectEnd = " + inetSocketAddress);
        if (protocol != null) {
            this.requestInfo.getMetrics().setProtocol(protocol.toString());
        }
        recordAddress(inetSocketAddress, true);
        this.requestInfo.getMetricsTime().markConnectEnd();
        this.requestInfo.getMetricsRealTime().markConnectEnd();
        logElapsed("connectEnd", this.requestInfo.getMetricsTime().getConnectEndTime());
    }

    @Override // okhttp3.EventListener
    public void i(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.i(call, inetSocketAddress, proxy, protocol, ioe);
        if (protocol != null) {
            this.requestInfo.getMetrics().setProtocol(protocol.toString());
        }
        this.requestInfo.getMetricsTime().markConnectEnd();
        this.requestInfo.getMetricsRealTime().markConnectEnd();
        logElapsed("connectFailed", this.requestInfo.getMetricsTime().getConnectEndTime());
    }

    @Override // okhttp3.EventListener
    public void B(Call call, Handshake handshake) {
        super.B(call, handshake);
        this.requestInfo.getMetricsTime().markSecureConnectEnd();
        this.requestInfo.getMetricsRealTime().markSecureConnectEnd();
        logElapsed("secureConnectEnd", this.requestInfo.getMetricsTime().getSecureConnectEndTime());
    }

    @Override // okhttp3.EventListener
    public void C(Call call) {
        super.C(call);
        this.requestInfo.getMetricsTime().markSecureConnectStart();
        this.requestInfo.getMetricsRealTime().markSecureConnectStart();
        logElapsed("secureConnectStart", this.requestInfo.getMetricsTime().getSecureConnectStartTime());
    }

    @Override // okhttp3.EventListener
    public void k(Call call, Connection connection) {
        super.k(call, connection);
        Logger.v("HttpEventListener", "connectionAcquired = " + connection);
        RealConnection realConnection = (RealConnection) connection;
        this.requestInfo.getMetricsTime().markConnectionAcquired();
        this.requestInfo.getMetricsRealTime().markConnectionAcquired();
        logElapsed("connectionAcquired", this.requestInfo.getMetricsTime().getConnectionAcquiredTime());
        if (realConnection != null) {
            this.connectionInfo = new ConnectionInfo(this.requestInfo.getHost(), realConnection);
            Route route = realConnection.B();
            Protocol protocol = realConnection.A();
            if (protocol != null) {
                this.requestInfo.getMetrics().setProtocol(protocol.toString());
            }
            if (route != null) {
                recordAddress(route.d(), true);
            }
        }
    }

    public ConnectionInfo getConnectionInfo() {
        return this.connectionInfo;
    }

    @Override // okhttp3.EventListener
    public void l(Call call, Connection connection) {
        super.l(call, connection);
        this.requestInfo.getMetricsTime().markConnectionReleased();
        this.requestInfo.getMetricsRealTime().markConnectionReleased();
        logElapsed("connectionReleased", this.requestInfo.getMetricsTime().getConnectionReleasedTime());
    }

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
    public void r(Call call) {
        super.r(call);
        this.requestInfo.getMetricsTime().markRequestBodyStart();
        this.requestInfo.getMetricsRealTime().markRequestBodyStart();
        logElapsed("requestBodyStart", this.requestInfo.getMetricsTime().getRequestBodyStartTime());
    }

    @Override // okhttp3.EventListener
    public void q(Call call, long byteCount) {
        super.q(call, byteCount);
        this.requestInfo.getMetrics().setRequestByteCount(byteCount);
        this.requestInfo.getMetricsTime().markRequestBodyEnd();
        this.requestInfo.getMetricsRealTime().markRequestBodyEnd();
        logElapsed("requestBodyEnd", this.requestInfo.getMetricsTime().getRequestBodyEndTime());
    }

    @Override // okhttp3.EventListener
    public void t(Call call, Request request) {
        super.t(call, request);
        this.requestInfo.getMetricsTime().markRequestHeadersEnd();
        this.requestInfo.getMetricsRealTime().markRequestHeadersEnd();
        logElapsed("requestHeadersEnd", this.requestInfo.getMetricsTime().getRequestHeadersEndTime());
    }

    @Override // okhttp3.EventListener
    public void u(Call call) {
        super.u(call);
        this.requestInfo.getMetricsTime().markRequestHeadersStart();
        this.requestInfo.getMetricsRealTime().markRequestHeadersStart();
        logElapsed("requestHeadersStart", this.requestInfo.getMetricsTime().getRequestHeadersStartTime());
    }

    @Override // okhttp3.EventListener
    public void v(Call call, long byteCount) {
        super.v(call, byteCount);
        this.requestInfo.getMetricsTime().markResponseBodyEnd();
        this.requestInfo.getMetricsRealTime().markResponseBodyEnd();
        logElapsed("responseBodyEnd", this.requestInfo.getMetricsTime().getResponseBodyEndTime());
    }

    @Override // okhttp3.EventListener
    public void w(Call call) {
        super.w(call);
        this.requestInfo.getMetricsTime().markResponseBodyStart();
        this.requestInfo.getMetricsRealTime().markResponseBodyStart();
        logElapsed("responseBodyStart", this.requestInfo.getMetricsTime().getResponseBodyStartTime());
    }

    @Override // okhttp3.EventListener
    public void y(Call call, Response response) {
        super.y(call, response);
        this.requestInfo.getMetricsTime().markResponseHeadersEnd();
        this.requestInfo.getMetricsTime().setTtfb(this.requestInfo.getMetricsTime().getResponseHeadersEndTime());
        this.requestInfo.getMetricsRealTime().setTtfb(response.L());
        this.requestInfo.getMetricsRealTime().markResponseHeadersEnd();
        logElapsed("responseHeadersEnd", this.requestInfo.getMetricsTime().getResponseHeadersEndTime());
    }

    @Override // okhttp3.EventListener
    public void z(Call call) {
        super.z(call);
        this.requestInfo.getMetricsTime().markResponseHeadersStart();
        this.requestInfo.getMetricsRealTime().markResponseHeadersStart();
        logElapsed("responseHeadersStart", this.requestInfo.getMetricsTime().getResponseHeadersStartTime());
    }

    public RequestFinishedInfo getRequestInfo() {
        return this.requestInfo;
    }

    public final void logElapsed(String event, long timestamp) {
        Object[] args = {Long.valueOf(this.callId), event, Long.valueOf(timestamp - this.callStartTime)};
        Logger.v("HttpEventListener", "callId = %d / %s : ElapsedTime = %d", args);
    }
}
