package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns;

/**
 * How a host is resolved now: its resolve source, the DNS type last used and when the source was
 * switched.
 */
public class DnsInfo {
    private int dnsType = 4;
    private int source = 4;
    private long switchTime;

    public int getDnsType() {
        return dnsType;
    }

    public void setDnsType(int dnsType) {
        this.dnsType = dnsType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(long switchTime) {
        this.switchTime = switchTime;
    }
}
