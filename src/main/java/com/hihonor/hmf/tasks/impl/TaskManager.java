package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.Continuation;
import com.hihonor.hmf.tasks.OnCanceledListener;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.OnFailureListener;
import com.hihonor.hmf.tasks.OnSuccessListener;
import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskManager {
    /** Runs listeners on the thread that completes the task. */
    static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    /**
     * One listener for all three outcomes. Each counts the latch down once, so a waiter is
     * released however the task ends. The latch must be set before this is registered.
     */
    public static class OnListener<TResult> implements OnCanceledListener, OnFailureListener,
            OnSuccessListener<TResult> {
        public CountDownLatch latch;

        @Override
        public final void onCanceled() {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public final void onSuccess(Object result) {
            latch.countDown();
        }
    }

    /**
     * Runs the callable on the executor. The task completes with the callable's return value, or
     * with the Exception it throws. Errors that are not Exceptions propagate.
     */
    public static <TResult> Task<TResult> callInBackground(Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> completionSource = new TaskCompletionSource<>();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    completionSource.setResult(callable.call());
                    return;
                }
                catch (Exception e) {
                    completionSource.setException(e);
                    return;
                }
            }
        });
        return completionSource.getTask();
    }

    /**
     * Blocks until the task completes and returns its result. A failed task throws
     * ExecutionException with its exception as cause, a canceled one CancellationException.
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        if (!task.isComplete()) {
            OnListener<TResult> listener = new OnListener<>();
            listener.latch = new CountDownLatch(1);
            task.addOnSuccessListener(IMMEDIATE, listener);
            task.addOnFailureListener(IMMEDIATE, listener);
            task.addOnCanceledListener(IMMEDIATE, listener);
            listener.latch.await();
        }
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is canceled");
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Completes with null once all tasks have completed; fails with the first failed task's
     * exception, or is canceled if one of them was canceled.
     */
    public static Task<Void> whenAll(final Collection<? extends Task<?>> tasks) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        final AtomicInteger remaining = new AtomicInteger(tasks.size());
        if (tasks.isEmpty()) {
            source.setResult(null);
        }
        for (Task<?> task : tasks) {
            ((Task<Object>) task).addOnCompleteListener(new OnCompleteListener<Object>() {
                @Override
                public void onComplete(Task<Object> completed) {
                    if (remaining.decrementAndGet() > 0) {
                        return;
                    }
                    for (Task<?> each : tasks) {
                        if (each.isCanceled()) {
                            source.trySetCanceled();
                            return;
                        }
                        if (!each.isSuccessful()) {
                            source.setException(each.getException());
                            return;
                        }
                    }
                    source.setResult(null);
                }
            });
        }
        return source.getTask();
    }

    /**
     * Yields the tasks themselves once all have completed, failed ones included.
     */
    public static Task<List<Task<?>>> whenAllComplete(final Collection<? extends Task<?>> tasks) {
        return whenAll(tasks).continueWith(new Continuation<Void, List<Task<?>>>() {
            @Override
            public List<Task<?>> then(Task<Void> task) {
                return new ArrayList<Task<?>>(tasks);
            }
        });
    }

    /**
     * Yields the results in the order of the tasks; fails as whenAll does.
     */
    public static Task<List<Object>> whenAllSuccess(final Collection<? extends Task<?>> tasks) {
        return whenAll(tasks).continueWith(new Continuation<Void, List<Object>>() {
            @Override
            public List<Object> then(Task<Void> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                List<Object> results = new ArrayList<>(tasks.size());
                for (Task<?> each : tasks) {
                    results.add(each.getResult());
                }
                return results;
            }
        });
    }
}
