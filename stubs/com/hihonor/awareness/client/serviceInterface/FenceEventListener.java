// Stand-in for the awareness service's fence-event callback (a binder interface on a phone).
package com.hihonor.awareness.client.serviceInterface;

public interface FenceEventListener {
    void onEvent(FenceEvent event);

    abstract class Stub implements FenceEventListener {
    }
}
