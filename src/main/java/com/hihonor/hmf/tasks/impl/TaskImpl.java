/*
 * Holds one outcome (a result, an exception or cancellation) that the first of setResult,
 * setException or trySetCanceled records, and runs registered listeners when it arrives. Every
 * add*Listener method wraps its callback in an OnCompleteListener that filters on the outcome and
 * passes it through addCompleteListener to enqueue. enqueue either stores the listener in the
 * pending list or, if the task is already complete, runs it at once. The setters share one pattern
 * under lock: stop if completed, record the outcome, wake waiters, then let notifyListeners run
 * and drop the pending list. onSuccessTask, continueWithTask and continueWith return a new
 * TaskImpl that listeners on this task complete.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.Continuation;
import com.hihonor.hmf.tasks.ExecuteResult;
import com.hihonor.hmf.tasks.OnCanceledListener;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.OnFailureListener;
import com.hihonor.hmf.tasks.OnSuccessListener;
import com.hihonor.hmf.tasks.SuccessContinuation;
import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Task which is completed with a call to setResult, setException or trySetCanceled.
 */
public final class TaskImpl<TResult> extends Task<TResult> {
    /** Lock that is used for synchronising access to all fields. */
    public final Object lock = new Object();

    /**
     * Volatile so isCanceled can read it without taking the lock; trySetCanceled sets it together
     * with completed.
     */
    public volatile boolean canceled;
    /**
     * Once true the shown code never resets it, and each setter checks it first, so the first
     * outcome wins and later calls are ignored.
     */
    public boolean completed;
    /**
     * Held as Object and cast only in getResult, so setResult does not check the type.
     */
    public Object result;
    /**
     * A non-null exception marks failure for isSuccessful and getResult.
     */
    public Exception exception;
    /**
     * Pending listeners in registration order; notifyListeners sets this to null after the first
     * completion, which is safe only because enqueue checks isComplete under the same lock before
     * adding.
     */
    public List<ExecuteResult<TResult>> listeners;

    public TaskImpl() {
        listeners = new ArrayList<>();
    }

    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // The overloads without an executor all delegate with TaskExecutors.listenerExecutor().
        return addCompleteListener(TaskExecutors.listenerExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return addOnSuccessListener(TaskExecutors.listenerExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor, final OnSuccessListener<TResult> listener) {
        return addCompleteListener(executor, new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                // Passes only successful outcomes; failure and cancellation are ignored here.
                if (task.isSuccessful()) {
                    listener.onSuccess(task.getResult());
                }
            }
        });
    }

    @Override
    public final Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.listenerExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, final OnFailureListener listener) {
        return addCompleteListener(executor, new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                // Failure means neither successful nor canceled; the cancel check matters because
                // a canceled task also has isSuccessful false, yet carries no exception.
                if (!task.isSuccessful() && !task.isCanceled()) {
                    listener.onFailure(task.getException());
                }
            }
        });
    }

    @Override
    public final Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(TaskExecutors.listenerExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, final OnCanceledListener listener) {
        return addCompleteListener(executor, new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                // Fires for cancellation only; success and failure are ignored.
                if (task.isCanceled()) {
                    listener.onCanceled();
                }
            }
        });
    }

    /**
     * When the source succeeds, runs the continuation and gives the new task the same result,
     * cancellation or exception as the returned task.
     */
    @Override
    public final <R> Task<R> onSuccessTask(final SuccessContinuation<TResult, R> continuation) {
        // The three listeners below filter on exclusive outcomes, so exactly one of them completes
        // this derived task.
        final TaskImpl<R> taskImpl = new TaskImpl<>();
        addOnSuccessListener(new OnSuccessListener<TResult>() {
            @Override
            public final void onSuccess(TResult object) {
                Task<R> task;
                try {
                    // An exception from the continuation fails the derived task instead of
                    // escaping into the listener executor.
                    task = continuation.then(object);
                }
                catch (Exception e) {
                    taskImpl.setException(e);
                    return;
                }
                // A null task cannot be chained, so it becomes a NullPointerException failure.
                if (task == null) {
                    taskImpl.setException(new NullPointerException("SuccessContinuation returned null"));
                    return;
                }
                // The derived task mirrors the returned task: success copies the result,
                // cancellation cancels, otherwise its exception is passed on.
                task.addOnCompleteListener(new OnCompleteListener<R>() {
                    @Override
                    public final void onComplete(Task<R> task) {
                        if (task.isSuccessful()) {
                            taskImpl.setResult(task.getResult());
                            return;
                        }
                        if (task.isCanceled()) {
                            taskImpl.trySetCanceled();
                            return;
                        }
                        taskImpl.setException(task.getException());
                    }
                });
            }
        });
        // A failed source skips the continuation and passes its exception straight through.
        addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception exception) {
                taskImpl.setException(exception);
            }
        });
        // A canceled source likewise cancels the derived task without calling the continuation.
        addOnCanceledListener(new OnCanceledListener() {
            @Override
            public final void onCanceled() {
                taskImpl.trySetCanceled();
            }
        });
        return taskImpl;
    }

    /**
     * Runs the continuation on every outcome, including failure and cancellation, then gives the
     * new task the outcome of the returned task.
     */
    @Override
    public final <R> Task<R> continueWithTask(final Continuation<TResult, Task<R>> continuation) {
        final TaskImpl<R> taskImpl = new TaskImpl<>();
        addOnCompleteListener(new OnCompleteListener<TResult>() {
            @Override
            public final void onComplete(Task<TResult> task) {
                Task<R> nextTask;
                try {
                    // The continuation gets the source task itself, whatever its outcome, and can
                    // inspect it.
                    nextTask = continuation.then(task);
                }
                catch (Exception e) {
                    taskImpl.setException(e);
                    return;
                }
                if (nextTask == null) {
                    taskImpl.setException(new NullPointerException("Continuation returned null"));
                    return;
                }
                nextTask.addOnCompleteListener(new OnCompleteListener<R>() {
                    @Override
                    public final void onComplete(Task<R> task) {
                        if (task.isSuccessful()) {
                            taskImpl.setResult(task.getResult());
                            return;
                        }
                        if (task.isCanceled()) {
                            taskImpl.trySetCanceled();
                            return;
                        }
                        taskImpl.setException(task.getException());
                    }
                });
            }
        });
        return taskImpl;
    }

    /**
     * Completes the new task with the plain value the continuation returns.
     */
    @Override
    public final <R> Task<R> continueWith(final Continuation<TResult, R> continuation) {
        final TaskImpl<R> taskImpl = new TaskImpl<>();
        addOnCompleteListener(new OnCompleteListener<TResult>() {
            @Override
            public final void onComplete(Task<TResult> task) {
                // Cancellation short-circuits, but failure still reaches the continuation; for
                // example a source failing with an IOException calls then(task), and a returned
                // value v makes the derived task succeed with v.
                if (task.isCanceled()) {
                    taskImpl.trySetCanceled();
                    return;
                }
                try {
                    R result = continuation.then(task);
                    taskImpl.setResult(result);
                    return;
                }
                catch (Exception e) {
                    taskImpl.setException(e);
                    return;
                }
            }
        });
        return taskImpl;
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            // A failed task throws with its exception wrapped; a canceled or unfinished one
            // returns whatever result holds, null unless setResult ran.
            if (exception != null) {
                throw new RuntimeException(exception);
            } else {
                return (TResult) result;
            }
        }
    }


    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // Example: after setResult(null), completed is true, canceled false and exception
            // null, so the task counts as successful with a null result.
            return completed && !isCanceled() && exception == null;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Creates and adds a new {@code ExecuteCompleteResult} to the queue. When the task is completed,
     * the listener is called on the specified executor.
     *
     * @param executor The executor to handle the listener.
     * @param listener The listener to be called when the task completes.
     * @return This task.
     */
    public final Task<TResult> addCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        // The wrapper keeps the executor and listener together until enqueue runs it.
        return enqueue(new ExecuteCompleteResult<>(executor, listener));
    }

    /**
     * Runs every pending listener in order while holding the lock; any exception escapes as a
     * RuntimeException, ending the loop before later listeners and before the list is cleared.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            Iterator<ExecuteResult<TResult>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ExecuteResult<TResult> executeResult = iterator.next();
                try {
                    executeResult.execute(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Marks the list as consumed; from now on enqueue runs listeners directly.
            listeners = null;
        }
    }

    /**
     * Returns true only when this call moved the task from incomplete to canceled.
     */
    public final boolean trySetCanceled() {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            canceled = true;
            // Wakes any thread blocked in lock.wait() before listeners run.
            lock.notifyAll();
            notifyListeners();
            return true;
        }
    }

    /**
     * A second outcome is silently ignored, with no return value to report it.
     */
    public final void setException(Exception exception) {
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            this.exception = exception;
            lock.notifyAll();
            notifyListeners();
        }
    }

    public final Task<TResult> enqueue(ExecuteResult<TResult> executeResult) {
        boolean isComplete;
        // Checking and adding under one lock prevents a listener from slipping in after
        // completion, when it would never run.
        synchronized (lock) {
            isComplete = isComplete();
            if (!isComplete) {
                listeners.add(executeResult);
            }
        }
        if (isComplete) {
            // Already complete: runs the listener from outside the lock.
            executeResult.execute(this);
        }
        return this;
    }

    /**
     * Accepts null as a valid successful result.
     */
    public final void setResult(Object result) {
        synchronized (lock) {
            if (completed) {
                return;
            }

            completed = true;
            this.result = result;
            lock.notifyAll();
            notifyListeners();
        }
    }
}
