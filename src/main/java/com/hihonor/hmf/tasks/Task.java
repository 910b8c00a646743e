/*
 * Abstract contract that concrete task classes implement. Callers either attach listeners per
 * outcome, or chain continuations that yield a new Task, or poll isComplete, isSuccessful and
 * isCanceled before reading getResult or getException. Each add method returns a Task, so
 * registrations can be chained. The Executor overloads name where that listener is to run.
 */
package com.hihonor.hmf.tasks;

import java.util.concurrent.Executor;

/**
 * Result of an asynchronous operation, completed once by a result, an exception or cancellation.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnCanceledListener(OnCanceledListener listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);

    /**
     * The continuation receives the source task whatever its outcome, and its return value becomes
     * the new task's result.
     */
    public abstract <R> Task<R> continueWith(Continuation<TResult, R> continuation);

    /**
     * Unlike continueWith, the continuation returns a Task, so a further asynchronous step can be
     * chained without nesting tasks.
     */
    public abstract <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation);

    public abstract <R> Task<R> onSuccessTask(SuccessContinuation<TResult, R> continuation);

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
