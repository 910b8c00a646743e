/*
 * Queued error event: when dispatched it passes the stored exception to onError, and does nothing
 * if the observer is null, as after disposal.
 */
package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.taskstream.ExecuteResult;
import com.hihonor.hmf.taskstream.Observer;

public class ExceptionExecuteResult<TResult extends Exception> implements ExecuteResult {
    public Exception exception;

    public ExceptionExecuteResult(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final void execute(Observer observer) {
        if (observer != null) {
            observer.onError(this.exception);
        }
    }
}
