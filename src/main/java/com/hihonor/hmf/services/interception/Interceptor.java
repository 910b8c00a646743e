package com.hihonor.hmf.services.interception;

/**
 * Sees each call on a module's targets before it runs; throwing rejects the call.
 */
public interface Interceptor {
    void intercept(ActionInvocation invocation);
}
