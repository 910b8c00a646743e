// Stand-in for the awareness service's fence event, handed to a FenceEventListener.
package com.hihonor.awareness.client.serviceInterface;

public class FenceEvent {
}
