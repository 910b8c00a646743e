/*
 * Notifies objects when their timeout or deadline passes, using one daemon watchdog thread. enter
 * inserts the object into a static list behind a sentinel head, kept sorted by fire time, and exit
 * removes it; each enter must be paired with an exit. The watchdog takes the earliest expired node
 * under the class lock and calls timedOut outside it. After sixty idle seconds the watchdog stops,
 * and the next schedule starts a new one.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.timeout;

import com.hihonor.framework.common.Logger;

import java.util.concurrent.TimeUnit;

public class AsyncTimeout extends Timeout {
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);

    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);

    /**
     * Sentinel node that never fires itself; null means no watchdog is running. Guarded by the
     * AsyncTimeout class monitor.
     */
    public static AsyncTimeout head;

    public boolean inQueue;

    public AsyncTimeout next;

    public long timeoutAt;

    // Returns head when the watchdog has been idle long enough to stop.
    public static AsyncTimeout awaitNextTimedOut() throws InterruptedException {
        // Must be called while holding the AsyncTimeout class monitor, as the Watchdog does,
        // because wait requires it; a null result only means the caller should check again.
        AsyncTimeout node = head.next;
        if (node != null) {
            long l = node.remainingNanos(System.nanoTime());
            if (l > 0L) {
                // Splits the remaining time for wait; for example, 2,500,000 ns becomes 2 ms plus
                // 500,000 ns.
                long millis = l / 1000000L;
                AsyncTimeout.class.wait(millis, (int)(l - 1000000L * millis));
                return null;
            }
            head.next = node.next;
            node.next = null;
            return node;
        }
        long startNanos = System.nanoTime();
        AsyncTimeout.class.wait(IDLE_TIMEOUT_MILLIS);
        if (head.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS)
            return head;
        return null;
    }

    /**
     * Returns false when the node was still queued, and true when it was already gone because the
     * watchdog took it as timed out.
     */
    public static synchronized boolean remove(AsyncTimeout node) {
        for (AsyncTimeout asyncTimeout = head; asyncTimeout != null; asyncTimeout = asyncTimeout.next) {
            if (asyncTimeout.next == node) {
                asyncTimeout.next = node.next;
                node.next = null;
                return false;
            }
        }
        return true;
    }

    public static synchronized void schedule(AsyncTimeout node, long timeoutNanos, boolean hasDeadline) {
        if (head == null) {
            head = new AsyncTimeout();
            new Watchdog().start();
        }
        long l = System.nanoTime();
        // When both limits are set, the earlier one wins: a 5 s timeout and a deadline 3 s away
        // give timeoutAt of now plus 3 s.
        if (timeoutNanos != 0L && hasDeadline) {
            node.timeoutAt = l + Math.min(timeoutNanos, node.deadlineNanos() - l);
        } else if (timeoutNanos != 0L) {
            node.timeoutAt = l + timeoutNanos;
        } else if (hasDeadline) {
            node.timeoutAt = node.deadlineNanos();
        } else {
            throw new AssertionError();
        }
        timeoutNanos = node.remainingNanos(l);
        AsyncTimeout asyncTimeout = head;
        while (true) {
            // Walks past every node that fires no later than this one, so nodes with equal times
            // stay in scheduling order.
            if (asyncTimeout.next != null && timeoutNanos >= asyncTimeout.next.remainingNanos(l)) {
                asyncTimeout = asyncTimeout.next;
                continue;
            }
            node.next = asyncTimeout.next;
            asyncTimeout.next = node;
            // Only a new earliest node changes how long the watchdog should sleep, so the watchdog
            // is woken only in that case.
            if (asyncTimeout == head)
                AsyncTimeout.class.notifyAll();
            return;
        }
    }

    public final long remainingNanos(long now) {
        return this.timeoutAt - now;
    }

    public final void enter() {
        if (!this.inQueue) {
            long l = timeoutNanos();
            boolean hasDeadline = hasDeadline();
            // A zero timeout with no deadline means no limit, so nothing is queued and the
            // matching exit returns false.
            if (l == 0L && !hasDeadline)
                return;
            this.inQueue = true;
            schedule(this, l, hasDeadline);
            return;
        }
        throw new IllegalStateException("Unbalanced enter/exit");
    }

    public final boolean exit() {
        if (!this.inQueue)
            return false;
        this.inQueue = false;
        return remove(this);
    }

    public void timedOut() {}

    public static final class Watchdog extends Thread {
        public Watchdog() {
            super("Watchdog");
            setDaemon(true);
        }

        @Override
        public void run() {
            while (true) {
                try {
                    AsyncTimeout asyncTimeout;
                    synchronized (AsyncTimeout.class) {
                        AsyncTimeout candidate = AsyncTimeout.awaitNextTimedOut();
                        if (candidate == null)
                            continue;
                        if (candidate == AsyncTimeout.head) {
                            AsyncTimeout.head = null;
                            return;
                        }
                        asyncTimeout = candidate;
                    }
                    asyncTimeout.timedOut();
                } catch (InterruptedException e) {
                    Logger.i("Watchdog", e.getMessage());
                }
            }
        }
    }
}
