/*
 * Supplies Room's concrete FusionDesktopDatabase, which Room.databaseBuilder finds by its _Impl
 * name. It creates, validates and migrates the single deviceInfo table, registers that table for
 * invalidation tracking and hands out the DAO. createOpenHelper wraps a RoomOpenHelper delegate in
 * the open-helper factory from the configuration. FusionDesktopDatabase supplies the SQLCipher
 * factory, so table creation and schema checks run on the encrypted database.
 */
package com.hihonor.smartiot.fusiondesktop.framework.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hihonor.smartiot.fusiondesktop.framework.database.device.DeviceDao;
import com.hihonor.smartiot.fusiondesktop.framework.database.device.DeviceDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class FusionDesktopDatabase_Impl extends FusionDesktopDatabase {
  // deviceDao creates this lazily; volatile lets the unlocked null check see a fully published
  // DAO.
  public volatile DeviceDao _deviceDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // This is schema version 1. The first hash string must equal the value that createAllTables
    // stores in room_master_table. That hash, the CREATE statement and onValidateSchema must all
    // change together whenever DeviceInfoPo changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // deviceId is the primary key and, with deviceType, one of only two NOT NULL columns;
        // every other column may hold null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `deviceInfo` (`deviceId` TEXT NOT NULL, `udid` TEXT, `deviceName` TEXT, `nodeId` TEXT, `cloudId` TEXT, `productId` TEXT, `subProductId` TEXT, `deviceType` INTEGER NOT NULL, `profile` TEXT, PRIMARY KEY(`deviceId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity, which Room compares on later opens to confirm the file
        // matches this code.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '764206fca434d2a133e14b2e39812010')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Used for destructive migrations: the method drops the table first, then notifies each
        // registered callback.
        db.execSQL("DROP TABLE IF EXISTS `deviceInfo`");
        if (FusionDesktopDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FusionDesktopDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FusionDesktopDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (FusionDesktopDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FusionDesktopDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FusionDesktopDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database reference and the invalidation tracker are set before the user callbacks
        // run, so a callback can already query or observe through this database.
        FusionDesktopDatabase_Impl.this.mDatabase = db;
        internalInitInvalidationTracker(db);
        if (FusionDesktopDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FusionDesktopDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FusionDesktopDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Describes the expected deviceInfo columns, each with its type, NOT NULL flag and
        // primary-key position (1 marks deviceId as the only key column), with no foreign keys or
        // indices. It then compares this description with the table read from disk.
        final HashMap<String, TableInfo.Column> _columnsDeviceInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsDeviceInfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("udid", new TableInfo.Column("udid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("nodeId", new TableInfo.Column("nodeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("cloudId", new TableInfo.Column("cloudId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("subProductId", new TableInfo.Column("subProductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("profile", new TableInfo.Column("profile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceInfo = new TableInfo("deviceInfo", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
        final TableInfo _existingDeviceInfo = TableInfo.read(db, "deviceInfo");
        if (!_infoDeviceInfo.equals(_existingDeviceInfo)) {
          // A mismatch returns an invalid result whose message shows the expected and found
          // schemas, and Room then fails the open instead of using the table.
          return new RoomOpenHelper.ValidationResult(false, "deviceInfo(com.hihonor.smartiot.fusiondesktop.framework.database.device.DeviceInfoPo).\n"
                  + " Expected:\n" + _infoDeviceInfo + "\n"
                  + " Found:\n" + _existingDeviceInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "764206fca434d2a133e14b2e39812010", "48aedbc3bb36fc0798555aa4a59e22c2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only deviceInfo is tracked; there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "deviceInfo");
  }

  @Override
  public void clearAllTables() {
    // This refuses to run on the main thread, even though the builder allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted inside a transaction, and the finally block ends it even if the delete
      // throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `deviceInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction, a full WAL checkpoint runs and its cursor is closed at once. VACUUM
      // follows only when no outer transaction is still open, because SQLite cannot vacuum inside
      // a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DeviceDao_Impl lists the type converters it needs.
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs or auto-migrations are declared, so both methods return empty
    // collections.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public DeviceDao deviceDao() {
    // Double-checked locking on this database: the first caller creates one DeviceDao_Impl, and
    // every later call returns that same object.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }
}
