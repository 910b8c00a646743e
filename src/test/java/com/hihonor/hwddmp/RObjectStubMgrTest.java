/*
 * Exercises RObjectStubMgr, which finds RObjectStub wrappers by handle and by wrapped object,
 * together with the stubs' calls by method name. Each test wraps objects through serve, which
 * builds a stub on the shared CtrlBus and registers it, then calls through the stub looked up by
 * handle. The bus decides which classes may be called: until allow is given a class, calls on it
 * give a TypedObject whose obj is null. Stubs are released by handle, by Session or by device id,
 * and lookups give null afterwards.
 */
package com.hihonor.hwddmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hihonor.hwddmp.sessionservice.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RObjectStubMgrTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private final RObjectStubMgr mgr = new RObjectStubMgr();

    /**
     * The bus is built around this same manager, so stubs made while serving calls are expected to
     * land in it.
     */
    private final CtrlBus bus = new CtrlBus(context, mgr);

    /**
     * Wraps obj with its runtime class as the declared type and fails the test if the manager
     * refuses the stub.
     */
    private RObjectStub serve(Session session, Object obj) {
        RObjectStub stub = new RObjectStub(context, bus, session, new TypedObject(obj, obj.getClass()));
        assertTrue(mgr.add(stub));
        return stub;
    }

    @Test
    public void remoteCallsOnASessionAreServedByHandle() {
        bus.allow(ArrayList.class);
        Session session = new Session("pad-1");
        List<String> list = new ArrayList<>();
        long handle = serve(session, list).getHandle();

        // Methods are matched by parameter types, so add is named with Object.class to match the
        // erased List.add signature, and its boolean comes back boxed.
        TypedObject added = mgr.get(handle).onRCall("add", new Class<?>[] {Object.class}, new Object[] {"a"});
        assertEquals(Boolean.TRUE, added.obj);
        assertEquals(List.of("a"), list);

        // An object result stays here behind a new stub; its handle and type travel.
        TypedObject sub = mgr.get(handle).onRCall("subList", new Class<?>[] {int.class, int.class},
                new Object[] {0, 1});
        RObjectStub subStub = (RObjectStub) sub.obj;
        assertSame(subStub, mgr.get(subStub.getHandle()));
        // A fresh stub is filled from the serialized form, and the type it reports is subList's
        // declared return type, not the runtime class of the sublist.
        RObjectStub received = (RObjectStub) new RObjectStub(context).unserialize(subStub.serialize());
        assertEquals(subStub.getHandle(), received.getHandle());
        assertEquals("java.util.List", received.getType());

        // onCreate builds an instance from a class name and constructor parameter types; here
        // ArrayList's Collection constructor copies the given list.
        TypedObject created = mgr.get(handle).onCreate("java.util.ArrayList", new Class<?>[] {Collection.class},
                new Object[] {List.of("x", "y")});
        assertEquals(List.of("x", "y"), ((RObjectStub) created.obj).getObject());

        // Deleting the session also drops the stub made for the subList result, as the next lookup
        // shows.
        assertTrue(mgr.delete(session));
        assertNull(mgr.get(handle));
        assertNull(mgr.get(subStub.getHandle()));
    }

    @Test
    public void refusedAndFailingCallsGiveTheNullValue() {
        RObjectStub stub = serve(new Session("pad-1"), new ArrayList<String>());

        // ArrayList is not allowed on this bus.
        assertNull(stub.onRCall("size", new Class<?>[0], new Object[0]).obj);
        bus.allow(ArrayList.class);
        assertEquals(0, stub.onRCall("size", new Class<?>[0], new Object[0]).obj);
        // Object's own methods stay refused, missing methods and throwing calls give null.
        assertNull(stub.onRCall("getClass", new Class<?>[0], new Object[0]).obj);
        assertNull(stub.onRCall("nope", new Class<?>[0], new Object[0]).obj);
        // Index 5 on an empty list throws, and that surfaces as a null value rather than an
        // exception.
        assertNull(stub.onRCall("get", new Class<?>[] {int.class}, new Object[] {5}).obj);
        // ArrayList has no String constructor, so creation fails and gives null as well.
        assertNull(stub.onCreate("java.util.ArrayList", new Class<?>[] {String.class}, new Object[] {"x"}).obj);
    }

    @Test
    public void stubsAreReleasedByHandleAndByDevice() {
        Session pad = new Session("pad-1");
        Session pc = new Session("pc-1");
        Object first = new Object();
        RObjectStub padStub = serve(pad, first);
        RObjectStub pcStub = serve(pc, new Object());

        assertSame(padStub, mgr.get(first));
        // Adding a stub that is already registered is refused.
        assertFalse(mgr.add(padStub));
        // Removes the stubs whose session has this device id; the pc-1 stub stays reachable.
        mgr.deleteByDeviceId("pad-1");
        assertNull(mgr.get(first));
        assertSame(pcStub, mgr.get(pcStub.getHandle()));
        long handle = pcStub.getHandle();
        assertTrue(mgr.delete(handle));
        // A second delete of the same handle finds nothing and reports false.
        assertFalse(mgr.delete(handle));
        // A released stub holds nothing and answers nothing.
        assertNull(pcStub.getObject());
        assertNull(pcStub.onRCall("toString", new Class<?>[0], new Object[0]).obj);
    }
}
