/*
 * Turns a client-side method call into a remote call. It puts the target handle in front of the
 * arguments, then either passes an async call's pending result to a bridge for the return type, or
 * makes a blocking call and decodes its result to the declared return type.
 */
package com.hihonor.hmf.orb;

import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.orb.aidl.request.TypeKind;
import com.hihonor.hmf.orb.bridge.Bridge;
import com.hihonor.hmf.orb.bridge.RemoteBridgeFactory;
import com.hihonor.hmf.orb.exception.InvocationException;
import com.hihonor.hmf.services.codec.TypeToken;
import com.hihonor.hmf.services.internal.GenericTypeReflector;

/**
 * Client-side stand-in of a remote target: sends calls with the target's handle through the
 * invoker. Task and TaskStream results come back through their bridges, others synchronously.
 */
public class RemoteProxy {
    public final RemoteInvoker invoker;
    public Long timeout;
    /**
     * -1 until setHandle sets the target's handle; it goes out as params[0] on every call.
     */
    public long handle = -1;

    public RemoteProxy(RemoteInvoker invoker) {
        this.invoker = invoker;
    }

    public void setTimeout(Long timeout) {
        this.timeout = timeout;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public Object invokeRemote(String service, String name, TypeToken returnType, Object[] args) {
        // One extra slot is kept for the handle, and null args send only the handle. Example: args
        // (a, b) become (handle, a, b).
        Object[] params = new Object[args == null ? 1 : args.length + 1];
        params[0] = handle;
        if (args != null) {
            System.arraycopy(args, 0, params, 1, args.length);
        }
        // The raw class of the return type picks the path: a bridge means async, no bridge means a
        // synchronous call.
        Bridge bridge = RemoteBridgeFactory.bridgeFor(GenericTypeReflector.getRawType(returnType.getType()));
        if (bridge != null) {
            return bridge.convertResult(invoker, invoker.asyncCall(service, name, params), returnType);
        }
        InvokeService.Response response = invoker.syncCall(service, name, TypeKind.CLASS, params);
        if (!response.isSuccess()) {
            // On failure the result, if there is one, is read as an Integer and put in the
            // message.
            throw new InvocationException("remote call `" + name + "` failed: "
                    + (response.result == null ? null : response.result.getValue(Integer.class)));
        }
        // A successful call with no result gives null.
        return response.result == null ? null : response.result.getValue(returnType.getType());
    }
}
