/*
 * Turns a failed request into one of the kit's numeric error codes, either from the thrown
 * exception or from the HTTP status. getErrorCode sends IOExceptions to fromException and returns
 * ERROR_UNKNOWN for any other exception.
 */
package com.hihonor.cloudservice.framework.network.util;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Maps request failures to the kit's error codes; 0 means no DNS-relevant error.
 */
public final class ErrorCodeUtil {
    public static final int ERROR_UNKNOWN = 10000100;
    public static final int ERROR_UNKNOWN_HOST = 10000101;
    public static final int ERROR_CONNECT = 10000102;
    public static final int ERROR_TIMEOUT = 10000103;
    public static final int ERROR_SSL = 10000104;
    public static final int ERROR_INTERRUPTED = 10000105;

    public static int getErrorCode(Exception exception) {
        return exception instanceof IOException ? fromException((IOException) exception) : ERROR_UNKNOWN;
    }

    /**
     * The order of checks matters: SocketTimeoutException extends InterruptedIOException, so the
     * timeout test must come before the interrupted test or every timeout would map to
     * ERROR_INTERRUPTED.
     */
    public static int fromException(IOException exception) {
        if (exception instanceof UnknownHostException) {
            return ERROR_UNKNOWN_HOST;
        }
        if (exception instanceof ConnectException || exception instanceof NoRouteToHostException) {
            return ERROR_CONNECT;
        }
        if (exception instanceof SocketTimeoutException) {
            return ERROR_TIMEOUT;
        }
        if (exception instanceof SSLException) {
            return ERROR_SSL;
        }
        if (exception instanceof InterruptedIOException) {
            return ERROR_INTERRUPTED;
        }
        return ERROR_UNKNOWN;
    }

    /** Server errors (5xx) count as failures of the address used; everything else does not. */
    public static int fromResponseCode(int code) {
        // A 5xx status passes through unchanged, so 503 returns 503, while 404 or 200 returns 0.
        return code >= 500 && code < 600 ? code : 0;
    }
}
