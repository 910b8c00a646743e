/*
 * Stores strings in an encrypted SharedPreferences file. Keys are encrypted with AES-256-SIV and
 * values with AES-256-GCM under a master key that MasterKeys keeps in the Android keystore. The
 * encrypted instance is created once and cached. If creation fails, getString and putString use a
 * plain private preferences file with the same name instead.
 */
package com.hihonor.smartiot.common.secure;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;

/**
 * EncryptStoreUtil
 */
public class EncryptStoreUtil {
    private static final String TAG = "EncryptStoreUtil";

    private static final String ENCRYPT_NAME = "smart_iot_encrypt";

    /**
     * Stays null after a failed creation, so every later call tries to create it again.
     */
    public static SharedPreferences sharedPreferences;

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized SharedPreferences getEncryptedPreferences() {
        if (sharedPreferences != null) {
            return sharedPreferences;
        }

        try {
            LogUtil.info(TAG, "getEncryptSharedPreferences start");
            Context appContext = BaseUtil.getStorageContext();
            // getOrCreate reuses the existing keystore master key, or generates it on first use.
            SharedPreferences pref = EncryptedSharedPreferences.create(ENCRYPT_NAME,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                appContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            sharedPreferences = pref;
            return sharedPreferences;
        } catch (Exception e) {
            LogUtil.error(TAG, "create encrypt preference failed:" + e.getMessage());
        }
        // Any failure during key or file creation ends here with null, which callers treat as a
        // signal to use the plain file.
        return null;
    }

    public static String getString(String key) {
        Context appContext = BaseUtil.getStorageContext();
        SharedPreferences sharedPreferences = getEncryptedPreferences();

        // Use un-encrypted preferences if create encrypt preference failed.
        SharedPreferences pref = sharedPreferences != null ? sharedPreferences
            : appContext.getSharedPreferences(ENCRYPT_NAME, Context.MODE_PRIVATE);

        try {
            // A missing key returns the empty string, and a SecurityException while reading gives
            // the empty string too.
            return pref.getString(key, "");
        } catch (SecurityException exception) {
            LogUtil.error(TAG, "getString SecurityException: " + key);
        }
        return "";
    }

    public static void putString(String key, String value) {
        Context appContext = BaseUtil.getStorageContext();
        SharedPreferences sharedPreferences = getEncryptedPreferences();

        // Save un-encrypt if create encrypt preference failed.
        SharedPreferences pref = sharedPreferences != null ? sharedPreferences
            : appContext.getSharedPreferences(ENCRYPT_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply updates the in-memory map at once, writes to disk in the background, and reports
        // no write failure.
        editor.apply();
    }
}
