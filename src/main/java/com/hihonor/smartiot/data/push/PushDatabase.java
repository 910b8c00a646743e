/*
 * Declares the encrypted Room database holding one table of device-cloud push messages and keeps a
 * single process-wide instance. buildDatabase loads or creates a passphrase through
 * EncryptStoreUtil and opens "smart_iot_push_secure.db" through the SQLCipher open helper factory.
 * getInstance builds lazily, then probes the file through the DAO; if verification throws, the
 * database is closed, deleted and rebuilt empty, so stored messages are dropped rather than left
 * unreadable.
 */
package com.hihonor.smartiot.data.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.EncryptStoreUtil;
import com.hihonor.smartiot.data.push.po.PushMessageDeviceCloudPo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

/**
 * push room
 *
 */
@Database(
    entities = {
        PushMessageDeviceCloudPo.class
    },
    version = 1, exportSchema = false)
public abstract class PushDatabase extends RoomDatabase {
    public static volatile PushDatabase instance;

    public static PushDatabase buildDatabase(Context context) {
        // The passphrase is made once as a random UUID with hyphens stripped, 32 hex characters,
        // and stored, so later builds reuse it and can open the same file.
        String dbSecKey = EncryptStoreUtil.getString("push_database_passphrase");
        if (TextUtils.isEmpty(dbSecKey)) {
            dbSecKey = UUID.randomUUID().toString().replace("-", "");
            EncryptStoreUtil.putString("push_database_passphrase", dbSecKey);
        }
        // The native SQLCipher library has to be loaded before the factory opens the file.
        System.loadLibrary("sqlcipher");
        return Room.databaseBuilder(
                context.getApplicationContext(),
                PushDatabase.class,
                "smart_iot_push_secure.db")
            .openHelperFactory(new SupportOpenHelperFactory(dbSecKey.getBytes(StandardCharsets.UTF_8),
                null, false))
            .build();
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static synchronized PushDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase(BaseUtil.getContext());
            // This nested getInstance re-enters the same lock and returns the instance just
            // assigned, because it is no longer null.
            PushMessageDeviceCloudDao dao = getInstance().getPushMessageDeviceCloudDao();
            try {
                dao.verifyDatabase();
            } catch (Exception e) {
                LogUtil.error("PushDatabase", "Exception, e=" + e);
                instance.close();
                BaseUtil.getContext().deleteDatabase("smart_iot_push_secure.db");
                instance = buildDatabase(BaseUtil.getContext());
            }
        }
        return instance;
    }

    public abstract PushMessageDeviceCloudDao getPushMessageDeviceCloudDao();
}
