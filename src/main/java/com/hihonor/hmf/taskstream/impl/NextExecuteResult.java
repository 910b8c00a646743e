/*
 * Queued value event that calls onNext with the stored value, or does nothing when the observer
 * read at dispatch time is null.
 */
package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.taskstream.ExecuteResult;
import com.hihonor.hmf.taskstream.Observer;

public class NextExecuteResult<TResult> implements ExecuteResult {
    public Object value;

    public NextExecuteResult(Object value) {
        this.value = value;
    }

    @Override
    public final void execute(Observer observer) {
        if (observer != null) {
            observer.onNext(this.value);
        }
    }
}
