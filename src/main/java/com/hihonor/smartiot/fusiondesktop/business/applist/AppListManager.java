/*
 * Builds descriptions of the launcher apps allowed by a package-to-flag table and posts them on
 * the EventBus as SendEvent messages. The constructor loads the table and then registers a
 * PackageStatusReceiver whose callback is notifyAppState, so a change to a single package becomes
 * a type 107 message carrying that package's info. A type 101 AppListEvent starts getAppList. It
 * walks every launcher activity, turns each listed one into an AppInfo through buildAppInfo and
 * into JSON through appInfoToJson, and queues size-limited batches on a single-thread executor
 * that posts them as type 103 messages. The screen size is read once and cached in phoneWidth and
 * phoneHeight for all later AppInfo objects.
 */
package com.hihonor.smartiot.fusiondesktop.business.applist;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.framework.event.AppListEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.SendEvent;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class AppListManager {
    private static final String TAG = "AppListManager";

    private static final String APP_INFO_LIST = "appInfoList";
    private static final String PACKAGE_NAME = "packageName";
    private static final String PHONE_WIDTH = "phoneWidth";
    private static final String PHONE_HEIGHT = "phoneHeight";
    private static final String APP_STATE = "appState";
    private static final String APP_FLAG = "flag";
    private static final String APP_NAME = "appName";
    private static final String APP_ICON = "appIcon";

    /**
     * One shared thread, so queued batches are posted in the order getAppList submits them.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Maps a package name to its flag; only packages present here are reported. Filled by
     * loadAppFlags and not null once it returns.
     */
    public Map appFlags;

    /**
     * Cached default-display size in pixels; 0 means not read yet, see setPhoneSize.
     */
    public int phoneWidth;

    public final PackageStatusReceiver appStatusReceiver;

    public int phoneHeight;

    public AppListManager() {
        // The table must be loaded before the receiver is registered, because the receiver's
        // callback reads appFlags as soon as a broadcast arrives.
        loadAppFlags();
        PackageStateListener listener = this::notifyAppState;

        appStatusReceiver = new PackageStatusReceiver(listener);
        BaseUtil.getContext().registerReceiver(appStatusReceiver, appStatusReceiver.createIntentFilter());
    }

    public final byte[] compressBitmapToPng(Bitmap data) {
        // A null bitmap gives a zero-length array rather than null, so appInfoToJson still writes
        // the icon key.
        if (data == null) {
            return new byte[0];
        }
        ByteArrayOutputStream outPut = new ByteArrayOutputStream();
        data.compress(Bitmap.CompressFormat.PNG, 100, outPut);
        return outPut.toByteArray();
    }

    public final List queryLauncherActivities() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List activities = BaseUtil.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        return activities;
    }

    /**
     * Returns null when the entry has no activity info or its package is absent from the table,
     * and callers skip such entries. A key mapped to a null value gets flag 0.
     */
    public final AppInfo buildAppInfo(ResolveInfo resolveInfo) {
        AppInfo data = new AppInfo();
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        if (activityInfo == null) {
            return null;
        }
        String packageName = activityInfo.packageName;
        if (!appFlags.containsKey(packageName)) {
            return null;
        }
        data.setAppName(String.valueOf(activityInfo.loadLabel(BaseUtil.getContext().getPackageManager())));
        data.setPackageName(packageName);
        Object flag = appFlags.get(packageName);
        data.setFlag(flag == null ? 0 : (int) flag);

        setPhoneSize(data);

        // Only bitmap-backed icons are kept; any other drawable type leaves appIcon null.
        Drawable icon = activityInfo.loadIcon(BaseUtil.getContext().getPackageManager());
        if (icon instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            data.setAppIcon(compressBitmapToPng(bitmap));
        }

        return data;
    }

    public final JsonObject appInfoToJson(AppInfo appInfo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(APP_NAME, appInfo.getAppName());
        jsonObject.addProperty(PACKAGE_NAME, appInfo.getPackageName());
        jsonObject.addProperty(APP_FLAG, appInfo.getFlag());
        jsonObject.addProperty(PHONE_WIDTH, appInfo.getPhoneWidth());
        jsonObject.addProperty(PHONE_HEIGHT, appInfo.getPhoneHeight());
        // The icon is sent as Base64 text because JSON has no binary type.
        if (appInfo.getAppIcon() != null) {
            jsonObject.addProperty(APP_ICON, Base64.getEncoder().encodeToString(appInfo.getAppIcon()));
        }
        return jsonObject;
    }

    /**
     * Describes one package as a JSON array string with at most one entry, built from its first
     * launcher activity only. With no launcher activity, the entry holds only the package name,
     * with flag and size 0. A package whose activity fails buildAppInfo gives an empty array.
     */
    public final String buildAppInfoJson(String packageName) {
        JsonArray appInfoJsonArray = new JsonArray();
        AppInfo appInfo = null;
        List<ResolveInfo> resolveInfo = queryLauncherActivitiesByPackage(packageName);
        if (resolveInfo.isEmpty() || resolveInfo.get(0) == null) {
            appInfo = new AppInfo();
            appInfo.setPackageName(packageName);
        } else {
            appInfo = buildAppInfo(resolveInfo.get(0));
        }
        if (appInfo != null) {
            appInfoJsonArray.add(appInfoToJson(appInfo));
        }

        return appInfoJsonArray.toString();
    }

    public final List queryLauncherActivitiesByPackage(String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List activities = BaseUtil.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        return activities;
    }

    /**
     * Returns the table of package names to app flags.
     *
     * @return appFlags
     */
    public Map getAppFlags() {
        return appFlags;
    }

    /**
     * Collects the launcher apps listed in the flag table and sends them in batches.
     */
    public final void getAppList() {
        LogUtil.info(TAG, "getAppList start");
        List resolveInfos = queryLauncherActivities();
        // get launcher class set
        if (resolveInfos.isEmpty()) {
            // With no launcher activities, no 103 message is posted at all, not even an empty
            // list.
            return;
        }

        JsonArray appInfoList = new JsonArray();
        for (Object resolveInfoItem : resolveInfos) {
            if (!(resolveInfoItem instanceof ResolveInfo)) {
                continue;
            }
            ResolveInfo resolveInfo = (ResolveInfo)resolveInfoItem;
            // get app info: name, icon, package name
            if (resolveInfo == null || resolveInfo.activityInfo == null || resolveInfo.activityInfo.applicationInfo == null) {
                continue;
            }

            AppInfo appInfo = buildAppInfo(resolveInfo);
            if (appInfo == null) {
                continue;
            }

            appInfoList.add(appInfoToJson(appInfo));

            // The size test runs after the entry is added, so a batch is sent that includes the
            // entry pushing it past 500000 characters. For example, 499,000 characters plus a
            // 3,000-character entry sends a batch of about 502,000.
            String jsonData = appInfoList.toString();
            int dataSize = jsonData.length();
            // send the collected part once it grows too large and start a new batch
            if (dataSize > 500000) {
                // Held in a local because appInfoList is reassigned, and a lambda may only capture
                // effectively final variables.
                JsonArray batch = appInfoList;
                executor.execute(() -> sendAppListBatch(batch));
                appInfoList = new JsonArray();
            }
        }

        // The remainder goes through the executor too, so it follows the earlier batches.
        if (!appInfoList.isEmpty()) {
            // Nothing is posted when the array is empty, either because no app was listed or
            // because the last entry just triggered a flush.
            JsonArray rest = appInfoList;
            executor.execute(() -> sendAppListBatch(rest));
        }
    }

    public final void loadAppFlags() {
        // A table in the app's files directory takes priority; the bundled asset is read only when
        // that file yields empty text.
        String cotaFileDir = BaseUtil.getContext().getFilesDir().getPath() + "/cloudCota/";
        String fileName =  cotaFileDir + "fusion_desktop_app_list.json";
        String appFlagsStr = FileUtil.readFileToString(fileName);

        if (TextUtils.isEmpty(appFlagsStr)) {
            fileName = "fusiondesktop/fusion_desktop_app_list.json";
            appFlagsStr = FileUtil.readAssetFile(fileName);
        }

        appFlags = (Map) GsonUtil.jsonToType(appFlagsStr, new TypeToken<Map<String, Integer>>(){}.getType());
        // When jsonToType returns null, an empty map takes its place, so containsKey calls cannot
        // fail on null and no package is reported.
        if (appFlags == null) {
            appFlags = new HashMap<String, Integer>();
        }
    }

    public final void notifyAppState(String packageName, int state) {
        LogUtil.info(TAG, "notifyAppState state:" + state + ", packageName:" + packageName);
        // added or replaced packages are only reported when listed in the flag table
        if (state != PackageStatusReceiver.STATE_ADDED && state != PackageStatusReceiver.STATE_REPLACED
                || appFlags.containsKey(packageName)) {
            // Because && binds before ||, any other state, such as STATE_REMOVED (2), is reported
            // even for unlisted packages, while STATE_ADDED (1) for an unlisted package is
            // dropped.
            SendEvent sendEvent = new SendEvent();
            sendEvent.setMessageType(107);
            JsonObject json = new JsonObject();
            json.addProperty(APP_STATE, state);
            json.addProperty(PACKAGE_NAME, packageName);
            // Unlike sendAppList, this embeds the app array as an escaped string, not as a nested
            // JSON array.
            json.addProperty(APP_INFO_LIST, buildAppInfoJson(packageName));
            sendEvent.setMessageData(json.toString());
            EventBus.getDefault().post(sendEvent);
        }
    }

    /**
     * Posts message type 103 with the array nested as real JSON. Runs on the executor.
     */
    public final void sendAppList(JsonArray appInfo) {
        JsonObject json = new JsonObject();
        json.add(APP_INFO_LIST, appInfo);
        String jsonData = json.toString();
        LogUtil.info(TAG, "sendAppList:  app info json size: " + jsonData.length());
        SendEvent sendEvent = new SendEvent();
        sendEvent.setMessageType(103);
        sendEvent.setMessageData(jsonData);
        EventBus.getDefault().post(sendEvent);
    }

    private void sendAppListBatch(JsonArray appInfo) {
        sendAppList(appInfo);
    }

    public final void setPhoneSize(AppInfo data) {
        // Reads the display only while either dimension is still 0; once both are set, they are
        // reused for every later AppInfo.
        if (phoneWidth == 0 || phoneHeight == 0) {
            DisplayManager displayManager = BaseUtil.getContext().getSystemService(DisplayManager.class);
            if (displayManager == null) {
                // Without a display service or default display, the AppInfo keeps width and height
                // 0, and the next call tries again.
                return;
            }

            DisplayMetrics metrics = new DisplayMetrics();
            Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            if (display == null) {
                return;
            }

            display.getMetrics(metrics);
            phoneWidth = metrics.widthPixels;
            phoneHeight = metrics.heightPixels;
            LogUtil.info(TAG, "setPhoneSize, mPhoneWidth=" + phoneWidth + " mPhoneHeight=" + phoneHeight);
        }

        data.setPhoneWidth(phoneWidth);
        data.setPhoneHeight(phoneHeight);
    }

    /**
     * Background delivery keeps the package queries and icon compression in getAppList off the
     * main thread. Only message type 101 starts a full list.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAppListEvent(@NotNull AppListEvent event) {
        LogUtil.info(TAG, "onAppListEvent");
        if (event.getMessageType() == 101) {
            getAppList();
        }
    }
}
