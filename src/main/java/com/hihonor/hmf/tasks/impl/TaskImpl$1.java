package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.OnSuccessListener;
import com.hihonor.hmf.tasks.SuccessContinuation;
import com.hihonor.hmf.tasks.Task;

/**
 * When the source succeeds, runs the continuation and gives taskImpl the same result, cancellation
 * or exception as the returned task.
 */
class TaskImpl$1
implements OnSuccessListener<Object> {
    public SuccessContinuation continuation;
    public TaskImpl taskImpl;

    TaskImpl$1(TaskImpl taskImpl, SuccessContinuation continuation) {
        this.taskImpl = taskImpl;
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object object) {
        Task task;
        try {
            // An exception from the continuation fails taskImpl directly.
            task = this.continuation.then(object);
        }
        catch (Exception e) {
            this.taskImpl.setException(e);
            return;
        }
        // A null task fails taskImpl so it still completes.
        if (task == null) {
            this.taskImpl.setException(new NullPointerException("SuccessContinuation returned null"));
            return;
        }
        task.addOnCompleteListener(new OnCompleteListener<Object>() {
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
