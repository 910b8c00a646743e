package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.taskstream.Consumer;
import com.hihonor.hmf.taskstream.Disposable;
import com.hihonor.hmf.taskstream.Observer;

/**
 * Passes values and errors to separate consumers. Completion is ignored.
 */
class TaskStreamImpl$3
implements Observer<Object> {
    public Consumer errorConsumer;
    public Consumer nextConsumer;
    public TaskStreamImpl owner;

    TaskStreamImpl$3(TaskStreamImpl taskStreamImpl, Consumer nextConsumer, Consumer errorConsumer) {
        this.owner = taskStreamImpl;
        this.nextConsumer = nextConsumer;
        this.errorConsumer = errorConsumer;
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
        // Exceptions from the error consumer are swallowed, so they never reach the executor
        // thread.
        try {
            this.errorConsumer.accept(exception);
            return;
        }
        catch (Exception e) {
            return;
        }
    }

    @Override
    public void onNext(Object object) {
        // Exceptions from the value consumer are swallowed the same way.
        try {
            this.nextConsumer.accept(object);
            return;
        }
        catch (Exception e) {
            return;
        }
    }
}
