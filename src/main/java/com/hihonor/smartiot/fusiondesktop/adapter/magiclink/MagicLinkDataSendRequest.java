/*
 * Carries one outgoing payload with its target nodeId and a send type; the session adapter rejects
 * any request for which isInvalid returns true.
 */
package com.hihonor.smartiot.fusiondesktop.adapter.magiclink;

import android.text.TextUtils;

/**
 * 发送数据请求entity
 *
 */
public class MagicLinkDataSendRequest {
    public byte[] payload;
    public int sendType;
    public String nodeId;

    /**
     * True when nodeId is null or empty, or when the payload is null or has zero bytes; sendType
     * is not checked.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(nodeId) || payload == null || payload.length == 0;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public int getSendType() {
        return sendType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
