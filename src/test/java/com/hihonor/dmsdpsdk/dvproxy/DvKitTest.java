/*
 * Checks DvKit in the dvproxy package: connect reports through its callback, getKitService hands
 * out a DvManager by name, and that manager takes observers and data listeners fed by the kit's
 * DMSDPAdapter. One list collects device states, capability event types and data types alike, so a
 * test checks everything delivered at once. tearDown calls disConnect so the next test starts from
 * a kit without a manager.
 */
package com.hihonor.dmsdpsdk.dvproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hihonor.dmsdpsdk.DMSDPAdapter;
import com.hihonor.dmsdpsdk.DMSDPDevice;
import com.hihonor.dmsdpsdk.DMSDPDeviceService;
import com.hihonor.dmsdpsdk.common.Capability;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DvKitTest {
    private final List<Integer> states = new ArrayList<>();

    /**
     * Both callbacks append to the same list, so any state or capability event would show up next
     * to the data types.
     */
    private final IDvDeviceObserver observer = new IDvDeviceObserver() {
        @Override
        public void onDeviceStateChange(DMSDPDevice device, int state, Map<String, Object> extra) {
            states.add(state);
        }

        @Override
        public void onDeviceCapabilityStateChange(DvService service, int type, Map<String, Object> extra) {
            states.add(type);
        }
    };

    @After
    public void tearDown() {
        DvKit.getInstance().disConnect();
    }

    @Test
    public void theKitHandsOutTheSourceDvManagerWhichTakesOneObserver() {
        List<Integer> codes = new ArrayList<>();
        // Records the connect code, and -1 for a disconnect, giving [0, -1] for one connect
        // followed by one disconnect.
        DvKit.getInstance().connect(RuntimeEnvironment.getApplication(), new IDvKitConnectCallback() {
            @Override
            public void onConnect(int code) {
                codes.add(code);
            }

            @Override
            public void onDisconnect() {
                codes.add(-1);
            }
        });
        // Only the name "DvManager" returns a service; another name gives null, and so does any
        // name after disConnect.
        DvManager manager = (DvManager) DvKit.getInstance().getKitService("DvManager");
        DMSDPAdapter adapter = DvKit.getInstance().getDMSDPAdapter();

        assertEquals(0, manager.subscribe(EnumSet.of(ObserverEventType.VIRTUALDEVICE), observer));
        // A second subscribe with the same observer is refused with SUBSCRIBE_CALLBACK_REGISTERED.
        assertEquals(ProxyRetMgr.DmsdpInitCode.SUBSCRIBE_CALLBACK_REGISTERED,
                manager.subscribe(EnumSet.of(ObserverEventType.VIRTUALDEVICE), observer));
        DMSDPDevice device = new DMSDPDevice("pad-1", 3);
        assertEquals(0, manager.subscribeDataListener(device, 3, (d, type, data) -> states.add(type)));
        // Data of type 3 reaches the listener, which adds 3; the final [3] shows the observer got
        // nothing.
        assertTrue(adapter.dataArrived(4, device, 3, new byte[] {1}));
        assertNull(DvKit.getInstance().getKitService("Other"));
        DvKit.getInstance().disConnect();

        assertEquals(List.of(0, -1), codes);
        assertEquals(List.of(3), states);
        assertNull(DvKit.getInstance().getKitService("DvManager"));
    }

    @Test
    public void onlyTheRequestedServiceTypesStart() {
        DvKit.getInstance().connect(RuntimeEnvironment.getApplication(), new IDvKitConnectCallback() {
            @Override
            public void onConnect(int code) {
            }

            @Override
            public void onDisconnect() {
            }
        });
        DvManager manager = (DvManager) DvKit.getInstance().getKitService("DvManager");
        DMSDPAdapter adapter = DvKit.getInstance().getDMSDPAdapter();
        manager.subscribe(EnumSet.of(ObserverEventType.VIRTUALDEVICE), observer);
        DMSDPDevice device = new DMSDPDevice("pad-1", 3);
        // Asks only for the speaker capability, with no extra parameters.
        manager.enableVirtualService(device, EnumSet.of(Capability.SPEAKER), new HashMap<>());

        // Only the speaker (4) was asked for: the pad's microphone (2) stays off.
        adapter.serviceChanged(4, new DMSDPDeviceService("pad-1", "Pad", "mic-0", 2), 201, new HashMap<>());
        adapter.serviceChanged(4, new DMSDPDeviceService("pad-1", "Pad", "spk-0", 4), 201, new HashMap<>());
        // The speaker service is started with the recorded arguments 4, spk-0 and 0, and no call
        // names the microphone.
        assertTrue(adapter.getCalls().contains("startDeviceService 4 spk-0 0"));
        assertFalse(adapter.getCalls().stream().anyMatch(call -> call.contains("mic-0")));
    }
}
