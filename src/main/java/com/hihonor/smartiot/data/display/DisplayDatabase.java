/*
 * Defines the Room database that holds the cardContent and cardRecord tables in an
 * SQLCipher-encrypted file whose passphrase is kept through EncryptStoreUtil. getInstance lazily
 * builds one shared instance and probes it through the card content DAO. If that probe throws, it
 * deletes the file and builds an empty one. Schema upgrades from version 1 to 6 run through the
 * chained Migration objects registered in buildDatabase, each moving one version forward.
 */
package com.hihonor.smartiot.data.display;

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

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

/**
 * The version must equal the target of the last registered migration. Opening an older file runs
 * each step in order; for example, a version 3 file runs 3 to 4, then 4 to 5, then 5 to 6.
 */
@Database(entities = {CardContentPo.class, CardRecordPo.class}, exportSchema = false, version = 6)
public abstract class DisplayDatabase extends RoomDatabase {

    // Marked volatile so a built instance is visible to other threads; it is written only inside
    // the synchronized getInstance.
    public static volatile DisplayDatabase instance;

    // Opens the encrypted database, creating and storing a random passphrase on first use
    public static DisplayDatabase buildDatabase(Context context) {
        String string = EncryptStoreUtil.getString("display_database_passphrase");
        if (TextUtils.isEmpty(string)) {
            // The passphrase is a random UUID with its four hyphens removed, leaving 32
            // hexadecimal characters. It is stored before use so later launches read back the same
            // key.
            string = UUID.randomUUID().toString().replace("-", "");
            EncryptStoreUtil.putString("display_database_passphrase", string);
        }
        // The native SQLCipher library has to be loaded before the open helper factory opens the
        // file.
        System.loadLibrary("sqlcipher");
        return (DisplayDatabase) Room.databaseBuilder(context.getApplicationContext(), DisplayDatabase.class, "smart_iot_display_secure.db").openHelperFactory(new SupportOpenHelperFactory(string.getBytes(StandardCharsets.UTF_8), null, false)).addMigrations(MIGRATION_1_2, MIGRATION_2_3).addMigrations(MIGRATION_3_4).addMigrations(MIGRATION_4_5).addMigrations(MIGRATION_5_6).build();
    }

    public abstract CardContentDao cardContentDao();

    public abstract CardRecordDao cardRecordDao();

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Migration 1 to 2 creates cardRecord with only its first six columns. Migration 4 to
            // 5 later adds the exposure and removal columns, with a default of 0 for the NOT NULL
            // integers so existing rows stay valid.
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `cardRecord` (`id` INTEGER NOT NULL, `cardId` TEXT,`subBusinessWidgetId` TEXT, `timestamp` INTEGER NOT NULL, `recordAction` TEXT, `touch` TEXT,PRIMARY KEY(`id`))");
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("ALTER TABLE cardContent ADD COLUMN uniId TEXT");
        }
    };
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("ALTER TABLE cardContent ADD COLUMN notification TEXT");
        }
    };
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("ALTER TABLE cardRecord ADD COLUMN perExposureTime INTEGER NOT NULL DEFAULT 0");
            supportSQLiteDatabase.execSQL("ALTER TABLE cardRecord ADD COLUMN totalExposureTime INTEGER NOT NULL DEFAULT 0");
            supportSQLiteDatabase.execSQL("ALTER TABLE cardRecord ADD COLUMN removeReason TEXT");
        }
    };
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE cardContent ADD COLUMN iotNotificationParams TEXT");
        }
    };

    // If the existing database cannot be opened, it is deleted and created anew
    public static synchronized DisplayDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase(BaseUtil.getContext());
            // Re-entering getInstance here works because synchronized locks are reentrant, and the
            // call just returns the instance assigned on the line above.
            CardContentDao dao = getInstance().cardContentDao();
            try {
                dao.verifyDatabase();
            } catch (Exception e) {
                LogUtil.warn("DisplayDatabase", "Exception, e=" + e);
                // The open instance is closed before its file is deleted, and then a fresh
                // database is built under the same name and passphrase. The rebuilt instance is
                // not probed again.
                instance.close();
                BaseUtil.getContext().deleteDatabase("smart_iot_display_secure.db");
                instance = buildDatabase(BaseUtil.getContext());
            }
        }
        return instance;
    }
}
