package com.hihonor.hianalytics;

import android.content.Context;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class ReportScheduler {
    private static ReportScheduler instance;

    public long nextReportTime;
    public int lastResultCode;

    public static synchronized ReportScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new ReportScheduler();
        }
        return instance;
    }

    /** The next report is due one strategy interval from now. */
    public synchronized void schedule(ReportStrategy strategy, int resultCode) {
        lastResultCode = resultCode;
        nextReportTime = System.currentTimeMillis() + strategy.intervalMillis;
    }
}
