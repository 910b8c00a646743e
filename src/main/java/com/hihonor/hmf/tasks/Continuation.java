package com.hihonor.hmf.tasks;

/**
 * Runs when the source task completes, whatever its outcome.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
