package com.hihonor.cloudservice.framework.network.download;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the server answered for a download: its code and headers (lower-case names).
 */
public class DownloadResponse {
    private final Map<String, List<String>> headers = new ConcurrentHashMap<>();
    private volatile int responseCode;
    private String verifyMode;

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /** A verify mode set means the caller checks the file itself, so the size and hash checks are skipped. */
    public String getVerifyMode() {
        return verifyMode;
    }
}
