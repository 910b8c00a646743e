package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.taskstream.Consumer;
import com.hihonor.hmf.taskstream.Disposable;
import com.hihonor.hmf.taskstream.Observer;

/**
 * Passes values to one Consumer. Completion and errors are ignored.
 */
class TaskStreamImpl$2
implements Observer<Object> {
    public Consumer consumer;
    public TaskStreamImpl owner;

    TaskStreamImpl$2(TaskStreamImpl taskStreamImpl, Consumer consumer) {
        this.owner = taskStreamImpl;
        this.consumer = consumer;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Requires owner.disposable to be set before onSubscribe arrives.
        this.owner.disposable.setDisposable(disposable);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Exception exception) {
    }

    @Override
    public void onNext(Object object) {
        // Exceptions from the consumer are swallowed, so they never reach the executor thread.
        try {
            this.consumer.accept(object);
            return;
        }
        catch (Exception e) {
            return;
        }
    }
}
