/*
 * Names a domain for a DNKeeper lookup, with its interface id, operation type and acceleration
 * flag. Only the domain name counts for equality.
 */
package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

/**
 * A domain to ask DNKeeper for, with the asking interface and options.
 */
public class RequestHost {
    private final String domainName;
    private String interfaceId;
    private String optType;
    private boolean accelerate;

    public RequestHost(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setInterfaceId(String interfaceId) {
        this.interfaceId = interfaceId;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public void enableAccelerate(boolean accelerate) {
        this.accelerate = accelerate;
    }

    /**
     * Two hosts with the same domain are equal even when their other options differ, so a set or
     * map keeps only one of them.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof RequestHost && domainName.equals(((RequestHost) other).domainName);
    }

    /**
     * Matches equals; a null domain name throws NullPointerException here and in equals.
     */
    @Override
    public int hashCode() {
        return domainName.hashCode();
    }
}
