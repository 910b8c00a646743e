package com.hihonor.smartiot.common.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 普通的SharedPreference工具类
 *
 */
public class SharedPreferenceUtil {
    // 不删除的文件名列表
    public static final List<String> EXCLUDED_PREFERENCE_NAMES = Arrays.asList(
        "notclear",
        "smart_iot_encrypt");

    /**
     * 清除无效的文件
     */
    public static void clearUnusedPreferences() {
        // Scans every preference file of the app, whichever helper created it.
        File sharedPrefsDir = new File("/data/data/" + BaseUtil.getContext().getPackageName() + "/shared_prefs");
        if (!sharedPrefsDir.exists() || !sharedPrefsDir.isDirectory()) {
            return;
        }

        // listFiles returns null on an I/O error; nothing is cleared then.
        File[] files = sharedPrefsDir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isFile()) {
                String fileName = file.getName();
                // 不删除在列表中的文件名
                boolean exclude = false;
                // Substring match: any file whose name contains "notclear" or "smart_iot_encrypt"
                // anywhere is kept, e.g. "a.notclear.xml".
                for (String excludeName : EXCLUDED_PREFERENCE_NAMES) {
                    if (fileName.contains(excludeName)) {
                        exclude = true;
                        break;
                    }
                }
                if (exclude) {
                    continue;
                }

                // Example: "a.b.common.xml" gives the preference name "a.b.common". A name without
                // a dot is skipped.
                int lastDotIndex = fileName.lastIndexOf('.');
                if (lastDotIndex >= 0) {
                    String prefName = fileName.substring(0, lastDotIndex);
                    // Only the contents are emptied; the file itself stays in the directory.
                    clearPreferences(prefName);
                }
            }
        }
    }

    /**
     * 清理指定的sp
     *
     * @param spName 文件名
     */
    public static void clearPreferences(String spName) {
        SharedPreferences.Editor editor = BaseUtil.getStorageContext().getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.clear();
        boolean result = editor.commit(); // clear立刻生效
        // If the synchronous commit fails, apply queues the same clear asynchronously; the outcome
        // of that retry is not reported.
        if (!result) {
            LogUtil.error("SharedPreferenceUtil", "clear commit, fail");
            editor.apply();
        }
    }

    /**
     * 从SharedPreference获取指定的key的布尔值，如果不存在，返回defValue
     *
     * @param mySpName 指定存储的文件名
     * @param key 键
     * @param defValue 默认值
     * @return 结果
     */
    public static boolean getBoolean(String mySpName, String key, boolean defValue) {
        SharedPreferences sharedPreferences = getPreferences(mySpName);
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * 从SharedPreference获取指定的key的布尔值，如果不存在，返回defValue
     *
     * @param key 键
     * @param defValue 默认值
     * @return 结果
     */
    public static boolean getBoolean(String key, boolean defValue) {
        // Both null and "" select the default "common" file.
        return getBoolean(null, key, defValue);
    }

    /**
     * 从SharedPreference获取指定的key的整型值，如果不存在，返回defValue
     *
     * @param key 键
     * @param defValue 默认值
     * @return 结果
     */
    public static int getInt(String key, int defValue) {
        return getInt(null, key, defValue);
    }

    /**
     * 从指定的SharedPreference获取指定的key的整型值，如果不存在，返回defValue
     *
     * @param mySpName 指定存储的文件名
     * @param key 键
     * @param defValue 默认值
     * @return 结果
     */
    public static int getInt(String mySpName, String key, int defValue) {
        SharedPreferences sharedPreferences = getPreferences(mySpName);
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * File name is package + "." + name, e.g. "a.b.x", or "a.b.common" when mySpName is null or
     * empty. Nothing is cached here; the platform returns one instance per name.
     */
    public static SharedPreferences getPreferences(String mySpName) {
        Context context = BaseUtil.getStorageContext();
        SharedPreferences sharedPreferences;
        String prefName = context.getPackageName() + ".";
        String prefsName;
        if (TextUtils.isEmpty(mySpName)) {
            prefsName = prefName + "common";
        } else {
            prefsName = prefName + mySpName;
        }
        sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * 从SharedPreference获取指定的key的字符串，如果不存在，返回defValue
     *
     * @param key 键
     * @param defValue 默认值
     * @return 结果
     */
    public static String getString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    /**
     * 从指定的SharedPreference获取指定的key的字符串，如果不存在，返回defValue
     *
     * @param mySpName 指定存储的文件名
     * @param key 键
     * @param defValue 默认值
     * @return 结果
     */
    public static String getString(String mySpName, String key, String defValue) {
        SharedPreferences sharedPreferences = getPreferences(mySpName);
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * 将布尔值放到指定的SharedPreference中
     *
     * @param mySpName 指定存储的文件名
     * @param key 键
     * @param value 值
     */
    public static void putBoolean(String mySpName, String key, boolean value) {
        SharedPreferences sharedPreferences = getPreferences(mySpName);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // apply writes asynchronously; readers in the same process see the new value at once from
        // memory.
        editor.apply();
    }

    /**
     * 将布尔值放到SharedPreference中
     *
     * @param key 键
     * @param value 值
     */
    public static void putBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }

    /**
     * 将整型值放到SharedPreference中
     *
     * @param key 键
     * @param value 值
     */
    public static void putInt(String key, int value) {
        putInt(null, key, value);
    }

    /**
     * 将整型值放到指定的SharedPreference中
     *
     * @param mySpName 指定存储的文件名
     * @param key 键
     * @param value 值
     */
    public static void putInt(String mySpName, String key, int value) {
        SharedPreferences sharedPreferences = getPreferences(mySpName);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 将字符串放到SharedPreference中
     *
     * @param key 键
     * @param value 值
     */
    public static void putString(String key, String value) {
        putString(null, key, value);
    }

    /**
     * 将字符串放到指定的SharedPreference中
     *
     * @param mySpName 指定存储的文件名
     * @param key 键
     * @param value 值
     */
    public static void putString(String mySpName, String key, String value) {
        SharedPreferences sharedPreferences = getPreferences(mySpName);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 从SharedPreference的默认文件中删除指定key的数据
     *
     * @param key 键
     */
    public static void remove(String key) {
        // Only the default "common" file is touched; keys in named files are left as they are.
        SharedPreferences sharedPreferences = getPreferences(null);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
