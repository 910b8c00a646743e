/*
 * Provides the encrypted Room database that holds the resource list and config resource tables,
 * opened through SQLCipher with a passphrase kept in EncryptStoreUtil. createDatabase builds a new
 * handle on every call, so getInstance is the entry point that keeps one shared handle and checks
 * that it can be read.
 */
package com.hihonor.smartiot.data.resource.database;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.EncryptStoreUtil;
import com.hihonor.smartiot.data.config.database.ConfigResourceDao;
import com.hihonor.smartiot.data.config.database.po.ConfigResourcePo;
import com.hihonor.smartiot.data.resource.database.po.ResourceListPo;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

@Database(entities = {ResourceListPo.class, ConfigResourcePo.class}, version = 2, exportSchema = false)
public abstract class ResourceDatabase extends RoomDatabase {
    private static final String TAG = "ResourceDatabase";

    // Key under which the passphrase is stored in EncryptStoreUtil.
    private static final String RESOURCE_DATABASE_PASSPHRASE = "resource_database_passphrase";

    public static volatile ResourceDatabase instance;

    private static final int VERSION_2 = 2;

    // Upgrades schema version 1 to 2 by adding the configResource table. These columns must match
    // the ConfigResourcePo entity, or Room's schema check fails when the database opens.
    public static final Migration migration1To2 = new Migration(1, VERSION_2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `configResource` (`configId` TEXT PRIMARY KEY NOT NULL,"
                    + "`configName` TEXT, `time` INTEGER NOT NULL, `lastSyncTime` INTEGER NOT NULL,"
                    + "`nextSyncTime` INTEGER NOT NULL, `registerStatus` INTEGER NOT NULL)");
        }
    };

    public static ResourceDatabase createDatabase(Context context) {
        // On first run a random 32-character hex passphrase is generated (a UUID without its four
        // hyphens) and stored; later runs reuse it, and without it the existing file cannot be
        // read.
        String passphraseStr = EncryptStoreUtil.getString(RESOURCE_DATABASE_PASSPHRASE);
        if (TextUtils.isEmpty(passphraseStr)) {
            passphraseStr = UUID.randomUUID().toString().replace("-", "");
            EncryptStoreUtil.putString(RESOURCE_DATABASE_PASSPHRASE, passphraseStr);
        }
        byte[] passphraseBytes = passphraseStr.getBytes(StandardCharsets.UTF_8);
        // The native SQLCipher library has to be loaded before the encrypted helper factory is
        // used.
        System.loadLibrary("sqlcipher");
        SupportOpenHelperFactory factory = new SupportOpenHelperFactory(passphraseBytes, null, false);
        return Room.databaseBuilder(context.getApplicationContext(), ResourceDatabase.class,
                "smart_iot_resource_secure.db").openHelperFactory(factory).addMigrations(migration1To2).build();
    }

    /**
     * Returns the singleton database, recreating it when verification fails.
     *
     * @return instance
     */
    public static synchronized ResourceDatabase getInstance() {
        // The class lock serialises creation, and the volatile field lets other threads see the
        // assigned handle.
        if (Objects.isNull(instance)) {
            instance = createDatabase(BaseUtil.getContext());
            ResourceListDao resourceListDao = instance.resourceListDao();
            try {
                // Room opens the file lazily, so this one-row read forces the open and surfaces a
                // wrong passphrase or a damaged file.
                resourceListDao.verifyDatabase();
            } catch (Exception e) {
                LogUtil.error(TAG, "Exception, e=" + e);
                // db损坏，删除
                instance.close();
                BaseUtil.getContext().deleteDatabase("smart_iot_resource_secure.db");
                instance = createDatabase(BaseUtil.getContext());
            }
        }
        return instance;
    }

    /**
     * resourceListDao.
     *
     * @return ResourceListDao
     */
    public abstract ResourceListDao resourceListDao();

    /**
     * configResourceDao.
     *
     * @return ConfigResourceDao
     */
    public abstract ConfigResourceDao configResourceDao();
}
