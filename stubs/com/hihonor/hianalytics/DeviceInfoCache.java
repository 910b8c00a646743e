package com.hihonor.hianalytics;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class DeviceInfoCache {
    private String sn;
    private String cachedFlag;
    private String udid;
    private String imei;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCachedFlag() {
        return cachedFlag;
    }

    public void setCachedFlag(String cachedFlag) {
        this.cachedFlag = cachedFlag;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
