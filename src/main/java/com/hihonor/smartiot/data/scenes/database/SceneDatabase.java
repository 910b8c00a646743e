/*
 * Defines the encrypted scene database at schema version 5 with seven entity tables and hands out
 * one shared instance. buildDatabase fetches or creates the passphrase, loads the SQLCipher native
 * library and builds the Room database with migrations chained from version 1 up to 5. getInstance
 * builds the database once and probes it with verifyDatabase; on failure it deletes the file and
 * builds a fresh one. The abstract accessors return the DAO for each table.
 */
package com.hihonor.smartiot.data.scenes.database;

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
import com.hihonor.smartiot.data.scenes.database.po.BoutiqueDictionary;
import com.hihonor.smartiot.data.scenes.database.po.FenceRegisterPo;
import com.hihonor.smartiot.data.scenes.database.po.PreConditionEventPo;
import com.hihonor.smartiot.data.scenes.database.po.ScenePo;
import com.hihonor.smartiot.data.scenes.database.po.TriggerActionRelationPo;
import com.hihonor.smartiot.data.scenes.database.po.TriggerRecordPo;
import com.hihonor.smartiot.data.scenes.database.po.TriggerSceneRelationPo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

/**
 * 描述：数据库房间
 *
 */
@Database(entities = {ScenePo.class,
        TriggerSceneRelationPo.class, FenceRegisterPo.class, TriggerRecordPo.class,
        PreConditionEventPo.class, TriggerActionRelationPo.class, BoutiqueDictionary.class},
        exportSchema = false,
        version = 5)
public abstract class SceneDatabase extends RoomDatabase {
    /**
     * 数据库名
     */
    private static final String DATABASE_NAME = "smart_iot_scene_secure.db";
    /**
     * 数据库加密密码的存储键
     */
    private static final String KEY_PASS_PHRASE = "scene_database_passphrase";
    /**
     * 新增子业务字段及自动执行时间字段
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing rows get NULL in the two new text columns.
            database.execSQL("ALTER TABLE scene ADD COLUMN subBusinessCode TEXT");
            database.execSQL("ALTER TABLE scene ADD COLUMN subBusinessType TEXT");
            // SQLite only accepts ADD COLUMN with NOT NULL when a default is given, and existing
            // rows get 0.
            database.execSQL("ALTER TABLE scene ADD COLUMN autoExecuteTime INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * 新增魔术匣字典数据
     */
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets this step succeed when the table is already there. boutiqueKey is
            // the primary key, so the dictionary's OR REPLACE inserts overwrite rows by key.
            database.execSQL("CREATE TABLE IF NOT EXISTS `boutiqueDictionary` (`boutiqueKey` TEXT NOT NULL,"
                    + "`boutiqueValue` TEXT, "
                    + " PRIMARY KEY(`boutiqueKey`))"
            );
        }
    };

    /**
     * 新增触发记录的触发类型和触发键字段
     */
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE triggerRecord ADD COLUMN triggerType TEXT");
            database.execSQL("ALTER TABLE triggerRecord ADD COLUMN triggerKey TEXT");
        }
    };

    /**
     * 新增触发记录状态字段
     */
    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing trigger records start with status 0.
            database.execSQL("ALTER TABLE triggerRecord ADD COLUMN status INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * 数据库单例的实现
     */
    public static volatile SceneDatabase instance;

    /**
     * 构建一个数据库
     *
     * @param context 上下文
     * @return 数据库实例
     */
    public static SceneDatabase buildDatabase(Context context) {
        // The key is read back on every build so the same key opens the same file; a new one is
        // made only when nothing is stored.
        String passPhrase = EncryptStoreUtil.getString(KEY_PASS_PHRASE);
        if (TextUtils.isEmpty(passPhrase)) {
            // A random UUID without its hyphens gives a 32-character hex key, which is stored
            // before use so the next build reads the same value.
            passPhrase = UUID.randomUUID().toString().replace("-", "");
            EncryptStoreUtil.putString(KEY_PASS_PHRASE, passPhrase);
        }

        // The native SQLCipher library must be loaded before the open helper first touches the
        // database.
        System.loadLibrary("sqlcipher");
        // Built on the application context so the database does not hold on to a shorter-lived
        // context; Room opens the file lazily on the first query, not here.
        return Room.databaseBuilder(context.getApplicationContext(), SceneDatabase.class, DATABASE_NAME)
                .openHelperFactory(new SupportOpenHelperFactory(passPhrase.getBytes(StandardCharsets.UTF_8), null, false))
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .addMigrations(migration3To4)
                .addMigrations(migration4To5)
                .build();
    }

    /**
     * 获取数据库实例
     *
     * @return 数据库实例
     */
    public static synchronized SceneDatabase getInstance() {
        // Synchronized, so concurrent first callers build the database only once.
        if (instance == null) {
            instance = buildDatabase(BaseUtil.getContext());
            //判断数据库的类型是否正确
            SceneDao sceneDao = SceneDatabase.getInstance().sceneDao();
            try {
                // This first real query opens the file, and it throws if the passphrase cannot
                // decrypt the file or the scene table lacks the sceneNum column.
                sceneDao.verifyDatabase();
            } catch (Exception e) {
                LogUtil.warn("SceneDatabase", "Exception, e=" + e);
                // The failed instance is closed before its file is deleted. The rebuilt database
                // starts empty and is not probed again, so all stored scenes are lost on this
                // path.
                instance.close();
                //查询异常，说明本地数据库错误，删除数据库buildDatabase执行写入
                BaseUtil.getContext().deleteDatabase(DATABASE_NAME);
                instance = buildDatabase(BaseUtil.getContext());
            }
        }
        return instance;
    }

    /**
     * 获取场景数据库
     *
     * @return 场景数据库
     */
    public abstract SceneDao sceneDao();

    /**
     * 获取触发条件数据库
     *
     * @return 触发条件数据库
     */
    public abstract TriggerSceneRelationDao triggerSceneRelationDao();

    /**
     * 获取围栏注册数据库
     *
     * @return 围栏注册数据库
     */
    public abstract FenceRegisterDao fenceRegisterDao();

    /**
     * 获取场景触发记录
     *
     * @return 场景触发记录
     */
    public abstract TriggerRecordDao triggerRecordDao();

    /**
     * 获取前置条件事件
     *
     * @return 前置条件事件
     */
    public abstract PreConditionEventDao preConditionEventDao();

    /**
     * 获取触发联动记录
     *
     * @return 获取触发联动记录
     */
    public abstract TriggerActionRelationDao triggerActionRelationDao();

    /**
     * 获取魔术匣字典数据
     *
     * @return 魔术匣字典数据库
     */
    public abstract BoutiqueDictionaryDao boutiqueDictionaryDao();
}
