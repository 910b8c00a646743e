package com.hihonor.hianalytics.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Deflater;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class JsonCompressor {
    /** Deflates the text and returns it Base64-encoded (one line), or "" for an empty text. */
    public static String compress(String json) {
        if (json == null || json.isEmpty()) {
            return "";
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] buffer = new byte[json.length() + 64];
        int size = 0;
        while (!deflater.finished()) {
            if (size == buffer.length) {
                buffer = Arrays.copyOf(buffer, buffer.length * 2);
            }
            size += deflater.deflate(buffer, size, buffer.length - size);
        }
        deflater.end();
        return Base64.encodeToString(buffer, 0, size, Base64.NO_WRAP);
    }
}
