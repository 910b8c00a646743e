package com.hihonor.hmf.services;

import com.hihonor.hmf.services.interception.Interceptor;

/**
 * A component's module: the interceptor its remote calls pass through, if any.
 */
public class Module {
    private final Interceptor interceptor;

    public Module(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}
