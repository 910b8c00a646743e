package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.framework.common.Logger;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Form body backed by a flat list of alternating names and values: [ name1, value1, name2, value2, ...]
 */
public class FormBody extends RequestBody {
    public List nameValuePairs; // [ name1, value1, name2, value2, ...]

    public byte[] content;

    @Override
    public void writeTo(OutputStream outputStream) {
        // do nothing
    }

    public static final class Builder {
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] bytes() {
        // The encoded bytes are built once and cached. Later changes to nameValuePairs are not
        // reflected.
        if (content == null) {
            StringBuilder sb = new StringBuilder();
            // The list must have an even size; an odd size makes get(i + 1) throw on the last
            // name. An empty list gives an empty byte array.
            int size = nameValuePairs.size();
            /*
             * The list alternates names and values; each pair is written as name=value
             * and the pairs are joined with '&', e.g. a=b&c=d.
             */
            for (int i = 0; i < size; i = i + 2) {
                if (i > 0) {
                    sb.append('&');
                }
                // Names and values are written exactly as stored.
                sb.append((String) nameValuePairs.get(i));
                sb.append('=');
                sb.append((String) nameValuePairs.get(i + 1));
            }
            try {
                content = sb.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                // On this failure the body falls back to zero bytes, and that result is cached
                // too.
                content = new byte[0];
                Logger.w("FormBody", "UnsupportedEncodingException", e);
            }
        }
        return content;
    }
}
