/*
 * Binder stub that turns each incoming DataBuffer into a registered AIDLRequest and runs it. It
 * looks up the request by uri in MessageCenter, decodes the header into a ClientIdentity and the
 * payload into the request's entity, then calls process. Replies go through an AIDLResponse.
 * dispatch uses a response that drops every reply, while invokeWithCallback answers through the
 * caller's callback.
 */
package com.hihonor.hmf.orb.aidl.communicate;

import android.os.Bundle;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.aidl.IAIDLCallback;
import com.hihonor.hmf.orb.aidl.IAIDLInvoke;
import com.hihonor.hmf.services.codec.MessageCodec;

public class AIDLInvoke extends IAIDLInvoke.Stub {
    /**
     * Lookups use the process-wide MessageCenter, so the uris registered there are the ones this
     * stub accepts.
     */
    public MessageCenter messageCenter = null;

    public AIDLInvoke() {
        this.messageCenter = MessageCenter.getInstance();
    }

    /**
     * Decodes the buffer, creates the registered request for its uri and runs it,
     * reporting failures through the response.
     *
     * @param buffer   incoming data
     * @param response response channel
     */
    public final void dispatchBuffer(DataBuffer buffer, AIDLResponse response) {
        if (buffer == null) {
            return;
        }
        // The version is set before any reply so error replies use the caller's codec version. The
        // type is only set after the lookup, so an unknown uri is answered with type still "void".
        response.setVersion(buffer.getVersion());
        // Passing true means only entries registered as exported yield a request. An unknown or
        // non-exported uri, or a class that fails to instantiate, gives null.
        AIDLRequest createRequest = this.messageCenter.createRequest(buffer.uri, true);
        if (createRequest == null) {
            response.sendError(207135002);
            return;
        }
        MessageCodec codec = CodecLookup.find(buffer.getVersion());
        Bundle bundle = buffer.header;
        // Without a header no ClientIdentity is set, so process later rejects the call with
        // 207135000.
        if (bundle != null) {
            RequestHeader decode = RequestHeader.decode(codec, bundle);
            createRequest.clientIdentity = new ClientIdentity(decode);
        }
        response.setType(buffer.uri);
        createRequest.response = response;
        // An exception from creating the entity, decoding the payload, the hook or handle itself
        // is answered with 207135001.
        try {
            IMessageEntity createEntity = createRequest.createEntity();
            if (buffer.hasPayload()) {
                codec.decode(buffer.getPayload(), createEntity);
            }
            handleRequest(createRequest, createEntity);
            createRequest.process(createEntity);
        } catch (Exception unused) {
            response.sendError(207135001);
        }
    }

    /**
     * Hook for subclasses, called with the decoded entity just before process checks the identity.
     * It does nothing by default.
     */
    public void handleRequest(AIDLRequest aIDLRequest, IMessageEntity iMessageEntity) {
    }

    @Override
    public void dispatch(DataBuffer dataBuffer) {
        // For a one-way call, VoidAIDLResponse drops every reply, including errors.
        dispatchBuffer(dataBuffer, new VoidAIDLResponse());
    }

    @Override
    public void invokeWithCallback(DataBuffer dataBuffer, IAIDLCallback iAIDLCallback) {
        dispatchBuffer(dataBuffer, new AIDLResponse(iAIDLCallback));
    }
}
