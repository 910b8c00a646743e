/*
 * Receives a stream's values, its Disposable, and one final completion or error.
 */
package com.hihonor.hmf.taskstream;

public interface Observer<TResult> {
    void onNext(Object value);
    void onSubscribe(Disposable disposable);
    void onComplete();
    void onError(Exception exception);
}
