/*
 * Abstract request payload with factory methods for byte arrays, text, array slices, ByteStrings
 * and files. Each variant reports a content type and length. The text and plain byte-array
 * variants expose their payload through bytes(), from which the default contentLength is derived.
 * The slice, ByteString and file variants override contentLength, stream their data in writeTo and
 * return an empty array from bytes(). Checked exceptions raised while streaming are rethrown
 * unchecked through sneakyThrow.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans.ByteString;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans.FileBinary;
import com.hihonor.framework.common.StringUtils;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.Charset;

public abstract class RequestBody {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public long contentLength() {
        // Length is the size of bytes(), or 0 when that is null; a 12-byte array body reports 12.
        byte[] bytes = bytes();
        if (bytes != null) {
            return bytes.length;
        }
        return 0L;
    }

    public abstract String contentType();

    public abstract void writeTo(OutputStream outputStream);

    public abstract byte[] bytes();

    public static RequestBody create(final String contentType, final byte[] content) {
        // A null array is rejected at creation with NullPointerException; a null content type
        // later falls back to plain UTF-8 text.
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

    public static RequestBody create(final String text) {
        return new RequestBody() {
            // Null text is not rejected here; conversion is left to StringUtils.str2Byte each time
            // bytes() is called.
            public String content = text;

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public String contentType() {
                return "text/plain; charset=UTF-8";
            }

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public void writeTo(OutputStream outputStream) {
            }

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public byte[] bytes() {
                return StringUtils.str2Byte(this.content);
            }
        };
    }

    public static RequestBody create(final MediaType type, final byte[] bytes, final int off, final int count) {
        // Only count bytes starting at off are sent: off 4 and count 10 writes array positions 4
        // through 13 and reports length 10. The range is checked only when OutputStream.write
        // runs, which throws IndexOutOfBoundsException for a slice outside the array.
        return new RequestBody() {
            public int byteCount = count;
            public MediaType contentType = type;
            public byte[] content = bytes;
            public int offset = off;

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public String contentType() {
                MediaType mediaType = this.contentType;
                // A null media type gives a null content type here, unlike the plain byte-array
                // factory, which defaults to text.
                if (mediaType == null) {
                    return null;
                }
                return mediaType.toString();
            }

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public long contentLength() {
                return this.byteCount;
            }

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public void writeTo(OutputStream outputStream) {
                try {
                    outputStream.write(this.content, this.offset, this.byteCount);
                } catch (Throwable throwable) {
                    // Written as a throw so the block ends here; sneakyThrow never returns
                    // normally.
                    throw sneakyThrow(throwable);
                }
            }

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public byte[] bytes() {
                return new byte[0];
            }
        };
    }

    public static RequestBody create(final MediaType type, final ByteString byteString) {
        return new RequestBody() {
            public ByteString content = byteString;
            public MediaType contentType = type;

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public String contentType() {
                MediaType mediaType = this.contentType;
                if (mediaType == null) {
                    return null;
                }
                return mediaType.toString();
            }

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public long contentLength() {
                // Length comes from the ByteString size, matching the array written in writeTo.
                return this.content.size();
            }

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public void writeTo(OutputStream outputStream) {
                try {
                    outputStream.write(this.content.toByteArray());
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public byte[] bytes() {
                return new byte[0];
            }
        };
    }

    public static RequestBody create(final MediaType type, final File source) {
        return new RequestBody() {
            public MediaType contentType = type;
            public File file = source;

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public String contentType() {
                MediaType mediaType = this.contentType;
                if (mediaType == null) {
                    return null;
                }
                return mediaType.toString();
            }

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public long contentLength() {
                // Read from the file at call time; File.length gives 0 for a missing file, so such
                // a body reports zero length.
                return this.file.length();
            }

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public void writeTo(OutputStream outputStream) {
                // Streaming is delegated to FileBinary.
                new FileBinary(this.file).writeTo(outputStream);
            }

            @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
            public byte[] bytes() {
                return new byte[0];
            }
        };
    }

    // Rethrows a checked exception without declaring it.
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the generic cast is erased, the original exception object propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
