/*
 * Checks that each generated Proxy marshals its arguments the way the matching Stub unmarshals
 * them. Calls go from a Proxy into local stubs, which append what arrived to received, and the
 * tests compare that list in order. Most Proxies are built directly over a stub. The service call
 * instead goes through ForwardingBinder, so asInterface must build the Proxy itself. The callback,
 * when a stub invokes it, appends its own entry after the stub's.
 */
package com.hihonor.smartiot.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A client's Proxy must write each call the way the service's Stub reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiProxyTest {
    /**
     * Shared by all stubs and the callback, so its order is the order in which calls arrived.
     */
    private final List<Object> received = new ArrayList<>();

    /**
     * Records each result as "type/error/result".
     */
    private final Callback.Stub callback = new Callback.Stub() {
        @Override
        public void onResult(String resultType, String errorCode, String result) {
            received.add(resultType + "/" + errorCode + "/" + result);
        }
    };

    @Test
    public void serviceHandsOutManagerBinderByName() throws Exception {
        ICommonManager.Stub common = new CommonStub();
        ISmartIotService.Stub service = new ISmartIotService.Stub() {
            @Override
            public IBinder getServiceBinder(String type) {
                // Any name but "CommonManager" gives null, so a null binder must cross as well as
                // a real one.
                return "CommonManager".equals(type) ? common : null;
            }
        };
        // The forwarding binder has no local interface attached, so asInterface wraps it in a
        // Proxy and every call goes through transact.
        ISmartIotService client = ISmartIotService.Stub.asInterface(new ForwardingBinder(service));

        // The assertion expects the binder read back from the reply to be the very stub object.
        assertSame(common, client.getServiceBinder("CommonManager"));
        assertNull(client.getServiceBinder("Unknown"));

        // The stub records "subscribe code-1" and then calls the callback, which records
        // "0/success/code-1", so the order proves the callback binder was passed through.
        new ICommonManager.Stub.Proxy(common).subscribeScene("code-1", callback);
        assertArrayEquals(new Object[] {"subscribe code-1", "0/success/code-1"}, received.toArray());
    }

    @Test
    public void sceneAndDesktopArgumentsArriveInOrder() throws Exception {
        ISceneManager.Stub scenes = new SceneStub();
        // An int and a non-null callback, recorded as "value scene-1 7 true".
        new ISceneManager.Stub.Proxy(scenes).triggerSceneWithValue("scene-1", 7, callback);
        // A null callback must arrive as null, recorded as "false".
        new ISceneManager.Stub.Proxy(scenes).querySceneState("req", "extra", null);
        IFusionDesktopManager.Stub desktop = new DesktopStub();
        // Three strings plus a callback, which must arrive in the same order.
        new IFusionDesktopManager.Stub.Proxy(desktop).onCardUpdate("req", "extra", "data", callback);

        assertArrayEquals(new Object[] {"value scene-1 7 true", "state req extra false", "update req extra data true"},
            received.toArray());
    }

    /**
     * A binder that is not the Stub itself, so asInterface wraps it in a Proxy.
     */
    private static class ForwardingBinder extends android.os.Binder {
        private final android.os.Binder target;

        ForwardingBinder(android.os.Binder target) {
            this.target = target;
        }

        /**
         * transact on the target runs the target's own onTransact, so this binder only passes
         * calls through.
         */
        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
            throws android.os.RemoteException {
            return target.transact(code, data, reply, flags);
        }
    }

    /**
     * Only subscribeScene acts; the other methods exist to satisfy the Stub.
     */
    private class CommonStub extends ICommonManager.Stub {
        @Override
        public void subscribeScene(String request, Callback cb) throws android.os.RemoteException {
            received.add("subscribe " + request);
            // Echoes the request as the result so the callback entry shows which call it answers.
            cb.onResult("0", "success", request);
        }

        @Override
        public void queryScene(String request, Callback cb) {
        }

        @Override
        public void registerCallback(Callback cb) {
        }

        @Override
        public void unsubscribeScene(String request, Callback cb) {
        }
    }

    /**
     * Records only the two methods the test calls.
     */
    private class SceneStub extends ISceneManager.Stub {
        @Override
        public void triggerSceneWithValue(String request, int value, Callback cb) {
            received.add("value " + request + " " + value + " " + (cb != null));
        }

        @Override
        public void querySceneState(String request, String extra, Callback cb) {
            received.add("state " + request + " " + extra + " " + (cb != null));
        }

        @Override
        public void bindScene(String request, String extra, Callback cb) {
        }

        @Override
        public void enableScene(String request, Callback cb) {
        }

        @Override
        public void removeScene(String request, Callback cb) {
        }

        @Override
        public void startScene(String request, Callback cb) {
        }

        @Override
        public void stopScene(String request, Callback cb) {
        }

        @Override
        public void triggerScene(String request, Callback cb) {
        }

        @Override
        public void updateSceneParam(String request, String extra, Callback cb) {
        }
    }

    /**
     * Records only onCardUpdate; the other desktop methods do nothing.
     */
    private class DesktopStub extends IFusionDesktopManager.Stub {
        @Override
        public void onCardUpdate(String request, String extra, String data, Callback cb) {
            received.add("update " + request + " " + extra + " " + data + " " + (cb != null));
        }

        @Override
        public void onCardAction(String request, String extra, Callback cb) {
        }

        @Override
        public void onCardAdded(String request, Callback cb) {
        }

        @Override
        public void onCardClick(String request, Callback cb) {
        }

        @Override
        public void onCardHide(String request, Callback cb) {
        }

        @Override
        public void onCardRemoved(String request, Callback cb) {
        }

        @Override
        public void onCardShow(String request, Callback cb) {
        }

        @Override
        public void onDesktopEnter(Callback cb) {
        }

        @Override
        public void onDesktopExit(Callback cb) {
        }

        @Override
        public void queryCardState(String request, Callback cb) {
        }

        @Override
        public void registerDesktopListener(Callback cb) {
        }

        @Override
        public void updateCardData(String request, String extra, String data, Callback cb) {
        }
    }
}
