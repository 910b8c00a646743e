// Stand-in for the soft-bus control bus. It decides which classes remote peers may reach
// (allow(Class)), refusing Object's own methods, and turns call results into what travels:
// values (primitives, boxes, strings, byte arrays) go as they are, any other object is kept here
// behind a new RObjectStub in the stub manager and only its handle and type travel.
package com.hihonor.hwddmp;

import android.content.Context;

import com.hihonor.hwddmp.sessionservice.Session;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CtrlBus {
    private final Context context;

    private final RObjectStubMgr stubMgr;

    private final Set<Class<?>> allowed = new CopyOnWriteArraySet<>();

    public CtrlBus(Context context, RObjectStubMgr stubMgr) {
        this.context = context;
        this.stubMgr = stubMgr;
    }

    public void allow(Class<?> clazz) {
        allowed.add(clazz);
    }

    public boolean checkApi(Class<?> clazz, Method method) {
        return allowed.contains(clazz) && method.getDeclaringClass() != Object.class;
    }

    public boolean checkApi(Class<?> clazz, Constructor<?> constructor) {
        return allowed.contains(clazz);
    }

    public TypedObject object2Serializable(Session session, TypedObject typedObject) {
        if (typedObject.obj == null) {
            return TypedObject.nullValue();
        }
        Class<?> type = typedObject.type;
        if (type.isPrimitive() || type == String.class || type == byte[].class
                || Number.class.isAssignableFrom(type) || type == Boolean.class) {
            return typedObject;
        }
        RObjectStub stub = new RObjectStub(context, this, session, typedObject);
        stubMgr.add(stub);
        return new TypedObject(stub, RObjectStub.class);
    }
}
