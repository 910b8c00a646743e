/*
 * Turns download failures into integer error codes, either from the words of a lower-case
 * exception message or from the class of an IOException. Each check runs in a fixed order and
 * returns at the first match, and 1102 is the fallback of both lookups. isInterruptError lets
 * callers set an interrupt apart from network errors.
 */
package com.hihonor.cloudservice.framework.network.download.internal.constants;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Download error codes. 1101 is an interrupt; 1102xx are network errors, of which 110201, 110203,
 * 110204, 110205 and 110210 may be retried.
 */
public final class ExceptionCode {
    public static final int UNKNOWN = 1100;
    public static final int INTERRUPT = 1101;
    public static final int NETWORK = 1102;
    public static final int TIMEOUT = 110200;
    public static final int CONNECTION_RESET = 110201;
    public static final int UNKNOWN_HOST = 110202;
    public static final int CONNECT_FAILED = 110203;
    public static final int NO_ROUTE = 110204;
    public static final int SOCKET = 110205;
    public static final int SSL = 110206;
    public static final int UNEXPECTED_END = 110210;

    public static boolean isInterruptError(int code) {
        return code == INTERRUPT;
    }

    /** The code a lower-case message tells, or 1102 when it tells nothing. */
    public static int getCodeByMessage(String message) {
        if (message.contains("connection reset")) {
            return CONNECTION_RESET;
        }
        if (message.contains("unexpected end of stream")) {
            return UNEXPECTED_END;
        }
        if (message.contains("timeout") || message.contains("timed out")) {
            return TIMEOUT;
        }
        return NETWORK;
    }

    /**
     * ConnectException and NoRouteToHostException are subclasses of SocketException, so they must
     * be tested before it. Otherwise a refused connection would come back as 110205 and not as
     * 110203.
     */
    public static int getCodeByException(IOException exception, String message) {
        if (exception instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }
        if (exception instanceof ConnectException) {
            return CONNECT_FAILED;
        }
        if (exception instanceof NoRouteToHostException) {
            return NO_ROUTE;
        }
        if (exception instanceof SocketException) {
            return SOCKET;
        }
        if (exception instanceof SSLException) {
            return SSL;
        }
        return NETWORK;
    }
}
