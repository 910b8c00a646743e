package com.hihonor.cloudservice.framework.network.download.internal.transporter;

import java.util.Map;

/**
 * What one slice request asks for: the URL, its host and the byte range.
 */
public class HttpConnectParams {
    public String requestUrl;
    public String apiHost;
    public long rangeStart;
    public long rangeEnd;
    public boolean useRange;
    public Map extraParams;
}
