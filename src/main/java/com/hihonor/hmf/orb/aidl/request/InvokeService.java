/*
 * Carries remote method calls between client and service. The static invoke packs component,
 * target name, method, type kind and arguments into a Request. On the service, handle finds the
 * caller's session and dispatch routes the pseudo-method "__constructor__" to createInstance and
 * anything else to invokeTarget; both run the component's interceptor before using the target.
 * Replies are a Response with status 0 or, on error, -1 plus a code, while results a Bridge
 * accepts are answered asynchronously by that bridge.
 */
package com.hihonor.hmf.orb.aidl.request;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.IndexedObject;
import com.hihonor.hmf.orb.RemoteSession;
import com.hihonor.hmf.orb.RemoteSessionManager;
import com.hihonor.hmf.orb.RemoteTarget;
import com.hihonor.hmf.orb.aidl.NamingRemoteTarget;
import com.hihonor.hmf.orb.aidl.NamingRemoteTargetRegistry;
import com.hihonor.hmf.orb.aidl.RemoteTargetRegistry;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.communicate.AIDLRequest;
import com.hihonor.hmf.orb.bridge.Bridge;
import com.hihonor.hmf.orb.bridge.RemoteBridgeFactory;
import com.hihonor.hmf.orb.exception.ApiNotExistException;
import com.hihonor.hmf.orb.exception.GeneralException;
import com.hihonor.hmf.repository.ComponentRepository;
import com.hihonor.hmf.services.codec.Variant;
import com.hihonor.hmf.services.interception.ActionInvocation;
import com.hihonor.hmf.services.interception.Signature;

import java.util.ArrayList;
import java.util.List;

public class InvokeService extends AIDLRequest<InvokeService.Request> {

    /**
     * 执行指令，发布给服务器端
     */
    public static ResolvePendingResult invoke(
            final ApiClient remoteClient, final String component, final String target,
            final String method, final TypeKind typeKind, final Object... args) {

        //构造消息包裹
        Request request = new Request();
        request.targetName = target;
        request.componentName = component;
        request.methodName = method;
        request.setTypeKind(typeKind);

        // With no args the request keeps targetHandle -1 and null arguments. The unboxing cast
        // needs a Long in args[0]; for example, args (5L, "x") give handle 5 and one Variant
        // argument.
        if (args.length > 0) {
            //第一个参数是实例 target.
            request.targetHandle = (long) args[0];
            if (args.length > 1) {
                //第二个开始是方法参数
                request.arguments = new ArrayList<>(args.length - 1);
                for (int i = 1; i < args.length; i++) {
                    request.arguments.add(new Variant(args[i]));
                }
            }
        }

        //发送请求给服务器
        return ResolvePendingResult.create(remoteClient, "InvokeService", request, Response.class);
    }

    /**
     * Fixes TypeKind.CLASS, so invokeTarget never takes the named-export path for these calls.
     */
    public static ResolvePendingResult invokeClass(
            final ApiClient remoteClient, final String component, final String target,
            final String method, final Object... args) {

        return invoke(remoteClient, component, target, method, TypeKind.CLASS, args);
    }

    public final Response invokeTarget(RemoteSession remoteSession, Request request) throws GeneralException {
        Response response = new Response();
        RemoteTarget remoteTarget = remoteSession.getTarget(request.targetHandle);
        // Only handles the session holds resolve; any other fails with 207135006.
        if (remoteTarget == null) {
            throw new GeneralException(207135006);
        }

        Object result = null;
        Variant[] arguments = null;

        // An element that is not a Variant throws ClassCastException, which handle reports as
        // 207135001.
        if (request.arguments != null) {
            arguments = new Variant[request.arguments.size()];
            for (int i = 0; i < request.arguments.size(); i++) {
                arguments[i] = (Variant) request.arguments.get(i);
            }
        }

        // Interceptors run first, so one that throws stops the call; a missing method becomes
        // 207135009.
        try {
            applyInterceptors(remoteTarget, request);
            result = remoteTarget.invoke(request.methodName, arguments);
        } catch (ApiNotExistException e) {
            throw new GeneralException(207135009);
        }

        if (result != null) {
            Bridge bridge = RemoteBridgeFactory.bridgeFor(result.getClass());
            if (bridge != null) {
                //回调方式.
                IndexedObject indexedObject = bridge.exportObject(result, this.response);
                if (indexedObject != null) {
                    remoteSession.addObject(indexedObject);
                }
                // Returning null tells handle to send nothing now. The bridge replies through
                // this.response by itself, and an IndexedObject it returns, as TaskStreamBridge
                // does, is kept in the session.
                return null;
            } else if (request.getTypeKind() == TypeKind.NamedClass) {
                //包导出
                NamingRemoteTarget namingRemoteTarget = new NamingRemoteTarget(result);
                // The object is not serialized: it is wrapped, kept in the session, and the client
                // gets only its handle for later calls.
                long handle = remoteSession.addTarget(namingRemoteTarget);
                response.result = new Variant(handle);
                return response;
            }
        }

        response.result = new Variant(result);
        return response;
    }

    /**
     * Tries the component's registry by name first and only then
     * NamingRemoteTargetRegistry.createTarget with the raw arguments list. An unknown component
     * fails with 207135008; an unresolvable name fails with 207135007.
     */
    public final Response createInstance(RemoteSession remoteSession, Request request) throws GeneralException {
        Response response = new Response();
        //如果调用构造函数
        RemoteTargetRegistry registry = RemoteTargetRegistry.forComponent(request.componentName);
        if (registry == null) {
            throw new GeneralException(207135008);
        }

        RemoteTarget target = registry.getTarget(request.targetName);
        if (target == null) {
            target = NamingRemoteTargetRegistry.createTarget(request.targetName, request.componentName, request.arguments);
            if (target == null) {
                throw new GeneralException(207135007);
            }
        }
        // Runs before addTarget, so if the interceptor throws, no handle is created.
        applyInterceptors(target, request);

        //创建成功，
        long handle = remoteSession.addTarget(target);
        // The client passes this handle as args[0] of later invoke calls.
        response.result = new Variant(handle);

        return response;
    }

    /**
     * Does nothing unless the target reports a class and the component has a module with an
     * interceptor. The interceptor then sees instance, method name, descriptor, component and
     * caller.
     */
    public final void applyInterceptors(RemoteTarget target, Request request) {
        //注册拦截器.
        if (target.getTargetClass() != null) {
            com.hihonor.hmf.services.Module module = ComponentRepository.getInstance().getModule(request.componentName);
            if (module != null) {
                if (module.getInterceptor() != null) {
                    Signature sign = new Signature(target.getTargetClass());

                    sign.setInstance(target.getInstance());
                    sign.setMethodName(request.methodName);
                    sign.setDescriptor(target.getDescriptor());

                    ActionInvocation action = ActionInvocation.builder().component(request.componentName)
                            .caller(clientIdentity.caller).signature(sign).build();
                    module.getInterceptor().intercept(action);
                }
            }
        }
    }

    @Override
    public void handle(Request request) {
        //每次调用单独处理.
        Response response = new Response();
        RemoteSession remoteSession = RemoteSessionManager.getSession(clientIdentity.id);
        // A GeneralException keeps its code; any other exception becomes 207135001. When dispatch
        // throws, the assignment is skipped, so the code goes onto the Response created first.
        try {
            response = dispatch(remoteSession, request);
        } catch (GeneralException e) {
            response.setErrorCode(e.code);
        } catch (Exception e) {
            response.setErrorCode(207135001);
        }

        // Null means a bridge owns the reply. Errors also go through sendSuccess, and the client
        // tells them apart by status.
        if (response != null) {
            this.response.sendSuccess(response);
        }
    }

    public final Response dispatch(RemoteSession remoteSession, Request request) throws GeneralException {
        if (remoteSession == null) {
            throw new GeneralException(207135005);
        } else {
            //特殊处理一些FakeMethod
            if ("__constructor__".equals(request.methodName)) {
                return createInstance(remoteSession, request);
            } else {
                return invokeTarget(remoteSession, request);
            }
        }
    }

    public static class Request implements IMessageEntity {
        public long targetHandle = -1;
        public String componentName;
        public String targetName;
        /**
         * Kept as the enum ordinal, so both sides need the same TypeKind order.
         */
        public int typeKind = TypeKind.CLASS.ordinal();

        public String methodName;
        public List arguments;

        public TypeKind getTypeKind() {
            return TypeKind.values()[typeKind];
        }

        public void setTypeKind(TypeKind typeKind) {
            this.typeKind = typeKind.ordinal();
        }
    }

    public static class Response implements IMessageEntity {

        public Variant result;

        /**
         * 0 is success and setErrorCode writes -1. The bridges reuse the field: 1 for failure, 2
         * for a stream handle, 3 for stream completion, and 0 for values.
         */
        public int status = 0;//0-success

        public void setErrorCode(int errorCode) {
            status = -1;
            result = new Variant(errorCode);
        }

        public boolean isSuccess() {
            return status == 0;
        }
    }
}
