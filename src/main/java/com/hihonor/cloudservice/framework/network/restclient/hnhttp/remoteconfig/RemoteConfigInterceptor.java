/*
 * Rewrites each outgoing request's timeout and retry settings from remote JSON config before
 * passing it down the interceptor chain. The settings are applied only when the manager reports
 * enableConfig as true. Each setting the manager holds then replaces the request's own value, and
 * a missing or unreadable key keeps the request's value as the default. If reading the config or
 * rebuilding the request throws, the original request proceeds unchanged, so configuration
 * problems do not stop the call.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.remoteconfig;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Interceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RealInterceptorChain;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.plugin.PluginInterceptor;
import com.hihonor.framework.common.Logger;

import java.io.IOException;

public class RemoteConfigInterceptor implements PluginInterceptor {
    /**
     * Must be set before intercept runs; if it is null, the resulting NullPointerException is
     * caught and the request goes out unchanged.
     */
    public RemoteConfigManager configManager;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast sits outside the try block, so a chain of another type fails the call with
        // ClassCastException instead of being logged.
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request originalRequest = realInterceptorChain.request();
        Request request = originalRequest;
        try {
            // Remote values override the request's own timeouts; the request's values are the defaults.
            if (this.configManager.getBooleanConfig("enableConfig", false))
                request = originalRequest.newBuilder().readTimeout(this.configManager.getIntConfig("readTimeout", originalRequest.getReadTimeout())).connectTimeout(this.configManager.getIntConfig("connectTimeout", originalRequest.getConnectTimeout())).connectionAttemptDelay(this.configManager.getIntConfig("connectionAttemptDelay", originalRequest.getConnectionAttemptDelay())).pingInterval(this.configManager.getIntConfig("pingInterval", originalRequest.getPingInterval())).retryTimeOnConnectionFailure(this.configManager.getIntConfig("retryTimeOnConnectionFailure", originalRequest.getRetryTimeOnConnectionFailure())).writeTimeout(this.configManager.getIntConfig("writeTimeout", originalRequest.getWriteTimeout())).build();
        } catch (IllegalArgumentException e) {
            Logger.w("RemoteConfigInterceptor", "RemoteConfigInterceptor catch IllegalArgumentException", e);
        } catch (Exception e) {
            Logger.w("RemoteConfigInterceptor", "RemoteConfigInterceptor catch unknownException", e);
        }
        return realInterceptorChain.proceed(request);
    }
}
