/*
 * Single-method callback that receives one result of type R per call.
 */
package com.hihonor.hmf.orb.aidl.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
