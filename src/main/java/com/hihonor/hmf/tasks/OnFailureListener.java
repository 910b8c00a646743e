/*
 * Callback that receives the exception of a task that ended in failure.
 */
package com.hihonor.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
