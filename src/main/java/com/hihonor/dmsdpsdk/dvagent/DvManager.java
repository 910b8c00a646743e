/*
 * Keeps one shared instance that links the adapter supplied on service connection to a single
 * subscribed observer. onConnect stores the adapter and registers dmsdpListener. Device and
 * service change callbacks then update two concurrent maps and forward each event to the observer
 * through reportDeviceEvent and reportDeviceServiceEvent, while dataListener forwards incoming
 * device data. The public calls check under VIRTUALIZATION_LOCK that the adapter is present,
 * delegate to it, and otherwise return an error code. onDisConnect disconnects every recorded
 * device, clears both maps and drops the adapter and observer, so delegating calls fail until
 * onConnect runs again.
 */
package com.hihonor.dmsdpsdk.dvagent;

import android.content.Context;
import android.os.SystemClock;

import com.hihonor.dmsdpsdk.BufferDataCallback;
import com.hihonor.dmsdpsdk.DMSDPAdapter;
import com.hihonor.dmsdpsdk.DMSDPDevice;
import com.hihonor.dmsdpsdk.DMSDPDeviceService;
import com.hihonor.dmsdpsdk.DMSDPListener;
import com.hihonor.dmsdpsdk.DMSDPVersionNegotiation;
import com.hihonor.dmsdpsdk.DataListener;
import com.hihonor.dmsdpsdk.DeviceInfo;
import com.hihonor.dmsdpsdk.HwLog;
import com.hihonor.dmsdpsdk.common.DvService;
import com.hihonor.dmsdpsdk.common.ObserverEventType;
import com.hihonor.dmsdpsdk.common.ProxyRetMgr;
import com.hihonor.dmsdpsdk.common.TypeConverter;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DvManager extends VirtualManager {
    /**
     * TAG
     */
    private static final String TAG = "DvManager";

    /**
     * Passed as the API name to reportData when subscribe finishes, whether it succeeds or is
     * rejected.
     */
    private static final String API_NAME_SUBSCRIBE = "subscribe";

    /**
     * Passed as the API name to reportData when unsubscribe finishes, whether it succeeds or is
     * rejected.
     */
    private static final String API_NAME_UNSUBSCRIBE = "unsubscribe";

    /**
     * 升级兜底码
     */
    private static final int UPGRADE_CODE = -1;

    private static final String SENSITIVE_INFO = "****";


    /**
     * Held around every read and write of mDMSDPAdapter and virtualDeviceObserver. The callbacks
     * copy the observer under it and then call the observer after releasing it, so observer code
     * never runs while this lock is held.
     */
    private static final Object VIRTUALIZATION_LOCK = new Object();

    /**
     * Guards allRunningDMSDPServices updates and lookups. Where both locks are taken
     * (onDisConnect, updateVirtualDeviceService through convertToDMSDPDeviceService),
     * VIRTUALIZATION_LOCK is always taken first and MAP_LOCK second.
     */
    private static final Object MAP_LOCK = new Object();

    /**
     * 静态内部类单例
     */
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call; JVM class initialization makes that creation happen once even across threads.
         */
        private static final DvManager INSTANCE = new DvManager();

        private InstanceHolder() {
        }
    }

    /**
     * 存储当前连接的设备
     * key为deviceId
     */
    private Map<String, DMSDPDevice> allConnectedDevice = new ConcurrentHashMap<>(0);

    /**
     * 存储当前正在运行的流服务
     * key为deviceId#serviceId
     */
    private Map<String, DMSDPDeviceService> allRunningDMSDPServices = new ConcurrentHashMap<>(0);

    /**
     * IDvDeviceObserver 实例
     */
    private IDvDeviceObserver virtualDeviceObserver;

    /**
     * Set in onConnect outside the lock and not cleared by onDisConnect, so getContext returns
     * null only before the first onConnect.
     */
    private Context mContext;

    /**
     * Registered with the adapter in onConnect and unregistered in onDisConnect; its callbacks
     * keep the two maps in step with the adapter's device and service events.
     */
    private DMSDPListener dmsdpListener = new DMSDPListener() {
        @Override
        public void onDeviceChange(DMSDPDevice dmsdpDevice, int changeState,
                                   Map<String, Object> map) {
            // A null device is dropped before any map access or report, so the observer never sees
            // it.
            if (dmsdpDevice == null) {
                HwLog.e(TAG, "onDeviceChange device is null");
                return;
            }
            String deviceId = dmsdpDevice.getDeviceId();
            // When the adapter is already gone (after onDisConnect), the method returns inside the
            // lock, so the event neither touches allConnectedDevice nor reaches reportDeviceEvent.
            synchronized (VIRTUALIZATION_LOCK) {
                if (mDMSDPAdapter == null) {
                    HwLog.e(TAG, "onDeviceChange mDMSDPAdapter is null");
                    return;
                }
                HwLog.e(TAG, "onDeviceChange device change state is " + changeState);
                // 101: 设备已连接, 102: 设备已断开
                if (changeState == 101) {
                    // Records the device, then registers the shared dataListener for it with
                    // arguments 4 and 40, so data from this device reaches the observer through
                    // dataListener.
                    allConnectedDevice.put(deviceId, dmsdpDevice);
                    mDMSDPAdapter.registerDataListener(
                        4, dmsdpDevice, 40,
                        dataListener);
                } else if (changeState == 102) {
                    // Undoes the connect branch with the same 4 and 40 arguments, so the device
                    // stops feeding dataListener.
                    allConnectedDevice.remove(deviceId);
                    mDMSDPAdapter.unRegisterDataListener(
                        4, dmsdpDevice, 40);
                }
            }
            // Runs outside the lock for every state that passed the null checks, including states
            // neither branch handled, such as 103.
            reportDeviceEvent(deviceId, changeState);
        }

        @Override
        public void onDeviceServiceChange(DMSDPDeviceService deviceService, int changeState,
                                          Map<String, Object> map) {
            if (deviceService == null) {
                HwLog.e(TAG, "deviceService device is null");
                return;
            }
            HwLog.e(TAG, String.format(
                Locale.ENGLISH, "onDeviceServiceChange service type is %d state is %d",
                deviceService.getServiceType(), changeState));
            // Key format shared with convertToDMSDPDeviceService: device "A" with service "cam1"
            // gives "A#cam1", so a later lookup finds the entry stored here.
            String serviceId = deviceService.getDeviceId() + "#"
                + deviceService.getServiceId();
            // Built from the incoming service before any map change, so the report carries the
            // attributes even for stop or fault events.
            DvService dvService = generateDvService(deviceService);
            synchronized (MAP_LOCK) {
                // 204: 服务已启动, 205: 服务已停止, 206: 服务故障
                if (changeState == 204) {
                    HwLog.i(TAG, String.format(
                        Locale.ENGLISH, "startDeviceService start success %s ",
                        deviceService.getServiceType()));
                    allRunningDMSDPServices.put(serviceId, deviceService);
                } else if (changeState == 205) {
                    allRunningDMSDPServices.remove(serviceId);
                    HwLog.i(TAG, String.format(
                        Locale.ENGLISH, "stopDeviceService start success %s ",
                        deviceService.getServiceType()));
                } else if (changeState == 206) {
                    // A fault removes the entry the same way a stop does, so
                    // convertToDMSDPDeviceService no longer finds the service.
                    allRunningDMSDPServices.remove(serviceId);
                } else if (changeState == 390) {
                    // States 390 to 393 are only logged and leave the map unchanged, but they are
                    // still forwarded below.
                    HwLog.i(TAG, "EVENT_CAMERA_STREAM_OFF start success ");
                } else if (changeState == 391) {
                    HwLog.i(TAG, "EVENT_CAMERA_STREAM_ON start success ");
                } else if (changeState == 392) {
                    HwLog.i(TAG, "EVENT_DEVICE_SERVICE_CLOSE start success ");
                } else if (changeState == 393) {
                    HwLog.i(TAG, "EVENT_CAMERA_OPEN start success ");
                }
            }
            // Every state, including ones not matched above, is forwarded after conversion through
            // TypeConverter.convertEventType.
            reportDeviceServiceEvent(dvService, changeState, map);
        }
    };

    /**
     * Registered per device when that device connects. It copies the observer under the lock and
     * calls it outside, passing only the device id instead of the device object.
     */
    private DataListener dataListener = new DataListener() {
        @Override
        public void onDataReceive(DMSDPDevice dmsdpDevice, int dataType, byte[] data) {
            if (dmsdpDevice == null) {
                HwLog.i(TAG, "onDataReceive failed for onDataReceive");
                return;
            }
            IDvDeviceObserver dvDeviceObserver;
            synchronized (VIRTUALIZATION_LOCK) {
                dvDeviceObserver = virtualDeviceObserver;
            }
            if (dvDeviceObserver == null) {
                HwLog.e(TAG, "onDataReceive dvDeviceObserver is null");
                return;
            }
            dvDeviceObserver.onDataReceive(dmsdpDevice.getDeviceId(), dataType, data);
        }
    };

    private DMSDPAdapter mDMSDPAdapter;

    /**
     * Finds the service with the same "deviceId#serviceId" key used in onDeviceServiceChange. It
     * returns null when dvService is null or the service is not currently recorded, for example
     * before state 204 or after 205 or 206.
     */
    private DMSDPDeviceService convertToDMSDPDeviceService(DvService dvService) {
        synchronized (MAP_LOCK) {
            if (dvService == null) {
                HwLog.e(TAG, "dvService is null");
                return null;
            }
            String serviceId = dvService.getDeviceId() + "#"
                + dvService.getServiceId();
            return allRunningDMSDPServices.get(serviceId);
        }
    }

    /**
     * Copies ids, converted type and name, then copies four optional properties as named string
     * attributes when present. Each present value is cast to String, so it must be a String. Last,
     * it adds the raw type and the full property map.
     */
    private DvService generateDvService(DMSDPDeviceService dmsdpDeviceService) {
        DvService dvService = new DvService(
            dmsdpDeviceService.getDeviceId(), dmsdpDeviceService.getServiceId(),
            TypeConverter.convertServiceType(dmsdpDeviceService.getServiceType()),
            dmsdpDeviceService.getDeviceName());
        if (dmsdpDeviceService.getProperties(2013) != null) {
            dvService.setAttribute("CAMERA_LOCATION",
                (String) dmsdpDeviceService.getProperties(2013));
        }
        if (dmsdpDeviceService.getProperties(2010) != null) {
            dvService.setAttribute("CAMERA_RESOLUTION",
                (String) dmsdpDeviceService.getProperties(2010));
        }
        if (dmsdpDeviceService.getProperties(2011) != null) {
            dvService.setAttribute("CAMERA_FPS",
                (String) dmsdpDeviceService.getProperties(2011));
        }
        if (dmsdpDeviceService.getProperties(2300) != null) {
            dvService.setAttribute("CAMERA_BITRATE",
                (String) dmsdpDeviceService.getProperties(2300));
        }
        // The unconverted service type is stored in addition to the converted one passed to the
        // constructor.
        dvService.setServiceType(dmsdpDeviceService.getServiceType());
        dvService.addProperties(dmsdpDeviceService.getProperties());
        return dvService;
    }

    /**
     * 获取单例
     *
     * @return DvManager
     */
    public static DvManager getInstance() {
        return DvManager.InstanceHolder.INSTANCE;
    }

    /**
     * Maps adapter device events to observer states. 101 and 102 pass through, 103 is only logged
     * and never reported, and -5 is reported as 111 (device "A" with -5 gives
     * onDeviceStateChange("A", 111)). Any other value is passed on unchanged. Nothing is reported
     * when no observer is subscribed.
     */
    private void reportDeviceEvent(String deviceId, int event) {
        HwLog.i(TAG, "reportDeviceEvent");
        IDvDeviceObserver dvDeviceObserver;
        synchronized (VIRTUALIZATION_LOCK) {
            dvDeviceObserver = virtualDeviceObserver;
        }
        if (dvDeviceObserver == null) {
            HwLog.e(TAG, "reportDeviceEvent dvDeviceObserver is null");
            return;
        }
        if (event == 101) {
            HwLog.i(TAG, "device connect");
            dvDeviceObserver.onDeviceStateChange(
                deviceId, 101);
        } else if (event == 102) {
            HwLog.i(TAG, "device disConnect");
            dvDeviceObserver.onDeviceStateChange(
                deviceId, 102);
        } else if (event == 103) {
            HwLog.d(TAG, "device connect failed");
        } else if (event == -5) {
            HwLog.i(TAG, "device busy");
            dvDeviceObserver.onDeviceStateChange(
                deviceId, 111);
        } else {
            dvDeviceObserver.onDeviceStateChange(deviceId, event);
            HwLog.i(TAG, "reportDeviceEvent, in else,event is " + event);
        }
    }

    /**
     * Unlike device events, every service event is converted and forwarded; params is passed on
     * untouched.
     */
    private void reportDeviceServiceEvent(DvService dvService, int event, Map<String, Object> params) {
        HwLog.i(TAG, "reportDeviceServiceEvent");
        IDvDeviceObserver dvDeviceObserver;
        synchronized (VIRTUALIZATION_LOCK) {
            dvDeviceObserver = virtualDeviceObserver;
        }
        if (dvDeviceObserver == null) {
            HwLog.e(TAG, "reportDeviceServiceEvent dvDeviceObserver is null");
            return;
        }
        dvDeviceObserver.onDeviceCapabilityStateChange(dvService, TypeConverter.convertEventType(event), params);
    }

    /**
     * Returns INVALID_PARAM for a null device, ADAPTER_NOT_INIT before onConnect, or else the
     * adapter's own result code.
     */
    public int connectDevice(DMSDPDevice dmsdpDevice) {
        synchronized (VIRTUALIZATION_LOCK) {
            HwLog.i(TAG, "DvManager agent connectDevice");
            if (dmsdpDevice == null) {
                HwLog.e(TAG, "DvManager connectDevice dmsdpDevice is null");
                return ProxyRetMgr.ConnectDeviceCode.INVALID_PARAM;
            }
            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "dvkit mDMSDPAdapter is null");
                return ProxyRetMgr.ConnectDeviceCode.ADAPTER_NOT_INIT;
            }
            // The second argument is 2 when property 1034 is absent and 14 when it is present.
            // onDisConnect makes the same choice when disconnecting, so each device is
            // disconnected with the value it was connected with.
            if (dmsdpDevice.getProperties(1034) == null) {
                return mDMSDPAdapter.connectDevice(
                    4,
                    2,
                    dmsdpDevice, null);
            } else {
                return mDMSDPAdapter.connectDevice(
                    4,
                    14,
                    dmsdpDevice, null);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Must run before the other calls can reach the adapter. virtualService must supply a non-null
     * adapter, because registerDMSDPListener is called on it without a check.
     */
    @Override
    public void onConnect(VirtualService virtualService) {
        HwLog.i(TAG, "onConnect");
        synchronized (VIRTUALIZATION_LOCK) {
            mDMSDPAdapter = virtualService.getDMSDPAdapter();
            mDMSDPAdapter.registerDMSDPListener(4, dmsdpListener);
        }
        mContext = virtualService.getContext();
    }

    @Override
    public void onDisConnect() {
        HwLog.i(TAG, "onDisConnect");
        synchronized (VIRTUALIZATION_LOCK) {
            if (mDMSDPAdapter != null) {
                mDMSDPAdapter.unRegisterDMSDPListener(4, dmsdpListener);
                // Iterates a ConcurrentHashMap view, which tolerates concurrent changes during the
                // loop; null values are skipped.
                Set<Map.Entry<String, DMSDPDevice>> allEntries = allConnectedDevice.entrySet();
                for (Map.Entry<String, DMSDPDevice> current : allEntries) {
                    DMSDPDevice dmsdpDevice = current.getValue();
                    if (dmsdpDevice == null) {
                        continue;
                    }
                    if (dmsdpDevice.getProperties(1034) != null) {
                        mDMSDPAdapter.disconnectDevice(4,
                            14, dmsdpDevice);
                    } else {
                        mDMSDPAdapter.disconnectDevice(4,
                            2, dmsdpDevice);
                    }
                }
            }
            // The maps are cleared even when no adapter was set, so state from a previous
            // connection never carries over.
            synchronized (MAP_LOCK) {
                allConnectedDevice.clear();
                allRunningDMSDPServices.clear();
            }
            // From here on, every delegating call returns its adapter-not-initialized or -2 code
            // until onConnect sets a new adapter.
            mDMSDPAdapter = null;
            if (virtualDeviceObserver != null) {
                virtualDeviceObserver = null;
            }
        }
    }

    /**
     * 发送数据
     *
     * @param dmsdpDevice 设备
     * @param dataType 数据类型
     * @param data 数据
     * @return 参照错误码
     */
    public int sendData(DMSDPDevice dmsdpDevice, int dataType, byte[] data) {
        // Returns INTERFACE_INVALID_PARAM for a null device, INTERFACE_ADAPTER_NOT_INIT without an
        // adapter, or else the adapter's result; data is passed on without checks.
        synchronized (VIRTUALIZATION_LOCK) {
            if (dmsdpDevice == null) {
                HwLog.e(TAG, "dmsdpDevice is null");
                return ProxyRetMgr.SendDataCode.INTERFACE_INVALID_PARAM;
            }
            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "mDMSDPAdapter is null");
                return ProxyRetMgr.SendDataCode.INTERFACE_ADAPTER_NOT_INIT;
            }
            return mDMSDPAdapter.sendData(
                4, dmsdpDevice, dataType, data);
        }
    }

    /**
     * 服务订阅接口
     *
     * @param eventTypes 订阅的事件集合
     * @param dvDeviceObserver IDvDeviceObserver
     * @return 参照错误码
     */
    public int subscribe(EnumSet<ObserverEventType> eventTypes, IDvDeviceObserver dvDeviceObserver) {
        HwLog.d(TAG, "subscribe");
        // Wall-clock start and monotonic start are both captured and given to reportData with the
        // result code.
        long apiStartTime = System.currentTimeMillis();
        long sysStartTime = SystemClock.elapsedRealtime();
        synchronized (VIRTUALIZATION_LOCK) {
            // The set must contain VIRTUALDEVICE. A set holding only other types, or an empty set,
            // is rejected with SUBSCRIBE_INVALID_PARAM.
            if (dvDeviceObserver == null || eventTypes == null
                || !eventTypes.contains(ObserverEventType.VIRTUALDEVICE)) {
                HwLog.e(TAG, "parameter is invalid");
                if (mDMSDPAdapter != null) {
                    mDMSDPAdapter.reportData(API_NAME_SUBSCRIBE, apiStartTime, sysStartTime,
                        ProxyRetMgr.DmsdpInitCode.SUBSCRIBE_INVALID_PARAM);
                }
                return ProxyRetMgr.DmsdpInitCode.SUBSCRIBE_INVALID_PARAM;
            }
            // Replaces any earlier observer, since only one observer is kept. Subscribing also
            // works before onConnect; only the reportData call needs the adapter.
            virtualDeviceObserver = dvDeviceObserver;
            if (mDMSDPAdapter != null) {
                mDMSDPAdapter.reportData(API_NAME_SUBSCRIBE, apiStartTime, sysStartTime, 0);
            }
            return 0;
        }
    }

    /**
     * 订阅设备Buffer数据接口
     *
     * @param dmsdpDevice 数据订阅的设备信息
     * @param dataInterval 数据回调时间间隔
     * @param bufferDataCallback Buffer数据回调
     * @return 参照错误码
     */
    public int subscribeAvSyncListener(DMSDPDevice dmsdpDevice,
        long dataInterval, BufferDataCallback bufferDataCallback) {
        // Every rejection returns -2. An interval of 0 is accepted; only negative values are
        // refused.
        synchronized (VIRTUALIZATION_LOCK) {
            if (dmsdpDevice == null) {
                HwLog.e(TAG, "subscribeAvSyncListener device is null");
                return -2;
            }
            if (bufferDataCallback == null) {
                HwLog.e(TAG, "subscribeAvSyncListener is null");
                return -2;
            }
            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "subscribeAvSyncListener mDMSDPAdapter is null");
                return -2;
            }
            if (dataInterval < 0) {
                HwLog.e(TAG, "input interval is illegal " + dataInterval);
                return -2;
            }
            // Builds a parameter string such as {"deviceId":"A","interval":100}. If put fails, the
            // JSON built so far is still sent.
            JSONObject syncParmJson = new JSONObject();
            try {
                syncParmJson.put("deviceId", dmsdpDevice.getDeviceId());
                syncParmJson.put("interval", dataInterval);
            } catch (JSONException jsonException) {
                HwLog.e(TAG, "json parse failed when combine value json");
            }
            return mDMSDPAdapter.registerBufferHandler(
                "key_buffer_data_sync_audio", syncParmJson.toString(), bufferDataCallback);
        }
    }

    /**
     * 订阅同步数据
     *
     * @param dmsdpDevice 需要同步数据的设备
     * @param dataType 同步数据类型
     * @param dataListener 数据监听对象
     * @return 参照可靠性错误码
     */
    public int subscribeDataListener(
        DMSDPDevice dmsdpDevice, int dataType, DataListener dataListener) {
        synchronized (VIRTUALIZATION_LOCK) {
            if (dmsdpDevice == null) {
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
            if (!DMSDPVersionNegotiation.isVersionMatched("11.1.0.673",
                mDMSDPAdapter.getAPKVersion())) {
                HwLog.e(TAG, "the apk not supports this interface");
                return -18;
            }
            // Registers the caller's own listener, separate from the internal dataListener that
            // onDeviceChange registers for each device.
            return mDMSDPAdapter.registerDataListener(
                4, dmsdpDevice, dataType, dataListener);
        }
    }

    /**
     * 取消数据订阅
     *
     * @param eventTypes 取消订阅集合
     * @return 参照错误码
     */
    public int unsubscribe(EnumSet<ObserverEventType> eventTypes) {
        HwLog.d(TAG, "unsubscribe");
        synchronized (VIRTUALIZATION_LOCK) {
            // The version check runs only when an adapter is present; without an adapter,
            // unsubscribe still validates the set and clears the observer.
            if (mDMSDPAdapter != null && !DMSDPVersionNegotiation.isVersionMatched(
                "11.1.0.673", mDMSDPAdapter.getAPKVersion())) {
                HwLog.e(TAG, "apk not match sdk");
                return ProxyRetMgr.DmsdpDeInitCode.UNSUBSCRIBE_APK_NOT_SUPPORT;
            }
            long apiStartTime = System.currentTimeMillis();
            long sysStartTime = SystemClock.elapsedRealtime();
            // The same VIRTUALDEVICE rule as subscribe applies; reportData receives -2 while the
            // caller receives UNSUBSCRIBE_INVALID_PARAM.
            if (eventTypes == null || !eventTypes.contains(ObserverEventType.VIRTUALDEVICE)) {
                HwLog.e(TAG, "parameter is invalid");
                if (mDMSDPAdapter != null) {
                    mDMSDPAdapter.reportData(API_NAME_UNSUBSCRIBE, apiStartTime, sysStartTime,
                        -2);
                }
                return ProxyRetMgr.DmsdpDeInitCode.UNSUBSCRIBE_INVALID_PARAM;
            }
            // After this, reportDeviceEvent, reportDeviceServiceEvent and dataListener drop events
            // until subscribe is called again.
            virtualDeviceObserver = null;
            if (mDMSDPAdapter != null) {
                mDMSDPAdapter.reportData(API_NAME_UNSUBSCRIBE, apiStartTime, sysStartTime, 0);
            }
            return 0;
        }
    }

    /**
     * 取消订阅设备Buffer数据接口
     *
     * @param bufferDataCallback Buffer数据回调
     * @return 参照错误码
     */
    public int unsubscribeAvSyncListener(BufferDataCallback bufferDataCallback) {
        synchronized (VIRTUALIZATION_LOCK) {
            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "mDMSDPAdapter is null");
                return -2;
            }
            // The callback is passed to the adapter without a null check here.
            return mDMSDPAdapter.unregisterBufferHandler(bufferDataCallback);
        }
    }

    /**
     * 取消订阅同步数据
     *
     * @param dmsdpDevice 需要取消数据同步的设备
     * @param dataType 取消数据类型
     * @return 参照可靠性错误码
     */
    public int unsubscribeDataListener(DMSDPDevice dmsdpDevice, int dataType) {
        synchronized (VIRTUALIZATION_LOCK) {
            if (dmsdpDevice == null) {
                HwLog.e(TAG, "unsubscribeDataListener device is null");
                return -2;
            }
            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "mDMSDPAdapter is null");
                return -2;
            }
            // The same version gate as subscribeDataListener, returning -18 on mismatch.
            if (!DMSDPVersionNegotiation.isVersionMatched("11.1.0.673",
                mDMSDPAdapter.getAPKVersion())) {
                HwLog.e(TAG, "the apk not supports this interface");
                return -18;
            }
            return mDMSDPAdapter.unRegisterDataListener(
                4, dmsdpDevice, dataType);
        }
    }

    /**
     * 刷新设备属性
     *
     * @param deviceInfo 设备信息
     * @return 参照错误码
     */
    public int updateDeviceInfo(DeviceInfo deviceInfo) {
        synchronized (VIRTUALIZATION_LOCK) {
            if (deviceInfo == null) {
                HwLog.e(TAG, "deviceInfo is null");
                return -2;
            }
            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "mDMSDPAdapter is null");
                return -2;
            }
            // deviceInfo is passed unchanged with the same first argument 4 used in the other
            // adapter calls.
            return mDMSDPAdapter.setDeviceInfo(4, deviceInfo);
        }
    }

    public int updateVirtualDeviceService(DvService dvService, int eventType, Map<String, Object>
        params) {
        synchronized (VIRTUALIZATION_LOCK) {
            if (dvService == null) {
                HwLog.e(TAG, "updateVirtualDeviceService service is null");
                return ProxyRetMgr.UpdateServiceCode.INTERFACE_INVALID_PARAM;
            }
            if (mDMSDPAdapter == null) {
                HwLog.e(TAG, "updateVirtualDeviceService mDMSDPAdapter is null");
                return ProxyRetMgr.UpdateServiceCode.INTERFACE_ADAPTER_NOT_INIT;
            }
            HwLog.i(TAG, "updateVirtualDeviceService");
            // Resolves the running service from allRunningDMSDPServices; if the service is not
            // recorded, the result is null and is passed to updateDeviceService as is.
            DMSDPDeviceService deviceService = convertToDMSDPDeviceService(dvService);
            return mDMSDPAdapter.updateDeviceService(
                4, deviceService, eventType, params);
        }
    }
}
