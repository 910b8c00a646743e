package com.hihonor.smartiot.domain;

/**
 * onSuccess receives a plain Object, so each caller casts the result itself.
 */
public interface CallBack<T> {
    void onSuccess(Object results);

    void onFailure(String code, String message);
}
