/*
 * Reads the no-cache, no-store and max-age directives from every Cache-Control header in a header
 * list; all other directives are ignored.
 */
package com.hihonor.cloudservice.framework.network.cache;

import com.hihonor.cloudservice.framework.network.restclient.Headers;

import java.util.Locale;

/**
 * The directives of a Cache-Control header.
 */
public final class CacheControl {
    private boolean noCache;
    private boolean noStore;
    /**
     * -1 means no usable max-age was found, which is also the result for null headers.
     */
    private int maxAgeSeconds = -1;

    public static CacheControl parse(Headers headers) {
        CacheControl result = new CacheControl();
        if (headers == null) {
            return result;
        }
        for (int i = 0; i < headers.size(); i++) {
            if (!"Cache-Control".equalsIgnoreCase(headers.name(i))) {
                continue;
            }
            // Directives are split on commas and their names lower-cased, so "Max-Age=60,
            // NO-CACHE" sets maxAgeSeconds to 60 and sets noCache. A later max-age overrides an
            // earlier one.
            for (String directive : headers.value(i).split(",")) {
                String[] pair = directive.trim().split("=", 2);
                String name = pair[0].trim().toLowerCase(Locale.ROOT);
                if ("no-cache".equals(name)) {
                    result.noCache = true;
                } else if ("no-store".equals(name)) {
                    result.noStore = true;
                } else if ("max-age".equals(name) && pair.length == 2) {
                    try {
                        // Quotes are stripped first, so max-age="120" gives 120. A value that
                        // still fails to parse resets the result to -1, and a bare max-age without
                        // '=' is skipped.
                        result.maxAgeSeconds = Integer.parseInt(pair[1].trim().replace("\"", ""));
                    } catch (NumberFormatException e) {
                        result.maxAgeSeconds = -1;
                    }
                }
            }
        }
        return result;
    }

    public boolean noCache() {
        return noCache;
    }

    public boolean noStore() {
        return noStore;
    }

    public int maxAgeSeconds() {
        return maxAgeSeconds;
    }
}
