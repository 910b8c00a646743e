/*
 * Bridges callers that want virtual device capabilities (camera, mic, speaker, display and others)
 * to the DMSDPAdapter handed over in onConnect. enableVirtualService turns a Capability set into a
 * bit mask and merges it into that device's requested mask. It then either connects the device or
 * requests services on it. The adapter answers through dmsdpListener, whose handlers fill the
 * connected-device, known-service and running-service maps, start services whose type bit was
 * requested, and forward events to the one subscribed IDvDeviceObserver. disableVirtualService
 * clears mask bits and stops the matching running services, and onDisConnect disconnects each
 * recorded device and resets all state; a single static lock guards the adapter, observer and
 * maps.
 */
package com.hihonor.dmsdpsdk.dvproxy;

import android.content.Context;

import com.hihonor.dmsdpsdk.DMSDPAdapter;
import com.hihonor.dmsdpsdk.DMSDPDevice;
import com.hihonor.dmsdpsdk.DMSDPDeviceService;
import com.hihonor.dmsdpsdk.DMSDPListener;
import com.hihonor.dmsdpsdk.DMSDPVersionNegotiation;
import com.hihonor.dmsdpsdk.DataListener;
import com.hihonor.dmsdpsdk.HwLog;
import com.hihonor.dmsdpsdk.common.Capability;
import com.hihonor.dmsdpsdk.common.DvService;
import com.hihonor.dmsdpsdk.common.ObserverEventType;
import com.hihonor.dmsdpsdk.common.ProxyRetMgr;
import com.hihonor.dmsdpsdk.common.TypeConverter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * onConnect and onDisConnect override hooks of VirtualManager; between those two calls the adapter
 * is usable, and outside them adapter-backed methods return their not-initialised codes.
 */
public class DvManager extends VirtualManager {
    private static final String TAG = "Dvkit-DeviceManager";

    /**
     * Static, so it is shared by every DvManager object; the listener callbacks and most public
     * methods take it before reading or changing the adapter, the observer or the maps.
     */
    private static final Object VIRTUALDEVICE_LOCK = new Object();

    /**
     * Set in onConnect and cleared in onDisConnect; getContext reads it under the lock.
     */
    private Context mContext;

    /**
     * Null before onConnect and after onDisConnect; each adapter-backed method checks it first and
     * returns an INTERFACE_ADAPTER_NOT_INIT code (or -2 for the data listener methods) instead of
     * calling through.
     */
    private DMSDPAdapter mDMSDPAdapter;

    /**
     * Keyed by device id; filled when a device reports state 101 and emptied on 102 or
     * onDisConnect. enableVirtualService uses it to choose between connecting and requesting
     * services, and enableSingleService uses it to find the device for a service.
     */
    private Map<String, DMSDPDevice> allConnectedDevice = new ConcurrentHashMap<>(0);

    /**
     * Keyed by "deviceId#serviceId"; a service enters on state 204 and leaves on 205, 206 or 223.
     * It is also wiped whole when a requested device reports 102 or 103. Lookups per device match
     * keys by device id prefix.
     */
    private Map<String, DMSDPDeviceService> allRunningServices = new ConcurrentHashMap<>(0);

    /**
     * Each service ever reported in state 201, keyed like allRunningServices; entries are dropped
     * only by onDisConnect. updateVirtualDeviceService relies on it to turn a DvService back into
     * the adapter's service object.
     */
    private Map<String, DMSDPDeviceService> allDMSDPServices = new ConcurrentHashMap<>(0);

    /**
     * Per device id, the OR of all requested service type bits. A device without an entry has its
     * services refused by enableDeviceService and its disable call rejected. Outside HiCar mode
     * its state 101 is also ignored. An entry is removed instead of being stored as zero.
     */
    private Map<String, Integer> allReqeustServiceTypes = new ConcurrentHashMap<>(0);

    /**
     * Passed as the first argument of every adapter call; 4 by default and 1 after setHiCar(true).
     */
    private int mBusinessid = 4;

    /**
     * The device id last passed to enableVirtualService in HiCar mode, so state 101 for a device
     * under a new id can take over the mask stored under this one.
     */
    private String mOldDeviceId = "";

    /**
     * Besides selecting the business id, it fixes channel type 4 for connect and disconnect and
     * allows the device id migration in the state 101 handler.
     */
    private boolean isHiCar = false;

    /**
     * The single observer; events are neither recorded nor forwarded while it is null.
     */
    private IDvDeviceObserver mDeviceSubscribeCallback;

    /**
     * Registered with the adapter in onConnect; receives device and service state changes and
     * turns them into map updates, service starts and observer reports.
     */
    private DMSDPListener dmsdpListener = new DMSDPListener() {
        @Override
        public void onDeviceChange(DMSDPDevice device, int devState, Map<String, Object> extra) {
            if (device == null) {
                HwLog.e(TAG, "onDeviceChange device is null");
                return;
            }
            // A null device returns before the lock is taken, so nothing is recorded or reported
            // for it.
            HwLog.i(TAG, "onDeviceChange device change state is " + devState);
            String id = device.getDeviceId();
            // Map changes are made under the lock, while reportDeviceEvent runs after the lock is
            // released, so observer code never executes while DvManager's lock is held by this
            // callback.
            synchronized (VIRTUALDEVICE_LOCK) {
                // Returning here drops the state change completely: the maps keep their old
                // contents and the observer, being absent, gets nothing.
                if (mDeviceSubscribeCallback == null) {
                    HwLog
                        .e(TAG, "onDeviceChange mDeviceSubscribeCallback is null,please register again");
                    return;
                }
                switch (devState) {
                    case 101:
                        // The device is recorded as connected before the mask check, so it stays
                        // in the map even when the checks below refuse it.
                        allConnectedDevice.put(id, device);
                        if (!allReqeustServiceTypes.containsKey(id)) {
                            // In HiCar mode the device can reappear with a different id. Example:
                            // enableVirtualService stored mask 3 under "A"; state 101 arrives for
                            // "B"; the mask 3 moves to "B" and "A" loses its entry.
                            if (isHiCar) {
                                HwLog.i(TAG, "this device need to refresh id and serviceType");
                                Integer serviceType = allReqeustServiceTypes.get(mOldDeviceId);
                                if (serviceType == null) {
                                    HwLog.e(TAG, "This device not enable!");
                                    // This return, like the one in the non-HiCar branch, also
                                    // skips reportDeviceEvent, so a refused device's state 101 is
                                    // never forwarded.
                                    return;
                                }
                                allReqeustServiceTypes.remove(mOldDeviceId);
                                allReqeustServiceTypes.put(id, serviceType);
                            } else {
                                HwLog.e(TAG, "This device not enable!");
                                return;
                            }
                        }
                        // Requests every type in the stored mask at once; a mask of 3 requests
                        // types 1 and 2, and the services then arrive through
                        // onDeviceServiceChange in state 201.
                        mDMSDPAdapter.requestDeviceService(mBusinessid, device, allReqeustServiceTypes.get(id));
                        break;
                    case 102:
                        // The clear empties running services of all devices, not only this one,
                        // whenever this device had a mask or no device has one.
                        if (allReqeustServiceTypes.containsKey(id)
                                || allReqeustServiceTypes.isEmpty()) {
                            HwLog.d(TAG, "this device disconnect, need to clear service map");
                            allRunningServices.clear();
                        }
                        // Dropping both the mask and the connected entry means a later
                        // enableVirtualService for this id goes through connectDevice again with a
                        // fresh mask.
                        allReqeustServiceTypes.remove(id);
                        allConnectedDevice.remove(id);
                        break;
                    case 103:
                        if (allReqeustServiceTypes.containsKey(id)
                                || allReqeustServiceTypes.isEmpty()) {
                            HwLog.d(TAG, "this device connect failed, need to clear service map");
                            allRunningServices.clear();
                        }
                        // State 103 drops only the mask; a device already in allConnectedDevice
                        // stays there.
                        allReqeustServiceTypes.remove(id);
                        break;
                    default:
                        // Unknown device states break rather than return, so they are still passed
                        // to reportDeviceEvent.
                        HwLog.e(TAG, "state is not match the state is " + devState);
                        break;
                }
            }
            // Reached for states 101 (unless refused above), 102, 103 and unknown states.
            reportDeviceEvent(device, devState, extra);
        }

        @Override
        public void onDeviceServiceChange(DMSDPDeviceService deviceService, int serviceState,
                Map<String, Object> extra) {
            // A null service returns before any lookup, as generateDvService would dereference it.
            if (deviceService == null) {
                HwLog.e(TAG, "deviceService device is null");
                return;
            }
            // Built before the lock from the adapter's service object; this copy is what the
            // observer receives.
            DvService virtualDeviceService = generateDvService(deviceService);
            synchronized (VIRTUALDEVICE_LOCK) {
                if (mDeviceSubscribeCallback == null) {
                    HwLog.e(TAG,
                            "onDeviceServiceChange mDeviceSubscribeCallback is null,please register again");
                    return;
                }

                HwLog.e(TAG, String.format(Locale.ENGLISH,
                        "onDeviceServiceChange service type is %d state is %d",
                        deviceService.getServiceType(), serviceState));
                // Same key format as allRunningServices and allDMSDPServices, so all three maps
                // refer to one service by the same key.
                String id = deviceService.getDeviceId() + "#" + deviceService.getServiceId();
                switch (serviceState) {
                    // States 214 and 215 change no map but are still reported.
                    case 214:
                    case 215:
                        break;
                    case 217:
                        // a single service is requested again; no event is reported for it
                        try {
                            enableSingleService(deviceService);
                        } catch (SecurityException e) {
                            HwLog.e(TAG, "enableSingleService err:" + e.getLocalizedMessage());
                        }
                        return;
                    case 223:
                        // State 223 only removes the running entry; the service stays in
                        // allDMSDPServices.
                        allRunningServices.remove(id);
                        break;
                    case 201:
                        // Stored before the running check and before enableDeviceService, so
                        // updateVirtualDeviceService can find the service even when starting it is
                        // refused.
                        if (!allDMSDPServices.containsKey(id)) {
                            allDMSDPServices.put(id, deviceService);
                            HwLog.i(TAG, "allDMSDPServices put key");
                        }
                        // A service already running is not started twice, yet the 201 event is
                        // still reported.
                        if (allRunningServices.containsKey(id)) {
                            HwLog.e(TAG, "service already enable");
                            break;
                        }
                        // The returned code is ignored, and a SecurityException is caught, so the
                        // event is reported whether or not the start succeeded.
                        try {
                            enableDeviceService(deviceService);
                        } catch (SecurityException e) {
                            HwLog.e(TAG, "enableDeviceService err:" + e.getLocalizedMessage());
                        }
                        break;
                    case 202:
                    case 203:
                        break;
                    case 204:
                        // Only state 204 marks a service as running; getDeviceCapabilityInfo and
                        // disableVirtualService read this map.
                        if (!allRunningServices.containsKey(id)) {
                            allRunningServices.put(id, deviceService);
                        }
                        break;
                    case 205:
                    // States 205 and 206 remove the running entry, so a later 201 for the same key
                    // can start it again.
                    case 206:
                        allRunningServices.remove(id);
                        break;
                    case 230:
                    case 231:
                    case 232:
                        break;
                    default:
                        // Unlike device states, unknown service states return, so they are neither
                        // recorded nor reported.
                        HwLog.e(TAG, "state is not match the state is " + serviceState);
                        return;
                }
            }
            // Called outside the lock, with the DvService copy built on entry and the raw state,
            // which reportDeviceServiceEvent converts.
            reportDeviceServiceEvent(virtualDeviceService, serviceState, extra);
        }
    };

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once.
     */
    public static final class InstanceHolder {
        private static final DvManager INSTANCE = new DvManager();

        private InstanceHolder() {
        }
    }

    public static DvManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onConnect(VirtualService service) {
        // The listener is registered under the business id in force now; a later setHiCar changes
        // the id used by other calls and by unregistration, but not this registration.
        synchronized (VIRTUALDEVICE_LOCK) {
            HwLog.i(TAG, "virtualDeviceManager onConnect");
            mDMSDPAdapter = service.getDMSDPAdapter();
            mContext = service.getContext();
            mDMSDPAdapter.registerDMSDPListener(mBusinessid, dmsdpListener);
        }
    }

    @Override
    public void onDisConnect() {
        synchronized (VIRTUALDEVICE_LOCK) {
            HwLog.i(TAG, "dvkit source onDisconnect");
            // Without an adapter only the local state below is reset.
            if (mDMSDPAdapter != null) {
                mDMSDPAdapter.unRegisterDMSDPListener(mBusinessid, dmsdpListener);
                for (Map.Entry<String, DMSDPDevice> dmsdpServiceEntry : allConnectedDevice
                        .entrySet()) {
                    DMSDPDevice dmsdpDevice = dmsdpServiceEntry.getValue();
                    if (dmsdpDevice == null) {
                        continue;
                    }
                    // Same channel rule as the connect in enableVirtualService: 4 in HiCar mode,
                    // otherwise 14 when the device has property 1034 and 2 when it has not, so
                    // each device is disconnected on the channel type it was connected with.
                    int channelType;
                    if (isHiCar) {
                        channelType = 4;
                    } else {
                        channelType = dmsdpDevice.getProperties(1034) != null
                            ? 14
                            : 2;
                    }
                    mDMSDPAdapter.disconnectDevice(mBusinessid, channelType, dmsdpDevice);
                }
                // Clearing the adapter makes every later adapter-backed call return its
                // not-initialised code until onConnect runs again.
                mDMSDPAdapter = null;
            }

            // The observer is dropped too, so callers must subscribe again after the next
            // onConnect.
            if (mDeviceSubscribeCallback != null) {
                mDeviceSubscribeCallback = null;
            }
            // All four maps are cleared, so requested masks do not survive a reconnect.
            allConnectedDevice.clear();
            allRunningServices.clear();
            allDMSDPServices.clear();
            allReqeustServiceTypes.clear();
            mContext = null;
        }
    }

    private int enableSingleService(DMSDPDeviceService deviceService) {
        // Handles state 217: requests the one type of the given service on its connected device,
        // skipping the mask and camera checks of enableDeviceService. Its result code is ignored
        // by the caller.
        synchronized (VIRTUALDEVICE_LOCK) {
            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "enableSingleService mDMSDPAdapter is null");
                return ProxyRetMgr.EnableServiceCode.INTERFACE_ADAPTER_NOT_INIT;
            }
            if (deviceService == null) {
                HwLog.e(TAG, "enableSingleService service is null");
                return ProxyRetMgr.EnableServiceCode.ENABLE_INVALID_PARAM;
            }
            // The device must already be in allConnectedDevice, meaning its state 101 was
            // recorded; otherwise ENABLE_DEVICE_NOT_CONNECT.
            DMSDPDevice device = allConnectedDevice.get(deviceService.getDeviceId());
            if (device == null) {
                HwLog.e(TAG, "enableSingleService device is null");
                return ProxyRetMgr.EnableServiceCode.ENABLE_DEVICE_NOT_CONNECT;
            }
            HwLog.i(TAG, "enableSingleService serviceType:" + deviceService.getServiceType());
            return mDMSDPAdapter.requestDeviceService(mBusinessid, device, deviceService.getServiceType());
        }
    }

    private void assembleDeviceInfo(Map<String, Object> extra, DMSDPDevice device) {
        // Copies caller extras onto the device as properties before the adapter sees it; with a
        // null map nothing is added.
        if (extra != null) {
            ArrayList<String> mCamerId = new ArrayList<>();
            // Keys are matched by substring, so a key such as CAMERA_SWITCH also contributes its
            // value. Example: {CAMERA_0:"0", CAMERA_1:"1"} yields ["0", "1"].
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                if (!entry.getKey().contains("CAMERA_")) {
                    continue;
                }
                mCamerId.add(entry.getValue().toString());
            }
            // Property 6001 is set even when no key matched, holding an empty list.
            device.addProperties(6001, mCamerId);

            // The ONLY_REQUEST value is the list isNotRequest looks for under property 6002.
            if (extra.get("ONLY_REQUEST") != null) {
                device.addProperties(6002, extra.get("ONLY_REQUEST"));
            }

            if (extra.get("CAMERA_SWITCH") != null) {
                device.addProperties(5033, extra.get("CAMERA_SWITCH"));
            }

            if (extra.get("PHYSICAL_CAMERA") != null) {
                device.addProperties(2204, extra.get("PHYSICAL_CAMERA"));
            }
        }
    }

    private int enableDeviceService(DMSDPDeviceService deviceService) {
        // Applies checks in order (adapter present, service non-null, device has a mask, type bit
        // requested, not in the only-request list, camera rules) and starts the service only if
        // all pass; the first failure returns its code.
        synchronized (VIRTUALDEVICE_LOCK) {
            HwLog.i(TAG, "startDeviceService start");
            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "mDMSDPAdapter is null");
                return ProxyRetMgr.EnableServiceCode.INTERFACE_ADAPTER_NOT_INIT;
            }

            if (deviceService == null) {
                HwLog.e(TAG, "service is null");
                return ProxyRetMgr.EnableServiceCode.ENABLE_INVALID_PARAM;
            }

            // A device with no stored mask never had enableVirtualService called for it, or had
            // every bit disabled since.
            if (!allReqeustServiceTypes.containsKey(deviceService.getDeviceId())) {
                HwLog.e(TAG, "Refuse enable this device:" + deviceService.getDeviceName());
                return ProxyRetMgr.EnableServiceCode.ENABLE_DEVICE_NOT_CONNECT;
            } else {
                int requestType = allReqeustServiceTypes.get(deviceService.getDeviceId());
                // Checks the type as a bit of the mask. With a stored mask of 3
                // (camera|mic), type 2 passes and type 4 is refused.
                if ((requestType & deviceService.getServiceType()) == 0) {
                    HwLog.e(TAG, "updated service is not requested, requested service is " + requestType);
                    return ProxyRetMgr.EnableServiceCode.ENABLE_SERVICE_TYPE_INVALID;
                }
            }

            // A service whose capability is named in property 6002 is known but not started.
            if (isNotRequest(deviceService)) {
                return ProxyRetMgr.EnableServiceCode.ENABLE_INVALID_PARAM;
            }

            int result = ProxyRetMgr.EnableServiceCode.ENABLE_INVALID_PARAM;
            // Type 1 goes through the camera rules; every other type starts with channel type 0.
            switch (deviceService.getServiceType()) {
                case 1:
                    // Channel 1 unless property 5033 is present and does not read as "true":
                    // Boolean.valueOf is true only for "true" in any case, so a value of "false"
                    // or "no" selects channel 2.
                    int channelType = 1;
                    Object licenseObject = deviceService.getProperties(5033);
                    if (licenseObject != null && !Boolean.valueOf(licenseObject.toString()).booleanValue()) {
                        channelType = 2;
                    }
                    // On channel 2 the camera is started without checking the requested camera
                    // list.
                    if (channelType == 2) {
                        result = mDMSDPAdapter.startDeviceService(mBusinessid, deviceService, channelType, null);
                        break;
                    }

                    // On channel 1 property 6001 must be an ArrayList containing this service's
                    // id. Example: with ["0", "1"], service id "1" starts and "2" is refused.
                    Object cameraList = deviceService.getProperties(6001);
                    if (cameraList == null) {
                        HwLog.e(TAG, "no request camera id");
                        return ProxyRetMgr.EnableServiceCode.ENABLE_INVALID_PARAM;
                    }

                    if (!(cameraList instanceof ArrayList<?>)) {
                        HwLog.e(TAG, "input camera list is invalid");
                        return ProxyRetMgr.EnableServiceCode.ENABLE_INVALID_PARAM;
                    }

                    if (!((ArrayList<?>) cameraList).contains(deviceService.getServiceId())) {
                        HwLog.d(TAG, "current camera not in specified list");
                        return ProxyRetMgr.EnableServiceCode.ENABLE_INVALID_PARAM;
                    }
                    result = mDMSDPAdapter.startDeviceService(mBusinessid, deviceService, channelType, null);
                    break;
                default:
                    // Non-camera services all use channel type 0.
                    result = mDMSDPAdapter.startDeviceService(mBusinessid, deviceService,
                            0, null);
                    break;
            }
            return result;
        }
    }

    // Check is requested or not ,if not request return true  else return false
    private boolean isNotRequest(DMSDPDeviceService mdfService) {
        // Returns true only when property 6002 is an ArrayList that contains the profile
        // description of this service's Capability. Example: a list holding MIC's description
        // makes a type 2 service return true, and enableDeviceService refuses it.
        Object onlyRequestObject = mdfService.getProperties(6002);
        if (onlyRequestObject == null) {
            return false;
        }

        Capability capability = transferFromService(mdfService.getServiceType());
        // Types transferFromService does not know, such as 16, return false and are not filtered.
        if (capability == null) {
            HwLog.e(TAG, "invalid capability, no only request service");
            return false;
        }

        if (!(onlyRequestObject instanceof ArrayList<?>)) {
            return false;
        }

        // Reads the same property again; it was already checked to be an ArrayList, so the cast
        // holds.
        ArrayList<?> serviceList = (ArrayList<?>) mdfService.getProperties(6002);
        if (serviceList.contains(capability.getProfileDesc())) {
            HwLog.d(TAG, "service " + capability + " not start");
            return true;
        }

        return false;
    }

    private DMSDPDeviceService convertToDMSDPDeviceService(DvService service) {
        synchronized (VIRTUALDEVICE_LOCK) {
            // Only services seen in state 201 are found here; any other id pair returns null.
            String id = service.getDeviceId() + "#" + service.getServiceId();
            DMSDPDeviceService dmsdpDeviceService = allDMSDPServices.get(id);
            return dmsdpDeviceService;
        }
    }

    private void reportDeviceEvent(DMSDPDevice device, int devState, Map<String, Object> extra) {
        HwLog.i(TAG, "reportDeviceEvent");
        // The observer is read under the lock and then called outside it, so a concurrent
        // unsubscribe cannot null it between the check and the call.
        IDvDeviceObserver dvDeviceObserver;
        synchronized (VIRTUALDEVICE_LOCK) {
            dvDeviceObserver = mDeviceSubscribeCallback;
        }
        if (dvDeviceObserver == null) {
            HwLog.e(TAG, "reportDeviceEvent dvDeviceObserver is null");
            return;
        }
        dvDeviceObserver.onDeviceStateChange(device, devState, extra);
    }

    private void reportDeviceServiceEvent(DvService service, int event, Map<String, Object> extra) {
        HwLog.i(TAG, "reportDeviceServiceEvent");
        IDvDeviceObserver dvDeviceObserver;
        synchronized (VIRTUALDEVICE_LOCK) {
            dvDeviceObserver = mDeviceSubscribeCallback;
        }
        if (dvDeviceObserver == null) {
            HwLog.e(TAG, "reportDeviceServiceEvent dvDeviceObserver is null");
            return;
        }
        // The raw adapter state is converted by TypeConverter before it reaches the observer.
        dvDeviceObserver.onDeviceCapabilityStateChange(service, TypeConverter.convertEventType(event), extra);
    }

    private Capability transferFromService(int serviceType) {
        // Inverse of transformCapability's bits: each single bit maps to one Capability, and 256,
        // 512 and 1024 all map to VIRTUALMODEM. Any other value gives null.
        switch (serviceType) {
            case 2:
                return Capability.MIC;
            case 4:
                return Capability.SPEAKER;
            case 1:
                return Capability.CAMERA;
            case 8:
                return Capability.DISPLAY;
            case 4096:
                return Capability.VIBRATE;
            case 2048:
                return Capability.SENSOR;
            case 8192:
                return Capability.NOTIFICATION;
            case 256:
            case 512:
            case 1024:
                return Capability.VIRTUALMODEM;
            default:
                return null;
        }
    }

    /**
     * Used by disableVirtualService to pick running services to stop. For VIRTUALMODEM 256, 512
     * and 1024 match here, as transformCapability sets all three.
     */
    private boolean isMatchServiceType(EnumSet<Capability> mdfCapabilitys, int serviceType) {
        // Each test pairs a Capability with the single bit transformCapability gives it. Example:
        // {MIC, CAMERA} matches types 2 and 1 but not 4.
        if (mdfCapabilitys.contains(Capability.MIC) && serviceType == 2) {
            return true;
        }

        if (mdfCapabilitys.contains(Capability.SPEAKER) && serviceType == 4) {
            return true;
        }

        if (mdfCapabilitys.contains(Capability.CAMERA) && serviceType == 1) {
            return true;
        }

        if (mdfCapabilitys.contains(Capability.DISPLAY) && serviceType == 8) {
            return true;
        }

        if (mdfCapabilitys.contains(Capability.VIBRATE) && serviceType == 4096) {
            return true;
        }

        if (mdfCapabilitys.contains(Capability.SENSOR) && serviceType == 2048) {
            return true;
        }

        if (mdfCapabilitys.contains(Capability.NOTIFICATION) && serviceType == 8192) {
            return true;
        }

        // Being the last test, returning its result directly decides the same as falling through
        // to false.
        if (mdfCapabilitys.contains(Capability.VIRTUALMODEM)) {
            return serviceType == 512 || serviceType == 256 || serviceType == 1024;
        }
        return false;
    }

    // Set businessId = 1 if is hiCar scene, other scene is DV default
    public void setHiCar(boolean isCar) {
        // Affects the business id and channel type used by every later adapter call; a listener
        // already registered in onConnect keeps the id it was registered with.
        HwLog.i(TAG, "hiCar:" + isCar);
        isHiCar = isCar;
        if (isHiCar) {
            mBusinessid = 1;
        } else {
            mBusinessid = 4;
        }
    }

    /**
     * obtain deviceServices after request capability
     *
     * @param deviceId               device id
     * @param requestCapabilityFlags enum type of request
     * @param deviceServices             all running service of this device
     * @return result
     */
    public int getDeviceCapabilityInfo(String deviceId, EnumSet<Capability> requestCapabilityFlags,
                                       List<DMSDPDeviceService> deviceServices) {
        HwLog.i(TAG, "getDeviceCapabilityInfo in");
        // A null or empty id returns -2; otherwise the result is 0 even when nothing is added.
        // Both requestCapabilityFlags and deviceServices must be non-null.
        if (deviceId == null || deviceId.isEmpty()) {
            HwLog.w(TAG, "input device is null");
            return -2;
        }

        // Example: {CAMERA, MIC} gives 3; with running camera (1) and speaker (4) services on the
        // device, only the camera is appended to deviceServices.
        int serviceFlag = transformCapability(requestCapabilityFlags);
        synchronized (VIRTUALDEVICE_LOCK) {
            for (Map.Entry<String, DMSDPDeviceService> serviceEntry : allRunningServices
                    .entrySet()) {
                // Keys are "deviceId#serviceId", so a prefix test selects this device's entries.
                if (!serviceEntry.getKey().startsWith(deviceId)) {
                    continue;
                }
                DMSDPDeviceService dmsdpDeviceService = serviceEntry.getValue();
                if ((dmsdpDeviceService.getServiceType() & serviceFlag) != 0) {
                    deviceServices.add(dmsdpDeviceService);
                }
            }
            return 0;
        }
    }

    /**
     * send data to different profile of device
     *
     * @param device   device indicate which device
     * @param profId   int type of profile id
     * @param profData byte type of data
     * @return Result
     */
    public int sendData(DMSDPDevice device, int profId, byte[] profData) {
        synchronized (VIRTUALDEVICE_LOCK) {
            // No version check here, unlike the data listener methods; the adapter's return code
            // is passed through.
            if (device == null) {
                HwLog.e(TAG, "dmsdpDevice is null");
                return ProxyRetMgr.SendDataCode.INTERFACE_INVALID_PARAM;
            }

            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "mDMSDPAdapter is null");
                return ProxyRetMgr.SendDataCode.INTERFACE_ADAPTER_NOT_INIT;
            }

            return mDMSDPAdapter.sendData(mBusinessid, device, profId, profData);
        }
    }

    public Context getContext() {
        synchronized (VIRTUALDEVICE_LOCK) {
            return mContext;
        }
    }

    private int transformCapability(EnumSet<Capability> mdfCapabilitys) {
        // Builds the adapter's service bit mask. Example: {CAMERA, VIRTUALMODEM} gives 1 | 0x400 |
        // 0x200 | 0x100 = 0x701 (1793); an empty set gives 0.
        int serviceFlag = 0x0000;
        if (mdfCapabilitys.contains(Capability.CAMERA)) {
            serviceFlag |= 1;
        }

        if (mdfCapabilitys.contains(Capability.MIC)) {
            serviceFlag |= 2;
        }

        if (mdfCapabilitys.contains(Capability.SPEAKER)) {
            serviceFlag |= 4;
        }

        if (mdfCapabilitys.contains(Capability.DISPLAY)) {
            serviceFlag |= 8;
        }

        if (mdfCapabilitys.contains(Capability.VIRTUALMODEM)) {
            serviceFlag |= 0x400;
            serviceFlag |= 0x200;
            serviceFlag |= 0x100;
        }

        if (mdfCapabilitys.contains(Capability.SENSOR)) {
            serviceFlag |= 0x800;
        }

        if (mdfCapabilitys.contains(Capability.VIBRATE)) {
            serviceFlag |= 0x1000;
        }

        if (mdfCapabilitys.contains(Capability.NOTIFICATION)) {
            serviceFlag |= 0x2000;
        }

        return serviceFlag;
    }

    private DvService generateDvService(DMSDPDeviceService deviceService) {
        // Copies device id, service id, converted type and device name, then the raw type and the
        // property map, so the observer sees both type forms.
        DvService mdfDeviceService = new DvService(deviceService.getDeviceId(),
                deviceService.getServiceId(),
                TypeConverter.convertServiceType(deviceService.getServiceType()),
                deviceService.getDeviceName());
        mdfDeviceService.setServiceType(deviceService.getServiceType());
        mdfDeviceService.addProperties(deviceService.getProperties());
        return mdfDeviceService;
    }

    // virtual interface
    public int updateVirtualDeviceService(DvService deviceService, int reason, Map<String, Object> extra) {
        // Forwards an update for a service the adapter reported earlier, mapped back through
        // allDMSDPServices; a DvService never seen in state 201 returns INTERFACE_INVALID_PARAM.
        synchronized (VIRTUALDEVICE_LOCK) {
            if (deviceService == null) {
                HwLog.e(TAG, "updateVirtualDeviceService service is null");
                return ProxyRetMgr.UpdateServiceCode.INTERFACE_INVALID_PARAM;
            }

            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "updateVirtualDeviceService mDMSDPAdapter is null");
                return ProxyRetMgr.UpdateServiceCode.INTERFACE_ADAPTER_NOT_INIT;
            }

            HwLog.i(TAG, "updateVirtualDeviceService");

            DMSDPDeviceService mdfDeviceService = convertToDMSDPDeviceService(deviceService);
            if (mdfDeviceService == null) {
                HwLog.e(TAG, "updateVirtualDeviceService convertToDMSDPDeviceService fail.");
                return ProxyRetMgr.UpdateServiceCode.INTERFACE_INVALID_PARAM;
            }

            return mDMSDPAdapter.updateDeviceService(mBusinessid, mdfDeviceService, reason, extra);
        }
    }

    /**
     * request mdfCapabilityFlags
     *
     * @param device         input dmsdpDevice
     * @param mdfCapabilitys mdfCapabilityFlags
     * @param extra          extra info
     * @return 0 on success, otherwise an error code
     */
    public int enableVirtualService(DMSDPDevice device, EnumSet<Capability> mdfCapabilitys,
                                    Map<String, Object> extra) {
        int optRet;
        // Validates inputs, records the merged mask, attaches extras, then connects or requests;
        // services arrive later through the listener and are started there.
        synchronized (VIRTUALDEVICE_LOCK) {
            if (device == null) {
                HwLog.e(TAG, "dvkit enable dmsdpDevice is null");
                return ProxyRetMgr.EnableServiceCode.INTERFACE_INVALID_PARAM;
            }

            if (mdfCapabilitys == null) {
                HwLog.e(TAG, "dvkit enable capability is null");
                return ProxyRetMgr.EnableServiceCode.INTERFACE_INVALID_PARAM;
            }

            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "dvkit mDMSDPAdapter is null");
                return ProxyRetMgr.EnableServiceCode.INTERFACE_ADAPTER_NOT_INIT;
            }

            // The adapter's reported version must pass DMSDPVersionNegotiation against the fixed
            // version string, or INTERFACE_APK_NOSUPPORT is returned; the data listener and
            // disable methods apply the same gate.
            String dmsdpVersion = mDMSDPAdapter.getAPKVersion();
            if (!DMSDPVersionNegotiation.isVersionMatched("11.1.0.673", dmsdpVersion)) {
                HwLog.e(TAG, "the apk not supports this interface enableVirtualService");
                return ProxyRetMgr.EnableServiceCode.INTERFACE_APK_NOSUPPORT;
            }

            HwLog.i(TAG, "enableVirtualService  is " + mdfCapabilitys);
            String deviceId = device.getDeviceId();
            if (deviceId == null || deviceId.isEmpty()) {
                HwLog.e(TAG, "getDeviceServiceCapability invaild");
                return ProxyRetMgr.EnableServiceCode.INTERFACE_INVALID_PARAM;
            }

            // Remembered so the state 101 handler can move this mask to the id the device
            // reconnects with.
            if (isHiCar) {
                mOldDeviceId = deviceId;
            }

            // Bits are merged, not replaced. Example: stored 1 (camera) plus {MIC} (2) stores 3.
            // The mask is stored before connecting so state 101 finds it, and it stays stored even
            // if the adapter call fails.
            int addServiceType = transformCapability(mdfCapabilitys);
            int requestType = 0;
            if (allReqeustServiceTypes.containsKey(deviceId)) {
                requestType = allReqeustServiceTypes.get(deviceId);
                allReqeustServiceTypes.remove(deviceId);
            }

            requestType = requestType | addServiceType;
            allReqeustServiceTypes.put(deviceId, requestType);
            // Extras are attached before the adapter receives the device, so properties such as
            // the camera list travel with it.
            assembleDeviceInfo(extra, device);

            // Connect when state 101 has not been recorded for this id; otherwise request only the
            // newly added bits on the live connection.
            if (!allConnectedDevice.containsKey(deviceId)) {
                int channelType;
                if (isHiCar) {
                    channelType = 4;
                } else {
                    channelType = device.getProperties(1034) == null
                        ? 2
                        : 14;
                }
                HwLog.d(TAG,
                        "dvkit connect device " + device.getDeviceName() + " , channelType" + channelType);
                // Each connect gets a fresh random task id; services_set carries only the bits
                // added by this call, while state 101 later requests the full stored mask.
                String uniqueId = UUID.randomUUID().toString();
                HashMap<String, Object> mapInfo = new HashMap<>();
                mapInfo.put("task_id", uniqueId);
                mapInfo.put("services_set", addServiceType);
                optRet = mDMSDPAdapter.connectDevice(mBusinessid, channelType, device, mapInfo);
                if (optRet != 0) {
                    HwLog.e(TAG, "connect device failed");
                }
            } else {
                // Property 5034 set to true marks the device object passed to the request on an
                // existing connection.
                device.addProperties(5034, true);
                optRet = mDMSDPAdapter.requestDeviceService(mBusinessid, device, addServiceType);
                if (optRet != 0) {
                    HwLog.e(TAG, "request device service failed");
                }
            }

            // When the added bits include display (8), the extra command is sent whatever optRet
            // was.
            if ((addServiceType & 8) != 0) {
                mDMSDPAdapter.sendSpecifiedCmd("msg_control_init_AirSharing", null, null);
            }

            // Returns the connect or request code; 0 means only that the adapter accepted the
            // call.
            return optRet;
        }
    }

    // virtual interface
    /**
     * disable mdfCapabilityFlags
     *
     * @param device       input dmsdpdevice
     * @param capabilitys mdfCapabilityFlags
     * @return 0 on success, otherwise an error code
     */
    public int disableVirtualService(DMSDPDevice device, EnumSet<Capability> capabilitys) {
        synchronized (VIRTUALDEVICE_LOCK) {
            // The version check comes before the null-parameter check, so a null device with an
            // unsupported adapter returns INTERFACE_APK_NOSUPPORT.
            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "mDMSDPAdapter is null");
                return ProxyRetMgr.DisableServiceCode.INTERFACE_ADAPTER_NOT_INIT;
            }

            String dmsdpVersion = mDMSDPAdapter.getAPKVersion();
            if (!DMSDPVersionNegotiation.isVersionMatched("11.1.0.673", dmsdpVersion)) {
                HwLog.e(TAG, "the apk not supports this interface disableVirtualService");
                return ProxyRetMgr.DisableServiceCode.INTERFACE_APK_NOSUPPORT;
            }

            if (device == null || capabilitys == null) {
                HwLog.e(TAG, "device or capability is null");
                return ProxyRetMgr.DisableServiceCode.INTERFACE_INVALID_PARAM;
            }

            int mRet = 0;
            HwLog.i(TAG, String.format(Locale.ENGLISH, "disable service %s", capabilitys));
            if (!allReqeustServiceTypes.containsKey(device.getDeviceId())) {
                HwLog.e(TAG, "Refuse disable this device:" + device.getDeviceName());
                return ProxyRetMgr.DisableServiceCode.INTERFACE_DEVICE_NOT_CONNECT;
            }

            // Mask bits are cleared before stopping. Example: mask 3 with {MIC} leaves 1; {CAMERA,
            // MIC} leaves 0 and removes the entry, after which new services from this device are
            // refused and further disables are rejected.
            updateRequestServiceType(device.getDeviceId(), capabilitys);

            for (Map.Entry<String, DMSDPDeviceService> dmsdpServiceEntry : allRunningServices
                    .entrySet()) {
                HwLog.i(TAG, String.format(Locale.ENGLISH, "allRunningServices %s ",
                        dmsdpServiceEntry.getValue().getServiceType()));
                if (!dmsdpServiceEntry.getKey().startsWith(device.getDeviceId())) {
                    continue;
                }

                DMSDPDeviceService dmsdpDeviceService = dmsdpServiceEntry.getValue();
                if (!isMatchServiceType(capabilitys, dmsdpDeviceService.getServiceType())) {
                    continue;
                }

                // Same camera channel rule as enableDeviceService, so the camera is stopped on the
                // channel type it was started with.
                if (dmsdpDeviceService.getServiceType() == 1) {
                    HwLog.i(TAG, String.format("disable service SERVICE_TYPE_CAMERA"));
                    int channelType = 1;
                    Object licenseObject = dmsdpDeviceService.getProperties(5033);
                    if (licenseObject != null && !Boolean.valueOf(licenseObject.toString()).booleanValue()) {
                        channelType = 2;
                    }
                    mRet = mDMSDPAdapter
                            .stopDeviceService(mBusinessid, dmsdpDeviceService, channelType);
                } else {
                    HwLog.i(TAG, String.format("disable service %s", dmsdpDeviceService.getServiceId()));
                    mRet = mDMSDPAdapter
                            .stopDeviceService(mBusinessid, dmsdpDeviceService,
                                    0);
                }
            }
            // Returns the code of the last stop call, or 0 when no running service matched.
            return mRet;
        }
    }

    private void updateRequestServiceType(String deviceId, EnumSet<Capability> capabilitys) {
        // Removes the entry and re-adds it only when bits remain, so no device keeps a zero mask.
        if (allReqeustServiceTypes.containsKey(deviceId)) {
            int flags = transformCapability(capabilitys);
            int requestType = allReqeustServiceTypes.get(deviceId);
            int updateRequestType = requestType & ~flags;
            allReqeustServiceTypes.remove(deviceId);
            if (updateRequestType != 0) {
                allReqeustServiceTypes.put(deviceId, updateRequestType);
            }
        }
    }

    /**
     * callback subscribe event
     *
     * @param eventType        event type
     * @param observerCallback device observer
     * @return 0 on success, otherwise an error code
     */
    public int subscribe(EnumSet<ObserverEventType> eventType,
                         IDvDeviceObserver observerCallback) {
        // Only one observer may be registered; a second subscribe, even with the same callback,
        // returns SUBSCRIBE_CALLBACK_REGISTERED until unsubscribe or onDisConnect clears it.
        synchronized (VIRTUALDEVICE_LOCK) {
            HwLog.d(TAG, "start subscribe");

            // eventType must include VIRTUALDEVICE; other event types alone are rejected.
            if (observerCallback == null || eventType == null || !eventType
                    .contains(ObserverEventType.VIRTUALDEVICE)) {
                HwLog.e(TAG, "parameter is invalid");
                return ProxyRetMgr.DmsdpInitCode.SUBSCRIBE_INVALID_PARAM;
            }

            if (mDeviceSubscribeCallback != null) {
                HwLog.e(TAG, "device observer already registered");
                return ProxyRetMgr.DmsdpInitCode.SUBSCRIBE_CALLBACK_REGISTERED;
            }
            mDeviceSubscribeCallback = observerCallback;
            return 0;
        }
    }

    /**
     * cancel subscribe for callback
     *
     * @param eventType        event type
     * @param observerCallback device observer
     * @return 0 on success, otherwise an error code
     */
    public int unsubscribe(EnumSet<ObserverEventType> eventType,
                           IDvDeviceObserver observerCallback) {
        synchronized (VIRTUALDEVICE_LOCK) {
            if (eventType == null || !eventType.contains(ObserverEventType.VIRTUALDEVICE)) {
                HwLog.e(TAG, "unsubscribe parameter is invalid");
                return ProxyRetMgr.DmsdpDeInitCode.UNSUBSCRIBE_INVALID_PARAM;
            }

            if (mDeviceSubscribeCallback == null) {
                HwLog.e(TAG, "not registered or already unsubscribe");
                return ProxyRetMgr.DmsdpDeInitCode.UNSUBSCRIBE_CALLBACK_NOTREGISTER;
            }

            // observerCallback is not compared, so whichever observer is registered is cleared.
            mDeviceSubscribeCallback = null;
            return 0;
        }
    }

    public int subscribeDataListener(DMSDPDevice device, int profileId, DataListener dataListener) {
        // Every argument or adapter failure returns -2 and the version gate returns -18; otherwise
        // the adapter's registration code is returned.
        synchronized (VIRTUALDEVICE_LOCK) {
            if (device == null) {
                HwLog.e(TAG, "subscribeDataListener device is null");
                return -2;
            }

            if (dataListener == null) {
                HwLog.e(TAG, "subscribeDataListener is null");
                return -2;
            }
            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "mDMSDPAdapter is null");
                return -2;
            }

            String dmsdpVersion = mDMSDPAdapter.getAPKVersion();
            if (!DMSDPVersionNegotiation.isVersionMatched("11.1.0.673", dmsdpVersion)) {
                HwLog.e(TAG, "the apk not supports this interface subscribeDataListener");
                return -18;
            }

            return mDMSDPAdapter.registerDataListener(mBusinessid, device, profileId, dataListener);
        }
    }

    public int unsubscribeDataListener(DMSDPDevice device, int profileId) {
        // Same checks and codes as subscribeDataListener, without the listener argument.
        synchronized (VIRTUALDEVICE_LOCK) {
            if (device == null) {
                HwLog.e(TAG, "unsubscribeDataListener device is null");
                return -2;
            }

            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "mDMSDPAdapter is null");
                return -2;
            }

            String dmsdpVersion = mDMSDPAdapter.getAPKVersion();
            if (!DMSDPVersionNegotiation.isVersionMatched("11.1.0.673", dmsdpVersion)) {
                HwLog.e(TAG, "the apk not supports this interface unsubscribeDataListener");
                return -18;
            }

            return mDMSDPAdapter.unRegisterDataListener(mBusinessid, device, profileId);
        }
    }
}
