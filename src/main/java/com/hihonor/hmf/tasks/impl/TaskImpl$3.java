package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.OnCanceledListener;

/**
 * Forwards cancellation to taskImpl. It does nothing once taskImpl has completed.
 */
class TaskImpl$3
implements OnCanceledListener {
    public TaskImpl taskImpl;

    TaskImpl$3(TaskImpl taskImpl) {
        this.taskImpl = taskImpl;
    }

    @Override
    public final void onCanceled() {
        this.taskImpl.trySetCanceled();
    }
}
