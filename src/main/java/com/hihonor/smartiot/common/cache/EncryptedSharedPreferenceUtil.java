package com.hihonor.smartiot.common.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;

/**
 * 加密的SharedPreference工具类
 *
 */
public class EncryptedSharedPreferenceUtil {
    // 日志标签
    private static final String TAG = "EncryptedSharedPreferenceUtil";

    // 加密后的sp
    public static SharedPreferences sharedPreferences;

    // sharedPreferences 对应的文件名
    private static String sharedPreferencesName;

    /**
     * 获取加密sp的long数据
     *
     * @param key 键
     * @param defaultValue 默认值
     * @return 结果
     */
    public static long getLong(String key, long defaultValue) {
        // An empty name selects the default "common" file in getPreferences.
        return getLong("", key, defaultValue);
    }

    /**
     * 获取加密sp的long数据
     *
     * @param spName 指定存储的文件名
     * @param key 键
     * @param defaultValue 默认值
     * @return 结果
     */
    public static long getLong(String spName, String key, long defaultValue) {
        // 加密后的存储文件
        SharedPreferences sharedPreferences = getPreferences(spName);
        // A null store means key or file setup failed; the caller gets defaultValue instead of an
        // exception.
        if (sharedPreferences == null) {
            LogUtil.error(TAG, "putInt, sharedPreferences is null");
            return defaultValue;
        }

        // A SecurityException from the decrypting read is turned into defaultValue, so callers
        // never see it.
        try {
            return sharedPreferences.getLong(key, defaultValue);
        } catch (SecurityException e) {
            LogUtil.error(TAG, "getLong SecurityException: " + key);
            return defaultValue;
        }
    }

    /**
     * 获取SharedPreference，使用内部缓存
     *
     * @param spName sp 文件名
     * @return SharedPreference
     */
    public static synchronized SharedPreferences getPreferences(String spName) {
        // The last store created is kept in the static field and returned to later calls naming
        // the same file.
        String cacheName = TextUtils.isEmpty(spName) ? "" : spName;
        if (sharedPreferences != null && cacheName.equals(sharedPreferencesName)) {
            return sharedPreferences;
        }

        LogUtil.info(TAG, "getSharedPreference start");
        Context context = BaseUtil.getStorageContext();
        // Example: package "a.b" with an empty spName gives "a.b.encrypted.common"; spName "x"
        // gives "a.b.encrypted.x".
        String prefName = context.getPackageName() + ".encrypted.";
        String prefsName;
        if (TextUtils.isEmpty(spName)) {
            prefsName = prefName + "common";
        } else {
            prefsName = prefName + spName;
        }
        KeyGenParameterSpec keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC;
        String mainKeyAlias;
        try {
            // Returns the alias of the AES-256-GCM master key in the Android Keystore, creating
            // the key on first use.
            mainKeyAlias = MasterKeys.getOrCreate(keyGenParameterSpec);
            // Key names use deterministic AES-SIV so the same key always maps to the same stored
            // entry; values use AES-GCM.
            sharedPreferences = EncryptedSharedPreferences.create(
                    prefsName,
                    mainKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            sharedPreferencesName = cacheName;
            return sharedPreferences;
        } catch (Exception e) {
            LogUtil.error(TAG, "getSharedPreference, Exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * 获取加密sp的String数据
     *
     * @param key 键
     * @param defaultValue 默认值
     * @return 结果
     */
    public static String getString(String key, String defaultValue) {
        return getString("", key, defaultValue);
    }

    /**
     * 获取加密sp的String数据
     *
     * @param spName 指定存储的文件名
     * @param key 键
     * @param defaultValue 默认值
     * @return 结果
     */
    public static String getString(String spName, String key, String defaultValue) {
        // 加密后的存储文件
        SharedPreferences sharedPreferences = getPreferences(spName);
        if (sharedPreferences == null) {
            LogUtil.error(TAG, "putInt, sharedPreferences is null");
            return defaultValue;
        }

        String ret;
        try {
            ret = sharedPreferences.getString(key, defaultValue);
        } catch (SecurityException e) {
            LogUtil.error(TAG, "getString SecurityException: " + key);
            return defaultValue;
        }
        return ret;
    }

    /**
     * 将long值放到指定的key的加密sp中
     *
     * @param key 键
     * @param value 值
     */
    public static boolean putLong(String key, long value) {
        return putLong("", key, value);
    }

    /**
     * 将long值放到指定的加密sp中
     *
     * @param spName 指定存储的文件名
     * @param key 键
     * @param value 值
     */
    public static boolean putLong(String spName, String key, long value) {
        // 加密后的存储文件
        SharedPreferences sharedPreferences = getPreferences(spName);
        if (sharedPreferences == null) {
            LogUtil.error(TAG, "putInt, sharedPreferences is null");
            return false;
        }

        // apply writes asynchronously, so true only means the store was available, not that the
        // value is on disk.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();

        return true;
    }

    /**
     * 将String值放到指定的key的加密sp中
     *
     * @param key 键
     * @param value 值
     */
    public static boolean putString(String key, String value) {
        return putString("", key, value);
    }

    /**
     * 将String值放到指定的加密sp中
     *
     * @param spName 指定存储的文件名
     * @param key 键
     * @param value 值
     */
    public static boolean putString(String spName, String key, String value) {
        // 加密后的存储文件
        SharedPreferences sharedPreferences = getPreferences(spName);
        if (sharedPreferences == null) {
            LogUtil.error(TAG, "putInt, sharedPreferences is null");
            return false;
        }

        // Same as putLong: true is returned before the asynchronous write finishes.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();

        return true;
    }
}
