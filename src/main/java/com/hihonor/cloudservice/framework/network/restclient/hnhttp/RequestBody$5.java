package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans.FileBinary;

import java.io.File;
import java.io.OutputStream;

/**
 * File-backed body. Length and content are both read from the file at call time, so a file that
 * changes between contentLength and writeTo yields mismatched values.
 */
class RequestBody$5 extends RequestBody {
    public MediaType contentType;
    public File file;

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
        return this.file.length();
    }

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
    public void writeTo(OutputStream outputStream) {
        new FileBinary(this.file).writeTo(outputStream);
    }

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody
    public byte[] bytes() {
        return new byte[0];
    }
}
