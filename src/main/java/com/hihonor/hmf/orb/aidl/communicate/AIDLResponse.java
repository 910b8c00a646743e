/*
 * Sends a reply to the client as a DataBuffer. The header holds a ResponseHeader with the result
 * code, and an optional payload holds the entity. Both are encoded with the codec chosen by
 * version and handed to the callback.
 */
package com.hihonor.hmf.orb.aidl.communicate;

import android.os.Bundle;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.aidl.IAIDLCallback;
import com.hihonor.hmf.services.codec.MessageCodec;

/**
 * AIDLResponse
 */
public class AIDLResponse {
    public IAIDLCallback callback;

    /**
     * AIDLInvoke replaces this with the request uri once the request exists.
     */
    public String type = "void";

    public int version = 1;

    public AIDLResponse(IAIDLCallback iAIDLCallback) {
        this.callback = iAIDLCallback;
    }

    public void send(int i, IMessageEntity iMessageEntity) {
        DataBuffer dataBuffer = new DataBuffer(this.type, this.version);
        MessageCodec codec = CodecLookup.find(dataBuffer.getVersion());
        if (iMessageEntity != null) {
            // With an entity, the buffer uri becomes the entity's class name instead of type.
            dataBuffer.uri = iMessageEntity.getClass().getName();
            dataBuffer.setPayload(codec.encode(iMessageEntity, new Bundle()));
        }
        dataBuffer.header = codec.encode(new ResponseHeader(i), new Bundle());
        // Delivery failures are swallowed, so they never reach the caller of send.
        try {
            this.callback.onBufferReceived(dataBuffer);
        } catch (Exception unused) {
        }
    }

    public final void sendSuccess(IMessageEntity iMessageEntity) {
        send(0, iMessageEntity);
    }

    /**
     * An error reply carries only the header, and its uri stays type.
     */
    public final void sendError(int i) {
        send(i, null);
    }

    public void setVersion(int i) {
        this.version = i;
    }

    public void setType(String aidlRequestType) {
        this.type = aidlRequestType;
    }
}
