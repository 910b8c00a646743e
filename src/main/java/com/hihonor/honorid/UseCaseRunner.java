/*
 * Runs a UseCase through a Scheduler. run2 stores the request, wraps the caller's callback in a
 * ResponseForwarder and submits a UseCaseTask. When the use case answers through its callback, the
 * forwarder routes the Bundle to scheduler.notifyResponse. ThreadPoolScheduler delivers it on the
 * main thread.
 */
package com.hihonor.honorid;

import android.os.Bundle;

/**
 * Executes {@link UseCase}.
 *
 */
public final class UseCaseRunner {

    public final Scheduler scheduler;

    /**
     * UseCaseRunner constructor.
     *
     * @param scheduler scheduler
     */
    public UseCaseRunner(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Runs the use case.
     *
     * @param useCase  useCase
     * @param onNewValues onNewValues
     * @param callback callback
     */
    public void run2(UseCase useCase, UseCase.RequestValues onNewValues,
        UseCase.Callback2 callback) {
        // Values and callback are set before submission, because the task reads them on the
        // scheduler's thread.
        useCase.setRequestValues(onNewValues);
        useCase.setCallback(new UseCaseRunner.ResponseForwarder(callback, this));
        scheduler.execute(new UseCaseTask(useCase));
    }

    /**
     * forward response.
     *
     * @param response response
     * @param callback callback
     */
    public void notifyResponse(Bundle response, UseCase.Callback2 callback) {
        this.scheduler.notifyResponse(response, callback);
    }

    public static final class ResponseForwarder implements UseCase.Callback2 {

        public final UseCase.Callback2 callback;

        public final UseCaseRunner runner;

        public ResponseForwarder(UseCase.Callback2 callback, UseCaseRunner runner) {
            this.callback = callback;
            this.runner = runner;
        }

        @Override
        public void onResponse(Bundle response) {
            // The caller's callback is never invoked directly; delivery always goes through the
            // scheduler.
            this.runner.notifyResponse(response, this.callback);
        }
    }

    public static final class UseCaseTask implements Runnable {
        public UseCase useCase;

        public UseCaseTask(UseCase useCase) {
            this.useCase = useCase;
        }

        @Override
        public void run() {
            this.useCase.execute();
        }
    }
}
