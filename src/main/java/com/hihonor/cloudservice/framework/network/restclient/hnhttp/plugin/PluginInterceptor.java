package com.hihonor.cloudservice.framework.network.restclient.hnhttp.plugin;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Interceptor;

/**
 * An interceptor that a plugin adds to the chain.
 */
public interface PluginInterceptor extends Interceptor {
}
