package com.hihonor.honorid.core.helper.handler;

/* Stand-in for the vendor account SDK's error status: an error code and its reason. */
public class ErrorStatus {
    private final int errorCode;
    private final String errorReason;

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    /** Error code. */
    public int c() {
        return errorCode;
    }

    /** Error reason. */
    public String d() {
        return errorReason;
    }

    @Override
    public String toString() {
        return "ErrorStatus{" + errorCode + ", " + errorReason + "}";
    }
}
