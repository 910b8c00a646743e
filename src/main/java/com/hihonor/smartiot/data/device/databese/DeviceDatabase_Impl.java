/*
 * Implements the Room database that holds device, device-control-record and home data.
 * createOpenHelper wraps a RoomOpenHelper whose delegate creates, validates and drops the
 * deviceInfo, deviceControlRecord and homeInfo tables at schema version 4, and then builds the
 * helper through the configured SQLite open-helper factory. The invalidation tracker watches the
 * same three tables so that observers learn of writes. Each DAO accessor builds its implementation
 * lazily and caches it in a volatile field, so every caller shares one instance per database.
 * clearAllTables empties the tables in one transaction, then checkpoints and compacts the file.
 */
package com.hihonor.smartiot.data.device.databese;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeviceDatabase_Impl extends DeviceDatabase {
    /**
     * Cached DAO instances. They are volatile so that the unlocked first read in each accessor
     * sees a fully constructed object that another thread published under the lock.
     */
    public volatile DeviceControlRecordDao deviceControlRecordDao;
    public volatile DeviceDao deviceDao;
    public volatile HomeDao homeDao;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // Version 4 is the schema version. The two trailing strings are the identity hash and the
        // legacy hash, which RoomOpenHelper compares with the value stored in room_master_table to
        // detect an on-disk schema that differs from this one.
        RoomOpenHelper helper = new RoomOpenHelper(databaseConfig, new RoomOpenHelper.Delegate(4) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity of 16 matches the column count. Column arguments are name, SQL
                // type, not-null flag, primary-key position (1 for the key, 0 otherwise), default
                // value and creation source. They must mirror the CREATE TABLE statement below, or
                // validation fails.
                HashMap<String, TableInfo.Column> deviceInfoColumns = new HashMap<>(16);
                deviceInfoColumns.put("devId", new TableInfo.Column("devId", "TEXT", true, 1, null, 1));
                deviceInfoColumns.put("devType", new TableInfo.Column("devType", "INTEGER", true, 0, null, 1));
                deviceInfoColumns.put("prdId", new TableInfo.Column("prdId", "TEXT", false, 0, null, 1));
                deviceInfoColumns.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, 1));
                deviceInfoColumns.put("partnerId", new TableInfo.Column("partnerId", "TEXT", false, 0, null, 1));
                deviceInfoColumns.put("thirdDevId", new TableInfo.Column("thirdDevId", "TEXT", false, 0, null, 1));
                deviceInfoColumns.put("online", new TableInfo.Column("online", "TEXT", false, 0, null, 1));
                deviceInfoColumns.put("deviceInfoProfile", new TableInfo.Column("deviceInfoProfile", "TEXT", false, 0, null, 1));
                deviceInfoColumns.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                deviceInfoColumns.put("onlineTimeStamp", new TableInfo.Column("onlineTimeStamp", "INTEGER", true, 0, null, 1));
                deviceInfoColumns.put("offlineTimeStamp", new TableInfo.Column("offlineTimeStamp", "INTEGER", true, 0, null, 1));
                deviceInfoColumns.put("registerTimeStamp", new TableInfo.Column("registerTimeStamp", "INTEGER", true, 0, null, 1));
                deviceInfoColumns.put("enabledRoles", new TableInfo.Column("enabledRoles", "INTEGER", true, 0, null, 1));
                deviceInfoColumns.put("accessType", new TableInfo.Column("accessType", "INTEGER", true, 0, null, 1));
                deviceInfoColumns.put("homeId", new TableInfo.Column("homeId", "TEXT", false, 0, null, 1));
                deviceInfoColumns.put("prdInfo", new TableInfo.Column("prdInfo", "TEXT", false, 0, null, 1));
                // Empty sets, so the table is expected to have no foreign keys and no indices.
                HashSet<TableInfo.ForeignKey> deviceInfoForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> deviceInfoIndices = new HashSet<>(0);
                TableInfo deviceInfoExpected = new TableInfo("deviceInfo", deviceInfoColumns, deviceInfoForeignKeys, deviceInfoIndices);
                // Reads the live table's columns, keys and indices from SQLite, so equals can
                // compare them with the expectation field by field.
                TableInfo deviceInfoExisting = TableInfo.read(db, "deviceInfo");
                if (!deviceInfoExpected.equals(deviceInfoExisting)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "deviceInfo(com.hihonor.smartiot.data.device.databese.po.DeviceInfoPo).\n Expected:\n"
                            + deviceInfoExpected + "\n Found:\n" + deviceInfoExisting);
                }
                // Five columns. id is the only primary key and, per the CREATE statement, it
                // autoincrements, while controlTime is the only other non-null column.
                HashMap<String, TableInfo.Column> controlRecordColumns = new HashMap<>(5);
                controlRecordColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                controlRecordColumns.put("controlCode", new TableInfo.Column("controlCode", "TEXT", false, 0, null, 1));
                controlRecordColumns.put("controlTime", new TableInfo.Column("controlTime", "INTEGER", true, 0, null, 1));
                controlRecordColumns.put("deviceInfo", new TableInfo.Column("deviceInfo", "TEXT", false, 0, null, 1));
                controlRecordColumns.put("controlInfo", new TableInfo.Column("controlInfo", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> controlRecordForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> controlRecordIndices = new HashSet<>(0);
                TableInfo controlRecordExpected = new TableInfo("deviceControlRecord", controlRecordColumns, controlRecordForeignKeys, controlRecordIndices);
                TableInfo controlRecordExisting = TableInfo.read(db, "deviceControlRecord");
                if (!controlRecordExpected.equals(controlRecordExisting)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "deviceControlRecord(com.hihonor.smartiot.data.device.databese.po.DeviceControlRecordPo).\n Expected:\n"
                            + controlRecordExpected + "\n Found:\n" + controlRecordExisting);
                }
                // Fourteen columns keyed by homeId. sort and the count columns are non-null
                // integers, while isDefaultHome, createTime and modifyTime are nullable text.
                HashMap<String, TableInfo.Column> homeInfoColumns = new HashMap<>(14);
                homeInfoColumns.put("homeId", new TableInfo.Column("homeId", "TEXT", true, 1, null, 1));
                homeInfoColumns.put("homeType", new TableInfo.Column("homeType", "INTEGER", true, 0, null, 1));
                homeInfoColumns.put("homeName", new TableInfo.Column("homeName", "TEXT", false, 0, null, 1));
                homeInfoColumns.put("isDefaultHome", new TableInfo.Column("isDefaultHome", "TEXT", false, 0, null, 1));
                homeInfoColumns.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
                homeInfoColumns.put("wallpaper", new TableInfo.Column("wallpaper", "TEXT", false, 0, null, 1));
                homeInfoColumns.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
                homeInfoColumns.put("roomCount", new TableInfo.Column("roomCount", "INTEGER", true, 0, null, 1));
                homeInfoColumns.put("devCount", new TableInfo.Column("devCount", "INTEGER", true, 0, null, 1));
                homeInfoColumns.put("memberCount", new TableInfo.Column("memberCount", "INTEGER", true, 0, null, 1));
                homeInfoColumns.put("folderCount", new TableInfo.Column("folderCount", "INTEGER", true, 0, null, 1));
                homeInfoColumns.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
                homeInfoColumns.put("modifyTime", new TableInfo.Column("modifyTime", "TEXT", false, 0, null, 1));
                homeInfoColumns.put("roomInfo", new TableInfo.Column("roomInfo", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> homeInfoForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> homeInfoIndices = new HashSet<>(0);
                TableInfo homeInfoExpected = new TableInfo("homeInfo", homeInfoColumns, homeInfoForeignKeys, homeInfoIndices);
                TableInfo homeInfoExisting = TableInfo.read(db, "homeInfo");
                if (!homeInfoExpected.equals(homeInfoExisting)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "homeInfo(com.hihonor.smartiot.data.device.databese.po.HomeInfoPo).\n Expected:\n" + homeInfoExpected
                            + "\n Found:\n" + homeInfoExisting);
                }
                // Reached only when all three tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                DeviceDatabase_Impl.this.mDatabase = db;
                DeviceDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (DeviceDatabase_Impl.this.mCallbacks == null) {
                    return;
                }
                int size = DeviceDatabase_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) DeviceDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column order, types and NOT NULL flags must agree with onValidateSchema. IF NOT
                // EXISTS makes a repeated call harmless.
                db.execSQL("CREATE TABLE IF NOT EXISTS `deviceInfo` (`devId` TEXT NOT NULL, `devType` INTEGER NOT NULL, `prdId` TEXT, `deviceName` TEXT, `partnerId` TEXT, `thirdDevId` TEXT, `online` TEXT, `deviceInfoProfile` TEXT, `status` TEXT, `onlineTimeStamp` INTEGER NOT NULL, `offlineTimeStamp` INTEGER NOT NULL, `registerTimeStamp` INTEGER NOT NULL, `enabledRoles` INTEGER NOT NULL, `accessType` INTEGER NOT NULL, `homeId` TEXT, `prdInfo` TEXT, PRIMARY KEY(`devId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `deviceControlRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `controlCode` TEXT, `controlTime` INTEGER NOT NULL, `deviceInfo` TEXT, `controlInfo` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `homeInfo` (`homeId` TEXT NOT NULL, `homeType` INTEGER NOT NULL, `homeName` TEXT, `isDefaultHome` TEXT, `sort` INTEGER NOT NULL, `wallpaper` TEXT, `location` TEXT, `roomCount` INTEGER NOT NULL, `devCount` INTEGER NOT NULL, `memberCount` INTEGER NOT NULL, `folderCount` INTEGER NOT NULL, `createTime` TEXT, `modifyTime` TEXT, `roomInfo` TEXT, PRIMARY KEY(`homeId`))");
                // room_master_table keeps a single row (id 42) holding the identity hash. INSERT
                // OR REPLACE overwrites that row, so a later open compares against this schema's
                // hash.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d72717a8f56178ed167e862da171362')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `deviceInfo`");
                db.execSQL("DROP TABLE IF EXISTS `deviceControlRecord`");
                db.execSQL("DROP TABLE IF EXISTS `homeInfo`");
                if (DeviceDatabase_Impl.this.mCallbacks == null) {
                    return;
                }
                int size = DeviceDatabase_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) DeviceDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                if (DeviceDatabase_Impl.this.mCallbacks == null) {
                    return;
                }
                int size = DeviceDatabase_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) DeviceDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before migrations run. This schema
                // declares no FTS shadow tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "1d72717a8f56178ed167e862da171362", "605246ef252343541a547508e6e3b028");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfig.context);
        // The RoomOpenHelper is the callback, so open, create and upgrade events from the SQLite
        // layer go through the delegate above. A null name in the configuration gives an in-memory
        // database.
        SupportSQLiteOpenHelper.Configuration config = builder.name(databaseConfig.name).callback(helper).build();
        // The factory comes from the database configuration, so another SQLite implementation can
        // be plugged in without changing this class.
        SupportSQLiteOpenHelper openHelper = databaseConfig.sqliteOpenHelperFactory.create(config);
        return openHelper;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables and no views. The table names
        // listed must match the created tables for change notifications to fire.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "deviceInfo", "deviceControlRecord", "homeInfo");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // deletes and the VACUUM can be slow.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together. If one throws, setTransactionSuccessful is
            // skipped and endTransaction rolls everything back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `deviceInfo`");
            db.execSQL("DELETE FROM `deviceControlRecord`");
            db.execSQL("DELETE FROM `homeInfo`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs even when a delete fails. After the transaction ends, a full
            // WAL checkpoint copies logged pages into the main file so that VACUUM can shrink it.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer transaction on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation declares. Room
        // checks these against the converters supplied when the database is built.
        HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
        typeConvertersMap.put(HomeDao.class, HomeDao_Impl.getRequiredConverters());
        typeConvertersMap.put(DeviceControlRecordDao.class, DeviceControlRecordDao_Impl.getRequiredConverters());
        return typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required. The returned set is empty but mutable.
        Set<Class<? extends AutoMigrationSpec>> requiredAutoMigrationSpecs = new HashSet<>();
        return requiredAutoMigrationSpecs;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations between schema versions; any migrations must be supplied when
        // the database is built.
        List<Migration> emptyList = Arrays.asList(new Migration[0]);
        return emptyList;
    }

    @Override // com.hihonor.smartiot.data.device.databese.DeviceDatabase
    public DeviceDao deviceDao() {
        DeviceDao deviceDao;
        if (this.deviceDao != null) {
            return this.deviceDao;
        }
        synchronized (this) {
            if (this.deviceDao == null) {
                this.deviceDao = new DeviceDao_Impl(this);
            }
            deviceDao = this.deviceDao;
        }
        return deviceDao;
    }

    @Override // com.hihonor.smartiot.data.device.databese.DeviceDatabase
    public DeviceControlRecordDao deviceControlRecordDao() {
        DeviceControlRecordDao deviceControlRecordDao;
        if (this.deviceControlRecordDao != null) {
            return this.deviceControlRecordDao;
        }
        synchronized (this) {
            if (this.deviceControlRecordDao == null) {
                this.deviceControlRecordDao = new DeviceControlRecordDao_Impl(this);
            }
            deviceControlRecordDao = this.deviceControlRecordDao;
        }
        return deviceControlRecordDao;
    }

    @Override // com.hihonor.smartiot.data.device.databese.DeviceDatabase
    public HomeDao homeDao() {
        HomeDao homeDao;
        if (this.homeDao != null) {
            return this.homeDao;
        }
        synchronized (this) {
            if (this.homeDao == null) {
                this.homeDao = new HomeDao_Impl(this);
            }
            homeDao = this.homeDao;
        }
        return homeDao;
    }
}
