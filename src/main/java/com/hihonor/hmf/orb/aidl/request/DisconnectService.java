/*
 * Ends a client's session. The static disconnect sends an empty Request named "DisconnectService",
 * and handle removes the session keyed by the caller's identity before replying. After that,
 * InvokeService looks up no session for this client.
 */
package com.hihonor.hmf.orb.aidl.request;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.RemoteSessionManager;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.communicate.AIDLRequest;

public class DisconnectService extends AIDLRequest<DisconnectService.Request> {
    /**
     * Client side: asks the service to drop this client's session.
     */
    public static ResolvePendingResult disconnect(ApiClient remoteClient) {
        return ResolvePendingResult.create(remoteClient, "DisconnectService", new Request(), Response.class);
    }

    @Override
    public void handle(Request request) {
        Response response = new Response();

        //移除会话
        RemoteSessionManager.removeSession(clientIdentity.id);
        // The empty Response only signals that removal finished.
        this.response.sendSuccess(response);
    }

    public static class Request implements IMessageEntity {
    }

    public static class Response implements IMessageEntity {
    }
}
