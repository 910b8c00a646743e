package com.hihonor.cloudservice.framework.network.restclient.hnhttp.okhttp;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.HttpClient;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestTask;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.RCDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * Each factory builds one OkHttpClient from the given HttpClient's settings, and every task
 * returned by a() shares it. Timeouts are read as milliseconds.
 */
public class OkRequestTaskFactory implements RequestTask.Factory {
    public OkHttpClient httpClient;

    public OkRequestTaskFactory(HttpClient httpClient) {
        OkHttpClient.Builder builder = OkHttpClientGlobal.getInstance().getClient().newBuilder();
        builder.hostnameVerifier(httpClient.getHostnameVerifier());
        builder.connectTimeout(httpClient.getConnectTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(httpClient.getWriteTimeout(), TimeUnit.MILLISECONDS);
        builder.callTimeout(httpClient.getCallTimeout(), TimeUnit.MILLISECONDS);
        builder.readTimeout(httpClient.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.dns(new OkDns(httpClient.getDns()));
        builder.proxy(httpClient.getProxy());
        // The SSL pair is applied only when both the socket factory and the trust manager are
        // non-null. Otherwise the starting builder's setting is kept.
        if (httpClient.getSslSocketFactory() != null && httpClient.getTrustManager() != null) {
            builder.sslSocketFactory(httpClient.getSslSocketFactory(), httpClient.getTrustManager());
        }
        this.httpClient = builder.build();
    }

    @Override
    public RequestTask newTask() {
        return new OkRequestTask(httpClient);
    }

    public static class OkDns implements Dns {
        public RCDns rcDns;

        public OkDns(RCDns rcDns) {
            this.rcDns = rcDns;
        }

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            return rcDns.lookup(hostname);
        }

        /**
         * Equality and hash follow the wrapped RCDns, so two wrappers around the same resolver
         * compare equal. A null rcDns makes both throw NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof OkDns && rcDns.equals(((OkDns) o).rcDns);
        }

        @Override
        public int hashCode() {
            return rcDns.hashCode();
        }
    }
}
