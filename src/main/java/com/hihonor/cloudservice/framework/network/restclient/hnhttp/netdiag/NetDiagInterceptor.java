/*
 * Reports each request passing through the interceptor chain to the shared NetDiagnosisManager: a
 * start event with the current time before proceeding, and an end event once the chain returns or
 * throws.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.netdiag;

import com.hihonor.cloudservice.framework.netdiag.NetDiagnosisManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Interceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.plugin.PluginInterceptor;

import java.io.IOException;
import java.util.UUID;

/**
 * Interceptor for network diagnosis
 */
public class NetDiagInterceptor implements PluginInterceptor {
    /**
     * Trace id, generated once per interceptor instance
     */
    public String traceId = "unset";

    public NetDiagInterceptor() {
        // The id is fixed per instance, so every request handled by the same interceptor reports
        // under the same trace id.
        traceId = UUID.randomUUID().toString();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Stays true when the chain returns or throws anything other than IOException; only
        // IOException sets it false, and that exception is rethrown after the finally block has
        // reported the end event.
        boolean firstWeLost = true;
        try {
            NetDiagnosisManager.getInstance().onRequestStart(traceId, System.currentTimeMillis());
            return chain.proceed(chain.request());
        } catch (IOException e) {
            firstWeLost = false;
            throw e;
        } finally {
            NetDiagnosisManager.getInstance().onRequestEnd(traceId, firstWeLost);
        }
    }
}
