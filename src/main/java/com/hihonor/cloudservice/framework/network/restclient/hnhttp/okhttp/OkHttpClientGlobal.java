/*
 * Holds one lazily built OkHttp client per OkHttpClientGlobal, using the pool settings given at
 * construction plus fixed dispatcher, protocol and event-listener settings. getInstance supplies
 * one shared instance with the default settings. Both lazy paths are synchronized, so concurrent
 * first calls build only one object each.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.Util;

/**
 * OkHttpClient提供一个全局实例
 */
public class OkHttpClientGlobal {

    public static final TimeUnit keepAliveUnit = TimeUnit.MINUTES;

    public static OkHttpClientGlobal instance;
    public OkHttpClient client;
    public int maxIdleConnections;
    public long keepAliveDuration;
    public TimeUnit keepAliveTimeUnit;

    public OkHttpClientGlobal() {
        // Default pool: up to 8 idle connections, each kept alive for 5 minutes.
        this(8, 5, keepAliveUnit);
    }

    public OkHttpClientGlobal(int maxIdleConnections, long keepAliveDuration, TimeUnit keepAliveTimeUnit) {
        // These fields are read only when getClient first builds the client; changing them
        // afterwards does not affect an existing client.
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveDuration = keepAliveDuration;
        this.keepAliveTimeUnit = keepAliveTimeUnit;
    }

    /**
     * 获取OkHttpClientGlobal的单例
     *
     * @return OkHttpClientGlobal的单例
     */
    public synchronized static OkHttpClientGlobal getInstance() {
        if (instance == null) {
            instance = new OkHttpClientGlobal();
        }
        return instance;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            //默认策略
            Dispatcher dispatcher = new Dispatcher();
            //异步请求时最多允许的请求数
            dispatcher.setMaxRequests(200);
            //异步请求时每个host最大的请求数量
            dispatcher.setMaxRequestsPerHost(32);

            // Every client built here shares the static HttpEventListener factory, so all their
            // calls land in one listener map; OkHttp requires HTTP_1_1 in the protocol list
            // whenever HTTP_2 is offered.
            client = new OkHttpClient.Builder()
                    //连接池
                    .connectionPool(new ConnectionPool(maxIdleConnections, keepAliveDuration, keepAliveTimeUnit))
                    //异步请求调度器
                    .dispatcher(dispatcher)
                    //仅限http2和http1.1
                    .protocols(Util.immutableList(Protocol.HTTP_2, Protocol.HTTP_1_1))
                    .eventListenerFactory(HttpEventListener.getFactory())
                    .build();
        }
        return client;
    }
}
