package com.hihonor.cloudservice.honorid.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.concurrent.atomic.AtomicBoolean;

/*
 * Stand-in for the vendor account SDK's task base: runs the task (execute) under a timeout, once the
 * account service of taskContext is connected. When the timeout fires first, timedOut turns true and
 * onTimeout is called; finish ends the wait.
 */
public abstract class b {
    private static final long DEFAULT_TIMEOUT_MILLIS = 30000L;

    /** Context the task works in. */
    public Context taskContext;

    /** Timed out: a result that comes after it is dropped. */
    public final AtomicBoolean timedOut = new AtomicBoolean(false);

    private final long timeoutMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (timedOut.compareAndSet(false, true)) {
                onTimeout(null);
            }
        }
    };

    protected b(Context context, Long timeoutMillis) {
        this.taskContext = context;
        this.timeoutMillis = timeoutMillis == null ? DEFAULT_TIMEOUT_MILLIS : timeoutMillis;
    }

    /** Execute: calls the service. */
    public abstract void execute();

    /** onError. */
    public void onError(ErrorStatus errStatus) {
        Log.w("AccountTask", "error " + errStatus);
    }

    /** Start: arms the timeout, then executes once the account service is connected. */
    public void start() {
        handler.postDelayed(timeout, timeoutMillis);
        a.whenConnected(taskContext, this::execute);
    }

    /** Finish: the result came in time, the timeout is disarmed. */
    public void finish() {
        handler.removeCallbacks(timeout);
    }

    /** onTimeout. */
    public void onTimeout(ErrorStatus errStatus) {
        onError(errStatus);
    }
}
