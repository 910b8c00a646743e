/*
 * Dispatches a call by name to an instance's methods marked with @NamedMethod, converting each
 * Variant argument to the method's generic parameter type before invoking it by reflection. A null
 * instance turns the object into a release handle: any invoke runs the Releasable given to
 * setReleasable. In that case getTargetClass and getDescriptor return null.
 */
package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.annotation.NamedMethod;
import com.hihonor.hmf.orb.Releasable;
import com.hihonor.hmf.orb.RemoteTarget;
import com.hihonor.hmf.orb.exception.ApiNotExistException;
import com.hihonor.hmf.services.codec.Variant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Calls the methods of an instance that are exported with @NamedMethod (on its class or its
 * interfaces), matched by name and argument count. A target with no instance stands for a
 * stream subscription: any call on it releases that subscription.
 */
public class NamingRemoteTarget implements RemoteTarget, Releasable {
    private final Object instance;
    private Releasable releasable;

    public NamingRemoteTarget(Object instance) {
        this.instance = instance;
    }

    public void setReleasable(Releasable releasable) {
        this.releasable = releasable;
    }

    @Override
    public void release() {
        if (releasable != null) {
            releasable.release();
        }
    }

    @Override
    public Object invoke(String name, Variant[] args) throws ApiNotExistException {
        // Name and arguments are ignored here; the call only releases and returns null.
        if (instance == null) {
            release();
            return null;
        }
        int count = args == null ? 0 : args.length;
        // Public methods of the class and of its directly declared interfaces are searched, so the
        // same method can appear twice; the first match that invokes wins.
        List<Method> methods = new ArrayList<>(Arrays.asList(instance.getClass().getMethods()));
        for (Class<?> face : instance.getClass().getInterfaces()) {
            methods.addAll(Arrays.asList(face.getMethods()));
        }
        IllegalAccessException accessError = null;
        for (Method method : methods) {
            NamedMethod named = method.getAnnotation(NamedMethod.class);
            // A name matches only with the same argument count; overloads with equal counts are
            // tried in reflection order.
            if (named == null || !named.value().equals(name) || method.getParameterTypes().length != count) {
                continue;
            }
            Type[] types = method.getGenericParameterTypes();
            Object[] values = new Object[count];
            for (int i = 0; i < count; i++) {
                // Each Variant is decoded against the generic parameter type, not only the raw
                // class.
                values[i] = args[i].getValue(types[i]);
            }
            try {
                return method.invoke(instance, values);
            } catch (InvocationTargetException e) {
                // An exception thrown by the target method is rethrown wrapped, with its cause
                // kept.
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                // An inaccessible match does not stop the search; its error is raised only if no
                // later match succeeds.
                accessError = e;
            }
        }
        if (accessError != null) {
            throw new IllegalStateException(accessError);
        }
        // Reached when no exported method has this name and argument count.
        throw new ApiNotExistException(getDescriptor() + " has no NamedMethod `" + name + "`");
    }

    @Override
    public Class getTargetClass() {
        return instance == null ? null : instance.getClass();
    }

    @Override
    public Object getInstance() {
        return instance;
    }

    @Override
    public String getDescriptor() {
        return instance == null ? null : instance.getClass().getName();
    }
}
