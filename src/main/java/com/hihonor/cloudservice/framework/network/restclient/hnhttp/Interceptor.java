package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

/**
 * Request interception interface.
 *
 * @see Request
 * @see RealInterceptorChain
 * @see CallServerInterceptor
 */
public interface Interceptor {
    /**
     * This may return null; CallServerInterceptor does so when the request task yields no
     * response.
     */
    Response intercept(Chain chain);

    interface Chain {
        Request request();

        Response proceed(Request request);
    }
}
