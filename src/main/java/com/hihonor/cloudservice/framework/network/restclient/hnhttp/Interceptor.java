package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.IOException;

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
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
