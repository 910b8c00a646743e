package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

/**
 * Completes the source with the callable's return value, or with the Exception it throws. Errors
 * that are not Exceptions propagate.
 */
class TaskManager$1
implements Runnable {
    public Callable callable;
    public TaskCompletionSource completionSource;

    TaskManager$1(Callable callable, TaskCompletionSource taskCompletionSource) {
        this.callable = callable;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        try {
            this.completionSource.setResult(this.callable.call());
            return;
        }
        catch (Exception e) {
            this.completionSource.setException(e);
            return;
        }
    }
}
