package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.ExecuteResult;
import com.hihonor.hmf.tasks.OnCompleteListener;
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
     * Read without the lock by isCanceled, so volatile makes the write in trySetCanceled visible
     * to those readers.
     */
    public volatile boolean canceled;
    public boolean completed;
    public Object result;
    public Exception exception;
    /**
     * Holds pending ExecuteResult entries. It is set to null once they have run, so it is non-null
     * only while the task is incomplete.
     */
    public List listeners;

    public TaskImpl() {
        listeners = new ArrayList();
    }

    @Override
    public final Task addOnCompleteListener(OnCompleteListener listener) {
        return addCompleteListener(TaskExecutors.listenerExecutor(), listener);
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            if (exception != null) {
                // A failed task rethrows its cause wrapped in an unchecked exception instead of
                // returning a result.
                throw new RuntimeException(exception);
            } else {
                return result;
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
            return completed && !isCanceled() && exception == null;
        }
    }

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
    public final Task addCompleteListener(Executor executor, OnCompleteListener listener) {
        return enqueue(new ExecuteCompleteResult(executor, listener));
    }

    /**
     * Runs every queued listener on the calling thread while holding the lock. If one throws, the
     * ones after it do not run. Called only after completed has been set.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ExecuteResult executeResult = (ExecuteResult) iterator.next();
                try {
                    executeResult.execute(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // enqueue never adds once completed is true, so the list is not touched again.
            listeners = null;
        }
    }

    public final boolean trySetCanceled() {
        synchronized (lock) {
            // Only the first completion counts. A later cancel, result or exception is ignored.
            if (completed) {
                return false;
            }

            completed = true;
            canceled = true;
            // Wakes threads waiting on the lock before listeners run.
            lock.notifyAll();
            notifyListeners();
            return true;
        }
    }

    public final void setException(Exception exception) {
        synchronized (lock) {
            // Ignored if already completed.
            if (completed) {
                return;
            }
            completed = true;
            this.exception = exception;
            lock.notifyAll();
            notifyListeners();
        }
    }

    public final Task enqueue(ExecuteResult executeResult) {
        boolean isComplete;
        synchronized (lock) {
            // Checked under the lock so a listener cannot slip in after notifyListeners has
            // emptied the list. A late listener is executed directly, outside the lock.
            isComplete = isComplete();
            if (!isComplete) {
                listeners.add(executeResult);
            }
        }
        if (isComplete) {
            executeResult.execute(this);
        }
        return this;
    }

    public final void setResult(Object result) {
        synchronized (lock) {
            // Ignored if already completed.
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
