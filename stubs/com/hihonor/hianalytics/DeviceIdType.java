package com.hihonor.hianalytics;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public enum DeviceIdType {
    UDID, IMEI, SN, EMPTY
}
