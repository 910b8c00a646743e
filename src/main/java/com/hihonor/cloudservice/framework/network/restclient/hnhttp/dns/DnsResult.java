/*
 * Holds one resolve answer: an int type, a creation time and a list of addresses, each with a
 * value, a record type and a ttl. Addresses enter only through addAddress. Readers get a read-only
 * view of the list, so addresses added later still show through it. toString prints the type and
 * just the address values.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A DNKeeper answer: its type, creation time and addresses.
 */
public class DnsResult {
    private int type;
    /**
     * Defaults to the moment of construction; setCreateTime can replace it.
     */
    private long createTime = System.currentTimeMillis();
    private final List<Address> addressList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<Address> getAddressList() {
        return Collections.unmodifiableList(addressList);
    }

    public void addAddress(Address address) {
        addressList.add(address);
    }

    @Override
    public String toString() {
        return "DnsResult{type=" + type + ", addresses=" + addressList + '}';
    }

    /**
     * One address with its record type and ttl in milliseconds.
     */
    public static class Address {
        private final String value;
        private final String type;
        private final long ttl;

        public Address(String value, String type, long ttl) {
            this.value = value;
            this.type = type;
            this.ttl = ttl;
        }

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }

        public long getTtl() {
            return ttl;
        }

        @Override
        public String toString() {
            // Only the value is printed, so the result's toString shows a list such as [a, b].
            return value;
        }
    }
}
