package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns;

import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.hmf.R;

/**
 * Provides the httpdns service address and its host.
 *
 */
public class HttpDnsHelper {

    public String host;

    public String domain;

    /**
     * getHost2
     *
     * @return host of the httpdns domain
     */
    public String getHost2() {
        // The host is derived from getDomain and cached. If the parsed URI has no host, the value
        // stays empty and is parsed again on the next call.
        if (TextUtils.isEmpty(host)) {
            host = Uri.parse(getDomain()).getHost();
        }
        return host;
    }

    /**
     * getDomain
     *
     * @return Domain
     */
    public String getDomain() {
        // Read from resources once, then kept in the field.
        if (TextUtils.isEmpty(domain)) {
            domain = ContextUtil.getContext().getString(R.string.networkkit_httpdns_domain);
        }
        return domain;
    }
}
