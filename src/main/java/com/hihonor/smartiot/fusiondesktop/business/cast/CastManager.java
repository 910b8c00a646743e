/*
 * Casts a single app to a virtual display on a connected device and tears the cast down again.
 * Device events store or clear the target device. Cast event 106 records the start time,
 * force-stops any copy of the app already running, switches audio to async cast mode and enables
 * the display and audio services. launchAppOnVirtualDisplay needs a displayId other than 0 or -1,
 * set through setDisplayId; it starts the app there, after which onAppLaunched marks the cast as
 * running. Stop requests, display states 4 and 5, and device disconnects all go through
 * handleStopApp, and app state changes are posted as EventBus SendEvents of type 107.
 */
package com.hihonor.smartiot.fusiondesktop.business.cast;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.android.content.IntentExEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.pc.HwPCManagerEx;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.fusiondesktop.adapter.dmsdp.DMSDPAdapter;
import com.hihonor.smartiot.fusiondesktop.adapter.dmsdp.DMSDPListener;
import com.hihonor.smartiot.fusiondesktop.business.parallel.ParallelWindowManager;
import com.hihonor.smartiot.fusiondesktop.dfx.FusionDesktopReporter;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.fusiondesktop.framework.event.CastEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.DeviceEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.SendEvent;
import com.hihonor.smartiot.fusiondesktop.util.FusionDesktopJumpHandler;
import com.hihonor.smartiot.resource.R;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 投屏处理类
 */
public class CastManager implements DMSDPListener {
    private static final String TAG = "CastManager";
    public final ParallelWindowManager parallelWindowManager;
    /**
     * Maps package name to a windowing mode; values are cast to Integer on lookup, and only a
     * value of 4 changes the launch options.
     */
    public final Map windowingModes;
    /**
     * Set true only by onAppLaunched and false only by handleStopApp; read from EventBus
     * background threads, pool threads and the main-looper handler.
     */
    public volatile boolean isCasting;
    /**
     * The package asked for by the latest start event; it becomes currentPackage only after a
     * launch on the virtual display succeeds.
     */
    public String targetPackage;
    /**
     * The package actually cast; handleStopApp resets it to an empty string rather than null, so
     * checks use TextUtils.isEmpty or TextUtils.equals.
     */
    public String currentPackage;
    public final DMSDPAdapter dmsdpAdapter;
    /**
     * Set by a connect device event (type 0) and cleared on disconnect (type 1); passed to every
     * report, so it may be null.
     */
    public MagicLinkDevice device;
    /**
     * 0 means no start time is pending; it is set on event 106 and read for the latency report and
     * the stop duration, and cleared only by handleStopApp.
     */
    public long castStartTime = 0;
    /**
     * -1 means not yet set; launchAppOnVirtualDisplay refuses both -1 and 0, and handleStopApp
     * never resets it.
     */
    public int displayId = -1;
    /**
     * Bound to the main looper, so framework messages sent to the messenger are handled on the
     * main thread.
     */
    public final Handler handler = new RemoteHandler(Looper.getMainLooper());
    /**
     * Registered with HwPCManagerEx in registerSystemUiController; messages sent to it reach
     * RemoteHandler.
     */
    public final Messenger messenger = new Messenger(handler);

    /**
     * Config files are loaded before the adapter is built, and the adapter receives this instance
     * as its listener, so its display state callbacks arrive in onDisplayStateChanged.
     */
    public CastManager(Map windowingModes) {
        this.windowingModes = windowingModes;
        parallelWindowManager = new ParallelWindowManager();
        parallelWindowManager.loadConfigFiles();
        dmsdpAdapter = new DMSDPAdapter(this);
    }

    @Override
    public void onDisplayStateChanged(int state) {
        // States 4 and 5 both tear the cast down; 5 also reports state 5 for targetPackage, using
        // a displayId that handleStopApp leaves unchanged.
        switch (state) {
            case 4:
                handleStopApp();
                break;
            case 5:
                handleStopApp();
                notifyAppState(targetPackage, 5, null, displayId);
                break;
            default:
                LogUtil.info(TAG, "onCastStateChange, state=" + state);
                break;
        }
    }

    /**
     * Stopping resets all four audio settings without condition, while starting requires a
     * non-empty targetPackage; each reflective call logs and reports its own failure, so one
     * failed step does not skip the rest.
     */
    public final void changeAudioStrategy(boolean isStart) {
        if (!isStart) {
            LogUtil.info(TAG, "changeAudioStrategy, isStop");
            MultiAudioInvokeUtil.unregisterAudioDeviceSelect();
            MultiAudioInvokeUtil.setIsAsynCastMode(false);
            MultiAudioInvokeUtil.setAsynCastApp("");
            MultiAudioInvokeUtil.setDesktopModeToAudioService(-1);
            return;
        }
        if (TextUtils.isEmpty(targetPackage)) {
            LogUtil.info(TAG, "changeAudioStrategy, pkg is null");
            return;
        }
        LogUtil.info(TAG, "changeAudioStrategy, pkg: " + targetPackage);
        MultiAudioInvokeUtil.registerAudioDeviceSelect();
        LogUtil.info(TAG, "changeAudioStrategy, registerAudioDeviceSelect");
        MultiAudioInvokeUtil.setDesktopModeToAudioService(3);
        LogUtil.info(TAG, "changeAudioStrategy, setAsynCastModeToAudio");
        MultiAudioInvokeUtil.setIsAsynCastMode(true);
        LogUtil.info(TAG, "changeAudioStrategy, setIsAsynCastMode");
        MultiAudioInvokeUtil.setAsynCastApp(targetPackage);
        LogUtil.info(TAG, "changeAudioStrategy, setAsynCastApp app is " + targetPackage);
    }

    /**
     * Called by activityNotifier when the framework reports empty display stacks; it is ignored
     * unless a cast is running, and otherwise reports state 6 for currentPackage.
     */
    public final void displayStacksEmptyNotify() {
        LogUtil.info(TAG, "displayStacksEmptyNotify");
        if (!isCasting) {
            LogUtil.info(TAG, "displayStacksEmptyNotify mIsCasting false, do nothing");
            return;
        }
        notifyAppState(currentPackage, 6, null, displayId);
    }

    public final void onAppLaunched() {
        // State 4 is reported under targetPackage before isCasting and currentPackage change;
        // setDeviceId receives the package name.
        parallelWindowManager.changeToMagicWinIfNeed(displayId, targetPackage);
        //app虚拟屏运行
        notifyAppState(targetPackage, 4, null, displayId);
        isCasting = true;
        currentPackage = targetPackage;
        FusionDesktopJumpHandler.getInstance().setDeviceId(currentPackage);
    }

    /**
     * Reads the package from the "pkgName" entry of a Bundle in msg.obj and the target display
     * from msg.arg1. Target 0 shows the application_running_quit_and_retry toast whether or not
     * the package is the one being cast; any other target is only logged.
     */
    public final void handleAppRelaunchOnDisplay(Message msg) {
        if (!(msg.obj instanceof Bundle)) {
            LogUtil.warn(TAG, "msg is invalid return");
            return;
        }
        Bundle data = (Bundle) msg.obj;
        String pkgName = data.getString("pkgName", "");
        int targetDisplayId = msg.arg1;
        LogUtil.info(TAG, " relaunch pkg: " + pkgName + ", target displayId: " + targetDisplayId
                + ", current pkg: " + (TextUtils.isEmpty(currentPackage) ? null : currentPackage)
                + ", record displayId: " + displayId
                + ", isAppStarted: " + isCasting);
        if (TextUtils.isEmpty(pkgName)) {
            LogUtil.warn(TAG, "handleAppRelaunchOnDisplay pkg is empty");
            return;
        }
        if (0 == targetDisplayId) {
            // relaunch pkg跳回手机
            if (TextUtils.equals(currentPackage, pkgName)) {
                // currentPkg从虚拟屏回手机重启
                LogUtil.info(TAG, "handleAppRelaunchOnDisplay scene: currentPkg from virtual to 0");
            } else {
                LogUtil.info(TAG, "handleAppRelaunchOnDisplay scene: not currentPkg from virtual to 0");
            }
            // The toast needs both a context and its resources, so the method returns without one
            // if either is missing.
            if (BaseUtil.getContext() == null || BaseUtil.getContext().getResources() == null) {
                LogUtil.error(TAG, "handleAppRelaunchOnDisplay context or resources null");
                return;
            }
            Toast.makeText(BaseUtil.getContext(),
                    BaseUtil.getContext().getResources().getString(R.string.application_running_quit_and_retry),
                    Toast.LENGTH_LONG).show();
        } else {
            // relaunch pkg携带virtualdisplayId
            LogUtil.error(TAG, "handleAppRelaunchOnDisplay scene: Pkg from 0 to virtual");
        }
    }

    public final void handleCastSync() {
        // 无需同步操作
    }

    /**
     * targetPackage is overwritten before validation, so an empty message clears it even though
     * the method returns early. castStartTime was already set by onCastEvent, and the enable
     * result is only logged.
     */
    public final void handleStartApp(MagicLinkDevice device, CastEvent castEvent) {
        targetPackage = castEvent.getMessageData();
        if (TextUtils.isEmpty(targetPackage)) {
            LogUtil.error(TAG, "handleStartApp app is null");
            return;
        }
        if (device == null) {
            LogUtil.error(TAG, "device is not MagicLinkDevice");
            return;
        }
        // isRunningOnDefaultDisplay returns false for the package that is currently cast, so only
        // a copy that is not the active cast gets force-stopped here.
        if (isRunningOnDefaultDisplay(targetPackage)) {
            LogUtil.info(TAG, "app running on default display, try kill:" + targetPackage);
            try {
                ActivityManagerEx.forceStopPackage(targetPackage, UserHandleEx.myUserId());
            } catch (RemoteException e) {
                LogUtil.error(TAG, "forceStopPackage pkg fail:" + targetPackage);
            }
        }
        changeAudioStrategy(true);
        parallelWindowManager.registerWallpaperListener();
        parallelWindowManager.notifyParallelWindow(false, true);
        int result = dmsdpAdapter.enableDisplayAndAudioService(device);
        LogUtil.info(TAG, "handleStartApp, enableResult=" + result);
    }

    /**
     * Runs on every stop path and does work even when no cast is active: the force-stop is
     * skipped, but the wallpaper, parallel-window, service, audio and notifier teardown still run.
     */
    public final void handleStopApp() {
        if (currentPackage != null && isCasting) {
            try {
                ActivityManagerEx.forceStopPackage(currentPackage, UserHandleEx.myUserId());
            } catch (RemoteException e) {
                LogUtil.error(TAG, "forceStopPackage error, pkg: " + currentPackage);
            }
        } else {
            LogUtil.warn(TAG, "not casting or no pkg, no need to forceStopPackage");
        }
        parallelWindowManager.unregisterWallpaperListener();
        parallelWindowManager.notifyParallelWindow(false, false);
        int result = dmsdpAdapter.disableDisplayAndAudioService();
        LogUtil.info(TAG, "handleStopApp, disableResult=" + result);
        isCasting = false;
        // Reports the duration once per start, because castStartTime goes back to 0; for example,
        // a start at 1000 ms and a stop at 61000 ms reports 60000 with type "2".
        if (!TextUtils.isEmpty(currentPackage) && castStartTime != 0) {
            long duration = System.currentTimeMillis() - castStartTime;
            FusionDesktopReporter.reportCastAsync(device, currentPackage, "2", duration);
            castStartTime = 0;
        }
        FusionDesktopJumpHandler.getInstance().setDeviceId("");
        changeAudioStrategy(false);
        unregisterDisplayStacksEmptyNotifier();
        // Cleared last, after the report and the audio reset that come before it.
        currentPackage = "";
    }

    /**
     * Returns true when any task from getTasks has a top activity in pkgName. A null task list or
     * a RuntimeException from getTasks yields false.
     */
    public final boolean isRunningOnDefaultDisplay(String pkgName) {
        if (isCasting && TextUtils.equals(currentPackage, pkgName)) {
            return false;
        }
        try {
            Collection<ActivityManager.RunningTaskInfo> runningTaskInfos =
                    ActivityManagerEx.getTasks(Integer.MAX_VALUE);
            if (runningTaskInfos == null) {
                return false;
            }
            return runningTaskInfos.stream()
                    .filter(Objects::nonNull)
                    .anyMatch(runningTaskInfo -> matchTaskPackage(pkgName, runningTaskInfo));
        } catch (RuntimeException exception) {
            LogUtil.error(TAG, "isRunningOnDefaultDisplay, getTasks error e=" + exception);
            return false;
        }
    }

    private boolean matchTaskPackage(String pkgName, ActivityManager.RunningTaskInfo info) {
        return isTopActivityOf(pkgName, info);
    }

    /**
     * A task whose topActivity is null never matches.
     */
    public final boolean isTopActivityOf(String pkgName, ActivityManager.RunningTaskInfo info) {
        ComponentName topActivity = info.topActivity;
        return topActivity != null && TextUtils.equals(pkgName, topActivity.getPackageName());
    }

    /**
     * handle cast event
     *
     * @param castEvent castEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCastEvent(@NotNull CastEvent castEvent) {
        // Runs on an EventBus background thread. castStartTime is stamped here, before
        // handleStartApp, so the latency is measured from the moment the event is received. Other
        // message types are ignored.
        LogUtil.info(TAG, "handleCastEvent, messageType=" + castEvent.getMessageType());
        // 108: 同步, 106: 启动应用, 109: 停止应用
        switch (castEvent.getMessageType()) {
            case 108:
                handleCastSync();
                break;
            case 106:
                castStartTime = System.currentTimeMillis();
                handleStartApp(device, castEvent);
                break;
            case 109:
                handleStopApp();
                break;
            default:
        }
    }

    /**
     * handle device event
     *
     * @param deviceEvent deviceEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDeviceEvent(@NotNull DeviceEvent deviceEvent) {
        // Type 0 only stores the device and starts nothing; any type other than 0 or 1 is only
        // logged.
        LogUtil.info(TAG, "onDeviceEvent, type=" + deviceEvent.getType());
        if (deviceEvent.getType() == 0) {
            device = deviceEvent.getDevice();
        } else if (deviceEvent.getType() == 1) {
            // device is cleared after handleStopApp runs, so a duration report made there carries
            // the disconnecting device.
            handleStopApp();
            device = null;
            // The adapter is de-initialised only after handleStopApp has already disabled its
            // services.
            dmsdpAdapter.deInit();
        } else {
            LogUtil.debug(TAG, "other type, not need handle");
        }
    }

    /**
     * Returns early when the display is unset or 0, or when targetPackage is already the package
     * being cast. On success it runs onAppLaunched, reports the latency since castStartTime, and
     * posts a cast report of type "1" with duration 0; castStartTime is kept so that handleStopApp
     * can measure the whole cast.
     */
    public final void launchAppOnVirtualDisplay() {
        if (displayId == 0 || displayId == -1) {
            LogUtil.warn(TAG, "launchAppOnVirtualDisplay, invalid mDisplayId, id=" + displayId);
            return;
        }
        if (isCasting && TextUtils.equals(currentPackage, targetPackage)) {
            LogUtil.warn(TAG, "launchAppOnVirtualDisplay, Casting, package=" + currentPackage);
            return;
        }
        LogUtil.info(TAG, "launchAppOnVirtualDisplay, pkg: " + targetPackage + " mDisplayId: " + displayId);
        // The empty-stacks notifier and the UI controller are registered before the start, so
        // callbacks during the launch are not missed; handleStopApp unregisters only the notifier.
        registerDisplayStacksEmptyNotifier();
        registerSystemUiController();
        // When switching apps, the old package is stopped, but isCasting stays true until
        // onAppLaunched replaces currentPackage.
        if (isCasting && !TextUtils.equals(currentPackage, targetPackage)) {
            forceStopPackage(currentPackage);
        }
        ActivityOptions options = ActivityOptions.makeBasic();
        // The windowing mode is applied before the display id, and both are written into the same
        // options bundle passed to startActivity.
        applyLaunchWindowingMode(options);
        options.setLaunchDisplayId(displayId);
        Intent launchIntent = BaseUtil.getContext().getPackageManager().getLaunchIntentForPackage(targetPackage);
        IntentExEx.addHwFlags(launchIntent, 2);
        boolean isStart = startActivityWithOptions(launchIntent, options.toBundle());
        if (isStart) {
            LogUtil.info(TAG, "running app on virtual display success");
            onAppLaunched();
            if (castStartTime != 0) {
                long duration = System.currentTimeMillis() - castStartTime;
                FusionDesktopReporter.reportLatency(device, duration);
            }
            FusionDesktopReporter.reportCastAsync(device, currentPackage, "1", 0);
        } else {
            LogUtil.error(TAG, "running app on virtual display fail");
        }
    }

    /**
     * 通过异步方式使用虚拟屏启动应用
     */
    public void launchAppOnVirtualDisplayAsync() {
        // Moves the launch onto a shared pool thread, so the caller returns before the app starts.
        ThreadPoolHelper.getInstance().getExecutor().execute(this::launchAppOnVirtualDisplay);
    }

    /**
     * Posts JSON with the keys appState, packageName, displayId (taken from renderId) and
     * appInfoList as message type 107; Gson stores a null appInfo as JSON null.
     */
    public final void notifyAppState(String packageName, int state, String appInfo, int renderId) {
        LogUtil.info(TAG, "notifyAppState state:" + state + ", packageName:" + packageName);
        SendEvent sendEvent = new SendEvent();
        sendEvent.setMessageType(107);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appState", state);
        jsonObject.addProperty("packageName", packageName);
        jsonObject.addProperty("displayId", renderId);
        jsonObject.addProperty("appInfoList", appInfo);
        sendEvent.setMessageData(jsonObject.toString());
        EventBus.getDefault().post(sendEvent);
    }

    /**
     * The same instance is passed to register and unregister, so it has to stay a single
     * field-held object.
     */
    public final IHwActivityNotifierEx activityNotifier = new IHwActivityNotifierEx() {
        @Override
        public void call(Bundle arg0) {
            super.call(arg0);
            displayStacksEmptyNotify();
        }
    };

    /**
     * Called on every launch; a registration failure is logged and does not stop the launch.
     */
    public final void registerDisplayStacksEmptyNotifier() {
        try {
            LogUtil.info(TAG, "registerHwActivityNotifier-displayStacksEmpty");
            ActivityManagerEx.registerHwActivityNotifier(activityNotifier, "displayStacksEmpty");
        } catch (RuntimeException exception) {
            LogUtil.error(TAG, "registerHwActivityNotifier error");
        }
    }

    /**
     * register the messenger as HwPCManagerEx system UI controller
     */
    public void registerSystemUiController() {
        try {
            LogUtil.info(TAG, "registerHwSystemUiController");
            HwPCManagerEx.registHwSystemUIController(this.messenger);
        } catch (RemoteException remoteException) {
            LogUtil.error(TAG, "register HwSystemUIController error");
        }
    }

    /**
     * Does nothing when there is no map or no entry for targetPackage; a mapped value of 4 sets
     * launch windowing mode 10, and any other value leaves the options unchanged.
     */
    public final void applyLaunchWindowingMode(ActivityOptions options) {
        if (windowingModes == null) {
            return;
        }
        if (!windowingModes.containsKey(targetPackage)) {
            return;
        }
        Integer mode = (Integer) windowingModes.get(targetPackage);
        if (mode != null && mode.intValue() == 4) {
            ActivityManagerEx.setLaunchWindowingMode(options, 10, BaseUtil.getContext());
        }
    }

    public void setDisplayId(int displayId) {
        this.displayId = displayId;
    }

    /**
     * Catches Throwable, so any failure to start becomes false plus an error report with code
     * 16002.
     */
    public final boolean startActivityWithOptions(Intent intent, Bundle options) {
        try {
            BaseUtil.getContext().startActivity(intent, options);
            return true;
        } catch (Throwable error) {
            LogUtil.error(TAG, "startActivity, startActivity error, e=" + error);
            FusionDesktopReporter.reportError(906013016, 1, 16002, error.getMessage(), 1002, 0);
            return false;
        }
    }

    /**
     * An empty or null package is skipped; a RemoteException is reported with code 16009.
     */
    public final void forceStopPackage(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        try {
            ActivityManagerEx.forceStopPackage(pkg, UserHandleEx.myUserId());
        } catch (RemoteException error) {
            LogUtil.error(TAG, "forceStopPackage error, pkg: " + pkg);
            FusionDesktopReporter.reportError(906013016, 1, 16009, error.getMessage(), 1001, 0);
        }
    }

    public final void unregisterDisplayStacksEmptyNotifier() {
        try {
            LogUtil.info(TAG, "unregisterHwActivityNotifier-displayStacksEmpty");
            ActivityManagerEx.unregisterHwActivityNotifier(activityNotifier);
        } catch (RuntimeException exception) {
            LogUtil.error(TAG, "unregisterHwActivityNotifier error");
        }
    }

    /**
     * Handles only what == 101; all other messages are dropped without logging.
     */
    public class RemoteHandler extends Handler {
        private RemoteHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // 101: MSG_TASK_RELAUNCH_TASK
            if (msg.what == 101) {
                LogUtil.info(TAG, "handleMessage from fwk, MSG_TASK_RELAUNCH_TASK");
                handleAppRelaunchOnDisplay(msg);
            }
        }
    }
}
