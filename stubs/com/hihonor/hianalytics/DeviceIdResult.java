package com.hihonor.hianalytics;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class DeviceIdResult {
    public final DeviceIdType type;
    public final String id;

    public DeviceIdResult(DeviceIdType type, String id) {
        this.type = type;
        this.id = id;
    }
}
