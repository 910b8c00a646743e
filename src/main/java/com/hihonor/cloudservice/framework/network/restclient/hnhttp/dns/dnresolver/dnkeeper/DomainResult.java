/*
 * Mutable holder for one lookup's addresses, together with a type, the source number that
 * DNResolverManager stamps, and a creation time taken at construction. Caches and resolvers read
 * it through getIpList, isEmpty and isExpired. Addresses are made with Address.Builder, which
 * defaults the record type to "A" and the ttl to 0.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The addresses one resolve gave for a domain, with where they came from and when.
 */
public class DomainResult {
    private int type;
    private int source;
    /**
     * Set when the object is made, so the ttl clock starts at construction unless setCreateTime
     * moves it.
     */
    private long createTime = System.currentTimeMillis();
    private List<Address> addressList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void addAddress(Address address) {
        addressList.add(address);
    }

    public List<Address> getAddressList() {
        // Callers get a read-only view; adding goes only through addAddress.
        return Collections.unmodifiableList(addressList);
    }

    public void setAddressList(List<Address> addressList) {
        // Copies the given list, so later changes to the caller's list don't reach this result; a
        // null list throws NullPointerException.
        this.addressList = new ArrayList<>(addressList);
    }

    /**
     * Gives the address texts in insertion order; an empty result gives an empty list.
     */
    public List<String> getIpList() {
        List<String> ips = new ArrayList<>(addressList.size());
        for (Address address : addressList) {
            ips.add(address.getValue());
        }
        return ips;
    }

    public boolean isEmpty() {
        return addressList.isEmpty();
    }

    /** Expired once the shortest positive ttl has passed since creation; a ttl of 0 never expires. */
    public boolean isExpired() {
        // abs turns the negative gap left by a clock set back into a positive age, so the result
        // still ages instead of looking newly made.
        long elapsed = Math.abs(System.currentTimeMillis() - createTime);
        for (Address address : addressList) {
            // Example: ttls 0, 60000 and 30000 with 40000 ms elapsed. The 0 is skipped, 60000 is
            // not reached and 30000 is, so the result is expired. An empty list is never expired.
            if (address.getTtl() > 0 && elapsed >= address.getTtl()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "DomainResult{source=" + source + ", type=" + type + ", addresses=" + addressList + '}';
    }

    /**
     * One address: its text, its record type ("A" or "AAAA") and its ttl in milliseconds.
     */
    public static class Address {
        private final String value;
        private final String type;
        private final long ttl;

        Address(Builder builder) {
            this.value = builder.value;
            this.type = builder.type;
            this.ttl = builder.ttl;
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
            return value;
        }

        public static class Builder {
            private String value;
            /**
             * The record type stays "A" unless type is called.
             */
            private String type = "A";
            /**
             * The ttl defaults to 0, which isExpired treats as never expiring.
             */
            private long ttl;

            public Builder value(String value) {
                this.value = value;
                return this;
            }

            public Builder type(String type) {
                this.type = type;
                return this;
            }

            public Builder ttl(long ttl) {
                this.ttl = ttl;
                return this;
            }

            public Address build() {
                return new Address(this);
            }
        }
    }
}
