package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans.ByteString;
import com.hihonor.framework.common.StringUtils;

import java.io.OutputStream;

/**
 * Body backed by a ByteString. Its length comes from content.size(), since bytes() returns an
 * empty array.
 */
class RequestBody$4 extends RequestBody {
    public ByteString content;
    public MediaType contentType;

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
        return this.content.size();
    }

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
    public void writeTo(OutputStream outputStream) {
        try {
            outputStream.write(StringUtils.getBytes(this.content.utf8()));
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
