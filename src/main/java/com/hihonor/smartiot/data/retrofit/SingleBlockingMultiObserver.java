/*
 * Turns a Single into a blocking call that returns an Optional. The constructor subscribes at
 * once, and a latch of one is released by success, error or completion. blockingGet waits on that
 * latch and returns the stored value. Errors are stored and logged, never thrown, and a null or
 * missing value gives an empty Optional.
 */
package com.hihonor.smartiot.data.retrofit;

import com.hihonor.smartiot.common.log.LogUtil;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.BlockingHelper;

import java.util.Optional;
import java.util.concurrent.CountDownLatch;

public class SingleBlockingMultiObserver<T> extends CountDownLatch
    implements SingleObserver<T>, CompletableObserver, MaybeObserver<T> {
    private static final String TAG = "SingleBlockingMultiObserver";

    public T value;
    public Throwable error;
    public Disposable disposable;
    public volatile boolean disposed;

    public SingleBlockingMultiObserver(Single<T> single) {
        super(1);
        single.subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // If cancel ran before the subscription arrived, the new subscription is disposed at once.
        disposable = d;
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T t) {
        value = t;
        countDown();
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        countDown();
        LogUtil.warn(TAG, "onError:" + e.getMessage());
    }

    @Override
    public void onComplete() {
        countDown();
    }

    public final void cancel() {
        disposed = true;
        Disposable d = disposable;
        if (d != null) {
            d.dispose();
        }
    }

    public Optional<T> blockingGet() {
        if (getCount() != 0) {
            try {
                // verifyNonBlocking lets RxJava refuse the wait on threads its plugins mark as
                // non-blocking.
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                // An interrupt cancels the subscription and restores the thread's interrupt flag,
                // then falls through to return whatever value is set.
                cancel();
                Thread.currentThread().interrupt();
            }
        }
        if (value == null) {
            return Optional.empty();
        }
        return Optional.of(value);
    }
}
