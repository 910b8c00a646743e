/*
 * Opens the SQLCipher-encrypted Room database that holds the deviceInfo table and hands out one
 * shared instance. getInstance builds the database on first use and checks it with
 * DeviceDao.verifyDatabase. On any exception it closes the database, deletes the file and rebuilds
 * it empty with the same stored passphrase.
 */
package com.hihonor.smartiot.fusiondesktop.framework.database;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.EncryptStoreUtil;
import com.hihonor.smartiot.fusiondesktop.framework.database.device.DeviceDao;
import com.hihonor.smartiot.fusiondesktop.framework.database.device.DeviceInfoPo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

/**
 * Database, include deviceInfo table
 *
 */
@Database(entities = {DeviceInfoPo.class}, version = 1, exportSchema = false)
public abstract class FusionDesktopDatabase extends RoomDatabase {
    // getInstance sets this under the class lock; volatile makes the reference visible to other
    // threads.
    public static volatile FusionDesktopDatabase instance = null;

    public static synchronized FusionDesktopDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase(BaseUtil.getContext());
            // This calls getInstance re-entrantly while holding the lock; instance is already set,
            // so the call returns it at once.
            DeviceDao deviceDao = getInstance().deviceDao();
            try {
                deviceDao.verifyDatabase();
            } catch (Exception e) {
                LogUtil.error("DeviceDatabase", "Exception, e=" + e);
                instance.close();
                BaseUtil.getContext().deleteDatabase("smart_iot_fusion_desktop_secure.db");
                // The rebuilt database is not verified again, and any rows it held before are
                // gone.
                instance = buildDatabase(BaseUtil.getContext());
            }
        }
        return instance;
    }

    public abstract DeviceDao deviceDao();

    public static FusionDesktopDatabase buildDatabase(Context context) {
        // The passphrase is created once as a 32-character hex string (a random UUID without its
        // hyphens) and saved under a fixed key, so later builds and any rebuild after deletion
        // reuse it.
        String passphrase = EncryptStoreUtil.getString("fusion_desktop_database_passphrase");
        if (TextUtils.isEmpty(passphrase)) {
            passphrase = UUID.randomUUID().toString().replace("-", "");
            EncryptStoreUtil.putString("fusion_desktop_database_passphrase", passphrase);
        }
        // The SQLCipher native library is loaded before Room receives the SQLCipher open-helper
        // factory, which uses the passphrase's UTF-8 bytes; allowMainThreadQueries lets queries
        // run on the main thread.
        System.loadLibrary("sqlcipher");
        return Room
            .databaseBuilder(
                context.getApplicationContext(),
                FusionDesktopDatabase.class,
                "smart_iot_fusion_desktop_secure.db")
            .openHelperFactory(
                new SupportOpenHelperFactory(passphrase.getBytes(StandardCharsets.UTF_8), null, false))
            .allowMainThreadQueries()
            .build();
    }
}
