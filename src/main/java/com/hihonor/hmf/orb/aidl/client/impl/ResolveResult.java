/*
 * Wraps a reply's status code and decoded value. A code of zero counts as success, and the value
 * is null when the reply carried no payload.
 */
package com.hihonor.hmf.orb.aidl.client.impl;

/**
 * One reply: the status code of its header and the decoded payload, if any.
 */
public class ResolveResult<T> {
    private final Status status;
    private final T value;

    public ResolveResult(int statusCode, T value) {
        this.status = new Status(statusCode);
        this.value = value;
    }

    public Status getStatus() {
        return status;
    }

    public T getValue() {
        return value;
    }

    public static class Status {
        private final int statusCode;

        Status(int statusCode) {
            this.statusCode = statusCode;
        }

        public boolean isSuccess() {
            return statusCode == 0;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
