/*
 * Pairs a host name with an OkHttp connection held only through a weak reference, so keeping this
 * record does not keep the connection object reachable, and lets callers ask whether that
 * connection is still usable.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.model;

import com.hihonor.framework.common.Logger;

import java.lang.ref.WeakReference;

import okhttp3.internal.connection.RealConnection;

public class ConnectionInfo {
    public String host;

    public WeakReference connectionRef;

    public ConnectionInfo(String host, RealConnection connection) {
        this.host = host;
        this.connectionRef = new WeakReference(connection);
    }

    public String getHost() {
        return host;
    }

    /**
     * 当前的connection对象是不是存活
     *
     * @return true为存活
     */
    public boolean isHealthy(boolean doExtensiveChecks) {
        // Returns false when the reference is missing or the connection has been garbage
        // collected; otherwise the answer is OkHttp's own health check, with doExtensiveChecks
        // passed through unchanged.
        if (this.connectionRef == null) {
            return false;
        }

        RealConnection connection = (RealConnection) this.connectionRef.get();
        if (connection == null) {
            return false;
        }

        boolean connectionHealthy = connection.isHealthy(doExtensiveChecks);

        if (connectionHealthy) {
            Logger.v("ConnectionInfo", "the host is : %s,and the connection is healthy!", this.host);
            return true;
        } else {
            Logger.v("ConnectionInfo", "the host is : %s,but the connection is unhealthy!", this.host);
            return false;
        }
    }
}
