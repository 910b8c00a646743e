/*
 * Implements DisplayDatabase with Room over two SQLite tables, cardContent and cardRecord.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema at version 6, then passes it to the configured SQLiteOpenHelper factory.
 * createInvalidationTracker registers the same two tables for change observation. The DAO
 * accessors lazily build one CardContentDao_Impl and one CardRecordDao_Impl per database instance,
 * each receiving this database. clearAllTables empties both tables in one transaction and then
 * compacts the file.
 */
package com.hihonor.smartiot.data.display;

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

public final class DisplayDatabase_Impl extends DisplayDatabase {
    /**
     * Cached DAO, created on the first call to cardContentDao(). It is volatile so that the
     * unlocked null check there sees a fully built instance published by another thread.
     */
    public volatile CardContentDao _cardContentDao;

    /**
     * Cached DAO for cardRecordDao(), published the same way as _cardContentDao.
     */
    public volatile CardRecordDao _cardRecordDao;

    public DisplayDatabase_Impl() {
    }

    /**
     * Builds the helper that Room opens the database through. The delegate below supplies schema
     * creation, validation and lifecycle hooks. The two strings after it are the expected and
     * legacy identity hashes that RoomOpenHelper checks against room_master_table when the
     * database opens.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 6 is the schema version. Opening a file stored at another version makes RoomOpenHelper
        // run migrations, or dropAllTables followed by createAllTables when destructive migration
        // applies.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is the TEXT primary key, so inserting an id that already exists conflicts
                // instead of adding a second row. validTime and savaTime are NOT NULL, and every
                // other column is nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cardContent` (`id` TEXT NOT NULL, `uniId` TEXT, `type` TEXT, `subType` TEXT, `level` TEXT, `reachTypeList` TEXT, `validTime` INTEGER NOT NULL, `widgetM` TEXT, `widgetS` TEXT, `aod` TEXT, `capsule` TEXT, `watch` TEXT, `notification` TEXT, `sceneParams` TEXT, `extraParams` TEXT, `savaTime` INTEGER NOT NULL, `widgetId` TEXT, `iotNotificationParams` TEXT, PRIMARY KEY(`id`))");
                // id is INTEGER AUTOINCREMENT, so SQLite assigns increasing ids and never reuses
                // the id of a deleted row. timestamp and both exposure-time columns are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cardRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cardId` TEXT, `subBusinessWidgetId` TEXT, `timestamp` INTEGER NOT NULL, `recordAction` TEXT, `touch` TEXT, `perExposureTime` INTEGER NOT NULL, `totalExposureTime` INTEGER NOT NULL, `removeReason` TEXT)");
                // room_master_table keeps a single row with id 42 holding the identity hash, and
                // INSERT OR REPLACE keeps it to that one row. The stored string must equal the
                // first hash passed to RoomOpenHelper, or a later open fails the identity check.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a9b375f868cd461fb79816ee4fd46e1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on destructive migration and drops only the two entity tables.
                // room_master_table is left in place, and createAllTables rewrites its row
                // afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `cardContent`");
                _db.execSQL("DROP TABLE IF EXISTS `cardRecord`");
                // Callbacks run after the drop, so they see the emptied database. The null check
                // covers a database built without callbacks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // User onCreate callbacks run only for a newly created file, after createAllTables
                // has built the schema.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is stored before invalidation tracking is set up on this connection.
                // Both steps happen before user onOpen callbacks run, so those callbacks can
                // already query and observe tables.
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
                // Room's pre-migration step removes FTS synchronization triggers before any
                // migration statements run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Describes the schema the entities expect. Each Column gives its type, a not-null
                // flag and a primary-key position, which is 1 for id and 0 for every other column.
                // The description is then compared with what TableInfo.read finds in the file, and
                // any difference in columns, foreign keys or indices fails validation.
                final HashMap<String, TableInfo.Column> _columnsCardContent = new HashMap<String, TableInfo.Column>(18);
                _columnsCardContent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("uniId", new TableInfo.Column("uniId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("reachTypeList", new TableInfo.Column("reachTypeList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("validTime", new TableInfo.Column("validTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("widgetM", new TableInfo.Column("widgetM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("widgetS", new TableInfo.Column("widgetS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("aod", new TableInfo.Column("aod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("capsule", new TableInfo.Column("capsule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("watch", new TableInfo.Column("watch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("notification", new TableInfo.Column("notification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("sceneParams", new TableInfo.Column("sceneParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("extraParams", new TableInfo.Column("extraParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("savaTime", new TableInfo.Column("savaTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("widgetId", new TableInfo.Column("widgetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardContent.put("iotNotificationParams", new TableInfo.Column("iotNotificationParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCardContent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCardContent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCardContent = new TableInfo("cardContent", _columnsCardContent, _foreignKeysCardContent, _indicesCardContent);
                final TableInfo _existingCardContent = TableInfo.read(_db, "cardContent");
                // TableInfo equality covers the table name, columns, foreign keys and indices.
                // Here the expected foreign-key and index sets are empty, so any extra index found
                // in the file also makes the tables unequal.
                if (!_infoCardContent.equals(_existingCardContent)) {
                    // The message names the table and its entity class and prints both
                    // descriptions, so the mismatching column can be found. The method returns at
                    // the first failing table, so cardRecord is checked only when cardContent
                    // matches.
                    return new RoomOpenHelper.ValidationResult(false, "cardContent(com.hihonor.smartiot.data.display.CardContentPo).\n"
                            + " Expected:\n" + _infoCardContent + "\n"
                            + " Found:\n" + _existingCardContent);
                }
                // Same check for cardRecord, using its 9 columns with id as the only primary-key
                // column.
                final HashMap<String, TableInfo.Column> _columnsCardRecord = new HashMap<String, TableInfo.Column>(9);
                _columnsCardRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardRecord.put("cardId", new TableInfo.Column("cardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardRecord.put("subBusinessWidgetId", new TableInfo.Column("subBusinessWidgetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardRecord.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardRecord.put("recordAction", new TableInfo.Column("recordAction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardRecord.put("touch", new TableInfo.Column("touch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardRecord.put("perExposureTime", new TableInfo.Column("perExposureTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardRecord.put("totalExposureTime", new TableInfo.Column("totalExposureTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardRecord.put("removeReason", new TableInfo.Column("removeReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCardRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCardRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCardRecord = new TableInfo("cardRecord", _columnsCardRecord, _foreignKeysCardRecord, _indicesCardRecord);
                final TableInfo _existingCardRecord = TableInfo.read(_db, "cardRecord");
                if (!_infoCardRecord.equals(_existingCardRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "cardRecord(com.hihonor.smartiot.data.display.CardRecordPo).\n"
                            + " Expected:\n" + _infoCardRecord + "\n"
                            + " Found:\n" + _existingCardRecord);
                }
                // Reached only when both tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "2a9b375f868cd461fb79816ee4fd46e1", "40bbb22fa0dfef3c36c853d5a716f69a");
        // The callback built above becomes the SQLiteOpenHelper callback, so create, upgrade and
        // open events for the file named config.name reach the delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and only cardContent
        // and cardRecord are watched for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cardContent","cardRecord");
    }

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming block on disk I/O, so a call on the main thread is rejected
        // unless main-thread queries were allowed on the builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETE statements share one transaction, so either both tables are emptied or,
            // on failure, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `cardContent`");
            _db.execSQL("DELETE FROM `cardRecord`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint writes the deletions into the main database file before
            // VACUUM rebuilds it. VACUUM cannot run inside a transaction, so it is skipped when
            // the caller still holds an outer transaction that endTransaction did not close.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs. Room checks
        // these against the converters supplied on the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CardContentDao.class, CardContentDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CardRecordDao.class, CardRecordDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The set is empty because this database declares no auto-migrations, so no specs are
        // needed and getAutoMigrations returns no Migration objects.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public CardRecordDao cardRecordDao() {
        // Double-checked lazy creation. The fast path reads the volatile field without locking,
        // and the re-check inside synchronized(this) stops two threads from each building a DAO.
        if (_cardRecordDao != null) {
            return _cardRecordDao;
        } else {
            synchronized(this) {
                if(_cardRecordDao == null) {
                    _cardRecordDao = new CardRecordDao_Impl(this);
                }
                return _cardRecordDao;
            }
        }
    }

    @Override
    public CardContentDao cardContentDao() {
        // Same double-checked creation as cardRecordDao(), locking on the same monitor.
        if (_cardContentDao != null) {
            return _cardContentDao;
        } else {
            synchronized(this) {
                if(_cardContentDao == null) {
                    _cardContentDao = new CardContentDao_Impl(this);
                }
                return _cardContentDao;
            }
        }
    }
}
