// Stand-in for the awareness service's fence-request callback (a binder interface on a phone).
package com.hihonor.awareness.client.serviceInterface;

public interface WorkingEventListener {
    void onResult(WorkingEvent event);

    abstract class Stub implements WorkingEventListener {
    }
}
