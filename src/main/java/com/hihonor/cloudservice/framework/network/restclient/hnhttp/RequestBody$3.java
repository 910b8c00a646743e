package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.OutputStream;

/**
 * Sends a slice of content: byteCount bytes starting at offset. For example, offset 4 and
 * byteCount 10 writes content[4] through content[13].
 */
class RequestBody$3 extends RequestBody {
    public int byteCount;
    public MediaType contentType;
    public byte[] content;
    public int offset;

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
    public String contentType() {
        // Returns null rather than a default when no media type is set.
        MediaType mediaType = this.contentType;
        if (mediaType == null) {
            return null;
        }
        return mediaType.toString();
    }

    /**
     * Overridden because bytes() returns an empty array, which would otherwise give a length of 0.
     */
    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
    public long contentLength() {
        return this.byteCount;
    }

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
    public void writeTo(OutputStream outputStream) {
        try {
            outputStream.write(this.content, this.offset, this.byteCount);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
    public byte[] bytes() {
        return new byte[0];
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
