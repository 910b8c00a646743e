/*
 * Wraps a local object so that remote peers can use it by reflection. onRCall and onRCallStatic
 * look up a public method by name and exact parameter types, and onCreate builds a new instance
 * through a public constructor. Each of them checks the bus's checkApi before invoking and passes
 * the result through object2Serializable. A read-write lock guards the wrapped object, so calls
 * can run in parallel while onRelease clears it exclusively. Stubs built from a non-null object
 * take a fresh handle from a shared counter; serialize and unserialize carry only that handle and
 * the type name as JSON.
 */
package com.hihonor.hwddmp;

import android.content.Context;
import android.util.Log;

import com.hihonor.hwddmp.sessionservice.Session;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class RObjectStub implements RSerializable {

    private final Context context;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private String className;
    private CtrlBus bus;

    private static final String TAG = "CtrlBus";
    private Object object;
    private Session session;

    /*
     * creates an empty RObjectStub, to be filled in by unserialize
     * context is the application/service context
     */
    public RObjectStub(Context context) {
        // Passing a null TypedObject gives handle 0, a null object and an empty className, with
        // bus and session left null, so this instance is meant to be filled by unserialize.
        this(context, null, null, null);
    }

    /**
     * Shared by instance and static calls: getMethod finds only public methods, inherited ones
     * included, whose parameter types match exactly.
     */
    private TypedObject onRCall(Class<?> clazz, String name, Class<?>[] paramTypes,
            Object[] params) {
        Log.v(TAG, "on call signature: " + name + Arrays.toString(paramTypes));

        if (null == clazz) {
            return TypedObject.nullValue();
        }

        try {
            Method method = clazz.getMethod(name, paramTypes);
            // A method the bus rejects yields nullValue rather than an exception.
            if (!bus.checkApi(clazz, method)) {
                return TypedObject.nullValue();
            }

            Class<?> retType = method.getReturnType();

            Log.v(TAG, "calling object is "
                    + (null == this.object ? "null" : this.object.toString()) + " returns "
                    + retType.getSimpleName());

            Object retObj = method.invoke(this.object, params);

            // The declared return type, not the runtime class of retObj, is paired with the value,
            // so a null return still carries its type.
            TypedObject typedObject = new TypedObject(retObj, retType);
            return bus.object2Serializable(session, typedObject);
        } catch (NoSuchMethodException | SecurityException | InvocationTargetException
                | IllegalAccessException | NullPointerException | IllegalArgumentException e) {
            // Any reflection failure is only logged and falls through to nullValue, including an
            // exception thrown by the target method, which arrives wrapped as
            // InvocationTargetException; callers cannot tell a failure from a null result.
            Log.e(TAG, e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return TypedObject.nullValue();
    }

    /**
     * Shared by all stubs and starting at 1, so 0 stays free to mean no object or released.
     */
    private static AtomicLong count = new AtomicLong(1);
    /**
     * 0 when there is no wrapped object or after onRelease; otherwise it comes from the counter,
     * e.g. the first stub gets 1 and the next gets 2.
     */
    private long handle;

    public boolean belongsTo(Session session) {
        // Compares by reference, so only the exact Session instance matches.
        return this.session == session;
    }

    public RObjectStub(Context context, CtrlBus bus, Session session, TypedObject typedObject) {
        if (typedObject == null) {
            this.handle = 0;
            this.object = null;
            this.className = "";
        } else {
            // Only a non-null object consumes a counter value; a typed null gets handle 0, so
            // several such stubs share the handle 0.
            this.handle = typedObject.obj != null ? count.getAndIncrement() : 0;
            // Class.getName gives the binary name, which createProxy relies on to form a nested
            // class name.
            this.className = typedObject.type != null ? typedObject.type.getName() : null;
            this.object = typedObject.obj;
        }

        Log.v(TAG, "created objectstub");
        this.session = session;
        this.bus = bus;
        this.context = context;
    }

    public boolean belongsTo(String peerDeviceId) {
        // A stub without a session counts as belonging to every device.
        return this.session == null || peerDeviceId.equals(session.getPeerDeviceId());
    }

    public TypedObject onRCall(String name, Class<?>[] paramTypes, Object[] params) {
        Log.v(TAG, "onRCall enter");

        // Holding the read lock across the whole reflective call keeps onRelease from clearing
        // object mid-call, while other calls still run in parallel.
        lock.readLock().lock();
        try {
            return null == object ? TypedObject.nullValue()
                    : onRCall(object.getClass(), name, paramTypes, params);
        } finally {
            lock.readLock().unlock();
            Log.v(TAG, "onRCall leave");
        }
    }

    public Optional<RObject> createProxy(Session session) {
        RObject retObj = null;

        // E.g. a type pkg.Foo gives pkg.Foo$Proxy, which needs a public (Context, Session, long)
        // constructor; it receives this stub's handle.
        String cls = className + "$Proxy";
        Log.v(TAG, "creating " + cls);
        try {
            Class<?> proxyClass = Class.forName(cls);
            Constructor<?> constructor = proxyClass.getConstructor(Context.class,
                    Session.class, long.class);
            Object obj = constructor.newInstance(context, session, handle);

            // An instance that is not an RObject, like any reflection failure below, yields an
            // empty Optional.
            if (obj instanceof RObject) {
                retObj = (RObject) obj;
            }

        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException
                | IllegalAccessException | ClassNotFoundException e) {
            Log.e(TAG, e.getClass().getSimpleName() + " " + e.getMessage());
        }

        return Optional.ofNullable(retObj);
    }

    public long getHandle() {
        return handle;
    }

    public Object getObject() {
        lock.readLock().lock();
        try {
            return this.object;
        } finally {
            lock.readLock().unlock();
        }
    }

    public String getType() {
        return className;
    }

    /**
     * Unlike onRCall, the new object is paired with the class it was built from, and the result
     * goes through object2Serializable with this stub's session.
     */
    public TypedObject onCreate(String clsName, Class<?>[] paramTypes, Object[] params) {
        try {
            Class<?> clazz = Class.forName(clsName);
            Constructor<?> constructor = clazz.getConstructor(paramTypes);
            if (!bus.checkApi(clazz, constructor)) {
                return TypedObject.nullValue();
            }

            Object retObj = constructor.newInstance(params);
            TypedObject typedObject = new TypedObject(retObj, clazz);

            Log.v(TAG, "created new object " + clsName);
            return bus.object2Serializable(session, typedObject);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException
                | InvocationTargetException | NoSuchMethodException e) {
            Log.v(TAG, e.getClass().getSimpleName() + " " + e.getMessage());
        }

        return TypedObject.nullValue();
    }

    /**
     * Runs without the read lock, and this.object is passed as the receiver, which invoke ignores
     * for static methods.
     */
    public TypedObject onRCallStatic(String clsName, String name, Class<?>[] paramTypes, Object[] params) {
        try {
            Class<?> clazz = Class.forName(clsName);
            return onRCall(clazz, name, paramTypes, params);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return TypedObject.nullValue();
    }

    public void onRelease() {
        Log.v(TAG, "put null in object " + handle);
        lock.writeLock().lock();
        try {
            // Taking the write lock waits for running onRCall readers to finish; afterwards
            // getHandle returns 0.
            this.handle = 0;
            this.object = null;
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public String serialize() {
        JsonParser jsonParser = new JsonParser(context);
        // Only the handle and type go into the JSON; the object itself stays local.
        return jsonParser.serialize("handle", handle, "type", className);
    }

    @Override
    public RSerializable unserialize(String s) {
        RSerializer<JSONObject> serializer = new JsonParser(context);
        JSONObject obj = serializer.parse(s);
        // parseUnsignedLong accepts the full unsigned 64-bit range and throws
        // NumberFormatException on a minus sign or non-numeric text.
        this.handle = Long.parseUnsignedLong(serializer.get(obj, "handle"));
        this.className = serializer.get(obj, "type");
        // Returns this same instance; object, bus and session are left as they were.
        return this;
    }
}
