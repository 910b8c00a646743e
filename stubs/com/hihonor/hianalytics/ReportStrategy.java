package com.hihonor.hianalytics;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class ReportStrategy {
    private static final ReportStrategy DEFAULT = new ReportStrategy(10 * 60 * 1000L);

    public final long intervalMillis;

    public ReportStrategy(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public static ReportStrategy getDefaultStrategy() {
        return DEFAULT;
    }
}
