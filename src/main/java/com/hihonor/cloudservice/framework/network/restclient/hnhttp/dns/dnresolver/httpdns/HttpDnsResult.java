/*
 * Holds one HTTP DNS answer for a single domain, adding the domain name, the lazy-update and
 * emergency flags and a retry interval to the address list of DomainResult. getCacheState uses the
 * first address's TTL and the record's creation time to classify the cached answer as fresh, about
 * to expire or expired.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;

import java.util.ArrayList;
import java.util.List;

public class HttpDnsResult extends DomainResult {
    /**
     * Defaults to "" so matching by domain never sees null on an empty result.
     */
    public String domain = "";

    public boolean lazyUpdate = false;

    /**
     * Seconds; parseResponse stores domain_retry_after here, or 600 when that is missing or zero.
     */
    public long retryAfter;

    public String emergency;

    @Override
    public List<String> getIpList() {
        // Keeps address order, so index 0 is the address whose TTL getCacheState reads.
        List<DomainResult.Address> addresses = getAddressList();
        List<String> strings = new ArrayList<>(addresses.size());
        for (DomainResult.Address address : addresses) {
            strings.add(address.getValue());
        }
        return strings;
    }

    public int getCacheState() {
        List<Address> addressList = getAddressList();
        // Records with no addresses, including error items, always count as expired.
        if (addressList.isEmpty()) {
            return 2;
        }

        Address address = addressList.get(0);

        // 0 while well within the TTL, 1 in its last 10 seconds, 2 once expired
        long elapsed = Math.abs(System.currentTimeMillis() - getCreateTime());
        // Example: with a TTL of 600000 ms, 589999 ms elapsed gives 0, 595000 gives 1 and 600000
        // gives 2; the absolute value means a creation time in the future is measured the same
        // way.
        if (elapsed < (
                address.getTtl() - 10 * 1000L)) {
            return 0;
        } else if (elapsed < address.getTtl()) {
            return 1;
        }
        return 2;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isLazyUpdate() {
        return lazyUpdate;
    }

    public void setLazyUpdate(boolean lazyUpdate) {
        this.lazyUpdate = lazyUpdate;
    }

    public long getRetryAfter() {
        return this.retryAfter;
    }

    public void setRetryAfter(long retryAfterSecond) {
        this.retryAfter = retryAfterSecond;
    }

    public String getEmergency() {
        return emergency;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }
}
