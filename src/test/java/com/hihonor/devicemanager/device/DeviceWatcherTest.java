/*
 * Checks that DeviceWatcher hands each notification published by a DeviceManagerService to the
 * right observers: device, online-status, profile and per-property. Every observer writes a tagged
 * string into one blocking queue, and next() takes from it with a timeout, so each test asserts
 * both what arrived and in what order. start() gives the watcher a single-thread executor and a
 * ready callback, marks the service ready, starts the watcher and consumes the "ready" entry, so
 * later reads see only notifications. The role passed to the constructor changes which observers
 * run. Tests that expect silence wait 200 ms and then check that the queue is empty.
 */
package com.hihonor.devicemanager.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManagerService;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.notification.DeviceChangeNotification;
import com.hihonor.devicemanager.notification.DeviceChangeNotification.DeviceChangeType;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo.NotificationMatchType;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo.OnlineStatusChangeType;
import com.hihonor.devicemanager.notification.ProfileChangeInfo;
import com.hihonor.devicemanager.notification.RegisterInfo;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceWatcherTest {
    /**
     * Written from both the executor thread and the notifying thread, which is why it is a
     * thread-safe blocking queue and not a plain list.
     */
    private final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

    /**
     * One thread runs the executor's callbacks in submission order, which keeps consecutive next()
     * checks stable for them. JUnit creates a new instance per test, so each test gets its own
     * executor.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final DeviceManagerService service = new DeviceManagerService();

    /**
     * Each callback records a distinct prefix so a test can tell which one fired; online and
     * registered include the cloud id, the others only the node id.
     */
    private final DeviceObserver deviceObserver = new DeviceObserver() {
        @Override
        public void onDeviceOnline(String nodeId, String cloudId) {
            seen.add("online " + nodeId + " " + cloudId);
        }

        @Override
        public void onDeviceOffline(String nodeId, String cloudId) {
            seen.add("offline " + nodeId);
        }

        @Override
        public void onDeviceRegistered(String cloudId, String registerId) {
            seen.add("registered " + cloudId + " " + registerId);
        }

        @Override
        public void onDeviceUnregistered(String nodeId, String cloudId) {
            seen.add("unregistered " + nodeId);
        }

        @Override
        public void onDeviceUpdated(String nodeId, String cloudId) {
            seen.add("updated " + nodeId);
        }
    };

    /**
     * Prefixed with "node" so its entries stay apart from the device observer's entries for the
     * same change.
     */
    private final DeviceOnlineStatusObserver onlineObserver = new DeviceOnlineStatusObserver() {
        @Override
        public void onDeviceOnline(String nodeId) {
            seen.add("node online " + nodeId);
        }

        @Override
        public void onDeviceOffline(String nodeId) {
            seen.add("node offline " + nodeId);
        }

        @Override
        public void onDeviceOnlineTypeChanged(String nodeId, List<String> onlineTypes) {
            seen.add("node types " + onlineTypes);
        }

        @Override
        public void onDeviceUnregistered(String nodeId, String cloudId) {
            seen.add("node unregistered " + nodeId);
        }
    };

    /**
     * Properties are recorded through the map's toString, giving for example {switch=[on=true]};
     * events record only the map's keys.
     */
    private final DeviceProfileObserver profileObserver = new DeviceProfileObserver() {
        @Override
        public void onDevicePropertyChanged(String nodeId, Map<String, List<Property>> changed) {
            seen.add("properties " + nodeId + " " + changed);
        }

        @Override
        public void onDeviceEventChanged(String nodeId, Map<String, List<Event>> changed) {
            seen.add("events " + nodeId + " " + changed.keySet());
        }
    };

    /**
     * The service is set ready before start, so the ready callback fires during start; the last
     * test covers the opposite case.
     */
    private DeviceWatcher start(int role) throws Exception {
        DeviceWatcher watcher = new DeviceWatcher("client-1", role);
        watcher.setExecutorService(executor);
        watcher.setServiceReadyCallback(() -> seen.add("ready"));
        service.setReady(true);
        watcher.start(service);
        // Consumes the ready entry so the caller's first next() returns a notification.
        assertEquals("ready", next());
        return watcher;
    }

    private String next() throws InterruptedException {
        // poll returns null after 5 s with nothing queued, and that is reported as a failure and
        // not as a null item.
        String item = seen.poll(5, TimeUnit.SECONDS);
        if (item == null) {
            fail("nothing arrived");
        }
        return item;
    }

    /**
     * Builds an online-status change for node-1 and cloud-1 with the online types ["wifi"]; the
     * match type picks which online observers may receive it.
     */
    private static DeviceChangeNotification online(OnlineStatusChangeType type, NotificationMatchType match) {
        return new DeviceChangeNotification("node-1", "cloud-1", DeviceChangeType.DeviceOnlineStatusChange, 0,
                new OnlineStatusChangeInfo(match, type, List.of("wifi")));
    }

    /**
     * A profile change with one changed entry for the service id "switch", which the property
     * observer registered for "switch" and "on" can match.
     */
    private static DeviceChangeNotification profile(Property property) {
        return new DeviceChangeNotification("node-1", "cloud-1", DeviceChangeType.DeviceProfileChange, 0,
                new ProfileChangeInfo(List.of(new DeviceChangedInfo("switch", property))));
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts the executor's thread so it does not outlive the test.
        executor.shutdownNow();
    }

    @Test
    public void watchDevicesOnlineStateProfilesAndProperties() throws Exception {
        DeviceWatcher watcher = start(0);
        watcher.registerDeviceObserver(deviceObserver);
        watcher.registerDeviceOnlineStatusObserver("node-1", onlineObserver, NotificationMatchType.MATCH_ALL);
        watcher.registerDeviceProfileObserver("node-1", profileObserver);
        watcher.registerDevicePropertyObserver("node-1", "switch", "on",
                (nodeId, serviceId, property) -> seen.add("property " + serviceId + "." + property));

        // Starting the watcher registered it with the service under its client id, and stop
        // removes it again at the end.
        assertEquals(List.of("client-1"), service.getWatcherIds());
        // A single ONLINE change yields two entries in a fixed order: first the device observer's,
        // then the online observer's.
        service.publish(online(OnlineStatusChangeType.ONLINE, NotificationMatchType.MATCH_ALL));
        assertEquals("online node-1 cloud-1", next());
        assertEquals("node online node-1", next());

        // One profile change fans out to three callbacks: the device observer's update, the
        // profile observer's map and the property callback's "switch.on=true".
        service.publish(profile(new Property("on", true)));
        // Profile observers run on the notifying thread, the others on the executor: order varies.
        assertEquals(Set.of("updated node-1", "properties node-1 {switch=[on=true]}", "property switch.on=true"),
                Set.of(next(), next(), next()));

        // A register change carries the register id, which reaches onDeviceRegistered together
        // with the cloud id.
        service.publish(new DeviceChangeNotification("node-1", "cloud-1", DeviceChangeType.DeviceRegisterChange, 0,
                new RegisterInfo("reg-9")));
        assertEquals("registered cloud-1 reg-9", next());

        watcher.stop(service);
        assertTrue(service.getWatcherIds().isEmpty());
    }

    @Test
    public void onlineStatusGoesOnlyToObserversOfItsMatchType() throws Exception {
        DeviceWatcher watcher = start(0);
        watcher.registerDeviceObserver(deviceObserver);
        watcher.registerDeviceOnlineStatusObserver("node-1", onlineObserver, NotificationMatchType.MATCH_ALL);

        // An UPDATE type becomes an update on the device observer and an online-type change
        // carrying the ["wifi"] list on the online observer.
        service.publish(online(OnlineStatusChangeType.UPDATE, NotificationMatchType.MATCH_ALL));
        assertEquals("updated node-1", next());
        assertEquals("node types [wifi]", next());
        // No observer takes nearby notifications, so this one reaches nobody.
        service.publish(online(OnlineStatusChangeType.OFFLINE, NotificationMatchType.MATCH_NEARBY));
        Thread.sleep(200);
        assertTrue(seen.isEmpty());
    }

    @Test
    public void theStRoleSkipsDeviceObserversButNotProfileObservers() throws Exception {
        // The extra 0x04 bit does not stop the ST role from taking effect, as the test shows.
        DeviceWatcher watcher = start(DeviceWatcher.ST_DEVICE_ROLE | 0x04);
        watcher.registerDeviceObserver(deviceObserver);
        watcher.registerDeviceProfileObserver("node-1", profileObserver);

        service.publish(profile(new Property("on", false)));
        // Only the profile observer reports; the device observer's update never follows, which the
        // empty queue after the pause confirms.
        assertEquals("properties node-1 {switch=[on=false]}", next());
        Thread.sleep(200);
        assertTrue(seen.isEmpty());
    }

    @Test
    public void unregisteredDevicesLoseTheirWatchersAndBadArgumentsAreRefused() throws Exception {
        DeviceWatcher watcher = start(0);
        watcher.registerDeviceProfileObserver("node-1", profileObserver);
        watcher.registerDeviceOnlineStatusObserver("node-1", onlineObserver, NotificationMatchType.MATCH_ALL);

        // An unregister change needs no info object, and here only the online observer is told.
        service.publish(new DeviceChangeNotification("node-1", "cloud-1", DeviceChangeType.DeviceUnregisterChange,
                0, null));
        assertEquals("node unregistered node-1", next());
        // The watcher is dropped on the notification thread right after it told its observers.
        Thread.sleep(200);
        // Once the watcher for node-1 is gone, a profile change reaches nobody.
        service.publish(profile(new Property("on", true)));
        Thread.sleep(200);
        assertTrue(seen.isEmpty());

        try {
            // A node id made only of a space is refused with INVALID_ARGUMENT.
            watcher.registerDeviceOnlineStatusObserver(" ", onlineObserver, NotificationMatchType.MATCH_ALL);
            fail("blank node id accepted");
        } catch (DeviceException e) {
            assertEquals(ErrorCode.INVALID_ARGUMENT, e.getErrorCode());
        }
    }

    @Test
    public void aServiceNotReadyStartsWithoutTheReadyCallback() throws Exception {
        // The service is never set ready here, so start cannot fire the ready callback.
        DeviceWatcher watcher = new DeviceWatcher("client-2", 0);
        watcher.setExecutorService(executor);
        watcher.setServiceReadyCallback(() -> seen.add("ready"));
        watcher.start(service);

        assertEquals(List.of("client-2"), service.getWatcherIds());
        // The callback comes from a ServiceReady notification, which needs no node or cloud id.
        service.publish(new DeviceChangeNotification(null, null, DeviceChangeType.ServiceReady, 0, null));
        assertEquals("ready", next());
        // Checked right after one "ready" was taken, this shows no second one had been queued.
        assertFalse(seen.contains("ready"));
    }
}
