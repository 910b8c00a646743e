/*
 * Builds java.lang.reflect dynamic proxies that send calls to a remote service. Methods annotated
 * with NamedMethod go through invokeRemote under the annotation's name, with the method's generic
 * return type. Other methods run only on the optional local target. createProxy wraps an existing
 * object, exposes its interfaces and attaches a handle; createInterfaceProxy builds a proxy with
 * no target for the given interfaces.
 */
package com.hihonor.hmf.orb.aidl;

import android.util.Log;

import com.hihonor.hmf.annotation.NamedMethod;
import com.hihonor.hmf.orb.RemoteInvoker;
import com.hihonor.hmf.orb.RemoteProxy;
import com.hihonor.hmf.orb.exception.InvocationException;
import com.hihonor.hmf.services.codec.TypeToken;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NamingRemoteProxy extends RemoteProxy implements InvocationHandler{

    public Object target;

    public String serviceName = null;


    public NamingRemoteProxy(RemoteInvoker invoker, Long timeout,Object target) {
        super(invoker);
        setTimeout(timeout);
        this.target=target;
    }


    public static Object createProxy(RemoteInvoker invoker,Object target,Long timeout,long handle){
        NamingRemoteProxy proxy=new NamingRemoteProxy(invoker,timeout,target);
        proxy.setHandle(handle);
        // Only the interfaces declared directly by the target's own class are proxied; interfaces
        // inherited through superclasses are left out.
        return Proxy.newProxyInstance(target.getClass().getClassLoader(),target.getClass().getInterfaces(),proxy);
    }

    public static Object createInterfaceProxy(RemoteInvoker invoker,Class<?>[] interfaces,Long timeout){
        NamingRemoteProxy proxy=new NamingRemoteProxy(invoker,timeout,null);
        return Proxy.newProxyInstance(NamingRemoteProxy.class.getClassLoader(),interfaces,proxy);
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] objects) throws IllegalAccessException, InvocationTargetException {
        Object result=null;
        if(target!=null){
            //如果目标对象有值，先调本地方法
            result=method.invoke(target,objects);
        }
        NamedMethod namedMethod=method.getAnnotation(NamedMethod.class);
        if(namedMethod!=null) {
            TypeToken returnType = new TypeToken(method.getGenericReturnType());
            // For annotated methods the remote result replaces any value the local target
            // returned, so the local call contributes only its side effects.
            result = invokeRemote(serviceName, namedMethod.value(),returnType, objects);
        }else{
            if(target ==null ) {
                // Lists the proxy's interfaces, separated by commas, for the error message.
                StringBuilder builder=new StringBuilder();
                Class<?>[] interfaces=proxy.getClass().getInterfaces();
                for (Class<?> intf : interfaces) {
                    builder.append(intf.getName());
                    builder.append(",");
                }
                // With no target and no NamedMethod, a primitive return type, which includes void,
                // throws InvocationException. Any other return type only logs the problem and
                // returns null.
                if(method.getReturnType().isPrimitive()){
                    throw new InvocationException(builder.toString()+" can not found NamedMethod `"+method.getName()+"`");
                }else{
                    Log.e("NamingRemoteProxy", builder.toString()+" can not found NamedMethod `"+method.getName()+"`");
                }

            }
        }
        return result;
    }

}
