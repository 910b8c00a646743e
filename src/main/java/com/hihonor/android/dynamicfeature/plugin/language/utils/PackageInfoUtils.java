/*
 * Reads the calling app's own PackageInfo with metadata requested, and exposes its application
 * metadata Bundle and split APK names. getPackageInfo2 does the lookup and returns null after
 * logging a warning if the package is not found. The other two methods build on it and fall back
 * to null fields or a null result when the info or its applicationInfo is missing.
 */
package com.hihonor.android.dynamicfeature.plugin.language.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * PackageInfoUtils
 */
public class PackageInfoUtils {
    public static final String TAG = "PackageInfoUtils";

    /**
     * getPackageInfo2
     *
     * @param context context
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager manager = context.getPackageManager();
            // GET_META_DATA is required, otherwise applicationInfo.metaData is left unfilled.
            packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logWarningWithThrowable(TAG, "get package info failed.", e);
        }
        return packageInfo;
    }

    /**
     * getPackageInfos
     *
     * @param context context
     * @return PackageInfos
     */
    public static PackageInfos getPackageInfos(Context context) {
        PackageInfo pi = getPackageInfo2(context);
        PackageInfos packageInfos = new PackageInfos();
        // On lookup failure the result is still a non-null PackageInfos whose two fields stay
        // null, so callers must check the fields, not the object.
        if (pi != null && pi.applicationInfo != null) {
            packageInfos.metaData = pi.applicationInfo.metaData;
            packageInfos.splitNames = pi.splitNames;
        }
        return packageInfos;
    }

    /**
     * getMetaData
     *
     * @param context context
     * @return Bundle
     */
    public static Bundle getMetaData(Context context) {
        PackageInfo pi = getPackageInfo2(context);
        if (pi != null && pi.applicationInfo != null) {
            return pi.applicationInfo.metaData;
        }
        return null;
    }

    /**
     * PackageInfos
     */
    public static class PackageInfos {
        /**
         * splitNames
         */
        public String[] splitNames;

        /**
         * metaData
         */
        public Bundle metaData;
    }
}
