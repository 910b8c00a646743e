/*
 * Callback given the finished task itself, to inspect whatever its outcome.
 */
package com.hihonor.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
