package com.hihonor.hmf.orb;

/**
 * A connection to a remote service that calls can be sent through.
 */
public interface RemoteConnector {
}
