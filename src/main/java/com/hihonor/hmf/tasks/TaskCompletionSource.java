package com.hihonor.hmf.tasks;

import com.hihonor.hmf.tasks.impl.TaskImpl;

/**
 * Producer side of a Task: the first of setResult, setException or trySetCanceled completes it.
 */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }

    public boolean trySetCanceled() {
        return task.trySetCanceled();
    }
}
