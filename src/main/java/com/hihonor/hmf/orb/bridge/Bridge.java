/*
 * Adapts asynchronous result types to the channel: exportObject answers on the service through the
 * given response, and convertResult rebuilds the async object on the client.
 */
package com.hihonor.hmf.orb.bridge;

import com.hihonor.hmf.orb.IndexedObject;
import com.hihonor.hmf.orb.RemoteInvoker;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.communicate.AIDLResponse;
import com.hihonor.hmf.services.codec.TypeToken;

public interface Bridge {

    IndexedObject exportObject(Object object, AIDLResponse response);

    Object convertResult(RemoteInvoker invoker, ResolvePendingResult pendingResult, TypeToken typeToken);

}
