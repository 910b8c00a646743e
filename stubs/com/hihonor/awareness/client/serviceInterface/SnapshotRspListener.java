// Stand-in for the awareness service's snapshot callback (a binder interface on a phone).
package com.hihonor.awareness.client.serviceInterface;

public interface SnapshotRspListener {
    void onReceive(SnapshotResponse response);

    abstract class Stub implements SnapshotRspListener {
    }
}
