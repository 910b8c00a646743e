package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.OnCanceledListener;
import com.hihonor.hmf.tasks.OnFailureListener;
import com.hihonor.hmf.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

public class TaskManager {
    /**
     * One listener for all three outcomes. Each counts the latch down once, so a waiter is
     * released however the task ends. The latch must be set before this is registered.
     */
    public static class OnListener<TResult> implements OnCanceledListener, OnFailureListener,
            OnSuccessListener<TResult> {
        public CountDownLatch latch;

        @Override
        public final void onCanceled() {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public final void onSuccess(Object result) {
            latch.countDown();
        }
    }
}
