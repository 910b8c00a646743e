/*
 * Async result listener: onSuccess gets the value; onFailure gets a code and a message.
 */
package com.hihonor.smartiot.domain;

public interface CallBack<T> {
    void onSuccess(T results);

    void onFailure(String code, String message);
}
