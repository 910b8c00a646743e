/*
 * Keeps one process-wide entry point for the network stack. init stores the context, initializes
 * DNManager and installs a CrashHandler, and does this only on its first call. getHttpClient
 * lazily builds one shared client with debug on and QUIC off. It returns null until a context is
 * available, so init (or another ContextUtil.setContext call) must come first.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import android.content.Context;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.CrashHandler;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;

public class HttpClientGlobalInstance {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    public static HttpClientGlobalInstance instance = new HttpClientGlobalInstance();

    public HttpClient httpClient;

    public DNManager dnManager = DNManager.getInstance();

    public boolean initialized = false;

    public boolean enabled = false;

    public static HttpClientGlobalInstance getInstance() {
        return instance;
    }

    /**
     * Get http client.
     * 
     * @return HttpClient, or null when no context has been set
     */
    public synchronized HttpClient getHttpClient() {
        // A null result is not remembered, so a call made after a context is set still builds the
        // client.
        if (ContextUtil.getContext() == null) {
            return null;
        }
        if (httpClient == null) {
            // Only the first call after a context exists builds the client; the synchronized
            // method keeps concurrent callers from building two.
            HttpClient.Builder builder = new HttpClient.Builder().setDebug(true).setQuicEnabled(false);
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * Init in global instance.
     *
     * @param context context
     * @return this instance
     */
    public HttpClientGlobalInstance init(Context context) {
        // Only the flag check and update are locked; the setup after it runs outside the lock. A
        // concurrent second caller can therefore return before the first caller has finished
        // storing the context.
        synchronized (this) {
            if (initialized) {
                return this;
            }
            initialized = true;
        }
        ContextUtil.setContext(context);
        // DNManager is given the context as stored by ContextUtil, read back after setContext.
        dnManager.init(ContextUtil.getContext(), null);
        CrashHandler crashHandler = new CrashHandler();
        crashHandler.install();
        return this;
    }

    /**
     * isEnabled.
     * 
     * @return enabled
     */
    public boolean isEnabled() {
        return enabled;
    }
}
