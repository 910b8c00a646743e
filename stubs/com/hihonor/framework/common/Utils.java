package com.hihonor.framework.common;

import android.os.SystemClock;

/* Stand-in for the vendor framework-common utility library (not in the tree): called members only. */
public final class Utils {
    /** Milliseconds: elapsed since boot (real time) when asked, else wall-clock time. */
    public static long getCurrentTime(boolean isRealTime) {
        return isRealTime ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }
}
