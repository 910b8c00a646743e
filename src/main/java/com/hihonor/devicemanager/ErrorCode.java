package com.hihonor.devicemanager;

/**
 * Error codes of the device manager SDK.
 */
public final class ErrorCode {
    public static final int INVALID_ARGUMENT = 1;

    private ErrorCode() {
    }
}
