/*
 * Broker a client calls to obtain the invoker binder. getService validates the request, reads the
 * caller's RequestHeader from the intent extras and asks the IBindConnector to bind that package.
 * Only a bind result of 0 returns the AIDLInvoke binder; every other outcome reports a code with a
 * null binder. One AIDLInvoke is created per broker and handed to every successful caller.
 */
package com.hihonor.hmf.orb.aidl.impl;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hmf.orb.aidl.IRemoteServiceBroker;
import com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks;
import com.hihonor.hmf.orb.aidl.communicate.AIDLInvoke;
import com.hihonor.hmf.orb.aidl.communicate.RequestHeader;
import com.hihonor.hmf.services.ui.internal.SecurityIntent;

/**
 * 远程服务的Broker类
 */
public class RemoteServiceBroker extends IRemoteServiceBroker.Stub {
    /**
     * Broker所在Producer端的BindConnector
     */
    public final IBindConnector connector;

    /**
     * Broker所在Producer端的Binder对象
     */
    public IBinder invoker;

    /**
     * Broker初始化
     *
     * @param connector Broker所在Producer端的BindConnector
     */
    public RemoteServiceBroker(IBindConnector connector) {
        this.invoker = new AIDLInvoke();
        this.connector = connector;
    }

    /**
     * 请求服务
     *
     * @param getServiceRequest 请求服务对象
     * @param callbacks         回调
     * @throws RemoteException
     */
    @Override
    public void getService(GetServiceRequest getServiceRequest, IRemoteServiceCallbacks callbacks) throws RemoteException {
        // Only type 0 with an intent is accepted. Anything else, including a null request, gets
        // 207135000.
        if (getServiceRequest == null || getServiceRequest.getType() != 0 || getServiceRequest.getIntent() == null) {
            callbacks.onServiceConnected(207135000, null);
            return;
        }
        Intent intent = getServiceRequest.getIntent();
        SecurityIntent intent2 = SecurityIntent.from(intent);
        // The header is read from the extra keyed by RequestHeader's class name and decoded with a
        // default MessageCodec.
        RequestHeader fromBundle = RequestHeader.fromBundle(intent2.getBundleExtra(RequestHeader.getClassName()));
        if (!TextUtils.isEmpty(fromBundle.packageName)) {
            // The connector's result is passed through unchanged, so a nonzero code reaches the
            // client as is.
            int resolveErrorCode = this.connector.bind(fromBundle.packageName, intent);
            if (resolveErrorCode == 0) {
                callbacks.onServiceConnected(resolveErrorCode, this.invoker);
            } else {
                callbacks.onServiceConnected(resolveErrorCode, null);
            }
        } else {
            // Without a package name no bind is attempted.
            callbacks.onServiceConnected(207135000, null);
        }
    }
}
