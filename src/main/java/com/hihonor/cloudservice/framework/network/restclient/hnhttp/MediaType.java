package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A Content-Type value: "type/subtype" with an optional charset parameter.
 */
public final class MediaType {
    private final String mediaType;
    private final String type;
    private final String subtype;
    private final String charset;

    private MediaType(String mediaType, String type, String subtype, String charset) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    /** Null when the text has no "type/subtype". */
    public static MediaType parse(String string) {
        if (string == null) {
            return null;
        }
        String[] parts = string.split(";");
        String[] typeSubtype = parts[0].trim().split("/");
        if (typeSubtype.length != 2 || typeSubtype[0].isEmpty() || typeSubtype[1].isEmpty()) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String[] pair = parts[i].trim().split("=", 2);
            if (pair.length == 2 && "charset".equalsIgnoreCase(pair[0].trim())) {
                charset = pair[1].trim().replace("\"", "");
            }
        }
        return new MediaType(string, typeSubtype[0].toLowerCase(Locale.ROOT),
            typeSubtype[1].toLowerCase(Locale.ROOT), charset);
    }

    public String type() {
        return type;
    }

    public String subtype() {
        return subtype;
    }

    public Charset charset() {
        try {
            return charset == null ? null : Charset.forName(charset);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
