/*
 * Holds a per-operation timeout in nanoseconds and an optional absolute deadline, which
 * AsyncTimeout reads when scheduling.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.timeout;

import java.util.concurrent.TimeUnit;

public class Timeout {
    public boolean hasDeadline;

    public long deadlineNanos;

    public long timeoutNanos;

    /**
     * Callers check hasDeadline first, since reading the deadline when none is set throws
     * IllegalStateException.
     */
    public long deadlineNanos() {
        if (this.hasDeadline)
            return this.deadlineNanos;
        throw new IllegalStateException("No deadline");
    }

    public boolean hasDeadline() {
        return this.hasDeadline;
    }

    /**
     * Converts the value to nanoseconds; zero is allowed and means no timeout, while a negative
     * value or a null unit is rejected.
     */
    public Timeout timeout(long timeout, TimeUnit unit) {
        if (timeout >= 0L) {
            if (unit != null) {
                this.timeoutNanos = unit.toNanos(timeout);
                return this;
            }
            throw new IllegalArgumentException("unit == null");
        }
        throw new IllegalArgumentException("timeout < 0: " + timeout);
    }

    public long timeoutNanos() {
        return this.timeoutNanos;
    }
}
