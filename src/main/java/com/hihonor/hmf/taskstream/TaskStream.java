package com.hihonor.hmf.taskstream;

public interface TaskStream<TResult> {
    /**
     * TaskStreamImpl accepts one observer. Subscribing a different one throws.
     */
    void subscribe(Observer observer);
}
