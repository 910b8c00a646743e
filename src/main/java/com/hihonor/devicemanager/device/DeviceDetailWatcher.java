/*
 * Keeps every observer registered against one device and fans incoming device notifications out to
 * them. Each notification entry point (link state, online status, profile property and event
 * changes, characteristic bytes, earphone configuration, unregistration) picks the matching
 * observer set. It then calls those observers either on the caller's thread or on the shared
 * ExecutorService, with one task per observer. Property and event changes are also grouped by
 * serviceId and passed to per-service DeviceServiceWatcher objects. These watchers are created on
 * first registration and kept in two maps: one for nodeId-based observers, one for the
 * cloudId-based DevicePropertyObserverOther observers. The observer sets are synchronized sets,
 * while the two watcher maps are plain HashMaps.
 */
package com.hihonor.devicemanager.device;

import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.notification.DeviceChangeNotification;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo.NotificationMatchType;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo.OnlineStatusChangeType;
import com.hihonor.devicemanager.notification.ProfileChangeInfo;
import com.hihonor.devicemanager.observer.DeviceEarphoneCfgObserver;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserverOther;
import com.hihonor.devicemanager.observer.DeviceServiceObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

/**
 * Tied to one device: nodeId can be replaced later through changeNodeId, while cloudId is set only
 * by the three-argument constructor and otherwise stays null.
 */
class DeviceDetailWatcher {
    private static final String TAG = "DetailWatcher";

    /**
     * Store nodeId of device
     */
    private String nodeId;

    /**
     * Store devId
     */
    private String cloudId;

    /**
     * serviceId -> service watcher holding the DevicePropertyObserver and DeviceServiceObserver watchers.
     */
    private final Map<String, DeviceServiceWatcher> deviceServiceWatcherMap = new HashMap<>();

    /**
     * Save the DevicePropertyObserverForDevId observer
     */
    private final Map<String, DeviceServiceWatcher> deviceServiceWatcherMapForDevId = new HashMap<>();

    /**
     * Save the DeviceProfileObserver watchers.
     */
    private final Set<DeviceProfileObserver> deviceProfileObservers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Save the DeviceLinkStateObserver watchers.
     */
    private final Set<DeviceLinkStateObserver> deviceLinkStateObservers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Save the DeviceEarphoneCfgObserver watchers.
     */
    private final Set<DeviceEarphoneCfgObserver> deviceEarphoneCfgObservers =
            Collections.synchronizedSet(new HashSet<>());

    /**
     * Save DeviceOnlineStatusObserver watchers.
     * MATCH_ALL, MATCH_CLOUD, MATCH_NEARBY
     */
    private final Set<DeviceOnlineStatusObserver> allOnlineStatusObservers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Observers registered with MATCH_CLOUD; they get online-status notifications whose match type
     * is MATCH_CLOUD, and they also get onDeviceUnregistered.
     */
    private final Set<DeviceOnlineStatusObserver> cloudOnlineStatusObservers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Observers registered with MATCH_NEARBY; onDeviceUnregistered does not reach this set.
     */
    private final Set<DeviceOnlineStatusObserver> nearbyOnlineStatusObservers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Holds the same three set objects as the fields above, so adding through this map is the same
     * as adding to the field; an observer can sit in more than one set if it is registered with
     * several match types.
     */
    private final Map<OnlineStatusChangeInfo.NotificationMatchType, Set<DeviceOnlineStatusObserver>>
            matchTypeToOnlineStatusObservers = new HashMap<>();

    /**
     * Unlike most other observer kinds, these are called synchronously on the thread that delivers
     * the characteristic change.
     */
    private final Set<TripartiteBleDevObserver> tripartiteBleDevObservers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Used by notifyObserversOnThread; if it is null or shut down, every asynchronous notification
     * is dropped with only a log line.
     */
    private ExecutorService executorService;

    /**
     * constructor, use nodeId
     *
     * @param nodeId     device nodeId
     * @param executorSvc executorSvc for notify observers.
     */
    public DeviceDetailWatcher(String nodeId, ExecutorService executorSvc) {
        // Two-argument form: cloudId stays null, so property watchers created later through
        // registerDevicePropertyObserverByCloudId receive a null cloudId.
        DMLog.i(TAG, "constructor:nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
        this.nodeId = nodeId;
        // Must run in the constructor because registerDeviceOnlineStatusObserver and
        // dispatchOnlineStatusChangeNotification find their target set only through this map; with
        // the map empty, both would just log and return.
        initMatchTypeToOnlineStatusObservers();
        this.executorService = executorSvc;
    }

    /**
     * constructor, use both nodeId and devId
     *
     * @param nodeId     device nodeId
     * @param cloudId      devId
     * @param executorSvc executorSvc for notify observers.
     */
    public DeviceDetailWatcher(String nodeId, String cloudId, ExecutorService executorSvc) {
        // Both identifiers are stored; only this form gives the cloudId-keyed watchers a cloudId.
        DMLog.i(TAG, "constructor:nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ",cid:" +
                PrivacyPrintUtils.getPriPrintId(cloudId));
        this.nodeId = nodeId;
        this.cloudId = cloudId;
        initMatchTypeToOnlineStatusObservers();
        this.executorService = executorSvc;
    }

    private void initMatchTypeToOnlineStatusObservers() {
        // Fixed one-to-one mapping: a notification of a given match type reaches only the set of
        // that type, so an observer registered with MATCH_ALL does not hear MATCH_CLOUD
        // notifications.
        matchTypeToOnlineStatusObservers.put(NotificationMatchType.MATCH_ALL, allOnlineStatusObservers);
        matchTypeToOnlineStatusObservers.put(NotificationMatchType.MATCH_CLOUD, cloudOnlineStatusObservers);
        matchTypeToOnlineStatusObservers.put(NotificationMatchType.MATCH_NEARBY, nearbyOnlineStatusObservers);
    }

    /**
     * check if the characteristic is of notify or indicate type
     *
     * @param characteristic the characteristic to check
     * @return true: notify or indicate type, false: otherwise or null.
     */
    private boolean isNotifyChrctValid(Characteristic characteristic) {
        // Any other uuidType, or a null characteristic, makes dispatchChrctChangeNotification drop
        // the bytes.
        return characteristic != null && (characteristic.uuidType == Characteristic.TYPE_NOTIFY
            || characteristic.uuidType == Characteristic.TYPE_INDICATE);
    }

    /**
     * notify all observers
     *
     * @param obs all observers
     * @param observersConsumer consumer action of a observer
     * @param <T> type of observer
     */
    private <T> void notifyObservers(Set<T> obs, Consumer<T> observersConsumer) {
        // An empty set or a null action is logged as an error even though an empty set is a normal
        // state; nothing is called.
        if (obs == null || obs.isEmpty() || observersConsumer == null) {
            DMLog.e(TAG, "notifyObsOnThread: invalid arguments, return.");
            return;
        }
        // Runs callbacks on the caller's thread over a copy taken under the synchronized set's
        // lock. A register or unregister call made during a callback changes the set, not this
        // round of dispatch.
        List<T> snapshot = new ArrayList<>(obs);
        // An exception thrown by one callback propagates to the dispatching method and the
        // remaining observers in the snapshot are not called.
        snapshot.forEach(it -> observersConsumer.accept(it));
    }

    /**
     * notify all observer by executorService thread
     *
     * @param obs all observers
     * @param observersConsumer consumer action of a observer
     * @param <T> type of observer
     */
    private <T> void notifyObserversOnThread(Set<T> obs, Consumer<T> observersConsumer) {
        // Checked before the arguments, so with no usable executor even a valid call is dropped
        // with this log line.
        if (executorService == null || executorService.isShutdown()) {
            DMLog.e(TAG, "notifyObsOnThread: executorSvc is null or shutdown, return.");
            return;
        }

        // Same guard as notifyObservers: an empty set means no tasks are submitted.
        if (obs == null || obs.isEmpty() || observersConsumer == null) {
            DMLog.e(TAG, "notifyObsOnThread: invalid arguments, return.");
            return;
        }
        // Each observer gets its own task, so this method returns before any callback runs, and an
        // exception in one task does not prevent the others; the synchronized set's forEach holds
        // its lock only while the tasks are being submitted.
        obs.forEach(it -> executorService.execute(() -> observersConsumer.accept(it)));
    }

    /**
     * notify serviceWatchers event change
     *
     * @param changedEvents serviceId -> List(Event)
     */
    private void notifyServiceWatcherEventChange(Map<String, List<Event>> changedEvents) {
        // Reached only with an empty map when called directly, since
        // dispatchProfileChangeNotification calls this only after checking the map is non-empty.
        if (changedEvents == null || changedEvents.isEmpty()) {
            DMLog.e(TAG, "notifySerWatcherEventChange: invalid argument");
            return;
        }

        Iterator<Map.Entry<String, List<Event>>> iter = changedEvents.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<Event>> entry = iter.next();
            String svcId = entry.getKey();
            List<Event> events = entry.getValue();

            // A serviceId with no watcher means nobody registered for that service through the
            // nodeId path, so its events are skipped.
            DeviceServiceWatcher svcWatcher = deviceServiceWatcherMap.get(svcId);
            if (svcWatcher != null) {
                svcWatcher.dispatchEventChangeNotification(events);
            }
        }
    }

    /**
     * notify serviceWatchers property change
     *
     * @param changedProps serviceId -> List(Property)
     */
    private void notifyServiceWatcherPropertyChange(Map<String, List<Property>> changedProps) {
        // Callers pass the same map that DeviceProfileObservers received, so it must not be
        // changed here.
        if (changedProps == null || changedProps.isEmpty()) {
            DMLog.e(TAG, "notifySvcWatcherPropChg: invalid argument");
            return;
        }

        Iterator<Map.Entry<String, List<Property>>> iter = changedProps.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<Property>> entry = iter.next();
            String svcId = entry.getKey();
            List<Property> props = entry.getValue();

            // Looks only in deviceServiceWatcherMap; watchers created for cloudId observers are
            // reached through the ForDevId variant instead.
            DeviceServiceWatcher svcWatcher = deviceServiceWatcherMap.get(svcId);
            if (svcWatcher != null) {
                svcWatcher.dispatchPropertyChangeNotification(props);
            }
        }
    }

    /**
     * notify serviceWatchers property change
     *
     * @param changedProps serviceId -> List(Property)
     */
    private void notifyServiceWatcherPropertyChangeForDevId(Map<String, List<Property>> changedProps) {
        // Counterpart of notifyServiceWatcherPropertyChange for the cloudId path; it is fed only
        // by dispatchProfileChangeNotificationForDevId.
        if (changedProps == null || changedProps.isEmpty()) {
            DMLog.e(TAG, "notifySerWatcherPropChangeForDevId: invalid argument");
            return;
        }

        Iterator<Map.Entry<String, List<Property>>> iter = changedProps.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<Property>> entry = iter.next();
            String serviceId = entry.getKey();
            List<Property> props = entry.getValue();

            // Example: changedProps {"svcA": [p1], "svcB": [p2]} with a watcher only for "svcA"
            // delivers [p1] to that watcher and silently drops p2.
            DeviceServiceWatcher svcWatcher = deviceServiceWatcherMapForDevId.get(serviceId);

            if (svcWatcher != null) {
                // Calls the ForDevId dispatch method of the watcher, not
                // dispatchPropertyChangeNotification, so the DevicePropertyObserverOther observers
                // are the ones reached.
                svcWatcher.dispatchPropertyChangeNotificationForDevId(props);
            }
        }
    }

    /*******************************************************************************************
     *                            Notification receivers
     * ****************************************************************************************/

    /**
     * notify link state changed
     *
     * @param nodeId nodeId of device whose link state has changed
     * @param linkStateVal ordinal of the new LinkState
     */
    public void LinkStateChangeNotification(String nodeId, int linkStateVal) {
        // Asynchronous: each DeviceLinkStateObserver is called through the executor, and the
        // nodeId passed in is forwarded rather than this watcher's own nodeId field.
        DMLog.i(TAG, "LinkStateChgNotif");
        notifyObserversOnThread(deviceLinkStateObservers, obs -> {
            // linkStateVal is an index into LinkState.values(), so 0 gives the first declared
            // constant; a value outside 0 to values().length - 1 throws
            // ArrayIndexOutOfBoundsException inside the executor task, not in this call.
            obs.onDeviceLinkStateUpdate(nodeId, LinkState.values()[linkStateVal]);
        });
    }

    /**
     * change nodeId of the device
     *
     * @param nodeId the device's new nodeId
     */
    public void changeNodeId(String nodeId) {
        // Updates the field that later notifications report, then pushes the new id to every
        // watcher in deviceServiceWatcherMap; watchers in deviceServiceWatcherMapForDevId are not
        // passed the new id here.
        this.nodeId = nodeId;
        /* change nodeId of all the serviceWatchers */
        deviceServiceWatcherMap.forEach((serviceKey, serviceWatcherVal) ->
                serviceWatcherVal.changeNodeId(nodeId));
    }

    /** dispatch the characteristic value change message to all observers */
    public void dispatchChrctChangeNotification(String serviceId, Characteristic chrct, byte[] value) {
        // Drops the bytes unless the characteristic is of notify or indicate type and a value
        // array exists; an empty array is still delivered.
        if (!isNotifyChrctValid(chrct) || value == null) {
            DMLog.e(TAG, "dispChrctChangeNotif: invalid argument");
            return;
        }

        DMLog.i(TAG, "dispChrctChgNotif: begin notify characteristic obs, count:"
                + tripartiteBleDevObservers.size());
        // Runs on the caller's thread and iterates the synchronized set directly, so its lock is
        // held while each onBytesReceived runs. Every observer receives the field nodeId and the
        // same value array reference.
        tripartiteBleDevObservers.forEach(obs -> obs.onBytesReceived(nodeId, serviceId, chrct, value));
    }

    /**
     * notify DeviceOnlineStatusObserver whose matchType same to notification's.
     *
     * @param notification Notification to be dispatch, containing matchType and onlineStatusChangeType
     */
    public void dispatchOnlineStatusChangeNotification(OnlineStatusChangeInfo notification) {
        // Only a null notification is rejected here; the change type decides below which observer
        // callback runs.
        if (notification == null) {
            DMLog.e(TAG, "dispOnlineStatusChageNotif: info is null, return");
            return;
        }

        NotificationMatchType matchType = notification.getNotificationMatchType();
        // Example: a notification with MATCH_NEARBY looks up nearbyOnlineStatusObservers only, so
        // observers registered solely with MATCH_ALL or MATCH_CLOUD are not called.
        Set<DeviceOnlineStatusObserver> targetObservers = matchTypeToOnlineStatusObservers.get(matchType);
        if (targetObservers == null || targetObservers.isEmpty()) {
            DMLog.d(TAG, "dispOnlineStatusChageNotif: matchType:" + matchType.toString() + ",is null or empty");
            return;
        }
        // The type chooses the callback: ONLINE calls onDeviceOnline, OFFLINE calls
        // onDeviceOffline, UPDATE calls onDeviceOnlineTypeChanged, and any other value notifies
        // nobody.
        OnlineStatusChangeType type = notification.getOnlineStatusChangeType();
        DMLog.i(TAG, "dispOnlineStatusChageNotif: matchType:" + matchType.toString() + ",count:"
                + targetObservers.size() + ",device:" + type.toString());
        switch (type) {
            case ONLINE:
                // All three branches go through the executor and report this watcher's nodeId
                // field, not an id taken from the notification.
                notifyObserversOnThread(targetObservers, obs -> obs.onDeviceOnline(nodeId));
                break;
            case OFFLINE:
                notifyObserversOnThread(targetObservers, obs -> obs.onDeviceOffline(nodeId));
                break;
            case UPDATE:
                // Read once on the calling thread, and the same list instance is handed to every
                // observer's task.
                List<String> onlineType = notification.getCurOnlineType();
                notifyObserversOnThread(targetObservers, obs -> obs.onDeviceOnlineTypeChanged(nodeId, onlineType));
                break;
            default:
                break;
        }
    }
    /**
     * notify DeviceProfileObserver and DeviceServiceWatcher of property and event changes
     *
     * @param notification Notification containing all changed informations.
     */
    public void dispatchProfileChangeNotification(DeviceChangeNotification notification) {
        // The notification must be non-null; the catch below covers only ClassCastException,
        // thrown when the notification info is not a ProfileChangeInfo.
        try {
            // This local nodeId comes from the notification and is used only in log lines;
            // observers are given the field this.nodeId.
            String nodeId = notification.getNodeId();
            Map<String, List<Property>> changedProps = new HashMap<>();
            Map<String, List<Event>> changedEvents = new HashMap<>();

            // A null info is possible without a cast failure, because casting null succeeds.
            ProfileChangeInfo chgInfo = (ProfileChangeInfo) notification.getNotificationInfo();
            if (chgInfo == null) {
                DMLog.e(TAG, "dispProfChgNotif: ProfileChgInfo is null. nid:"
                        + PrivacyPrintUtils.getPriPrintId(nodeId));
                return;
            }
            List<DeviceChangedInfo> chgInfoList = chgInfo.getAllChangedInfo();
            if (chgInfoList == null || chgInfoList.isEmpty()) {
                DMLog.e(TAG, "changedInfoList is null or empty, return. nid:"
                        + PrivacyPrintUtils.getPriPrintId(nodeId));
                return;
            }

            // Splits the flat change list into two maps keyed by serviceId. Example: entries
            // (svcA, Property p1), (svcA, Event e1), (svcB, Property p2), (svcA, Property p3) give
            // changedProps {svcA: [p1, p3], svcB: [p2]} and changedEvents {svcA: [e1]}, with order
            // kept within each list.
            Iterator<DeviceChangedInfo> iterator = chgInfoList.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                // Guards against elements that are not DeviceChangedInfo at runtime despite the
                // list's generic type; such an element is skipped instead of ending the whole
                // dispatch.
                if (!(obj instanceof DeviceChangedInfo)) {
                    DMLog.e(TAG, "chgInfo class error, continue");
                    continue;
                }
                DeviceChangedInfo changedInfo = (DeviceChangedInfo) obj;
                String serviceId = changedInfo.getServiceId();
                // Payloads that are neither Property nor Event fall through both branches and are
                // ignored.
                Parcelable classType = changedInfo.getObj();

                if (classType instanceof Property) {
                    Property prop = (Property) classType;
                    // putIfAbsent creates the list on the first entry for a serviceId, so
                    // computeIfPresent always finds a list to append to.
                    changedProps.putIfAbsent(serviceId, new ArrayList<>());
                    changedProps.computeIfPresent(serviceId, (key, props) -> {
                        props.add(prop);
                        return props;
                    });
                } else if (classType instanceof Event) {
                    Event event = (Event) classType;
                    changedEvents.putIfAbsent(serviceId, new ArrayList<>());
                    changedEvents.computeIfPresent(serviceId, (key, eventList) -> {
                        eventList.add(event);
                        return eventList;
                    });
                }
            }

            // Property changes go to DeviceProfileObservers synchronously on this thread, and only
            // then to the per-service watchers, so the profile observers see the change first.
            if (!changedProps.isEmpty()) {
                DMLog.i(TAG, "devPropChg, DevProfObs:" + deviceProfileObservers.size()
                        + ", begin to ntfyObs,nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
                // notification to all DeviceProfileObservers.
                notifyObservers(deviceProfileObservers, obs -> {
                    // Each observer receives the same changedProps map, which the service watchers
                    // then read as well.
                    obs.onDevicePropertyChanged(this.nodeId, changedProps);
                });

                notifyServiceWatcherPropertyChange(changedProps);
            }
            // Event changes, unlike properties, reach DeviceProfileObservers through the executor,
            // so those callbacks may run after the service watchers below have already been handed
            // the events.
            if (!changedEvents.isEmpty()) {
                DMLog.i(TAG, "device EVENT change, DevProfObs:" + deviceProfileObservers.size()
                        + ",begin to ntfyObs. nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
                // notification to all DeviceProfileObservers.
                notifyObserversOnThread(deviceProfileObservers, obs -> {
                    // The lambda captures changedEvents; this method adds nothing to the map after
                    // this point, so the queued tasks see the final contents.
                    obs.onDeviceEventChanged(this.nodeId, changedEvents);
                });

                notifyServiceWatcherEventChange(changedEvents);
            }
        } catch (ClassCastException ex) {
            // Only the cast of the notification info can throw here, so a wrong info type ends the
            // dispatch with just a log line and no observer is called.
            DMLog.e(TAG, "dispProfChgNotif:" + ex.getLocalizedMessage());
            return;
        }
    }

    /**
     * notify the devId DeviceServiceWatchers of property changes
     *
     * @param notification Notification containing all changed informations.
     */
    public void dispatchProfileChangeNotificationForDevId(DeviceChangeNotification notification) {
        // Property-only variant for the cloudId path: events are ignored and
        // DeviceProfileObservers are not notified.
        try {
            String nodeId = notification.getNodeId();
            // Read only for logging; routing uses serviceId alone against
            // deviceServiceWatcherMapForDevId.
            String cloudId = notification.getCloudId();
            Map<String, List<Property>> changedProps = new HashMap<>();

            ProfileChangeInfo chgInfo = (ProfileChangeInfo) notification.getNotificationInfo();
            if (chgInfo == null) {
                DMLog.e(TAG, "ProfChgInfo is null. nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
                return;
            }
            List<DeviceChangedInfo> changedInfoList = chgInfo.getAllChangedInfo();
            if (changedInfoList == null || changedInfoList.isEmpty()) {
                DMLog.e(TAG, "chgInfoList is null or empty, return. nid:"
                        + PrivacyPrintUtils.getPriPrintId(nodeId));
                return;
            }

            // Same grouping as dispatchProfileChangeNotification, but an Event payload is skipped
            // here like any other non-Property type.
            for (Object o : changedInfoList) {
                if (!(o instanceof DeviceChangedInfo)) {
                    DMLog.e(TAG, "chgInfo class error,continue");
                    continue;
                }
                DeviceChangedInfo changedInfo = (DeviceChangedInfo) o;
                String serviceId = changedInfo.getServiceId();
                Parcelable classType = changedInfo.getObj();

                if (classType instanceof Property) {
                    Property prop = (Property) classType;
                    changedProps.putIfAbsent(serviceId, new ArrayList<>());
                    changedProps.computeIfPresent(serviceId, (key, props) -> {
                        props.add(prop);
                        return props;
                    });
                }
            }

            // With no Property entries, for example a list holding only events, nothing is
            // dispatched and nothing is logged.
            if (!changedProps.isEmpty()) {
                DMLog.i(TAG, "devProp change, nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) +
                        ",devId:" + PrivacyPrintUtils.getPriPrintId(cloudId));
                notifyServiceWatcherPropertyChangeForDevId(changedProps);
            }
        } catch (ClassCastException ex) {
            DMLog.e(TAG, "dispProfChgNotifForDevId:" + ex.getLocalizedMessage());
        }
    }

    /**
     * 耳机配置变更处理
     *
     * @param deviceId 设备ID
     */
    public void earPhoneCfgChangedNotification(String deviceId) {
        DMLog.i(TAG, "earPhoneCfgChangedNotification");
        // Asynchronous through the executor; deviceId is forwarded as given and is not compared
        // with nodeId or cloudId.
        notifyObserversOnThread(deviceEarphoneCfgObservers,
                obs -> obs.onDeviceEarPhoneCfgChanged(deviceId));
    }

    /**
     * notification: device unregistered; notifies MATCH_ALL and MATCH_CLOUD observers.
     *
     * @param types value passed on to the observers' onDeviceUnregistered.
     */
    public void onDeviceUnregistered(String types) {
        // Logs the size of all three online-status sets even though only two of them are notified
        // below.
        DMLog.i(TAG, "onDevUnreg nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",[MATCH_ALL:" + allOnlineStatusObservers.size()
                + ",MATCH_CLOUD:" + cloudOnlineStatusObservers.size()
                + ",MATCH_NEARBY: " + nearbyOnlineStatusObservers.size() + "]");
        // MATCH_NEARBY observers are not told about unregistration. An observer registered with
        // both MATCH_ALL and MATCH_CLOUD sits in two sets and so gets onDeviceUnregistered twice.
        notifyObserversOnThread(allOnlineStatusObservers, obs -> obs.onDeviceUnregistered(nodeId, types));
        notifyObserversOnThread(cloudOnlineStatusObservers, obs -> obs.onDeviceUnregistered(nodeId, types));
    }

    /*******************************************************************************************
     *                            Observer registration
     * ****************************************************************************************/

    /**
     * 注册设备耳机配置监听对象
     *
     * @param observer DeviceEarphoneCfgObserver
     * @throws DeviceException 所有异常定义
     */
    public void registerDeviceEarphoneCfgObserver(DeviceEarphoneCfgObserver observer)
            throws DeviceException {
        // A null observer is rejected with INVALID_ARGUMENT before the set is touched.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        // The set ignores a second registration of an equal observer, so registering twice and
        // unregistering once leaves it unregistered.
        deviceEarphoneCfgObservers.add(observer);
        DMLog.i(TAG, "registerDevEarphoneCfgObs cid:" + PrivacyPrintUtils.getPriPrintId(cloudId)
                + ",total count:" + deviceEarphoneCfgObservers.size());
    }

    /**
     * 注册设备连接状态改变监听对象
     *
     * @param observer DeviceLinkStateObserver, observer to watch device-link-state
     * @throws DeviceException all exception defined.
     */
    public void registerDeviceLinkStateObserver(DeviceLinkStateObserver observer)
            throws DeviceException {
        // Same contract as the other set-based registrations: a null observer throws, and a
        // duplicate is stored once.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        deviceLinkStateObservers.add(observer);
        DMLog.i(TAG, "registerDevLinkStateObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",total count:" + deviceLinkStateObservers.size());
    }

    /**
     * 注册设备在线状态监听对象
     *
     * @param observer  OnlineStatusObserver, the observer to watch device-online-status
     * @param matchType MATCH_ALL | MATCH_CLOUD | MATCH_NEARBY
     * @throws DeviceException all exception defined.
     */
    public void registerDeviceOnlineStatusObserver(
            DeviceOnlineStatusObserver observer, NotificationMatchType matchType)
            throws DeviceException {
        // Only the observer is checked for null; the match type is validated through the map
        // lookup below.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }

        Set<DeviceOnlineStatusObserver> targetObservers = matchTypeToOnlineStatusObservers.get(matchType);
        // A match type with no set in the map registers nothing, returning without an exception.
        if (targetObservers == null) {
            DMLog.e(TAG, "observers is null, nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                    + ",matchType:" + matchType.toString());
            return;
        }
        // The observer is added only to the set for this match type; registering it again with
        // another type adds it to that set too, which unregisterDeviceOnlineStatusObserver later
        // clears in one call.
        targetObservers.add(observer);
        DMLog.i(TAG, "registerDevOnlineStatusObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",matchType:" + matchType.toString() + ",total count:" + targetObservers.size());
    }

    /**
     * 注册设备状态变化监听回调方法
     *
     * @param observer DeviceProfileObserver, profile of the device will be watching.
     * @throws DeviceException all exception defined.
     */
    public void registerDeviceProfileObserver(DeviceProfileObserver observer)
            throws DeviceException {
        // Registered profile observers receive property changes synchronously and event changes
        // through the executor.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        deviceProfileObservers.add(observer);
        DMLog.i(TAG, "registerDevProfileObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + " total count:" + deviceProfileObservers.size());
    }

    /**
     * 注册属性监听回调方法
     *
     * @param serviceId   服务ID
     * @param propertyId  属性ID
     * @param observer    观察者
     * @throws DeviceException DeviceException
     */
    public void registerDevicePropertyObserver(String serviceId, String propertyId,
                                        DevicePropertyObserver observer)
            throws DeviceException {
        // Both ids must be non-empty; TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(propertyId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        // The per-service watcher is created on first use with the current nodeId and the shared
        // executor, then reused by later registrations for the same serviceId.
        if (!deviceServiceWatcherMap.containsKey(serviceId)) {
            DeviceServiceWatcher newSvcWatcher = new DeviceServiceWatcher(nodeId, serviceId, executorService);
            deviceServiceWatcherMap.put(serviceId, newSvcWatcher);
        }

        // Immediately after the put above this lookup finds the watcher, so the following check
        // only matters if the map changes in between.
        DeviceServiceWatcher deviceServiceWatcher = deviceServiceWatcherMap.get(serviceId);
        if (deviceServiceWatcher == null) {
            DMLog.e(TAG, "regDevPropObs: can not find the target service watcher, svcId:" + serviceId);
            return;
        }
        // Per-property bookkeeping is left to the service watcher; this class only routes by
        // serviceId.
        deviceServiceWatcher.registerDevicePropertyObserver(propertyId, observer);
    }

    /**
     * 注册属性监听回调方法
     *
     * @param serviceId       服务ID
     * @param propertyId      属性ID
     * @param observerForDevId 观察者
     * @throws DeviceException DeviceException
     */
    public void registerDevicePropertyObserverByCloudId(String serviceId, String propertyId,
                                                 DevicePropertyObserverOther observerForDevId)
            throws DeviceException {
        // Same argument rules as registerDevicePropertyObserver, for the cloudId-based observer
        // type.
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(propertyId) || observerForDevId == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        if (!deviceServiceWatcherMapForDevId.containsKey(serviceId)) {
            // Built with both ids; cloudId is null when this instance came from the two-argument
            // constructor. The watcher goes into the separate ForDevId map, so the nodeId path
            // never dispatches to it.
            DeviceServiceWatcher newSvcWatcher =
                    new DeviceServiceWatcher(nodeId, cloudId, serviceId, executorService);
            deviceServiceWatcherMapForDevId.put(serviceId, newSvcWatcher);
        }

        DeviceServiceWatcher deviceServiceWatcherForDevId = deviceServiceWatcherMapForDevId.get(serviceId);
        if (deviceServiceWatcherForDevId == null) {
            DMLog.e(TAG, "regDevPropObsByCid: can not find the target service watcher, svcId:" + serviceId);
            return;
        }
        // Registration happens on the ForDevId watcher only; this observer is reached through
        // dispatchProfileChangeNotificationForDevId.
        deviceServiceWatcherForDevId.registerDevicePropertyObserverByCloudId(propertyId, observerForDevId);
    }

    /**
     * 注册针对属性、事件等的设备监听对象
     *
     * @param serviceId serviceId of the device whose profile will be watching(property, event...)
     * @param observer  DeviceServiceObserver
     * @throws DeviceException all exception defined.
     */
    public void registerDevicePropertySubObserver(String serviceId, DeviceServiceObserver observer)
            throws DeviceException {
        // Behaves the same as registerDeviceServiceObserver: it lazily creates the nodeId-path
        // watcher and registers a DeviceServiceObserver on it.
        if (TextUtils.isEmpty(serviceId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        // Shares deviceServiceWatcherMap with the property registration, so property and service
        // observers for one serviceId live in the same watcher.
        if (!deviceServiceWatcherMap.containsKey(serviceId)) {
            DeviceServiceWatcher newSvcWatcher = new DeviceServiceWatcher(nodeId, serviceId, executorService);
            deviceServiceWatcherMap.put(serviceId, newSvcWatcher);
        }

        DeviceServiceWatcher deviceServiceWatcher = deviceServiceWatcherMap.get(serviceId);
        if (deviceServiceWatcher == null) {
            DMLog.e(TAG, "regrDevSerObs: can not find the target service watcher, svcId:" + serviceId);
            return;
        }
        // Ends in the same watcher call as registerDeviceServiceObserver, so either entry point
        // can be paired with unregisterDeviceServiceObserver.
        deviceServiceWatcher.registerDeviceServiceObserver(observer);
    }

    /**
     * 注册设备服务观察者监听对象
     *
     * @param serviceId serviceId of the device whose profile will be watching(property, event...)
     * @param observer  DeviceServiceObserver
     * @throws DeviceException all exception defined.
     */
    public void registerDeviceServiceObserver(String serviceId, DeviceServiceObserver observer)
            throws DeviceException {
        // Rejects a null or empty serviceId and a null observer with INVALID_ARGUMENT.
        if (TextUtils.isEmpty(serviceId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        if (!deviceServiceWatcherMap.containsKey(serviceId)) {
            DeviceServiceWatcher newSvcWatcher = new DeviceServiceWatcher(nodeId, serviceId, executorService);
            deviceServiceWatcherMap.put(serviceId, newSvcWatcher);
        }

        DeviceServiceWatcher deviceServiceWatcher = deviceServiceWatcherMap.get(serviceId);
        if (deviceServiceWatcher == null) {
            DMLog.e(TAG, "registerDevSerObs: can not find the target service watcher, svcId:" + serviceId);
            return;
        }
        // The observer then receives whatever the watcher dispatches for property and event
        // changes of this serviceId.
        deviceServiceWatcher.registerDeviceServiceObserver(observer);
    }

    /**
     * register all characteristic changes observer
     *
     * @param observer observer of characteristic changes
     * @throws DeviceException if observer is null
     */
    public void registerTripartiteBleDevObserver(TripartiteBleDevObserver observer)
            throws DeviceException {
        // Throws without a message, unlike the observer registrations above that pass "observer is
        // null".
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        // Stored once even if registered repeatedly; these observers are called on the delivering
        // thread, not through the executor.
        tripartiteBleDevObservers.add(observer);
        DMLog.i(TAG, "regTripartiteBleDevObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",current count:" + tripartiteBleDevObservers.size());
    }

    /**
     * 反注册设备耳机配置监听对象
     *
     * @param observer DeviceEarphoneCfgObserver
     * @throws DeviceException 所有异常定义
     */
    public void unregisterDeviceEarphoneCfgObserver(DeviceEarphoneCfgObserver observer)
            throws DeviceException {
        // Null is rejected before the emptiness check, so a null observer throws even when nothing
        // is registered.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }

        // The set is final and never null; an empty set only skips the remove and logs a warning.
        if (deviceEarphoneCfgObservers == null || deviceEarphoneCfgObservers.isEmpty()) {
            DMLog.w(TAG, "unregisterDevEarphoneCfgObs: deviceEarphoneCfgObs is empty,nodeId: "
                    + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }
        // Removing an observer that was never registered changes nothing and throws nothing.
        deviceEarphoneCfgObservers.remove(observer);
        DMLog.i(TAG, "unregisterDevEarphoneCfgObs cid:" + PrivacyPrintUtils.getPriPrintId(cloudId)
                + ",total count:" + deviceEarphoneCfgObservers.size());
    }

    /**
     * 取消注册设备连接状态改变监听对象
     *
     * @param observer DeviceLinkStateObserver, observer to watch device-link-state
     * @throws DeviceException 所有异常定义
     */
    public void unregisterDeviceLinkStateObserver(DeviceLinkStateObserver observer)
            throws DeviceException {
        // Same pattern as the earphone observer: a null observer throws, and an empty set returns
        // early.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }

        if (deviceLinkStateObservers == null || deviceLinkStateObservers.isEmpty()) {
            DMLog.w(TAG, "unregisterDevLinkStateObs: DevLinkStateObs set is null or empty, return,nid "
                    + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }
        // Takes effect for later notifications; tasks already queued for this observer still run.
        deviceLinkStateObservers.remove(observer);
        DMLog.i(TAG, "unregisterDevLinkStateObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",total count:" + deviceLinkStateObservers.size());
    }

    /**
     * 取消注册设备在线状态监听对象
     *
     * @param observer  OnlineStatusObserver, the observer to watch device-online-status
     * @throws DeviceException all exception defined.
     */
    public void unregisterDeviceOnlineStatusObserver(DeviceOnlineStatusObserver observer)
            throws DeviceException {
        // Takes no match type, because an observer may be in several sets.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }

        // Removes the observer from all three match-type sets, so one call undoes every
        // registerDeviceOnlineStatusObserver call for it.
        allOnlineStatusObservers.remove(observer);
        cloudOnlineStatusObservers.remove(observer);
        nearbyOnlineStatusObservers.remove(observer);
        DMLog.i(TAG, "unregisterDevOnlineStatusObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
    }

    /**
     * 取消注册设备状态变化监听回调方法
     *
     * @param observer DeviceProfileObserver, profile of the device will be watching.
     * @throws DeviceException 所有异常定义
     */
    public void unregisterDeviceProfileObserver(DeviceProfileObserver observer)
            throws DeviceException {
        // A null observer throws; an empty set only logs a warning and returns.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }

        if (deviceProfileObservers == null || deviceProfileObservers.isEmpty()) {
            DMLog.w(TAG, "deviceProfileObs is empty,nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }
        // A removed observer may still receive an event callback that was already queued on the
        // executor.
        deviceProfileObservers.remove(observer);
        DMLog.i(TAG, "unregisterDevProfileObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",total count:" + deviceProfileObservers.size());
    }

    /**
     * 取消注册属性监听回调方法
     *
     * @param serviceId   服务ID
     * @param propertyId  属性ID
     * @param observer    观察者
     * @throws DeviceException 所有异常定义
     */
    public void unregisterDevicePropertyObserver(String serviceId, String propertyId,
                                          DevicePropertyObserver observer)
            throws DeviceException {
        // Argument rules match registration, so an empty propertyId throws here too.
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(propertyId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        // Does not create a watcher; an unknown serviceId is logged and ignored. The watcher
        // itself stays in the map after the observer is removed.
        DeviceServiceWatcher deviceServiceWatcher = deviceServiceWatcherMap.get(serviceId);
        if (deviceServiceWatcher == null) {
            DMLog.e(TAG, "unregDevPropObs: can not find the target service watcher, svcId:" + serviceId);
            return;
        }
        // Which property registrations are dropped is decided inside the service watcher.
        deviceServiceWatcher.unregisterDevicePropertyObserver(propertyId, observer);
    }

    /**
     * 取消注册属性监听回调方法
     *
     * @param serviceId       服务ID
     * @param propertyId      属性ID
     * @param observerForDevId 观察者
     * @throws DeviceException 所有异常定义
     */
    public void unregisterDevicePropertyObserverByCloudId(String serviceId, String propertyId,
                                                   DevicePropertyObserverOther observerForDevId)
            throws DeviceException {
        // Same argument rules as registerDevicePropertyObserverByCloudId.
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(propertyId) || observerForDevId == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        // Looks only in the ForDevId map, so an observer registered through the nodeId path cannot
        // be removed here.
        DeviceServiceWatcher deviceSvcWatcherForDevId = deviceServiceWatcherMapForDevId.get(serviceId);
        if (deviceSvcWatcherForDevId == null) {
            DMLog.e(TAG, "unregDevPropObsByCid: can not find the target service watcher, svcId:" + serviceId);
            return;
        }
        deviceSvcWatcherForDevId.unregisterDevicePropertyObserverByCloudId(propertyId, observerForDevId);
    }

    /**
     * 取消注册针对属性、事件等的设备监听对象
     *
     * @param serviceId servviceId of the device whose profile will be watching(property, event...)
     * @param observer  DeviceServiceObserver
     * @throws DeviceException all exception defined.
     */
    public void unregisterDeviceServiceObserver(String serviceId, DeviceServiceObserver observer)
            throws DeviceException {
        // Also undoes registerDevicePropertySubObserver, since both register on the same
        // nodeId-path watcher.
        if (TextUtils.isEmpty(serviceId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        // An unknown serviceId is logged and ignored, and the watcher entry is left in place for
        // later registrations.
        DeviceServiceWatcher deviceServiceWatcher = deviceServiceWatcherMap.get(serviceId);
        if (deviceServiceWatcher == null) {
            DMLog.e(TAG, "unregDevServObs: can not find the target service watcher, svcId:" + serviceId);
            return;
        }
        deviceServiceWatcher.unregisterDeviceServiceObserver(observer);
    }

    /**
     * unregister characteristic changes observer
     *
     * @param observer observer of characteristic changes
     * @throws DeviceException if observer is null
     */
    public void unregisterTripartiteBleDevObserver(TripartiteBleDevObserver observer)
            throws DeviceException {
        // Throws without a message, matching registerTripartiteBleDevObserver.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        // Takes effect at once for later byte deliveries; a delivery in progress holds the set's
        // lock, so this removal waits until that delivery finishes.
        tripartiteBleDevObservers.remove(observer);
        DMLog.i(TAG, "unregisterTripartiteBleDevObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",current count:" + tripartiteBleDevObservers.size());
    }
}
