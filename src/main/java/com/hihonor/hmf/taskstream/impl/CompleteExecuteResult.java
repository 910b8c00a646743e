package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.taskstream.ExecuteResult;
import com.hihonor.hmf.taskstream.Observer;

/**
 * Terminal completion event.
 */
public class CompleteExecuteResult implements ExecuteResult {
    @Override
    public final void execute(Observer observer) {
        if (observer != null) {
            observer.onComplete();
        }
    }
}
