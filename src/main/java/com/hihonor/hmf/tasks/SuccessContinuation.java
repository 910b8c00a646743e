package com.hihonor.hmf.tasks;

/**
 * Runs with the result of a successful source task and returns the task that follows it.
 */
public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
