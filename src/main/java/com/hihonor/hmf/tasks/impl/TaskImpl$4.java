package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.Continuation;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.Task;

/**
 * Runs the continuation on every outcome, including failure and cancellation, then gives taskImpl
 * the outcome of the returned task.
 */
class TaskImpl$4
implements OnCompleteListener<Object> {
    public Continuation continuation;
    public TaskImpl taskImpl;

    TaskImpl$4(TaskImpl taskImpl, Continuation continuation) {
        this.taskImpl = taskImpl;
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task task) {
        Task nextTask;
        try {
            // An exception from the continuation fails taskImpl.
            nextTask = (Task)this.continuation.then(task);
        }
        catch (Exception e) {
            this.taskImpl.setException(e);
            return;
        }
        // A null task fails taskImpl so it still completes.
        if (nextTask == null) {
            this.taskImpl.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        nextTask.addOnCompleteListener(new OnCompleteListener<Object>() {
            @Override
            public final void onComplete(Task task) {
                if (task.isSuccessful()) {
                    taskImpl.setResult(task.getResult());
                    return;
                }
                if (task.isCanceled()) {
                    taskImpl.trySetCanceled();
                    return;
                }
                taskImpl.setException(task.getException());
            }
        });
    }
}
