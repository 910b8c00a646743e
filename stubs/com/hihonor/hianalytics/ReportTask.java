package com.hihonor.hianalytics;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public interface ReportTask extends Runnable {
}
