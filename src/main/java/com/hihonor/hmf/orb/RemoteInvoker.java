package com.hihonor.hmf.orb;

import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.orb.aidl.request.TypeKind;

/**
 * Sends a method call to a remote target. params[0] is the handle of the target instance.
 */
public interface RemoteInvoker {
    ResolvePendingResult asyncCall(String targetName, String methodName, Object... params);

    InvokeService.Response syncCall(String targetName, String methodName, TypeKind kind, Object... params);
}
