/*
 * Keeps one process-wide Context, which setContext must install before the other helpers run. On
 * top of it sit small helpers for package name and version, choosing a storage context, launching
 * activities, checking the thread and killing the process. The launch helpers log failures and
 * return false instead of throwing.
 */
package com.hihonor.smartiot.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.UserManager;

import com.hihonor.smartiot.common.log.LogUtil;

public class BaseUtil {
    /**
     * Shared by every helper here and handed to other classes through getContext; it stays null
     * until setContext runs.
     */
    public static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * Credential-protected storage is unavailable until the user unlocks the device, so the
     * device-protected storage context is used until then.
     */
    public static Context getStorageContext() {
        if (isUserUnlocked(context)) {
            return context;
        } else {
            return context.createDeviceProtectedStorageContext();
        }
    }

    public static String getPackageName2() {
        if (context == null) {
            return "com.hihonor.smartiot";
        }
        return context.getPackageName();
    }

    /**
     * Returns the sentinel "unknow" when the context, package manager or package info is missing
     * or the lookup throws. Otherwise it returns the long version code as decimal text, e.g. 1203
     * gives "1203".
     */
    public static String getVersionCode() {
        String versionCode = "unknow";
        try {
            if (context == null) {
                return versionCode;
            }
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return versionCode;
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            if (packageInfo == null) {
                return versionCode;
            }
            versionCode = String.valueOf(packageInfo.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("BaseUtil", "getVersionCode error, e=" + e);
        }
        return versionCode;
    }

    public static void setContext(Context context) {
        BaseUtil.context = context;
    }

    /**
     * 杀当前进程
     */
    public static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     *  校验当前线程不是主线程
     */
    public static void checkNotMainThread() {
        // A thread without a Looper has myLooper() null, which differs from the main looper, so it
        // passes too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        throw new RuntimeException("Cannot dispatch this method on main thread");
    }

    public static boolean startActivitySafely(Intent intent) {
        try {
            LogUtil.info("BaseUtil", "startActivity enter");
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            LogUtil.error("BaseUtil", "startActivity error, e=" + e);
            return false;
        }
    }

    public static boolean startAppByPackageName(String packageName) {
        LogUtil.info("BaseUtil", "startActivity packageName=" + packageName);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtil.info("BaseUtil", "startActivity intent is null");
            return false;
        }
        // Starting an activity from a non-Activity context requires a new task, and the shared
        // context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafely(intent);
    }


    /**
     * A null context or a missing UserManager counts as locked, so getStorageContext then picks
     * device-protected storage.
     */
    public static boolean isUserUnlocked(Context context) {
        if (context == null) {
            return false;
        }
        UserManager userManager = context.getSystemService(UserManager.class);
        if (userManager == null) {
            return false;
        }
        return userManager.isUserUnlocked();
    }
}
