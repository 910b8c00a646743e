package com.hihonor.hmf.tasks;

/**
 * A listener queued on a task, run once the task has completed.
 */
public interface ExecuteResult<TResult> {
    void execute(Task<TResult> task);
}
