package com.hihonor.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors on which task listeners and stream observers are called: the main thread, in the order
 * the calls were posted.
 */
public final class TaskExecutors {
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private TaskExecutors() {
    }

    public static Executor listenerExecutor() {
        return MAIN_THREAD;
    }

    public static Executor observerExecutor() {
        return MAIN_THREAD;
    }
}
