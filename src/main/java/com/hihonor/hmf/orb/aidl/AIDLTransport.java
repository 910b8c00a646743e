/*
 * Adapts the RemoteInvoker contract to the AIDL client by forwarding each call to InvokeService,
 * with the service name fixed at construction. Asynchronous calls return the pending result;
 * synchronous calls wait on it through await and unwrap the response.
 */
package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.orb.RemoteConnector;
import com.hihonor.hmf.orb.RemoteInvoker;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.client.impl.ResolveResult;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.orb.aidl.request.TypeKind;

public class AIDLTransport implements RemoteInvoker {
    public String serviceName;
    public ApiClient client;

    public AIDLTransport(String serviceName,RemoteConnector connector) {
        this.serviceName=serviceName;
        // The connector must really be an ApiClient, because any other RemoteConnector fails this
        // cast with ClassCastException at construction.
        this.client=(ApiClient)connector;
    }

    @Override
    public ResolvePendingResult asyncCall(String targetName, String methodName, Object... params){
        return InvokeService.invokeClass(client,serviceName,targetName,methodName,params);
    }

    @Override
    public InvokeService.Response syncCall(String targetName, String methodName, TypeKind kind,Object... params){
        ResolveResult result=(ResolveResult) InvokeService.invoke(client,serviceName,targetName,methodName, kind,params).await();
        // Only a failed status with no value becomes an error response; a failed call that still
        // carries a value falls through and returns that value.
        if(!result.getStatus().isSuccess() && result.getValue()==null){
            // no result: report the status code through an empty response
            InvokeService.Response response=new InvokeService.Response();
            response.setErrorCode(result.getStatus().getStatusCode());
            return response;
        }
        return (InvokeService.Response) result.getValue();
    }
}
