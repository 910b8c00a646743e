package com.hihonor.hmf.taskstream;

public interface Disposable {
    /**
     * Ends a subscription so that no further events are delivered.
     */
    void dispose();
}
