/*
 * Exercises the client library's SmartIotManager and FusionDesktopManager against binders
 * registered with the shadow application. host maps a service component to an ISmartIotService
 * stub that returns binders by name. echo builds a manager binder that reads a fixed number of
 * strings and a callback, then answers "code" plus the transaction code, "0", and the strings
 * joined together. The tests bind, idle the main looper so the connections are delivered, call one
 * method per API and compare the callback lines; they also check that a disconnect clears the
 * cached APIs and that an unbound or refused API is null.
 */
package com.hihonor.smartiot.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.smartiot.api.Callback;
import com.hihonor.smartiot.api.ISmartIotService;
import com.hihonor.smartiot.api.SmartIotManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's services are not in this build yet: the host side here hands out plain binders that
 * answer every call with the code and strings they were sent, so the client's proxies are what
 * is exercised.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartIotClientTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private final List<String> results = new ArrayList<>();

    private final Callback.Stub callback = new Callback.Stub() {
        @Override
        public void onResult(String resultType, String errorCode, String result) {
            results.add(resultType + " " + errorCode + " " + result);
        }
    };

    /** A manager binder that reads `strings` strings and a callback, and answers on the callback. */
    private static Binder echo(String descriptor, int strings) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Reads in the order a generated proxy writes: interface token, then the string
                // arguments, then the callback binder; a wrong strings count would misread the
                // callback.
                data.enforceInterface(descriptor);
                StringBuilder sent = new StringBuilder();
                for (int i = 0; i < strings; i++) {
                    sent.append(data.readString());
                }
                Callback.Stub.asInterface(data.readStrongBinder()).onResult("code" + code, "0", sent.toString());
                // An empty, exception-free reply lets the proxy call return normally.
                reply.writeNoException();
                return true;
            }
        };
    }

    private void host(String cls, Map<String, IBinder> binders) {
        ISmartIotService.Stub service = new ISmartIotService.Stub() {
            @Override
            public IBinder getServiceBinder(String type) {
                return binders.get(type);
            }
        };
        // The intent is matched by component, so each manager's bind reaches the stub registered
        // for its class name.
        ComponentName component = new ComponentName("com.hihonor.smartiot", cls);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(component),
                component, service);
    }

    @Test
    public void anotherAppBindsAndCallsTheSceneCommonAndFusionDesktopApis() throws RemoteException {
        host("com.hihonor.smartiot.SmartIotExternalService",
                Map.of("SceneManager", echo("com.hihonor.smartiot.api.ISceneManager", 1),
                        "CommonManager", echo("com.hihonor.smartiot.api.ICommonManager", 1)));
        host("com.hihonor.smartiot.fusiondesktop.FusionDesktopService",
                Map.of("FusionDesktopManager", echo("com.hihonor.smartiot.api.IFusionDesktopManager", 0)));
        SmartIotManager manager = SmartIotManager.getInstance();
        FusionDesktopManager desktop = FusionDesktopManager.getInstance();

        assertTrue(manager.bind(app));
        assertTrue(desktop.bind(app));
        // bind only starts the connection; idling the main looper delivers onServiceConnected
        // before the APIs are asked for.
        shadowOf(Looper.getMainLooper()).idle();

        SmartIotSceneApiImpl scenes = (SmartIotSceneApiImpl) manager.getSceneApi(1000);
        scenes.getSceneManager().triggerScene("{\"sceneId\":\"s1\"}", callback);
        ((SmartIotCommonApiImpl) manager.getCommonApi(1000)).getCommonManager().queryScene("all", callback);
        ((SmartIotFusionDesktopApiImpl) desktop.getFusionDesktopApi(1000)).getFusionDesktopManager()
                .onDesktopEnter(callback);

        // Asking again with the same argument returns the cached instance.
        assertSame(scenes, manager.getSceneApi(1000));
        // triggerScene is transaction 1 with its one string, queryScene is transaction 4 with
        // "all", and onDesktopEnter is transaction 1 with no strings, so its result part is empty.
        assertEquals(List.of("code1 0 {\"sceneId\":\"s1\"}", "code4 0 all", "code1 0 "), results);

        // A disconnect drops the APIs; the fusion desktop connection waits for a new binding.
        shadowOf(app).getBoundServiceConnections().forEach(c -> c.onServiceDisconnected(null));
        assertNull(manager.sceneApi);
        assertNull(desktop.fusionDesktopApi);
    }

    @Test
    public void unboundOrRefusedApisAreNull() {
        // Without bind, no API is available.
        assertNull(new FusionDesktopManager().getFusionDesktopApi(10));

        // An empty binder map makes getServiceBinder return null, so the connection completes with
        // the latch at zero but no API is built.
        host("com.hihonor.smartiot.fusiondesktop.FusionDesktopService", Map.of());
        FusionDesktopManager desktop = new FusionDesktopManager();
        desktop.bind(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, desktop.connectedLatch.getCount());
        assertNull(desktop.getFusionDesktopApi(10));
    }
}
