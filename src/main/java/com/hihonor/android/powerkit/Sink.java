/*
 * Listener interface that reports a package's power events over a time span, and its state
 * changes.
 */
package com.hihonor.android.powerkit;

public interface Sink {
    /**
     * Gives the package, a flag, start and end times, and a params string.
     */
    void onPowerEvent(String packageName,
                      int flag,
                      long startTime,
                      long endTime,
                      String params);

    void onStateChange(int flag,
                       int packageType,
                       int state,
                       String packageName,
                       int packageUid);
}
