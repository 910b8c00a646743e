/*
 * Long-running service that keeps the fusion desktop managers alive, hands FusionDesktopManager to
 * bound callers, and mirrors the current device in its foreground notification. onCreate builds
 * the managers in dependency order and registers them and itself with the default EventBus;
 * onDestroy unregisters and drops them. DeviceEvent posts set or clear the shared device field and
 * switch between the plain and capsule notifications. The device-state callbacks compare incoming
 * nodes against that field by device ID. onStartCommand reads intent extras for locale change,
 * foreground start, disconnect broadcasts and a TV display ID, and returns START_NOT_STICKY only
 * for the last.
 */
package com.hihonor.smartiot.fusiondesktop;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Display;

import androidx.annotation.Nullable;

import com.hihonor.smartiot.api.IFusionDesktopManager;
import com.hihonor.smartiot.api.ISmartIotService;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.apppackage.PackageUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.adapter.magiclink.MagicLinkSessionAdapter;
import com.hihonor.smartiot.fusiondesktop.business.applist.AppListManager;
import com.hihonor.smartiot.fusiondesktop.business.cast.CastManager;
import com.hihonor.smartiot.fusiondesktop.business.devicemanager.DeviceManager;
import com.hihonor.smartiot.fusiondesktop.business.devicemanager.DeviceManagerImpl;
import com.hihonor.smartiot.fusiondesktop.business.devicemanager.DeviceStateListener;
import com.hihonor.smartiot.fusiondesktop.business.response.ResponseManager;
import com.hihonor.smartiot.fusiondesktop.framework.device.BaseDevice;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.fusiondesktop.framework.event.DeviceEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.OperateEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 键鼠手环、智能投屏服务
 */
public class FusionDesktopService extends Service {
    /**
     * Created in initManagers and returned by smartIotService for the name "FusionDesktopManager".
     * It is null after onDestroy, so later lookups get null.
     */
    public IFusionDesktopManager.Stub fusionDesktopManager;
    public ResponseManager responseManager;
    public DeviceManager deviceManager;
    /**
     * The device shown in the capsule notification. DeviceEvent type 0 sets it and types other
     * than 0 and 2 clear it. It is read both from EventBus background delivery and from
     * onStartCommand on the main thread.
     */
    public MagicLinkDevice device;
    public AppListManager appListManager;
    public CastManager castManager;

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info("FusionDesktopService", "onBind");
        // Every binder gets the same stub; access is checked per call in getServiceBinder.
        return smartIotService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.info("FusionDesktopService", "onCreate");
        initManagers();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        LogUtil.info("FusionDesktopService", "onDestroy");
        super.onDestroy();
        unregisterListeners();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info("FusionDesktopService", "onStartCommand");
        // Locale change acts only when device is set, and the foreground request acts only when it
        // is null, so at most one of the two posts a notification for a given device state. A
        // disconnect intent is handled before the TV display check, which can end the call early.
        handleLocaleChange(intent);
        startForegroundIfNeeded(intent);
        handleDisconnectIntent(intent);
        if (handleTvDisplayEvent(intent)) {
            // START_NOT_STICKY means the system will not recreate the service to redeliver this
            // display request if the process is killed.
            return START_NOT_STICKY;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.info("FusionDesktopService", "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * 服务被绑定之后被UI进程访问的接口类
     */
    public ISmartIotService.Stub smartIotService = new ISmartIotService.Stub() {
        @Override
        public IBinder getServiceBinder(String serviceName) {
            // The caller is identified from the binder's calling UID, not from anything it passes
            // in. Only this app's own package, or one that PackageUtil.isSupportApp accepts, gets
            // a binder.
            String packageName = BaseUtil.getContext().getPackageManager()
                    .getNameForUid(Binder.getCallingUid());
            LogUtil.info("FusionDesktopService", "calling packageName="
                    + packageName);
            if (!TextUtils.equals(BaseUtil.getPackageName2(), packageName)
                    && !PackageUtil.isSupportApp(packageName)) {
                LogUtil.info("FusionDesktopService", "bind fail:" + packageName);
                return null;
            }

            // Any service name other than "FusionDesktopManager" yields null, and so does a lookup
            // after onDestroy has cleared the field.
            synchronized (this) {
                if ("FusionDesktopManager".equals(serviceName)) {
                    return fusionDesktopManager;
                }
                return null;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDeviceEvent(@NotNull DeviceEvent deviceEvent) {
        LogUtil.info("FusionDesktopService", "onDeviceEvent, type=" + deviceEvent.getType());
        // Type 2 falls back to the plain notification and leaves device unchanged. Type 0 records
        // the event's device and shows the capsule. Every other type clears device and removes the
        // foreground notification.
        if (deviceEvent.getType() == 2) {
            FusionDesktopNotificationUtil.startForegroundNotification(this);
            return;
        }
        if (deviceEvent.getType() == 0) {
            device = deviceEvent.getDevice();
            FusionDesktopNotificationUtil.startCapsuleForeground(this, device);
            return;
        }
        device = null;
        FusionDesktopNotificationUtil.stopCapsuleForeground(this);
    }

    public final DeviceStateListener deviceStateListener = new DeviceStateListener() {
        @Override
        public void onDevicePropertyChanged(String nodeId, Map properties) {
            LogUtil.info("FusionDesktopService", "onDevicePropertyChanged");
            if (deviceManager == null) {
                LogUtil.error("FusionDesktopService", "onDevicePropertyChanged, deviceManager is null");
                return;
            }
            // Refreshes only when the changed node resolves to the device currently shown, matched
            // by device ID. The fresh object then replaces device, so the capsule is rebuilt from
            // the new properties.
            MagicLinkDevice newDevice = deviceManager.getMagicLinkDeviceByNodeId(nodeId);
            boolean isCurrentDeviceChanged = newDevice != null && device != null
                    && TextUtils.equals(newDevice.getDeviceId(), device.getDeviceId());
            if (isCurrentDeviceChanged) {
                device = newDevice;
                FusionDesktopNotificationUtil.startCapsuleForeground(FusionDesktopService.this, device);
            }
        }

        @Override
        public void onDeviceOnline(String nodeId, String productId) {
        }

        @Override
        public void onDeviceOffline(String nodeId, String productId) {
            if (deviceManager == null) {
                LogUtil.error("FusionDesktopService", "onDeviceOffline, deviceManager is null");
                return;
            }

            // When the offline node is the shown device, this posts OperateEvent sub-type "3"
            // instead of changing the notification directly; with no shown device, nothing
            // happens.
            BaseDevice deviceTmp = deviceManager.getMagicLinkDeviceByNodeId(nodeId);
            boolean isCurrentDeviceOffline = deviceTmp != null && device != null
                    && TextUtils.equals(deviceTmp.getDeviceId(), device.getDeviceId());
            if (isCurrentDeviceOffline) {
                postOperateEvent("3");
            }
        }

        @Override
        public void onDeviceUpdated(String nodeId, String productId) {
        }
    };

    public final void handleLocaleChange(@Nullable Intent intent) {
        if (intent == null) {
            LogUtil.info("FusionDesktopService", "startDefaultForeground, intent is null");
            return;
        }

        // Re-posting the capsule reloads its strings from resources; the extra is ignored while no
        // device is shown.
        boolean isLocaleChange = intent.getBooleanExtra("localeChange", false);
        if (isLocaleChange && device != null) {
            FusionDesktopNotificationUtil.startCapsuleForeground(this, device);
        }
    }

    public final void startForegroundIfNeeded(@Nullable Intent intent) {
        if (intent == null) {
            LogUtil.info("FusionDesktopService", "startDefaultForeground, intent is null");
            return;
        }

        boolean isForeground = intent.getBooleanExtra("isForeground", false);
        LogUtil.info("FusionDesktopService", "startDefaultForeground, isForeground="
                + isForeground);
        // The plain notification is posted only when no device is shown, so a foreground request
        // cannot replace an active capsule.
        if (isForeground && device == null) {
            FusionDesktopNotificationUtil.startForegroundNotification(this);
        }
    }

    public final void handleDisconnectIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Both extras must match, businessType "fusionDesktop" and eventType "disconnect"; any
        // other combination is ignored.
        String businessType = intent.getStringExtra("businessType");
        if (!TextUtils.equals(businessType, "fusionDesktop")) {
            return;
        }

        String eventType = intent.getStringExtra("eventType");
        if (TextUtils.equals(eventType, "disconnect")) {
            postOperateEvent("1");
        }
    }

    public final boolean handleTvDisplayEvent(Intent intent) {
        if (intent == null) {
            return false;
        }
        // -1 means the extra is absent; the method then returns false and onStartCommand falls
        // through to the default result.
        int displayId =
                intent.getIntExtra("KEY_THIRD_PARTY_TV_DISPLAY_ID", -1);
        if (displayId == -1) {
            return false;
        }
        LogUtil.info("FusionDesktopService", "isFwkEvent display id is "
                + displayId);
        Object displayService = BaseUtil.getContext().getSystemService(Context.DISPLAY_SERVICE);
        if (!(displayService instanceof DisplayManager)) {
            return false;
        }
        DisplayManager displayManager = (DisplayManager) displayService;
        // The display list and the looked-up display are only logged. The cast still proceeds when
        // getDisplay returns null for the ID.
        Display[] displays = displayManager.getDisplays();
        if (displays == null || displays.length < 1) {
            LogUtil.warn("FusionDesktopService", "isFwkEvent displays is null");
            return false;
        }
        for (Display display : displays) {
            LogUtil.info("FusionDesktopService", "isFwkEvent display id is "
                    + display.getDisplayId() + " name is " + display.getName());
        }
        Display display = displayManager.getDisplay(displayId);
        LogUtil.info("FusionDesktopService", "isFwkEvent display id is "
                + displayId + " name is " + (display != null ? display.getName() : "unknown"));
        // Returns true once the ID is present and at least one display exists, even if castManager
        // is null and nothing is launched.
        if (castManager != null) {
            castManager.setDisplayId(displayId);
            castManager.launchAppOnVirtualDisplayAsync();
        }

        return true;
    }

    /**
     * Posts type 1 with the given sub-type and the current device, which may be null, on the
     * default EventBus.
     */
    public final void postOperateEvent(String subType) {
        OperateEvent operateEvent = new OperateEvent();
        operateEvent.setType(1);
        operateEvent.setSubType(subType);
        operateEvent.setDevice(this.device);
        EventBus.getDefault().post(operateEvent);
    }

    /**
     * Order is required: ResponseManager takes deviceManager, and CastManager reads
     * appListManager's flags, so both must exist first. Each field is built only while null, so a
     * repeated call keeps existing instances and does not register them twice.
     */
    public final void initManagers() {
        if (deviceManager == null) {
            deviceManager = new DeviceManagerImpl();
            deviceManager.setStateListener(deviceStateListener);
        }
        if (responseManager == null) {
            responseManager = new ResponseManager(deviceManager);
            EventBus.getDefault().register(responseManager);
        }
        if (appListManager == null) {
            appListManager = new AppListManager();
            EventBus.getDefault().register(appListManager);
        }
        if (castManager == null) {
            castManager = new CastManager(appListManager.getAppFlags());
            EventBus.getDefault().register(castManager);
        }
        if (fusionDesktopManager == null) {
            fusionDesktopManager = new IFusionDesktopManagerImpl(deviceManager);
            EventBus.getDefault().register(fusionDesktopManager);
        }
    }

    /**
     * Each field is nulled after unregistering, so initManagers would build fresh instances on a
     * later call.
     */
    public final void unregisterListeners() {
        if (responseManager != null) {
            // The session adapter outlives the service; its old session manager must stop answering.
            synchronized (MagicLinkSessionAdapter.getInstance().listeners) {
                MagicLinkSessionAdapter.getInstance().listeners.remove(responseManager.sessionManager);
            }
            EventBus.getDefault().unregister(responseManager);
            responseManager = null;
        }
        if (deviceManager != null) {
            EventBus.getDefault().unregister(deviceManager);
            deviceManager = null;
        }
        if (appListManager != null) {
            unregisterReceiver(appListManager.appStatusReceiver);
            EventBus.getDefault().unregister(appListManager);
            appListManager = null;
        }
        if (castManager != null) {
            EventBus.getDefault().unregister(castManager);
            castManager = null;
        }
        if (fusionDesktopManager != null) {
            EventBus.getDefault().unregister(fusionDesktopManager);
            fusionDesktopManager = null;
        }
    }

}
