/*
 * Wraps a copy of a byte array, so neither the caller's array nor any array returned later can
 * change the held bytes; utf8 decodes them as UTF-8.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Immutable bytes.
 */
public final class ByteString {
    private final byte[] data;

    public ByteString(byte[] data) {
        // A null array throws NullPointerException at data.length.
        this.data = Arrays.copyOf(data, data.length);
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(data, data.length);
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }
}
