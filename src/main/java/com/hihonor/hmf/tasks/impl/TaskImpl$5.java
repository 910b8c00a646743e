package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.Continuation;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.Task;

/**
 * Completes taskImpl with the plain value the continuation returns.
 */
class TaskImpl$5
implements OnCompleteListener<Object> {
    public Continuation continuation;
    public TaskImpl taskImpl;

    TaskImpl$5(TaskImpl taskImpl, Continuation continuation) {
        this.taskImpl = taskImpl;
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task task) {
        // Cancellation passes through without calling the continuation. Failures still reach it.
        if (task.isCanceled()) {
            this.taskImpl.trySetCanceled();
            return;
        }
        try {
            Object result = this.continuation.then(task);
            this.taskImpl.setResult(result);
            return;
        }
        catch (Exception e) {
            this.taskImpl.setException(e);
            return;
        }
    }
}
