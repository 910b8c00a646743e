/*
 * Concrete PushDatabase that supplies Room's internals for schema version 1. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, opens and validates the
 * pushMessageDeviceCloud table, then hands the configuration to the open helper factory set on the
 * builder, which for PushDatabase is the SQLCipher one. The invalidation tracker watches that
 * single table, clearAllTables empties it, and the DAO is created lazily once per database object.
 * Type converters come only from what the DAO reports, and no auto-migration specs or auto
 * migrations are declared.
 */
package com.hihonor.smartiot.data.push;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

/**
 * push room
 *
 */
public final class PushDatabase_Impl extends PushDatabase {
  /**
   * volatile so that the unlocked null check in getPushMessageDeviceCloudDao sees a fully
   * published DAO.
   */
  public volatile PushMessageDeviceCloudDao _pushMessageDeviceCloudDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the version in the @Database annotation; the two hash strings
    // passed after the delegate let RoomOpenHelper detect a file whose schema differs from this
    // one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list must stay identical to the one in onValidateSchema, or opening an
        // existing file reports a schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pushMessageDeviceCloud` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notifyID` TEXT, `content` TEXT, `msgId` TEXT, `notifyType` TEXT, `businessType` TEXT, `subBusinessType` TEXT, `msgTime` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in row 42 of Room's master table so later opens can
        // compare against it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2ad32ccb6c1b89be67999e0d7acaa438')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the table is dropped, each registered callback is told of the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `pushMessageDeviceCloud`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened handle and sets up invalidation tracking before the registered
        // callbacks' onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns: id is the only primary key, at position 1, and not null; the other
        // seven are nullable with no default. Capacity 8 matches the column count.
        final HashMap<String, TableInfo.Column> _columnsPushMessageDeviceCloud = new HashMap<String, TableInfo.Column>(8);
        _columnsPushMessageDeviceCloud.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessageDeviceCloud.put("notifyID", new TableInfo.Column("notifyID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessageDeviceCloud.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessageDeviceCloud.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessageDeviceCloud.put("notifyType", new TableInfo.Column("notifyType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessageDeviceCloud.put("businessType", new TableInfo.Column("businessType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessageDeviceCloud.put("subBusinessType", new TableInfo.Column("subBusinessType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessageDeviceCloud.put("msgTime", new TableInfo.Column("msgTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessageDeviceCloud = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessageDeviceCloud = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessageDeviceCloud = new TableInfo("pushMessageDeviceCloud", _columnsPushMessageDeviceCloud, _foreignKeysPushMessageDeviceCloud, _indicesPushMessageDeviceCloud);
        // Reads the real table from the file; any difference in columns, foreign keys or indices
        // fails validation, with expected and found layouts in the message.
        final TableInfo _existingPushMessageDeviceCloud = TableInfo.read(_db, "pushMessageDeviceCloud");
        if (! _infoPushMessageDeviceCloud.equals(_existingPushMessageDeviceCloud)) {
          return new RoomOpenHelper.ValidationResult(false, "pushMessageDeviceCloud(com.hihonor.smartiot.data.push.po.PushMessageDeviceCloudPo).\n"
                  + " Expected:\n" + _infoPushMessageDeviceCloud + "\n"
                  + " Found:\n" + _existingPushMessageDeviceCloud);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2ad32ccb6c1b89be67999e0d7acaa438", "b122bf10af7127c16f1914948927627c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pushMessageDeviceCloud");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pushMessageDeviceCloud`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint followed by VACUUM reclaims disk space; VACUUM is skipped while an
      // outer transaction is still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PushMessageDeviceCloudDao.class, PushMessageDeviceCloudDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public PushMessageDeviceCloudDao getPushMessageDeviceCloudDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from creating separate DAOs.
    if (_pushMessageDeviceCloudDao != null) {
      return _pushMessageDeviceCloudDao;
    } else {
      synchronized(this) {
        if(_pushMessageDeviceCloudDao == null) {
          _pushMessageDeviceCloudDao = new PushMessageDeviceCloudDao_Impl(this);
        }
        return _pushMessageDeviceCloudDao;
      }
    }
  }
}
