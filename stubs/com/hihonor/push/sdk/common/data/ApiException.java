// Stand-in for the vendor push SDK's error type.
package com.hihonor.push.sdk.common.data;

public class ApiException extends Exception {
    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
