/*
 * Runs the connect handshake of the request channel. The static connect sends an empty Request
 * named "ConnectService" from the client. On the serving side, handle opens a session keyed by the
 * caller's identity and replies with the exported module set. InvokeService dispatches a client's
 * calls only once such a session exists.
 */
package com.hihonor.hmf.orb.aidl.request;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.RemoteSessionManager;
import com.hihonor.hmf.orb.aidl.ExportedRemoteModule;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.communicate.AIDLRequest;

import java.util.Set;

public class ConnectService extends AIDLRequest<ConnectService.Request> {

    public static ResolvePendingResult connect(ApiClient remoteClient) {
        return ResolvePendingResult.create(remoteClient, "ConnectService", new Request(), Response.class);
    }

    @Override
    public void handle(ConnectService.Request request) {
        Response response = new Response();

        //创建会话
        RemoteSessionManager.createSession(clientIdentity.id);

        //返回支持的导出实现接口.
        response.exportedModules = ExportedRemoteModule.getInstance().getModules();

        this.response.sendSuccess(response);
    }

    public static class Request implements IMessageEntity {
    }

    public static class Response implements IMessageEntity {
        /**
         * Raw set filled by handle from ExportedRemoteModule; null on a freshly built Response.
         */
        public Set exportedModules;

        public Set getExportedModules() {
            return exportedModules;
        }
    }
}
