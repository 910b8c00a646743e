package com.hihonor.hmf.taskstream;

public interface TaskStream<TResult> {
    /**
     * TaskStreamImpl accepts one observer. Subscribing a different one throws.
     */
    void subscribe(Observer observer);

    /**
     * Passes values to the consumer; the returned Disposable ends the subscription.
     */
    Disposable subscribe(Consumer<TResult> consumer);

    /**
     * Passes values and errors to separate consumers.
     */
    Disposable subscribe(Consumer<TResult> nextConsumer, Consumer<Exception> errorConsumer);
}
