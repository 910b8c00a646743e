/*
 * Implements the Room database for scene data at schema version 5. It creates, drops, validates
 * and clears seven tables, and lazily builds one DAO per table when first asked for.
 * createOpenHelper hands a RoomOpenHelper delegate to the configured SQLite helper factory, so
 * table creation, migration hooks and schema validation all run when the file is first opened. The
 * table names in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables must stay in step with each other. The identity hash written to room_master_table
 * must also equal the one passed to RoomOpenHelper.
 */
package com.hihonor.smartiot.data.scenes.database;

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

public final class SceneDatabase_Impl extends SceneDatabase {
  /**
   * Each DAO field starts null and is filled once by its accessor. volatile lets the unlocked
   * first read in an accessor see a fully built instance that another thread published.
   */
  public volatile SceneDao _sceneDao;

  public volatile TriggerSceneRelationDao _triggerSceneRelationDao;

  public volatile PreConditionEventDao _preConditionEventDao;

  public volatile TriggerActionRelationDao _triggerActionRelationDao;

  public volatile BoutiqueDictionaryDao _boutiqueDictionaryDao;

  public volatile FenceRegisterDao _fenceRegisterDao;

  public volatile TriggerRecordDao _triggerRecordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares the version 5 given to the delegate with the file's stored version to choose
    // between onCreate, a migration or a destructive rebuild. The two trailing strings are the
    // identity hash and the legacy hash that are checked against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column here must match onValidateSchema exactly. A TEXT column without NOT NULL
        // maps to notNull false there, and the order of the PRIMARY KEY columns maps to the
        // position numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scene` (`sceneId` TEXT NOT NULL, `groupId` TEXT, `enable` INTEGER NOT NULL, `name` TEXT, `accountId` TEXT, `executorId` TEXT, `subBusinessCode` TEXT, `subBusinessType` TEXT, `autoExecuteTime` INTEGER NOT NULL, `callerInfo` TEXT, `preConditionInfo` TEXT, `triggerInfo` TEXT, `conditionInfo` TEXT, `actionInfo` TEXT, PRIMARY KEY(`sceneId`))");
        // The three-column key lets one trigger link to many scenes and one scene to many
        // triggers, but each (triggerType, triggerId, sceneId) triple can be stored only once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `triggerSceneRelation` (`triggerType` TEXT NOT NULL, `triggerId` TEXT NOT NULL, `sceneId` TEXT NOT NULL, PRIMARY KEY(`triggerType`, `triggerId`, `sceneId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fenceRegister` (`fenceType` TEXT NOT NULL, `registrant` TEXT NOT NULL, PRIMARY KEY(`fenceType`, `registrant`))");
        // AUTOINCREMENT makes SQLite hand out ever-increasing ids, so the id of a deleted record
        // is never given to a new one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `triggerRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sceneId` TEXT, `eventKey` TEXT, `triggerType` TEXT, `triggerKey` TEXT, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `preConditionEvent` (`eventType` TEXT NOT NULL, `sceneId` TEXT NOT NULL, `param` TEXT, PRIMARY KEY(`eventType`, `sceneId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `triggerActionRelation` (`triggerId` TEXT NOT NULL, `action` TEXT NOT NULL, PRIMARY KEY(`triggerId`, `action`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `boutiqueDictionary` (`boutiqueKey` TEXT NOT NULL, `boutiqueValue` TEXT, PRIMARY KEY(`boutiqueKey`))");
        // room_master_table holds a single row with id 42. Room reads its identity_hash on open
        // and compares it with the hash given to RoomOpenHelper, so this literal has to stay equal
        // to that argument.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6fb857adb39b148746619b04bfd2a590')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room rebuilds the file destructively. All seven tables are removed, Room then
        // runs createAllTables again, and each registered callback is told so app code can react
        // to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `scene`");
        _db.execSQL("DROP TABLE IF EXISTS `triggerSceneRelation`");
        _db.execSQL("DROP TABLE IF EXISTS `fenceRegister`");
        _db.execSQL("DROP TABLE IF EXISTS `triggerRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `preConditionEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `triggerActionRelation`");
        _db.execSQL("DROP TABLE IF EXISTS `boutiqueDictionary`");
        // mCallbacks is null when no callbacks were registered on the builder, hence the check
        // before each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a brand-new file, after createAllTables has made the tables, and only
        // forwards the event to registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is initialised before any callback
        // runs, so a callback that queries or observes tables already sees a working database.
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
        // Removes any triggers Room made for FTS content syncing before migration steps run.
        // onPostMigrate below does nothing to restore them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Runs after creation or migration. For each table it builds the expected TableInfo and
        // compares it with what TableInfo.read finds in the file. The first mismatch returns a
        // failed result whose message names the table, its entity class and both descriptions, and
        // Room then refuses to open. Column arguments are name, affinity, notNull, primary key
        // position (1-based, 0 when not part of the key) and default value.
        final HashMap<String, TableInfo.Column> _columnsScene = new HashMap<String, TableInfo.Column>(14);
        // sceneId is the only key column, so its position is 1. enable and autoExecuteTime are
        // notNull true because the CREATE statement declares them INTEGER NOT NULL.
        _columnsScene.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("executorId", new TableInfo.Column("executorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("subBusinessCode", new TableInfo.Column("subBusinessCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("subBusinessType", new TableInfo.Column("subBusinessType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("autoExecuteTime", new TableInfo.Column("autoExecuteTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("callerInfo", new TableInfo.Column("callerInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("preConditionInfo", new TableInfo.Column("preConditionInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("triggerInfo", new TableInfo.Column("triggerInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("conditionInfo", new TableInfo.Column("conditionInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("actionInfo", new TableInfo.Column("actionInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Neither foreign keys nor indices are expected for this table, and the same holds for
        // every table below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysScene = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScene = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScene = new TableInfo("scene", _columnsScene, _foreignKeysScene, _indicesScene);
        final TableInfo _existingScene = TableInfo.read(_db, "scene");
        if (!_infoScene.equals(_existingScene)) {
          return new RoomOpenHelper.ValidationResult(false, "scene(com.hihonor.smartiot.data.scenes.database.po.ScenePo).\n"
                  + " Expected:\n" + _infoScene + "\n"
                  + " Found:\n" + _existingScene);
        }
        final HashMap<String, TableInfo.Column> _columnsTriggerSceneRelation = new HashMap<String, TableInfo.Column>(3);
        _columnsTriggerSceneRelation.put("triggerType", new TableInfo.Column("triggerType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Positions 1, 2 and 3 follow the PRIMARY KEY(triggerType, triggerId, sceneId) order.
        // Swapping two of them would report a mismatch even though the columns are the same.
        _columnsTriggerSceneRelation.put("triggerId", new TableInfo.Column("triggerId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggerSceneRelation.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTriggerSceneRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTriggerSceneRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTriggerSceneRelation = new TableInfo("triggerSceneRelation", _columnsTriggerSceneRelation, _foreignKeysTriggerSceneRelation, _indicesTriggerSceneRelation);
        final TableInfo _existingTriggerSceneRelation = TableInfo.read(_db, "triggerSceneRelation");
        if (!_infoTriggerSceneRelation.equals(_existingTriggerSceneRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "triggerSceneRelation(com.hihonor.smartiot.data.scenes.database.po.TriggerSceneRelationPo).\n"
                  + " Expected:\n" + _infoTriggerSceneRelation + "\n"
                  + " Found:\n" + _existingTriggerSceneRelation);
        }
        final HashMap<String, TableInfo.Column> _columnsFenceRegister = new HashMap<String, TableInfo.Column>(2);
        _columnsFenceRegister.put("fenceType", new TableInfo.Column("fenceType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenceRegister.put("registrant", new TableInfo.Column("registrant", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFenceRegister = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFenceRegister = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFenceRegister = new TableInfo("fenceRegister", _columnsFenceRegister, _foreignKeysFenceRegister, _indicesFenceRegister);
        final TableInfo _existingFenceRegister = TableInfo.read(_db, "fenceRegister");
        if (!_infoFenceRegister.equals(_existingFenceRegister)) {
          return new RoomOpenHelper.ValidationResult(false, "fenceRegister(com.hihonor.smartiot.data.scenes.database.po.FenceRegisterPo).\n"
                  + " Expected:\n" + _infoFenceRegister + "\n"
                  + " Found:\n" + _existingFenceRegister);
        }
        final HashMap<String, TableInfo.Column> _columnsTriggerRecord = new HashMap<String, TableInfo.Column>(7);
        // id is notNull with key position 1, which matches INTEGER PRIMARY KEY AUTOINCREMENT NOT
        // NULL in createAllTables.
        _columnsTriggerRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggerRecord.put("sceneId", new TableInfo.Column("sceneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggerRecord.put("eventKey", new TableInfo.Column("eventKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggerRecord.put("triggerType", new TableInfo.Column("triggerType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggerRecord.put("triggerKey", new TableInfo.Column("triggerKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggerRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggerRecord.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTriggerRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTriggerRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTriggerRecord = new TableInfo("triggerRecord", _columnsTriggerRecord, _foreignKeysTriggerRecord, _indicesTriggerRecord);
        final TableInfo _existingTriggerRecord = TableInfo.read(_db, "triggerRecord");
        if (!_infoTriggerRecord.equals(_existingTriggerRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "triggerRecord(com.hihonor.smartiot.data.scenes.database.po.TriggerRecordPo).\n"
                  + " Expected:\n" + _infoTriggerRecord + "\n"
                  + " Found:\n" + _existingTriggerRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsPreConditionEvent = new HashMap<String, TableInfo.Column>(3);
        // eventType and sceneId form the key in that order (positions 1 and 2), while param may be
        // null.
        _columnsPreConditionEvent.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreConditionEvent.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreConditionEvent.put("param", new TableInfo.Column("param", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreConditionEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreConditionEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreConditionEvent = new TableInfo("preConditionEvent", _columnsPreConditionEvent, _foreignKeysPreConditionEvent, _indicesPreConditionEvent);
        final TableInfo _existingPreConditionEvent = TableInfo.read(_db, "preConditionEvent");
        if (!_infoPreConditionEvent.equals(_existingPreConditionEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "preConditionEvent(com.hihonor.smartiot.data.scenes.database.po.PreConditionEventPo).\n"
                  + " Expected:\n" + _infoPreConditionEvent + "\n"
                  + " Found:\n" + _existingPreConditionEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsTriggerActionRelation = new HashMap<String, TableInfo.Column>(2);
        _columnsTriggerActionRelation.put("triggerId", new TableInfo.Column("triggerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggerActionRelation.put("action", new TableInfo.Column("action", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTriggerActionRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTriggerActionRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTriggerActionRelation = new TableInfo("triggerActionRelation", _columnsTriggerActionRelation, _foreignKeysTriggerActionRelation, _indicesTriggerActionRelation);
        final TableInfo _existingTriggerActionRelation = TableInfo.read(_db, "triggerActionRelation");
        if (!_infoTriggerActionRelation.equals(_existingTriggerActionRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "triggerActionRelation(com.hihonor.smartiot.data.scenes.database.po.TriggerActionRelationPo).\n"
                  + " Expected:\n" + _infoTriggerActionRelation + "\n"
                  + " Found:\n" + _existingTriggerActionRelation);
        }
        final HashMap<String, TableInfo.Column> _columnsBoutiqueDictionary = new HashMap<String, TableInfo.Column>(2);
        _columnsBoutiqueDictionary.put("boutiqueKey", new TableInfo.Column("boutiqueKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoutiqueDictionary.put("boutiqueValue", new TableInfo.Column("boutiqueValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoutiqueDictionary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoutiqueDictionary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoutiqueDictionary = new TableInfo("boutiqueDictionary", _columnsBoutiqueDictionary, _foreignKeysBoutiqueDictionary, _indicesBoutiqueDictionary);
        final TableInfo _existingBoutiqueDictionary = TableInfo.read(_db, "boutiqueDictionary");
        if (!_infoBoutiqueDictionary.equals(_existingBoutiqueDictionary)) {
          return new RoomOpenHelper.ValidationResult(false, "boutiqueDictionary(com.hihonor.smartiot.data.scenes.database.po.BoutiqueDictionary).\n"
                  + " Expected:\n" + _infoBoutiqueDictionary + "\n"
                  + " Found:\n" + _existingBoutiqueDictionary);
        }
        // Reached only after all seven tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6fb857adb39b148746619b04bfd2a590", "bcc2f86ba04eb3f2180293e13432b482");
    // The context, file name and the callback above make up the helper configuration. The factory
    // from the builder picks the concrete SQLite implementation that opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table has an FTS shadow table and no views are declared. The
    // seven names are the tables whose writes notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scene","triggerSceneRelation","fenceRegister","triggerRecord","preConditionEvent","triggerActionRelation","boutiqueDictionary");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because emptying
    // every table blocks on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so either all seven tables are emptied or, if a DELETE
      // throws, none of the rows are removed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `scene`");
      _db.execSQL("DELETE FROM `triggerSceneRelation`");
      _db.execSQL("DELETE FROM `fenceRegister`");
      _db.execSQL("DELETE FROM `triggerRecord`");
      _db.execSQL("DELETE FROM `preConditionEvent`");
      _db.execSQL("DELETE FROM `triggerActionRelation`");
      _db.execSQL("DELETE FROM `boutiqueDictionary`");
      super.setTransactionSuccessful();
    } finally {
      // These steps sit in finally, so they also run after a failed delete. A FULL WAL checkpoint
      // writes the logged changes back into the main file. VACUUM then shrinks the file, but it is
      // skipped while an enclosing transaction is still open, because SQLite cannot vacuum inside
      // a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing. Room
    // uses the map to check that every required converter was supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SceneDao.class, SceneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TriggerSceneRelationDao.class, TriggerSceneRelationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PreConditionEventDao.class, PreConditionEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TriggerActionRelationDao.class, TriggerActionRelationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BoutiqueDictionaryDao.class, BoutiqueDictionaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FenceRegisterDao.class, FenceRegisterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TriggerRecordDao.class, TriggerRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set, and getAutoMigrations below returns an empty list. Any version change
    // therefore needs migrations added through the builder or a destructive fallback.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public SceneDao sceneDao() {
    // Double-checked locking: the unlocked read returns the cached DAO quickly. The second null
    // check inside synchronized(this) stops two threads that both saw null from each building one.
    // Every accessor below follows the same pattern and locks on this database instance, so they
    // all share one monitor.
    if (_sceneDao != null) {
      return _sceneDao;
    } else {
      synchronized(this) {
        if(_sceneDao == null) {
          _sceneDao = new SceneDao_Impl(this);
        }
        return _sceneDao;
      }
    }
  }

  @Override
  public TriggerSceneRelationDao triggerSceneRelationDao() {
    if (_triggerSceneRelationDao != null) {
      return _triggerSceneRelationDao;
    } else {
      synchronized(this) {
        if(_triggerSceneRelationDao == null) {
          _triggerSceneRelationDao = new TriggerSceneRelationDao_Impl(this);
        }
        return _triggerSceneRelationDao;
      }
    }
  }

  @Override
  public PreConditionEventDao preConditionEventDao() {
    if (_preConditionEventDao != null) {
      return _preConditionEventDao;
    } else {
      synchronized(this) {
        if(_preConditionEventDao == null) {
          _preConditionEventDao = new PreConditionEventDao_Impl(this);
        }
        return _preConditionEventDao;
      }
    }
  }

  @Override
  public TriggerActionRelationDao triggerActionRelationDao() {
    if (_triggerActionRelationDao != null) {
      return _triggerActionRelationDao;
    } else {
      synchronized(this) {
        if(_triggerActionRelationDao == null) {
          _triggerActionRelationDao = new TriggerActionRelationDao_Impl(this);
        }
        return _triggerActionRelationDao;
      }
    }
  }

  @Override
  public BoutiqueDictionaryDao boutiqueDictionaryDao() {
    if (_boutiqueDictionaryDao != null) {
      return _boutiqueDictionaryDao;
    } else {
      synchronized(this) {
        if(_boutiqueDictionaryDao == null) {
          _boutiqueDictionaryDao = new BoutiqueDictionaryDao_Impl(this);
        }
        return _boutiqueDictionaryDao;
      }
    }
  }

  @Override
  public FenceRegisterDao fenceRegisterDao() {
    if (_fenceRegisterDao != null) {
      return _fenceRegisterDao;
    } else {
      synchronized(this) {
        if(_fenceRegisterDao == null) {
          _fenceRegisterDao = new FenceRegisterDao_Impl(this);
        }
        return _fenceRegisterDao;
      }
    }
  }

  /**
   * Same lazy pattern. The DAO is built with this database, so it shares the same open helper and
   * invalidation tracker as all the other DAOs.
   */
  @Override
  public TriggerRecordDao triggerRecordDao() {
    if (_triggerRecordDao != null) {
      return _triggerRecordDao;
    } else {
      synchronized(this) {
        if(_triggerRecordDao == null) {
          _triggerRecordDao = new TriggerRecordDao_Impl(this);
        }
        return _triggerRecordDao;
      }
    }
  }
}
