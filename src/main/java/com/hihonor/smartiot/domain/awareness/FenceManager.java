/*
 * Checks whether the device supports awareness fences, registers fences and unregisters them by
 * geo id.
 */
package com.hihonor.smartiot.domain.awareness;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public interface FenceManager {
   boolean isFenceSupported();

   boolean registerFence(AwarenessFence awarenessFence);

   boolean unregisterFence(String geoId);
}
