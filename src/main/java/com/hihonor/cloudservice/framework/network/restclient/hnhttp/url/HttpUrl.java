/*
 * Parses a URL string once with java.net.URL and accepts only http and https, so every HttpUrl
 * that exists has one of those schemes; the original string is kept and returned as it was given.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.url;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A request URL, http or https.
 */
public class HttpUrl {
    private final String urlString;
    private final URL url;

    public HttpUrl(String urlString) {
        this.urlString = urlString;
        try {
            this.url = new URL(urlString);
        } catch (MalformedURLException e) {
            // Malformed input comes out as IllegalArgumentException, with the parse error as its
            // cause.
            throw new IllegalArgumentException("invalid url: " + urlString, e);
        }
        if (!"http".equals(url.getProtocol()) && !"https".equals(url.getProtocol())) {
            throw new IllegalArgumentException("unexpected scheme: " + url.getProtocol());
        }
    }

    public String getHost() {
        return url.getHost();
    }

    /** The explicit port, or the scheme's default. */
    public int getPort() {
        return url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
    }

    public URL getURL() {
        return url;
    }

    public String getUrlString() {
        return urlString;
    }

    @Override
    public String toString() {
        return urlString;
    }
}
