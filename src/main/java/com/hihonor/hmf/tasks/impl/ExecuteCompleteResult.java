package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.ExecuteResult;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Calls the listener with the completed task on the executor.
 */
class ExecuteCompleteResult<TResult> implements ExecuteResult<TResult> {
    private final Executor executor;
    private final OnCompleteListener<TResult> listener;

    ExecuteCompleteResult(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void execute(final Task<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
    }
}
