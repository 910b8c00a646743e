/*
 * Receives the outcome of a connection: success, a later disconnection, or failure with its cause.
 */
package com.hihonor.hmf.orb;

import com.hihonor.hmf.orb.exception.ConnectRemoteException;

public interface ConnectionCallbacks {
    void onConnected();

    void onDisconnected();

    void onConnectionFailed(ConnectRemoteException connectException);
}
