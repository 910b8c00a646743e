/*
 * Callback that a task runs when it ends by cancellation, without arguments.
 */
package com.hihonor.hmf.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
