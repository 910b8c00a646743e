/*
 * Checks DvManager against a DMSDPAdapter that records the calls made on it and can replay device,
 * service and data events. connect() builds an adapter for a given service APK version and passes
 * it to the manager wrapped in a VirtualService via onConnect; before that, calls fail with their
 * not-initialised codes. The observer appends strings to a list on the calling thread, so each
 * list check sees every event that has already been delivered. The manager comes from
 * DvManager.getInstance(), so tearDown disconnects it to keep one test's adapter and observers
 * from reaching the next.
 */
package com.hihonor.dmsdpsdk.dvagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hihonor.dmsdpsdk.DMSDPAdapter;
import com.hihonor.dmsdpsdk.DMSDPDevice;
import com.hihonor.dmsdpsdk.DeviceInfo;
import com.hihonor.dmsdpsdk.common.DvService;
import com.hihonor.dmsdpsdk.common.ObserverEventType;
import com.hihonor.dmsdpsdk.common.ProxyRetMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DvManagerTest {
    private final DvManager manager = DvManager.getInstance();

    private final List<String> seen = new ArrayList<>();

    private final IDvDeviceObserver observer = new IDvDeviceObserver() {
        @Override
        public void onDeviceStateChange(String deviceId, int state) {
            seen.add(deviceId + " state " + state);
        }

        @Override
        public void onDeviceCapabilityStateChange(DvService service, int eventType, Map<String, Object> params) {
            seen.add(service.getServiceId() + " event " + eventType);
        }

        @Override
        public void onDataReceive(String deviceId, int dataType, byte[] data) {
            seen.add(deviceId + " data " + dataType + " " + new String(data));
        }
    };

    private DMSDPAdapter connect(String apkVersion) {
        DMSDPAdapter adapter = new DMSDPAdapter(RuntimeEnvironment.getApplication(), apkVersion);
        manager.onConnect(new VirtualService(RuntimeEnvironment.getApplication(), adapter));
        return adapter;
    }

    @After
    public void tearDown() {
        manager.onDisConnect();
    }

    @Test
    public void connectUpdateInfoAndReceiveData() {
        DMSDPAdapter adapter = connect(DMSDPAdapter.SERVICE_VERSION);
        // 0 is the success code for subscribe, connectDevice and updateDeviceInfo.
        assertEquals(0, manager.subscribe(EnumSet.of(ObserverEventType.VIRTUALDEVICE), observer));
        DMSDPDevice device = new DMSDPDevice("pad-1", 3);

        assertEquals(0, manager.connectDevice(device));
        // State 101 is forwarded unchanged to onDeviceStateChange.
        adapter.deviceChanged(4, device, 101, null);
        // Returns true because the connected device still has a data listener; the second test
        // shows false once it is gone.
        assertTrue(adapter.dataArrived(4, device, 40, "hello".getBytes()));
        DeviceInfo info = new DeviceInfo("phone-1", "Phone");
        assertEquals(0, manager.updateDeviceInfo(info));

        // The recorded call carries 2 for a device without properties, where a device with
        // property 1034 gets 14.
        assertTrue(adapter.getCalls().contains("connectDevice 4 2 pad-1"));
        // The adapter keeps the same DeviceInfo instance, not a copy.
        assertSame(info, adapter.getDeviceInfo(4));
        assertEquals(List.of("pad-1 state 101", "pad-1 data 40 hello"), seen);
    }

    @Test
    public void disconnectAndBusyStatesAndChannels() {
        DMSDPAdapter adapter = connect(DMSDPAdapter.SERVICE_VERSION);
        manager.subscribe(EnumSet.of(ObserverEventType.VIRTUALDEVICE), observer);
        DMSDPDevice device = new DMSDPDevice("pad-1", 3);
        device.addProperties(1034, "on");

        manager.connectDevice(device);
        adapter.deviceChanged(4, device, 101, null);
        // Traced through: 101 is reported as is, -5 is reported as 111, 103 is not reported, and
        // 102 is reported and removes the data listener.
        adapter.deviceChanged(4, device, -5, null);
        adapter.deviceChanged(4, device, 103, null);
        adapter.deviceChanged(4, device, 102, null);

        // Property 1034 selects channel 14; after 102 the device's data listener is gone.
        assertTrue(adapter.getCalls().contains("connectDevice 4 14 pad-1"));
        assertFalse(adapter.dataArrived(4, device, 40, new byte[1]));
        assertEquals(List.of("pad-1 state 101", "pad-1 state 111", "pad-1 state 102"), seen);
    }

    @Test
    public void refusedCallsReturnTheirCodes() {
        DMSDPDevice device = new DMSDPDevice("pad-1", 3);
        // Without an adapter, connectDevice returns ADAPTER_NOT_INIT and updateDeviceInfo returns
        // -2.
        assertEquals(ProxyRetMgr.ConnectDeviceCode.ADAPTER_NOT_INIT, manager.connectDevice(device));
        assertEquals(-2, manager.updateDeviceInfo(new DeviceInfo("a", "b")));

        connect("11.1.0.600");
        // A null device and an empty event set are refused before anything reaches the adapter.
        assertEquals(ProxyRetMgr.ConnectDeviceCode.INVALID_PARAM, manager.connectDevice(null));
        assertEquals(ProxyRetMgr.DmsdpInitCode.SUBSCRIBE_INVALID_PARAM,
                manager.subscribe(EnumSet.noneOf(ObserverEventType.class), observer));
        // An older service APK does not support data subscriptions.
        assertEquals(-18, manager.subscribeDataListener(device, 7, (d, type, data) -> { }));
        // The same older version also makes unsubscribe return UNSUBSCRIBE_APK_NOT_SUPPORT.
        assertEquals(ProxyRetMgr.DmsdpDeInitCode.UNSUBSCRIBE_APK_NOT_SUPPORT,
                manager.unsubscribe(EnumSet.of(ObserverEventType.VIRTUALDEVICE)));
    }

    @Test
    public void serviceEventsReachTheObserverUntilDisconnect() {
        DMSDPAdapter adapter = connect(DMSDPAdapter.SERVICE_VERSION);
        manager.subscribe(EnumSet.of(ObserverEventType.VIRTUALDEVICE), observer);
        com.hihonor.dmsdpsdk.DMSDPDeviceService camera =
                new com.hihonor.dmsdpsdk.DMSDPDeviceService("pad-1", "Pad", "cam-0", 1);

        adapter.serviceChanged(4, camera, 204, null);
        adapter.serviceChanged(4, camera, 223, null);
        // After this, the observer no longer receives events from the old adapter.
        manager.onDisConnect();
        adapter.serviceChanged(4, camera, 205, null);

        // 223 is reported as 207; nothing arrives after the disconnect.
        assertEquals(List.of("cam-0 event 204", "cam-0 event 207"), seen);
    }
}
