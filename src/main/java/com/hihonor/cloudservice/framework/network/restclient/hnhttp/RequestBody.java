package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Base for request bodies. By default contentLength is the length of bytes(), or 0 when bytes() is
 * null; bodies that write from another source override it.
 */
public abstract class RequestBody {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public long contentLength() {
        byte[] bytes = bytes();
        if (bytes != null) {
            return bytes.length;
        }
        return 0L;
    }

    public abstract String contentType();

    public abstract void writeTo(OutputStream outputStream);

    public abstract byte[] bytes();

    /**
     * Null content is rejected when the body is created. A null content type falls back to UTF-8
     * plain text. The array is held, not copied, so later changes to it are sent.
     */
    public static RequestBody create(final String contentType, final byte[] content) {
        if (content != null) {
            return new RequestBody() {
                @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
                public String contentType() {
                    String type = contentType;
                    return type == null ? "text/plain; charset=UTF-8" : type;
                }

                @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
                public void writeTo(OutputStream outputStream) {
                }

                @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
                public byte[] bytes() {
                    return content;
                }
            };
        }
        throw new NullPointerException("content == null");
    }
}
