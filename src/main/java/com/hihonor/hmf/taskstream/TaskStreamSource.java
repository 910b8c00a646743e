/*
 * Producer side of a stream: it owns a TaskStreamImpl, forwards emitNext, setError and complete to
 * it, and hands the same object out as the TaskStream for readers. Disposing clears the stream
 * first, then runs disposeAction once and drops it so a second dispose skips it.
 */
package com.hihonor.hmf.taskstream;

import com.hihonor.hmf.taskstream.impl.TaskStreamImpl;

public class TaskStreamSource<TResult> implements Disposable {
    public TaskStreamImpl<TResult> impl = new TaskStreamImpl<>();

    public Action disposeAction;

    public TaskStreamSource(Disposable disposable) {
        if (disposable != null) {
            this.setDisposable(disposable);
        }
    }

    public TaskStream<TResult> getStream() {
        return impl;
    }

    public void complete() {
        this.impl.complete();
    }

    public void setError(Exception e) {
        this.impl.error(e);
    }

    public void emitNext(Object value) {
        this.impl.next(value);
    }

    @Override
    public void dispose() {
        impl.disposeStream();
        if (disposeAction != null) {
            disposeAction.run();
            disposeAction = null;
        }
    }

    public void setDisposable(Disposable d) {
        impl.setDisposable(d);
    }

}
