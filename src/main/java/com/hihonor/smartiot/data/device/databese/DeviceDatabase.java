/*
 * Declares the encrypted Room database that holds the device, device-control-record and home
 * tables at schema version 4, and hands out one shared instance. getInstance builds the database
 * on first use and probes it with verifyDatabase. On any exception it closes the database, deletes
 * the file and builds a fresh, empty one. buildDatabase fetches or creates the passphrase through
 * EncryptStoreUtil, loads the SQLCipher native library, and opens the file through SQLCipher's
 * open-helper factory with three migrations registered, so files at versions 1 to 3 are upgraded
 * step by step to 4.
 */
package com.hihonor.smartiot.data.device.databese;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.EncryptStoreUtil;
import com.hihonor.smartiot.data.device.databese.po.DeviceControlRecordPo;
import com.hihonor.smartiot.data.device.databese.po.DeviceInfoPo;
import com.hihonor.smartiot.data.device.databese.po.HomeInfoPo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

/**
 * Raising the version needs a matching Migration registered in buildDatabase; without one, opening
 * an older file fails instead of upgrading.
 */
@Database(entities = {DeviceInfoPo.class, DeviceControlRecordPo.class, HomeInfoPo.class}, version = 4, exportSchema = false)
public abstract class DeviceDatabase extends RoomDatabase {

    // Adds the homeInfo table for version 2. IF NOT EXISTS keeps the statement from failing when
    // the table is already present.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            String sql = "CREATE TABLE IF NOT EXISTS `homeInfo` (`homeId` TEXT NOT NULL," +
                    "`homeType` INTEGER NOT NULL, `homeName` TEXT, `isDefaultHome` TEXT, " +
                    "`sort` INTEGER NOT NULL," +
                    "`wallpaper` TEXT, `location` TEXT, `roomCount` INTEGER NOT NULL, " +
                    "`devCount` INTEGER NOT NULL," +
                    "`memberCount` INTEGER NOT NULL, `folderCount` INTEGER NOT NULL, " +
                    "`createTime` TEXT," +
                    "`modifyTime` TEXT, PRIMARY KEY(`homeId`))";
            db.execSQL(sql);
        }
    };


    // The new column is nullable text, so existing homeInfo rows get NULL with no default needed.
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE homeInfo ADD COLUMN roomInfo TEXT");
        }
    };

    // Brings deviceInfo up to the sixteen columns that the insert and query statements use. SQLite
    // refuses to add a NOT NULL column without a non-null default, hence DEFAULT 0 on the integer
    // columns; existing rows read back 0 for those fields and null for the new text fields.
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db
                    .execSQL("ALTER TABLE deviceInfo " +
                            "ADD COLUMN partnerId TEXT");
            db
                    .execSQL("ALTER TABLE deviceInfo " +
                            "ADD COLUMN thirdDevId TEXT");
            db
                    .execSQL("ALTER TABLE deviceInfo " +
                            "ADD COLUMN online TEXT");
            db
                    .execSQL("ALTER TABLE deviceInfo " +
                            "ADD COLUMN deviceInfoProfile TEXT");
            db
                    .execSQL("ALTER TABLE deviceInfo " +
                            "ADD COLUMN status TEXT");
            db
                    .execSQL("ALTER TABLE deviceInfo " +
                            "ADD COLUMN onlineTimeStamp INTEGER NOT NULL DEFAULT 0");
            db
                    .execSQL("ALTER TABLE deviceInfo " +
                            "ADD COLUMN offlineTimeStamp INTEGER NOT NULL DEFAULT 0");
            db
                    .execSQL("ALTER TABLE deviceInfo " +
                            "ADD COLUMN registerTimeStamp INTEGER NOT NULL DEFAULT 0");
            db
                    .execSQL("ALTER TABLE deviceInfo " +
                            "ADD COLUMN enabledRoles INTEGER NOT NULL DEFAULT 0");
            db
                    .execSQL("ALTER TABLE deviceInfo " +
                            "ADD COLUMN accessType INTEGER NOT NULL DEFAULT 0");
            db
                    .execSQL("ALTER TABLE deviceInfo " +
                            "ADD COLUMN homeId TEXT");
            db.execSQL("ALTER TABLE deviceInfo " +
                    "ADD COLUMN prdInfo TEXT");
        }
    };
    // Key under which EncryptStoreUtil keeps the passphrase; buildDatabase reads it first and
    // writes it only when no value is stored yet.
    private static final String PASSPHRASE_KEY_ALIAS = "device_database_passphrase";
    // File name used both to open the database and to delete it when verification fails.
    private static final String DATABASE_NAME = "smart_iot_device_secure.db";
    // Cached shared database, assigned by getInstance.
    public static volatile DeviceDatabase instance = null;

    // The class-level lock means the first build and its verification run once even when several
    // threads call at the same moment. The inner getInstance call re-enters the same lock and
    // returns the instance just assigned.
    public static synchronized DeviceDatabase getInstance() {
        if (instance == null) {

            instance = buildDatabase(BaseUtil.getContext());
            DeviceDao deviceDao = getInstance().deviceDao();
            try {
                deviceDao.verifyDatabase();//检查数据库是否正常，如果异常就删除加密数据库，重建
            } catch (Exception e) {
                LogUtil.warn("DeviceDatabase", "Exception, e=" + e);
                // Closed before the file is deleted so no open connection keeps using it. The
                // rebuilt database is not verified again, starts with no rows, and reuses the
                // stored passphrase.
                instance.close();
                BaseUtil.getContext().deleteDatabase(DATABASE_NAME);
                //再次创建加密数据库
                instance = buildDatabase(BaseUtil.getContext());
            }

        }
        return instance;
    }

    // Not cached: each call creates a new Room database object on the same file, so getInstance is
    // the path that keeps a single shared object.
    public static DeviceDatabase buildDatabase(Context appContext) {
        // 从 EncryptStoreUtil 获取已存在的 passphrase（新用户或首次调用时生成）
        String passphrase = EncryptStoreUtil.getString(PASSPHRASE_KEY_ALIAS);

        // 如果没有存储的 passphrase（新用户），生成新的并存储
        if (TextUtils.isEmpty(passphrase)) {
            // A random UUID string has 36 characters including four hyphens; removing them leaves
            // a 32-character hex passphrase. It is stored before use so later launches reuse it.
            passphrase = UUID.randomUUID().toString().replace("-", "");
            EncryptStoreUtil.putString(PASSPHRASE_KEY_ALIAS, passphrase);
        }

        // The native library has to be loaded before SQLCipher's factory opens the file.
        System.loadLibrary("sqlcipher");

        return Room.databaseBuilder(
                        appContext.getApplicationContext(),
                        DeviceDatabase.class,
                        DATABASE_NAME)
                .openHelperFactory(new SupportOpenHelperFactory(passphrase.getBytes(StandardCharsets.UTF_8), null, false))
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .build();
    }


    public abstract DeviceDao deviceDao();

    public abstract DeviceControlRecordDao deviceControlRecordDao();

    public abstract HomeDao homeDao();


}
