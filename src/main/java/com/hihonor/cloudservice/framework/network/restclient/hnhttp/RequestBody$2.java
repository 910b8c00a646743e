package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.framework.common.StringUtils;

import java.io.OutputStream;

/**
 * Fixed UTF-8 text body. contentLength uses the inherited default, so it counts the converted
 * bytes, not the characters of content.
 */
class RequestBody$2 extends RequestBody {
    public String content;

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
}
