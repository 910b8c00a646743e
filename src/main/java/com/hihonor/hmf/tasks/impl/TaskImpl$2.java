package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.OnFailureListener;

/**
 * Forwards a failure to taskImpl. It is ignored if taskImpl has already completed.
 */
class TaskImpl$2
implements OnFailureListener {
    public TaskImpl taskImpl;

    TaskImpl$2(TaskImpl taskImpl) {
        this.taskImpl = taskImpl;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.taskImpl.setException(exception);
    }
}
