package com.hihonor.cloudservice.honorid.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.concurrent.atomic.AtomicBoolean;

/*
 * Stand-in for the vendor account SDK's task base: runs the task (c) under a timeout. When the
 * timeout fires first, b_3 turns true and g is called; f ends the wait.
 */
public abstract class b {
    private static final long DEFAULT_TIMEOUT_MILLIS = 30000L;

    /** Context the task works in. */
    public Context c_3;

    /** Timed out: a result that comes after it is dropped. */
    public final AtomicBoolean b_3 = new AtomicBoolean(false);

    private final long timeoutMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (b_3.compareAndSet(false, true)) {
                g(null);
            }
        }
    };

    protected b(Context context, Long timeoutMillis) {
        this.c_3 = context;
        this.timeoutMillis = timeoutMillis == null ? DEFAULT_TIMEOUT_MILLIS : timeoutMillis;
    }

    /** Execute: calls the service. */
    public abstract void c();

    /** onError. */
    public void d(ErrorStatus errStatus) {
        Log.w("AccountTask", "error " + errStatus);
    }

    /** Start: arms the timeout, then executes. */
    public void e() {
        handler.postDelayed(timeout, timeoutMillis);
        c();
    }

    /** Finish: the result came in time, the timeout is disarmed. */
    public void f() {
        handler.removeCallbacks(timeout);
    }

    /** onTimeout. */
    public void g(ErrorStatus errStatus) {
        d(errStatus);
    }
}
