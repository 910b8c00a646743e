/*
 * Passes each connection event (connected, disconnected, or failed with its exception) unchanged
 * to the delegate, which must be assigned before any event arrives.
 */
package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.orb.ConnectionCallbacks;
import com.hihonor.hmf.orb.exception.ConnectRemoteException;

class ConnectionCallbacksForConnect implements ConnectionCallbacks {

    public ConnectionCallbacks delegate;

    @Override
    public void onConnected() {
        delegate.onConnected();
    }

    @Override
    public void onDisconnected() {
        delegate.onDisconnected();
    }

    @Override
    public void onConnectionFailed(ConnectRemoteException connectException) {
        delegate.onConnectionFailed(connectException);
    }
}
