/*
 * Connects to a remote service in two steps: the broker binder is asked for the service with an
 * intent carrying this client's header, and once a binder comes back a ConnectService request
 * opens the session. Only when that second step succeeds are the exported modules stored and
 * onConnected called; a failure at either step goes to onConnectionFailed. The invoker field holds
 * the service binder and also acts as the connected flag; it is cleared on a rejected session or
 * on disconnect.
 */
package com.hihonor.hmf.orb.aidl.client;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.hmf.orb.ConnectionCallbacks;
import com.hihonor.hmf.orb.RemoteConnector;
import com.hihonor.hmf.orb.aidl.IAIDLInvoke;
import com.hihonor.hmf.orb.aidl.IRemoteServiceBroker;
import com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks;
import com.hihonor.hmf.orb.aidl.client.impl.ResolveResult;
import com.hihonor.hmf.orb.aidl.communicate.RequestHeader;
import com.hihonor.hmf.orb.aidl.impl.GetServiceRequest;
import com.hihonor.hmf.orb.aidl.request.ConnectService;
import com.hihonor.hmf.orb.aidl.request.DisconnectService;
import com.hihonor.hmf.orb.exception.ConnectRemoteException;

import java.util.Set;

/**
 * Client of a remote service: gets the invoke binder from the service's broker, then opens a
 * session with ConnectService. Requests carry this client's RequestHeader.
 */
public class ApiClient implements RemoteConnector {
    /**
     * Filled with appId and packageName in the constructor and sent as a Bundle on connect.
     */
    public final RequestHeader header = new RequestHeader();
    /**
     * volatile, so a write from the binder callback thread is seen by callers of isConnected and
     * getInvoker.
     */
    private volatile IAIDLInvoke invoker;
    private ConnectionCallbacks callbacks;
    private Set exportedModules;

    public ApiClient(String appId, String packageName) {
        header.appId = appId;
        header.packageName = packageName;
    }

    public void connect(IBinder broker, Intent intent, final ConnectionCallbacks callbacks) throws RemoteException {
        // Stored before the broker call so that disconnect can later reach onDisconnected.
        this.callbacks = callbacks;
        // The header travels as a Bundle extra keyed by RequestHeader's class name.
        intent.putExtra(RequestHeader.getClassName(), header.toBundle());
        IRemoteServiceBroker.Stub.asInterface(broker).getService(new GetServiceRequest(0, intent),
                new IRemoteServiceCallbacks.Stub() {
                    @Override
                    public void onServiceConnected(int code, IBinder binder) {
                        // Code 0 with a binder is the only success; anything else is reported as
                        // RejectBindService with the code in the message.
                        if (code != 0 || binder == null) {
                            callbacks.onConnectionFailed(new ConnectRemoteException(
                                    ConnectRemoteException.Status.RejectBindService, "code " + code));
                            return;
                        }
                        // Set before ConnectService.connect is called with this client, so
                        // isConnected already returns true while the session request is pending.
                        invoker = IAIDLInvoke.Stub.asInterface(binder);
                        ConnectService.connect(ApiClient.this).setResultCallback(
                                new ResultCallback<ResolveResult<ConnectService.Response>>() {
                                    @Override
                                    public void onResult(ResolveResult<ConnectService.Response> result) {
                                        if (result.getStatus().isSuccess()) {
                                            // The modules are stored before onConnected, so the
                                            // callback can already read them.
                                            exportedModules = result.getValue().getExportedModules();
                                            callbacks.onConnected();
                                        } else {
                                            // Clearing the invoker on a rejected session makes
                                            // isConnected false again and lets disconnect return
                                            // early.
                                            invoker = null;
                                            callbacks.onConnectionFailed(new ConnectRemoteException(
                                                    ConnectRemoteException.Status.NotFoundService,
                                                    "code " + result.getStatus().getStatusCode()));
                                        }
                                    }
                                });
                    }
                });
    }

    /** Closes the session on the service, then drops the binder. */
    public void disconnect() {
        // Nothing to close when no invoker exists: never connected, failed, or already
        // disconnected.
        if (invoker == null) {
            return;
        }
        // The invoker is cleared and onDisconnected called only after the disconnect request's
        // await returns.
        DisconnectService.disconnect(this).await();
        invoker = null;
        callbacks.onDisconnected();
    }

    public IAIDLInvoke getInvoker() {
        return invoker;
    }

    public boolean isConnected() {
        return invoker != null;
    }

    /** The modules the service reported when the session opened. */
    public Set getExportedModules() {
        // Null until a session opens successfully; disconnect does not clear it.
        return exportedModules;
    }
}
