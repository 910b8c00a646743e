/*
 * Keeps the observers of one service of one device and fans out change lists to them. Each
 * callback is queued as its own task on the executor, so a dispatch returns without waiting for
 * any observer. Observers keyed by cloud id are reached only through
 * dispatchPropertyChangeNotificationForDevId, and they receive cloudId instead of nodeId.
 */
package com.hihonor.devicemanager.device;

import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserverOther;
import com.hihonor.devicemanager.observer.DeviceServiceObserver;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Observers of one service of one device: service observers get every property and event change
 * of the service, property observers only changes of their property. Property observers keyed by
 * node id and by cloud id are kept apart. Observers run on the executor; without one (or after it
 * shut down) nothing is delivered.
 */
class DeviceServiceWatcher {
    private static final String TAG = "ServiceWatcher";

    private final String cloudId;

    private final String serviceId;

    private final ExecutorService executorService;

    /**
     * This is a synchronized set because service observers are added, removed and iterated outside
     * this object's lock. Its forEach holds the set's own lock for the whole iteration.
     */
    private final Set<DeviceServiceObserver> serviceObservers = Collections.synchronizedSet(new HashSet<>());

    /**
     * A plain HashMap guarded by this object's monitor: every method that touches it is
     * synchronized. An empty set stays in the map after its last observer is removed.
     */
    private final Map<String, Set<DevicePropertyObserver>> propertyObservers = new HashMap<>();

    private final Map<String, Set<DevicePropertyObserverOther>> propertyObserversForDevId = new HashMap<>();

    /**
     * This field can be replaced by changeNodeId. Dispatch methods copy it into a local first, so
     * every task queued by one dispatch reports the same node id.
     */
    private String nodeId;

    DeviceServiceWatcher(String nodeId, String serviceId, ExecutorService executorService) {
        this(nodeId, null, serviceId, executorService);
    }

    DeviceServiceWatcher(String nodeId, String cloudId, String serviceId, ExecutorService executorService) {
        this.nodeId = nodeId;
        this.cloudId = cloudId;
        this.serviceId = serviceId;
        this.executorService = executorService;
    }

    void changeNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * With no executor, or one that has been shut down, the task is dropped after an error log and
     * never runs.
     */
    private void execute(Runnable task) {
        if (executorService == null || executorService.isShutdown()) {
            DMLog.e(TAG, "executorSvc is null or shutdown, return.");
            return;
        }
        executorService.execute(task);
    }

    synchronized void registerDevicePropertyObserver(String propertyId, DevicePropertyObserver observer) {
        // Registering the same observer twice for one property id has no effect, because the set
        // keeps one copy.
        propertyObservers.computeIfAbsent(propertyId, k -> new HashSet<>()).add(observer);
    }

    synchronized void unregisterDevicePropertyObserver(String propertyId, DevicePropertyObserver observer) {
        Set<DevicePropertyObserver> observers = propertyObservers.get(propertyId);
        if (observers != null) {
            observers.remove(observer);
        }
    }

    synchronized void registerDevicePropertyObserverByCloudId(String propertyId, DevicePropertyObserverOther observer) {
        propertyObserversForDevId.computeIfAbsent(propertyId, k -> new HashSet<>()).add(observer);
    }

    synchronized void unregisterDevicePropertyObserverByCloudId(String propertyId,
            DevicePropertyObserverOther observer) {
        Set<DevicePropertyObserverOther> observers = propertyObserversForDevId.get(propertyId);
        if (observers != null) {
            observers.remove(observer);
        }
    }

    void registerDeviceServiceObserver(DeviceServiceObserver observer) {
        serviceObservers.add(observer);
    }

    void unregisterDeviceServiceObserver(DeviceServiceObserver observer) {
        serviceObservers.remove(observer);
    }

    void dispatchEventChangeNotification(List<Event> events) {
        String nid = nodeId;
        // Unlike property dispatch, this method is not synchronized. It queues one task per
        // service observer, and every task receives the same events list.
        serviceObservers.forEach(obs -> execute(() -> obs.onServiceEventChanged(nid, serviceId, events)));
    }

    synchronized void dispatchPropertyChangeNotification(List<Property> properties) {
        String nid = nodeId;
        serviceObservers.forEach(obs -> execute(() -> obs.onServicePropertyChanged(nid, serviceId, properties)));
        // Each property goes to the observers registered for its id. For example, a list of two
        // properties whose ids each have one observer queues two tasks on top of those for the
        // service observers; ids with no observers are skipped.
        for (Property property : properties) {
            Set<DevicePropertyObserver> observers = propertyObservers.get(property.getPropertyId());
            if (observers != null) {
                observers.forEach(obs -> execute(() -> obs.onDevicePropertyChanged(nid, serviceId, property)));
            }
        }
    }

    /**
     * Only the cloud-id keyed observers are notified here; service observers are not. Callbacks
     * get cloudId, which is null when the watcher was built with the three-argument constructor.
     */
    synchronized void dispatchPropertyChangeNotificationForDevId(List<Property> properties) {
        for (Property property : properties) {
            Set<DevicePropertyObserverOther> observers = propertyObserversForDevId.get(property.getPropertyId());
            if (observers != null) {
                observers.forEach(obs -> execute(() -> obs.onDevicePropertyChanged(cloudId, serviceId, property)));
            }
        }
    }
}
