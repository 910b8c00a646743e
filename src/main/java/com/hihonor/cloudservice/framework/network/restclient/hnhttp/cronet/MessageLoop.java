package com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * An Executor whose tasks run only on the thread inside runLoop. The loop ends when a task clears
 * running, the deadline passes, or a task throws.
 */
class MessageLoop implements Executor {
    /**
     * A queue of Runnables to run on the loop thread.
     */
    public final BlockingQueue queue = new LinkedBlockingQueue();

    /**
     * Timeout in nanoseconds, -1 by default.
     */
    public long timeoutNanos;

    /**
     * True if {@link #runLoop} has been called on the message loop thread.
     */
    public boolean running;

    /**
     * True if the message loop thread is failed. {@link #runtimeException} and
     * {@link #interruptedException} holds the exception thrown by the thread.
     */
    public boolean failed;

    /**
     * The exeption that caused the message loop thread failed.
     */
    public RuntimeException runtimeException;

    /**
     * The interrupted exception thrown by blocking operations in {@link #runLoop}.
     */
    public InterruptedIOException interruptedException;

    public MessageLoop() {
        timeoutNanos = -1;
    }

    /**
     * Runs the message loop in current thread for at most {@code timeoutMillis} milliseconds and
     * until it is stopped. Propagates the runtime exception or the interruption exception thrown
     * during recent {@link #runLoop} invocation into current thread if this message loop has
     * already failed.
     *
     * @throws IllegalStateException if the looper is already running.
     */
    public void runLoop(int timeoutMillis) throws InterruptedIOException {
        final long startNanos = System.nanoTime();
        // For example, 500 ms becomes 500,000,000 ns. The deadline is fixed at startNanos plus
        // this value for the whole run, not per task.
        final long timeoutNanos = TimeUnit.NANOSECONDS.convert(timeoutMillis, TimeUnit.MILLISECONDS);
        // A failed loop cannot be reused. Every later call rethrows the stored exception, and the
        // interrupted one takes precedence.
        if (failed) {
            // Propagate the runtime exception or interrupted exception
            if (interruptedException != null) {
                throw interruptedException;
            }
            throw runtimeException;
        }
        if (running) {
            throw new IllegalStateException("Cannot run loop when it is already running.");
        }
        running = true;

        try {
            while (running) {
                // A timeout of 0 means each task is awaited without limit.
                if (timeoutMillis == 0) {
                    Runnable nextTask = nextTask(false, 0);
                    nextTask.run();
                } else {
                    // The remaining budget shrinks as tasks run. With 1000 ms allowed and 300 ms
                    // elapsed, the wait is at most 700 ms. At zero or below, an empty queue times
                    // out at once.
                    Runnable nextTask = nextTask(true, startNanos + timeoutNanos - System.nanoTime());
                    nextTask.run();
                }
            }
        } catch (InterruptedIOException ex) {
            // Remember the failure so that later runs rethrow it.
            running = false;
            // SocketTimeoutException is an InterruptedIOException, so a timeout also marks the
            // loop as permanently failed.
            failed = true;
            interruptedException = ex;
            throw ex;
        } catch (RuntimeException ex) {
            running = false;
            failed = true;
            runtimeException = ex;
            throw ex;
        }
    }

    /**
     * Retrieves the next task from the queue, possibly blocking until a entry becomes available.
     *
     * @param timed perform a timed get if true, otherwise untimed get
     * @param nanos the time to wait
     * @throws InterruptedIOException if the thread is interrupted or the waiting time elapsed
     */
    public final Runnable nextTask(boolean timed, long nanos) throws InterruptedIOException {
        Runnable nextTask;
        try {
            if (!timed) {
                nextTask = (Runnable) queue.take();
            } else {
                nextTask = (Runnable) queue.poll(nanos, TimeUnit.NANOSECONDS);
            }
        } catch (InterruptedException e) {
            // Interruption is reported as an IOException subtype, with the original exception kept
            // as its cause.
            InterruptedIOException interruptedIOException = new InterruptedIOException();
            interruptedIOException.initCause(e);
            throw interruptedIOException;
        }

        if (nextTask == null) {
            // Only a timed poll that ran out can yield null, since take() never returns null.
            throw new SocketTimeoutException("loop timeout");
        }

        return nextTask;
    }

    /**
     * Ends the running loop after the task that calls it.
     */
    public void quit() {
        running = false;
    }

    public void execute(Runnable command) {
        if (command == null) {
            // Null is rejected because the queue cannot hold null.
            throw new IllegalArgumentException();
        }
        try {
            // The queue is unbounded, so put only waits on interruption. That is turned into
            // RejectedExecutionException because execute cannot throw checked exceptions.
            queue.put(command);
        } catch (InterruptedException e) {
            throw new RejectedExecutionException(e);
        }
    }
}
