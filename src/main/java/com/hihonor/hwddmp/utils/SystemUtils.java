/*
 * Static helpers that reach platform and vendor APIs, mostly by reflection, and return a fixed
 * fallback (-1, null, false or a caller default) when a lookup or call fails. Shared state is a
 * Context and an isOutDevice flag, both guarded by initLock and set through initRuntimeEnv or
 * setMyContext. isOwnSystem, derived from that flag, decides which receiver-registration method is
 * used, the client id, the UDID source, the reported package name and whether vendor-only calls
 * are tried at all. Context-based helpers (getUDID, getSelfPackageName, getCountryCode,
 * getLocalWifiIp) return their fallbacks until a context has been stored.
 */
package com.hihonor.hwddmp.utils;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class SystemUtils {
    private static final String TAG = "SystemUtils";
    private static final int MIN_RELEASE_VERSION = 11;
    private static final String DEFAULT_MANUFACTURER = "HONOR";
    private static Context myContext = null;
    /**
     * Defaults to false, so isOwnSystem reports true until initRuntimeEnv says otherwise.
     */
    private static boolean isOutDevice = false;
    /**
     * Guards both myContext and isOutDevice so readers see values written under the same lock.
     */
    private static final Object initLock = new Object();

    /**
     * Lowercase digits, so byteArrayToHexString and getPackageSignature always produce lowercase
     * hex.
     */
    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    private static final byte IN_DEVICE = 0x00;
    private static final byte OUT_DEVICE = 0x01;

    private static final String PACKAGE_NAME = "com.hihonor.nearby";

    private static final int VERSION_DOMESTIC_COMMERCIAL = 1;
    private static final int VERSION_DOMESTIC_BETA = 3;
    private static final int VERSION_OVERSEAS_BETA = 5;
    private static final int VERSION_OVERSEAS_COMMERCIAL = 6;

    /**
     * get user id
     * <p>
     * return the user id current process running
     *
     * @return user id
     */
    public static int myUserId() {
        // Static UserHandle.myUserId is called by reflection; -1 is the sentinel for a missing
        // method, an exception thrown inside it (wrapped as a ReflectiveOperationException) or a
        // non-Integer result.
        try {
            Object result = Class.forName("android.os.UserHandle").getMethod("myUserId").invoke(null);
            if (result instanceof Integer) {
                return (Integer) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get my user id failed for exception: " + e.getMessage());
        }
        return -1;
    }

    /**
     * get active user
     * get current active user
     *
     * @return active user
     */
    public static int getCurrentUser() {
        // Same pattern as myUserId: static ActivityManager.getCurrentUser, -1 when reflection
        // fails.
        try {
            Object result = Class.forName("android.app.ActivityManager").getMethod("getCurrentUser").invoke(null);
            if (result instanceof Integer) {
                return (Integer) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get current user failed for exception: " + e.getMessage());
        }
        return -1;
    }

    /**
     * get system user feild
     * the field of user system
     *
     * @return user id
     */
    public static int getSystemUserFeild() {
        try {
            // Reads the static field USER_SYSTEM rather than calling a method; -1 when it is
            // absent or not an Integer.
            Object result = Class.forName("android.os.UserHandle").getDeclaredField("USER_SYSTEM").get(null);
            if (result instanceof Integer) {
                return (Integer) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get USER_SYSTEM failed for exception: " + e.getMessage());
        }
        return -1;
    }

    /**
     * Each byte becomes two chars, high nibble first; e.g. byte -85 masks to 171, 171 >>> 4 = 10
     * gives 'a' and 171 & 0x0F = 11 gives 'b', so "ab". Null or empty input yields null, not "".
     */
    public static String byteArrayToHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            Log.e(TAG, "byteArrayToHexString input invalid");
            return null;
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = HEX_ARRAY[v >>> 4];
            hexChars[i * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    @Nullable
    public static Intent registerReceiverForAllUsers(Context context, BroadcastReceiver receiver, IntentFilter filter,
                                                     String broadcastPermission, Handler scheduler) {
        try {
            // The method name is chosen per call: off the own system the plain registerReceiver
            // with the same four parameter types is used, so only the caller's user is covered; on
            // the own system the all-users variant is used. The returned sticky Intent or null
            // comes back, and null also means the reflective call failed.
            Object result = Class.forName("android.content.Context").getMethod(
                    !isOwnSystem() ? "registerReceiver" : "registerReceiverForAllUsers",
                    BroadcastReceiver.class, IntentFilter.class, String.class, Handler.class)
                    .invoke(context, receiver, filter, broadcastPermission, scheduler);
            if (result instanceof Intent) {
                return (Intent) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "register receiver for all users  failed for exception: " + e.getMessage());
        }
        return null;
    }

    @Nullable
    public static Intent registerReceiverForAllUsers(Context context, BroadcastReceiver receiver, IntentFilter filter,
                                                     String broadcastPermission, Handler scheduler, int flags) {
        try {
            // Same choice as the four-argument overload, with the int flags parameter added to
            // both the lookup signature and the call.
            Object result = Class.forName("android.content.Context").getMethod(
                    !isOwnSystem() ? "registerReceiver" : "registerReceiverForAllUsers",
                    BroadcastReceiver.class, IntentFilter.class, String.class, Handler.class, int.class)
                    .invoke(context, receiver, filter, broadcastPermission, scheduler, flags);
            if (result instanceof Intent) {
                return (Intent) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "register receiver for all users  failed for exception: " + e.getMessage());
        }
        return null;
    }

    public static Context getMyContext() {
        // May return null until initRuntimeEnv or setMyContext has run.
        synchronized (initLock) {
            return myContext;
        }
    }

    public static boolean isSelfProcess() {
        // Off the own system no binder caller check is made and the result is always true.
        if (!isOwnSystem()) {
            return true;
        }
        // Inside a binder call from another process the calling pid or uid differs from this
        // process's, so this is false; outside a binder transaction the calling ids are this
        // process's own.
        return Binder.getCallingPid() == Process.myPid() && Binder.getCallingUid() == Process.myUid();
    }

    public static void setMyContext(Context context) {
        synchronized (initLock) {
            myContext = context;
        }
    }

    public static void initRuntimeEnv(Context context, boolean isOutDevice) {
        // Both values are written in one locked block, so no reader sees the context of one call
        // paired with the flag of another.
        synchronized (initLock) {
            myContext = context;
            SystemUtils.isOutDevice = isOutDevice;
            Log.i(TAG, "initRuntimeEnv: isOutDevice:" + SystemUtils.isOutDevice);
        }
    }

    public static byte getClientId() {
        // IN_DEVICE (0x00) on the own system, OUT_DEVICE (0x01) otherwise.
        if (isOwnSystem()) {
            Log.i(TAG, "getClientId 0x00");
            return IN_DEVICE;
        }
        Log.i(TAG, "getClientId 0x01");
        return OUT_DEVICE;
    }

    public static boolean isOverseaVersion() {
        // The default 6 equals VERSION_OVERSEAS_COMMERCIAL, so a missing property or a failed
        // reflective read makes this method return true.
        int usertype = getSystemProperty("ro.logsystem.usertype", 6);
        Log.i(TAG, "get ro.logsystem.usertype: " + usertype);
        if (usertype == VERSION_OVERSEAS_BETA || usertype == VERSION_OVERSEAS_COMMERCIAL) {
            return true;
        }
        return false;
    }

    public static boolean isOwnSystem() {
        synchronized (initLock) {
            return !isOutDevice;
        }
    }

    @Nullable
    public static Context createCredentialProtectedStorageContext(Context context) {
        // Null when the method is missing or the call throws.
        try {
            Object result = Class.forName("android.content.Context")
                    .getMethod("createCredentialProtectedStorageContext").invoke(context);
            if (result instanceof Context) {
                return (Context) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "create credential context failed for exception: " + e.getMessage());
        }
        return null;
    }

    public static boolean isCredentialProtectedStorage(Context context) {
        // Any failure or non-Boolean result counts as not credential-protected.
        try {
            Object result = Class.forName("android.content.Context").getMethod("isCredentialProtectedStorage")
                    .invoke(context);
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "check isCredentialProtectedStorage failed for exception: " + e.getMessage());
            return false;
        }
        return false;
    }

    @Nullable
    private static <T> Object operateSystemProperty(String methodName, String key, Class<T> contentClz, T content) {
        try {
            return Class.forName("android.os.SystemProperties").getMethod(methodName, String.class, contentClz)
                    .invoke(null, key, content);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "operate system property failed for exception: " + e.getMessage());
            return null;
        }
    }

    @Nullable
    public static String getSystemProperty(String key, String default_value) {
        // The default is returned both when the property is unset and when reflection fails, so
        // the two cases look the same.
        Object result = operateSystemProperty("get", key, String.class, default_value);
        if (result instanceof String) {
            return (String) result;
        }
        return default_value;
    }

    public static int getSystemProperty(String key, int default_value) {
        Object result = operateSystemProperty("getInt", key, int.class, default_value);
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return default_value;
    }

    public static boolean getSystemProperty(String key, boolean default_value) {
        Object result = operateSystemProperty("getBoolean", key, boolean.class, default_value);
        if (result instanceof Boolean) {
            return (Boolean) result;
        }
        return default_value;
    }

    public static void setSystemProperty(String key, String value) {
        // The result is discarded; failures are only logged.
        operateSystemProperty("set", key, String.class, value);
    }

    @Nullable
    public static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
        try {
            // Per-user read from Settings.System through its hidden static method; null when unset
            // or on failure.
            Object result = Class.forName("android.provider.Settings$System")
                    .getMethod("getStringForUser", ContentResolver.class, String.class, int.class)
                    .invoke(null, resolver, name, userHandle);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get my user id failed for exception: " + e.getMessage());
        }
        return null;
    }

    public static int getIntForUser(ContentResolver resolver, String name, int def, int userHandle) {
        try {
            // def is passed to the platform for an unset key, but a reflection failure returns -1
            // rather than def.
            Object result = Class
                    .forName("android.provider.Settings$System").getMethod("getIntForUser", ContentResolver.class, String.class,
                            int.class, int.class)
                    .invoke(null, resolver, name, def, userHandle);
            if (result instanceof Integer) {
                return (int) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get int for user failed for exception: " + e.getMessage());
        }
        return -1;
    }

    private static boolean isNewSystemVersion() {
        String release = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(release)) {
            return false;
        }
        try {
            if (Integer.parseInt(release) >= MIN_RELEASE_VERSION) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "invalid number format");
            return false;
        }
    }

    /**
     * get udid
     * on own system get udid from build, otherwise fall back to the android id from settings
     *
     * @return udid
     */
    public static String getUDID() {
        // On the own system the vendor UDID wins when non-empty; otherwise, including when
        // getBuildExUDID returns null, ANDROID_ID is read from Settings.System through the stored
        // context. Without a context the current udid value comes back, which is "" off the own
        // system or whatever getBuildExUDID produced.
        String udid = "";
        if (isOwnSystem()) {
            udid = getBuildExUDID();
        }
        if (!TextUtils.isEmpty(udid)) {
            return udid;
        }
        if (getMyContext() == null) {
            return udid;
        }
        return Settings.System.getString(getMyContext().getContentResolver(), Settings.System.ANDROID_ID);
    }

    @Nullable
    private static String getBuildExUDID() {
        try {
            // Static vendor Build.getUDID called by reflection; null on failure or non-String
            // result.
            Object result = Class.forName("com.hihonor.android.os.Build").getMethod("getUDID").invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get udid failed for exception: " + e.getMessage());
        }
        return null;
    }

    /*
     * Package name of nearby on own system, otherwise of this app
     * */
    public static String getSelfPackageName() {
        // On the own system PACKAGE_NAME is returned even when a context exists; off it,
        // PACKAGE_NAME is used only while no context is stored.
        Context context = getMyContext();
        if (isOwnSystem() || context == null) {
            return PACKAGE_NAME;
        }
        return context.getApplicationContext().getPackageName();
    }

    public static byte[] getSignature(byte[] packed, String algo) {
        try {
            // The whole array is digested; an unsupported algorithm gives an empty array, which
            // byteArrayToHexString then turns into null.
            MessageDigest digest = MessageDigest.getInstance(algo);
            digest.update(packed, 0, packed.length);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "no algo supported");
            return new byte[0];
        }
    }

    /**
     * Result is "" for bad input, an unknown package or no signatures, otherwise the SHA-256 of
     * the first signing certificate as 64 lowercase hex chars, or null if SHA-256 is unavailable.
     */
    static public String getPackageSignature(Context cntx, String pkgName) {
        if (cntx == null || TextUtils.isEmpty(pkgName)) {
            Log.e(TAG, "getPackageSignature invalid input");
            return "";
        }
        String sha256 = "";
        PackageManager packageManager = cntx.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "failed to get packageInfo:" + e.getMessage());
            return sha256;
        }
        if (packageInfo == null) {
            Log.e(TAG, "getPackageSignature package info");
            return sha256;
        }
        Signature[] signs = packageInfo.signatures;
        if (signs == null || signs.length == 0) {
            Log.e(TAG, "null sign info");
            return sha256;
        }
        // Only the first signer is hashed; further entries are ignored.
        Signature sign = signs[0];
        byte[] signByte = sign.toByteArray();
        byte[] sha256Byte = SystemUtils.getSignature(signByte, "SHA-256");
        sha256 = SystemUtils.byteArrayToHexString(sha256Byte);
        return sha256;
    }

    private static boolean isOwnManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        Log.i(TAG, "manufacturer: " + manufacturer);
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return TextUtils.equals(manufacturer.toUpperCase(Locale.ENGLISH), DEFAULT_MANUFACTURER);
    }

    /*
     * Tcis information
     * */
    @Nullable
    public static Bundle getTcisInfo() {
        // Vendor trust-circle data is only requested on the own system.
        if (!isOwnSystem()) {
            Log.e(TAG, "getTcisInfo: out of the device");
            return null;
        }
        try {
            Class<?> tcisClz = Class.forName("com.hihonor.android.trustcircle.TrustCircleManager");
            // A fresh manager instance is built with its no-arg constructor on every call.
            Object instance = tcisClz.getDeclaredConstructor().newInstance();
            Object result = tcisClz.getMethod("getTcisInfo").invoke(instance);
            if (result instanceof Bundle) {
                return (Bundle) result;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get tcis info failed for exception: " + e.getMessage());
        }
        return null;
    }

    @Nullable
    public static int[] getChannelListFor5G() {
        if (!isOwnSystem()) {
            Log.e(TAG, "getChannelListFor5G: out of the device");
            return null;
        }
        try {
            Class<?> clz = Class.forName("com.hihonor.android.net.wifi.WifiManagerCommonEx");
            Object result = clz.getMethod("getChannelListFor5G").invoke(null);
            if(result == null){
                return null;
            }
            // java.lang.reflect.Array reads both int[] and Integer[] results, boxing primitives,
            // so e.g. int[]{36, 40} copies to {36, 40}. A non-array result, or any element that is
            // not an Integer (null included), makes the whole method return null.
            if(result.getClass().isArray()) {
                int length = Array.getLength(result);
                int[] channelList = new int[length];
                for(int i = 0; i < length; i ++) {
                    Object element = Array.get(result, i);
                    if(element instanceof Integer) {
                        channelList[i] = (int) element;
                    } else {
                        return null;
                    }
                }
                return channelList;
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "get my user id failed for exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * get wifi country code
     *
     * @return wifi country code
     */
    @Nullable
    public static String getCountryCode() {
        Context context = getMyContext();
        if (context == null) {
            // get context failed, return null
            LogUtil.e(TAG, "getCountryCode context null");
            return null;
        }

        // The WIFI service is needed only as the receiver for the reflective getCountryCode call.
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String countryCode = null;
        if (manager != null) {
            try {
                Class<?> wifiClass = Class.forName("android.net.wifi.WifiManager");
                Method method = wifiClass.getDeclaredMethod("getCountryCode");
                countryCode = (String) method.invoke(manager);
            } catch (Throwable tr) {
                LogUtil.e(TAG, "getCountryCode ERROR:" + tr.getLocalizedMessage());
            }
            LogUtil.i(TAG, "getCountryCode: countryCode:" + countryCode);
            return countryCode;
        } else {
            LogUtil.e(TAG, "getCountryCode: countryCode is null");
            return null;
        }
    }

    public static String getLocalWifiIp() {
        String wifiIp;
        Context context = getMyContext();
        if (context == null) {
            // get context failed, return empty
            LogUtil.e(TAG, "getLocalWifiIp context null");
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            // get WifiManager failed, return empty
            LogUtil.e(TAG, "wifiManager null");
            return "";
        }
        // A missing service or connection info gives "", so callers can tell these cases from a
        // null context only through the log.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            // connection info is null, return empty
            LogUtil.e(TAG, "wifiInfo null");
            return "";
        }
        wifiIp = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        if (TextUtils.isEmpty(wifiIp)) {
            // get wifi ip failed
            LogUtil.e(TAG, "wifiIp null");
        }
        return wifiIp;
    }
}
