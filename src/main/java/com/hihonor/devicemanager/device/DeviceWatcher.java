/*
 * Bridges a remote device-manager service to local listeners. start registers the inner Dispatcher
 * binder with the service through watchDevice, and the service then calls onNotify for device
 * changes. onNotify hands profile changes to a dedicated handler thread and everything else to a
 * fresh thread, and dispatch then routes each notification by change type. The handle methods fan
 * out to three match-type observer sets, to per-device DeviceDetailWatcher objects keyed by node
 * id or cloud id, to OTA listener sets keyed by node id, and to device-list observers. Callbacks
 * run as tasks on the ExecutorService given to setExecutorService, and while none is set
 * notifications are dropped; the register and unregister methods only edit these collections, and
 * stop clears them and unwatches the remote.
 */
package com.hihonor.devicemanager.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.notification.DeviceChangeNotification;
import com.hihonor.devicemanager.notification.DeviceChangeNotification.DeviceChangeType;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo.NotificationMatchType;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo.OnlineStatusChangeType;
import com.hihonor.devicemanager.notification.ProfileChangeInfo;
import com.hihonor.devicemanager.notification.RegisterInfo;
import com.hihonor.devicemanager.observer.DeviceEarphoneCfgObserver;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceListReadyObserver;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserverOther;
import com.hihonor.devicemanager.observer.DeviceServiceObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAUpgradeListener;
import com.hihonor.devicemanager.parcelabledata.ParcelableInteger;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.IConnectBindUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

public class DeviceWatcher {

    /**
     * Bit tested against the notification role in handleProfileChangedNotification. A role of 0x0C
     * gives 0x0C & 0x08 == 0x08, so device observers are skipped; a role of 0x04 gives 0, so they
     * are notified.
     */
    public final static int ST_DEVICE_ROLE = 0x08;

    private static final String TAG = "Watcher";

    /**
     * Identifies this client in every DeviceWatchRequest and DeviceUnwatchRequest sent to the
     * remote.
     */
    private final String clientId;

    /**
     * Sent to watchDevice only by start(IDeviceManager); the BLE start and both stop methods send
     * 0 instead.
     */
    private final int role;

    /**
     * Guards serviceReadyCallback and also wraps the BLE start, both remote unwatch calls and
     * every onServiceReady invocation, so the callback cannot be replaced while it runs and
     * unwatching waits for a callback in progress.
     */
    private final Object lock = new Object();

    /**
     * Guards executorService; every check-then-submit sequence holds it, so setExecutorService
     * cannot swap or null the executor between the isShutdown check and execute.
     */
    private final Object executorLock = new Object();

    /**
     * Observers that hear register, unregister, name, status, node-id and profile events, plus
     * MATCH_ALL online-status changes; registerDeviceObserver adds here. Being a synchronized set,
     * its forEach holds the set's lock while observers are queued.
     */
    private final Set<DeviceObserver> allDeviceObservers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Cloud-scoped observers, notified alongside the all-match set on register, unregister, name,
     * status and profile changes, and selected under MATCH_CLOUD for online-status changes.
     */
    private final Set<DeviceObserver> cloudDeviceObservers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Nearby-scoped observers; they are reached only through MATCH_NEARBY online-status changes,
     * while the other handlers only log their count.
     */
    private final Set<DeviceObserver> nearbyDeviceObservers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Receivers of DeviceListChanged; each gets onDeviceListReady as a separate executor task.
     */
    private final Set<DeviceListReadyObserver> deviceListObservers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Values are the same set instances as the three observer fields, not copies, so registrations
     * made after start are seen. The map is filled only in start. Until then every lookup returns
     * null and device observers get no online-status notifications.
     */
    private final Map<NotificationMatchType, Set<DeviceObserver>> matchTypeToDeviceObservers
            = new HashMap<>();

    /**
     * Per-device watchers keyed by node id, created on first registration and removed by an
     * unregister notification or by stop; handleLocalDeviceNodeIdChange re-keys an entry when the
     * local node id changes.
     */
    private final Map<String, DeviceDetailWatcher> deviceDetailWatcherMap =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * Watchers registered by cloud id through registerDevicePropertyObserverByCloudId; they are
     * consulted only for profile changes. This one is a plain HashMap, not a synchronized wrapper.
     */
    private final Map<String, DeviceDetailWatcher> deviceDetailWatcherMapForDevId = new HashMap<>();

    /**
     * The one binder stub per watcher; the same instance is sent in both the watch and the unwatch
     * request.
     */
    private final Dispatcher dispatcher;

    /**
     * OTA listeners per node id; each value is itself a synchronized set created in
     * registerOtaUpgradeListener.
     */
    private final Map<String, Set<OTAUpgradeListener>> otaUpgradeListeners;

    /**
     * Assigned only by start(IDeviceManager), and only after the readiness and executor checks
     * there have passed.
     */
    private IDeviceManager remote;

    /**
     * Runs observer and service-ready callbacks; while it is null or shut down, dispatch drops
     * every notification and the notify helpers return early.
     */
    private ExecutorService executorService;

    private DeviceManager.ServiceReadyCallback serviceReadyCallback;

    private Context context;

    /**
     * Handler bound to handlerThread's looper; profile changes are posted here so they run one at
     * a time in arrival order. Null before start(IDeviceManager) and after stop(IDeviceManager),
     * in which case profile changes take the new-thread path.
     */
    private Handler profileHandler;

    private HandlerThread handlerThread;

    /**
     * Builds a watcher with no Context, so dispatch skips its package-name log line.
     */
    public DeviceWatcher(String clientId, int role) {
        // Created in the constructor so the same stub identity is used for every later watch and
        // unwatch call.
        this.dispatcher = new Dispatcher();
        this.otaUpgradeListeners = Collections.synchronizedMap(new HashMap<>());
        this.clientId = clientId;
        this.role = role;
    }

    /**
     * Sets up the profile thread, fires the service-ready callback if the service already reports
     * usable, then registers the dispatcher. When the service is already usable,
     * setExecutorService must have run first: a missing or shut-down executor makes this return
     * before remote is stored and before watchDevice is called.
     */
    public void start(IDeviceManager remote) {
        if (remote == null) {
            DMLog.w(TAG, "start: remote null");
            return;
        }
        // A new HandlerThread is started on each call; stop(IDeviceManager) quits it and drops the
        // reference.
        handlerThread = new HandlerThread("DeviceProfileChangeHandler");
        handlerThread.start();
        profileHandler = new Handler(handlerThread.getLooper());
        // The ready callback is queued on the executor rather than run on the caller's thread, the
        // same route a later ServiceReady notification takes in dispatch.
        if (checkServiceUsable(remote)) {
            DMLog.i(TAG, "service has been ready");
            synchronized (executorLock) {
                if (this.executorService == null ||
                        executorService.isShutdown()) {
                    DMLog.e(TAG, "executorSvc is null or shutdown, return.");
                    return;
                }
                this.executorService.execute(() -> {
                    synchronized (lock) {
                        if (serviceReadyCallback != null) {
                            serviceReadyCallback.onServiceReady();
                        }
                    }
                });
            }
        }
        // The match-type map is filled before watchDevice, so online-status notifications arriving
        // right after registration already find their observer sets.
        this.remote = remote;
        initMatchTypeToDeviceObservers();

        try {
            // A RemoteException is only logged; the watcher stays unregistered with the service
            // and nothing retries.
            this.remote.watchDevice(
                    new DeviceWatchRequest(this.clientId, this.dispatcher, this.role));
        } catch (RemoteException e) {
            DMLog.e(TAG, "Failed to add watcher to remote");
        }
    }

    /**
     * BLE variant: no handler thread and no readiness check, so profile changes arrive on fresh
     * threads; it sends role 0 and keeps the remote call inside lock.
     */
    public void start(IBleDeviceManager remote) {
        synchronized (lock) {
            if (remote == null) {
                return;
            }
            initMatchTypeToDeviceObservers();
            try {
                remote.watchDevice(new DeviceWatchRequest(clientId, dispatcher, 0));
            } catch (RemoteException e) {
                DMLog.e(TAG, "Failed to add watcher to remote");
            }
        }
    }

    /**
     * Clears local state before unwatching, so notifications still in flight find empty sets and
     * no watchers. After this, onNotify sees a null handler and starts a new thread for profile
     * changes.
     */
    public void stop(IDeviceManager remote) {
        allDeviceObservers.clear();
        cloudDeviceObservers.clear();
        nearbyDeviceObservers.clear();
        deviceDetailWatcherMap.clear();
        otaUpgradeListeners.clear();
        deviceListObservers.clear();
        if (handlerThread != null) {
            // quit discards messages not yet delivered, so profile changes queued before stop may
            // never be dispatched.
            handlerThread.quit();
            handlerThread = null;
        }
        if (profileHandler != null) {
            profileHandler = null;
        }
        DMLog.i(TAG, "stop: clear observers done");
        // The unwatch runs under lock, so it waits for a service-ready callback that is running at
        // that moment.
        synchronized (lock) {
            if (remote == null) {
                return;
            }
            try {
                remote.unwatchDevice(new DeviceUnwatchRequest(this.clientId, this.dispatcher, 0));
            } catch (RemoteException e) {
                DMLog.e(TAG, "Failed to delete watcher to remote");
            }
        }
    }

    /**
     * Same as the two-argument constructor but keeps a Context, which dispatch uses only to log
     * the caller's package name.
     */
    public DeviceWatcher(String clientId, int role, Context context) {
        this.dispatcher = new Dispatcher();
        this.otaUpgradeListeners = Collections.synchronizedMap(new HashMap<>());
        this.clientId = clientId;
        this.role = role;
        this.context = context;
    }

    /**
     * BLE variant: unwatches first, then clears observers and watchers; it leaves the OTA
     * listeners and the profile handler thread as they are.
     */
    public void stop(IBleDeviceManager remote) {
        synchronized (lock) {
            if (remote == null) {
                return;
            }
            try {
                remote.unwatchDevice(
                        new DeviceUnwatchRequest(this.clientId, this.dispatcher, 0));
            } catch (RemoteException e) {
                DMLog.e(TAG, "Failed to delete watcher to remote");
            }
        }
        allDeviceObservers.clear();
        cloudDeviceObservers.clear();
        nearbyDeviceObservers.clear();
        deviceDetailWatcherMap.clear();
        deviceListObservers.clear();
        DMLog.i(TAG, "stop: clear observers done");
    }

    /**
     * Asks the service whether it is usable by sending a bundle preset to false and reading the
     * same key back after getSimpleData. The answer is true only if that call leaves true under
     * the key; a RemoteException or an untouched bundle yields false.
     */
    private boolean checkServiceUsable(IDeviceManager mIDeviceManager) {
        try {
            Bundle dataToProfile = new Bundle();
            dataToProfile.putBoolean("checkServiceUsableKey", false);
            mIDeviceManager.getSimpleData(dataToProfile);
            return dataToProfile.getBoolean("checkServiceUsableKey");
        } catch (RemoteException e) {
            DMLog.w(TAG, "checkSerUsable catch a remote exception");
        }
        return false;
    }
    /**
     * Binder stub the remote calls back into; its private constructor means only the enclosing
     * watcher creates it, once per instance.
     */
    public final class Dispatcher extends IDeviceWatcher.Stub {

        private Dispatcher() {}

        /**
         * Returns right after handing the notification off, so observer work never runs on the
         * binder thread that delivered it.
         */
        @Override
        public void onNotify(DeviceChangeNotification notification) {
            if (null == notification) {
                DMLog.i(TAG, "notification is null");
                return;
            }

            // profile changes are handled in order on the dedicated handler thread
            Handler handler = profileHandler;
            // The handler is read once into a local, so stop nulling profileHandler between the
            // check and the post cannot cause a NullPointerException.
            if (notification.getChangeType()
                    == DeviceChangeType.DeviceProfileChange && handler != null) {
                handler.post(() -> dispatch(notification));
            } else {
                // Every other type gets its own thread, so two such notifications may be handled
                // concurrently and in either order.
                new Thread(() -> dispatch(notification)).start();
            }
        }

        /**
         * Routes one notification by change type. Nothing is dispatched while no live executor is
         * set; a ServiceReady notification only queues the ready callback and goes no further.
         */
        private void dispatch(DeviceChangeNotification notification) {
            // The package name is only logged; the Context plays no other part in routing.
            if (context != null) {
                String pkgName = IConnectBindUtils.getPackageName(context, false);
                DMLog.i(TAG, "handleProfChgNtfy package:" + pkgName);
            }

            DeviceChangeType changeType = notification.getChangeType();
            // Checked here because switching on a null enum below would throw a
            // NullPointerException.
            if (null == changeType) {
                DMLog.e(TAG, "changType is null");
                return;
            }

            DMLog.i(TAG, "recv devChgNtfy, nid:"
                    + PrivacyPrintUtils.getPriPrintId(notification.getNodeId())
                    + ",changeType:" + changeType);

            // This executor check gates every type, including the OTA ones whose listeners run on
            // their own threads and do not use the executor.
            synchronized (executorLock) {
                if (null == executorService || executorService.isShutdown()) {
                    DMLog.e(TAG, "executorSvc is null or shutdown, return.");
                    return;
                }
                if (changeType == DeviceChangeType.ServiceReady) {
                    executorService.execute(() -> {
                        synchronized (lock) {
                            if (serviceReadyCallback != null) {
                                serviceReadyCallback.onServiceReady();
                            }
                        }
                    });

                    return;
                }
            }

            // Types not listed, and ServiceReady, which returned above, fall to default and are
            // ignored.
            switch (notification.getChangeType()) {
                case DeviceOnlineStatusChange:
                    handleOnlineStatusChangedNotification(notification);
                    break;

                case DeviceProfileChange:
                    handleProfileChangedNotification(notification);
                    break;

                case DeviceRegisterChange:
                    handleRegisterNotification(notification);
                    break;

                case DeviceUnregisterChange:
                    handleUnregisterNotification(notification);
                    break;

                // All OTA cases share one pattern: the payload must be the expected Parcelable
                // type, otherwise the event is skipped without a log, and the extracted value goes
                // to every listener registered for the node id.
                case DeviceOtaStatusChanged:
                    Parcelable notifyInfo = notification.getNotificationInfo();
                    if (notifyInfo instanceof ParcelableInteger) {
                        int status = ((ParcelableInteger) notifyInfo).getVal();
                        notifyOtaListenersWithFilter(notification.getNodeId(), status,
                                otaUpgradeListener -> otaUpgradeListener.onOtaStatusChanged(status));
                    }
                    break;

                case DeviceOtaNewVersionChanged:
                    Parcelable versionInfo = notification.getNotificationInfo();
                    // The instanceof check also rules out a null payload; the DeviceVersion object
                    // is passed to listeners unchanged.
                    if (versionInfo instanceof DeviceVersion) {
                        notifyOtaListenersWithFilter(notification.getNodeId(), versionInfo,
                                otaUpgradeListener -> otaUpgradeListener
                                        .onNewVersionChanged((DeviceVersion) versionInfo));
                    }
                    break;

                case DeviceOtaMCUNewVersionChanged:
                    Parcelable mcuVersionInfo = notification.getNotificationInfo();
                    // Same as the new-version case, but listeners receive onMCUNewVersionChanged.
                    if (mcuVersionInfo instanceof DeviceVersion) {
                        notifyOtaListenersWithFilter(notification.getNodeId(), mcuVersionInfo,
                                otaUpgradeListener -> otaUpgradeListener
                                        .onMCUNewVersionChanged((DeviceVersion) mcuVersionInfo));
                    }
                    break;

                case DeviceOtaDownloadTimeoutChanged:
                    Parcelable downloadTimeoutInfo = notification.getNotificationInfo();
                    // The int from ParcelableInteger is delivered as the timeout value; no range
                    // check is made here.
                    if (downloadTimeoutInfo instanceof ParcelableInteger) {
                        int timeout = ((ParcelableInteger) downloadTimeoutInfo).getVal();
                        notifyOtaListenersWithFilter(notification.getNodeId(), timeout,
                                otaUpgradeListener -> otaUpgradeListener
                                        .onDownloadTimeoutChanged(timeout));
                    }
                    break;

                case DeviceOtaProgressChanged:
                    Parcelable progressInfo = notification.getNotificationInfo();
                    if (progressInfo instanceof ParcelableInteger) {
                        int progress = ((ParcelableInteger) progressInfo).getVal();
                        notifyOtaListenersWithFilter(notification.getNodeId(), progress,
                                otaUpgradeListener -> otaUpgradeListener.onOtaProgressChanged(progress));
                    }
                    break;

                case DeviceOtaAutoSwitchChanged:
                    Parcelable autoOtaSwitchInfo = notification.getNotificationInfo();
                    if (autoOtaSwitchInfo instanceof ParcelableInteger) {
                        // The switch state arrives as a plain int from ParcelableInteger and is
                        // passed on without interpretation.
                        int autoOtaSwitchStatus = ((ParcelableInteger) autoOtaSwitchInfo).getVal();
                        notifyOtaListenersWithFilter(notification.getNodeId(), autoOtaSwitchStatus,
                                otaUpgradeListener -> otaUpgradeListener
                                        .onAutoOtaSwitchChanged(autoOtaSwitchStatus));
                    }
                    break;


                case LocalDeviceNodeIdChange:
                    handleLocalDeviceNodeIdChange(notification);
                    break;

                case DeviceNameChanged:
                    handleDeviceNameChange(notification);
                    break;

                case DeviceStatusChanged:
                    handleStatusChangeNotification(notification);
                    break;

                // 处理特征值变化
                case DeviceCharacteristicChange:
                    // The payload is expected to be a Bundle; see handleChrctChangeNotification.
                    handleChrctChangeNotification(notification);
                    break;
                case DeviceLinkStateChanged:
                    handleLinkStateChangeNotification(notification);
                    break;
                case DeviceEarphoneCfgChanged:
                    handleEarphoneCfgNotification(notification);
                    break;
                // Carries no payload; only the device-list observers hear about it.
                case DeviceListChanged:
                    handleDeviceListReadyNotification();
                    break;


                default:
                    break;
            }
        }

    }
    /**
     * Expects a Bundle holding a Characteristic under characteristic and raw bytes under data, and
     * forwards both with the cloud id to the watcher for the node id; without a watcher the event
     * is dropped.
     */
    private void handleChrctChangeNotification(DeviceChangeNotification notification) {
        if (null == notification) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }
        Bundle bundle = (Bundle) notification.getNotificationInfo();
        if (bundle == null) {
            DMLog.e(TAG, "bundle is null.");
            return;
        }
        // Without the library's class loader the Bundle could not find the Characteristic class
        // when getParcelable unmarshals it.
        bundle.setClassLoader(Characteristic.class.getClassLoader());
        String nid = notification.getNodeId();
        String cid = notification.getCloudId();
        Characteristic characteristic = bundle.getParcelable("characteristic");
        // Either value may come back null if its key is absent; they are forwarded as they are.
        byte[] value = bundle.getByteArray("data");
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "not find detail watcher,nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }

        deviceDetailWatcher.dispatchChrctChangeNotification(cid, characteristic, value);
    }

    /**
     * A rename is reported to the all and cloud sets as an update; the new name itself is only
     * logged and is not passed to observers.
     */
    private void handleDeviceNameChange(DeviceChangeNotification notification) {
        if (null == notification) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }
        Bundle deviceNameBundle = (Bundle) notification.getNotificationInfo();
        if (null == deviceNameBundle) {
            DMLog.e(TAG, "bundle is null.");
            return;
        }
        String newDeviceName = deviceNameBundle.getString("deviceName");
        final String nid = notification.getNodeId();
        final String cid = notification.getCloudId();
        DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nid)
                + ", newDeviceName: " + PrivacyPrintUtils.getPriPrintStr(newDeviceName)
                + ",DevObs count: [MATCH_ALL:" + allDeviceObservers.size()
                + ", MATCH_CLOUD:" + cloudDeviceObservers.size()
                + ", MATCH_NEARBY:" + nearbyDeviceObservers.size() + "]");

        notifyDeviceObserversOnThread(allDeviceObservers,
                (observer) -> observer.onDeviceUpdated(nid, cid));
        notifyDeviceObserversOnThread(cloudDeviceObservers,
                (observer) -> observer.onDeviceUpdated(nid, cid));
    }

    /**
     * Forwards the linkState int from the bundle to the node's watcher; Bundle.getInt returns 0
     * when the key is absent.
     */
    private void handleLinkStateChangeNotification(DeviceChangeNotification notification) {
        if (null == notification) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }
        String nid = notification.getNodeId();

        Bundle linkBundle = (Bundle) notification.getNotificationInfo();
        if (null == linkBundle) {
            DMLog.e(TAG, "bundle is null");
            return;
        }
        int linkState = linkBundle.getInt("linkState");
        DMLog.i(TAG, "linkState: " + linkState);
        // Validity is checked after logging, so link states for invalid ids still show up in the
        // log.
        if (!DataValidUtils.isDevIdValid(nid)) {
            DMLog.i(TAG, "invalid nid, no need NtfyProfObs");
            return;
        }
        DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.d(TAG, "can not find the target watcher, nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }

        watcher.LinkStateChangeNotification(nid, linkState);
    }

    /**
     * Moves the local device's watcher from its old node id to the new one given under curNodeId,
     * then tells all-match observers the device updated under the new id.
     */
    private void handleLocalDeviceNodeIdChange(DeviceChangeNotification notification) {
        if (null == notification) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }
        String oldNodeId = notification.getNodeId();
        String cid = notification.getCloudId();
        Bundle deviceNameBundle = (Bundle) notification.getNotificationInfo();
        if (null == deviceNameBundle) {
            DMLog.e(TAG, "bundle is null.");
            return;
        }
        String curNodeId = deviceNameBundle.getString("curNodeId");
        DMLog.i(TAG, "change all obs in old nid:" + PrivacyPrintUtils.getPriPrintId(oldNodeId)
                + " to new nid:" + PrivacyPrintUtils.getPriPrintId(curNodeId)
                + ",allDeviceObservers:" + allDeviceObservers.size());
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(oldNodeId);
        if (deviceDetailWatcher != null) {
            // The watcher learns its new id before it becomes reachable under the new key.
            deviceDetailWatcher.changeNodeId(curNodeId);
            // put comes before remove, so a concurrent lookup by either id keeps finding the
            // watcher until the old key is dropped.
            deviceDetailWatcherMap.put(curNodeId, deviceDetailWatcher);
            deviceDetailWatcherMap.remove(oldNodeId);
        } else {
            DMLog.w(TAG, "deviceDetailWatcher is null!");
        }
        // Runs even when no watcher was found; cloud and nearby observers are not told.
        notifyDeviceObserversOnThread(allDeviceObservers,
                (observer) -> observer.onDeviceUpdated(curNodeId, cid));
    }

    /**
     * Notifies the device observers selected by the payload's match type, then the node's watcher.
     * Only the node id is validated; the cloud id is passed through unchecked.
     */
    private void handleOnlineStatusChangedNotification(DeviceChangeNotification notification) {
        if (null == notification || !DataValidUtils.isDevIdValid(notification.getNodeId())) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }
        final String nodeId = notification.getNodeId();
        final String cloudId = notification.getCloudId();
        OnlineStatusChangeInfo onlineStatusChangeInfo =
                (OnlineStatusChangeInfo) notification.getNotificationInfo();
        if (onlineStatusChangeInfo == null) {
            DMLog.e(TAG, "onlineStatusChangeInfo is null, return");
            return;
        }
        try {
            // 根据matchType来通知具体上下线监听的变化
            NotificationMatchType matchType = onlineStatusChangeInfo.getNotificationMatchType();
            // Example: MATCH_CLOUD selects cloudDeviceObservers, MATCH_NEARBY selects
            // nearbyDeviceObservers.
            Set<DeviceObserver> deviceObservers = matchTypeToDeviceObservers.get(matchType);
            if (deviceObservers == null || deviceObservers.isEmpty()) {
                DMLog.d(TAG, "matchType: " + matchType.toString()
                        + ", DevObs is null or empty, no need to notify");
                // The per-device watcher below is still notified even when no device observer is
                // registered for this match type.
                deviceObservers = Collections.emptySet();
            }
            OnlineStatusChangeType changeType =
                    onlineStatusChangeInfo.getOnlineStatusChangeType();
            DMLog.i(TAG, "matchType: " + matchType.toString()
                    + ", DevObs count: " + deviceObservers.size()
                    + ", device " + changeType.toString());
            // Any other change type notifies no observer but still reaches the watcher below.
            switch (changeType) {
                case ONLINE:
                    notifyDeviceObserversOnThread(deviceObservers, (observer) ->
                            observer.onDeviceOnline(nodeId, cloudId));
                    break;
                case OFFLINE:
                    notifyDeviceObserversOnThread(deviceObservers, (observer) ->
                            observer.onDeviceOffline(nodeId, cloudId));
                    break;
                case UPDATE:
                    notifyDeviceObserversOnThread(deviceObservers, (observer) ->
                            observer.onDeviceUpdated(nodeId, cloudId));
                    break;
                default:
                    break;
            }

            // The watcher is reached whatever the match type, so per-device observers see every
            // online-status change for their node.
            DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nodeId);
            if (deviceDetailWatcher == null) {
                DMLog.d(TAG, "can not find the target watcher, nid: "
                        + PrivacyPrintUtils.getPriPrintId(nodeId));
                return;
            }
            deviceDetailWatcher.dispatchOnlineStatusChangeNotification(onlineStatusChangeInfo);
        } catch (ClassCastException e) {
            DMLog.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * A profile change can reach three targets: the all and cloud observer sets unless the role
     * has the ST bit, the node-id watcher when the node id is valid, and the watcher registered
     * under the cloud id.
     */
    private void handleProfileChangedNotification(DeviceChangeNotification notification) {
        if (null == notification) {
            DMLog.e(TAG, "notification is null");
            return;
        }
        final String nid = notification.getNodeId();
        final String cid = notification.getCloudId();
        ProfileChangeInfo info = (ProfileChangeInfo) notification.getNotificationInfo();
        if (info == null) {
            DMLog.e(TAG, "notificationInfo is null, return.");
            return;
        }
        // An info with no changed entries stops here, before any target is notified.
        if (info.getAllChangedInfo().isEmpty()) {
            DMLog.e(TAG, "chgInfoList is empty, do not notify, nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }

        DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nid)
                + ",cid:" + PrivacyPrintUtils.getPriPrintId(cid)
                + ",role:" + notification.getRole()
                + ",DevObs count:[MATCH_ALL:" + allDeviceObservers.size()
                + ",MATCH_CLOUD:" + cloudDeviceObservers.size()
                + ",MATCH_NEARBY:" + nearbyDeviceObservers.size() + "]");

        // device observers are not notified for the ST device role
        if ((notification.getRole() & DeviceWatcher.ST_DEVICE_ROLE)
                != DeviceWatcher.ST_DEVICE_ROLE) {
            notifyDeviceObserversOnThread(allDeviceObservers,
                    (observer) -> observer.onDeviceUpdated(nid, cid));

            notifyDeviceObserversOnThread(cloudDeviceObservers,
                    (observer) -> observer.onDeviceUpdated(nid, cid));

        }

        // An invalid node id only skips the node-id watcher; the cloud-id lookup below still runs.
        if (!DataValidUtils.isDevIdValid(nid)) {
            DMLog.i(TAG, "invalid nid, no need ntfyProfObs");
        } else {
            DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
            if (watcher == null) {
                DMLog.d(TAG, "can not find the target watcher, nid:"
                        + PrivacyPrintUtils.getPriPrintId(nid));
            } else {
                watcher.dispatchProfileChangeNotification(notification);
            }
        }

        // HashMap accepts a null key, so a notification without a cloud id just finds no watcher
        // here.
        DeviceDetailWatcher watcher = deviceDetailWatcherMapForDevId.get(cid);
        if (watcher == null) {
            DMLog.d(TAG, "can not find the target watcher, cid:"
                    + PrivacyPrintUtils.getPriPrintId(cid));
            return;
        }

        watcher.dispatchProfileChangeNotificationForDevId(notification);
    }

    /**
     * Both ids must be valid. Observers receive the cloud id and the register id from
     * RegisterInfo, not the node id, and no per-device watcher is involved.
     */
    private void handleRegisterNotification(DeviceChangeNotification notification) {
        if (null == notification || !DataValidUtils.isDevIdValid(notification.getCloudId())
                || !DataValidUtils.isDevIdValid((notification.getNodeId()))) {
            DMLog.e(TAG, "handleRegisterNotification: notification is invalid");
            return;
        }
        final String cid = notification.getCloudId();
        final String nodeId = notification.getNodeId();
        RegisterInfo registerInfo = (RegisterInfo) notification.getNotificationInfo();
        if (registerInfo == null) {
            DMLog.e(TAG, "registerInfo is null, return");
            return;
        }
        final String registerId = registerInfo.getRegisterId();
        try {
            DMLog.i(TAG, "device registered, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nodeId)
                    + ", obsCount: [MATCH_ALL: " + allDeviceObservers.size()
                    + ", MATCH_CLOUD: " + cloudDeviceObservers.size()
                    + ", MATCH_NEARBY: " + nearbyDeviceObservers.size() + "]");

            notifyDeviceObserversOnThread(allDeviceObservers,
                    (observer) -> observer.onDeviceRegistered(cid, registerId));
            notifyDeviceObserversOnThread(cloudDeviceObservers,
                    (observer) -> observer.onDeviceRegistered(cid, registerId));
        } catch (ClassCastException e) {
            DMLog.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Needs no payload; a status change is reported to the all and cloud sets as an update.
     */
    private void handleStatusChangeNotification(DeviceChangeNotification notification) {
        if (null == notification) {
            DMLog.e(TAG, "notification is null");
            return;
        }
        final String nid = notification.getNodeId();
        final String cid = notification.getCloudId();
        DMLog.i(TAG, "nid:"
                + PrivacyPrintUtils.getPriPrintId(nid)
                + ",DevObs count:[MATCH_ALL:" + allDeviceObservers.size()
                + ", MATCH_CLOUD:" + cloudDeviceObservers.size()
                + ",MATCH_NEARBY:" + nearbyDeviceObservers.size() + "]");

        notifyDeviceObserversOnThread(allDeviceObservers, (observer) ->
                observer.onDeviceUpdated(nid, cid));
        notifyDeviceObserversOnThread(cloudDeviceObservers, (observer) ->
                observer.onDeviceUpdated(nid, cid));
    }

    /**
     * Passes when at least one id is valid: an invalid cloud id with a valid node id still goes
     * through. Observers get both ids as they arrived.
     */
    private void handleUnregisterNotification(DeviceChangeNotification notification) {
        if (null == notification || (!DataValidUtils.isDevIdValid(notification.getCloudId())
                && !DataValidUtils.isDevIdValid(notification.getNodeId()))) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }
        final String cid = notification.getCloudId();
        final String nodeId = notification.getNodeId();
        try {
            DMLog.i(TAG, "device unregistered, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nodeId)
                    + ", cid: " + PrivacyPrintUtils.getPriPrintId(cid)
                    + ", DeviceObs count: [MATCH_ALL: " + allDeviceObservers.size()
                    + ", MATCH_CLOUD: " + cloudDeviceObservers.size()
                    + ", MATCH_NEARBY: " + nearbyDeviceObservers.size() + "]");

            notifyDeviceObserversOnThread(allDeviceObservers,
                    (observer) -> observer.onDeviceUnregistered(nodeId, cid));
            notifyDeviceObserversOnThread(cloudDeviceObservers,
                    (observer) -> observer.onDeviceUnregistered(nodeId, cid));

            DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nodeId);
            if (watcher == null) {
                DMLog.d(TAG, "can not find the target watcher, nodeId: "
                        + PrivacyPrintUtils.getPriPrintId(nodeId));
                return;
            }
            // The watcher is told first and then dropped, so a later register call for this node
            // id builds a fresh watcher.
            watcher.onDeviceUnregistered(cid);
            deviceDetailWatcherMap.remove(nodeId);
        } catch (ClassCastException e) {
            DMLog.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Safe to repeat: every start puts the same three live sets under the same keys.
     */
    private void initMatchTypeToDeviceObservers() {
        matchTypeToDeviceObservers.put(NotificationMatchType.MATCH_ALL,
                allDeviceObservers);
        matchTypeToDeviceObservers.put(NotificationMatchType.MATCH_CLOUD,
                cloudDeviceObservers);
        matchTypeToDeviceObservers.put(NotificationMatchType.MATCH_NEARBY,
                nearbyDeviceObservers);

    }

    /**
     * Requires a valid cloud id, and uses that cloud id both as the lookup key in the node-id map
     * and as the argument to the watcher.
     */
    private void handleEarphoneCfgNotification(DeviceChangeNotification notification) {
        if (null == notification || !DataValidUtils.isDevIdValid(notification.getCloudId())) {
            DMLog.e(TAG, "handleEarphoneCfgNotification: notification is invalid");
            return;
        }
        final String cid = notification.getCloudId();
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(cid);
        if (deviceDetailWatcher == null) {
            DMLog.d(TAG, "can not find EarphoneCfg watcher, cid: "
                    + PrivacyPrintUtils.getPriPrintId(cid));
            return;
        }
        deviceDetailWatcher.earPhoneCfgChangedNotification(cid);
    }

    /**
     * Takes no argument because DeviceListChanged carries no data for its observers.
     */
    private void handleDeviceListReadyNotification() {
        DMLog.i(TAG, "deviceListObservers: " + deviceListObservers.size());
        notifyDeviceListObserversOnThread(deviceListObservers,
                DeviceListReadyObserver::onDeviceListReady);
    }
    /**
     * Queues one executor task per observer, so observers run in parallel and in no set order, and
     * an exception in one task does not stop the others. A null or empty set, or a null consumer,
     * returns without taking the lock.
     */
    private void notifyDeviceObserversOnThread(Set<DeviceObserver> observers,
                                               Consumer<DeviceObserver> observerConsumer) {
        if (null == observers || observers.isEmpty() || null == observerConsumer) {
            return;
        }

        synchronized (executorLock) {
            if (null == executorService
                    || executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
                return;
            }
            // forEach on a synchronized set holds its lock while iterating, so registration cannot
            // change the set mid-loop; only the submission happens under both locks, the callbacks
            // run later on the executor.
            observers.forEach(observer ->
                    executorService.execute(() ->
                            observerConsumer.accept(observer)
                    )
            );
        }
    }

    /**
     * Same scheme as notifyDeviceObserversOnThread, typed for device-list observers.
     */
    private void notifyDeviceListObserversOnThread(Set<DeviceListReadyObserver> observers,
                                                   Consumer<DeviceListReadyObserver> observerConsumer) {
        if (null == observers || observers.isEmpty() || null == observerConsumer) {
            return;
        }
        synchronized (executorLock) {
            if (null == executorService
                    || executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
                return;
            }
            observers.forEach(observer ->
                    executorService.execute(() ->
                            observerConsumer.accept(observer)
                    )
            );
        }
    }

    /**
     * Looks up listeners by node id and starts one new thread per listener rather than using the
     * executor. val is only checked for null and logged; each consumer already captured the value
     * it delivers, and T lets boxed ints and DeviceVersion objects share this helper.
     */
    private <T> void notifyOtaListenersWithFilter(final String nid,
                                                  final T val,
                                                  final Consumer<OTAUpgradeListener> listenerConsumer) {
        if (val == null) {
            DMLog.e(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nid) + ", val is null, return");
            return;
        }
        Set<OTAUpgradeListener> conditionListeners = otaUpgradeListeners.get(nid);
        if (conditionListeners == null || conditionListeners.isEmpty()) {
            DMLog.e(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nid)
                    + ", ota listeners of this device is null or empty, return");
            return;
        }
        // Threads are started without being joined, so the count log below can appear before any
        // listener has run.
        conditionListeners.forEach(listener ->
                new Thread(() -> listenerConsumer.accept(listener)).start());
        DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nid)
                + ", notified ota listeners count:" + conditionListeners.size());
    }

    /**
     * Creates the node's watcher on first use with the three-argument constructor and the executor
     * in effect at that moment, then delegates the registration to it.
     */
    public void registerDeviceEarphoneCfgObserver(String nid,
                                                  DeviceEarphoneCfgObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nid or observer is invalid");
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid,
                    new DeviceDetailWatcher("", nid, executorService));
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        // Null here only if stop or an unregister notification removed the entry between the put
        // and this get.
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "registerDevEarphoneCfgObs: can not find the target watcher, cid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.registerDeviceEarphoneCfgObserver(observer);
    }

    /**
     * Same create-then-delegate pattern, using the two-argument watcher constructor.
     */
    public void registerDeviceLinkStateObserver(String nid,
                                                DeviceLinkStateObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid,
                    new DeviceDetailWatcher(nid, executorService));
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "registerDevLinkStateObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.registerDeviceLinkStateObserver(observer);
    }

    /**
     * Duplicate registrations of the same observer collapse into one entry of the set.
     */
    public void registerDeviceListReadyObserver(DeviceListReadyObserver observer) throws DeviceException {
        if (null == observer) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        deviceListObservers.add(observer);
        DMLog.i(TAG, "registered an deviceList observer, total count: " + deviceListObservers.size());
    }

    /**
     * Adds to the all-match set only; the cloud and nearby sets get no entries from this method.
     */
    public void registerDeviceObserver(DeviceObserver observer) throws DeviceException {
        if (null == observer) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        allDeviceObservers.add(observer);
        DMLog.i(TAG, "registered an observer, total count: " + allDeviceObservers.size());
    }

    /**
     * matchType is handed to the watcher without a null check, together with the observer.
     */
    public void registerDeviceOnlineStatusObserver(String nid,
                                                   DeviceOnlineStatusObserver observer,
                                                   NotificationMatchType matchType) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || null == observer) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nodeId or observer is invalid");
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid,
                    new DeviceDetailWatcher(nid, executorService));
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "registerDevOnlineStatusObser: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.registerDeviceOnlineStatusObserver(observer, matchType);
    }

    public void registerDeviceProfileObserver(String nid,
                                              DeviceProfileObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nid or observer is invalid");
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid,
                    new DeviceDetailWatcher(nid, executorService));
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "registerDevProfObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.registerDeviceProfileObserver(observer);
    }

    /**
     * Both serviceId and characteristicName must be non-empty; the pair is passed to the node's
     * watcher with the observer.
     */
    public void registerDevicePropertyObserver(String nid,
                                               String serviceId,
                                               String characteristicName,
                                               DevicePropertyObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || TextUtils.isEmpty(serviceId)
                || TextUtils.isEmpty(characteristicName) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid,
                    new DeviceDetailWatcher(nid, executorService));
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "registerDevPropObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.registerDevicePropertyObserver(serviceId, characteristicName, observer);
    }

    /**
     * Uses the cloud-id map, whose watchers are reached only by profile changes; the watcher is
     * built with null first and the cloud id second.
     */
    public void registerDevicePropertyObserverByCloudId(String cid,
                                                        String serviceId, String characteristicName, DevicePropertyObserverOther observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(cid) || TextUtils.isEmpty(serviceId)
                || TextUtils.isEmpty(characteristicName) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        if (!deviceDetailWatcherMapForDevId.containsKey(cid)) {
            deviceDetailWatcherMapForDevId.put(cid,
                    new DeviceDetailWatcher(null, cid, executorService));
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMapForDevId.get(cid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "registerDevPropObsByCloudId: can not find the target watcher, cid: "
                    + PrivacyPrintUtils.getPriPrintId(cid));
            return;
        }
        deviceDetailWatcher.registerDevicePropertyObserverByCloudId(serviceId, characteristicName, observer);
    }

    /**
     * Registers one observer for every service and characteristic pair in propertyMap, e.g. {s1:
     * [c1, c2]} makes two registrations on the same watcher. No argument check is made, and the
     * watcher is created before the map is read.
     */
    public void registerDevicePropertySubObserver(String nid,
                                                  Map<String, List<String>> propertyMap,
                                                  DevicePropertyObserver observer) throws DeviceException {
        DMLog.i(TAG, "registerDevPropSubObs:" + propertyMap
                + ", nodeId: " + PrivacyPrintUtils.getPriPrintId(nid));
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid,
                    new DeviceDetailWatcher(nid, executorService));
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        for (Map.Entry<String, List<String>> entry : propertyMap.entrySet()) {
            for (String characteristicName : entry.getValue()) {
                deviceDetailWatcher.registerDevicePropertyObserver(entry.getKey(),
                        characteristicName, observer);
            }
        }
    }

    /**
     * serviceName must be non-empty; otherwise the same create-then-delegate pattern as the other
     * node-id registrations.
     */
    public void registerDeviceServiceObserver(String nid,
                                              String serviceName,
                                              DeviceServiceObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || TextUtils.isEmpty(serviceName) ||
                null == observer) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid,
                    new DeviceDetailWatcher(nid, executorService));
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "registerDevServiceObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.registerDeviceServiceObserver(serviceName, observer);
    }

    /**
     * OTA
     */

    public void registerOtaUpgradeListener(final String nid, final OTAUpgradeListener listener)
            throws DeviceException {

        // An empty node id is rejected, but unlike the other methods isDevIdValid is not applied.
        if (TextUtils.isEmpty(nid) || null == listener) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        // putIfAbsent creates a synchronized set only for a new node id, and computeIfPresent then
        // adds the listener atomically on the synchronized map. It returns null only if the entry
        // vanished in between, for example through stop, in which case the logged count is 0.
        otaUpgradeListeners.putIfAbsent(nid, Collections.synchronizedSet(new HashSet<>()));
        Set<OTAUpgradeListener> listeners = otaUpgradeListeners.computeIfPresent(nid, (key, val) -> {
            val.add(listener);
            return val;
        });
        DMLog.i(TAG, "registerOtaUpgradeListener: register an ota listener, current count:"
                + (listeners == null ? 0 : listeners.size()));
    }

    /**
     * Same create-then-delegate pattern for third-party BLE device observers.
     */
    public void registerTripartiteBleDevObserver(String nid, TripartiteBleDevObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid,
                    new DeviceDetailWatcher(nid, executorService));
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "registerTripartiteBleDevObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.registerTripartiteBleDevObserver(observer);
    }


    /**
     * set executor
     *
     * @param executorService ExecutorService
     */
    public void setExecutorService(ExecutorService executorService) {
        // Held under executorLock so a swap cannot interleave with a notify helper's check and
        // submission; watchers already created keep whatever executor was passed to their
        // constructor.
        synchronized (executorLock) {
            this.executorService = executorService;
        }
    }

    /**
     * set ServiceReadyCallback
     *
     * @param serviceReadyCallback ServiceReadyCallback
     */
    public void setServiceReadyCallback(DeviceManager.ServiceReadyCallback serviceReadyCallback) {
        // Held under lock so the new callback never replaces one that is running.
        synchronized (lock) {
            this.serviceReadyCallback = serviceReadyCallback;
        }
    }

    /**
     * Unregister methods never create a watcher: an unknown node id is logged and ignored rather
     * than thrown, and the map entry stays even if it ends up with no observers.
     */
    public void unregisterDeviceEarphoneCfgObserver(String nid,
                                                    DeviceEarphoneCfgObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nodeId or observer is invalid");
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null){
            DMLog.e(TAG, "unregisterDevEarphoneCfgObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.unregisterDeviceEarphoneCfgObserver(observer);
    }

    public void unregisterDeviceLinkStateObserver(String nid, DeviceLinkStateObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "unregisterDevLinkStateObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.unregisterDeviceLinkStateObserver(observer);
    }

    public void unregisterDeviceListReadyObserver(DeviceListReadyObserver observer) throws DeviceException {
        if (null == observer) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        // Removing an observer that was never added leaves the set unchanged.
        deviceListObservers.remove(observer);
        DMLog.i(TAG, "unregistered an deviceList observer, total count: " + deviceListObservers.size());
    }

    public void unregisterDeviceObserver(DeviceObserver observer) throws DeviceException {
        if (null == observer) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        // Removes from the all-match set only, matching registerDeviceObserver.
        allDeviceObservers.remove(observer);
        DMLog.i(TAG, "unregistered an observer, total count: " + allDeviceObservers.size());
    }

    public void unregisterDeviceOnlineStatusObserver(String nid,
                                                     DeviceOnlineStatusObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nid or observer is invalid");
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null){
            DMLog.e(TAG, "can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.unregisterDeviceOnlineStatusObserver(observer);
    }

    public void unregisterDeviceProfileObserver(String nid,
                                                DeviceProfileObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nodeId or observer is invalid");
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null){
            DMLog.e(TAG, "unregisterDevProfObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.unregisterDeviceProfileObserver(observer);
    }

    public void unregisterDevicePropertyObserver(String nid,
                                                 String serviceId, String characteristicName,
                                                 DevicePropertyObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || TextUtils.isEmpty(serviceId)
                || TextUtils.isEmpty(characteristicName) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null){
            DMLog.e(TAG, "unregisterDevPropObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.unregisterDevicePropertyObserver(serviceId, characteristicName, observer);
    }

    public void unregisterDevicePropertyObserverByCloudId(String cid,
                                                          String serviceId, String characteristicName,
                                                          DevicePropertyObserverOther observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(cid) || TextUtils.isEmpty(serviceId)
                || TextUtils.isEmpty(characteristicName) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        // Reads the cloud-id map, matching registerDevicePropertyObserverByCloudId.
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMapForDevId.get(cid);
        if (deviceDetailWatcher == null){
            DMLog.e(TAG, "unregisterDevPropObsByCid: can not find the target watcher, cid: "
                    + PrivacyPrintUtils.getPriPrintId(cid));
            return;
        }
        deviceDetailWatcher.unregisterDevicePropertyObserverByCloudId(serviceId, characteristicName,
                observer);
    }

    /**
     * Mirrors registerDevicePropertySubObserver: one unregister call per service and
     * characteristic pair, with no argument check, and the map entry is not removed here.
     */
    public void unregisterDevicePropertySubObserver(final String nid,
                                                    Map<String, List<String>> propertyMap,
                                                    DevicePropertyObserver observer)
            throws DeviceException {
        DMLog.i(TAG, "unregisterDevPropSubObs:" + propertyMap
                + ", nodeId: " + PrivacyPrintUtils.getPriPrintId(nid));
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        for (Map.Entry<String, List<String>> entry : propertyMap.entrySet()) {
            for (String chrcName : entry.getValue()) {
                deviceDetailWatcher.unregisterDevicePropertyObserver(entry.getKey(), chrcName, observer);
            }
        }
    }

    public void unregisterDeviceServiceObserver(String nid,
                                                String serviceName,
                                                DeviceServiceObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || TextUtils.isEmpty(serviceName)
                || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null) {
            DMLog.e(TAG, "unregisterDevServObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.unregisterDeviceServiceObserver(serviceName, observer);
    }

    /**
     * An emptied listener set stays in the map, so a later register for the same node id reuses
     * it.
     */
    public void unregisterOtaUpgradeListener(final String nid, final OTAUpgradeListener listener) throws DeviceException {
        if (TextUtils.isEmpty(nid) || null == listener) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        Set<OTAUpgradeListener> listeners = otaUpgradeListeners.get(nid);
        // A node with no set, or an empty one, returns quietly without throwing.
        if (listeners == null || listeners.isEmpty()) {
            DMLog.d(TAG, "unregisterOtaUpgradeListener: no listeners yet, not need unregister");
            return;
        }
        listeners.remove(listener);
        DMLog.i(TAG, "unregisterOtaUpgradeListener: unregister an ota listener, current count "
                + listeners.size());
    }

    /**
     * Only looks up an existing watcher; an unknown node id is logged and ignored.
     */
    public void unregisterTripartiteBleDevObserver(String nid, TripartiteBleDevObserver observer) throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (null == observer)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        DeviceDetailWatcher deviceDetailWatcher = deviceDetailWatcherMap.get(nid);
        if (deviceDetailWatcher == null){
            DMLog.e(TAG, "unregTripartiteBleDevObs nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        deviceDetailWatcher.unregisterTripartiteBleDevObserver(observer);
    }
}
