package com.hihonor.smartiot.data.retrofit;

import com.hihonor.smartiot.common.log.LogUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.util.BlockingHelper;

import org.reactivestreams.Subscription;

import java.util.Optional;
import java.util.concurrent.CountDownLatch;

/**
 * Blocks for the first item of a Flowable, in the manner of SingleBlockingMultiObserver: the first
 * onNext, onError or onComplete releases blockingFirst, and the subscription is then cancelled.
 */
public class FlowBlockingFirstSubscriber<T> extends CountDownLatch implements FlowableSubscriber<T> {
    private static final String TAG = "FlowBlockingFirstSubscriber";

    public T value;
    public Throwable error;
    public Subscription subscription;
    public volatile boolean cancelled;

    public FlowBlockingFirstSubscriber(Flowable<T> flowable) {
        super(1);
        flowable.subscribe(this);
    }

    @Override
    public void onSubscribe(Subscription s) {
        subscription = s;
        if (cancelled) {
            s.cancel();
        } else {
            s.request(1);
        }
    }

    @Override
    public void onNext(T t) {
        if (value == null) {
            value = t;
            cancel();
            countDown();
        }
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
        cancelled = true;
        Subscription s = subscription;
        if (s != null) {
            s.cancel();
        }
    }

    /**
     * Errors are not rethrown. Error, completion without an item and interruption all give an
     * empty Optional.
     */
    public Optional<T> blockingFirst() {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                cancel();
                Thread.currentThread().interrupt();
            }
        }
        return Optional.ofNullable(value);
    }
}
